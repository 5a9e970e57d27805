/*
 * Plays level one on the test clock and checks combat, tilt steering, turrets, the pause menu and
 * pausing the activity through GamePlay's fields.
 */
package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import hll.valritia.game.Enemy;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class PlayTest extends GameTestCase {

	@Test
	public void planesComeStopAndFireWhileTheGunKillsThem() throws Exception {
		GamePlay play = levelOne();
		assertEquals(4, play.enemys.size());
		float full = play.player_hp.hp;
		// Runs up to 600 steps of 0.1 s, 60 s in all, stopping once the castle has lost hp and the
		// score has risen.
		for (int i = 0; i < 600 && (play.player_hp.hp == full || play.score == 0); i++) {
			play(0.1);
		}
		screenshot("play");
		assertTrue(play.player_hp.hp < full);
		assertTrue(play.score > 0);
	}

	@Test
	public void tiltTurnsTheGunTowardItsHeading() {
		GamePlay play = levelOne();
		for (Enemy enemy : new Vector<Enemy>(play.enemys)) {
			// Takes 1000 hp from each enemy so that none fires while the gun turns.
			enemy.setOffHp(-1000);
		}
		main.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 9.8f, 0, 1 }).build());
		play(2);
		// Shifts the rotation by 180 and brings it into 0 to 360, even when negative: -270 gives
		// (-90 % 360 + 360) % 360 = 270.
		float heading = ((play.player.getRotation() + 180) % 360 + 360) % 360;
		assertEquals(90, heading, 11);
	}

	@Test
	public void turretsShootAnEnemyNearTheCastle() {
		GamePlay play = levelOne();
		// Zero attack keeps the player's gun from hurting the ship, so only the turrets can lower
		// its hp.
		play.player.attack = 0;
		clearEnemies(play);
		// Starting inside its range, a ship backs off to it: 135 from the first turret.
		Enemy ship = play.addEnemy(Enemy.TYPE_灰军舰, 469, 372);
		play(3);
		assertTrue(ship.hp < 260);
	}

	@Test
	public void pauseFreezesPlayAndGoingOnRestartsIt() {
		GamePlay play = levelOne();
		play(0.5);
		tap(736, 64);
		assertTrue(play.isMidMenu);
		float x = play.player.getPositionX(), y = play.player.getPositionY();
		play(1);
		// Exact equality: the player must not move at all while paused.
		assertEquals(x, play.player.getPositionX(), 0);
		assertEquals(y, play.player.getPositionY(), 0);
		tap(400, 220);
		play(0.5);
		// After resuming, the sum of the coordinates must differ by more than 0.1.
		assertNotEquals(x + y, play.player.getPositionX() + play.player.getPositionY(), 0.1);
	}

	@Test
	public void leavingTheActivityPausesTheLevel() {
		GamePlay play = levelOne();
		// The activity's onPause alone must put the level in its pause state.
		controller.pause();
		assertTrue(play.isMidMenu);
	}
}
