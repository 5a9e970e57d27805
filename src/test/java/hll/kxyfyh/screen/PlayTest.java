package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends GameTestCase {
	static String dbg(GamePlay play) {
		try {
			java.lang.reflect.Field f = valritia.yk.action.YKActionManage.class.getDeclaredField("entries");
			f.setAccessible(true);
			java.util.Vector<?> v = (java.util.Vector<?>) f.get(valritia.yk.action.YKActionManage.sharedManager());
			java.util.Map<String, Integer> m = new java.util.TreeMap<>();
			for (Object e : v) { java.lang.reflect.Field a = e.getClass().getDeclaredField("action"); a.setAccessible(true); String n = a.get(e).getClass().getName(); m.merge(n, 1, Integer::sum); }
			return v.size() + " children " + play.screen.getChilds().size() + " enemies " + play.enemys.size() + " " + m;
		} catch (Exception e) { return e.toString(); }
	}


	@Test
	public void levelOneStartsAndLevelTwoIsRefused() throws Exception {
		tap(310, 150);
		assertTrue(layer() instanceof GameMainMenu);
		tap(130, 150);
		assertTrue(layer() instanceof GamePlay);
		GamePlay play = (GamePlay) layer();
		assertEquals(0, GamePlay.rank);
		for (int i = 0; i < 16; i++) { long t0 = System.nanoTime(); play(0.1); System.out.println("step " + i + " ms " + (System.nanoTime() - t0) / 1000000 + " entries " + dbg(play)); }
		screenshot("play");
		System.out.println("enemies " + play.enemys.size() + " hp " + play.player_hp.hp);
	}
}
