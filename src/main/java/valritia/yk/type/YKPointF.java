/*
 * Mutable 2D point of float coordinates, both zero by default.
 */
package valritia.yk.type;

public class YKPointF {
	public float x;
	public float y;

	public YKPointF() {
	}

	public YKPointF(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
