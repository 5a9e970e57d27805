package valritia.yk.menu;

import valritia.yk.node.YKSprite;
import valritia.yk.type.Image;

/** A menu item: a sprite that its YKMenu taps. */
public class ChickNode extends YKSprite {
	private OnChickListener listener;

	public ChickNode(Image image) {
		super(image);
	}

	public void setChickListener(OnChickListener listener) {
		this.listener = listener;
	}

	/** Pressed or let go: the item shows it. */
	protected void setSelected(boolean selected) {
	}

	void chick() {
		if (listener != null) {
			listener.onChick(this);
		}
	}

	public interface OnChickListener {
		void onChick(ChickNode node);
	}
}
