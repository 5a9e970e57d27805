package hll.kxyfyh.screen;

import android.content.SharedPreferences;

/**
 * 成就: unlocked once what add() credits it with reaches n. Kept under keys of its own id.
 */
public class AchData {
	public final int id;
	public final byte type;
	public final int n;
	public final int imageId;
	private int value;
	private boolean unLock;

	public AchData(int id, byte type, int n, int imageId) {
		this.id = id;
		this.type = type;
		this.n = n;
		this.imageId = imageId;
	}

	public boolean isUnLock() {
		return unLock;
	}

	public void add(int v) {
		value += v;
		if (value >= n) {
			unLock = true;
		}
	}

	public void save(SharedPreferences.Editor editor) {
		editor.putInt("ach" + id, value);
		editor.putBoolean("achLock" + id, unLock);
	}

	public void load(SharedPreferences pref) {
		value = pref.getInt("ach" + id, 0);
		unLock = pref.getBoolean("achLock" + id, false);
	}
}
