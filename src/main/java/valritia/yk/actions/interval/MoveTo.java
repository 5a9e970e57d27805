/*
 * Sets MoveBy's dx and dy at start from the node's current place, so the relative moves end on (x,
 * y). For example, from (100, 50) to (300, 50) gives dx 200 and dy 0.
 */
package valritia.yk.actions.interval;

import valritia.yk.node.YKNode;

/** Moves its node to (x, y) over its duration. */
public class MoveTo extends MoveBy {
	private final float x, y;

	private MoveTo(float duration, float x, float y) {
		super(duration, 0, 0);
		this.x = x;
		this.y = y;
	}

	public static MoveTo action(float duration, float x, float y) {
		return new MoveTo(duration, x, y);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		dx = x - target.getPositionX();
		dy = y - target.getPositionY();
	}
}
