/*
 * Turns an Image into a button whose press behaviour is fixed by the mode set before create().
 * create() adds a gesture listener for NORMAL (gray tint while pressed, unless setChange was
 * called) or TWOPICURE (shows the down texture while pressed, then restores the previous
 * drawable). Every mode also gets a click listener that forwards to the BtnClickListener. TWOSTATE
 * gets no gesture listener; its look is switched by setBtnState between the up and down textures.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SimpleButton extends Image {


    // 按钮模式
    public static final int TWOPICURE = 1;
    public static final int TWOSTATE = 2;
    public static final int NORMAL = 0;
    /**
     * Read only inside create(), so setMode must come first; changing it later leaves the attached
     * listeners as they are.
     */
    private int mode = 0;

    //两态
    private boolean state = false;
    private TextureRegion tUp;
    private Drawable dUp;
    private TextureRegion tDown;

    /**
     * Read when events fire, not when listeners are attached, so it may be set before or after
     * create().
     */
    private BtnClickListener listener;




    boolean isChange = true;

    public SimpleButton(TextureRegion texture) {
        super(texture);
        this.tUp = texture;
    }

    /**
     * Same effect as setListener: it stores the callback, while the addListener calls in create()
     * pass scene2d listeners to Actor's method.
     */
    public SimpleButton addListener(BtnClickListener listener) {

        this.listener = listener;
        return this;
    }

    public SimpleButton create() {
        // Each call attaches a fresh set of listeners, so calling create twice fires callbacks
        // twice per event.
        return create(0, 0);
    }

    public SimpleButton create(float x, float y) {
        this.setX(x);
        this.setY(y);

        switch (mode) {
            case NORMAL:
                addListener(new ActorGestureListener() {
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (listener != null)
                            listener.onDown(event);

                        if(isChange){
                            // 颜色渲染， 点击灰色。
                            setColor(Color.GRAY);
                        }


                        super.touchDown(event, x, y, pointer, button);
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (listener != null)
                            listener.onUp(event);
                        if(isChange){
                            setColor(Color.WHITE);
                        }


                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                break;
            case TWOPICURE:
                addListener(new ActorGestureListener() {
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (listener != null)
                            listener.onDown(event);
                        // 更换图片
                        dUp = getDrawable();
                        // Without a down texture the picture stays and only the callbacks run.
                        if (tDown != null) {
                            setDrawable(new TextureRegionDrawable(tDown));

                            setBounds(getX(), getY(), getWidth(), getHeight());
                        }
                        super.touchDown(event, x, y, pointer, button);
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (listener != null)
                            listener.onUp(event);

                        setDrawable(dUp);
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                break;
        }
        addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Only the first pointer triggers onClick; other pointers, or no listener, fall
                // back to ClickListener's own clicked.
                if (listener != null && event.getPointer() == 0) {
                    listener.onClick(event);
                } else super.clicked(event, x, y);
            }
        });
        return this;
    }

    public boolean getBtnState() {
        return state;
    }

    public Image getImage() {
        return this;
    }

    public BtnClickListener getListener() {
        return listener;
    }

    public int getMode() {
        return mode;
    }

    public SimpleButton setBtnState(boolean state) {
        this.state = state;
        // true shows the up texture, false the down texture given by setDownImage or settDown.
        if (state) {
            setDrawable(new TextureRegionDrawable(tUp));
        } else {
            setDrawable(new TextureRegionDrawable(tDown));
            setBounds(getX(), getY(), getWidth(), getHeight());
        }
        return this;
    }

    public void setChange() {
        // Turns off only NORMAL mode's gray and white tinting; nothing here turns it back on.
        isChange = false;
    }

    public SimpleButton setDownImage(TextureRegion active) {
        this.tDown = active;
        return this;
    }

    public SimpleButton setListener(BtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleButton setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void setRegion(TextureRegion newRegion) {
        setDrawable(new TextureRegionDrawable(newRegion));
    }

    public void settDown(TextureRegion tDown) {
        this.tDown = tDown;
    }


}
