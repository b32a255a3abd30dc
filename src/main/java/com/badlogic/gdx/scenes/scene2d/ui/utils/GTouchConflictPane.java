package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A pane that scrolls or pages by dragging. While a pane nested inside it takes a drag, it stops
 * answering its own drag gesture, so the two do not move together.
 */
public interface GTouchConflictPane {

	/**
	 * 是否使能触摸响应,屏蔽触摸: true lets the pane answer its drag gesture, false blocks it.
	 */
	void setTouchResponseInvalid(boolean invalid);

	/**
	 * Hands the flag to every GTouchConflictPane the actor sits in, not to the actor itself: a
	 * pane calls this with false on touch down and with true on touch up.
	 */
	static void setTouchResponseInvalid(Actor actor, boolean invalid) {
		for (Group parent = actor.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof GTouchConflictPane) {
				((GTouchConflictPane) parent).setTouchResponseInvalid(invalid);
			}
		}
	}
}
