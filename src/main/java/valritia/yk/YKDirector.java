package valritia.yk;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.Vector;

import valritia.tool.Tools;
import valritia.yk.action.YKActionManage;
import valritia.yk.layer.YKLayer;
import valritia.yk.node.Scene;
import valritia.yk.node.YKNode;
import valritia.yk.touch.YKTouchManage;
import valritia.yk.type.YKSize;

/**
 * Keeps the stack of scenes and runs the frame loop on the main looper: each frame steps the
 * actions and redraws the running scene on the game's view.
 */
public class YKDirector {
	private static final YKDirector director = new YKDirector();
	private static final long FRAME_MS = 16;

	private Activity activity;
	private View view;
	private final Vector<Scene> scenes = new Vector<Scene>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long last;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			YKActionManage.sharedManager().update((now - last) / 1000f);
			last = now;
			view.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static YKDirector sharedDirector() {
		return director;
	}

	/** Starts the engine anew on an activity and the view that shows the game. */
	public void attach(Activity activity, View view) {
		stopAnimation();
		this.activity = activity;
		this.view = view;
		scenes.clear();
		YKActionManage.sharedManager().reset();
		YKTouchManage.sharedDispatcher().reset();
	}

	public Activity getActivity() {
		return activity;
	}

	public YKSize winSize() {
		return new YKSize(Tools.SCREEN_WIDTH, Tools.SCREEN_HEIGHT);
	}

	public void startAnimation() {
		handler.removeCallbacks(frame);
		last = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	public void stopAnimation() {
		handler.removeCallbacks(frame);
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.lastElement();
	}

	public void push(Scene scene) {
		if (!scenes.isEmpty()) {
			scenes.lastElement().onExit();
		}
		scenes.add(scene);
		scene.onEnter();
	}

	/** Drops the running scene and goes back to the one under it; with none left, the activity ends. */
	public void popScene() {
		Scene scene = scenes.remove(scenes.size() - 1);
		scene.onExit();
		scene.cleanup();
		if (scenes.isEmpty()) {
			activity.finish();
		} else {
			scenes.lastElement().onEnter();
		}
	}

	public void replaceScene(Scene scene) {
		Scene old = scenes.remove(scenes.size() - 1);
		old.onExit();
		old.cleanup();
		scenes.add(scene);
		scene.onEnter();
	}

	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		Scene scene = getRunningScene();
		if (scene != null) {
			scene.visit(canvas);
		}
	}

	/** The back key, to the running layer; false lets the activity go back. */
	public boolean onTouchBack() {
		YKLayer layer = getRunningLayer();
		return layer != null && layer.onTouchBack();
	}

	public void onAccelerometerChanged(float x, float y, float z) {
		YKLayer layer = getRunningLayer();
		if (layer != null && layer.isRegisterWithAccelerometer) {
			layer.onAccelerometerChanged(x, y, z);
		}
	}

	/** The running scene's layer, or null. */
	public YKLayer getRunningLayer() {
		Scene scene = getRunningScene();
		if (scene != null) {
			for (YKNode node : scene.getChilds()) {
				if (node instanceof YKLayer) {
					return (YKLayer) node;
				}
			}
		}
		return null;
	}
}
