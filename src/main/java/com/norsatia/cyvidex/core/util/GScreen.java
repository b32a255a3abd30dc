package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.norsatia.cyvidex.core.transitions.GTransition;

/**
 * 屏幕基类. GDirectedGame calls init once when the screen becomes current and dispose when it is
 * replaced; render(delta) is called every frame. run(delta) is not called by the game: a screen
 * that needs it registers itself as the "runScreen" update service.
 * <p>
 * The g* input hooks get what the stage did not handle, in stage (y-down) coordinates; gClick is a
 * touch released near where it went down.
 */
public abstract class GScreen implements Screen {

	private boolean touchEffect;

	public abstract void init();

	public abstract void run(float delta);

	@Override
	public abstract void dispose();

	@Override
	public void render(float delta) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	public void gClick(InputEvent event, float x, float y) {
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean gTouchUp(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean gTouchDragged(int x, int y, int pointer) {
		return false;
	}

	/**
	 * The device back key. Handled as the DEL key, which the menu screen answers with the exit
	 * dialog.
	 */
	public void backKeyPressed() {
		gKeyDown(Input.Keys.DEL);
	}

	public void setScreen(GScreen screen) {
		GDirectedGame.getGame().setScreen(screen);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		GDirectedGame.getGame().setScreen(screen, transition);
	}

	/** While on, every touch on this screen shows a short expanding ring. */
	public void showTouchEffect(boolean show) {
		touchEffect = show;
	}

	boolean isShowTouchEffect() {
		return touchEffect;
	}
}
