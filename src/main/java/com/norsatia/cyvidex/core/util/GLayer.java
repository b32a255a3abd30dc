package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The stage layers, drawn in declaration order: bottom under map under sprite under effect under ui
 * under top under max. The ordinal is the index GStage.addActor(Actor, int) takes. map, sprite and
 * effect are GLayerGroups, so the battle scene can pause them or change their speed.
 */
public enum GLayer {
	bottom(false), map(true), sprite(true), effect(true), ui(false), top(false), max(false);

	private final Group group;

	GLayer(boolean speedGroup) {
		group = speedGroup ? new GLayerGroup() : new Group();
		// A layer has no size of its own; only its children take touches.
		group.setTouchable(Touchable.childrenOnly);
	}

	public Group getGroup() {
		return group;
	}
}
