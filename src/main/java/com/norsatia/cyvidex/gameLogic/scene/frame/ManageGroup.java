/*
 * Group that draws children without its own transform, passes touches only to children, and can be
 * positioned by its center.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ManageGroup extends Group {

    public ManageGroup()
    {
        this.setTransform(false);
        setTouchable(Touchable.childrenOnly);
    }

    public void setCenterPosition(float x, float y) {
        x -= getWidth() / 2;
        y -= getHeight() / 2;
        // positionChanged fires only when the position actually moves.
        if (getX() != x || getY() != y) {
            setX(x);
            setY(y);
            positionChanged();
        }
    }
}
