package valritia.yk.action;

import valritia.yk.node.YKNode;

/**
 * Something a node does over frames. The manager calls start when the node first runs it, then
 * step with each frame's seconds until isDone. copy() gives a fresh, independent action.
 */
public abstract class Action implements Cloneable {
	public YKNode target;

	public void start(YKNode target) {
		this.target = target;
	}

	public void stop() {
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	public Action copy() {
		try {
			Action action = (Action) clone();
			action.target = null;
			return action;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	protected static Action[] copy(Action[] actions) {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++) {
			copies[i] = actions[i].copy();
		}
		return copies;
	}
}
