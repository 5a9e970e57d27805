/*
 * Renders a text value as a row of bitmap sprites, one per character. A Manage maps each key
 * character to a sprite loaded from its image id and creates strings that share those sprites.
 * Layout places the characters of the value's toString left to right with fixed spacing, centres
 * them on the tallest one and sets the content size; draw visits each in turn with this node's
 * paint.
 */
package valritia.yk.type;

import android.graphics.Canvas;

import java.util.HashMap;

import valritia.tool.Tools;
import valritia.yk.YKImage;
import valritia.yk.node.YKNode;
import valritia.yk.node.YKSprite;

public class GTString extends YKNode {
	public static class Manage {
		private HashMap<Character, YKSprite> sprites = new HashMap<Character, YKSprite>();

		public GTString creatString(Object string, float sp) {
			return new GTString(this, string, sp);
		}

		public GTString creatString(Object string) {
			return new GTString(this, string, 0);
		}

		public GTString creatString() {
			return new GTString(this, "", 0);
		}

		/**
		 * Keys and ids pair by index, so ids needs at least as many entries as keys has
		 * characters; a repeated character keeps its last sprite.
		 */
		public Manage(String keys, short... ids) {
			char[] cs = keys.toCharArray();
			for (int i = 0; i < cs.length; i++) {
				sprites.put(Character.valueOf(cs[i]), new YKSprite(YKImage.getImageForID(ids[i], Tools.scalex, Tools.scaley)));
			}
		}

		public YKSprite get(char c) {
			return sprites.get(c);
		}
	}

	private int count;
	private Glyph[] glyphs;
	private Manage manager;
	private Object value;
	private float spacing;

	private GTString(Manage manage, Object string, float sp) {
		manager = manage;
		value = string;
		spacing = sp;
		// The 20 slots are reused by every layout, which fills only the first count of them.
		glyphs = new Glyph[20];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new Glyph();
		}
		layout();
	}

	private void layout() {
		// Starting at minus spacing cancels the first gap: with spacing 2 and widths 10 and 8, the
		// glyphs sit at x 0 and 12 and the width is 20.
		float maxw = -spacing, maxh = 0;
		char[] cs = value.toString().toCharArray();
		count = cs.length;
		for (int i = 0; i < cs.length; i++) {
			glyphs[i].node = manager.get(Character.valueOf(cs[i]));
			glyphs[i].node.setAnchorPoint(0, 0.5f);
			maxw += spacing;
			glyphs[i].position.x = maxw;
			maxw += glyphs[i].node.getWidth();
			float h = glyphs[i].node.getHeight();
			if (h > maxh) {
				maxh = h;
			}
		}
		for (int i = 0; i < count; i++) {
			glyphs[i].position.y = maxh / 2;
		}
		setContentSize(maxw, maxh);
	}

	public Object getValue() {
		return value;
	}

	@Override
	public void setOpacity(int opacity) {
		super.setOpacity(opacity);
	}

	public void setValue(Object newValue) {
		// An identical or equal value keeps the current layout.
		if (value == newValue || value.equals(newValue)) {
			return;
		}
		value = newValue;
		layout();
	}

	@Override
	protected void draw(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			Glyph glyph = glyphs[i];
			canvas.save();
			canvas.translate(glyph.position.x, glyph.position.y);
			// The sprite is shared by every string from the same Manage, so its paint is
			// overwritten just before each visit.
			glyph.node.getPaint().set(getPaint());
			glyph.node.visit(canvas);
			canvas.restore();
		}
	}

	private static final class Glyph {
		YKNode node;
		YKPointF position = new YKPointF();

		public Glyph() {
		}
	}
}
