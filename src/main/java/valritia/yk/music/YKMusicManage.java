/*
 * Keeps one MediaPlayer per key in a single shared map, each fed from the asset music/ID.ogg.
 * creat builds a Music and stores it under its key, first releasing any player already held there,
 * and remove releases and forgets one. A caller sets a prepared listener on the Music and then
 * calls prepare, which runs asynchronously. start belongs after that listener has fired, since a
 * MediaPlayer may not start before it is prepared.
 */
package valritia.yk.music;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

/** Music, the assets music/ID.ogg, one MediaPlayer per key. */
public class YKMusicManage {
	private static final YKMusicManage manage = new YKMusicManage();
	/**
	 * Keys are boxed, so a short key becomes a Short and never equals a String key or an Integer
	 * of the same value.
	 */
	final HashMap<Object, Music> musics = new HashMap<Object, Music>();

	public static YKMusicManage sharedScheduler() {
		return manage;
	}

	public Music creat(String key, Activity activity, int id) {
		return put(key, activity, id);
	}

	public Music creat(short key, Activity activity, int id) {
		return put(key, activity, id);
	}

	/** A key in use lets its old music go first. */
	private Music put(Object key, Activity activity, int id) {
		// Releasing the old player first keeps a replaced key from leaving behind a MediaPlayer
		// that nothing can reach.
		remove(key);
		// If this constructor throws, the old music under the key is already released and the key
		// stays empty.
		Music music = new Music(activity, id);
		musics.put(key, music);
		return music;
	}

	public void remove(short key) {
		remove((Object) key);
	}

	private void remove(Object key) {
		Music music = musics.remove(key);
		if (music != null) {
			music.player.release();
		}
	}

	public static class Music {
		final MediaPlayer player = new MediaPlayer();

		Music(Activity activity, int id) {
			// openFd works only for assets stored uncompressed in the package; the offset and
			// length pick the clip out of the package file.
			try (AssetFileDescriptor fd = activity.getAssets().openFd("music/" + id + ".ogg")) {
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} catch (IOException e) {
				throw new IllegalArgumentException("no music " + id, e);
			}
		}

		public void setOnPreparedMusicListener(final OnPreparedMusicListener listener) {
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					listener.onPrepared(Music.this);
				}
			});
		}

		/** Prepares in the background; the listener hears when it is ready. */
		public void prepare() {
			player.prepareAsync();
		}

		public void setLoop(boolean loop) {
			player.setLooping(loop);
		}

		public void start() {
			player.start();
		}

		public interface OnPreparedMusicListener {
			void onPrepared(Music music);
		}
	}
}
