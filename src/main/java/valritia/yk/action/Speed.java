/*
 * Scales each frame's seconds by rate before passing them on: with rate 2, a one-second DelayTime
 * ends after half a second. A copy also copies the inner action.
 */
package valritia.yk.action;

import valritia.yk.node.YKNode;

/** Runs its action rate times as fast. */
public class Speed extends Action {
	private Action action;
	private final float rate;

	private Speed(Action action, float rate) {
		this.action = action;
		this.rate = rate;
	}

	public static Speed action(Action action, float rate) {
		return new Speed(action, rate);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public void step(float dt) {
		action.step(dt * rate);
	}

	@Override
	public boolean isDone() {
		return action.isDone();
	}

	@Override
	public Action copy() {
		Speed speed = (Speed) super.copy();
		speed.action = action.copy();
		return speed;
	}
}
