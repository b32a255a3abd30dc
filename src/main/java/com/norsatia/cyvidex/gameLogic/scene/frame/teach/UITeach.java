/*
 * Builds scripted tutorial sequences on a top-layer group: begin() creates a SequenceAction, each
 * command method appends one step, and end() appends a self-removing step and starts the sequence.
 * Command steps other than delay are CustomAction instances that run their handle once and then
 * hold the sequence until the shared static next flag turns true. That flag is raised by a mask
 * tween finishing, by a click on a guided actor or its fuzhi actor, by a click on a two-argument
 * talk panel, or by a NetUtil teach listener. GuideTeach lifts a target actor into the tutorial
 * group so it draws above the mask and puts it back in reverse(), while TalkTeach shows a sliding
 * speech panel with a role image.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

public class UITeach extends ManageGroup {
	protected MaskTeach maskTeach;
	private  SequenceAction seAction;
	private UITeach me;
	public  static final int POINT0 = 0;
	public static final int POINT1 = 1;
	public static final int POINT2 =2;
	public static final int POINT3 = 3;
	public static final int POINT4 = 4;
	public static final int POINT5 = 5;
	public static final int POINT6 = 6;
	public static final int POINT7 = 7;
	public static final int POINT8 = 8;
	public static final int POINT9 = 9;
	public static final int POINT10 = 10;
	public static final int POINT11 = 11;
	public static final int POINT12 = 12;
	public static final int POINT13 = 13;
	public static final int POINT14 = 14;
	public static final int POINT15 = 15;
	public static final int POINT16 = 16;
	public static final int POINT17 = 17;
	public static final int POINT18 = 18;
	public static final int POINT19 = 19;
	public static final int POINT20 = 20;
	public static final int POINT21 = 21;
	public static final int POINT22 = 22;
	public static final int POINT23 = 23;
	public static final int POINT24 = 24;
	public static int POINT50 = 0;
	public static int POINT51 = 0;
	public static int POINT52 = 0;
	public static int rank2Start = 0;
	private static boolean hasTeached = false;
	/**
	 * Static, so it is shared by every UITeach and every CustomAction; any source that sets it
	 * releases whichever step is currently waiting.
	 */
	private static boolean next = false;
	/**
	 * When true, clicks on guided or fuzhi actors don't set next, so the step waits for endCommand
	 * or the teach listener registered by addListener.
	 */
	private boolean isNet=false;
	/**
	 * Returns whether the task with id + 4000 is finished, e.g. id 3 checks task 4003; a missing
	 * task yields false. It also clears the banner when its type is 1 and overwrites the static
	 * hasTeached.
	 */
	public static boolean hasTeach(int id){
		if(GMain.crossInterface.getBannerType() == 1){
			GMain.crossInterface.clearBanner();
		}
		hasTeached = false;
		GTask task = GTask.getTask(id + 4000);
		 if(task != null){
			hasTeached = task.isFinish();
		  }
		return hasTeached;
	}

	@Override
	public void act(float delta) {
		// Reapplied every frame so the tutorial stays after its siblings in the top layer; libGDX
		// appends the actor to the end of the list when 100 is past the sibling count.
		setZIndex(100);
		super.act(delta);
	}

	/**
	 * Ends a mask tween: sets next so the waiting CustomAction returns true, then writes record 0
	 * through GRecord.
	 */
	private Action getEndAction(){
				return new Action(){
					@Override
					public boolean act(float delta) {
						endCommand();
						GRecord.writeRecord(0);
						return true;
					}
				};
	}
	
	/**
	 * Adds itself to the top layer at once; nothing plays until begin, the command methods and end
	 * are called in that order.
	 */
	public UITeach(int pointid){
		
		GStage.addToLayer(GLayer.top, this);
	}

	private boolean isTeach =false;
	/**
	 * Mode read by GuideTeach: 2 makes the three-argument guide show its fuzhi actor, 1 shifts
	 * actor1 23 px left when restored; reverse() resets it to 0.
	 */
	int teshu;
	
	/**
	 * Must run before any command method, since they all append to seAction. Its first step
	 * creates the MaskTeach, starting at alpha 0, that transBg and blackBg later animate, and
	 * clears next so a value left over doesn't release the first wait.
	 */
	public void begin(){
		seAction = new SequenceAction();
		seAction.addAction(new Action(){
			@Override
			public boolean act(float delta) {
				me = UITeach.this;
				maskTeach = new MaskTeach();
				me.addActor(maskTeach);
				next = false;
				isTeach = true;
				return true;
			}
		});
	}
	/**
	 * Sets isNet and starts the sequence without creating a MaskTeach.
	 */
	public void begin(boolean isnet){
		isNet = isnet;
		seAction = new SequenceAction();
		seAction.addAction(new Action(){
			@Override
			public boolean act(float delta) {
				me = UITeach.this;
				next = false;
				isTeach = true;
				return true;
			}
		});
	}
	/**
	 * Appends a caller-made step; it holds the sequence until something sets next.
	 */
	public void newCommand(UITeach.CustomAction ca){
		seAction.addAction(ca);
	}
	
	/**
	 * Fades the mask to alpha 0 over 0.05 s; the mask's end action then sets next, so this step
	 * releases itself without input.
	 */
	public void transBg(){
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				maskTeach.getTransAction();
			}
		});
	}
	
	/**
	 * Same as transBg but fades the mask to alpha 0.7.
	 */
	public void blackBg(){
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				maskTeach.getBlackAction();
			}
		});
	}	
	
	public void blackBg(final float value){
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				maskTeach.getBlackAction(value);
			}
		});
	}	
	
	/**
	 * des2 goes in as the fuzhi argument of the three-argument GuideTeach constructor, not as
	 * actor2, and no teach listener is registered, so only a click advances it.
	 */
	public void pointTo(final Actor des1,final Actor des2){
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				addActor(new GuideTeach(des1, des2,true));
			}
		});
	}
	
	/**
	 * A null target queues nothing, so the sequence has no step for it. The guide also registers a
	 * NetUtil teach listener, which can release the step as well as a click.
	 */
	public void pointTo(final Actor des,final boolean isonly){
		if(des ==null){
			return;
		}
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				GuideTeach teach=new GuideTeach(des);
					teach.addListener();
				addActor(teach);
			}
		});
	}
	
	/**
	 * Same as the one-target form, with a TalkTeach panel built from talkid, talktext and rolePos
	 * attached inside the guide.
	 */
	public void pointTo(final Actor des,final boolean isonly,final int talkid,final String talktext,final int rolePos){
		if(des ==null){
			return;
		}
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				GuideTeach teach=new GuideTeach(des,talkid,talktext,rolePos);
					teach.addListener();
				addActor(teach);
			}
		});
	}
	
	public void pointTo(final Actor des,Actor fuzhi,final boolean isonly){
		pointTo1(des,fuzhi);
	}

	/**
	 * If teshu is 2 when the step runs, the guide shows fuzhiActor in des's place; otherwise it
	 * highlights des itself.
	 */
	public void pointTo1(final Actor des,final Actor fuzhiActor){
		if(des ==null){
			return;
		}
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				GuideTeach teach=new GuideTeach(des,fuzhiActor,true);
					teach.addListener();
				addActor(teach);
			}
		});
	}

	public void pointTo(final Actor des){
		pointTo(des,false);
	}

	/**
	 * This panel gets no click listener and its charactor is forced to 0, so it always slides in
	 * from the left and the step waits for next to be set elsewhere.
	 */
	public void showTalk(final int charactor,final String context,final boolean isShowBag,final int place){
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				addActor(new TalkTeach(charactor, context,isShowBag,place));
			}
		});
	}
	
	/**
	 * Clicking anywhere on this panel plays its exit animation and then sets next; place stays 0,
	 * so the panel is raised 200 px.
	 */
	public void showTalk(final int charactor,final String context){
		seAction.addAction(new UITeach.CustomAction(){
			@Override
			public void handle(float delta) {
				addActor(new TalkTeach(charactor, context));
			}
		});
	}

	/**
	 * Plain timed step; it doesn't consult next.
	 */
	public void delay(float time){
		seAction.addAction(Actions.delay(time));
	}
	
	/**
	 * The sequence is attached only here, so no queued step runs before end is called; the closing
	 * step removes the whole tutorial from the stage.
	 */
	public void end(){
		seAction.addAction(new Action(){
			@Override
			public boolean act(float delta) {
				isTeach = false;
				remove();
				return true;
			}
		});
		addAction(seAction);
	}
	
	public void endCommand(){
		next = true;
	}

	// Runs handle once, then holds the sequence until next is set.
	public abstract static  class CustomAction extends Action{
		
		/**
		 * Clearing next before handle stops a stale true from releasing this step on its first
		 * frame; on later frames it only polls next, and returning true lets the SequenceAction
		 * move on.
		 */
		@Override
		public boolean act(float delta){
			if(first){
				first = false;
				next=false;
				handle(delta);
			}
				return next;
		}
		private boolean first = true;
		public abstract void handle(float delta);
	}

	/**
	 * Base for the tutorial layers, carrying an optional id; its hasTeach does nothing.
	 */
	public  static class CommonTeach extends ManageGroup{
		protected boolean isEnd=false;
		private int id;
		
		public CommonTeach(){}
		public CommonTeach(int id){
			this.id=id;
		}

		public void setId(int id){
			this.id=id;
		}
		
		public int getId(){
			return id;
		}
		
		public void hasTeach(){
		
		}
	}
	
	/**
	 * Dimming layer built from a mask image; it starts at alpha 0 so nothing darkens until blackBg
	 * runs.
	 */
	class MaskTeach extends CommonTeach{
		private Actor mask = CommonUtils.createImgMask(1);
		public MaskTeach(){
			CommonUtils.setAlpha(this, 0);
			this.addActor(mask);
		}
		
		/**
		 * Every mask tween ends with getEndAction, which releases the waiting step.
		 */
		public void getTransAction(){
			this.addAction(Actions.sequence(Actions.alpha(0, 0.05f), getEndAction()));
		}
		public void getBlackAction(){
			this.addAction(Actions.sequence(Actions.alpha(0.7f, 0.05f),  getEndAction()));
		}
		
		public void getBlackAction(float alphas){
			this.addAction(Actions.sequence(Actions.alpha(alphas, 0.05f),  getEndAction()));
		}
	}
	
	/**
	 * Highlights a target by moving it out of its parent into this group, which sits above the
	 * mask, and adds a finger particle on it. The saved parents, z indexes and local positions let
	 * reverse() put everything back when the guide ends.
	 */
	class GuideTeach extends CommonTeach{
		private float originX;
		private float originY;
		private int tmpZIndex1;
		private Group tmpParent1;
		private Actor actor1;
		private int tmpZIndex2;
		private Group tmpParent2;
		private Actor actor2,fuzhi;
		private float originX2;
		private float originY2;
		private GParticleSprite pFinger;
		
		public GuideTeach(Actor des,int talkid,String talktext,int rolePos){
			this.actor1 = des;
			tiCeng();
			initlisteners();
			initParticles();
			addActor(new TalkTeach(talkid, talktext, true,rolePos));
		}
		
		public GuideTeach(Actor des1,Actor des2){
			this.actor1 = des1;
			this.actor2 = des2;
			tiCeng();
			initlisteners();
			initParticles();
		}
		
		public GuideTeach(final Actor des,Actor fuzhi,boolean needfuzhi){
			this.actor1 = des;
			this.fuzhi=fuzhi;
			tiCeng();
			initlisteners();
			if(UITeach.this.isTeshu()!=2){
				initParticles();
			}else{
				// des is actor1, which tiCeng has already moved into this group with stage
				// coordinates, so fuzhi lands on the target's on-screen position.
				fuzhi.setPosition(des.getX(), des.getY());
				fuzhi.addListener(new ClickListener(){

					@Override
					public void clicked(InputEvent event, float x, float y) {
						reverse();
						remove();
						if(!isNet){
							next=true;
						}
						// actor1 and des are the same actor here, so both checks touch one actor.
						if(actor1 instanceof HouseItem){
							actor1.setVisible(true);
						}
						if(des instanceof HouseItem){
							des.setVisible(true);
						}
						super.clicked(event, x, y);
					}
					
				});
				
				if(actor1 instanceof HouseItem){
					actor1.setVisible(false);
				}
				if(des instanceof HouseItem){
					des.setVisible(false);
				}
				addActor(fuzhi);
				initParticles_temp();
			}
		}
		
		public GuideTeach(Actor des){
			this.actor1 = des;
			tiCeng();
			initlisteners();
			initParticles();
		}


		
		/**
		 * Lets a network teach message finish the guide: it sets next, restores the lifted actors
		 * and removes the guide.
		 */
		public void addListener(){
			NetUtil.Request.addTeachListener(new NetUtil.TeachListener(){

				@Override
				public void doSomthing() {
					next = true;
					reverse();
					remove();
				}
			});
		}
		
		/**
		 * Anchors the finger particle on actor1 with zero offset.
		 */
		private void initParticles(){
			pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
			
			addActor(pFinger);
			CommonUtils.setParticleState(actor1, pFinger, 0, 0);
		}

		/**
		 * Same particle, anchored to fuzhi instead.
		 */
		private void initParticles_temp(){
			pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
			
			addActor(pFinger);
			CommonUtils.setParticleState(this.fuzhi, pFinger, 0, 0);
		}
		
		private void initlisteners(){
			actor1.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Detaches itself first so later clicks on the restored actor skip this
					// handler; the parent check then drops a guide another path already removed,
					// so reverse does not run twice.
					actor1.removeListener(this);
					if(GuideTeach.this.getParent() == null){
						return;
					}
					reverse();
					remove();
					if(!isNet){
						next=true;
					}
					super.clicked(event, x, y);
				}
				
			});
		}
		
		// Lifts actor1 (and actor2) into this group at their stage position.
		private void tiCeng() {
			
			// Saved so reverse() can reinsert actor1 at the same parent and z index.
			tmpZIndex1 = actor1.getZIndex();
			tmpParent1 = actor1.getParent();
			
			Actor tempActor = actor1;
			originX = actor1.getX();
			originY = actor1.getY();
			
			float tempOriginX = originX;
			float tempOriginY = originY;
			
			// Adds each ancestor's x and y up to the stage root, e.g. an actor at (10, 5) in a
			// group at (100, 200) on the root gives (110, 205). actor1 must be on the stage, and
			// ancestor scale and rotation are not applied.
			while(!tempActor.getParent().equals(GStage.getStage().getRoot())){

				tempOriginX += tempActor.getParent().getX();
				tempOriginY += tempActor.getParent().getY();
				
				tempActor = tempActor.getParent();
				
			}
			
			// addActor takes actor1 out of its old parent, so from here it draws and takes input
			// as a child of this guide.
			addActor(actor1);
			actor1.setPosition(tempOriginX, tempOriginY);
			
			
			if(actor2 != null){
				tmpZIndex2 = actor2.getZIndex();
				tmpParent2 = actor2.getParent();
				originX2 = actor2.getX();
				originY2 = actor2.getY();
				
				addActor(actor2);
				// actor2 is placed at actor1's stage position, not its own.
				actor2.setPosition(tempOriginX, tempOriginY);
			}
		}
		
		protected void reverse(){
			tmpParent1.addActor(actor1);
			actor1.setZIndex(tmpZIndex1);
			actor1.setPosition(originX, originY);
			// Mode 1 leaves actor1 23 px left of where it started.
			if(isTeshu()==1){
				actor1.moveBy(-23, 0);
			}
			
			if(actor2 != null){
				tmpParent2.addActor(actor2);
				actor2.setZIndex(tmpZIndex2);
				actor2.setPosition(originX2, originY2);
			}
			// Clearing the mode makes it apply to this one guide only.
			UITeach.this.setTeshu(0);
		}
	}
	
	/**
	 * Full-screen speech panel: a background image, a 320-wide label over it and a role image,
	 * sliding in from a side picked by charactor.
	 */
	class TalkTeach extends CommonTeach{
		private Image imgTalikngBg;
		private Label talking;
		private Image imgRole;
		private int charactor;
		private int place;
		private TextureAtlas ATLAS;
		
		public TalkTeach(int role,String context,boolean isEnd,int rolePos){
			CommonUtils.fullScreen(this);
			this.charactor = role;
			// Overrides role with 0, so this form always slides in from the left, with transX at
			// -200.
			charactor=0;
			this.place=rolePos;
			initRes();
			initimgBG();
			setTxt(context);
			initRole();
			initParticles();
			initActions();
			}
		
		/**
		 * Keeps charactor and leaves place at 0; only this form adds a click listener and enables
		 * touch.
		 */
		public TalkTeach(int role,String context){
			CommonUtils.fullScreen(this);
			this.charactor = role;
			
			initRes();
			initimgBG();
			setTxt(context);
			initRole();
			initParticles();
			initActions();
			initListener();
			setTouchable(Touchable.enabled);
			}
		
		private void initListener(){
			this.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					float transX;
					// Exit direction: charactor 0 moves everything 400 px left, any other value
					// 400 px right.
					if(charactor != 0){
						transX = 400;
					}else{
						transX = -400;
					}
					
					imgRole.addAction(Actions.parallel(Actions.fadeOut(0.3f), Actions.moveBy(transX, 0, 0.3f, Interpolation.swingIn)));
					CommonUtils.setOrigin(talking, 0, 0);
					
					imgTalikngBg.addAction(Actions.sequence(Actions.delay(0.1f),Actions.parallel(Actions.moveBy(transX, 0, 0.3f, Interpolation.swingIn),Actions.fadeOut(0.3f, Interpolation.pow5In))));
				// The label's sequence is the longest (0.1 + 0.3 + 0.1 = 0.5 s against 0.4 s for
				// the background), so it sets next and removes the panel once every tween has
				// finished.
				talking.addAction(Actions.sequence(Actions.delay(0.1f),Actions.parallel(Actions.moveBy(transX, 0, 0.3f, Interpolation.swingIn),Actions.fadeOut(0.3f, Interpolation.pow5In)),Actions.delay(0.1f),new Action() {
				@Override
				public boolean act(float delta) {
					next=true;
					dismiss();
					return true;
				}
			}));
					super.clicked(event, x, y);
				}
				
			});
		}
		
		private void initParticles(){
		}
		
		private void initRes(){
			ATLAS = GAssetsManager.getTextureAtlas("ui/ui_jiaoxue.pack");
			// Registers the atlas path with DisposeTools for later disposal.
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_jiaoxue.pack");
		}
		
		private void initimgBG(){
			imgTalikngBg = new Image(ATLAS.findRegion("6"));
			this.addActor(imgTalikngBg);
			  CoordTools.centerTo(this, imgTalikngBg);
			  imgTalikngBg.setScale(0.95f,0.6f);
			  CoordTools.MarginInnerBottomTo(this, imgTalikngBg, 330);
			  // place 0 raises the panel 200 px, 1 leaves it level, 2 raises it 300 px; these
			  // three also shift it 70 px right, and other values get no offset.
			  switch(place){
			  case 0:
				  imgTalikngBg.moveBy(70,200);
				  break;
			  case 1:
				  imgTalikngBg.moveBy(70,0);
				  break;
			  case 2:
					imgTalikngBg.moveBy(70,300);
					break;
			  }
		}

		private void initRole(){
			TextureRegion tr = ATLAS.findRegion("10");
			// Filtering is set on the atlas page texture, so every region on that page is drawn
			// with linear filtering.
			tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			imgRole=new Image(tr);
			this.addActor(imgRole);
			imgRole.setScale(0.5f);
			CoordTools.MarginScreenRight(imgRole, 0);    //这里是对齐位置 左右两侧的

			 CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
			 // setZIndex reinserts the role at the background's index, pushing the background and
			 // label up one, so the role draws behind both; [bg, label, role] becomes [role, bg,
			 // label].
			 imgRole.setZIndex(imgTalikngBg.getZIndex());
			 imgRole.moveBy(-100, 370);
		}
		
		/**
		 * Needs imgTalikngBg to exist, since the label is placed at 30, 22 relative to it; returns
		 * this for chaining.
		 */
		public TalkTeach setTxt(String s){
			talking=CommonUtils.getTextBitmap(s, Color.WHITE,1);
			talking.setWidth(320);
			talking.setAlignment(Align.topLeft);
			this.addActor(talking);
			 CoordTools.locateTo(imgTalikngBg, talking, 30, 22);
			return this;
		}

		@Override
		public void act(float arg0) {
			  super.act(arg0);
		}
		
		/**
		 * Starts each element transX away (charactor 0 gives -200, others +200) at alpha 0 and
		 * slides it back over 0.3 s; the role waits 0.2 s and overshoots with swingOut.
		 */
		protected void initActions(){
			float transX;
			if(charactor != 0){
				transX = 200;
			}else{
				transX = -200;
			}
			imgTalikngBg.moveBy(transX, 0);
			CommonUtils.setAlpha(imgTalikngBg, 0);
			imgTalikngBg.addAction(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(-transX, 0, 0.3f)));
			talking.moveBy(transX, 0);
			CommonUtils.setAlpha(talking, 0);
			talking.addAction(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(-transX, 0, 0.3f)));

			imgRole.moveBy(transX, 0);
			CommonUtils.setAlpha(imgRole, 0);
			imgRole.addAction(Actions.sequence(Actions.delay(0.2f),Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(-transX, 0, 0.3f, Interpolation.swingOut))));
			
		}
		
		public void dismiss(){
			remove();
		}
		}
	

	/**
	 * Returns the mode value that GuideTeach reads.
	 */
	public int isTeshu() {
		return teshu;
	}

	public void setTeshu(int teshu) {
		this.teshu = teshu;
	}
}
