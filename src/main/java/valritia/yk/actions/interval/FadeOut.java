package valritia.yk.actions.interval;

import valritia.yk.node.YKNode;

/** Takes its node's opacity from where it is to 0 over its duration. */
public class FadeOut extends DelayTime {
	private int from;

	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut action(float duration) {
		return new FadeOut(duration);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		from = target.getPaint().getAlpha();
	}

	@Override
	protected void update(float t) {
		target.setOpacity((int) (from * (1 - t)));
	}
}
