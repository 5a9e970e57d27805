package valritia.yk.transitions;

import android.graphics.Canvas;
import android.graphics.Color;

import valritia.yk.YKDirector;
import valritia.yk.action.Action;
import valritia.yk.node.Scene;

/**
 * A scene that fades the leaving scene into a colour over the first half of its time, then the
 * colour into the coming scene, which it then puts in its own place.
 */
public class FadeTransition extends Scene {
	private final Scene from;
	private final Scene to;
	private final float time;
	private final int color;
	private float elapsed;

	private FadeTransition(float time, Scene to, int argb) {
		this.from = YKDirector.sharedDirector().getRunningScene();
		this.to = to;
		this.time = time;
		this.color = argb;
		runAction(new Action() {
			@Override
			public void step(float dt) {
				elapsed += dt;
				if (elapsed >= FadeTransition.this.time) {
					YKDirector.sharedDirector().replaceScene(FadeTransition.this.to);
				}
			}

			@Override
			public boolean isDone() {
				return elapsed >= FadeTransition.this.time;
			}
		});
	}

	public static Scene transition(float time, Scene scene, int argb) {
		return new FadeTransition(time, scene, argb);
	}

	@Override
	public void visit(Canvas canvas) {
		float t = Math.min(1, elapsed / time);
		Scene shown = t < 0.5f ? from : to;
		if (shown != null) {
			shown.visit(canvas);
		}
		int alpha = (int) (Color.alpha(color) * (1 - Math.abs(1 - 2 * t)));
		canvas.drawColor((color & 0xffffff) | (alpha << 24));
	}
}
