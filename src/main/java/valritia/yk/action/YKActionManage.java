/*
 * Keeps one shared list of node, action and tag entries. addAction adds an entry, and each
 * director frame calls update. update starts entries the first time their node is running, steps
 * them and drops those that are done; only entries that were started get stop.
 */
package valritia.yk.action;

import java.util.HashSet;
import java.util.Vector;

import valritia.yk.node.YKNode;

/**
 * Steps the actions of nodes that are in the running scene and not paused. Steps add and remove
 * actions and nodes, so each frame works on a copy of the list.
 */
public class YKActionManage {
	private static YKActionManage manager = new YKActionManage();

	private static class Entry {
		YKNode node;
		Action action;
		int tag;
		/**
		 * Set on the first update in which the node runs; start is called then, not in addAction.
		 */
		boolean started;
		/**
		 * Lets a pass skip entries that an earlier step in the same pass removed.
		 */
		boolean removed;
	}

	private Vector<Entry> entries = new Vector<Entry>();
	private final HashSet<YKNode> paused = new HashSet<YKNode>();

	public static YKActionManage sharedManager() {
		return manager;
	}

	public void reset() {
		// Drops the old entries without calling stop.
		entries = new Vector<Entry>();
		paused.clear();
	}

	public void addAction(YKNode node, Action action, int tag) {
		Entry entry = new Entry();
		entry.node = node;
		entry.action = action;
		entry.tag = tag;
		entries.add(entry);
	}

	public void removeAction(YKNode node, int tag) {
		for (Entry entry : new Vector<Entry>(entries)) {
			if (entry.node == node && entry.tag == tag) {
				remove(entry);
			}
		}
	}

	public void removeAllActions(YKNode node) {
		for (Entry entry : new Vector<Entry>(entries)) {
			if (entry.node == node) {
				remove(entry);
			}
		}
		// Also clears any pause, so the node is unpaused if it gets actions again.
		paused.remove(node);
	}

	private void remove(Entry entry) {
		entry.removed = true;
		entries.remove(entry);
		if (entry.started) {
			entry.action.stop();
		}
	}

	public void pauseAllActions(YKNode node) {
		paused.add(node);
	}

	public void resumeAllActions(YKNode node) {
		paused.remove(node);
	}

	public void update(float dt) {
		for (Entry entry : new Vector<Entry>(entries)) {
			if (entry.removed || !entry.node.isRunning() || paused.contains(entry.node)) {
				continue;
			}
			if (!entry.started) {
				entry.started = true;
				entry.action.start(entry.node);
			}
			entry.action.step(dt);
			// A step may already have removed its own entry; checking removed avoids a second
			// stop.
			if (!entry.removed && entry.action.isDone()) {
				remove(entry);
			}
		}
	}
}
