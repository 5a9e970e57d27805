/*
 * Shared store of short sounds on one SoundPool, which load creates when none is open and reset
 * releases. load copies each asset sound/ID.ogg into the cache directory and loads it from there,
 * keeping the pool's sound id for each asset id. play looks that id up and records each stream it
 * starts, so stopAll can stop them. While no pool is open, play returns 0 and the pause, resume
 * and stop calls do nothing.
 */
package valritia.yk.sound;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

import valritia.yk.YKDirector;

/**
 * Short sounds, the assets sound/ID.ogg, on a SoundPool: load opens the pool, reset lets it go.
 */
public class YKSoundManage {
	private static final YKSoundManage manage = new YKSoundManage();
	private SoundPool pool;
	private final HashMap<Short, Integer> sounds = new HashMap<Short, Integer>();
	private final Vector<Integer> streams = new Vector<Integer>();

	public static YKSoundManage sharedScheduler() {
		return manage;
	}

	@SuppressWarnings("deprecation")
	public void load(short... ids) {
		if (pool == null) {
			// Up to 8 streams play at once, on the music audio stream.
			pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		Activity activity = YKDirector.sharedDirector().getActivity();
		for (short id : ids) {
			// SoundPool reads files, so each asset is copied out to one.
			File file = new File(activity.getCacheDir(), "sound" + id + ".ogg");
			try (InputStream in = activity.getAssets().open("sound/" + id + ".ogg");
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				// SoundPool.load returns at once and decodes in the background, so a play right
				// after load can stay silent.
				sounds.put(id, pool.load(file.getPath(), 1));
			} catch (IOException e) {
				// A missing asset ends the loop: ids after it in the call are not loaded, while
				// those before it stay loaded.
				throw new IllegalArgumentException("no sound " + id, e);
			}
		}
	}

	public boolean isOpen() {
		return pool != null;
	}

	public int play(short id) {
		return play(id, 0);
	}

	/** Plays loop + 1 times (-1: for ever); the stream id, or 0 when the sound is not loaded. */
	public int play(short id, int loop) {
		Integer sound = sounds.get(id);
		if (pool == null || sound == null) {
			return 0;
		}
		// Plays at full volume on both sides, with priority 1 and rate 1; SoundPool returns 0 when
		// it cannot start a stream, and that 0 is still recorded.
		int stream = pool.play(sound, 1, 1, 1, loop, 1);
		// Streams pile up here until stopAll or reset, including those that have already finished.
		streams.add(stream);
		return stream;
	}

	public void pause(int stream) {
		if (pool != null) {
			pool.pause(stream);
		}
	}

	public void resume(int stream) {
		if (pool != null) {
			pool.resume(stream);
		}
	}

	public void pause() {
		if (pool != null) {
			pool.autoPause();
		}
	}

	public void resume() {
		if (pool != null) {
			pool.autoResume();
		}
	}

	public void stopAll() {
		if (pool != null) {
			for (int stream : streams) {
				pool.stop(stream);
			}
		}
		streams.clear();
	}

	public void reset() {
		if (pool != null) {
			// Releasing the pool frees every loaded sound, so the id map is cleared as well; a
			// later load opens a new pool and must load again.
			pool.release();
			pool = null;
		}
		sounds.clear();
		streams.clear();
	}
}
