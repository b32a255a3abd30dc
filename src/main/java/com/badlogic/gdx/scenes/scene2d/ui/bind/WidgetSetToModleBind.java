package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * One-way bind: updateModel reads the widget through its public no-argument getter and hands the
 * value to the model's public setter taking one argument of the given type, then runs the
 * callbacks in order. The model never writes back, so updateWidget leaves the widget as it is.
 */
public class WidgetSetToModleBind extends DataBind {
    private final Object widget;
    private final Method widgetGetter;
    private final Object model;
    private final Method modelSetter;
    private final Callback[] callbacks;

    public WidgetSetToModleBind(Object widget, Class<?> type, String widgetGetter, Object model, String modelSetter,
            Callback... callbacks) {
        this.widget = widget;
        this.model = model;
        this.callbacks = callbacks;
        try {
            this.widgetGetter = ClassReflection.getMethod(widget.getClass(), widgetGetter);
            this.modelSetter = ClassReflection.getMethod(model.getClass(), modelSetter, type);
        } catch (ReflectionException e) {
            throw new GdxRuntimeException(e);
        }
    }

    @Override
    public void updateModel() {
        try {
            modelSetter.invoke(model, widgetGetter.invoke(widget));
        } catch (ReflectionException e) {
            throw new GdxRuntimeException(e);
        }
        for (Callback c : callbacks)
            c.callback();
    }

    @Override
    public void updateWidget() {
    }
}
