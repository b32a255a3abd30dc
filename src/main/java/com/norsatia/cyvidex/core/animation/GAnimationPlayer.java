/*
 * Turns per-key-frame delays into a flat frame sequence and maps accumulated time onto it
 * according to one of six play modes. A delay d on key frame i contributes |d| slots holding i+1,
 * negated when d is negative, so sequence values are signed, 1-based key frame numbers rather than
 * array indexes. getKeyFrameIndex advances runTimeCount and stores the chosen slot in
 * frameSequenceIndex, which isFinished and updateFrame then read. updateFrame also copies that
 * index to lastFrameSequenceIndex, so in LOOP_PINGPONG isFinished sees a previous index only if it
 * runs before updateFrame in the same tick. getFrameIndex and next form a separate manual stepper
 * that never touches the time state.
 */
package com.norsatia.cyvidex.core.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ShortArray;

/**
 *动画播放器
 *
 */

public class GAnimationPlayer {
    //---------------------------------------------------------------------------------------------------------------
    //【常量】
    //---------------------------------------------------------------------------------------------------------------
    /** 普通播放 **/
    public final static byte NORMAL = 0;
    /**
     * Plays from the last slot down to the first and then holds there.
     */
    public final static byte REVERSED = 1;
    /**
     * Wraps from the last slot back to the first.
     */
    public final static byte LOOP = 2;
    /**
     * Like LOOP but walks the slots from last to first.
     */
    public final static byte LOOP_REVERSED = 3;
    /**
     * Bounces between both ends without repeating an end slot; with 4 slots the order is 0 1 2 3 2
     * 1 0 ...
     */
    public final static byte LOOP_PINGPONG = 4;
    /**
     * Picks a uniformly random slot on every getKeyFrameIndex call.
     */
    public final static byte LOOP_RANDOM = 5;
    //---------------------------------------------------------------------------------------------------------------
    //【成员变量】
    //---------------------------------------------------------------------------------------------------------------
    public float runTimeCount;//运行时间
    public byte playMode = NORMAL;//播放模式
    /**
     * The slot picked by the latest getKeyFrameIndex call.
     */
    private short frameSequenceIndex;//帧序列索引
    /**
     * -1 means no slot has been recorded since construction or reset.
     */
    private short lastFrameSequenceIndex = -1;//前一个关键帧索引
    private float frameDuration;//每个关键帧的持续时间
    private float animationDuration;//整个动画的持续播放时间
    /**
     * Set by next and cleared by the next getFrameIndex call, so several next calls before it
     * still advance by only one.
     */
    private boolean isNext = false;//下一帧

    public short[] frameSequence;//帧序列
    //---------------------------------------------------------------------------------------------------------------
    //【构造函数】
    //---------------------------------------------------------------------------------------------------------------
    public GAnimationPlayer(float frameDuration, int[] delays){
        this(frameDuration, delays, NORMAL);
    }

    public GAnimationPlayer(float frameDuration, int[] delays, byte playMode){
        this.frameDuration = frameDuration;
        this.playMode = playMode;

        frameSequence = initFrameSequence(delays);
        animationDuration = frameSequence.length * frameDuration;
    }

    public GAnimationPlayer(float frameDuration, TextureRegion[] region, int colorIndex){
        this(frameDuration, region, colorIndex, NORMAL);
    }

    /**
     * colorIndex is used only as the number of slots each region gets.
     */
    public GAnimationPlayer(float frameDuration, TextureRegion[] region, int colorIndex, byte playMode){
        this.frameDuration = frameDuration;
        this.playMode = playMode;

        frameSequence = initFrameSequence(region, colorIndex);
        animationDuration = frameSequence.length * frameDuration;
    }

    public GAnimationPlayer(float frameDuration, GAnimationManager.GFrameData[] data) {
        this(frameDuration, data, NORMAL);
    }

