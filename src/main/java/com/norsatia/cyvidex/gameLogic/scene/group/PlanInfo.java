/*
 * Shows three labelled progress bars with numbers for plane, assist-weapon and wingman attack.
 * Each bar's background ratio is the equipped item's maximum over a fixed ceiling of 5500. Its
 * fill ratio is the set value over that item maximum. The maxima are static and refreshed from
 * GUserData in every constructor; initData must precede initUI, and the setters need the bars
 * initUI creates.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.ProgressBar;

/**
 * 战机信息条
 * 
 * 
 */
public class PlanInfo extends ManageGroup {

	/**
	 * Fixed ceilings for the background ratio: an item maximum of 2750 gives 2750/5500 = 0.5.
	 */
	private static float MAX_POWER = 5500, MAX_ASSISTPOWER = 5500, MAX_WINGPOWER = 5500;// 用于计算的攻击力最大值
	/**
	 * Static, so constructing any PlanInfo overwrites the values used by the setters of every
	 * existing instance.
	 */
	private static float CUR_MAX_POWER , CUR_MAX_ASSISTPOWER , CUR_MAX_WINGPOWER;// 当前着装可能达到的最高值
	
	GUserData userData = GUserData.getUserData(); 
	
	private ProgressBar progressPower;
	private ProgressBar progressAssist;
	private ProgressBar progressWing;
	private int power;
	private int assistPower;
	private int wingPower;
	
	private Actor num[];
	
	private TextureAtlas.AtlasRegion ATLASB;
	private TextureAtlas.AtlasRegion ATLASF;

	public PlanInfo(int power, int assistPower, int wingPower, TextureAtlas.AtlasRegion regionB, TextureAtlas.AtlasRegion regionF) {
		this.power = power;
		this.assistPower = assistPower;
		this.wingPower = wingPower;
		this.ATLASB = regionB;
		this.ATLASF = regionF;
		initData();
		initUI();
		
		setPower(power);
		setAssistPower(assistPower);
		setWingPower(wingPower);
	}
	
	private void initData(){
		// 0: plane, 1: assist weapon, 2: wingman
		CUR_MAX_POWER = userData.getEquip((byte) 0).getMaxPower();
		// Slots 1 and 2 may be empty; their maximum is then 0. Slot 0 is read without a null
		// check.
		if (userData.getEquip((byte) 1)==null) {
			CUR_MAX_ASSISTPOWER = 0;
		}else {
			CUR_MAX_ASSISTPOWER = userData.getEquip((byte) 1).getMaxPower();
		}
		if (userData.getEquip((byte) 2)==null) {
			CUR_MAX_WINGPOWER = 0;
		}else {
			CUR_MAX_WINGPOWER = userData.getEquip((byte) 2).getMaxPower();
		}
		
	}

	private void initUI() {
		Label attackLabel,assistLabel,wingLabel;
		
		Color color = new Color(18f/255 , 237f/255,1,1);
		attackLabel = CommonUtils.getTextBitmap("  战机攻击", color, 0.9f);
		assistLabel = CommonUtils.getTextBitmap("  副武器攻击", color, 0.9f);
		wingLabel = CommonUtils.getTextBitmap("  僚机攻击", color, 0.9f);
		addActor(attackLabel);
		addActor(assistLabel);
		addActor(wingLabel);
		 
		CoordTools.MarginBottomTo(attackLabel, assistLabel, 5);
		CoordTools.MarginBottomTo(assistLabel, wingLabel, 5);
		
		// Example: plane maximum 4400 gives a ratio of 4400/5500 = 0.8, passed to the bar with
		// width and height 220.
		progressPower = new ProgressBar(ATLASB, ATLASF, CUR_MAX_POWER/MAX_POWER , 220 , 220);
		progressAssist = new ProgressBar(ATLASB, ATLASF, CUR_MAX_ASSISTPOWER/MAX_ASSISTPOWER , 220 , 220);
		progressWing = new ProgressBar(ATLASB, ATLASF, CUR_MAX_WINGPOWER/MAX_WINGPOWER , 220 , 220);
		
		addActor(progressPower);
		addActor(progressAssist);
		addActor(progressWing);
		 
		progressPower.setPosition(130, 2);
		progressAssist.setPosition(130, 22);
		progressWing.setPosition(130, 42);
		
		num = new Actor[3];
		num[0] = CommonUtils.getTextBitmap(power+"", Color.WHITE, 0.9f);
		num[1] = CommonUtils.getTextBitmap(assistPower+"", Color.WHITE, 0.9f);
		num[2] = CommonUtils.getTextBitmap(wingPower+"", Color.WHITE, 0.9f);
		
		for (int i = 0; i < num.length; i++) {
			addActor(num[i]);
			// Numbers sit at y 0, 19 and 38, near the bars at y 2, 22 and 42. Each number's x is
			// then set against its matching bar with a margin of 2.
			num[i].setY(i*19);
		}
		
		CoordTools.MarginLeftTo(progressPower, num[0], 2);
		CoordTools.MarginLeftTo(progressAssist, num[1], 2);
		CoordTools.MarginLeftTo(progressWing, num[2], 2);
	}

	/**
	 * 返回副武器攻击力
	 * @return
	 */
	public int getAssistPower() {
		return assistPower;
	}

	/**
	 * 返回战机攻击力
	 * @return
	 */
	public int getPower() {
		return power;
	}

	/**
	 * 返回僚机攻击力
	 * @return
	 */
	public int getWingPower() {
		return wingPower;
	}

	/**
	 * 设置副武器攻击力
	 * @param assistPower
	 */
	public void setAssistPower(int assistPower) {
		this.assistPower = assistPower;
		// Fill ratio is an int over a float, giving a float: assist 1100 with maximum 2200 gives
		// 0.5.
		progressAssist.adjustF(assistPower/CUR_MAX_ASSISTPOWER);
	}

	/**
	 * 设置战机攻击力
	 * @param power
	 */
	public void setPower(int power) {
		this.power = power;
		// Example: power 3300 with maximum 4400 gives a fill of 0.75.
		progressPower.adjustF(power/CUR_MAX_POWER);
	}

	/**
	 * 设置僚机攻击力
	 * @param wingPower
	 */
	public void setWingPower(int wingPower) {
		this.wingPower = wingPower;
		progressWing.adjustF(wingPower/CUR_MAX_WINGPOWER);
	}

}
