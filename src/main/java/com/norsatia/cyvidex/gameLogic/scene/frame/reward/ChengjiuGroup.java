/*
 * Shows the player's current achievement tasks as rows in a clipped sliding list. initList asks
 * GTask for the current tasks and builds one TaskUI row per task; with isKbz set, rows whose claim
 * button is visible come first. Each row shows one of three states: completed, in progress with a
 * circular percentage, or claimable with a button. Claiming sends a CompleteTask request. On
 * success the row is either removed and the whole list rebuilt, or rebuilt in place behind a
 * slide-out, slide-in animation.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.RewardGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 成就 界面
 */
public class ChengjiuGroup extends GClipGroup {
	private TextureAtlas atlas;
	private SlidingList list;
	private Array<GTask> tasks;
	/**
	 * When true, initList orders rows through kbzChengjiu instead of plain task order.
	 */
	boolean isKbz=true;
	public ChengjiuGroup(TextureAtlas atlas, float width, float height) {
		this.atlas = atlas;
		setBounds(0, 0, width, height);
		setClipArea(0, 0, width, height);
		initList();
	}

	private void initList() {
		// The old list is detached first so that repeated rebuilds after a claim do not stack
		// lists.
		if (list != null) {
			list.remove();
		}
		ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
		// Tasks are re-read on every rebuild, so a claimed, finished task can drop out of the
		// list.
		tasks = GTask.getCurTask((byte) 1);
		if(!isKbz){
			for (int i = 0; i < tasks.size; i++) {
				GTask task = tasks.get(i);
				TaskUI ui = new TaskUI(task);
				items.add(ui);
				ui.setIndex(i);
			}
		}else{
			kbzChengjiu(items);
		}


		// The list fills the whole group and is centred in it.
		list = new SlidingList(getWidth(), getHeight(), 0, items);
		addActor(list);
		CoordTools.centerTo(this, list);
	}

	class TaskUI extends SlidingList.SlidingItem {
		private SimpleButton btnGet;
		private Image bg;
		private Label discription, title, txt1,txtProgress;
		private GTask task;
		private int index;
		private Image circlebg, hasComplete;
		private GNumSprite progreNum;
		/** 进度值 */
		private CircleProgress circle;

		private boolean isEnergyFull;

		public TaskUI(GTask task) {
			this.task = task;
			initUI();
		}

