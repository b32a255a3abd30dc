/*
 * Turns one battle-script order into a libGDX Action that a scripted actor runs. parseAction
 * splits the comma-separated arguments into the static curOrder array, and the get* readers
 * convert its entries by position. They are therefore only meaningful during a parseAction call,
 * and each call replaces the previous arguments. Movement, size, scale, rotation, colour, alpha,
 * touch and visibility orders map to libGDX Actions factories. Game orders become GSimpleAction
 * steps whose act casts the target to Flyer (or Boss) and returns true when done, or Runnable
 * steps that touch scene, sound or tutorial state. Tutorial orders go to Teach, and an unknown
 * order name yields null.
 */
package com.norsatia.cyvidex.core.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.cyvidex.core.action.exAction.GArcMoveByAction;
import com.norsatia.cyvidex.core.action.exAction.GArcMoveToAction;
import com.norsatia.cyvidex.core.action.exAction.GOriginAction;
import com.norsatia.cyvidex.core.action.exAction.GSimpleAction;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GTools;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 *          战斗脚本解析器
 */
public class GActionList {
	/**当前加载的指令*/
	private static String[] curOrder;
	
	/**插值器列表,序号为插值器在脚本中的下标，负数表示默认插值器(linear)*/
	public static Interpolation[] list = {
		null,
		Interpolation.linear			,	Interpolation.fade			,Interpolation.pow2			,Interpolation.pow2In			,Interpolation.pow2Out			,
		Interpolation.pow3			,Interpolation.pow3In			    ,Interpolation.pow3Out		,Interpolation.pow4			 ,Interpolation.pow4In 			,
		Interpolation.pow4Out			,Interpolation.pow5			  ,Interpolation.pow5In     	,Interpolation.pow5Out		   ,Interpolation.sine  			,
		Interpolation.sineIn			,Interpolation.sineOut		 ,Interpolation.exp10			,Interpolation.exp10In		    ,Interpolation.exp10Out		 ,
		Interpolation.exp5			,Interpolation.exp5In			,Interpolation.exp5Out 	 	,Interpolation.circle			 ,Interpolation.circleIn 		    ,
		Interpolation.circleOut		,Interpolation.elastic		,Interpolation.elasticIn		,Interpolation.elasticOut		, Interpolation.swing			    ,
		Interpolation.swingIn			 ,Interpolation.swingOut		,Interpolation.bounce			, Interpolation.bounceIn		 ,Interpolation.bounceOut   		
	};
	
	/**
	 * 添加一个特效
	 * @param name		特效名称
	 * @param x			偏移X
	 * @param y			偏移Y
	 * @return
	 */
	private static Action addEffect(final String name, final int x, final int y) {
		// The particle is looked up by name and placed once, when the step runs, in the foreground
		// particle layer. It does not track the flyer afterwards, unlike addFollowEffect. Example:
		// a flyer at (100, 200) with x=10, y=-5 puts the effect at (110, 195).
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor target) {
				Flyer flyer = (Flyer) target;
				Group pEffectFG = GScene.getPEffectFG();
				GParticleSprite particleSprite = GData.getParticleSprite(name);
				particleSprite.setPosition(flyer.getX() + x, flyer.getY() + y);
				pEffectFG.addActor(particleSprite);
				return true;
			}
			
