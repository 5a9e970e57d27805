/*
 * Decodes the asset img/<id>.png through the director's activity, scales it by the screen scale
 * and wraps it in an Image. getSImageForID keeps one Image per id in a map, so every later call
 * for that id gets the same object.
 */
package valritia.yk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import valritia.tool.Tools;
import valritia.yk.type.Image;

/**
 * Images are the assets img/ID.png. The S forms share one image per id.
 */
public class YKImage {
	private static final HashMap<Integer, Image> shared = new HashMap<Integer, Image>();

	public static Image getImageForID(short id, float sx, float sy) {
		Bitmap bitmap;
		try (InputStream in = YKDirector.sharedDirector().getActivity().getAssets()
				.open("img/" + id + ".png")) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + id, e);
		}
		// Each side stays at least one pixel: a 100 x 40 image at scales 1.35 and 1.125 becomes
		// 135 x 45.
		int w = Math.max(1, Math.round(bitmap.getWidth() * sx));
		int h = Math.max(1, Math.round(bitmap.getHeight() * sy));
		if (w != bitmap.getWidth() || h != bitmap.getHeight()) {
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		return new Image(bitmap);
	}

	public static Image getImageForID(int id) {
		return getImageForID((short) id, Tools.scalex, Tools.scaley);
	}

	public static Image getSImageForID(int id) {
		Image image = shared.get(id);
		if (image == null) {
			image = getImageForID(id);
			shared.put(id, image);
		}
		return image;
	}
}