		private void initState() {
			// A percentage from 0 to 100, used for the circle, the number label and the claimable
			// check.
			int proPercent = task.getProgress();

			btnGet = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
				private void getAwards() {
					NetUtil.Request req = new NetUtil.Request();
					// Claims the reward for this row's task by its id; the listener below decides
					// how the row updates.
					req.CompleteTask(task.getId());
					req.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int ret) {
							// Only status 200 changes local state; other codes go straight to
							// super.response.
							if (ret == 200) {
								GRecord.writeRecorddata(0);
								GUserData.getUserData().updateValue();
								// This branch returns early, so the toast and tip after the else
								// and super.response are skipped here, and they are called before
								// the rebuild instead.
								if (task.isFinish()) {// 完成后从列表里删除
									CommonUtils.toastAward(GameAward.getAwardItems());
									RewardGroup.getMe().updateTip();
									list.removeItem(TaskUI.this);
									initList();
									return;
								} else {
									// The row fades out while moving 300 left, rebuilds and jumps
									// 600 right, then fades in while moving 300 left, which brings
									// it back to its starting x.
									addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 0.2f),
											Actions.moveBy(-300, 0, 0.2f)), new Action() {

										@Override
										public boolean act(float delta) {
											updateUI();
											moveBy(600, 0);
											return true;
										}
									}, Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-300, 0, 0.2f))));
								}
								CommonUtils.toastAward(GameAward.getAwardItems());
								RewardGroup.getMe().updateTip();
							}
							super.response(ret);
						}
					});
				}

				@Override
				public void onClick(InputEvent event) {
					if (!list.isMove()) { // 列表滑动时禁止点击
						// A claim that would overflow energy needs confirmation first; Cancel only
						// closes the dialog, and the confirm button closes it and then claims.
						if (isEnergyFull) {
							final DialogManager.SimpleDialog d = DialogManager.getInstance().CreateSimpleDialog();
							d.setTxt("总体力将超出体力上限\n是否领取？");
							d.getBtnCancle().setListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) {
									d.exitAction();
								}
							});
							d.getBtnBuy().setListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) {
									d.exitAction();
									getAwards();
								}
							});
						} else {
							getAwards();
							// The base click handler runs only on this direct path, not when
							// claiming through the dialog.
							super.onClick(event);
						}
					}
				}
			});

			hasComplete = new Image(atlas.findRegion("74"));
			btnGet.setPosition(353, 26);

			circlebg = new Image(atlas.findRegion("jindutiao1"));
			addActor(circlebg);
			circlebg.setPosition(370, 20);

			// Example: a progress of 45 gives a fill of 0.45 and the label "45%".
			circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, proPercent / 100f);
			addActor(circle);

			progreNum = new GNumSprite(atlas.findRegion("num"), proPercent + "%", "%", -1, 4);
			addActor(progreNum);
			progreNum.setPosition(398, 48);

			addActor(hasComplete);
			hasComplete.setPosition(353, 26);

			addActor(btnGet);

			// Must run after every actor above exists, because it toggles their visibility.
			updateState();
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("13"));
			addActor(bg);
			bg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			CommonUtils.fill(this, bg);

			Item awardsItem = task.getAwardsItem();
			Icon icon = awardsItem.getIconCopy('l');

			// 奖励为体力且领取后会超出上限
			if (awardsItem.getItemType() == 4 && awardsItem.getId() == 2
					&& awardsItem.getNum() + GUserData.getUserData().getEnergy() > GUserData.getUserData().getEnergyMax()) {
				// Example: energy 95, maximum 100 and an award of 10 give 105 > 100, so the claim
				// asks first.
				isEnergyFull = true;
			}

			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			// Only item types 4, 5 and 6 show a count on the icon.
			if (awardsItem.getItemType() == 4 || awardsItem.getItemType() == 6
					|| awardsItem.getItemType() == 5) {
				icon.showNum(true);
			}
			addActor(icon);

			title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1);
			addActor(title);
			title.setPosition(118, 16);

			txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
			txt1.setPosition(103, 43);
			addActor(txt1);

			discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
			addActor(discription);
			discription.setPosition(151, 43);

			initState();
		}

		/** 根据任务状态来修改显示状态 */
		private void updateState() {
			// A full count wins over progress; otherwise progress below 100 means in progress, and
			// 100 or more means claimable, which is the only state with a visible button.
			if (task.getCount() == task.getCountMax()) {// 完成状态
				btnGet.setVisible(false);
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
				hasComplete.setVisible(true);
			} else {
				if (task.getProgress() < 100) {// 进行时

					btnGet.setVisible(false);
					circle.setVisible(true);
					progreNum.setVisible(true);
					circlebg.setVisible(true);
					hasComplete.setVisible(false);
				} else {// 可领取状态
					btnGet.setVisible(true);
					circle.setVisible(false);
					circlebg.setVisible(false);
					progreNum.setVisible(false);
					hasComplete.setVisible(false);
				}
			}

		}

		/**
		 * Removes every child and rebuilds the row from the task's current data, which also
		 * recreates the button and its listener.
		 */
		private void updateUI() {
			clearChildren();
			initUI();
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

/** 可领取的成就排在前面，其余的排在后面 */
public void kbzChengjiu(ArrayList<SlidingList.SlidingItem> items){
	// First pass: a new row is built for every task, and only claimable rows (button visible) are
	// kept, each with its original task index.
	for (int i = 0; i < tasks.size; i++) {
		GTask task = tasks.get(i);
		TaskUI ui = new TaskUI(task);
		if(ui.btnGet.isVisible()){
			items.add(ui);
			ui.setIndex(i);
		}

	}
	// Second pass builds fresh rows again and keeps the rest, so the two passes together hold each
	// task exactly once, claimable rows first.
	for (int i = 0; i < tasks.size; i++) {
		GTask task = tasks.get(i);
		TaskUI ui = new TaskUI(task);
		if(!ui.btnGet.isVisible()){
			items.add(ui);
			ui.setIndex(i);
		}

	}
}



}
