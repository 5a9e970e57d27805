package valritia.yk.node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import valritia.yk.YKDirector;
import valritia.yk.YKImage;
import valritia.yk.type.Image;

/**
 * The frames of an animation, per type. The asset ani/ID.txt has one line per type listing its
 * frames' image ids; creatBuff loads the frames at a scale.
 */
public class AnimationData {
	private final short[][] ids;
	private Image[][] frames;

	private AnimationData(short[][] ids) {
		this.ids = ids;
	}

	public static AnimationData loadAnimation(short id) {
		Vector<short[]> types = new Vector<short[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(YKDirector
				.sharedDirector().getActivity().getAssets().open("ani/" + id + ".txt")))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] parts = line.trim().split("\\s+");
				short[] frame = new short[parts.length];
				for (int i = 0; i < parts.length; i++) {
					frame[i] = Short.parseShort(parts[i]);
				}
				types.add(frame);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("no animation " + id, e);
		}
		return new AnimationData(types.toArray(new short[types.size()][]));
	}

	public void creatBuff(float sx, float sy) {
		frames = new Image[ids.length][];
		for (int t = 0; t < ids.length; t++) {
			frames[t] = new Image[ids[t].length];
			for (int i = 0; i < ids[t].length; i++) {
				frames[t][i] = YKImage.getImageForID(ids[t][i], sx, sy);
			}
		}
	}

	public int getFrameCount(int type) {
		return ids[type].length;
	}

	/** Null until creatBuff has loaded the frames. */
	public Image getFrame(int type, int index) {
		return frames == null ? null : frames[type][index];
	}
}
