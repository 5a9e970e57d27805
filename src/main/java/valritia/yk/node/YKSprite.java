/*
 * Draws the top-left part of its image, as large as its rect's size, at the node's content origin.
 * setImage resets both the rect and the content size to the full image.
 */
package valritia.yk.node;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import valritia.yk.YKImage;
import valritia.yk.type.Image;
import valritia.yk.type.YKRect;

/** Draws the part of its image that its rect holds, from the image's top-left. */
public class YKSprite extends YKNode {
	private Image image;
	private YKRect rect;

	public YKSprite(Image image) {
		setImage(image);
	}

	public static YKSprite getSSprite(int id) {
		return new YKSprite(YKImage.getSImageForID(id));
	}

	public void setImage(Image image) {
		this.image = image;
		rect = new YKRect(image.getWidth(), image.getHeight());
		setContentSize(image.getWidth(), image.getHeight());
	}

	public YKRect getRect() {
		return rect;
	}

	@Override
	protected void draw(Canvas canvas) {
		// Sizes are cut to ints, and source and destination match, so shrinking rect.size crops
		// from the right and bottom without scaling.
		int w = (int) rect.size.width, h = (int) rect.size.height;
		canvas.drawBitmap(image.bitmap, new Rect(0, 0, w, h), new RectF(0, 0, w, h), getPaint());
	}
}
