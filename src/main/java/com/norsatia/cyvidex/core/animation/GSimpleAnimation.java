/*
 * Plays a frame-based animation, loaded from GAnimationManager, as a scene2d actor that can be
 * pooled. changeAnimation turns a sample's per-frame element data into Element trees and creates a
 * GAnimationPlayer; each Element is bound to an atlas region or to one frame of a nested
 * animation. act asks the player for the current frame and runs frame scripts. draw composes each
 * element's transform with the actor's own position, scale, rotation and flip before drawing it.
 * The static scratch objects newElement, pElement, regionBuff and atlasBuff are shared by every
 * instance, so each result must be used before the next call overwrites it.
 */
package com.norsatia.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.norsatia.cyvidex.core.animation.GAnimationManager.GAnimationCompleteListener;
import com.norsatia.cyvidex.core.animation.GAnimationManager.GAnimationResListener;
import com.norsatia.cyvidex.core.animation.GAnimationManager.GAnimationSample;
import com.norsatia.cyvidex.core.animation.GAnimationManager.GAnimationScriptParser;
import com.norsatia.cyvidex.core.animation.GAnimationManager.GElementData;
import com.norsatia.cyvidex.core.animation.GAnimationManager.GFrameData;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GShapeTools;
import com.norsatia.cyvidex.core.util.GStage;

public class GSimpleAnimation extends Actor implements Poolable {

    /**
     * Output of getElement, reused on every call; getElement reads all of its node's fields before
     * writing any, so node may be this object itself, as when drawFrame composes twice in non-fast
     * mode.
     */
    private static final GElementData newElement = new GElementData(null);
    public static boolean isDebug = false;
    /**
     * Filled by getActorElement with the actor's current transform, to serve as the outermost
     * parent in getElement.
     */
    private static final GElementData pElement = new GElementData(null);
    /**
     * Atlas cache keyed by resource directory, filled while Elements are built and cleared at the
     * end of changeAnimation.
     */
    private static final ObjectMap<String, TextureAtlas> atlasBuff = new ObjectMap<String, TextureAtlas>();
    /**
     * Single working copy of the region being drawn; flips are applied to this copy so the atlas's
     * own region stays unflipped.
     */
    private static AtlasRegion regionBuff;
    /**
     * Sample origin; the actor's x and y mark where this point lands, so drawElement subtracts it
     * from every element position.
     */
    private float animationOX;
    private float animationOY;
    private GAnimationPlayer player;
    /**
     * Zero-based frame, derived as abs(curFrameIndex) - 1, used to pick the frame in frameDat and
     * its script.
     */
    private short index = 0;
    private GAnimationCompleteListener completeListener;
    private GAnimationResListener resListener;
    private String animationPack;
    /**
     * One-based frame from the player; draw skips drawing when it is negative, e.g. -3 still maps
     * index to 2 but nothing is drawn.
     */
    private short curFrameIndex = 1;
    private Element[][] frameDat;
    private boolean isAutoNextFrame = true;
    private byte playMode = 2;
    private GFrameData[] frames;
    /**
     * Flip bits: 1 mirrors horizontally, 2 vertically, 3 both; toggled by flip and passed on
     * through the actor element.
     */
    private byte transMode;
    public boolean isFastMode = false;
    private boolean regionNotFound;

    /**
     * Leaves player null, so act and draw do nothing until changeAnimation is called.
     */
    public GSimpleAnimation(){}

