/*
 * Drives the PLANE activity under Robolectric in three tests. The first builds it and checks what
 * its start installs: PLANE.me, a CrossInterfaceImpl on GMain, the GMain listener and
 * NetUtil.urlConfig. It then reads plane.unity.state after each lifecycle call. The second covers
 * the back-key dialog, the TextActivity reached through GMain.crossInterface, and the GameNotice
 * dialog filled from db.txt. The third calls create and render on the GMain instance directly on
 * the test thread until OpenScreen is current, then pays and searches the stage for the failure
 * text.
 */
package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGdx;
import com.norsatia.cyvidex.core.util.GDirectedGame;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.net.NetUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Android start: PLANE hosts the game and hands its lifecycle to the pay/ads SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = GlCheckStandIn.class)
public class PlaneTest {

	/**
	 * isOnRestart and finished are static on PLANE, so values set by one test's activity would
	 * still be there in the next; clearing them keeps the tests independent of their order.
	 */
	@Before
	public void freshProcess() {
		PLANE.isOnRestart = false;
		PLANE.finished = false;
	}

	@Test
	public void startBuildsTheGameAndTheLifecycleReachesTheSdk() {
		// setup() runs create, start, postCreate, resume and visible in turn, so the SDK state
		// already reads "resume" before any explicit lifecycle call.
		ActivityController<PLANE> controller = Robolectric.buildActivity(PLANE.class).setup();
		PLANE plane = controller.get();
		assertSame(plane, PLANE.me);
		assertTrue(GMain.crossInterface instanceof CrossInterfaceImpl);
		assertTrue(plane.getApplicationListener() instanceof GMain);
		assertEquals("127.0.0.1:25852", NetUtil.urlConfig);
		assertEquals("resume", plane.unity.state);
		controller.pause();
		assertEquals("pause", plane.unity.state);
		controller.stop();
		assertEquals("stop", plane.unity.state);

		// re-created after a stop: the new instance finishes and the running game's SDK restarts
		PLANE again = Robolectric.buildActivity(PLANE.class).create().get();
		// Only create() runs on the second instance; the restart is read from the first instance's
		// unity, so it reaches the game that was already running, not the new activity.
		assertTrue(again.isFinishing());
		assertEquals("restart", plane.unity.state);

		controller.destroy();
		assertEquals("destroy", plane.unity.state);
	}

	@Test
	public void backKeyAsksBeforeExitAndRedeemOpensTheTextScreen() throws Exception {
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		// canExit is a static on OpenScreen, set before the back key; the key must be consumed
		// (true) and leave the exit dialog showing.
		OpenScreen.canExit = 1;
		assertTrue(plane.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("是否退出游戏?", shadowOf(exit).getMessage().toString());

		GMain.crossInterface.toTextActivity();
		// Idling the main looper runs whatever toTextActivity queued there, so a posted start has
		// happened before getNextStartedActivity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(plane).getNextStartedActivity();
		assertEquals(TextActivity.class.getName(), next.getComponent().getClassName());
		// The TextActivity is built from the recorded intent, so it gets exactly what the game
		// sent.
		TextActivity text = Robolectric.buildActivity(TextActivity.class, next).setup().get();
		assertEquals(text.getString(com.sg.telraFen.R.string.yhxy),
				((TextView) text.findViewById(com.sg.telraFen.R.id.xytitle)).getText().toString());
		text.findViewById(com.sg.telraFen.R.id.btnTy).performClick();
		assertTrue(text.isFinishing());

		new GameNotice(plane).advance();
		TextView notice = ShadowDialog.getLatestDialog().findViewById(com.sg.cyvidex.R.id.text_view);
		// The dialog must hold the whole asset decoded as UTF-8; try-with-resources closes the
		// asset stream even if the assertion fails.
		try (InputStream in = plane.getAssets().open("db.txt")) {
			assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), notice.getText().toString());
		}
	}

	@Test
	public void anUnpaidPurchaseEndsInTheGamesFailurePath() throws Exception {
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		// the GL thread's part, driven here: libGDX's natives for the JVM, a GL stand-in, and media
		// players that know every asset
		new SharedLibraryLoader().load("gdx");
		HeadlessGdx.standInGl();
		HeadlessGdx.frames(480, 848, 0.1f);
		// Every data source gets a MediaInfo with a 1000 ms duration and a preparation delay of 0,
		// so the game's media players can prepare on any asset.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GMain game = (GMain) plane.getApplicationListener();
		game.create();
		// currScreen is a private field of GDirectedGame and is read by reflection; if the field
		// is renamed, getDeclaredField throws NoSuchFieldException.
		java.lang.reflect.Field screen = GDirectedGame.class.getDeclaredField("currScreen");
		screen.setAccessible(true);
		// Renders, then drains the main looper, in turns, so Android-side work posted during
		// loading runs between frames; the loop stops at OpenScreen or after 30 s of wall time,
		// and the assertion after it turns a timeout into a failure.
		for (long end = System.currentTimeMillis() + 30000; !(screen.get(game) instanceof OpenScreen)
				&& System.currentTimeMillis() < end;) {
			game.render();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.get(game) instanceof OpenScreen);

		GMain.crossInterface.pay(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(GStage.getStage().getRoot(), "购买失败"));
	}

	/**
	 * Depth-first search: a Label matches only on exact text equality, a Group returns true at the
	 * first matching descendant, and any other actor, or a Group with no children, gives false.
	 */
	private static boolean shows(Actor actor, String text) {
		if (actor instanceof Label) {
			return ((Label) actor).getText().toString().equals(text);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				if (shows(child, text)) {
					return true;
				}
			}
		}
		return false;
	}
}
