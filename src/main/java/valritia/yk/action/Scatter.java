package valritia.yk.action;

import valritia.yk.node.YKNode;

/** Steps its action in whole ticks: the frames' seconds add up, and each full tick is one step. */
public class Scatter extends Action {
	private Action action;
	private final float tick;
	private float time;

	private Scatter(Action action, float tick) {
		this.action = action;
		this.tick = tick;
	}

	public static Scatter action(Action action, float tick) {
		return new Scatter(action, tick);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		time = 0;
		action.start(target);
	}

	@Override
	public void step(float dt) {
		for (time += dt; time >= tick && !action.isDone(); time -= tick) {
			action.step(tick);
		}
	}

	@Override
	public boolean isDone() {
		return action.isDone();
	}

	@Override
	public Action copy() {
		Scatter scatter = (Scatter) super.copy();
		scatter.action = action.copy();
		return scatter;
	}
}
