package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * One tie between a widget value and a model value.
 */
public abstract class DataBind {

    /** Run after the bind has copied a value, e.g. to rebuild the widget. */
    public interface Callback {
        void callback();
    }

    public abstract void updateModel();

    public abstract void updateWidget();
}
