package com.norsatia.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.core.util.GAssetsManager;

/**
 * 文字精灵。The build has no FreeType, so the text is drawn with the game's bitmap font
 * (font1.fnt, as the labels of CommonUtils) scaled to the given size; ttfFile is not read.
 */
public class GTextSprite extends Label
{
    /**
     * @param text    文字
     * @param ttfFile 字体文件
     * @param size    字号（像素）
     * @param color   颜色
     */
    public GTextSprite(String text, String ttfFile, int size, Color color)
    {
        super(text, new LabelStyle(GAssetsManager.getBitmapFont("font1.fnt"), color));
        BitmapFont font = getStyle().font;
        setFontScale(size / font.getLineHeight());
        setSize(getPrefWidth(), getPrefHeight());
    }
}
