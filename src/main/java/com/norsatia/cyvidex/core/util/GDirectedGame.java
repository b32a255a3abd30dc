package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.norsatia.cyvidex.core.transitions.GTransition;

/**
 * 游戏基类：holds the current screen and drives each frame: the screen's render, then the stage
 * (update services, act, draw). Screens are run through their "runScreen" update service, so run()
 * is not called here.
 * <p>
 * setScreen disposes the current screen, empties the stage layers and calls init() on the new one.
 */
public abstract class GDirectedGame implements ApplicationListener {

	/** Touches closer than this (stage units) to where they went down count as a click. */
	private static final float TAP_SQUARE = 14;

	private static GDirectedGame game;

	protected GScreen currScreen;

	private GTransition transition;
	private float transitionTime;
	private FrameBuffer fromBuffer, toBuffer;
	private SpriteBatch transitionBatch;
	private Stage hookedStage;

	public GDirectedGame() {
		game = this;
	}

	static GDirectedGame getGame() {
		return game;
	}

	public void setScreen(GScreen screen) {
		if (currScreen != null) {
			currScreen.dispose();
		}
		GStage.clearStage();
		currScreen = screen;
		hookInput();
		if (screen != null) {
			screen.init();
		}
	}

	/**
	 * Switches as setScreen(screen) does, then for the transition's duration draws the last frame
	 * of the old screen and the running new one through the transition. A null transition switches
	 * at once.
	 */
	public void setScreen(GScreen screen, GTransition transition) {
		if (transition == null || currScreen == null || GStage.getStage() == null) {
			setScreen(screen);
			return;
		}
		disposeBuffers();
		int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
		fromBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		toBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		fromBuffer.begin();
		GStage.draw();
		fromBuffer.end();
		setScreen(screen);
		this.transition = transition;
		transitionTime = 0;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		if (currScreen != null) {
			currScreen.render(delta);
		}
		if (transition == null) {
			GStage.render(delta);
			return;
		}
		toBuffer.begin();
		GStage.render(delta);
		toBuffer.end();
		transitionTime += delta;
		float progress = transition.getDuration() > 0 ? Math.min(1, transitionTime / transition.getDuration()) : 1;
		if (transitionBatch == null) {
			transitionBatch = new SpriteBatch();
		}
		transitionBatch.getProjectionMatrix().setToOrtho2D(0, 0, toBuffer.getWidth(), toBuffer.getHeight());
		transition.render(transitionBatch, fromBuffer.getColorBufferTexture(), toBuffer.getColorBufferTexture(), progress);
		if (progress >= 1) {
			transition = null;
			disposeBuffers();
		}
	}

	@Override
	public void resize(int width, int height) {
		// The frame buffers have the old size, so a running transition ends here.
		transition = null;
		disposeBuffers();
		GStage.resize(width, height);
		if (currScreen != null) {
			currScreen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		GSound.pause();
		if (currScreen != null) {
			currScreen.pause();
		}
	}

	@Override
	public void resume() {
		GSound.resume();
		if (currScreen != null) {
			currScreen.resume();
		}
	}

	@Override
	public void dispose() {
		if (currScreen != null) {
			currScreen.dispose();
		}
		disposeBuffers();
		if (transitionBatch != null) {
			transitionBatch.dispose();
		}
	}

	private void disposeBuffers() {
		if (fromBuffer != null) {
			fromBuffer.dispose();
			toBuffer.dispose();
			fromBuffer = toBuffer = null;
		}
	}

	/** Hooks the screen input and the touch effect onto the stage once it exists. */
	private void hookInput() {
		Stage stage = GStage.getStage();
		if (stage != null && stage != hookedStage) {
			hookedStage = stage;
			stage.addCaptureListener(touchEffectInput);
			GStage.addInputProcessor(screenInput);
		}
	}

	/** Sees every touch on the stage first and handles none. */
	private final InputListener touchEffectInput = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (currScreen != null && currScreen.isShowTouchEffect()) {
				GStage.addToLayer(GLayer.max, new TouchRing(event.getStageX(), event.getStageY()));
			}
			return false;
		}
	};

	/** After the stage: what it did not handle goes to the current screen's input hooks. */
	private final InputAdapter screenInput = new InputAdapter() {
		private final Vector2 point = new Vector2();
		private final float[] downX = new float[20], downY = new float[20];
		private final boolean[] down = new boolean[20];

		private Vector2 toStage(int screenX, int screenY) {
			return GStage.getStage().screenToStageCoordinates(point.set(screenX, screenY));
		}

		@Override
		public boolean keyDown(int keycode) {
			return currScreen != null && currScreen.gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(int keycode) {
			return currScreen != null && currScreen.gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if (currScreen == null) {
				return false;
			}
			toStage(screenX, screenY);
			if (pointer < down.length) {
				down[pointer] = true;
				downX[pointer] = point.x;
				downY[pointer] = point.y;
			}
			return currScreen.gTouchDown((int) point.x, (int) point.y, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			if (currScreen == null) {
				return false;
			}
			toStage(screenX, screenY);
			return currScreen.gTouchDragged((int) point.x, (int) point.y, pointer);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (currScreen == null) {
				return false;
			}
			GScreen screen = currScreen;
			toStage(screenX, screenY);
			float x = point.x, y = point.y;
			boolean handled = screen.gTouchUp((int) x, (int) y, pointer, button);
			if (pointer < down.length && down[pointer]) {
				down[pointer] = false;
				if (Math.abs(x - downX[pointer]) < TAP_SQUARE && Math.abs(y - downY[pointer]) < TAP_SQUARE) {
					InputEvent event = new InputEvent();
					event.setType(InputEvent.Type.touchUp);
					event.setStage(GStage.getStage());
					event.setTarget(GStage.getStage().getRoot());
					event.setStageX(x);
					event.setStageY(y);
					event.setPointer(pointer);
					event.setButton(button);
					screen.gClick(event, x, y);
				}
			}
			return handled;
		}
	};

	/** The touch effect: a ring that grows and fades out in 0.3 s. */
	private static class TouchRing extends Actor {
		private static final float LIFE = 0.3f, RADIUS = 30;
		private static final int SEGMENTS = 16;
		private final Color ringColor = new Color();
		private float time;

		TouchRing(float x, float y) {
			setPosition(x, y);
			setTouchable(Touchable.disabled);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time += delta;
			if (time >= LIFE) {
				remove();
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float progress = Math.min(1, time / LIFE), r = RADIUS * progress;
			ringColor.set(1, 1, 1, (1 - progress) * parentAlpha);
			for (int i = 0; i < SEGMENTS; i++) {
				float a1 = MathUtils.PI2 * i / SEGMENTS, a2 = MathUtils.PI2 * (i + 1) / SEGMENTS;
				GShapeTools.drawLine(batch, ringColor, getX() + r * MathUtils.cos(a1), getY() + r * MathUtils.sin(a1),
						getX() + r * MathUtils.cos(a2), getY() + r * MathUtils.sin(a2));
			}
		}
	}
}
