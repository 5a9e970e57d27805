/*
 * Adds nothing to YKXYMenuItem; both images go straight to its constructor.
 */
package hll.kxyfyh.type;

import valritia.yk.menu.YKXYMenuItem;
import valritia.yk.type.Image;

public class XYMenuItem extends YKXYMenuItem {
	public XYMenuItem(Image normal, Image selected) {
		super(normal, selected);
	}
}
