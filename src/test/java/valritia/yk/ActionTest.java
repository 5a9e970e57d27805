/*
 * Robolectric checks of the action engine: every action is driven by ticking the shared manager in
 * fixed 0.05 s steps, and its effect is read back from node positions, callbacks or listener
 * events. A node only runs actions once it is entered into a running tree.
 */
package valritia.yk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hll.kxyfyh.screen.GameTestCase;

import java.util.Vector;

import org.junit.Test;

import valritia.tool.Tools;
import valritia.yk.action.Action;
import valritia.yk.action.RepeatForever;
import valritia.yk.action.Scatter;
import valritia.yk.action.Speed;
import valritia.yk.action.YKActionManage;
import valritia.yk.actions.instant.CallFunR;
import valritia.yk.actions.interval.MoveBy;
import valritia.yk.actions.interval.Sequence;
import valritia.yk.actions.interval.Spawn;
import valritia.yk.node.AnimationData;
import valritia.yk.node.YKAnimation;
import valritia.yk.node.YKNode;

/** The action rules that the game's moves, shots and deaths rest on. */
public class ActionTest extends GameTestCase {

	private final YKNode node = new YKNode();

	/**
	 * Ticks the singleton manager Math.round(seconds / 0.05) times, e.g. 0.3 s gives 6 ticks,
	 * advancing every running action of every node.
	 */
	private void step(float seconds) {
		for (int i = 0; i < Math.round(seconds / 0.05f); i++) {
			YKActionManage.sharedManager().update(0.05f);
		}
	}

	private void assertAt(float x, float y) {
		assertEquals(x, node.getPositionX(), 0.01);
		assertEquals(y, node.getPositionY(), 0.01);
	}

	@Test
	public void sequenceRunsInTurnSpawnTogetherAndMovesCompose() {
		node.onEnter();
		node.runAction(Sequence.actions(MoveBy.action(1, 10, 0), MoveBy.action(1, 0, 10)));
		node.runAction(Spawn.actions(MoveBy.action(1, 0, 5), MoveBy.action(2, 0, 20)));
		// After 1 s the sequence's first move gave x 10, and y has 5 plus half of 20; after 2 s y
		// has 10 + 5 + 20.
		step(1);
		assertAt(10, 15);
		step(1);
		assertAt(10, 35);
	}

	@Test
	public void speedScalesTimeScatterStepsWholeTicksAndRepeatCounts() {
		node.onEnter();
		node.runAction(Speed.action(MoveBy.action(1, 10, 0), 2));
		node.runAction(Scatter.action(MoveBy.action(1, 0, 10), 0.25f));
		// Speed 2 finishes the 1 s move in 0.5 s (4 at 0.2 s), while Scatter moves y only per
		// whole 0.25 s: nothing at 0.2, 2.5 at 0.3.
		step(0.2f);
		assertAt(4, 0);
		step(0.1f);
		assertAt(6, 2.5f);
		step(0.2f);
		assertAt(10, 5);
		YKNode other = new YKNode();
		other.onEnter();
		other.runAction(RepeatForever.action(MoveBy.action(0.5f, 1, 0), 2));
		other.runAction(RepeatForever.action(MoveBy.action(0.5f, 0, 1)));
		// Bounded to 2 repeats, x stops at 2; the unbounded move repeats 6 times in 3 s.
		step(3);
		assertEquals(2, other.getPositionX(), 0.01);
		assertEquals(6, other.getPositionY(), 0.01);
	}

	@Test
	public void actionsRunOnlyInTheRunningTreeAndCleanupDropsThem() {
		YKNode parent = new YKNode();
		// Not yet in a running tree, so the first second moves nothing.
		node.runAction(RepeatForever.action(MoveBy.action(1, 10, 0)));
		step(1);
		assertAt(0, 0);
		parent.addChild(node);
		parent.onEnter();
		step(1);
		assertAt(10, 0);
		YKActionManage.sharedManager().pauseAllActions(node);
		step(1);
		YKActionManage.sharedManager().resumeAllActions(node);
		// Removing without cleanup only halts the actions, so re-adding resumes them; removing
		// with cleanup drops them for good.
		parent.removeChild(node, false);
		step(1);
		assertAt(10, 0);
		parent.addChild(node);
		step(1);
		assertAt(20, 0);
		parent.removeChild(node, true);
		parent.addChild(node);
		step(1);
		assertAt(20, 0);
	}

	@Test
	public void copiesAreDeepAndASharedActionServesEveryNode() {
		Action template = Sequence.actions(MoveBy.action(1, 10, 0));
		YKNode other = new YKNode();
		final Vector<YKNode> called = new Vector<YKNode>();
		Action shared = CallFunR.action(new CallFunR.Run() {
			@Override
			public void start(YKNode n) {
				called.add(n);
			}
		});
		node.onEnter();
		other.onEnter();
		node.runAction(template.copy());
		step(0.5f);
		// Copies run apart: node has had 1 s of its copy, other only 0.5 s. The shared instant
		// action starts once on each node.
		other.runAction(template.copy());
		node.runAction(shared);
		other.runAction(shared);
		step(0.5f);
		assertAt(10, 0);
		assertEquals(5, other.getPositionX(), 0.01);
		assertEquals(2, called.size());
		assertTrue(called.contains(node) && called.contains(other));
	}

	@Test
	public void aniActionReportsEveryStartAndFrameChange() {
		AnimationData data = AnimationData.loadAnimation((short) 2);
		data.creatBuff(Tools.scalex, Tools.scaley);
		YKAnimation ani = new YKAnimation(data);
		final Vector<String> heard = new Vector<String>();
		ani.addChangeListener(new YKAnimation.ChangeListener() {
			@Override
			public void changeFrameType(int type) {
				heard.add("type " + type);
			}

			@Override
			public void changeFrameIndex(int type, int index) {
				heard.add(type + ":" + index);
			}
		});
		ani.onEnter();
		ani.runAction(RepeatForever.action(YKAnimation.AniAction.action(1, 0), 2));
		// Half a second covers both repeats: the type is reported once, then frames 0 and 1 each
		// time through.
		step(0.5f);
		assertEquals("[type 1, 1:0, 1:1, 1:0, 1:1]", heard.toString());
	}
}
