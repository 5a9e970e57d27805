/*
 * Keeps the index of the action in progress; isDone is true only when that index is the last one
 * and its action is done.
 */
package valritia.yk.actions.interval;

import valritia.yk.action.Action;
import valritia.yk.node.YKNode;

/** Runs its actions one after another; one that ends starts the next in the same frame. */
public class Sequence extends Action {
	private Action[] actions;
	private int index;

	private Sequence(Action[] actions) {
		this.actions = actions;
	}

	public static Sequence actions(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	public void step(float dt) {
		actions[index].step(dt);
		// Zero-length actions such as Show pass through in one frame, because each new action is
		// started and then stepped with 0. The spare seconds of the action that just finished are
		// not passed on.
		while (actions[index].isDone() && index < actions.length - 1) {
			actions[++index].start(target);
			actions[index].step(0);
		}
	}

	@Override
	public boolean isDone() {
		return index == actions.length - 1 && actions[index].isDone();
	}

	@Override
	public Action copy() {
		Sequence sequence = (Sequence) super.copy();
		sequence.actions = copy(actions);
		return sequence;
	}
}
