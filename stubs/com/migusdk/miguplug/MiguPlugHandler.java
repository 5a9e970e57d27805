/*
 * Stand-in for the payment service's order-id helper, which can't be had here: the id is made
 * from the arguments and a running number.
 */
package com.migusdk.miguplug;

public class MiguPlugHandler {
	private static int count;

	public String getOrderId(String payCode, String appId, String channel) {
		return appId + "-" + channel + "-" + payCode + "-" + ++count;
	}
}
