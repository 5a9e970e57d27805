/*
 * Routes each touch gesture to one owning layer. On a press it orders the registered layers with
 * menus first, each group newest first, and offers the press to the running ones in turn until one
 * accepts it. That layer alone then gets the moves and the release or cancel. reset and remove
 * drop layers, and removing the owner ends its gesture.
 */
package valritia.yk.touch;

import android.view.MotionEvent;

import java.util.Vector;

import valritia.yk.layer.YKLayer;
import valritia.yk.menu.YKMenu;
import valritia.yk.node.YKNode;

/**
 * Hands touches to the registered layers that are running: menus first, then the others, the
 * last registered first. The one whose onTouchDown returns true gets the moves and the release.
 */
public class YKTouchManage {
	private static final YKTouchManage dispatcher = new YKTouchManage();
	private final Vector<YKLayer> layers = new Vector<YKLayer>();
	private YKLayer owner;

	public static YKTouchManage sharedDispatcher() {
		return dispatcher;
	}

	public void reset() {
		layers.clear();
		owner = null;
	}

	public void add(YKLayer layer) {
		if (!layers.contains(layer)) {
			layers.add(layer);
		}
	}

	public void remove(YKNode node) {
		layers.remove(node);
		if (owner == node) {
			owner = null;
		}
	}

	public boolean dispatch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new press always drops the previous owner, even if no release came.
			owner = null;
			Vector<YKLayer> order = new Vector<YKLayer>();
			int menus = 0;
			for (YKLayer layer : layers) {
				// Menus go to the front and others go right after the menus: registered [A, M1, B,
				// M2], where the M are menus, gives [M2, M1, B, A].
				order.add(layer instanceof YKMenu ? 0 : menus, layer);
				menus += layer instanceof YKMenu ? 1 : 0;
			}
			for (YKLayer layer : order) {
				if (layer.isRunning() && layer.onTouchDown(event)) {
					owner = layer;
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Moves with no owner are reported as unhandled.
			return owner != null && owner.onTouchMove(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The owner is cleared before the callback, so a layer that removes itself there or
			// starts another gesture leaves no stale owner.
			YKLayer layer = owner;
			owner = null;
			return layer != null && layer.onTouchUp(event);
		default:
			return false;
		}
	}
}