    /**
     * Field initializers run before this body, so the defaults passed on are play mode 2, no
     * listeners, fast mode off and an empty suffix unless given.
     */
    public GSimpleAnimation(String animationPack, String animationName) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode,"");
    }

    public GSimpleAnimation(String animationPack, String animationName, byte mode, GAnimationResListener resListener, GAnimationCompleteListener completeListener, boolean isFastMode) {
        changeAnimation(animationPack, animationName, mode, resListener, completeListener, isFastMode,"");
    }

    public GSimpleAnimation(String animationPack, String animationName, byte mode, String suffix) {
        changeAnimation(animationPack, animationName, mode, resListener, completeListener, isFastMode,suffix);
    }

    public GSimpleAnimation(String animationPack, String animationName, byte mode, boolean isFastMode) {
        changeAnimation(animationPack, animationName, mode, resListener, completeListener, isFastMode,"");
    }

    public GSimpleAnimation(String animationPack, String animationName, String suffix) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode,suffix);
    }

    public GSimpleAnimation(String animationPack, String animationName, boolean isFastMode) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode,"");
    }

    /**
     * Only the alpha byte of argb is used, multiplied into the batch alpha, e.g. 0x80FFFFFF turns
     * batch alpha 1 into 128/255, about 0.5; it is restored afterwards so later elements are
     * unaffected. A null region draws nothing and sets regionNotFound, which makes draw outline
     * the actor.
     */
    private void drawElement(Batch batch, GElementData data, AtlasRegion region) {
        if (region != null) {
            String res_dir = data.res_dir;
            String res_name = data.res_name;
            float x = data.x - animationOX;
            float y = data.y - animationOY;
            float originX = data.originX;
            float originY = data.originY;
            float scaleX = data.scaleX;
            float scaleY = data.scaleY;
            float rotation = data.rotation;
            float w = data.w;
            float h = data.h;
            int argb = data.argb;

            Color setColor = batch.getColor();
            float resetAlpha = setColor.a;
            boolean needReset =  (argb != 0xFFFFFFFF);
            if (needReset) {
                float alpha = setColor.a * (float) ((argb & 0xFF000000) >>> 24) / 255f;
                batch.setColor(setColor.r, setColor.g, setColor.b, alpha);
            }
            // getRegion copies region into regionBuff with this element's flip, so everything
            // below must draw regionBuff, not region.
            getRegion(region, data.transMode);
            if(scaleX != 1 || scaleY != 1 || rotation !=0 || regionBuff.rotate){
                // A negative product means an odd number of mirrored axes, which reverses the
                // sense of rotation, so the angle is mirrored too.
                if(scaleX*scaleY < 0){
                    rotation = 360 - rotation;
                }
                // Regions packed rotated in the atlas use the overload with a clockwise flag so
                // the batch accounts for that packing.
                if(regionBuff.rotate){
                    batch.draw(regionBuff,x,y,originX,originY,w,h,scaleX,scaleY,rotation,false);
                }else{
                    batch.draw(regionBuff,x,y,originX,originY,w,h,scaleX,scaleY,rotation);
                }
            }else{
                // With no scale, rotation or rotated packing, the region is drawn at its own pixel
                // size, so data.w and data.h are unused on this path.
                batch.draw(regionBuff,x,y);
            }
            if (needReset) {
                batch.setColor(setColor.r, setColor.g, setColor.b, resetAlpha);
            }
        } else {
            regionNotFound = true;
        }
    }

    /**
     * Elements draw in array order, so later ones appear on top. A nested-animation element first
     * multiplies its own alpha into the batch and each child's alpha multiplies again in
     * drawElement, e.g. 0x80 on both gives about 0.25; non-fast mode composes each child with the
     * nested element here on every draw.
     */
    private void drawFrame(Batch batch, Element[] datas) {
        for (int j = 0; j < datas.length; j++) {
            if(datas[j].isAnimation()){
                int argb = datas[j].data.argb;
                Color setColor = batch.getColor();
                float resetAlpha = setColor.a;
                boolean needReset = (argb != 0xFFFFFFFF);
                if (needReset) {
                    float alpha = setColor.a * (float) ((argb & 0xFF000000) >>> 24) / 255f;
                    batch.setColor(setColor.r, setColor.g, setColor.b, alpha);
                }
                Element[] eles = datas[j].sub;
                for (int i = 0; i < eles.length; i++) {
                    GElementData data = eles[i].data;
                    if(!isFastMode){
                        data = getElement(datas[j].data, data);
                    }
                    // The actor's transform is composed last, so its position, scale, rotation and
                    // flip apply at every level.
                    drawElement(batch, getElement(getActorElement(), data), eles[i].region);
                }
                if (needReset) {
                    batch.setColor(setColor.r, setColor.g, setColor.b, resetAlpha);
                }
            }else{
                drawElement(batch, getElement(getActorElement(), datas[j].data), datas[j].region);
            }
        }
    }

    /**
     * The actor element uses the sample origin as its origin and opaque argb, so no extra alpha is
     * added at this level; draw applies the actor's color to the batch instead.
     */
    private GElementData getActorElement() {
        pElement.x = getX();
        pElement.y = getY();
        pElement.w = getWidth();
        pElement.h = getHeight();
        pElement.originX = animationOX;
        pElement.originY = animationOY;
        pElement.rotation = getRotation();
        pElement.scaleX = getScaleX();
        pElement.scaleY = getScaleY();
        pElement.transMode = (byte) transMode;
        pElement.argb = 0xFFFFFFFF;
        return pElement;
    }

    /**
     * Takes the offset of the node's origin from the parent's origin, scales and rotates it by the
     * parent, and adds it to parent origin minus node origin. Example: parent origin 10, node x 4
     * with origin 2 gives offset -4; parent scale 2 makes it -8, so x becomes 8 - 8 = 0 and the
     * node's origin sits at 2, which is 10 - 8.
     */
    private GElementData getElement(GElementData parent, GElementData node) {
        float pWidth = parent.originX;
        float pHeight = parent.originY;
        float nx = node.x;
        float ny = node.y;
        float nRotation = node.rotation;
        float nsx = node.scaleX;
        float nsy = node.scaleY;

        // offset of the node's origin from the parent's origin
        float node_cx = nx + node.originX - pWidth;
        float node_cy = ny + node.originY - pHeight;
        // Parent origin minus node origin: the position the node would have if its origin sat on
        // the parent's origin.
        float x = nx - node_cx;
        float y = ny - node_cy;
        float parent_sx = parent.scaleX;
        float parent_sy = parent.scaleY;
        if (parent_sx != 1 || parent_sy != 1) {
            node_cx = node_cx * parent_sx;
            node_cy = node_cy * parent_sy;
            nsx = nsx*parent_sx;
            nsy = nsy*parent_sy;
        }
        float parent_rot = parent.rotation;
        float rotation = nRotation;
        if (parent_rot != 0) {
            float cos = MathUtils.cosDeg(parent_rot);
            float sin = MathUtils.sinDeg(parent_rot);
            x = x + (node_cx * cos - node_cy * sin);
            y = y + (node_cx * sin + node_cy * cos);
            // Rotations add, just as scales multiply above.
            rotation = nRotation + parent_rot;
        } else {
            x = node_cx + x;
            y = node_cy + y;
        }
            float width = parent.w;
            float height = parent.h;
            float w = node.originX;
            float h = node.originY;
            float origin_w = node.w;
            float origin_h = node.h;

            newElement.w = origin_w;
            newElement.h = origin_h;

            int transMode = node.transMode;
            // Flips combine by XOR, so two flips cancel. The switch below tests transMode ^
            // (parent ^ node), which is the parent's flip alone; the node's own flip is left for
            // getRegion.
            newElement.transMode = (byte) (parent.transMode ^ node.transMode);

            // Mirrors within the parent's box. For mode 1 with parent width 20 and a node at x 4,
            // width 6, origin 2: x becomes 20 - 4 - 6 = 10 and origin 6 - 2 = 4, moving the origin
            // from 6 to 14, mirrored about 10. Mode 3 flips both axes, a half turn, so rotation is
            // kept.
            switch (transMode ^ newElement.transMode) {
                case 1:
                    x = width - x - origin_w;
                    w = origin_w - w;
                    rotation = 360 - rotation;
                    break;
                case 2:
                    y = height - y - origin_h;
                    h = origin_h - h;
                    rotation = 360 - rotation;
                    break;
                case 3:
                    x = width - x - origin_w;
                    y = height - y - origin_h;
                    w = origin_w - w;
                    h = origin_h - h;
                    break;
            }
            newElement.res_dir = node.res_dir;
            newElement.res_name = node.res_name;
            newElement.res_type = node.res_type;
            newElement.scaleX = nsx;
            newElement.scaleY = nsy;
            newElement.originX = w;
            newElement.originY = h;
            // parent.x and parent.y are added only after mirroring, since mirroring works in the
            // parent's local box.
            newElement.x = x + parent.x;
            newElement.y = y + parent.y;
            newElement.rotation = rotation;
            newElement.argb = node.argb;
            return newElement;
    }

    /**
     * Resets regionBuff from region on each call so a previous element's flip never carries over,
     * then flips per transMode; 0 leaves it unflipped. The first call creates the buffer with the
     * AtlasRegion copy constructor.
     */
    private AtlasRegion getRegion(AtlasRegion region, int transMode){
        if(regionBuff != null){
            setRegion(region);
        }else{
            regionBuff = new AtlasRegion(region);
        }
        switch (transMode) {
            case 1:
                regionBuff.flip(true,false);
                break;
            case 2:
                regionBuff.flip(false, true);
                break;
            case 3:
                regionBuff.flip(true, true);
                break;
        }
        return regionBuff;
    }

    /**
     * Frame is zero-based; a negative frame, a missing parser or an empty script does nothing.
     */
    private void runFrameScript(int frame) {
        GAnimationScriptParser parser = GAnimationManager.getFrameParser();
        if (parser == null || frame < 0) return;
        if (frames[frame].script == null || frames[frame].script.length == 0) {
            return;
        }
        parser.parse(this, frames[frame].script);
    }

    private void runInitScript(String[][] script) {
        GAnimationScriptParser parser = GAnimationManager.getAnimationInitParser();
        if (parser == null || script == null || script.length == 0) return;
        parser.parse(this, script);
    }

    /**
     * Copies the texture coordinates and atlas metadata of region into the shared buffer, which is
     * reused for regions from different atlases.
     */
    private void setRegion(AtlasRegion region){
        regionBuff.setRegion(region);
        regionBuff.index = region.index;
        regionBuff.name =   region.name;
        regionBuff.offsetX = region.offsetX;
        regionBuff.offsetY = region.offsetY;
        regionBuff.packedWidth = region.packedWidth;
        regionBuff.packedHeight = region.packedHeight;
        regionBuff.originalWidth = region.originalWidth;
        regionBuff.originalHeight = region.originalHeight;
        regionBuff.rotate = region.rotate;
        regionBuff.names = region.names;
        regionBuff.values = region.values;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (player != null) {
            if(completeListener != null && player.isFinished()){
                completeListener.complete(this);
                // The listener may have called reset, which nulls player, so stop before using it.
                if(player == null)return;
            }

            // After stopAnimation the player is asked for the held frame instead of advancing by
            // delta.
            if (!isAutoNextFrame) {
                curFrameIndex = (short) player.getFrameIndex(curFrameIndex);
            } else {
                curFrameIndex = (short) player.getKeyFrameIndex(delta);
            }
            index = (short) (Math.abs(curFrameIndex) - 1);
            if(player.updateFrame()){
                runFrameScript(index);
            }
        }
    }

    /**
     * The short overloads keep the current pack, play mode, listeners and fast mode but use an
     * empty suffix.
     */
    public void changeAnimation(String animationPack, String animationName) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode,"");
    }

    public void changeAnimation(String animationName, byte mode) {
        changeAnimation(animationPack, animationName, mode, resListener, completeListener, isFastMode,"");
    }

    public void changeAnimation(String pack, String deviceName, byte mode) {
        changeAnimation(pack, deviceName, mode, resListener, completeListener, isFastMode,"");
    }

    public void changeAnimation(String animationName) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode,"");
    }

    /**
     * Fields are set before frameDat is built because Element reads isFastMode, resListener and
     * animationPack from this instance.
     */
    protected void changeAnimation(String pack, String animationName, byte playMode, GAnimationResListener resListener, GAnimationCompleteListener completeListener, boolean isFastMode, String suffix) {
        this.isFastMode = isFastMode;
        GAnimationSample sample = GAnimationManager.getSample(pack, animationName);
        this.playMode = playMode;
        this.completeListener = completeListener;
        this.animationPack = pack;
        this.resListener   = resListener;

        GElementData[][] elementDatas = sample.elementDatas;
        frameDat = new Element[elementDatas.length][];
        for (int i = 0; i < elementDatas.length; i++) {
            frameDat[i] = new Element[elementDatas[i].length];
            for (int j = 0; j < elementDatas[i].length; j++) {
                frameDat[i][j] = new Element(elementDatas[i][j], false, suffix);
            }
        }
        frames = sample.frameDatas;
        // Cleared only after every Element is built, so frames of this animation share one atlas
        // lookup per directory while the next build fetches them from GAssetsManager again.
        atlasBuff.clear();
        // Names containing "L2" get one tenth of the stage's frame time.
        boolean isChange =  animationName.contains("L2");
        float time = isChange ? GStage.getSleepTime() / 10f : GStage.getSleepTime();
        player = new GAnimationPlayer( time, frames, playMode);
        curFrameIndex = (short) player.getKeyFrameIndex(0);
        animationOX = sample.originX;
        animationOY = sample.originY;
        setSize(sample.width, sample.height);
        setName(sample.name);
        // Runs after size and name are set, so the script sees them.
        runInitScript(sample.initScript);
        // Computed after the init script so it follows any change the script made to
        // curFrameIndex.
        index = (short) (Math.abs(curFrameIndex) - 1);
    }

    public void changeAnimation(String pack, String deviceName, byte mode, String suffix) {
        changeAnimation(pack, deviceName, mode, resListener, completeListener, isFastMode, suffix);
    }

    public void changeAnimation(String pack, String deviceName, byte mode, boolean isFastMode) {
        changeAnimation(pack, deviceName, mode, resListener, completeListener, isFastMode,"");
    }

    public void changeAnimation(String pack, String deviceName, String suffix) {
        changeAnimation(pack, deviceName, playMode, resListener, completeListener, isFastMode,suffix);
    }

    public void changeAnimation(String pack, String deviceName, boolean isFastMode) {
        changeAnimation(pack, deviceName, playMode, resListener, completeListener, isFastMode,"");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (player != null) {
            regionNotFound = false;
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            if (curFrameIndex >= 0) {
                drawFrame(batch, frameDat[index]);
            }
            if (isDebug || regionNotFound) {
                float x = getX() - getScaleX() * animationOX;
                float y = getY() - getScaleY() * animationOY;
                float width = getWidth() * getScaleX();
                float height = getHeight() * getScaleY();
                float originX = getScaleX() * animationOX;
                float originY = getScaleY() * animationOY;
                float rotation = getRotation();
                if (transMode == 1 || transMode == 2) {
                    rotation = 360 - rotation;
                }
                GShapeTools.drawRectangle(batch, Color.GREEN, x, y, width, height, originX, originY, rotation, false);
            }
        }
    }

    /**
     * XOR toggles, so calling flip(true, false) twice restores the original.
     */
    public void flip(boolean isH, boolean isV) {
        if (isH) {
            transMode ^= 1;
        }
        if (isV) {
            transMode ^= 2;
        }
    }

    public int getAnimationFrameIndex() {
        return curFrameIndex - 1;
    }

    public String getAnimationPack(){
        return animationPack;
    }

    /**
     * Returns fields to their initializer values; with player null, act and draw do nothing until
     * changeAnimation runs again. regionBuff is static, so the next draw by any instance creates a
     * new buffer.
     */
    @Override
    public void reset() {
         playMode = 2;
         transMode = 0;
         curFrameIndex = 1;
         index = 0;
         isAutoNextFrame = true;
         player = null;
         completeListener = null;
         resListener = null;
         regionBuff = null;
         frames = null;
         animationPack = null;

        setColor(Color.WHITE);
        setBounds(0,0,0,0);
        setName(null);
    }

    /**
     * Sets the one-based frame and resumes time-based advance; act then takes the frame from
     * getKeyFrameIndex.
     */
    public void resumeAnimation(int to) {
        isAutoNextFrame = true;
        curFrameIndex = (short)(to + 1);
    }

    public void setCompleteListener(GAnimationCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setResListener(GAnimationResListener resListener) {
        this.resListener = resListener;
    }

    /**
     * Holds the given zero-based frame; act then passes it to getFrameIndex each tick instead of
     * advancing by time.
     */
    public void stopAnimation(int frame) {
        isAutoNextFrame = false;
        curFrameIndex = (short) (frame + 1);
    }

    /**
     * One frame element: an atlas region when res_type is 0, otherwise the elements of one frame
     * of a nested animation kept in sub. As an inner class it reads isFastMode, resListener and
     * animationPack from the enclosing actor.
     */
    private class Element {

        GElementData data;
        AtlasRegion region;
        Element[] sub;

        public Element(GElementData data, boolean isCopy, CharSequence suffix) {
            // Copying is needed when data is the shared newElement from getElement, as on the
            // fast-mode path below.
            if (!isCopy) {
                this.data = data;
            } else {
                this.data = new GElementData(data);
            }
            switch (data.res_type) {
                default:
                    // The nested frame is fixed here from curFrame, so the nested animation does
                    // not advance; getRealKeyFrame maps it to an index into elementDatas.
                    GAnimationSample sample = GAnimationManager.getSample(GAnimationManager.createAnimationKey(data.res_dir, data.res_name));
                    int frame = GAnimationPlayer.getRealKeyFrame(sample.frameDatas, data.curFrame);
                    GElementData[] datas = sample.elementDatas[frame];
                    sub = new Element[datas.length];
                    for (int j = 0; j < datas.length; j++) {
                        GElementData node_data = datas[j];
                        // Fast mode composes each child with this element once, here, and stores a
                        // copy, so drawFrame skips that step and later changes to this element's
                        // data show only in non-fast mode.
                        if(isFastMode){
                            node_data = getElement(data, node_data);
                        }
                        sub[j] = new Element(node_data, isFastMode, suffix);
                    }
                    break;
                case 0:
                    String dir = data.res_dir;
                    String name = data.res_name;
                    // A redirected directory becomes both the cache key and the atlas name.
                    if(resListener != null){
                        dir = resListener.changeResDir(animationPack, dir);
                    }
                    TextureAtlas atlas = atlasBuff.get(dir);
                    if (atlas == null) {
                        atlas = GAssetsManager.getTextureAtlas(dir + ".pack");
                        atlasBuff.put(dir, atlas);
                        // Each newly loaded directory is recorded once in the pack's resource
                        // table; contains with false compares by equals.
                        Array<String> res = GAnimationManager.getResTable(animationPack);
                        if (!res.contains(dir, false))
                            res.add(dir);
                    }
                    // Tries the suffixed name first, then the plain name; with an empty suffix
                    // both lookups are the same.
                    region = atlas.findRegion(name + suffix);
                    if(region == null){
                        region = atlas.findRegion(name);
                    }
                    break;
            }
        }

        public boolean isAnimation() {
            return sub != null;
        }
    }
}