			@Override
			public String toString() {
				return "addEffect";
			}
		});
	}
	
	/**
	 * 添加一个跟随本体的特效
	 * @param name		特效名称
	 * @param group		特效所在的层
	 * @param x			偏移X
	 * @param y			偏移Y
	 * @param flag		特效标识，用于重复检查和删除
	 * @return
	 */
	private static Action addFollowEffect(final String name, final Group group, final int x, final int y, final String flag) {
		// The layer group and flag are fixed when parseAction builds the step. The sprite is
		// fetched by name each time act runs, and attaching and tracking are left to
		// Flyer.addFollowEffect.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).addFollowEffect(GData.getParticleSprite(name), group, x, y, flag);
				return true;
			}
			
			@Override
			public String toString() {
				return "addFollowEffect";
			}
		});
	}
	
	/**
	 * Boss切换AI
	 * @param ai	AI名称
	 * @return
	 */
	private static Action bossAI(final String ai) {
		// The target is cast to Boss, so this order only works in scripts run on a Boss actor; any
		// other actor throws ClassCastException when the step runs.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor target) {
				((Boss)target).changeAI(ai);
				return true;
			}
			
			@Override
			public String toString() {
				return "bossAI";
			}
		});
	}
	
	/**
	 * 改变动画
	 * @param animName		动画名
	 * @param playMode		动画播放模式
	 * @return
	 */
	private static Action changeAnimation(final String animName, final byte playMode) {
		// The play mode arrives already narrowed to a byte by parseAction.
		return GSimpleAction.simpleAction(new ChangeAnimationAction(animName, playMode));
	}
	
	/**
	 * 改变身份
	 * @param isFriend	是否为Flyer设置为战友身份
	 * @return
	 */
	private static Action changeFriend(final boolean isFriend) {
		// One-shot step: it flips the flyer's friend flag and completes at once.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).setFriend(isFriend);
				return true;
			}
			
			@Override
			public String toString() {
				return "changeFriend";
			}
		});
	}
	
	/**
	 * 判定血量百分比
	 * @param value	给定血量百分比
	 * @return		checkHpPer返回true时动作结束
	 */
	private static Action checkHp(final int value) {
		// act returns checkHpPer's result directly, so the step completes only once that check
		// passes for the given percentage; until then the script stays on this step.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				Flyer flyer = (Flyer) target;
				return flyer.checkHpPer(value);
			}
			
			@Override
			public String toString() {
				return "checkHp";
			}
		});
	}
	
	/**
	 * 动作结束处理，为true时同时清零Flyer的空闲等待时间
	 * @return
	 */
	public static Action finish(boolean isEnd) {
		// With isEnd false, this is a libGDX RunnableAction that calls the empty finish() and
		// completes immediately. With isEnd true, it is a Flyer step that also resets the flyer's
		// free wait time to 0. Both branches complete in a single act.
		if (!isEnd) {
			return Actions.run(new Runnable() {
				@Override
				public void run() {
					GActionList.finish();
				}
			});
		} else {
			return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
				
				@Override
				public boolean act(float delta, Actor target) {
					GActionList.finish();
					((Flyer)target).setFreeWaitTime(0);
					return true;
				}
			});
		}
	}
	
	/**
	 * 动作执行结束处理，空实现
	 */
	public static void finish() {
	}
	
	/**
	 * 获取给定指令中的布尔值
	 * @param pos	指令中要获取的指令需要的位置从0开始
	 * @return		给定指令中的布尔值，如果值为0，返回true，如果值为1，返回false，
	 * 				否则按标准方式转换返回。
	 */
	private static boolean getBool(int pos) {
		// Script booleans use "0" for true and "1" for false. Any other text goes to
		// Boolean.parseBoolean, which is true only for "true" in any letter case, so "yes" or "2"
		// read as false.
		if (curOrder[pos].equals("0")) {
			return true;
		} else if (curOrder[pos].equals("1")) {
			return false;
		} else {
			return Boolean.parseBoolean(curOrder[pos]);
		}
	}
	
	/**
	 * 获取颜色，如果指定的序号中的数小于0，则返回Color.WHITE，否则返回Color.RED
	 * @param pos
	 * @return
	 */
	private static Color getColor(int pos) {
		// Only the sign matters: -1 gives WHITE, while 0 or 5 give RED. Non-numeric text throws
		// NumberFormatException.
		if (Integer.parseInt(curOrder[pos]) < 0) {
			return Color.WHITE;
		} else {
			return Color.RED;
		}
	}
	
	/**
	 * 返回当前下标的浮点数
	 * @param pos		给定的下标
	 */
	private static float getFloat(int pos) {
		// Like every reader here, this indexes the curOrder set by the current parseAction. A
		// missing argument throws ArrayIndexOutOfBoundsException, and text that is not a number
		// throws NumberFormatException.
		return Float.parseFloat(curOrder[pos]);
	}

	/**
	 * 返回当前下标的整数
	 * @param pos		给定的下标
	 */
	private static int getInt(int pos) {
		int toInt = Integer.parseInt(curOrder[pos]);
		return toInt;
	}

	/**
	 * 返回当前下标的差值器
	 * @param pos		给定的下标
	 * @return
	 */
	private static Interpolation getInterpolation(int pos) {
		// The number indexes the list table directly: 1 is linear, 3 is pow2, 5 is pow2Out and 35
		// is bounceOut. Entry 0 is null and negatives return null, which libGDX temporal actions
		// treat as linear progress. Values above 35 throw ArrayIndexOutOfBoundsException.
		int toInt = Integer.parseInt(curOrder[pos]);
		if (toInt >= 0) {
			return list[toInt];
		} else {
			return null;
		}
	}

	/**
	 * 返回当前下标的字符串
	 * @param pos		给定的下标
	 */
	private static String getString(int pos) {
		return curOrder[pos];
	}

	/**
	 * 返回当前下标的触摸状态,下标值为负数时返回Touchable.disabled
	 * @param pos		给定的下标
	 */
	private static Touchable getTouchable(int pos) {
		// Position in this array is the script value: 0 is enabled, 1 is disabled and 2 is
		// childrenOnly.
		Touchable[] datas = {
			Touchable.enabled,
			Touchable.disabled,
			Touchable.childrenOnly
		};
		
		int toInt = Integer.parseInt(curOrder[pos]);
		// Negative values fall back to disabled; 3 or more throws ArrayIndexOutOfBoundsException.
		if (toInt >= 0) {
			return datas[toInt];
		} else {
			return Touchable.disabled;
		}
	}
	
	/**
	 * 只开启指定序号的受击区域，其余关闭
	 * @param hitArea	受击区域数组序号，序号从0开始
	 * @return
	 */
	private static Action hitArea(final int[] hitArea) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				Flyer flyer = (Flyer) target;
				
				// The new mask starts all false and is sized to the flyer's hit areas, so every
				// area not listed ends up disabled.
				boolean[] enabtleAreas = new boolean[flyer.getHitArea().length];
				for (int i = 0; i < hitArea.length; i++) {
					// Indices at or past the mask length are skipped. Example: areas {0, 2, 5} on
					// a flyer with 3 areas give [true, false, true].
					if (hitArea[i] < enabtleAreas.length) {
						enabtleAreas[hitArea[i]] = true;
					}
				}
				
				flyer.setEnableArea(enabtleAreas);
				
				return true;
			}
			
			@Override
			public String toString() {
				return "hitArea";
			}
		});  
		
	}
            
	/**
	 * 锁定用户生命值
	 * @param hp 锁定的生命值
	 * @return
	 */
	private static Action lockUserHP(final int hp) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				// This acts on the scene's user plane, not on the actor running the script, and
				// completes immediately.
				GScene.getUserPlane().setLockHP(hp);
			}
		});
	}
                                                                                                                                                       	
	/**
	 * 播放指定的音乐
	 * @param name		音乐名称
	 * @param looping	循环
	 * @param isPause	正在播放时暂停
	 * @return
	 */
	private static Action musicAction(String name, final boolean looping, final boolean isPause) {
		// The music asset is fetched when the script is parsed, not when the step runs; if the
		// lookup gives null, the step does nothing.
		final Music music = GAssetsManager.getMusic(name);
		return Actions.run(new Runnable() {

			@Override
			public void run() {
				if (music != null) {
					music.setLooping(looping);
					// Looping is applied first in every case. If isPause is set and the music is
					// playing, it pauses. Otherwise it plays, including when isPause is set but
					// the music is stopped.
					if (isPause && music.isPlaying()) {
						music.pause();
					} else {
						music.play();
					}
				}
			}
		});
	}

	/**
	 * 设置下一个动画
	 * @param name		动画名
	 * @return
	 */
	private static Action nextAnimation(final String name) {
		// One-shot step: it only records the animation to use next, and Flyer decides when to
		// switch.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).setNextAnimation(name);
				return true;
			}
			
			@Override
			public String toString() {
				return "nextAnimation";
			}
		});
	}
		
	/**
	 * 执行给定指令
	 * @param order		指令，[0]为指令名称，[1]为逗号分隔的指令内容
	 * @return
	 */
	public static Action parseAction(String[] order) {
		
		// Stays null when no branch below matches the order name.
		Action ret = null;
		
		String orderName = order[0];
		// This must precede every get* call below, because they all read curOrder by position.
		curOrder = GTools.splitString(order[1], ",");
		if (orderName.equals("sizeTo")) {
			// These four take two floats, a duration and an interpolation index. Example: moveTo
			// with "100,50,0.5,5" moves to (100, 50) over 0.5 seconds using pow2Out.
			ret = Actions.sizeTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (orderName.equals("sizeBy")){
			ret = Actions.sizeBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (orderName.equals("moveTo")) {
			ret = Actions.moveTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (orderName.equals("moveBy")) {
			ret = Actions.moveBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (orderName.equals("arcMoveTo")) {
			// Arc moves take five floats and read the interpolation index from position 5 instead
			// of 3.
			ret = GArcMoveToAction.arcMoveTo(getFloat(0), getFloat(1), getFloat(2), 
					getFloat(3), getFloat(4), getInterpolation(5));
		} else if (orderName.equals("arcMoveBy")) {
			ret = GArcMoveByAction.arcMoveBy(getFloat(0), getFloat(1), getFloat(2),
					getFloat(3), getFloat(4), getInterpolation(5));
		} else if (orderName.equals("scaleTo")) {
			ret = Actions.scaleTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (orderName.equals("scaleBy")) {
			ret = Actions.scaleBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (orderName.equals("rotateTo")) {
			// Rotations take an angle and a duration, with the interpolation index at position 2.
			ret = Actions.rotateTo(getFloat(0), getFloat(1), getInterpolation(2));
		} else if (orderName.equals("rotateBy")) {
			ret = Actions.rotateBy(getFloat(0), getFloat(1), getInterpolation(2));
		} else if (orderName.equals("color")) {
			// Only the sign of argument 0 is used, so this can tint only to WHITE or to RED.
			ret = Actions.color(getColor(0), getFloat(1), getInterpolation(2));
		} else if (orderName.equals("alpha")) {
			//alpha值在0.0~1.0之间
			ret = Actions.alpha(getFloat(0), getFloat(1), getInterpolation(2));
		} else if (orderName.equals("delay")) {
			ret = Actions.delay(getFloat(0));
		} else if (orderName.equals("touchable")) {
			ret = Actions.touchable(getTouchable(0));
		} else if (orderName.equals("visible")) {
			ret = Actions.visible(getBool(0));
		} else if (orderName.equals("originTo")) {
			ret = GOriginAction.originAtPoint(getFloat(0), getFloat(1));
		} else if (orderName.equals("originToAnchor")) {
			ret = GOriginAction.originAtAnchor(getInt(0));
		} else if (orderName.equals("shoot")) {
			// Every argument from position 0 on is read as a shooter index by GMath.toIntArray.
			ret = shoot(GMath.toIntArray(curOrder, 0));
		} else if (orderName.equals("shootAll")) {
			ret = shootAll();
		} else if (orderName.equals("stop")) {
			ret = stop(GMath.toIntArray(curOrder, 0));
		} else if (orderName.equals("stopAll")) {
			ret = stopAll();
		} else if (orderName.equals("checkHp")) {
			ret = checkHp(getInt(0));
		} else if (orderName.equals("changeAnimation")){
			// The play mode is cast to byte, so values above 127 wrap to negative.
			ret = changeAnimation(getString(0), (byte)getInt(1));
		} else if (orderName.equals("nextAnimation")) {
			ret = nextAnimation(getString(0));
		} else if (orderName.equals("bossAI")) {
			ret = bossAI(getString(0));
		} else if (orderName.equals("changeHit")) {
			// Every argument is read as a hit-area index; all areas not listed are switched off.
			int[] enabledHit = GMath.toIntArray(curOrder, 0);
			ret = hitArea(enabledHit);
		} else if (orderName.equals("addEffect")) {
			ret = addEffect(getString(0), getInt(1), getInt(2));
		} else if (orderName.equals("addFollowEffect")){
			// Argument layout: particle name, layer number, x offset, y offset, flag. The literal
			// text "null" for the flag becomes a Java null.
			String particle = getString(0);
			int layer = getInt(1);
			int x = getInt(2);
			int y = getInt(3);
			String flag = getString(4);
			if ("null".equals(flag)) {
				flag = null;
			}
			Group g = null;
			// Layer 0 is PEffectBG, 1 is EffectBG and 3 is EffectFG. Layer 2 and any other value
			// use PEffectFG, so layer 7 also lands in PEffectFG.
			switch (layer) {
			case 0: g = GScene.getPEffectBG(); break;
			case 1: g = GScene.getEffectBG(); break;
			case 3: g = GScene.getEffectFG(); break;
			case 2: default: g = GScene.getPEffectFG(); break;
			}
			ret = addFollowEffect(particle, g, x, y, flag); 
		} else if (orderName.equals("removeFollowEffect")) {
			ret = removeFollowEffect(getString(0));
		} else if (orderName.equals("userBullet")) {
			ret = userBullet(getBool(0));
		} else if (orderName.equals("setCanShoot")) {
			ret = setCanShoot(getBool(0));
		} else if (orderName.equals("waitCanShoot")){
			ret = waitCanShoot();
		} else if (orderName.equals("waitShootOver")) {
			ret = waitShootOver();
		} else if (orderName.equals("percent")) {
			ret = percent(getInt(0));
		} else if (orderName.equals("finish")) {
			ret = finish(getBool(0));
		} else if (orderName.equals("sound")) {
			ret = soundAction(getString(0));
		} else if (orderName.equals("music")) {
			ret = musicAction(getString(0), getBool(1), getBool(2));
		} else if (orderName.equals("teach")) {
			ret = Teach.teach(getInt(0));
		} else if (orderName.equals("talk")) {
			// Argument 1 is the act id and argument 2 the display name. "auto" replaces the name
			// with the string resource "faceName" plus the id, so id 3 reads faceName3.
			int actId = getInt(1);
			String actName = getString(2);
			if (actName.equals("auto")) {
				actName = GStrRes.valueOf("faceName" + actId).get();
			}
			ret = Teach.talk(getInt(0), actId, actName, getString(3));
		} else if (orderName.equals("checkBossHp")) {
			ret = Teach.checkBossHp(getInt(0));
		} else if (orderName.equals("pause")) {
			ret = Teach.pause(getBool(0));
		} else if (orderName.equals("flyIn")) {
			// setFlyId runs here at parse time, not when the returned step later executes.
			ret = Teach.flyIn();
			Teach.setFlyId(getInt(0));//设置飞入id
		} else if (orderName.equals("flyOut")) {
			ret = Teach.flyOut(getInt(0));
		} else if (orderName.equals("burst")) {
			ret = Teach.burst(getInt(0));
		} else if (orderName.equals("waitTeach")) {
			ret = waitTeach();
		} else if (orderName.equals("checkUserHP")) {
			ret = Teach.checkUserHp(getInt(0));
		} else if (orderName.equals("lockUserHP")) {
			ret = lockUserHP(getInt(0));
		} else if (orderName.equals("changeFriend")) {
			ret = changeFriend(getBool(0));
		}
		// A null return means the order name was not recognised.
		return ret;
	}

	/**
	 * Each act draws a number from 0 to 99 and finishes when per is larger. Example: per 30
	 * finishes on a given call with probability 30/100; per 0 or less never finishes, and per 100
	 * or more finishes on the first call.
	 */
	private static Action percent(final int per) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor target) {
				int random = MathUtils.random(0, 99);
				return per > random;
			}
			
			@Override
			public String toString() {
				return "percent";
			}
		});
	}
	
	/**
	 * 删除跟随效果
	 * @param flag		跟随效果标识
	 * @return
	 */
	private static Action removeFollowEffect(final String flag) {
		// One-shot step: it removes the follow effect registered under this flag through
		// Flyer.removeFollowEffect.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).removeFollowEffect(flag);
				return true;
			}
		});
	}
	
	
	/**
	 * One-shot step: it sets the flyer's canShoot flag that shoot, shootAll, waitCanShoot and
	 * waitShootOver all check.
	 */
	private static Action setCanShoot(final boolean canShoot) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).setCanShoot(canShoot);
				return true;
			}
			
			@Override
			public String toString() {
				return "setCanShoot";
			}
		});
	}
	
	/**
	 * 执行指定的开火器
	 * @return 如果当前不能射击，则返回false
	 */
	public static Action shoot(final int... shooter) {
		// When canShoot is false, nothing is fired and act returns false, so the step stays
		// unfinished.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				Flyer flyer = (Flyer) target;
				if (flyer.isCanShoot()) {
					flyer.startShoot(shooter);
					return true;
				}
				return false;
			}
			
			@Override
			public String toString() {
				return "shoot";
			}
		});
	}
	
	/**
	 * 执行全部开火器
	 * @return 如果当前不能射击就返回false,否则返回true
	 */
	private static Action shootAll() {
		// Same gate as shoot, but startShoot is called with no indices.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				Flyer flyer = (Flyer) target;
				if (flyer.isCanShoot()) {
					flyer.startShoot();
					return true;
				}
				return false;
			}
			
			@Override
			public String toString() {
				return "shootAll";
			}
		});
	}
	
	/**
	 * 播放指定的音效
	 * @param name	音效名
	 * @return
	 */
	private static Action soundAction(final String name) {
		return Actions.run(new Runnable() {
			
			@Override
			public void run() {
				GSound.playSound(name);
			}
		});
	}
	
	/**
	 * 停止执行指定下标的开火器
	 * @param shooter
	 */
	private static Action stop(final int... shooter) {
		// Stopping is not gated on canShoot, so this always completes on its first act.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).stopShoot(shooter);
				return true;
			}
			
			@Override
			public String toString() {
				return "stop";
			}
		});
	}
	
	/**
	 * 停止所有开火器
	 */
	private static Action stopAll() {
		// Calls stopShoot with no indices, and completes on its first act.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				((Flyer)target).stopShoot();
				return true;
			}
			
			@Override
			public String toString() {
				return "stopAll";
			}
		});
	}
	
	/**
	 * 设置玩家飞机是否射击，冲刺关卡中不做处理
	 * @param isStart 是否开始射击
	 * @return
	 */
	private static Action userBullet(final boolean isStart) {
		// This acts on the scene's user plane, not on the script target. It does nothing in rush
		// maps.
		return Actions.run(new Runnable() {
			
			@Override
			public void run() {
				UserPlane userPlane = GScene.getUserPlane();
				if (GMap.isRush()) {
					return;
				} else {
					userPlane.setCanShoot(isStart);
					// Enabling also starts shooting at once. Disabling only clears canShoot and
					// does not call stopShoot.
					if (isStart) {
						userPlane.startShoot();
					}
				}
			}
			
			@Override
			public String toString() {
				return "userBullet";
			}
		});
	}
	
	/**
	 * 等待canShoot为true
	 */
	private static Action waitCanShoot() {
		// Completes on the first act in which the flyer's canShoot flag is true.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor target) {
				return ((Flyer)target).isCanShoot();
			}
			
			@Override
			public String toString() {
				return "waitCanShoot";
			}
		});
	}
	
	/**
	 * 等待逻辑射击结束
	 */
	private static Action waitShootOver(){
		// Both conditions must hold: shooting is allowed and no shoot is in progress.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				Flyer flyer = (Flyer) target;
				return flyer.isCanShoot() && !flyer.isShooting();
			}
			
			@Override
			public String toString() {
				return "waitShootOver";
			}
		});
	}
	/**
	 * 等待教学结束
	 * @return
	 */
	public static Action waitTeach(){
		// This overrides act(delta) directly and never casts the target, so it works on any actor.
		// Following the libGDX Action contract, it completes once Teach.isTeach() turns false.
		return new GSimpleAction() {
			@Override
			public boolean act(float delta) {
				return !Teach.isTeach();
			}
		};
	}
}
