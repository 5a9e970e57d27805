/*
 * Scene-tree node holding a transform, a content size, a paint and a z-sorted list of children.
 * visit pushes its translation, rotation and scale onto the canvas, draws its own content shifted
 * by the anchor, then visits its children inside that same transform. onEnter and onExit set
 * running down the subtree, and addChild and removeChild keep a child in step with its parent's
 * running state. Actions go through the shared action manager, keyed by node, and cleanup drops
 * them for a whole subtree.
 */
package valritia.yk.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import valritia.yk.action.Action;
import valritia.yk.action.YKActionManage;

/**
 * A node of the scene tree. Children are placed relative to the node's position and turn and
 * scale with it; the anchor point only shifts the node's own drawing, by anchor x content size.
 * Children draw after their parent, in z order (a child added without z goes below every child
 * given one).
 */
public class YKNode {
	private float x, y;
	/**
	 * The anchor is a fraction of the content size, so 0.5 centres the content on the position.
	 */
	private float anchorX = 0.5f, anchorY = 0.5f;
	private float width, height;
	private float rotation;
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private boolean running;
	/**
	 * Bitmap filtering is on, and this paint's alpha is the node's opacity; subclasses draw with
	 * it through getPaint.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Vector<YKNode> children = new Vector<YKNode>();
	private YKNode parent;
	/**
	 * Sort key among siblings; a child added without a z gets -Float.MAX_VALUE.
	 */
	private float z;
	/**
	 * -1 is also the default tag, so getChild(-1) returns the first untagged child.
	 */
	private int tag = -1;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setOffPosition(float dx, float dy) {
		setPosition(x + dx, y + dy);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** The unscaled content size. */
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	/**
	 * Multiplies rather than sets: calling scale(2) twice from 1 gives 4.
	 */
	public void scale(float scale) {
		scaleX *= scale;
		scaleY *= scale;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Alpha runs from 0 (transparent) to 255 (opaque) and applies to this node's own paint only,
	 * not to its children's.
	 */
	public void setOpacity(int opacity) {
		paint.setAlpha(opacity);
	}

	public Paint getPaint() {
		return paint;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isRunning() {
		return running;
	}

	public void addChild(YKNode child) {
		addChild(child, -Float.MAX_VALUE, -1);
	}

	public void addChild(YKNode child, float z) {
		addChild(child, z, -1);
	}

	public void addChild(YKNode child, float z, int tag) {
		child.z = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		// Walks back past higher z, so equal z keeps adding order: z 1 added to [0, 2, 2] lands at
		// index 1, while another z 2 goes after the existing ones.
		while (i > 0 && children.get(i - 1).z > z) {
			i--;
		}
		children.add(i, child);
		// A child joining a node already on screen is entered at once, so its whole subtree is
		// marked running.
		if (running) {
			child.onEnter();
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		YKNode child = getChild(tag);
		if (child != null) {
			removeChild(child, cleanup);
		}
	}

	public void removeChild(YKNode child, boolean cleanup) {
		// Only an actual child is detached; any other node is ignored.
		if (children.remove(child)) {
			child.parent = null;
			// The child stops running before its actions are dropped; without cleanup its actions
			// stay with the action manager.
			if (child.running) {
				child.onExit();
			}
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	/** Drops the actions of this node and of all below it. */
	public void cleanup() {
		YKActionManage.sharedManager().removeAllActions(this);
		for (YKNode child : children) {
			child.cleanup();
		}
	}

	public YKNode getChild(int tag) {
		for (YKNode child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, not a copy, so changing it bypasses both z order and running state.
	 */
	public Vector<YKNode> getChilds() {
		return children;
	}

	public YKNode getParent() {
		return parent;
	}

	public void runAction(Action action) {
		runAction(action, -1);
	}

	public void runAction(Action action, int tag) {
		YKActionManage.sharedManager().addAction(this, action, tag);
	}

	public void stopAction(int tag) {
		YKActionManage.sharedManager().removeAction(this, tag);
	}

	public void onEnter() {
		running = true;
		// Iterating over a copy lets a child's onEnter add or remove siblings.
		for (YKNode child : new Vector<YKNode>(children)) {
			child.onEnter();
		}
	}

	public void onExit() {
		running = false;
		for (YKNode child : new Vector<YKNode>(children)) {
			child.onExit();
		}
	}

	public void visit(Canvas canvas) {
		// An invisible node hides its whole subtree.
		if (!visible) {
			return;
		}
		// The outer save covers the node's transform for itself and its children. The inner save
		// limits the anchor shift to draw, so children are placed from the node's position, not
		// from its content corner.
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(rotation);
		canvas.scale(scaleX, scaleY);
		canvas.save();
		// A 100 x 40 node with anchor 0.5 draws from (-50, -20), which centres it on its position.
		canvas.translate(-anchorX * getWidth(), -anchorY * getHeight());
		draw(canvas);
		canvas.restore();
		for (YKNode child : children) {
			child.visit(canvas);
		}
		canvas.restore();
	}

	/** Draws the node's own content, its top-left at (0, 0). */
	protected void draw(Canvas canvas) {
	}
}
