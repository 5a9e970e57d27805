/*
 * Starts the game on Android and passes platform events into the engine. onCreate sets the screen
 * figures and gives the director this activity and a plain View, whose drawing goes to the
 * director and whose touches go to the touch dispatcher. It then opens the sound pool and pushes
 * the main menu. onResume and onPause start and stop the director's frame loop and the
 * accelerometer, whose readings go to the running layer.
 */
package hll.kxyfyh.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import hll.kxyfyh.screen.GameMainMenu;
import hll.kxyfyh.screen.GamePlay;

import valritia.tool.Tools;
import valritia.yk.YKDirector;
import valritia.yk.layer.YKLayer;
import valritia.yk.node.Scene;
import valritia.yk.sound.YKSoundManage;
import valritia.yk.touch.YKTouchManage;

/**
 * The program's start: sets the screen figures, gives the engine this activity and its view,
 * loads the sounds and shows the main menu. Touches, the back key and the accelerometer go on to
 * the engine.
 */
public class GameMain extends Activity implements SensorEventListener {
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static GameMain me;

	private SensorManager sensors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The larger side is taken as the width, so a portrait reading of 480 x 800 still gives
		// setScreen(800, 480), and scales of 1 and 1.
		Tools.setScreen(Math.max(metrics.widthPixels, metrics.heightPixels),
				Math.min(metrics.widthPixels, metrics.heightPixels));
		View view = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				YKDirector.sharedDirector().draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				YKTouchManage.sharedDispatcher().dispatch(event);
				// Returning true keeps the rest of the gesture coming to this view.
				return true;
			}
		};
		setContentView(view);
		// Must come before the menu is built, because YKImage reads assets through the director's
		// activity.
		YKDirector.sharedDirector().attach(this, view);
		loadSounds();
		YKDirector.sharedDirector().push(Scene.node(new GameMainMenu()));
		sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	/** Opens the sound pool with the sounds that the game plays. */
	public static void loadSounds() {
		YKSoundManage.sharedScheduler().load((short) 2, (short) 4, (short) 5, (short) 6,
				(short) 8, (short) 9, (short) 10, (short) 11, (short) 12, (short) 13, (short) 14,
				(short) 15);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getDefaultSensor gives null when the device has no accelerometer, and then no listener
		// is registered.
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		YKDirector.sharedDirector().startAnimation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensors.unregisterListener(this);
		YKDirector.sharedDirector().stopAnimation();
		// A running GamePlay also gets its own onPause.
		YKLayer layer = YKDirector.sharedDirector().getRunningLayer();
		if (layer instanceof GamePlay) {
			((GamePlay) layer).onPause();
		}
	}

	@Override
	public void onBackPressed() {
		if (!YKDirector.sharedDirector().onTouchBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		YKDirector.sharedDirector().onAccelerometerChanged(event.values[0], event.values[1],
				event.values[2]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
