package valritia.yk.actions.interval;

import valritia.yk.node.YKNode;

/** Moves its node by (dx, dy) over its duration, relative to wherever the node is. */
public class MoveBy extends DelayTime {
	protected float dx, dy;
	private float done;

	public MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy action(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		done = 0;
	}

	@Override
	protected void update(float t) {
		target.setOffPosition(dx * (t - done), dy * (t - done));
		done = t;
	}
}
