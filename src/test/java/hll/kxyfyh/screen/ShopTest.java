/*
 * Checks buying bombs in the shop, with billing unpaid and paid, and using them in level one. It
 * looks at the stored count, the shown count, the effect on a near enemy and the sound played.
 */
package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bx.fengkuangmifeng.util.UtilData;

import cn.cmgame.billing.api.GameInterface;

import hll.valritia.game.Enemy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends GameTestCase {

	@Test
	public void anUnpaidBuyShowsTheFailureAndKeepsTheCount() throws Exception {
		tap(400, 400);
		screenshot("shop");
		tap(185, 125);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买道具失败"));
		// The count stored under the key bomb stays 0.
		assertEquals(0, UtilData.getInt(main, "bomb"));
	}

	@Test
	public void paidBuysAddTheirBombsWhichTheLevelThenHas() {
		GameInterface.setPaid(true);
		tap(400, 400);
		GameShop shop = (GameShop) layer();
		tap(185, 125);
		tap(185, 180);
		// Two paid buys from zero come to 54, both in storage and on the shop's counter.
		assertEquals(54, UtilData.getInt(main, "bomb"));
		assertEquals(54, shop.string.getValue());
		tap(767, 423);
		// -1 is DialogInterface.BUTTON_POSITIVE, which accepts the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		play(0.1);
		assertEquals(54, levelOne().bomb);
	}

	@Test
	public void aBombHalvesNearEnemiesAndLowersTheCount() throws Exception {
		UtilData.setInt(main, "bomb", 3);
		GamePlay play = levelOne();
		play.player.attack = 0;
		clearEnemies(play);
		Enemy ship = play.addEnemy(Enemy.TYPE_灰军舰, 0, 0);
		// Put 10 units right of the player, so it counts as near.
		ship.setPosition(play.player.getPositionX() + 10, play.player.getPositionY());
		// Counts plays of sound 11 before the bomb, since the pool's playback log is cumulative.
		int eleven = soundPlays(11);
		tap(730, 260);
		// The ship's hp is halved to 130, so it started at 260.
		assertEquals(130, ship.hp, 0);
		assertEquals(2, UtilData.getInt(main, "bomb"));
		assertEquals(2, play.string.getValue());
		play(0.5);
		// After 0.5 s, sound 11 has played exactly once more.
		assertEquals(eleven + 1, soundPlays(11));
	}

	@Test
	public void withNoBombsTheButtonOpensTheDialog() {
		levelOne();
		tap(730, 260);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, UtilData.getInt(main, "bomb"));
	}
}
