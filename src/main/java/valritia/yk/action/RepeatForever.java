/*
 * Wraps an action and starts it again each time it finishes, counting the passes. A copy gets its
 * own copy of the inner action.
 */
package valritia.yk.action;

import valritia.yk.node.YKNode;

/** Restarts its action each time it is done: times times, or for ever with -1. */
public class RepeatForever extends Action {
	private Action action;
	private final int times;
	private int count;

	private RepeatForever(Action action, int times) {
		this.action = action;
		this.times = times;
	}

	public static RepeatForever action(Action action) {
		return new RepeatForever(action, -1);
	}

	public static RepeatForever action(Action action, int times) {
		return new RepeatForever(action, times);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		count = 0;
		action.start(target);
	}

	@Override
	public void step(float dt) {
		action.step(dt);
		// With times 2, the second completion makes count 2, so isDone turns true and the inner
		// action is not restarted.
		if (action.isDone() && !isDone()) {
			count++;
			if (!isDone()) {
				action.start(target);
			}
		}
	}

	@Override
	public boolean isDone() {
		return times >= 0 && count >= times;
	}

	@Override
	public Action copy() {
		RepeatForever repeat = (RepeatForever) super.copy();
		repeat.action = action.copy();
		return repeat;
	}
}
