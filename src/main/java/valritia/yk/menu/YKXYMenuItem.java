package valritia.yk.menu;

import valritia.yk.type.Image;

/** A menu item that shows its selected image while pressed. */
public class YKXYMenuItem extends ChickNode {
	private final Image normal;
	private final Image selected;

	public YKXYMenuItem(Image normal, Image selected) {
		super(normal);
		this.normal = normal;
		this.selected = selected;
	}

	@Override
	protected void setSelected(boolean on) {
		setImage(on ? selected : normal);
	}
}
