/*
 * Draws one texture region as a scene2d actor, optionally showing only a clip rectangle of it and
 * mirroring it on either axis. The region object is shared, so each draw rewrites its bounds and
 * flip state, draws, then puts them back. Width and height come from the region and the scale
 * rather than the actor's stored size.
 */
package com.norsatia.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class GImage extends Actor implements Pool.Poolable {
	TextureRegion region;
	
	boolean isClip;
	int clipX, clipY, clipW, clipH;
	
	boolean flipX, flipY;
	
	public GImage() {	
	}
	
	public GImage(TextureRegion region) {
		setRegion(region);
	}
	
	public void clearClip() {
		isClip = false;
	}

	@Override
	public void draw(Batch batch, float xMoveOffset) {
		if (!isClip) {
			draw1(batch, xMoveOffset);
		} else {
			// A clipped image draws at the actor position with no origin, scale or rotation. The
			// UVs are saved first because restoring them at the end undoes both the clip and the
			// flips applied below. The actor alpha is scaled by xMoveOffset, the alpha scene2d
			// passes into draw.
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * xMoveOffset);
			
			float u = region.getU();
			float v = region.getV();
			float u2 = region.getU2();
			float v2 = region.getV2();
			
			region.flip(false, true);
			region.setRegion(region.getRegionX() + clipX, 
					region.getRegionY() + clipY,
					clipW, clipH);
			region.flip(false, true);
			
			region.flip(isFlipX(), isFlipY());
			batch.draw(region, getX(), getY());
			setColor(color);
			
			region.setRegion(u, v, u2, v2);
		}
	}
	
	public void draw1(Batch batch, float xMoveOffset) {
		if (!isVisible() || region == null) {
			return;
		}
		
		if (isClip && (clipW == 0 || clipH == 0)) {
			return;
		}
		
		int t = region.getRegionX();
		int t2 = region.getRegionY();
		
		// Width and height are saved with the region's own flip sign, so the restore at the end
		// writes back values in the same convention.
		int flipX = region.isFlipX() ? -1 : 1;
		int flipY = region.isFlipY() ? -1 : 1;
		
		int w = region.getRegionWidth();
		int h = region.getRegionHeight();
		
		int rw = w * flipX;
		int rh = h * flipY;
		
		float originX = getOriginX();
		float originY = getOriginY();
		
		if (isClip) {
			region.setRegionX(t + clipX);
			// clipY counts up from the region's bottom while texture rows count down, so it
			// becomes a top offset. Height 64, clipY 8 and clipH 16 give rows 40 to 56 of the
			// region.
			region.setRegionY(t2 + (h - clipH - clipY) * flipY);
			region.setRegionWidth(clipW * flipX);
			region.setRegionHeight(clipH * flipY);
			// Shifting the origin by the clip offset keeps the clipped part where it sits in the
			// full image. The rotation and scale pivot stays on the same point.
			originX -= clipX;
			originY -= clipY;
		}
		
		// The actor position marks the origin point, not the lower-left corner.
		float x = getX() - originX;
		float y = getY() - originY;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * xMoveOffset);
		// flip toggles, so the second call undoes the actor's mirroring and leaves the shared
		// region as it was.
		region.flip(this.flipX, this.flipY);
		batch.draw(region, x, y, originX, originY, region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		region.flip(this.flipX, this.flipY);
		
		if (isClip) {
			region.setRegionX(t);
			region.setRegionY(t2);
			region.setRegionWidth(rw);
			region.setRegionHeight(rh);
		}
	}
	
	public void flip(boolean x, boolean y) {
		flipX = x;
		flipY = y;
	}
	
	@Override
	public float getHeight() {
		if (region != null) {
			return region.getRegionHeight() * Math.abs(getScaleY());
		} else {
			return super.getHeight();
		}
	}
	
	public int getRegionHeight() {
		if (region != null) {
			return region.getRegionHeight();
		}
		return 0;
	}
	
	public int getRegionWidth() {
		if (region != null) {
			return region.getRegionWidth();
		}
		return 0;
	}
	
	@Override
	public float getWidth() {
		if (region != null) {
			return region.getRegionWidth() * Math.abs(getScaleX());
		} else {
			return super.getWidth();
		}
	}
	
	public boolean isFlipX() {
		return flipX;
	}
	
	public boolean isFlipY() {
		return flipY;
	}
	
	@Override
	public void reset() {
		region = null;
		clearClip();
		setRotation(0);
		setScale(1, 1);
		setPosition(0, 0);
		setColor(Color.WHITE);
	}
	
	public void setClip(int x, int y, int width, int height) {
		isClip = true;
		this.clipX = x;
		this.clipY = y;
		this.clipW = width;
		this.clipH = height;
	}
	
	public void setRegion(TextureRegion region) {
		this.region = region;
	}
	
}
