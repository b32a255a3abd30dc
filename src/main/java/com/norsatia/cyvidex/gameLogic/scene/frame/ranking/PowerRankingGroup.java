/*
 * Builds the power ranking list. On construction it requests the ranking from the server, and when
 * the response code is 200 it fills a SlidingList with one PowerPlayerItem row per friend. Each
 * row shows a character icon that opens a player info popup, the name, the power value, an
 * optional VIP badge and a rank badge. The success callback also writes the player's own rank into
 * RankMainGroup's static number sprite and plus sign, so those must already exist when the
 * response arrives. TaskUI is a second row type that claims a task reward over the network and
 * then rebuilds the list.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.GPolygonTextureSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.CharmPlayer;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.PowerRankingPlayer;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.PlayerinfoGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 战力排行榜
 */
public class PowerRankingGroup extends ManageGroup {
	
    public ArrayList<PowerPlayerItem> items ;

	private SlidingList list;//玩家好友榜单排行UI
	private Array<GTask> tasks;
	private Array<GTask> temptasks;
	private TextureAtlas atlas;
	public PowerRankingGroup(TextureAtlas atlas, float width, float height){
		this.atlas = atlas;
		setBounds(0,0, width, height);
		// Only the request is sent here; the list appears later, inside the response callback.
		initFriendList();
	}
	
