/*
 * Rectangle holding only a size; the copy constructor builds a fresh YKSize.
 */
package valritia.yk.type;

public class YKRect {
	public YKSize size;

	public YKRect(float width, float height) {
		size = new YKSize(width, height);
	}

	public YKRect(YKRect rect) {
		this(rect.size.width, rect.size.height);
	}
}
