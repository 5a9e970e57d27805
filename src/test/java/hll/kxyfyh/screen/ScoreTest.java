package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hll.kxyfyh.act.GameMain;
import hll.valritia.game.Enemy;
import hll.valritia.game.GameData;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.Robolectric;

import valritia.yk.YKDirector;
import valritia.yk.node.Scene;

public class ScoreTest extends GameTestCase {

	@Test
	public void aWinPaysItsTotalAndUnlocksLevelTwoForGood() throws Exception {
		GamePlay play = levelOne();
		clearEnemies(play);
		play.score = 7;
		play.yellowPlanesToKill = play.greyShipsToKill = 0;
		play(0.1);
		assertTrue(music("积分音乐", 13).isPlaying());
		play(1.5);
		assertTrue(layer() instanceof GameScore);
		// 3000 for the win, the score times 5, and the hp / 10.
		int gold = 3000 + 35 + (int) (play.player_hp.hp / 10);
		assertEquals(gold, GameData.get().buyscore);

		controller.pause().stop().destroy();
		main = Robolectric.buildActivity(GameMain.class).setup().get();
		assertEquals(gold, GameData.get().buyscore);
		tap(310, 150);
		assertTrue(layer() instanceof GamePlay);
		assertEquals(1, GamePlay.rank);
	}

	@Test
	public void aLossShowsTheScoreAfterThreeSecondsAndUnlocksNothing() throws Exception {
		GamePlay play = levelOne();
		clearEnemies(play);
		// A shot that takes the castle's hp to exactly zero ends the level.
		play.player_hp.setHp(70);
		play.addEnemy(Enemy.TYPE_黄飞机, 600, 480);
		play(0.2);
		assertTrue(music("积分音乐", 5).isPlaying());
		play(2.4);
		assertTrue(layer() instanceof GamePlay);
		play(2);
		assertTrue(layer() instanceof GameScore);
		assertFalse(GameData.get().rankLock[1]);
		tap(400, 430);
		assertTrue(layer() instanceof GameMainMenu);
	}

	/** Every level from 4 up sends green planes, which must count toward the win. */
	@Test
	public void rankThreeIsWonOnceEveryEnemyThatSpawnsIsKilled() {
		GamePlay play = new GamePlay(3);
		// Only the test kills, and the castle holds.
		play.player.attack = 0;
		play.data.cityAttack = -2;
		play.player_hp.setHp(1e9f);
		YKDirector.sharedDirector().push(Scene.node(play));
		Vector<Enemy> seen = new Vector<Enemy>();
		for (float now = 0; now < 600 && !(layer() instanceof GameScore); now += 0.5f) {
			play(0.5);
			for (Enemy enemy : new Vector<Enemy>(play.enemys)) {
				if (!seen.contains(enemy)) {
					// Killed as soon as it spawns: each kill counts toward the win.
					seen.add(enemy);
					enemy.setOffHp(-10000);
				}
			}
		}
		assertTrue(layer() instanceof GameScore);
		assertTrue(GameData.get().rankLock[4]);
		assertEquals(52, seen.size());
	}
}
