package valritia.yk.layer;

import android.view.MotionEvent;

import valritia.yk.YKDirector;
import valritia.yk.node.YKNode;
import valritia.yk.touch.YKTouchManage;
import valritia.yk.type.YKSize;

/**
 * A screen-sized node that can take touches (isRegisterWithTouch), the back key and the
 * accelerometer (isRegisterWithAccelerometer).
 */
public class YKLayer extends YKNode {
	public boolean isRegisterWithTouch;
	public boolean isRegisterWithAccelerometer;

	public YKLayer() {
		YKSize size = YKDirector.sharedDirector().winSize();
		setContentSize(size.width, size.height);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if (isRegisterWithTouch) {
			registerWithTouch();
		}
	}

	@Override
	public void onExit() {
		unregisterWithTouch();
		super.onExit();
	}

	public void registerWithTouch() {
		YKTouchManage.sharedDispatcher().add(this);
	}

	protected void unregisterWithTouch() {
		YKTouchManage.sharedDispatcher().remove(this);
	}

	/** True takes the touch: its moves and its release come here. */
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	/** False lets the activity go back. */
	public boolean onTouchBack() {
		return false;
	}

	public void onAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}
}
