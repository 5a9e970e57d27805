/*
 * A one-shot action that makes its node visible on its first step.
 */
package valritia.yk.actions.instant;

import valritia.yk.action.Action;
import valritia.yk.node.YKNode;

public class Show {
	public static Action action() {
		return CallFunR.action(new CallFunR.Run() {
			@Override
			public void start(YKNode node) {
				node.setVisible(true);
			}
		});
	}
}