    public GAnimationPlayer(float frameDuration, GAnimationManager.GFrameData[] data, byte playMode) {
        this.frameDuration = frameDuration;
        this.playMode = playMode;

        frameSequence = initFrameSequence(data);
        animationDuration = frameSequence.length * frameDuration;
    }
    //---------------------------------------------------------------------------------------------------------------
    //【公有方法】
    //---------------------------------------------------------------------------------------------------------------
    public static int getRealKeyFrame(GAnimationManager.GFrameData[] dataFrames, int frameIndex) {
        int timeSum = 0;
        int dataFramesLength = dataFrames.length;
        for(int i = 0; i < dataFramesLength; i++) {
            GAnimationManager.GFrameData frameData = dataFrames[i];
            int delay = frameData.delay;
            for(int j = 0, rate = Math.abs(delay); j < rate; j++) {
                int frame = timeSum++;
                if(frame == frameIndex){
                    return i;
                }
            }
        }
        return -1;
    }

    public int frameSequenceLen(){
        return frameSequence.length;
    }

    /**
     * Works in 1-based frame numbers. Without a pending next it returns defaultValue unchanged.
     * Otherwise it adds one; past the sequence length NORMAL clamps to the length and LOOP wraps
     * to 1, e.g. length 6 and default 6 give 1. Every other mode keeps the overshooting value.
     */
    public int getFrameIndex(int defaultValue){
        int delta = defaultValue;
        if(isNext){
            isNext = false;
            delta++;

            if(delta > frameSequence.length){
                switch(playMode){
                    case NORMAL:
                        delta = frameSequence.length;
                        break;
                    case LOOP:
                        delta = 1;
                        break;
                    case LOOP_PINGPONG:
                        break;
                    case LOOP_RANDOM:
                        break;
                }
            }
        }

        return delta;
    }

    public short getKeyFrameIndex(float elapsedTime) {
        int animationSequenceLength = (short)frameSequence.length;

        // The slot is taken from the time before elapsedTime is added, so the first call after
        // reset always uses slot 0.
        int runIndex = (int)(runTimeCount / frameDuration);
        // Reduces very large indexes before the cast to short: to one period in the looping modes,
        // or to Short.MAX_VALUE in the others, which the mode switch then clamps.
        if(runIndex > Short.MAX_VALUE) {
            if(playMode == GAnimationPlayer.LOOP_PINGPONG && animationSequenceLength > 1) {
                runIndex %= ((animationSequenceLength << 1) - 2);
            } else if(playMode == GAnimationPlayer.LOOP || playMode == GAnimationPlayer.LOOP_REVERSED) {
                runIndex %= animationSequenceLength;
            } else {
                runIndex = Short.MAX_VALUE;
            }
        }
        frameSequenceIndex = (short) runIndex;
        runTimeCount += elapsedTime;
        // A one-slot sequence, or a negative index from negative time, returns 1 without reading
        // the sequence.
        if(animationSequenceLength == 1 || frameSequenceIndex < 0) {
            return 1;
        }

        switch(playMode) {
            case GAnimationPlayer.LOOP:
                frameSequenceIndex %= animationSequenceLength;
                break;
            case GAnimationPlayer.LOOP_PINGPONG:
                // The period is 2n-2 slots. With n = 4, index 4 maps to 4-2-0 = 2 and index 5 maps
                // to 1.
                frameSequenceIndex %= ((animationSequenceLength << 1) - 2);
                if(frameSequenceIndex >= animationSequenceLength) {
                    frameSequenceIndex = (short) (animationSequenceLength - 2 - (frameSequenceIndex - animationSequenceLength));
                }
                break;
            case GAnimationPlayer.LOOP_RANDOM:
                // MathUtils.random(int) includes its upper bound, so the range is 0 to n-1.
                frameSequenceIndex = (short) MathUtils.random(animationSequenceLength - 1);
                break;
            case GAnimationPlayer.LOOP_REVERSED:
                frameSequenceIndex %= animationSequenceLength;
                // With n = 4, index 5 becomes 5 % 4 = 1, then 4-1-1 = 2.
                frameSequenceIndex = (short) (animationSequenceLength - frameSequenceIndex - 1);
                break;
            case GAnimationPlayer.NORMAL:
                frameSequenceIndex = (short) Math.min(animationSequenceLength - 1, frameSequenceIndex);
                break;
            case GAnimationPlayer.REVERSED:
                frameSequenceIndex = (short) Math.max(animationSequenceLength - frameSequenceIndex - 1, 0);
                break;
            default:
                frameSequenceIndex = (short) Math.min(animationSequenceLength - 1, frameSequenceIndex);
                break;
        }

        // Returns the sequence value (signed, 1-based key frame), not the slot index.
        return frameSequence[frameSequenceIndex];
    }

