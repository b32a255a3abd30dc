/*
 * Drives a GDirectedGame on the headless backend through render calls. Its create only sets up a
 * 480 x 848 stage. One game and one stage are shared by both tests in this class.
 */
package com.norsatia.cyvidex.core.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.HeadlessGdx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game loop: screen switches and update services, on the headless backend. */
public class GDirectedGameTest {
	private static HeadlessApplication app;
	private static GDirectedGame game;

	static class CountingScreen extends GScreen {
		int inits, disposes;

		@Override
		public void init() {
			inits++;
		}

		@Override
		public void run(float delta) {
		}

		@Override
		public void dispose() {
			disposes++;
		}
	}

	@BeforeClass
	public static void startGame() {
		app = HeadlessGdx.start(null);
		game = new GDirectedGame() {
			@Override
			public void create() {
				GStage.init(480, 848, 0, 0, null);
			}
		};
		game.create();
	}

	@AfterClass
	public static void stopGame() {
		GStage.dispose();
		app.exit();
	}

	@Test
	public void setScreenInitsTheNewScreenOnceAndDisposesTheOldOne() {
		CountingScreen first = new CountingScreen(), second = new CountingScreen();
		game.setScreen(first);
		GStage.addToLayer(GLayer.ui, new Actor());
		first.setScreen(second);
		game.render();
		game.render();

		assertEquals(1, first.inits);
		assertEquals(1, first.disposes);
		assertEquals(1, second.inits);
		assertEquals(0, second.disposes);
		// The old screen's actors went with it.
		assertEquals(0, GLayer.ui.getGroup().getChildren().size);
	}

	@Test
	public void anUpdateServiceReturningTrueLeavesTheRegistry() {
		final int[] calls = new int[2];
		// ++calls[0] > 0 is true on the first call (1 > 0), so "once" should run one time only.
		GStage.registerUpdateService("once", delta -> ++calls[0] > 0);
		// The counter only grows from 0, so this is false on every call and the service stays.
		GStage.registerUpdateService("always", delta -> ++calls[1] < 0);
		game.render();
		game.render();
		game.render();
		// Removed so later renders of the shared game stop counting.
		GStage.removeUpdateService("always");

		assertEquals(1, calls[0]);
		assertEquals(3, calls[1]);
	}
}
