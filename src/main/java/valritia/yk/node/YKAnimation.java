/*
 * Draws one frame of an AnimationData, chosen by a type and an index, and tells its listeners
 * whenever that frame changes. AniAction drives it: start shows frame 0 of its type, and step
 * moves one frame for every FRAME_TIME seconds of accumulated time, wrapping round or finishing as
 * its loop count says. Frames come from data.getFrame, so nothing is drawn and the content size
 * stays unset until the data's creatBuff has run.
 */
package valritia.yk.node;

import android.graphics.Canvas;

import java.util.Vector;

import valritia.yk.action.Action;
import valritia.yk.type.Image;

/** Shows one frame of its AnimationData; AniAction plays a type's frames. */
public class YKAnimation extends YKNode {
	/** Seconds a frame shows. */
	public static final float FRAME_TIME = 0.1f;

	private final AnimationData data;
	private final Vector<ChangeListener> listeners = new Vector<ChangeListener>();
	/**
	 * -1 means no frame has been set yet, so draw shows nothing until setFrame runs.
	 */
	private int type = -1;
	private int index;

	public YKAnimation(AnimationData data) {
		this.data = data;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	void setFrame(int type, int index) {
		boolean newType = type != this.type;
		this.type = type;
		this.index = index;
		Image image = data.getFrame(type, index);
		if (image != null) {
			setContentSize(image.getWidth(), image.getHeight());
		}
		// Iterating over a copy lets a listener add listeners during its callback without breaking
		// the loop.
		for (ChangeListener listener : new Vector<ChangeListener>(listeners)) {
			// changeFrameType fires only when the type differs from the last one, and always
			// before changeFrameIndex.
			if (newType) {
				listener.changeFrameType(type);
			}
			listener.changeFrameIndex(type, index);
		}
	}

	@Override
	protected void draw(Canvas canvas) {
		Image image = type < 0 ? null : data.getFrame(type, index);
		if (image != null) {
			canvas.drawBitmap(image.bitmap, 0, 0, getPaint());
		}
	}

	public interface ChangeListener {
		void changeFrameType(int type);

		void changeFrameIndex(int type, int index);
	}

	/** Plays a type from frame 0: for ever with loop -1, else loop + 1 times, then is done. */
	public static class AniAction extends Action {
		private final int type;
		private final int loop;
		private float elapsed;
		private int frame;
		private int pass;
		private boolean done;

		private AniAction(int type, int loop) {
			this.type = type;
			this.loop = loop;
		}

		public static AniAction action(int type, int loop) {
			return new AniAction(type, loop);
		}

		@Override
		public void start(YKNode target) {
			super.start(target);
			elapsed = 0;
			frame = 0;
			pass = 0;
			done = false;
			((YKAnimation) target).setFrame(type, 0);
		}

		@Override
		public void step(float dt) {
			YKAnimation ani = (YKAnimation) target;
			// Catches up after long steps: with a dt of 0.25 the loop runs twice and leaves 0.05
			// for the next step. The done check stops it from showing frames after the last pass.
			for (elapsed += dt; elapsed >= FRAME_TIME && !done; elapsed -= FRAME_TIME) {
				if (++frame >= ani.data.getFrameCount(type)) {
					// With loop 0 and 3 frames, it shows frames 1 and 2; frame 3 then overflows,
					// pass becomes 1 > 0 and the action is done, so frame 2 stays shown. With loop
					// -1 the && short-circuits, pass never counts, and the frames wrap for ever.
					if (loop >= 0 && ++pass > loop) {
						done = true;
						break;
					}
					frame = 0;
				}
				ani.setFrame(type, frame);
			}
		}

		@Override
		public boolean isDone() {
			return done;
		}
	}
}
