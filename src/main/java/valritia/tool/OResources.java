package valritia.tool;

import valritia.yk.YKImage;

/**
 * Resource sets loaded ahead of the screen that uses them, so play does not stop to read files.
 */
public class OResources {
	private static final short[][] SETS = {
			// 0: what GamePlay's bullets, turrets and enemies show
			{ 178, 28, 29, 39, 133, 37, 38 } };

	public static void creat(int set) {
		for (short id : SETS[set]) {
			YKImage.getSImageForID(id);
		}
	}
}
