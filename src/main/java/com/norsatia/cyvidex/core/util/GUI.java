/*
 * Builds scene2d widgets with preset styles. creatButton maps up to four texture regions onto
 * button states, and creatLabel styles text with one font kept in a static field and created on
 * first use. input opens the backend's text-input dialog.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GUI {
	
	private static BitmapFont labelFont;
	
	/**
	 * 根据所给TextureRegion创造一个Button，若Button某一状态未被指定值，则使用{@code TextureRegion}数组中的第一
	 * 个值作为该状态的替代值。
	 * @param texture Button各种状态下的图片，依次为：
	 * 		{@code up, down, checked, disabled}
	 * @return Button
	 */
	public static Button creatButton(TextureRegion... texture) {
		// Slots are filled in up, down, checked, disabled order, and regions past the fourth are
		// ignored. With null or no regions, every state stays null.
		TextureRegionDrawable[] drawables = new TextureRegionDrawable[4];
		if(texture != null){
			for (int i = 0; i < Math.min(4, texture.length); i++){
				drawables[i] = new TextureRegionDrawable(texture[i]);
				// Once slot 0 is set, it is first copied into all other slots, so later regions
				// overwrite only the states they supply. Two regions give up and down as given,
				// with checked and disabled showing up.
				if(i == 0){ 
					//若有某一状态未被指定图片资源，则以默认资源作为替代值
					drawables[3] = (drawables[2] = (drawables[1] = (drawables[0])));
				}
			}
		}
		
		Button.ButtonStyle style = new Button.ButtonStyle();  
		style.up = drawables[0];
		style.down = drawables[1];
		style.checked = drawables[2];
		style.disabled = drawables[3];
		
		return new Button(style);
	}
	
	/**
	 * 根据所给CharSequence创造一个Label
	 * @param c 将要显示的文字
	 * @param color 所要显示的颜色
	 * @return Label
	 */
	public static Label creatLabel(CharSequence c, Color color){
		// All labels share one flipped BitmapFont.
		if (labelFont == null) labelFont = new BitmapFont(true);
		// The font is built once and reused, but each call still creates a new LabelStyle carrying
		// the given color.
		Label label = new Label(c, 
				new Label.LabelStyle(labelFont, color));
		return label;
	}

	/**
	 * 弹出文本输入框，输入结果不做处理
	 * @param title
	 * @param text
	 */
	public static void input(String title, String text) {
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override
			public void input(String result) {
			}

			@Override
			public void canceled() {
			}
		};
		// The backend shows the dialog with the fixed hint "hint", and the call returns without
		// waiting for the user.
		Gdx.input.getTextInput(listener, title, text, "hint");
	}
}
