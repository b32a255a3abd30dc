/*
 * Small badge: a particle effect at its center under a label that shows either "!" or a number.
 * showNum and setNum store their value and rebuild the label; the old label is found by the name
 * "txt" and removed first, so only one label exists at a time.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 * 气泡、点点
 */
public class Tip extends ManageGroup{
	
	private boolean isShowNum = false;
	private int num = 0;
	
	/**
	 * The group is a 34×34 square; the particle at (17, 17) sits at its center.
	 */
	private final int w = 34;
	
	public Tip(){
		setBounds(0, 0, w, w);
		GParticleSprite diandian = GData.getNewParticleSprite("xiaodiandian");
		diandian.setPosition(17, 17);
		addActor(diandian);
		updateUI();
	}
	
	private void updateUI(){
		Actor txt = findActor("txt");
		if(txt != null) txt.remove();
		
		// When isShowNum is false the label is "!" whatever num holds; when true, num 7 shows "7".
		// Appending "" turns the ternary result into a String.
		Label text = CommonUtils.getTextBitmapUnwrap((!isShowNum ? "!" : num) + "", Color.WHITE, 0.95f);
		text.setName("txt");
		addActor(text);
		// The label is centered at (17, 16), one pixel below the square's center.
		text.setPosition(w / 2, w / 2 - 1, Align.center);
	}
	
	public void showNum(boolean b){
		this.isShowNum = b;
		updateUI();
	}
	
	public void setNum(int num){
		this.num = num;
		updateUI();
	}

	public int getNum() {
		return num;
	}
	
	
	
	

}
