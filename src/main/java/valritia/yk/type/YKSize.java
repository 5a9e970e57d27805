/*
 * Mutable pair of a float width and height in public fields.
 */
package valritia.yk.type;

public class YKSize {
	public float width;
	public float height;

	public YKSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