	/** 请求战力排行榜数据，成功后刷新列表和排名 */
	private void initFriendList(){
       //排行榜发送数据
		NetUtil.Request request = new NetUtil.Request();
		request.getPowerRankingList();
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int code) {
				// Only code 200 fills the list; for every code the listener's own response is
				// still called at the end.
				if (code == 200) {	
					initList();
					RankMainGroup.paimingGNumSprite.setNum(GUserData.getUserData().getPowerRankNum());
					// A rank of -1 is shown as 100 with the plus sign, the same display
					// RankMainGroup uses for ranks of 100 or more.
					if(RankMainGroup.paimingGNumSprite.getNum()==-1){
						RankMainGroup.paimingGNumSprite.setNum(100);
						RankMainGroup.jiahao.setVisible(true);
					}
					// RankMainGroup hides the number when it switches tabs, so here it is shown
					// again once the data has arrived.
					RankMainGroup.paimingGNumSprite.setVisible(true);
				}
				super.response(code);
			}		
		});
	}
	
	private void initList(){
		if (items == null) {
			items = new ArrayList<PowerPlayerItem>();		
		}
		items.clear();
		
		// Friend data is prepared first so that friendCount and getFriend read the ranking just
		// loaded; the loop index becomes the zero-based position.
		PowerRankingPlayer.initFriendRank();
		for (int i = 0; i < PowerRankingPlayer.friendCount(); ++i){
			items.add(new PowerPlayerItem(PowerRankingPlayer.getFriend(i), i));
		}
		// The old list is detached before a new one is built, so repeated calls, such as after a
		// reward claim, do not stack lists.
		if (list != null) { list.remove(); }
		list = new SlidingList(440f,465f, -8, items);
		
		CoordTools.horizontalCenterTo(this, list);
		addActor(list);
		list.setY(-18);
	}	
  //排行榜UI
	class PowerPlayerItem extends SlidingList.SlidingItem {
		private int viplvlNum = 6;
	private CharmPlayer data;
		private int paiming;
		private  Image bg;
		private Image imgIcon;
		private  Label name;
		private  Label score;
		private  Actor numPaiming;
		private Image vipLvl;
		private Equip item;
		public PowerPlayerItem(final PowerRankingPlayer data, int paiming) {
			initParticle();
			this.paiming = paiming;
			bg = new Image(atlas.findRegion("50"));
			CommonUtils.fill(this, bg);
			addActor(bg);
            imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
			imgIcon.setScale(0.5f);
			imgIcon.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// The popup opens only while list.isMove() is false, so a click is ignored
					// when the list reports movement.
					if (!list.isMove()) {
						PlayerinfoGroup group=new PlayerinfoGroup(data,0);
						GStage.addToLayer(GLayer.top, group);
						super.clicked(event, x, y);
					}
				}
			});
			addActor(imgIcon);
			
			name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1.0f);		
			
	
			
			addActor(name);
			score = CommonUtils.getTextBitmap("战力：" + data.getCap(), Color.YELLOW, 0.9f);
			// The initial value 6 is always replaced here; a level of 0 or below matches neither
			// branch, leaves vipLvl null and adds no badge.
			viplvlNum=data.getVipLvl();
			if(viplvlNum>0&&(viplvlNum<=5)){
				vipLvl = new Image(atlas.findRegion("88"));
			}
			if(viplvlNum>5){
				vipLvl = new Image(atlas.findRegion("99"));
			}
			if(vipLvl!=null){
			addActor(vipLvl);
			// Levels up to 5 (the small badge) get 16 extra px. Level 3 sits at 336, while levels
			// above 5 sit at 320.
			vipLvl.setPosition(320+(viplvlNum>5?0:16), 18);

				
			}

			addActor(score);
			// Positions 0 to 2 get one of three rank images, indexed by paiming; from position 3
			// on, a number sprite shows paiming + 1, for example 4.
			if( paiming+ 1<=3){
				numPaiming = new Image(atlas.findRegion("rank", new byte[]{10,11,12}[paiming]));
				numPaiming.setPosition(25, 18);
			}
			else{			
				numPaiming = new GNumSprite(atlas.findRegion("8"), paiming+1, 0);
				((GNumSprite)numPaiming).setAnchor(3);
				numPaiming.setPosition(54, 30);
				
			}
			addActor(numPaiming);
			
			
			
			imgIcon.setPosition(92, 15);

	  name.setPosition(230, 27, Align.center);
		// The score's x works out to 324 - 143 = 181, left of the VIP badge.
		score.setPosition(324 - 143f , 53);
	}
	private void initParticle() {

	}
		public Image getBg() {
			return bg;
		}
		public void setBg(Drawable drawable){
			bg.setDrawable(drawable);
		}
	}
	
	//任务条目	
	class TaskUI extends SlidingList.SlidingItem{
	

	
	
		private int index;
		private Image bg;
		private Image circlebg;
		private CircleProgress circle;
        public SimpleButton btnGet;
		private GNumSprite progreNum;
		private GPolygonTextureSprite pt;
		private Label title;
		private Label discription;
		private Label txt1;

		private GTask task;
		private Image hasComplete;

		public TaskUI(GTask task){
			this.task=task;
			initUI();
		}

		// 领取奖励
		private void getAwards(){
			NetUtil.Request request = new NetUtil.Request();
			request.CompleteTask(task.getId());
			
			request.addListener(new NetUtil.RequestListener(){
				public void response(int code) {
					// On success, a task that is not yet finished slides 300 px left while fading
					// out, rebuilds its content, jumps 600 px right, then slides 300 px left while
					// fading in, ending at its starting x (-300 + 600 - 300 = 0). A finished task
					// instead shows the completion mark and hides the claim button.
					if(code == 200){
						if(!task.isFinish()){
					addAction(Actions.sequence(
							Actions.parallel(Actions.alpha(0f, 0.2f),
									Actions.moveBy(-300, 0, 0.2f)),
							new Action(){
								public boolean act(float delta) {
									updateUI();
									moveBy(600, 0);
									// Returning true ends this step in a single frame, so the
									// sequence moves straight on to the fade-in.
									return true;
								}						
							},
							Actions.parallel(Actions.alpha(1f, 0.2f),
									Actions.moveBy(-300, 0, 0.2f))
					));
						}else{
							hasComplete.setVisible(true);
							btnGet.setVisible(false);
						}
					// The award toast and the list rebuild run in both branches, once per
					// successful claim.
					CommonUtils.toastAward(GameAward.getAwardItems());
					initList();



					}

					super.response(code);
				}			
			});
		}
		
		/**
		 * Builds the row content from the task each time it is called, so updateUI can show new
		 * task data after a claim.
		 */
		private void initUI(){
			bg = new Image(atlas.findRegion("50"));
			addActor(bg);
			bg.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
				
					super.clicked(event, x, y);
				}
			});
		
			
			CommonUtils.fill(this, bg);
			
			

			Item ite = task.getAwardsItem();
			
			Icon icon = ite.getIconCopy('l');
			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			// Only item types 4, 5 and 6 show a quantity on the icon.
			if(ite.getItemType()==4||ite.getItemType()==6||ite.getItemType()==5){
				icon.showNum(true);
			}
			
			addActor(icon);
			title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
			addActor(title);
			title.setPosition(118, 16);
			
			//说明
			txt1 = CommonUtils.getTextBitmap("说明：", 
					CommonUtils.getColor(0), 0.8f);
			txt1.setPosition(103, 43);
			addActor(txt1);
			
			discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
			addActor(discription);
			discription.setPosition(151, 43);
			


			
		
				

		}
	
		private void updateUI(){
			// Children are cleared first because initUI adds its actors without checking for
			// existing ones.
			clearChildren();
			initUI();
		}
		
	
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
	
	/**
	 * Drops the references to the list, tasks and atlas; the atlas is not disposed here, because
	 * RankMainGroup registers it for disposal.
	 */
	public void dispose(){
		list = null;
		tasks = null;


		atlas = null;
	}
}
