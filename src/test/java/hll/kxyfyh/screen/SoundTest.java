/*
 * Robolectric checks of the game's sounds: level one's looping battle music, which two taps leave
 * and release, and enemy shots, which each play two counted sound effects and cost the castle hp
 * only while the shooter is alive.
 */
package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import hll.valritia.game.Enemy;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundTest extends GameTestCase {

	@Test
	public void battleMusicLoopsInPlayAndIsLetGoOnLeaving() throws Exception {
		levelOne();
		MediaPlayer music = music((short) 1, 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
		assertTrue(music.isLooping());
		// These two taps leave play; afterwards the player has reached END and no music is
		// returned for the same arguments.
		tap(736, 64);
		tap(400, 300);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertNull(music((short) 1, 1));
	}

	@Test
	public void anEnemyShotSoundsAndTakesTheCastlesHp() throws Exception {
		GamePlay play = levelOne();
		play.player.attack = 0;
		clearEnemies(play);
		float hp = play.player_hp.hp;
		int six = soundPlays(6), eleven = soundPlays(11);
		// Starting inside its range, the plane backs off to it and fires at once.
		play.addEnemy(Enemy.TYPE_黄飞机, 600, 480);
		play(0.2);
		assertEquals(six + 1, soundPlays(6));
		assertEquals(eleven + 1, soundPlays(11));
		assertEquals(hp - 70, play.player_hp.hp, 0);
	}

	@Test
	public void aKilledShipFiresNoMoreWhileItSinks() {
		GamePlay play = levelOne();
		play.player.attack = 0;
		clearEnemies(play);
		float hp = play.player_hp.hp;
		// It fires at once and then every 2 s; sinking takes 2.7 s.
		Enemy ship = play.addEnemy(Enemy.TYPE_蓝军舰, 600, 480);
		play(0.2);
		// Killed after its first shot, the ship would fire again before the 2.7 s run ends, so hp
		// must drop by exactly one shot's 100.
		ship.setOffHp(-1000);
		play(2.5);
		assertEquals(hp - 100, play.player_hp.hp, 0);
	}
}
