/*
 * Stand-in for the phone-bill payment service's client library, which can't be had here. It
 * takes no money and always answers unpaid (2), unless a test's own call to setPaid(true) makes it
 * answer paid (1).
 */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		GameInterface.paid = paid;
	}

	public static void doBilling(Activity activity, boolean useSms, int repeat, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String statusCode, Object obj);
	}
}
