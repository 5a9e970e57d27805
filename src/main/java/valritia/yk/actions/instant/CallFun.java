/*
 * Runs the given Runnable once, on the action's first step, without using the node.
 */
package valritia.yk.actions.instant;

import valritia.yk.action.Action;
import valritia.yk.node.YKNode;

public class CallFun {
	public static Action action(final Runnable runnable) {
		return CallFunR.action(new CallFunR.Run() {
			@Override
			public void start(YKNode node) {
				runnable.run();
			}
		});
	}
}
