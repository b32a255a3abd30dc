/*
 * Builds a scrollable list of reward rows from the task group returned by GTask.getVipTask((byte)
 * 7), including the task at position 0. initList removes any earlier SlidingList, makes one TaskUI
 * row per task and centres a new list in this group. With isKbz true, rows whose claim button is
 * visible come first. Each row shows a claim button, a circular progress readout or a completed
 * mark. A successful CompleteTask request rebuilds the list and calls
 * LoginMainGroup.getMe().updateTipStatus(). A row whose count already equals its maximum gets a
 * button built without any click handler.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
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
import com.norsatia.cyvidex.core.exSprite.GPolygonTextureSprite;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList.SlidingItem;

import java.util.ArrayList;

public class RechargeGroup extends ManageGroup {

	private Array<GTask> tasks;
	private SlidingList list;
	private Array<GTask> temptasks;
	private TextureAtlas atlas;
	/**
	 * Picks the row order in initList: true groups claimable rows first via kbzRiChange, false
	 * keeps task order; nothing shown here changes it.
	 */
	boolean isKbz = true;
	public ArrayList<SlidingItem> items;
	
	public RechargeGroup(TextureAtlas atlas,float width,float height){
		this.atlas = atlas;
		setBounds(0, 0, width, height);
		initList();
	}
	
	/**
	 * Runs from the constructor and again after each successful claim; the old list is removed
	 * first, and items and tasks are replaced on every call.
	 */
	private void initList(){
		if(list != null){
			list.remove();
		}
		items = new ArrayList<SlidingList.SlidingItem>();
		tasks = GTask.getVipTask((byte) 7);

		if(!isKbz){
			// Starts at 0, so every task gets a row; setIndex records the position in tasks, not
			// in items.
			for (int i = 0; i < tasks.size; i++) {
				GTask task = tasks.get(i);
				TaskUI ui = new TaskUI(task);
				items.add(ui);
				ui.setIndex(i);
			}
		}else{
			kbzRiChange(items);
		}
		
		list = new SlidingList(getWidth(),getHeight(),0,items);
		addActor(list);
		CoordTools.centerTo(this, list);
	}
	
	/**
	 * Returns the claim button of the second row in items; with fewer than two rows,
	 * ArrayList.get(1) throws IndexOutOfBoundsException.
	 */
	public SimpleButton getItems(){
		return ((TaskUI)items.get(1)).getBtnGet();
	}
	/**
	 * Two passes over all tasks: the first appends rows whose button updateState left visible, the
	 * second appends the rest, building a fresh TaskUI per task in each pass. Example: tasks 0, 1,
	 * 2 with only 1 claimable gives the order 1, 0, 2, with indexes 1, 0, 2.
	 */
	public void kbzRiChange(ArrayList<SlidingItem> list2) {
		for (int i = 0; i < tasks.size; i++) {
			GTask task = tasks.get(i);
			TaskUI ui = new TaskUI(task);
			if(ui.btnGet.isVisible()){
				list2.add(ui);
				ui.setIndex(i);
			}
		}
		for (int i = 0; i < tasks.size; i++) {
			GTask task = tasks.get(i);
			TaskUI ui = new TaskUI(task);
			if(!ui.btnGet.isVisible()){
				list2.add(ui);
				ui.setIndex(i);
			}
		}
	}
	public void setItems(ArrayList<SlidingItem> items) {
		this.items = items;
	}
	
	/**
	 * One list row bound to a single GTask; its children are built by initUI and can be rebuilt in
	 * place by updateUI.
	 */
	class TaskUI extends SlidingItem{
		public TaskUI(GTask task){
			this.task = task;
			initUI();
		}
		
		private GTask task;
		
		private Image bg;
		private Image circlebg;
		private Label title;
		private Label discription;
		private Label txt1;
		private Image hasComplete;
		private int index;
		
		public SimpleButton btnGet;
		private CircleProgress circle;
		private GNumSprite progreNum;
		private GPolygonTextureSprite pt;
		/**
		 * 领取礼包
		 */
		private void getAwards(){
			// Sends CompleteTask for this task; the listener acts only on status 200 and passes
			// every status on to super.response.
			NetUtil.Request request = new NetUtil.Request();
			request.CompleteTask(task.getId());
			request.addListener(new NetUtil.RequestListener(){
				@Override
				public void response(int i) {
					if(i == 200){
						
						if(!task.isFinish()){
							
							// Fades out while sliding 300 left, rebuilds the row and jumps 600
							// right, then fades in sliding 300 left, ending where it started.
							TaskUI.this.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 0.2f),Actions.moveBy(-300, 0,0.2f)),new Action() {
								@Override
								public boolean act(float delta) {
									updateUI();
									TaskUI.this.moveBy(600, 0);
									return true;
								}
							},Actions.parallel(Actions.alpha(1, 0.2f),Actions.moveBy(-300, 0,0.2f))));
						}else{
							hasComplete.setVisible(true);
							btnGet.setVisible(false);
						}
						
						CommonUtils.toastAward(GameAward.getAwardItems());
						// Rebuilds every row from fresh task data so the claimable-first order
						// reflects the claim just made.
						initList();
						LoginMainGroup.getMe().updateTipStatus();
					}
					super.response(i);
				}
			});
		}
		
		/**
		 * 初始化按钮
		 */
		private void initState(){
			// Progress is read as a percentage and drives both the circle fill and the number
			// text.
			int present = task.getProgress();
			// A row not yet at its maximum count gets a clickable button; a row at the maximum
			// gets a plain button from region "6", which updateState then hides.
			if(task.getCount() != task.getCountMax()){
				btnGet = new SimpleButton(atlas.findRegion("8")).create().addListener(
						new BtnClickAdapter(){
							public void onClick(InputEvent e) {
								// Ignores clicks while the list is being dragged.
								if(list.isMove()){
									return;
								}
								
								// Re-checks the count at click time, so a row that reached its
								// maximum since it was built sends no request.
								if(task.getCount() == task.getCountMax()){
									return;
								}
								
								getAwards();
								super.onClick(e);
							}
						}	);
			}else{
				btnGet = new SimpleButton(atlas.findRegion("6")).create();
			}
				
			hasComplete = new Image(atlas.findRegion("74"));
			
			btnGet.setPosition(343, 26);
			
			circlebg = new Image(atlas.findRegion("jindutiao1"));
			addActor(circlebg);
			circlebg.setPosition(370, 20);
			// Converts the percentage to a fraction, e.g. 45 becomes 0.45.
			circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, present/100f);
			addActor(circle);
			// Shows the percentage as text, e.g. 45 becomes "45%".
			progreNum = new GNumSprite(atlas.findRegion("num"), present+"%", "%",-1,4);
			addActor(progreNum);
			progreNum.setPosition(398, 48);

			addActor(hasComplete);
			hasComplete.setPosition(353, 26);
			addActor(btnGet);
			// Called after every actor exists, because updateState sets the visibility of each of
			// them.
			updateState();
			
		}
		
		/**
		 * Three exclusive states: count equal to countMax shows only the completed mark; otherwise
		 * progress under 100 shows the progress circle; otherwise only the claim button shows.
		 * Example: count 0 of 1 with progress 100 shows the button.
		 */
		private void updateState(){
			if(task.getCount() == task.getCountMax()){
				btnGet.setVisible(false);
				//圆
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
				
				hasComplete.setVisible(true);
				
			}else if(task.getProgress() < 100){
				btnGet.setVisible(false);
				//圆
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
		}
		
		/**
		 * 初始化背景图，按钮
		 */
		private void initUI(){
			// The background is added first so it is drawn under the icon, texts and state actors
			// added later.
			bg = new Image(atlas.findRegion("10"));
			addActor(bg);
			bg.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			
			CommonUtils.fill(this, bg);
			
			//item
			Item item = task.getAwardsItem();
			Icon icon = item.getIconCopy('l');
			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			// Item types 4, 5 and 6 also show a count on the icon.
			if(item.getItemType() == 4
					||item.getItemType() == 6||item.getItemType() == 5){
				icon.showNum(true);
			}
			
			addActor(icon);
			
			title = CommonUtils.getTextBitmap(task.getTitle(),Color.YELLOW, 1);
			addActor(title);
			title.setPosition(118, 16);
			
			txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
			txt1.setPosition(103, 43);
			addActor(txt1);
			
			//说明
			discription = CommonUtils.getTextBitmap(task.getDiscription(),Color.WHITE, 0.8f);
			addActor(discription);
			discription.setPosition(151, 43);
			
			// Runs last so the button, mark and progress actors sit above the texts.
			initState();
		}
		
		/**
		 * Drops every child, then rebuilds them all from the task's current data, so btnGet,
		 * circle and the other fields point to new actors afterwards.
		 */
		private void updateUI(){
			this.clearChildren();
			initUI();
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			
			super.draw(batch, parentAlpha);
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

}
