package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.cyvidex.core.util.GTools;

/**
 * 设置原点的瞬时动作，原点为给定的点或锚点（{@link GTools}.ANCHOR_*）。
 */
public class GOriginAction extends Action{
	
	private float originX, originY;
	private int anchor;
	private boolean atAnchor;
	
	public static GOriginAction originAtPoint(float x, float y){
		GOriginAction action = Actions.action(GOriginAction.class);
		action.originX = x;
		action.originY = y;
		action.atAnchor = false;
		
		return action;
	}
	
	public static GOriginAction originAtAnchor(int anchor){
		GOriginAction action = Actions.action(GOriginAction.class);
		action.anchor = anchor;
		action.atAnchor = true;
		
		return action;
	}
	
	@Override
	public boolean act(float delta) {
		if (atAnchor){
			// GTools.getX/getY give how far the corner lies from the anchor point, so the negated
			// values are the anchor measured from the corner: (w, h) for ANCHOR_RIGHT_BOTTOM.
			target.setOrigin(-GTools.getX(0, target.getWidth(), anchor), -GTools.getY(0, target.getHeight(), anchor));
		}
		else{
			target.setOrigin(originX, originY);
		}
		return true;
	}
}
