/*
 * Adds to the node's rotation only the part of degrees due since the last update, so other changes
 * to the rotation in the meantime are kept.
 */
package valritia.yk.actions.interval;

import valritia.yk.node.YKNode;

/** Turns its node by degrees (clockwise) over its duration. */
public class RotateBy extends DelayTime {
	private final float degrees;
	private float done;

	private RotateBy(float duration, float degrees) {
		super(duration);
		this.degrees = degrees;
	}

	public static RotateBy action(float duration, float degrees) {
		return new RotateBy(duration, degrees);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		done = 0;
	}

	@Override
	protected void update(float t) {
		// For example, 90 degrees with t going to 0.25 and then to 0.5 adds 22.5 each time.
		target.setRotation(target.getRotation() + degrees * (t - done));
		done = t;
	}
}
