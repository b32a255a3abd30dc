package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.esotericsoftware.spine.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The old per-track listener methods the game overrides, fed by Spine 3.5's track-entry listener. */
public class SkeletonListenerBridgeTest {
	private static HeadlessApplication app;

	@BeforeClass
	public static void startGdx() {
		app = new HeadlessApplication(new ApplicationAdapter() {
		});
	}

	@AfterClass
	public static void stopGdx() {
		app.exit();
	}

	@Test
	public void oldStyleListenerHearsTrackZero() {
		// spine/bridge.json: "intro" lasts 0.5 s with a "sound" event at 0.25 s.
		SimpleSkeletonActor actor = new SimpleSkeletonActor("bridge", 1f);
		final List<String> heard = new ArrayList<>();
		actor.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
			public void start(int trackIndex) {
				heard.add("start" + trackIndex);
			}

			public void end(int trackIndex) {
				heard.add("end" + trackIndex);
			}

			public void complete(int trackIndex, int loopCount) {
				heard.add("complete" + trackIndex + "x" + loopCount);
			}

			public void event(int trackIndex, Event event) {
				heard.add(event.getData().getName() + trackIndex);
			}
		});

		actor.setAnimation("intro", false);
		actor.act(0.3f);
		assertFalse(actor.getAnimationState().isEnd());
		actor.act(0.3f);
		assertTrue(actor.getAnimationState().isEnd());
		assertEquals(Arrays.asList("start0", "sound0", "complete0x1"), heard);

		// The replaced animation ends on the first update after the 0.3 s default mix is over.
		actor.setAnimation("outro", true);
		actor.act(0.4f);
		actor.act(0.1f);
		assertEquals(Arrays.asList("start0", "sound0", "complete0x1", "start0", "end0"), heard);
		assertFalse(actor.getAnimationState().isEnd());
	}
}
