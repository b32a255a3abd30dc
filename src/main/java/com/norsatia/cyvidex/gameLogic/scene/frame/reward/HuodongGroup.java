/*
 * Builds a scrolling list of task rows from GTask.getCurTask((byte) 2). Each row shows an award
 * icon, a title and a description, plus one of three controls: a circular progress ring, a claim
 * button, or a completed mark. When isKbz is true, initList places rows with a visible claim
 * button first. Claiming sends a CompleteTask request. On success the row either rebuilds the
 * whole list (finished task) or slides out and back in with refreshed content. After each build,
 * initTeach may point a guide at the first row's claim button.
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
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.RewardGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList.SlidingItem;

import java.util.ArrayList;

public class HuodongGroup extends ManageGroup {

	private Array<GTask> tasks;
	/**
	 * When true, initList orders claimable rows first through kbzHuoDong; when false, rows keep
	 * the order of tasks.
	 */
	boolean isKbz=true;
    private TextureAtlas atlas;
	ArrayList<SlidingItem> items;
	private SlidingList list;
	public HuodongGroup(TextureAtlas atlas,float width, float height) {
		this.atlas = atlas;
		setBounds(0, 0, width, height);
		initList();
	}
	private void initList() {
		// Rebuilding removes the previous list so that repeated calls, such as after a finished
		// task, do not stack lists.
		if (list!=null) {
			list.remove();
		}
		items=new ArrayList<SlidingList.SlidingItem>();
		tasks = GTask.getCurTask((byte) 2);

		if (!isKbz) {
			for (int i = 0; i < tasks.size; i++) {
				GTask one = tasks.get(i);
				TaskUI taskUi = new TaskUI(one);
				items.add(taskUi);
				taskUi.setIndex(i);
			
			}
		}else{
			kbzHuoDong(items);
		}
		
		list=new SlidingList(getWidth(), getHeight(), 0, items);
		addActor(list);
		CoordTools.centerTo(this, list);
		initTeach();
	}
	
	/**
	 * Casts the first row to TaskUI, so it fails on an empty list; initTeach checks
	 * items.isEmpty() before calling it. With kbz ordering, the first row is a claimable one
	 * whenever any exists.
	 */
	public SimpleButton getItems() {
		return ((TaskUI)items.get(0)).getBtnGet();
	}
	
	
	/**
	 * The guide runs only when NetUtil.isTeachA() is false, the max rank is exactly 3 and teach 13
	 * has not been shown.
	 */
	public void initTeach() {
		if (NetUtil.isTeachA()) {
			return;
		}
		GUserData gUserData = GUserData.getUserData();
		int rankId = gUserData.getMaxRank();
		if ((rankId==3)) {

			if (UITeach.hasTeach(13) || items.isEmpty()) {
				return;
			}else{
				UITeach uiTeach = new UITeach(13);
				uiTeach.begin();
				uiTeach.delay(0.3f);
				uiTeach.blackBg();
				uiTeach.pointTo(getItems(), true);
				uiTeach.end();
			}
		}

	}
	
	/**
	 * Each task's TaskUI is built once per pass and kept only in the pass that matches its button
	 * visibility. The index stays the task's position in tasks, not the row position. Example: A
	 * at 60%, B at 100%, C done gives rows B (index 1), A (0), C (2).
	 */
	public void kbzHuoDong(ArrayList<SlidingItem> items) {
		// tasks ready to claim come first, the rest follow
		for (int i = 0; i < tasks.size; i++) {
			GTask one = tasks.get(i);
			TaskUI taskUi = new TaskUI(one);
			if (taskUi.btnGet.isVisible()) {
				items.add(taskUi);
				taskUi.setIndex(i);
			}
		}
		for (int i = 0; i < tasks.size; i++) {
			GTask one = tasks.get(i);
			TaskUI taskUi = new TaskUI(one);
			if (!taskUi.btnGet.isVisible()) {
				items.add(taskUi);
				taskUi.setIndex(i);
			}
		}
		
	}
	
	

	
	class TaskUI extends SlidingItem {
		
		private Image bg;
		private GTask task;
		private SimpleButton btnGet;
		private Label title;
		private Label discription;
		private Label txt1;
		private Label txtProgress;
		private GNumSprite progreNum;
		private boolean isEnergyFull;
		private CircleProgress circle;
		private Image circlebg;
		private Image hasComplete;
		private int index;


		public TaskUI(final GTask task) {
			this.task = task;
			initUI();
		}
		
	
		private void getAwards() {
			NetUtil.Request request = new NetUtil.Request();
			request.CompleteTask(task.getId());
			request.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int code) {
					// Only code 200 changes the UI; the finished branch returns early, so it skips
					// super.response.
					if (code == 200) {
						GUserData gUserData = GUserData.getUserData();
						gUserData.updateValue();
						// 界面变化
						if(task.isFinish()){
							CommonUtils.toastAward(GameAward.getAwardItems());
							RewardGroup.getMe().updateTip();
							list.removeItem(TaskUI.this);
							initList();
							return;
						}else{
						// The slide nets to zero: -300 while fading out over 0.2s, +600 instantly
						// after the rebuild, then -300 while fading in. The row ends where it
						// started and enters from the right.
						TaskUI.this.addAction(Actions.sequence(
								// 拼一个退出来
								Actions.parallel(Actions.alpha(0, 0.2f),
										Actions.moveBy(-300, 0, 0.2f)),
								// 无缝接上一个进来
								new Action() {
									@Override
									public boolean act(float arg0) {
										// The custom action returns true, so the rebuild and jump
										// run in a single frame.
										updateUI();
										TaskUI.this.moveBy(600, 0);
										return true;
									}
								}, Actions.parallel(Actions.alpha(1, 0.2f),
										Actions.moveBy(-300, 0, 0.2f))));
						
						CommonUtils.toastAward(GameAward.getAwardItems());
						RewardGroup.getMe().updateTip();
						}
					}
					super.response(code);
				}
			});
		}
		/**
		 * Creates the claim button, ring, percentage and completed mark, placing the button and
		 * the mark on the same spot; updateState then picks which ones are visible.
		 */
		private void initState(){
		int progress = task.getProgress();
			btnGet = new SimpleButton(atlas
					.findRegion("14")).create()
					.addListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
						// Clicks are ignored while the list is being dragged, so a scroll is not
						// taken as a claim.
						if(!list.isMove()){
							// When the award would overflow energy, a confirm dialog is shown;
							// only its confirm button calls getAwards, and that path does not call
							// super.onClick.
							if (!isEnergyFull) {
								getAwards();
								super.onClick(event);
							} else {
								final DialogManager.SimpleDialog dialog = DialogManager
										.getInstance().CreateSimpleDialog();
								dialog.setTxt("总体力将超出体力上限\n是否领取？");
								dialog.getBtnCancle().setListener(
										new BtnClickAdapter() {
											@Override
											public void onClick(
													InputEvent event) {
												dialog.exitAction();
											}
										});
								dialog.getBtnBuy().setListener(
										new BtnClickAdapter() {
											@Override
											public void onClick(
													InputEvent event) {
												dialog.exitAction();
												getAwards();
											}
										});
							}
						}
						}
					});
	
			hasComplete = new Image(atlas.findRegion("74"));
			btnGet.setPosition(353,26);
			circlebg = new Image(atlas.findRegion("jindutiao1"));
			addActor(circlebg);
			circlebg.setPosition(370, 20);
			circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20,
					progress / 100.0f);
			addActor(circle);
			progreNum = new GNumSprite(atlas.findRegion("num"), progress
					+ "%", "%", -1, 4);
			addActor(progreNum);
			progreNum.setPosition(398, 48);
			addActor(hasComplete);
			hasComplete.setPosition(353,26);
			addActor(btnGet);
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
			
			Item items = task.getAwardsItem();
			Icon icon = items.getIconCopy('l');
			

			// Only awards of item type 4 with id 2 are checked. Example: num 20, energy 90, max
			// 100 gives 110 > 100, so the dialog is required. The check reruns on every initUI.
			if (items.getItemType()==4&&items.getId()==2) {
				if (items.getNum()
						+ GUserData.getUserData().getEnergy()>GUserData.getUserData().getEnergyMax()) {
					isEnergyFull = true;
				}
			}
			
			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			// A count is shown only for item types 4, 5 and 6.
			if(items.getItemType()==4||items.getItemType()==6||items.getItemType()==5){
				icon.showNum(true);
			}
			addActor(icon);

			title = CommonUtils.getTextBitmap(task.getTitle(),Color.YELLOW,1);
			addActor(title);
			title.setPosition(118, 16);

			txt1 = CommonUtils.getTextBitmap("说明：",CommonUtils.getColor(0), 0.8f);
			txt1.setPosition(103, 43);
			addActor(txt1);
			discription = CommonUtils
					.getTextBitmap(task.getDiscription(), Color.WHITE,0.8f);
			addActor(discription);
			discription.setPosition(151, 43);
			
			
			initState();
			
		}
		/**
		 * If count equals countMax, only the completed mark shows. Otherwise progress below 100
		 * shows the ring and percentage, and 100 or more shows the claim button.
		 */
		private void updateState() {
			if (task.getCount() != task.getCountMax()) {
			if(task.getProgress()<100) {
				btnGet.setVisible(false);
				circle.setVisible(true);
				progreNum.setVisible(true);
				circlebg.setVisible(true);
				hasComplete.setVisible(false);
			}else{
				btnGet.setVisible(true);
				circle.setVisible(false);
				circlebg.setVisible(false);
				progreNum.setVisible(false);
				hasComplete.setVisible(false);
			}
			}else{
				btnGet.setVisible(false);
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
				hasComplete.setVisible(true);
			}
		}		
		/**
		 * Clears all children and rebuilds from the task's current state; a new btnGet replaces
		 * the old one.
		 */
		private void updateUI() {
			clearChildren();
			initUI();
		}
		public SimpleButton getBtnGet() {
			return btnGet;
		}
		public int getIndex() {
			return index;
		}
		public void setBtnGet(SimpleButton btnGet) {
			this.btnGet = btnGet;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		
	
		
		
	}

	
	
	/**
	 * Only replaces the field; initList assigns a fresh list on the next build.
	 */
	public void setItems(ArrayList<SlidingItem> items) {
		this.items = items;
	}
	
	
}
