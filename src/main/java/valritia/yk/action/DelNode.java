/*
 * A one-shot action that takes the node it runs on out of its parent, if it has one, and passes
 * cleanup on to removeChild.
 */
package valritia.yk.action;

import valritia.yk.actions.instant.CallFunR;
import valritia.yk.node.YKNode;

/** Takes its node out of its parent. */
public class DelNode {
	public static Action action(final boolean cleanup) {
		return CallFunR.action(new CallFunR.Run() {
			@Override
			public void start(YKNode node) {
				if (node.getParent() != null) {
					node.getParent().removeChild(node, cleanup);
				}
			}
		});
	}
}
