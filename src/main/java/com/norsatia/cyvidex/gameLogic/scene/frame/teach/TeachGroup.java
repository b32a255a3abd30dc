/*
 * Base for tutorial overlays: it holds an optional end listener and a start delay. show() puts the
 * group on the top layer hidden, then after the delay makes it visible and calls update() followed
 * by initActions(). Subclasses supply those two hooks and dismiss.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

@Deprecated
public abstract class TeachGroup extends ManageGroup {
	
	public interface TeachEndlistener{
		public void teachEnd();
	}
	
	/**
	 * Package-private so subclasses in this package can call teachEnd; null means no one is
	 * notified.
	 */
	TeachEndlistener listener;
	private float delay;
	
	@Override
	public void act(float delta) {
		// 保持置顶
		setZIndex(100);
		super.act(delta);
	}

	public abstract void dismiss();

	public TeachEndlistener getListener() {
		return listener;
	}

	protected abstract void initActions();

	public void removeEndListener(){
		listener = null;
	}
	
	/**
	 * Returns this for chaining; it must be set before show, which reads it when building the
	 * action.
	 */
	public TeachGroup setDelay(float delay) {
		this.delay = delay;
		return this;
	}
	
	public void setListener(TeachEndlistener listener) {
		this.listener = listener;
	}

	protected void show(){
		GStage.addToLayer(GLayer.top, this);
		// Hidden until the delay passes, so nothing shows before update() has run.
		setVisible(false);
		addAction(Actions.sequence(
				Actions.delay(delay),
				new Action() {
					
					@Override
					public boolean act(float delta) {
						setVisible(true);
						// update runs before initActions, and the action returns true so this
						// block runs only once.
						update();
						initActions();
						return true;
					}
				}
		));
	}

	public abstract void update();

}
