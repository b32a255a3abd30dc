/*
 * Laser that grows out from its shooter. While it follows, move adds speed times delta to
 * moveDistance and clips the image and hit area to that length. Once the length passes the actor
 * height, it leaves the shooter's follow list and flies straight at its transformed degree. init
 * always registers it as a follow bullet and clips it to 0.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.game.GMath;

/**
 * 斜向激光
 */
public class SlantLaser extends Bullet {
	// 跟随玩家滑动值
	protected float moveDistance;
	protected boolean isFollow;
	
	@Override
	public void init(ChildShooter childShooter) {
		super.init(childShooter);
		moveDistance = 0;
		isFollow = true;
		srcShooter.addFollowBullet(this);
		
		// 影响flyer中的碰撞
		clipImage(0);
	}

	public void clipImage(int height) {
		// 更新碰撞区域
		int hitAreaY = childShooter.getHitAreaY();
		int hitAreaH = childShooter.getHitAreaH();
		
		// The hit area runs from its own top to the grown length: hitAreaY 10, hitAreaH 300 and
		// height 100 give h 90 and y -90; from 310 on, h stays 300.
		hitArea[0][3] = Math.min(height - hitAreaY, hitAreaH);	// 不是height。是从hitArea.y->height
		hitArea[0][1] = hitAreaY - height;

		if (drawActor instanceof GImage) {
			GImage img = (GImage) drawActor;
			img.setOriginY(height);
			
			int rW = img.getRegionWidth();
			// Clipped only while shorter than the region; at full length the whole image is drawn.
			if (height < img.getRegionHeight()) {
				img.setClip(0, 0, rW, height);
			} else {
				img.clearClip();
			}
		}
	}
	
	public void move(float delta, float progress) {
		float speed, degree;
		speed = getCurValue(childShooter.getSpeedValue(), speed0, speedLow, speedHigh, progress) *
					srcShooter.getShooterData().getSpeedRate() / 100;
		degree = getCurValue(childShooter.getDegreeValue(), degree0, degreeLow, degreeHigh, progress);
		
		// 跟随玩家旋转
		float transDegree = srcShooter.getTransDegree(degree);

		setRotation(GMath.limitDegree(90 - transDegree));
		
		if (!isFollow) {
			// 移动
			moveBy(
					MathUtils.cosDeg(transDegree) * speed * delta, 
					MathUtils.sinDeg(transDegree) * -speed * delta);
		} else {
			moveDistance += speed * delta;
			
			// 图形clip区域
			int scissor = (int)(this.getScaleY() != 0 ? moveDistance / getScaleY() : moveDistance);
			clipImage(scissor);
			if (scissor > getHeight()) {
				isFollow = false;
				srcShooter.removeFollowBullet(this);
			}
		}
	}

}
