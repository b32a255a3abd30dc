/*
 * Covers the view with a grey 0.7-alpha mask and plays a scripted dialogue through a Teach actor,
 * built as one action sequence of talk steps separated by 0.2s delays. The two- and three-line
 * constructors alternate speakers starting with slot 0, while the varargs constructor lets the
 * caller pick who speaks first. dismiss ends the Teach dialogue before removing the group.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;

@Deprecated
public class TalkTeachGroup extends TeachGroup {
	
	private Teach talkGroup;
	private Image imgMask;
	
	public TalkTeachGroup(String s1, String s2) {
		initMask();
		talkGroup = new Teach();
		talkGroup.initTeach(
				Actions.sequence(
						Teach.talk(0, 0, "琉璃", s1),
						Actions.delay(0.2f),
						Teach.talk(1, 1, "克丽丝", s2)
				)
		);
		addActor(talkGroup);
	}

	/**
	 * 三句对话，琉璃与克丽丝交替
	 * @param s1
	 * @param s2 
	 * @param s3
	 */
	public TalkTeachGroup(String s1, String s2, String s3) {
		initMask();
		talkGroup = new Teach();
		talkGroup.initTeach(
				Actions.sequence(
						Teach.talk(0, 0, "琉璃", s1),
						Actions.delay(0.2f),
						Teach.talk(1, 1, "克丽丝", s2),
					    Actions.delay(0.2f),
					    Teach.talk(0, 0, "琉璃", s3)
				)
		);
		addActor(talkGroup);
	}
	
	/**
	 * 初始化自定义内容后 ,传递数组
	 * @param isFirst 为0时琉璃先说，否则克丽丝先说
	 * @param arr 对话内容
	 */
	public TalkTeachGroup(int isFirst, String ...arr){
		// isFirst 0 gives even indices to the slot-0 speaker and odd ones to slot 1; any other
		// value swaps them. E.g. isFirst 0 with three lines yields slots 0, 1, 0, each followed by
		// a 0.2s delay, including one after the last line.
		initMask();
		talkGroup = new Teach();
		SequenceAction array = new SequenceAction();
		
		for (int i = 0; i < arr.length; i++) {
			
			if (isFirst != 0) {
				if (i % 2 != 0) {
					array.addAction(
							Teach.talk(0, 0, "琉璃", arr[i])
					);
				} else {
					array.addAction(
							Teach.talk(1, 1, "克丽丝", arr[i])
					);
				}
			}else {
				if (i % 2 != 0) {
					array.addAction(
							Teach.talk(1, 1, "克丽丝", arr[i])
					);
				} else {
					array.addAction(
							Teach.talk(0, 0, "琉璃", arr[i])
					);
				}
			}
			
			array.addAction(
					Actions.delay(0.2f)
			);
		}
		
		talkGroup.initTeach(array);
		addActor(talkGroup);
	}
	
	
	/**
	 * Every constructor adds the mask before talkGroup, so it draws beneath the dialogue.
	 */
	private void initMask(){
		imgMask = (Image) CommonUtils.createImgMask(0.2f, 0.2f, 0.2f, 0.7f);
		addActor(imgMask);
	}

	@Override
	protected void initActions() {
		
	}

	@Override
	public void update() {
		
	}

	@Override
	public void act(float delta) {
		
		super.act(delta);
	}
	
	@Override
	public void dismiss() {
		// Only ends the Teach dialogue; the TeachGroup end listener is not called here.
		Teach.teachEnd();
		remove();
	}

}
