package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * 舞台：the one stage of the game, its layers (GLayer) and its update services.
 * <p>
 * The world is y-down (every atlas, font and texture region is loaded flipped), w x h units, fitted
 * to the screen; bars left over by a different screen ratio are drawn through the GStageBorder.
 * The stage batch is a PolygonSpriteBatch, so polygon regions and Spine meshes can be drawn.
 * <p>
 * Update services run every step before the stage acts, with the same (speed-scaled) delta. The
 * registry is static and exists before init, because services are registered from static
 * initialisers (GSound, GTimeManager) and before the stage is made (ADCountdown).
 */
public final class GStage {

	/**
	 * Draws the bars outside the stage. The batch covers the whole screen with the stage size,
	 * y-down: drawHorizontalBorder gets the stage width and the bar height, drawVerticalBorder the
	 * stage height and the bar width, both in that scale.
	 */
	public static abstract class GStageBorder {
		public abstract void drawHorizontalBorder(SpriteBatch sb, float w, float h);

		public abstract void drawVerticalBorder(SpriteBatch sb, float w, float h);
	}

	/**
	 * A service run every step (a frame takes one or more). Returning true removes it from the registry.
	 */
	public interface GUpdateService {
		boolean update(float delta);
	}

	/** Seconds per animation tick (a key frame's delay counts these ticks). */
	private static final float SLEEP_TIME = 1 / 60f;

	/**
	 * The longest step the services and the stage are given. The game's code counts on short steps:
	 * each action of a sequence takes at least a step, and waits are timed against them.
	 */
	private static final float MAX_STEP = 2 * SLEEP_TIME;

	private static final OrderedMap<String, GUpdateService> updateServices = new OrderedMap<String, GUpdateService>();
	private static final Array<String> runningNames = new Array<String>();

	private static Stage stage;
	private static OrthographicCamera camera;
	private static FitViewport viewport;
	private static SpriteBatch borderBatch;
	private static GStageBorder border;
	private static InputMultiplexer input;
	private static float stageWidth, stageHeight;
	private static int offsetX, offsetY;
	private static float speedScale = 1f;
	private static float delta;

	private GStage() {
	}

	/**
	 * Makes the stage: a w x h y-down world shifted by (offX, offY), the layers in GLayer order, and
	 * the input (device keys first, then the stage).
	 */
	public static void init(int w, int h, int offX, int offY, GStageBorder border) {
		stageWidth = w;
		stageHeight = h;
		offsetX = offX;
		offsetY = offY;
		GStage.border = border;
		camera = new OrthographicCamera();
		camera.setToOrtho(true, w, h);
		viewport = new FitViewport(w, h, camera);
		stage = new Stage(viewport, new PolygonSpriteBatch());
		borderBatch = new SpriteBatch();
		for (GLayer layer : GLayer.values()) {
			stage.addActor(layer.getGroup());
		}
		input = new InputMultiplexer(GDevice.keyInput, stage);
		Gdx.input.setInputProcessor(input);
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public static Stage getStage() {
		return stage;
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		// An actor added again moves to the front, as addActor did in the libGDX the game was written for.
		actor.remove();
		layer.getGroup().addActor(actor);
	}

	public static void addActor(Actor actor, GLayer layer) {
		addToLayer(layer, actor);
	}

	public static void addActor(Actor actor, int layerIndex) {
		addToLayer(GLayer.values()[layerIndex], actor);
	}

	public static void removeActor(Actor actor) {
		actor.remove();
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layer.getGroup().removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layer.getGroup().clearChildren();
	}

	/** Empties every layer. The layers themselves and the stage's own actions stay. */
	public static void clearStage() {
		for (GLayer layer : GLayer.values()) {
			clearLayer(layer);
		}
	}

	public static void dispose() {
		if (stage != null) {
			stage.getBatch().dispose();
			stage.dispose();
			borderBatch.dispose();
			stage = null;
		}
	}

	/** Registers a service under a name; a service already under that name is replaced. */
	public static void registerUpdateService(String name, GUpdateService service) {
		updateServices.put(name, service);
	}

	public static void removeUpdateService(String name) {
		updateServices.remove(name);
	}

	public static void removeUpdateService(GUpdateService service) {
		String name = updateServices.findKey(service, true);
		while (name != null) {
			updateServices.remove(name);
			name = updateServices.findKey(service, true);
		}
	}

	public static float getSleepTime() {
		return SLEEP_TIME;
	}

	/** Scales the delta given to the update services and the stage, e.g. 2 while rushing. */
	public static void setSpeedScale(float scale) {
		speedScale = scale;
	}

	public static float getSpeedScale() {
		return speedScale;
	}

	/** The last delta given to the services and the stage, speed scale applied. */
	public static float getDelta() {
		return delta;
	}

	public static float getStageWidth() {
		return stageWidth;
	}

	public static float getStageHeight() {
		return stageHeight;
	}

	public static float getHeight() {
		return stageHeight;
	}

	public static void glClear(float r, float g, float b, float a) {
		Gdx.gl.glClearColor(r, g, b, a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * One frame: update services and stage act, in even steps of at most MAX_STEP (a long frame takes
	 * several), then draw.
	 */
	static void render(float frameDelta) {
		delta = frameDelta * speedScale;
		int steps = Math.max(1, (int) Math.ceil(delta / MAX_STEP));
		delta /= steps;
		for (int i = 0; i < steps; i++) {
			runUpdateServices(delta);
			if (stage != null) {
				stage.act(delta);
			}
		}
		if (stage != null) {
			draw();
		}
	}

	/** Draws the stage and the border bars, without acting. */
	static void draw() {
		glClear(0, 0, 0, 1);
		viewport.apply();
		stage.draw();
		drawBorder();
	}

	static void resize(int width, int height) {
		if (viewport == null) {
			return;
		}
		viewport.update(width, height, true);
		camera.translate(-offsetX, -offsetY);
		camera.update();
	}

	/** Adds a processor after the stage (the screen's input hooks). */
	static void addInputProcessor(InputProcessor processor) {
		if (input != null && !input.getProcessors().contains(processor, true)) {
			input.addProcessor(processor);
		}
	}

	/**
	 * Runs over a copy of the names, so a service may register or remove services (or switch the
	 * screen) while it runs. A service removed earlier in the frame is not run.
	 */
	private static void runUpdateServices(float delta) {
		runningNames.clear();
		runningNames.addAll(updateServices.orderedKeys());
		for (String name : runningNames) {
			GUpdateService service = updateServices.get(name);
			if (service != null && service.update(delta) && updateServices.get(name) == service) {
				updateServices.remove(name);
			}
		}
	}

	private static void drawBorder() {
		float barX = viewport.getScreenX(), barY = viewport.getScreenY();
		int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		if (border == null || width <= 0 || height <= 0 || (barX < 1 && barY < 1)) {
			return;
		}
		HdpiUtils.glViewport(0, 0, width, height);
		borderBatch.getProjectionMatrix().setToOrtho(0, stageWidth, stageHeight, 0, 0, 1);
		borderBatch.begin();
		if (barY >= 1) {
			border.drawHorizontalBorder(borderBatch, stageWidth, barY * stageHeight / height);
		}
		if (barX >= 1) {
			border.drawVerticalBorder(borderBatch, stageHeight, barX * stageWidth / width);
		}
		borderBatch.end();
	}
}
