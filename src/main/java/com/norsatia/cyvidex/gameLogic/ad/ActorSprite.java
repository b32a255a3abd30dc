/*
 * Draws one frame from an array of texture regions as a scene2d actor, sized to that frame and
 * tinted and transformed by the actor's own state. Constructors or init copy the regions through
 * create, then position the actor and attach it to a group or to GStage. setTexture picks a frame
 * directly, while updata steps through frames over time using delayTime.
 */
package com.norsatia.cyvidex.gameLogic.ad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.cyvidex.core.util.GStage;

public class ActorSprite extends Actor {

	/**
	 * Index into spriteTexture of the frame being drawn; it also sets the actor's width and
	 * height.
	 */
	int curSpriteIndex = 0;
	private TextureRegion[] spriteTexture;
	boolean isFlipX;
	boolean isFlipY;
	int index;
	int index2;
	int[] curTextures;
	/**
	 * Number of updata calls that each frame stays on screen.
	 */
	int delayTime = 1;

	public ActorSprite() {
		super();
	}

	public ActorSprite(int x, int y, int z, int c, TextureRegion[] t) {
		super();
		init(x, y, z, c, t);
	}

	public ActorSprite(int x, int y, int z, Group g, TextureRegion[] t) {
		super();
		create(t);
		// Actor treats the third argument of setPosition as an alignment.
		setPosition(x, y, z);
		g.addActor(this);
	}

	public ActorSprite(int x, int y, Group g, TextureRegion[] t) {
		super();
		create(t);
		setPosition(x, y);
		g.addActor(this);
	}

	public ActorSprite(TextureRegion[] t) {
		super();
		create(t);
	}

	public void clean() {
		GStage.removeActor(this);
	}

	void create(TextureRegion[] t) {
		// Copies the array so later changes to the caller's array do not affect this sprite; the
		// regions themselves are shared.
		spriteTexture = new TextureRegion[t.length];
		for (int i = 0; i < Math.max(1, t.length); i++) {
			spriteTexture[i] = t[i];
		}
		curSpriteIndex = 0;
		this.setWidth(spriteTexture[this.curSpriteIndex].getRegionWidth());
		this.setHeight(spriteTexture[this.curSpriteIndex].getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color pc = this.getColor();
		// Multiplies in the parent's alpha so that fading a group also fades this sprite.
		batch.setColor(pc.r, pc.g, pc.b, pc.a * parentAlpha);

		// flip in place for drawing, then flip back to restore the shared region
		spriteTexture[curSpriteIndex].flip(isFlipX, isFlipY);
		batch.draw(spriteTexture[curSpriteIndex], getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		spriteTexture[curSpriteIndex].flip(isFlipX, isFlipY);
		this.setColor(pc);
	}

	public int getCurTextureID() {
		return curSpriteIndex;
	}

	public void init(int x, int y, int z, int c, TextureRegion[] t) {
		create(t);
		setPosition(x, y, z);
		GStage.addActor(this, c);
	}

	public void init(int x, int y, int c, TextureRegion[] t) {
		create(t);
		setPosition(x, y);
		GStage.addActor(this, c);
	}

	public void setDelay(int t) {
		delayTime = t;
	}

	public void setFlipX(boolean isFlipX) {
		this.isFlipX = isFlipX;
	}

	public void setFlipY(boolean isFlipY) {
		this.isFlipY = isFlipY;
	}

	public void setTexture(int index) {
		// An out-of-range index or a missing array leaves the frame and size unchanged.
		if (index >= 0) {
			if (spriteTexture != null) {
				if (index < spriteTexture.length) {
					curSpriteIndex = index;
					this.setWidth(spriteTexture[this.curSpriteIndex]
							.getRegionWidth());
					this.setHeight(spriteTexture[this.curSpriteIndex]
							.getRegionHeight());
				}
			}

		}
	}

	public void updata() {
		// Integer division holds each frame for delayTime calls: with delayTime 3 and four entries
		// in curTextures, index2 0–2 gives frame 0 and 3–5 gives frame 1, and when index2 reaches
		// 12 the counters wrap to 0.
		curSpriteIndex = index2 / delayTime;
		index2++;
		if (index2 >= curTextures.length * delayTime) {
			index = 0;
			index2 = 0;
		}
	}
}
