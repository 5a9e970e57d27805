package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import hll.kxyfyh.act.GameMain;
import hll.valritia.game.Enemy;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import valritia.yk.YKDirector;
import valritia.yk.music.YKMusicManage;
import valritia.yk.node.YKNode;
import valritia.yk.sound.YKSoundManage;

/** Starts GameMain on an 800 x 480 landscape screen, as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestCase {
	protected ActivityController<GameMain> controller;
	protected GameMain main;

	@Before
	public void startGame() {
		// The host's media service: every clip is known, 100 s long.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		// A clip is known by its place in the package, so a test can tell which one plays.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		GameInterface.setPaid(false);
		controller = Robolectric.buildActivity(GameMain.class).setup();
		main = controller.get();
	}

	/** Lets the game's frame loop run for that many seconds. */
	protected void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected GamePlay levelOne() {
		tap(130, 150);
		return (GamePlay) layer();
	}

	/** The running scene's layer; none while a transition runs. */
	protected YKNode layer() {
		Vector<YKNode> nodes = YKDirector.sharedDirector().getRunningScene().getChilds();
		return nodes.isEmpty() ? null : nodes.firstElement();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		play(0.05);
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	protected View view() {
		return main.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** Takes the level's first enemies away, so that only what a test adds fires. */
	protected static void clearEnemies(GamePlay play) {
		for (Enemy enemy : play.enemys) {
			enemy.getParent().removeChild(enemy, true);
		}
		play.enemys.clear();
	}

	protected int soundPlays(int id) throws Exception {
		SoundPool pool = (SoundPool) field(YKSoundManage.sharedScheduler(), "pool");
		String path = new File(main.getCacheDir(), "sound" + id + ".ogg").getPath();
		return shadowOf(pool).getPathPlaybacks(path).size();
	}

	/** The player of the music under that key, and whether it plays music/ID.ogg. */
	protected MediaPlayer music(Object key, int id) throws Exception {
		Map<?, ?> musics = (Map<?, ?>) field(YKMusicManage.sharedScheduler(), "musics");
		Object music = musics.get(key);
		if (music == null) {
			return null;
		}
		MediaPlayer player = (MediaPlayer) field(music, "player");
		try (AssetFileDescriptor fd = main.getAssets().openFd("music/" + id + ".ogg")) {
			assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), 0),
					shadowOf(player).getDataSource());
		}
		return player;
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** What the screen shows, also written to target/NAME.png. */
	protected Bitmap screenshot(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		YKDirector.sharedDirector().draw(new Canvas(bitmap));
		File file = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}
}
