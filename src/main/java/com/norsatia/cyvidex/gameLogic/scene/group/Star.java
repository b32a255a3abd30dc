/*
 * Actor that draws a rating in one of two modes. With isKbz false it repeats one region num times
 * in a row, spaced by padding. With isKbz true it draws a single badge chosen by num: 2–5 map to
 * add1–add4, and any other num draws nothing. The size is fixed at 36×25 whatever num is, and the
 * four badge regions are looked up in ui/ui_icon2.pack at construction.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.util.GAssetsManager;

/**
 * 星级显示（非动画）
 */
public class Star extends Actor{
	/**
	 * 间距
	 */
	private int padding;
	/**
	 * 个数
	 */
	private int num;
	
	private TextureRegion region;
	
	/**
	 * The constructor always overwrites this default with its own argument.
	 */
	public boolean isKbz = true;
	
	public TextureRegion level_1;
	public TextureRegion level_2;
	public TextureRegion level_3;
	public TextureRegion level_4;
	
	public Star(TextureRegion region, int padding, int num, boolean  isKbz){	
		this.isKbz = isKbz;
		this.region = region;
		this.padding = padding;
		this.num = num;
		updateValue();
		
		TextureAtlas ta = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
		level_1 = ta.findRegion("add1");
		level_2 = ta.findRegion("add2");
		level_3 = ta.findRegion("add3");
		level_4 = ta.findRegion("add4");
	}
	
	public Star setNum(int num){
		this.num = num;
		updateValue();
		return this;
	}
	
	private void updateValue(){
		setWidth(36);
		setHeight(25);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// Tints the batch with the actor's color, with alpha multiplied by the parent's so fades
		// apply.
		batch.setColor(getColor().r, 
					   getColor().g, 
					   getColor().b, 
					   getColor().a * parentAlpha);
		
		int drawX;
		int drawY;
		
		int offX;
		int width = region.getRegionWidth();
		int height = region.getRegionHeight();
		
		int originX;
		int originY;
		
		if(!isKbz){
			for(int i = 0; i < num; i++){
				// Each copy is shifted by its index: with width 20 and padding 4, copies sit at
				// offsets 0, 24 and 48.
				offX = i * (padding + width);
				
				drawX = (int) getX() + offX;
				
				drawY = (int) getY();
				
				// Subtracting offX keeps every copy's origin at the actor's own origin, so scale
				// and rotation turn the whole row as one.
				originX = (int) getOriginX() - offX;
				originY = (int) getOriginY();
				
				batch.draw(region, 
						   drawX, drawY, 
						   originX, originY, width, height, 
						   getScaleX(), getScaleY(), getRotation());
			}
		}else{
			
			drawX = (int) getX();
			drawY = (int) getY();
			
			originX = (int) getOriginX();
			originY = (int) getOriginY();
			
			// The num value picks the badge, one below it: 2→level_1, 3→level_2, 4→level_3,
			// 5→level_4, each drawn with its origin moved 4 left and 4 down.
			switch (num) {
			case 2:{
				batch.draw(level_1, 
						   drawX, drawY, 
						   originX - 4, originY - 4, level_1.getRegionWidth(), level_1.getRegionHeight(), 
						   getScaleX(), getScaleY(), getRotation());
				break;
			}
			case 3:{
				batch.draw(level_2, 
						   drawX, drawY, 
						   originX - 4, originY - 4, level_2.getRegionWidth(), level_2.getRegionHeight(), 
						   getScaleX(), getScaleY(), getRotation());
				break;
			}
			case 4:{
				batch.draw(level_3, 
						   drawX, drawY, 
						   originX - 4, originY - 4, level_3.getRegionWidth(), level_3.getRegionHeight(), 
						   getScaleX(), getScaleY(), getRotation());
				break;
			}
			case 5:{
				batch.draw(level_4, 
						   drawX, drawY, 
						   originX - 4, originY - 4, level_4.getRegionWidth(), level_4.getRegionHeight(), 
						   getScaleX(), getScaleY(), getRotation());
				break;
			}
			}
		}
	}

	/**
	 * Centers the fixed 36×25 box on (x, y): (100, 50) gives (82, 37.5). positionChanged is called
	 * only when the position actually changes.
	 */
	public void setCenterPosition(float x, float y) {
		float tempx = x - getWidth() / 2;
		float tempy = y - getHeight() / 2;
		
		if (getX() != tempx || getY() != tempy) {
			setX(tempx);
			setY(tempy);
			positionChanged();
		}
	}
	
	

}
