package valritia.yk.actions.interval;

import valritia.yk.action.Action;
import valritia.yk.node.YKNode;

/**
 * Waits its duration. The other interval actions extend it and act in update(t), t going from 0
 * to 1 over the duration.
 */
public class DelayTime extends Action {
	protected final float duration;
	private float elapsed;

	protected DelayTime(float duration) {
		this.duration = duration;
	}

	public static DelayTime action(float duration) {
		return new DelayTime(duration);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	protected void update(float t) {
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}
}
