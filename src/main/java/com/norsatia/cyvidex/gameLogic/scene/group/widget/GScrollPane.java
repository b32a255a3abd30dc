/*
 * Passes the widget straight to ScrollPane's one-argument constructor and adds no fields or
 * behavior.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * ScrollBox的滚动面板：无皮肤的ScrollPane.
 */
public class GScrollPane extends ScrollPane {

    public GScrollPane(Actor widget) {
        super(widget);
    }
}
