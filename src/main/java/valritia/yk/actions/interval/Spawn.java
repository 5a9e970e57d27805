/*
 * Starts every action at once and steps each one until it is done; a finished action is skipped,
 * so it is not stepped past its end. The whole action is done when every action is done, and with
 * no actions it is done at once.
 */
package valritia.yk.actions.interval;

import valritia.yk.action.Action;
import valritia.yk.node.YKNode;

/** Runs its actions together, until all are done. */
public class Spawn extends Action {
	private Action[] actions;

	private Spawn(Action[] actions) {
		this.actions = actions;
	}

	public static Spawn actions(Action... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		for (Action action : actions) {
			action.start(target);
		}
	}

	@Override
	public void step(float dt) {
		for (Action action : actions) {
			if (!action.isDone()) {
				action.step(dt);
			}
		}
	}

	@Override
	public boolean isDone() {
		for (Action action : actions) {
			if (!action.isDone()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Action copy() {
		Spawn spawn = (Spawn) super.copy();
		spawn.actions = copy(actions);
		return spawn;
	}
}