    public boolean isFinished() {
        switch(playMode) {
            case GAnimationPlayer.LOOP:
                return frameSequence.length - 1 == frameSequenceIndex;
            case GAnimationPlayer.LOOP_PINGPONG:
                // True only while descending back to slot 1, judged against the index last
                // recorded by updateFrame.
                return lastFrameSequenceIndex > frameSequenceIndex && frameSequenceIndex == 1;
            case GAnimationPlayer.LOOP_RANDOM:
                return false;
            case GAnimationPlayer.LOOP_REVERSED:
                // For LOOP_REVERSED, slot 0 is the last slot of each pass.
                return frameSequenceIndex == 0;
            case GAnimationPlayer.NORMAL:
                return frameSequence.length - 1 == frameSequenceIndex;
            case GAnimationPlayer.REVERSED:
                return frameSequenceIndex == 0;
            default:
                return frameSequence.length - 1 == frameSequenceIndex;
        }
    }

    public void next(){
        isNext = true;
    }

    /**
     * frameSequenceIndex is kept until the next getKeyFrameIndex call recomputes it.
     */
    public void reset() {
        runTimeCount = 0.0f;
        lastFrameSequenceIndex = -1;//重置为原始值
    }

    /**
     * Returns true only when the slot changed and the old and new slots hold different key frames.
     * With [1,1,-2], moving from slot 0 to 1 gives false and from 1 to 2 gives true. The first
     * call after reset only records the slot and returns false.
     */
    public boolean updateFrame() {
        if(lastFrameSequenceIndex == frameSequenceIndex) {
            return false;
        }
        boolean flag = false;
        if(lastFrameSequenceIndex >= 0 && lastFrameSequenceIndex < frameSequence.length && frameSequenceIndex >= 0 && frameSequenceIndex < frameSequence.length && frameSequence[lastFrameSequenceIndex] != frameSequence[frameSequenceIndex])
        {
            flag = true;
        }
        lastFrameSequenceIndex = frameSequenceIndex;

        return flag;
    }

    //---------------------------------------------------------------------------------------------------------------
    //【私有方法】
    //---------------------------------------------------------------------------------------------------------------
    private static short[] initFrameSequence(int[] delays) {
        // Example: delays {2,-1,3} give [1,1,-2,3,3,3]. A zero delay adds no slots, so only
        // negative delays produce negative entries.
        ShortArray sa = new ShortArray();

        for(int i = 0, len = delays.length; i < len; i++) {
            int delay = delays[i];
            for(int j = 0, rate = Math.abs(delay); j < rate; j++){
                int frameIndex = i + 1;
                if(delay <= 0) {
                    frameIndex = -frameIndex;
                }
                sa.add(frameIndex);
            }
        }

        return sa.toArray();
    }

    /**
     * Each region gets colorIndex copies of its 1-based number: 3 regions with colorIndex 2 give
     * [1,1,2,2,3,3]. A colorIndex of zero or less gives an empty sequence.
     */
    private static short[] initFrameSequence(TextureRegion[] region, int colorIndex){
        ShortArray sa = new ShortArray();

        for(int i = 0, len = region.length; i < len; i++) {
            for(int j = 0; j < colorIndex; j++){
                sa.add(i + 1);
            }
        }

        return sa.toArray();
    }

    /**
     * Applies the same expansion as the int[] overload, using each GFrameData.delay.
     */
    private static short[] initFrameSequence(GAnimationManager.GFrameData[] data) {
        ShortArray sa = new ShortArray();

        for(int i = 0, len = data.length; i < len; i++) {
            GAnimationManager.GFrameData frameData = data[i];
            int delay = frameData.delay;
            for(int j = 0, rate = Math.abs(delay); j < rate; j++){
                int frameIndex = i + 1;
                if(delay <= 0) {
                    frameIndex = -frameIndex;
                }
                sa.add(frameIndex);
            }
        }

        return sa.toArray();
    }
}
