package com.norsatia.cyvidex.core.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** An event script (data/script/loopTest) with a loop and an if/else, moving an actor. */
public class GScriptTest {
	public static int n;
	static final Actor actor = new Actor();

	/** ". move dx" moves the actor. */
	public static class Move extends Command {
		private final GEvent.SOrder order;

		public Move(GEvent event, GEvent.SOrder order) {
			super(event, order);
			this.order = order;
		}

		@Override
		public boolean run() {
			actor.moveBy(order.getInt(0), 0);
			return true;
		}

		@Override
		protected boolean end(UserEvent event) {
			return true;
		}
	}

	@Test
	public void loopWithIfElseRunsEachBranch() {
		Gdx.files = new HeadlessFiles();
		GVariable.registVariable("n", GScriptTest.class, "n");
		Command.registCommand("move", Move.class);

		GScript script = new GScript("loopTest", GEvent.EVENT_TYPE_SIMPLE);
		script.run("e1");

		// n = 0, 1, 2: else (1), if (10), else (1); then 100 after the loop.
		assertEquals(112, actor.getX(), 0);
		assertEquals(3, n);
		assertTrue(script.checkEventStatus("e1", GEvent.STATUS_END));
	}
}
