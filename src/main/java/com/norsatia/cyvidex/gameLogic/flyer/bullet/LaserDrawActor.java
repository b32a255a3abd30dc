/*
 * Scrolling laser strip. act moves startHeight along by speed per second, wrapped to the region
 * height. draw tiles the region downward from the actor's y over its height, centred on x and
 * scaled only in width.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * 激光绘制精灵
 *
 */
public class LaserDrawActor extends Actor implements Pool.Poolable {
	TextureRegion region;
	float startHeight;
	int speed;
	float time;
	
	public LaserDrawActor() {
	}
	

	public LaserDrawActor(TextureRegion region) {
		setRegion(region);
	}

	@Override
	public void act(float delta) {
		if (region != null) {
			int rH = region.getRegionHeight();
			// Region 64 high, speed 100, delta 0.5 and start 30 give 80 % 64 = 16.
			startHeight = (speed * delta + startHeight) % rH;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region != null) {
			int curHeight = (int) startHeight;
			// 图片的宽高
			int rH = region.getRegionHeight();
			int rW = region.getRegionWidth();
			int x = (int) (getX() - rW / 2);
			int h = (int) (getHeight());
			
			// 需要重复的次数
			int needNum = (h - curHeight) / rH;
			// 剩余多长一截
			int relDis = (h - curHeight) % rH;
			
			int y = region.getRegionY();
			Color color = this.getColor();
			
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			// 绘制原图补足了
			if (curHeight >= 1) {
				// 绘制面积
				int drawH = Math.min(curHeight, h);
				// The region's y and height are changed only to draw this partial strip and are
				// put back straight after, so the full tiles below use the whole region.
				region.setRegionY(y + curHeight - rH);
				region.setRegionHeight(drawH);
				batch.draw(region, x, getY() - drawH, rW / 2, (float) rH, rW, drawH, getScaleX(), 1f, 0f);
				region.setRegionY(y);
				region.setRegionHeight(rH);
			}

			// 绘制完整的图
			for (int k = 0; k < needNum; k++) {
				// Height 200, offset 16 and region 64 give a 16 strip, two full tiles and a 56
				// remainder (16+128+56 = 200). Once the offset reaches the height, both counts are
				// zero or negative and only the first strip is drawn.
				batch.draw(region, x, getY() - rH - curHeight - k * rH, rW / 2, (float) rH,
							rW, rH, getScaleX(), 1f, 0f);
			}

			// 绘制剩余小块
			if (relDis >= 1) {
				region.setRegionHeight(relDis);
				batch.draw(region, x, getY() - curHeight - needNum * rH - relDis, rW / 2, rH,
								rW, relDis, getScaleX(),  1f, 0f);
				region.setRegionHeight(rH);
			}
		}
	}


	@Override
	public void reset() {
		region = null;
		time = 0; 
		setRotation(0);
		setScale(1);
		setPosition(0, 0);
		setColor(Color.WHITE);
		setVisible(true);
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		// A new region restarts the scroll at offset 0.
		startHeight = 0;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
