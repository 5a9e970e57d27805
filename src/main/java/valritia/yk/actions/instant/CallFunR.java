package valritia.yk.actions.instant;

import valritia.yk.action.Action;
import valritia.yk.node.YKNode;

/** Calls its Run with the node on its first step, and is done. */
public class CallFunR extends Action {
	private final Run run;
	private boolean done;

	private CallFunR(Run run) {
		this.run = run;
	}

	public static CallFunR action(Run run) {
		return new CallFunR(run);
	}

	@Override
	public void start(YKNode target) {
		super.start(target);
		done = false;
	}

	@Override
	public void step(float dt) {
		if (!done) {
			done = true;
			run.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}

	public interface Run {
		void start(YKNode node);
	}
}
