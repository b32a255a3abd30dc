package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * A widget whose state is tied to a model through its DataBinds.
 */
public interface Bindable {
    void bind(DataBind b);

    /** Copies the widget's state to the models of its binds. */
    void updateModel();

    /** Copies the models' state back to the widget. */
    void updateWidget();
}
