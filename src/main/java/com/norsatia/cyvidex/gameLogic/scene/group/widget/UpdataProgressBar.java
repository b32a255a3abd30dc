/*
 * An experience bar for one Equip that pours a pending amount of exp into it step by step. Each
 * step is one twelfth of the next level's requirement, and the front image's x-scale shows the
 * fill. Call setListener and setTotleExp, then startUpdate, after which every act call moves one
 * step. levelImme runs the remaining steps in one call. Both paths fire startDo once, levelUpDo on
 * each level gained, and endDo when the exp is used up or the max level is reached, saving user
 * data at that point.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.cyvidex.gameLogic.game.GFormula;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

public class UpdataProgressBar extends ManageGroup{
	private Image imgB;// bg
	private Image imgF;// front
	private Equip equip;
	/**
	 * Exp still waiting to be added. setTotleExp fills it and each step drains it.
	 */
	private int curExp;
	private int totleExp;
	private EndListener listener;
	private boolean isUpdating;
	private static final int sectionNum = 12; // 把进度条的Exp分为12份
	/**
	 * For example, if the next level needs 1200 exp, each step is 1200 / 12 = 100. The integer
	 * division drops any remainder.
	 */
	private int expInteratore = 0; // 进度条每次更新所限制的程度
	private boolean isEnd;
	/**
	 * Shared by both update paths, so startDo fires only once.
	 */
	private boolean start = true;
	/**
	 * Once levelImme has run, this stops act from stepping as well.
	 */
	private boolean isImme;

	public UpdataProgressBar(TextureAtlas.AtlasRegion tr1, TextureAtlas.AtlasRegion tr2, Equip equip) {

		imgB = new Image(tr1);
		imgF = new Image(tr2);
		addActor(imgB);
		addActor(imgF);
		this.equip = equip;
		setBounds(0, 0, imgB.getWidth(), imgB.getHeight());
		imgF.setWidth(imgB.getWidth());
		// The starting fill is current exp over the next level's requirement, or full at max
		// level: 300 of 1200 gives a scale of 0.25.
		float f = equip.getLevelMax() != equip.getLevel() ? ((float) equip
				.getCurExp() / GFormula.getExp(equip.getLevel() 
						+ 1)) : 1f;
		imgF.setScaleX(f);
		expInteratore = GFormula.getExp(equip.getLevel() + 1) / sectionNum;
	}

	private void updateProgress() {
		if (isUpdating && !isImme) {
			if (start){
				listener.startDo();
				start = false;
			}
			// A remainder smaller than a step is added whole. Otherwise the amount added is capped
			// by getNextExp when that is below the step. With a step of 100, 250 pending and
			// getNextExp at 40, 40 is added and 210 stays pending.
			if (curExp < expInteratore) {
				equip.setCurExp(equip.getCurExp() + curExp);
				curExp = 0;
			} else {
				// 计算装备经验
				if (equip.getNextExp() < expInteratore) {
					curExp = curExp - equip.getNextExp();
					equip.setCurExp(equip.getCurExp() + equip.getNextExp());
				} else {
					curExp = curExp - expInteratore;
					equip.setCurExp(equip.getCurExp() + expInteratore);
				}

			}
			float f = (float) equip.getCurExp()
					/ GFormula.getExp(equip.getLevel() + 1);
			// At most one level is gained per step, so a large pending amount spreads its
			// level-ups over several frames.
			if (f >= 1) {
				// The new step is computed before setLevel, so it uses getExp of the old level
				// plus 2, the new next level.
				expInteratore = GFormula.getExp(equip.getLevel() + 2)
						/ sectionNum;
				equip.setLevel(equip.getLevel() + 1);
				listener.levelUpDo();
			}
			// Finishes when nothing is pending or the equip is at max level. The fill is then
			// recomputed, full at max, and endDo is called.
			if (!(curExp <= 0 || equip.getLevelMax() == equip.getLevel())) {

			} else {
				isUpdating = false;
				isEnd = true;
				GUserData.getUserData().updateValue();
				f = equip.getLevelMax() != equip.getLevel() ? ((float) equip
						.getCurExp() / GFormula.getExp(equip.getLevel() + 1))
						: 1f;
				listener.endDo();
			}
			imgF.setScaleX(f);
		}
	}

	public void act(float delta) {
		updateProgress();
		super.act(delta);
	}

	public boolean isEnd() {
		return isEnd;
	}

	/**
	 * Runs the same step as updateProgress in a loop until the finish condition is met. It calls
	 * endDo once, after the loop. A second call returns at once.
	 */
	public void levelImme() {
		if (isImme){
			return;
		}
		isImme = true;
		float f = 1;
		boolean flag = true;
		do {
			if (start){
				listener.startDo();
				start = false;
			}
			if (curExp < expInteratore) {
				equip.setCurExp(equip.getCurExp() + curExp);
				curExp = 0;
			} else {
				// 计算装备经验
				if (equip.getNextExp() < expInteratore) {
					curExp = curExp - equip.getNextExp();
					equip.setCurExp(equip.getCurExp() + equip.getNextExp());
				} else {
					curExp = curExp - expInteratore;
					equip.setCurExp(equip.getCurExp() + expInteratore);
				}

			}
			f = (float) equip.getCurExp()
					/ GFormula.getExp(equip.getLevel() + 1);
			if (f >= 1) {
				expInteratore = GFormula.getExp(equip.getLevel() + 2)
						/ sectionNum;
				equip.setLevel(equip.getLevel() + 1);
				listener.levelUpDo();
			}
			if (!(curExp <= 0 || equip.getLevelMax() == equip.getLevel())) {

			} else {
				isUpdating = false;
				isEnd = true;
				GUserData.getUserData().updateValue();
				f = equip.getLevelMax() != equip.getLevel() ? ((float) equip
						.getCurExp() / GFormula.getExp(equip.getLevel() + 1))
						: 1f;
				flag = false;
			}
			imgF.setScaleX(f);
		} while (flag);

		listener.endDo();
	}

	public void setListener(EndListener listener) {
		this.listener = listener;
	}

	/**
	 * Resets the pending amount to the full total, throwing away any amount not yet poured in.
	 */
	public void setTotleExp(int totleExp) {
		this.totleExp = totleExp;
		curExp = totleExp;
	}

	/**
	 * Only raises the flag. The steps themselves run from act.
	 */
	public void startUpdate() {
		isUpdating = true;
	}

	/**
	 * Must be set before startUpdate or levelImme, because its methods are called without a null
	 * check.
	 */
	public interface EndListener {
		void endDo();
		void startDo();
		void levelUpDo();
	}

}
