package com.norsatia.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.net.NetUtil;
import com.selrelio.DesktopCrossInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The game as the headless flow tests drive it: GMain on HeadlessGdx's backend (a 480 x 848 screen,
 * frames of 0.1 s, the desktop cross interface), its current screen in sight, and the frames, waits,
 * taps and private fields the tests work it by.
 */
public class HeadlessGame extends GMain {
	public HeadlessApplication app;

	public HeadlessGame() {
		super("test");
	}

	public GScreen screen() {
		return currScreen;
	}

	/** The backend with local files in the folder, a 480 x 848 screen, frames of 0.1 s, the desktop cross interface. */
	public static HeadlessApplication start(File folder) {
		HeadlessApplication app = HeadlessGdx.start(folder);
		HeadlessGdx.frames(480, 848, 0.1f);
		GMain.crossInterface = new DesktopCrossInterface("test");
		return app;
	}

	/** A game started on the backend and run to its title (OpenScreen), for at most 30 s. */
	public static HeadlessGame toTitle(File folder) {
		HeadlessApplication app = start(folder);
		// as the launchers do: the config server is on this machine
		NetUtil.urlConfig = "127.0.0.1:25852";
		// no config check at the title (ConfigCheckTest has it): its late answer would take the login's
		// turn in NetUtil's one "net" service
		OpenScreen.isFirst = false;
		HeadlessGame game = new HeadlessGame();
		game.app = app;
		game.create();
		game.runUntil(OpenScreen.class, 30);
		return game;
	}

	/** The stage let go and the backend ended. */
	public void stop() {
		GStage.dispose();
		app.exit();
	}

	/**
	 * Runs frames until the condition holds, for at most the seconds (the asset manager and the net
	 * service work on threads of their own); whether it holds then.
	 */
	public boolean runUntil(BooleanSupplier done, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			render();
		}
		return done.getAsBoolean();
	}

	/** Runs frames until the current screen is of the type, for at most the seconds; that screen then. */
	public GScreen runUntil(Class<? extends GScreen> type, int seconds) {
		runUntil(() -> type.isInstance(screen()), seconds);
		return screen();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			render();
		}
	}

	/** A finger down and up on the middle of the actor, through the stage's input, then n frames. */
	public void tap(Actor actor, int n) {
		Stage stage = GStage.getStage();
		Vector2 at = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		stage.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		frames(n);
	}

	/**
	 * Waits, with no frame, until the runnables posted so far have run: the pay and ad stand-ins
	 * answer through Gdx.app.postRunnable, on the backend's own thread, which must not run beside a frame.
	 */
	public static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(done::countDown);
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("the posted runnables did not run");
		}
	}

	/** The first actor (depth first) of one of the types, or of a class with that simple name. */
	public static Actor find(Group group, Object... types) {
		for (Actor actor : group.getChildren()) {
			for (Object type : types) {
				if (type instanceof Class ? ((Class<?>) type).isInstance(actor) : actor.getClass().getSimpleName().equals(type)) {
					return actor;
				}
			}
			if (actor instanceof Group) {
				Actor found = find((Group) actor, types);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A field of the owner, private ones and those of its superclasses too. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
