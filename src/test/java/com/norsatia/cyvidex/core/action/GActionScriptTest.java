package com.norsatia.cyvidex.core.action;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** A battle script of plain orders run on an actor. */
public class GActionScriptTest {

	@Test
	public void loopArcAndOrigin() {
		Actor actor = new Actor();
		actor.setSize(8, 6);
		actor.addAction(GActionScript.getAction(new String[] {
				". loop 2",
				". moveBy 10,0,0,-1",
				". endLoop",
				". arcMoveTo 40,0,30,10,1,-1",
				". originToAnchor 4" }));

		// A sequence takes one finished step per frame: the two moves of the loop.
		actor.act(0);
		actor.act(0);
		assertEquals(20, actor.getX(), 0.001f);

		// Half way the arc through (30, 10) passes that point.
		actor.act(0.5f);
		assertEquals(30, actor.getX(), 0.001f);
		assertEquals(10, actor.getY(), 0.001f);
		actor.act(0.5f);
		assertEquals(40, actor.getX(), 0.001f);
		assertEquals(0, actor.getY(), 0.001f);

		actor.act(0);
		assertEquals(4, actor.getOriginX(), 0.001f);
		assertEquals(3, actor.getOriginY(), 0.001f);
		assertEquals(0, actor.getActions().size);
	}
}
