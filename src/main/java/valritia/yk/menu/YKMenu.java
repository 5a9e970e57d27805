package valritia.yk.menu;

import android.graphics.Matrix;
import android.view.MotionEvent;

import valritia.yk.layer.YKLayer;
import valritia.yk.node.YKNode;

/**
 * Holds ChickNode items and takes a touch only when it lands on one; a tap (down and up on the
 * same item) calls the item's listener.
 */
public class YKMenu extends YKLayer {
	private ChickNode pressed;

	public YKMenu() {
		isRegisterWithTouch = true;
	}

	private ChickNode itemAt(MotionEvent event) {
		for (int i = getChilds().size() - 1; i >= 0; i--) {
			YKNode child = getChilds().get(i);
			if (child instanceof ChickNode && contains(child, event.getX(), event.getY())) {
				return (ChickNode) child;
			}
		}
		return null;
	}

	/** Whether the screen point lies on the node's content, with its parents' places and scales. */
	private static boolean contains(YKNode node, float x, float y) {
		Matrix world = new Matrix();
		for (YKNode n = node; n != null; n = n.getParent()) {
			Matrix local = new Matrix();
			local.setTranslate(n.getPositionX(), n.getPositionY());
			local.preRotate(n.getRotation());
			local.preScale(n.getScaleX(), n.getScaleY());
			world.postConcat(local);
		}
		Matrix inverse = new Matrix();
		if (!world.invert(inverse)) {
			return false;
		}
		float[] p = { x, y };
		inverse.mapPoints(p);
		float w = node.getWidth(), h = node.getHeight();
		return Math.abs(p[0]) <= w / 2 && Math.abs(p[1]) <= h / 2;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		pressed = itemAt(event);
		if (pressed == null) {
			return false;
		}
		pressed.setSelected(true);
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		if (pressed != null) {
			pressed.setSelected(itemAt(event) == pressed);
		}
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		ChickNode item = pressed;
		pressed = null;
		if (item != null) {
			item.setSelected(false);
			if (itemAt(event) == item) {
				item.chick();
			}
		}
		return true;
	}
}
