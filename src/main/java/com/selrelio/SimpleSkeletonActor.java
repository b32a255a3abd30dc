package com.selrelio;

/**
 * A skeleton actor with nothing of its own: spine/NAME.atlas and spine/NAME.json, drawn at the
 * given scale.
 */
public class SimpleSkeletonActor extends AbsSkeletonActor {

	public SimpleSkeletonActor(String name, float scale) {
		super(name, scale);
	}
}
