/*
 * Runs a scripted in-game tutorial as a full-screen scene2d group on the top layer, driven by a
 * sequence of step actions built by the static factory methods below. initTeach wraps the script
 * so that teachEnd always runs last, and each step runs with this group as its actor. Most steps
 * poll curStatus and wait while it is TALK or INFO; talk and teach set those values and add a
 * child UI (TalkUI or one of the teaching panels). Each child UI hands control back by calling
 * setNullStatus, which clears the children and lets the next step proceed. The static isTeach
 * flag, flyId and friendPlanes are shared by every instance, and a dimming mask is rebuilt from
 * bgColor whenever setBgAlpha changes its alpha.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.action.exAction.GSimpleAction;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 游戏教学框
 */
public class Teach extends Group {
    /**
     * Set true by initTeach and cleared by teachEnd; checkUserHp and checkBossHp also toggle it
     * while they wait. It is static, so isTeach() can be read without a reference to the running
     * tutorial.
     */
    static private boolean isTeach;
    /**
     * Chooses which opening flyIn plays outside the NetUtil.isTeachA branch; only 0 and 4 have
     * set-up code there.
     */
    static public int flyId = 0;
    /**
     * Four escort planes created by flyIn in the isTeachA branch. flyOut(userID) sends one away
     * and clears its slot, so userID must be 0 to 3 and must refer to a slot flyIn has filled.
     */
    static private UserPlane[] friendPlanes = new UserPlane[4];

    /**
     * NULL means no child UI is open, so step actions may run. TALK is set while a TalkUI is
     * collecting and showing lines, and INFO while a teaching panel is shown.
     */
    private static final int NULL = 0;
    private static final int TALK = 1;
    private static final int INFO = 2;
    private static final int DELAY = 3;

    /**
     * The child UI that is currently open. talk casts it to TalkUI, so it must be one whenever
     * curStatus is TALK.
     */
    private Actor teachActor;
    /**
     * Created as new Color(0), which has r, g, b and a all at 0, so the mask starts fully
     * transparent and draw skips it.
     */
    private Color bgColor;
    /**
     * Full-screen dimming image drawn beneath the children; setBgAlpha replaces it with a new one
     * each time it is called.
     */
    private Actor mask;
    private int curStatus = NULL;
    private TeachEndListener teachEndListener;

    /**
     * Must be called once, before the group is used. If the script is not a SequenceAction, it is
     * wrapped in a new sequence so that teachEnd can follow it. If it is one, teachEnd is appended
     * to that same sequence object.
     */
    public void initTeach (Action teachAction ) {
        isTeach = true;
        // Starts at NULL with no children, so the first step can run on the first frame.
        setNullStatus();

        if (!(teachAction instanceof SequenceAction)) {
            SequenceAction teachStartAction = Actions.sequence();
            teachStartAction.addAction(teachAction);
            teachStartAction.addAction(teachEnd());

            addAction(teachStartAction);
        } else {
            ((SequenceAction)teachAction).addAction(teachEnd());
            addAction(teachAction);
        }

        // Adds this group to the top layer, so it draws over the play field.
        GStage.addToLayer(GLayer.top, this);

        setWidth(GMain.gameWidth());
        setHeight(GMain.gameHeight());

        bgColor = new Color(0);

        mask = CommonUtils.createImgMask(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
    }

    /**
     * The mask is drawn before super.draw, so the children (dialogs and panels) appear on top of
     * the dimmed screen.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (bgColor.a != 0)
            mask.draw(batch, parentAlpha);

        super.draw(batch, parentAlpha);
    }

    /**
     * The hand-back signal that every child UI uses when it has finished. Clearing the children
     * also detaches the current UI, which then stops acting. bgColor alpha is not reset here, so
     * panels that dim the screen call setBgAlpha(0) themselves.
     */
    public void setNullStatus () {
        curStatus = NULL;
        teachActor = null;
        this.clearChildren();
    }

    /**
     * f is the mask opacity, from 0 (no dimming) to 1; HitTeach, ItemTeach and BombTeach use 0.7.
     */
    public void setBgAlpha (float f) {
        bgColor.a = f;
        mask = CommonUtils.createImgMask(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
    }

    /**
     * The listener is called once by teachEnd, after this group has been removed from the stage.
     */
    public void setTeachEndListener (TeachEndListener listener) {
        teachEndListener = listener;
    }

    /**
     * 设置教学ID
     */
    public static void setFlyId(int i) {
        flyId = i;
    }

    /**
     * 获取教学ID
     */
    public static int getFlyId() {
        return flyId;
    }

    public static boolean isTeach () {
        return isTeach;
    }

    /**
     * 爆发效果
     */
    public static Action burst (final int time) {
        // One-shot step: it waits until no child UI is open, then calls burst(time) on the player
        // plane and finishes in the same frame.
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                if (((Teach)actor).curStatus == NULL) {
                    GScene.getUserPlane().burst(time);

                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 延迟动作
     */
    public static Action delay (final float time) {
        // Counts only frames in which curStatus is NULL. For example, after a talk step that
        // queues lines and returns at once, delay(1) does not count while the dialog is on screen.
        // It waits one more second only after the TalkUI has emptied and called setNullStatus.
        return new GSimpleAction() {
            float curTime = 0;
            @Override
            public boolean act(float delta) {
                if (((Teach)actor).curStatus == NULL) {
                    curTime += delta;
                    return curTime >= time;
                }
                return false;
            }
        };
    }

    /**
     * 教学结束
     */
    public static Action teachEnd () {
        // initTeach always places this step last. It waits for NULL, then clears isTeach and
        // unpauses the game. In the isTeachA branch it also gives control and shooting back to the
        // player. Finally it removes the group and notifies the listener, in that order.
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                Teach thisActor = (Teach)actor;
                if (thisActor.curStatus == NULL) {
                    isTeach = false;
                    GScene.pauseGame(false);

                    if (NetUtil.isTeachA()) {
                        UserPlane curPlane = GScene.getUserPlane();
                        curPlane.setUserCtrl(true);
                        curPlane.setCanShoot(true);
                    }

                    thisActor.remove();

                    if (thisActor.teachEndListener != null)
                        thisActor.teachEndListener.teachEnd();

                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 飞入
     */
    public static Action flyIn () {
        // On the first frame in which no UI is open and the game is not paused, init places the
        // planes. The step then finishes after one second, which matches the one-second moveBy
        // applied to the planes.
        return new GSimpleAction() {
            float curTime = 0;

            private void init () {
                // The player and the four escorts all start offscreen relative to bottomY and move
                // by -500 on y over one second with pow3Out easing.
                if (NetUtil.isTeachA()) {
                    UserPlane curPlane = GScene.getUserPlane();
                    curPlane.setPosition(GMain.centerX(), GMain.bottomY(-350));
                    curPlane.addAction(Actions.moveBy(0, -500, 1, Interpolation.pow3Out));

                    // Escorts cannot be steered or shoot. Their Equip differs only in the second
                    // argument, i + 1, so escorts 0 to 3 get 1 to 4.
                    for (int i = 0; i < friendPlanes.length; i++) {
                        friendPlanes[i] = new UserPlane();
                        friendPlanes[i].setUserCtrl(false);
                        friendPlanes[i].setCanShoot(false);
                        friendPlanes[i].updateUserEquip(new Equip((byte)0, i + 1, (byte)3, 0, 1));
                        friendPlanes[i].addAction(Actions.moveBy(0, -500, 1, Interpolation.pow3Out));
                        GScene.addFriendPlane(friendPlanes[i]);
                    }

                    // The positions mirror about the centre: the outer pair sits at 18% and 82% of
                    // the width at bottomY(-300), and the inner pair at 35% and 65% at
                    // bottomY(-200).
                    friendPlanes[0].setPosition(GMain.percentX(0.18f), GMain.bottomY(-300));
                    friendPlanes[1].setPosition(GMain.percentX(0.35f), GMain.bottomY(-200));
                    friendPlanes[2].setPosition(GMain.percentX(0.65f), GMain.bottomY(-200));
                    friendPlanes[3].setPosition(GMain.percentX(0.82f), GMain.bottomY(-300));
                } else {
                    // curPlane is set only by the flyId 0 and flyId 4 cases, and the shared code
                    // after them uses it.
                    UserPlane curPlane = null;
                    // flyId 0 sets up the teaching plane: one Equip is applied, then
                    // unloadUserEquip((byte)1, (byte)2) is called, and hit points are reset.
                    if (getFlyId() == 0) {
                        GPlayUI.getUI().teachFace(0);
                        GScene.initTeachPlane();
                        curPlane = GScene.getUserPlane();
                        curPlane.updateUserEquip(new Equip((byte)0, 5, (byte)0, 0, 1));
                        curPlane.unloadUserEquip((byte)1, (byte)2);
                        curPlane.initHitPoint();
                    } else if (getFlyId() == 4) {
                        ((Teach)actor).setTouchable(Touchable.enabled);
                        GScene.clearFriendPlane();
                        GPlayUI.getUI().teachFace(4);
                        curPlane = GScene.getUserPlane();
                        Equip weaponEquip = new Equip((byte)0, 5, (byte)3, 3, 1);
                        Equip bulletEquip = new Equip((byte)1, 5, (byte)3, 3, 1);
                        Equip upgradeEquip = new Equip((byte)2, 5, (byte)3, 3, 1);
                        GCharacter character = new GCharacter(4, 1, 5);
                        curPlane.updateUserEquip(weaponEquip, bulletEquip, upgradeEquip);
                        curPlane.updateCharacter(character);
                        curPlane.burst(200f);
                        curPlane.initHitPoint();

                        GSound.initMusic(GSound.MUSIC_BOSS3);
                        GSound.playMusic();
                    }

                    // Shared by both ids: the plane enters from bottomY(-350), moving by -200 on y
                    // over one second, already controllable and shooting.
                    curPlane.setPosition(GMain.centerX(), GMain.bottomY(-350));
                    curPlane.addAction(Actions.moveBy(0, -200, 1, Interpolation.pow3Out));
                    curPlane.setUserCtrl(true);
                    curPlane.setCanShoot(true);
                    curPlane.startShoot();
                }
            }

            @Override
            public boolean act(float delta) {
                if (((Teach)actor).curStatus == NULL && !GScene.isGamePause()) {
                    // curTime is still 0 only before the first counted frame, so init runs once
                    // per action.
                    if (curTime == 0)
                        this.init();

                    curTime += delta;
                    return curTime >= 1;
                }

                return false;
            }
        };
    }

    /**
     * 飞出
     */
    public static Action flyOut (final int userID) {
        // The plane's own sequence waits 0.5 s, moves by -900 over 0.8 s and then frees the plane,
        // 1.3 s in total. The step itself finishes at 1.5 s, so the next step starts about 0.2 s
        // after the plane is gone.
        return new GSimpleAction() {
            float curTime = 0;

            @Override
            public boolean act(float delta) {
                Teach teach = ((Teach)actor);

                if (teach.curStatus == NULL && !GScene.isGamePause())  {
                    if (curTime == 0) {
                        SequenceAction flyOut = Actions.sequence();
                        flyOut.addAction(Actions.delay(0.5f));
                        flyOut.addAction(Actions.moveBy(0, -900, 0.8f, Interpolation.pow3In));
                        // getActor() here is the plane that the flyOut sequence was added to, not
                        // the tutorial group.
                        flyOut.addAction(new GSimpleAction() {
                            @Override
                            public boolean act(float delta) {
                                ((Flyer) getActor()).free();
                                return true;
                            }
                        });

                        // Outside the isTeachA branch, the player plane leaves, its follow effects
                        // and shield are cleared, and the tutorial group stops taking touches.
                        if (!NetUtil.isTeachA()) {
                            UserPlane curPlane = GScene.getUserPlane();
                            curPlane.addAction(flyOut);
                            curPlane.clearFollowEffect();
                            curPlane.clearShield();

                            teach.setTouchable(Touchable.disabled);
                        } else {
                            // In the isTeachA branch, the chosen escort leaves with a 2-unit
                            // burst. Its slot is cleared because the plane frees itself at the end
                            // of the sequence.
                            friendPlanes[userID].addAction(flyOut);
                            friendPlanes[userID].burst(2f);
                            friendPlanes[userID] = null;
                        }
                    }

                    curTime += delta;
                    return curTime >= 1.5f;
                }

                return false;
            }
        };
    }


    /**
     * 暂停游戏
     */
    public static Action pause (final boolean pause) {
        // Runs without waiting for NULL. It sets the game pause state and then forces
        // setNullStatus, which closes any child UI that is open.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Teach thisActor = (Teach)actor;

                GScene.pauseGame(pause);
                thisActor.setNullStatus();

                return true;
            }
        });
    }

    /**
     * 检测用户血量百分比是否在范围内
     */
    public static Action checkUserHp (final int min) {
        // Polls every frame and keeps the group untouchable while waiting. It finishes once the
        // player's HP percentage, computed as getHp() * 100 / getHpMax(), is at or below min. For
        // example, 50 of 200 gives 25, which passes for min 25 but not for min 24. On success it
        // clears children, restores touch and sets isTeach. While a UI is open, it sets isTeach to
        // false instead.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Teach thisActor = (Teach)actor;
                thisActor.setTouchable(Touchable.disabled);

                if (thisActor.curStatus == NULL) {
                    UserPlane curUserPlane = GScene.getUserPlane();

                    if (curUserPlane != null && curUserPlane.getHp() * 100 / curUserPlane.getHpMax() <= min) {
                        thisActor.setNullStatus();
                        thisActor.setTouchable(Touchable.enabled);

                        isTeach = true;
                        return true;
                    } else return false;
                } else {
                    isTeach = false;
                }

                return false;
            }
        });
    }

    /**
     * 检测BOSS血量百分比是否在范围内
     */
    public static Action checkBossHp (final int min) {
        // Same rule as checkUserHp, applied to GPlayData.getCurBoss(). While there is no current
        // boss the step keeps returning false, so the script waits for a boss to appear.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Teach thisActor = (Teach)actor;
                thisActor.setTouchable(Touchable.disabled);

                if (thisActor.curStatus == NULL) {
                    Boss curBoss = GPlayData.getCurBoss();

                    if (curBoss != null && curBoss.getHp() * 100 / curBoss.getHpMax() <= min) {
                        thisActor.setNullStatus();
                        thisActor.setTouchable(Touchable.enabled);

                        isTeach = true;
                        return true;
                    } else return false;
                }
                else isTeach = false;

                return false;
            }
        });
    }

    /**
     * 设置BOSS血量
     */
    public static Action setBossHp (final int hp) {
        // Runs at once without checking curStatus. With no current boss it changes nothing but
        // still completes.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Boss curBoss = GPlayData.getCurBoss();
                if (curBoss != null)
                    curBoss.setHp(hp);
                return true;
            }
        });
    }

    /**
     * 开启一段教学
     */
    public static Action teach(final int type) {
        // Waits for NULL, opens the panel that matches type, marks INFO and finishes. The panel
        // later calls setNullStatus itself. Type 2 also fires a player burst with a sound. Types 3
        // and 4 take control away, stop shooting and centre the plane for the demo.
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                Teach thisActor = ((Teach)actor);
                if (thisActor.curStatus == NULL) {
                    UserPlane curUserPlane = GScene.getUserPlane();

                    switch (type) {
                        case 0:
                            thisActor.teachActor = new HitTeach(thisActor);
                            break;
                        case 1:
                            thisActor.teachActor = new ItemTeach(thisActor);
                            break;
                        case 2:
                            thisActor.teachActor = new ParticleTeach(thisActor, type);
                            curUserPlane.burst();

                            GSound.playSound("powerMax1");
                            break;
                        case 3:
                        case 4:
                            thisActor.teachActor = new ParticleTeach(thisActor, type);
                            curUserPlane.setUserCtrl(false);
                            curUserPlane.stopShoot();
                            curUserPlane.setPosition(GMain.centerX(), GMain.centerY());
                            break;
                        case 5:
                            thisActor.teachActor = new BombTeach(thisActor);
                            break;
                    }

                    // INFO keeps every following status-checking step waiting until the panel
                    // calls setNullStatus.
                    thisActor.curStatus = INFO;
                    thisActor.addActor(thisActor.teachActor);

                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 开启一段对话
     */
    public static Action talk (final int type, final int faceId, final String name, final String talk) {
        // The first talk step after NULL creates a TalkUI and marks TALK. That step and any talk
        // steps directly after it append lines to the same TalkUI, so one TalkUI plays a run of
        // lines. A type other than 0 puts the line on the right side. While a teaching panel is
        // open (INFO), the step waits.
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                Teach thisActor = ((Teach)actor);

                if (thisActor.curStatus == NULL) {
                    thisActor.curStatus = TALK;
                    thisActor.teachActor = new TalkUI(thisActor);
                    thisActor.addActor(thisActor.teachActor);
                }

                // This is not an else branch, so the step that opens the TalkUI also queues its
                // own line in the same frame.
                if (thisActor.curStatus == TALK) {
                    ((TalkUI)thisActor.teachActor).addTalk(new TalkDialog(type != 0, faceId, name, talk));

                    return true;
                }

                return false;
            }
        };
    }

    /**
     * 对话UI
     */
    public static class TalkUI extends Group {
        /**
         * talks is the queue of lines not yet shown. talkUp holds the left-side dialog, placed at
         * 30% of the height, and talkDown the right-side one, placed at 60%. curTalk is the dialog
         * currently typing or waiting for input.
         */
        private Teach teach;
        private TalkDialog curTalk;
        private Array<TalkDialog> talks = new Array<TalkDialog>();

        private TalkDialog talkUp;
        private TalkDialog talkDown;

        /**
         * The side of the most recently placed new dialog. A line can reuse an existing dialog
         * only if that dialog is on this side.
         */
        private boolean islastRight;

        public TalkUI (Teach teach) {
            setWidth(GMain.gameWidth());
            setHeight(GMain.gameHeight());

            this.teach = teach;

            // A tap while text is typing shows the whole line at once. A tap while a line is
            // waiting releases it so the next one can advance. Taps during entry or exit
            // animations are ignored.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (curTalk != null) {
                        switch (curTalk.curStatus) {
                            case TalkDialog.ST_WORD:
                                curTalk.skipWord();
                                break;
                            case TalkDialog.ST_WAIT:
                                skip();
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void act(float delta) {
            // super.act runs the dialogs' own act first, so their states are current when runTalk
            // reads them.
            super.act(delta);

            runTalk(delta);
        }

        public void addTalk (TalkDialog talk) {
            talks.add(talk);
        }

        /**
         * Releases the current dialog but leaves it on screen. It stays until a later line
         * replaces it or runTalk flies it out.
         */
        public void skip () {
            curTalk.focusOff();
            curTalk = null;
        }

        /**
         * Once both slots and the queue are empty, the whole talk has ended. setNullStatus then
         * removes this TalkUI and lets the script continue.
         */
        public void runTalk (float delta) {
            if (talkUp == null && talkDown == null
                    && talks.size == 0) {
                teach.setNullStatus();
                return;
            }

            // Dialogs that have reached ST_END have finished sliding out and free their slot here.
            if (talkUp != null && talkUp.isEnd()) {
                talkUp.remove();
                talkUp = null;
            }

            if (talkDown != null && talkDown.isEnd()) {
                talkDown.remove();
                talkDown = null;
            }

            if (curTalk != null) {
                // A line left waiting for WORD_TIME seconds advances without a tap.
                if (curTalk.isAutoSkip())
                    skip();
            } else {
                // With nothing current, the next queued line is matched to its side's slot. For
                // example, lines A (right, face 2), B (right, face 2) and C (right, face 3) play
                // as follows: B reuses A's dialog via updateDialog, and C makes it fly out. C then
                // takes the slot on a later frame, once the old dialog reaches ST_END. Repeated
                // out() calls meanwhile have no effect, because out acts only in ST_WAIT.
                if (talks.size > 0) {
                    TalkDialog talk = talks.get(0);

                    if (talk.isRight) {
                        if (talkDown != null) {
                            if (islastRight && talk.faceId == talkDown.faceId) {
                                talks.removeIndex(0);

                                curTalk = talkDown;
                                talkDown.updateDialog(talk.getTalkName(), talk.getDialog());
                            } else {
                                talkDown.out();
                            }

                        } else {
                            talks.removeIndex(0);

                            talkDown = talk;
                            curTalk = talk;

                            addActor(talkDown);
                            talkDown.setPosition(GMain.centerX(),  GMain.percentY(0.6f));
                            islastRight = talk.isRight;
                        }
                    } else {
                        if (talkUp != null) {
                            if (!islastRight && talk.faceId == talkUp.faceId) {
                                talks.removeIndex(0);

                                curTalk = talkUp;
                                talkUp.updateDialog(talk.getTalkName(), talk.getDialog());
                            } else {
                                talkUp.out();
                            }
                        } else {
                            talks.removeIndex(0);

                            talkUp = talk;
                            curTalk = talk;

                            addActor(talkUp);
                            talkUp.setPosition(GMain.centerX(), GMain.percentY(0.3f));
                            islastRight = talk.isRight;
                        }
                    }
                } else {
                    // Once the queue is empty, any dialog still on screen flies out. The empty
                    // check at the top then ends the talk after both are removed.
                    if (talkUp != null)
                        talkUp.out();
                    if (talkDown != null)
                        talkDown.out();
                }
            }
        }
    }

    /**
     * 对话单元
     */
    public static class TalkDialog extends Actor {
        /**
         * States advance one step at a time through nextStatus, in this order: IN, WORD, WAIT,
         * OUT, END. updateDialog is the only path back, from WAIT to WORD.
         */
        private static final int ST_IN = 0;
        private static final int ST_WORD = 1;
        private static final int ST_WAIT = 2;
        private static final int ST_OUT = 3;
        private static final int ST_END = 4;

        /**
         * Seconds a fully shown line waits in ST_WAIT before isAutoSkip lets TalkUI move on.
         */
        private static final int WORD_TIME = 4;

        String name;
        String dialog;
        int faceId;

        /**
         * These parts are not added as child actors. act advances them only during ST_IN, and draw
         * positions and draws them by hand every frame.
         */
        GImage bg;
        GImage face;
        GImage next;
        GImage name_bg;
        Label nameLabel;
        Label dialogLabel;

        /**
         * Shown from the end of ST_IN and freed when ST_OUT completes; draw and act check it for
         * null afterwards.
         */
        GParticleSprite scanLine;

        /**
         * Seconds spent in the current state; nextStatus and updateDialog reset it.
         */
        float time;
        boolean isRight;
        /**
         * Number of characters of dialog currently shown while typing.
         */
        int wordIndex;

        int curStatus = ST_IN;

        public TalkDialog (boolean isRight, int faceId, String name, String talk) {
            this.faceId = faceId;
            this.isRight = isRight;
            this.name = name;
            this.dialog = talk;

            //bg
            TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");
            bg = new GImage(atlas.findRegion("bg_s"));
            // The origins of all other parts are derived from these half sizes of the background
            // region and are mirrored according to the side.
            int offBgWidth = bg.getRegionWidth() / 2;
            int offBgHeight = bg.getRegionHeight() / 2;
            bg.setOrigin(offBgWidth , offBgHeight);
            // The background opens by scaling y from 0 to 1 over 0.3 s with swingOut easing.
            bg.setScaleY(0);
            bg.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));

            //face
            if (faceId != 1) {
                face = new GImage(atlas.findRegion("face" + faceId));
            } else {
                face = new GImage(atlas.findRegion("jiaoxue", 10));
                face.setScale(0.4f);
            }

            int w = face.getRegionWidth();
            int h = face.getRegionHeight();
            float faceOriginX;
            // The origin is mirrored for the right side. For example, with a 400-wide background
            // (half 200) and a 150-wide face, the left side gets 193 and the right side gets 150 +
            // 7 - 200 = -43.
            if (!this.isRight)
                faceOriginX = offBgWidth - 7;
            else faceOriginX = w + 7 - offBgWidth;

            face.setOrigin(faceOriginX, h - offBgHeight + 7);
            face.setColor(1,1,1,0);
            // The face fades in after the 0.3 s background opening and is fully visible at 0.5 s,
            // when ST_IN ends.
            SequenceAction faceIn = Actions.sequence();
            faceIn.addAction(Actions.delay((float) 0.3));
            faceIn.addAction(Actions.fadeIn(0.2f));
            face.addAction(faceIn);

            //next
            next = new GImage(atlas.findRegion("next"));
            float pos;
            // The arrow offset also depends on the side, and the arrow stays hidden until the line
            // has been fully shown.
            if (!this.isRight)
                pos = offBgWidth - 380;
            else pos = offBgWidth - 260;
            next.setOrigin(pos, offBgHeight - 70);
            next.setVisible(false);

            //name_bg
            name_bg = new GImage(atlas.findRegion("name_bg"));

            w = name_bg.getRegionWidth();
            h = name_bg.getRegionHeight();
            if (!this.isRight) faceOriginX = offBgWidth - 4;
            else faceOriginX = w + 4 - offBgWidth;
            name_bg.setOrigin(faceOriginX, h - offBgHeight + 5);
            name_bg.setColor(1,1,1,0);
            float _st = 0.3f;
            SequenceAction nameIn_bg = Actions.sequence();
            nameIn_bg.addAction(Actions.delay((float) _st));
            nameIn_bg.addAction(Actions.fadeIn(0.2f));
            name_bg.addAction(nameIn_bg);

            //label
            BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
            // Color markup is turned on, so "[...]" tags in dialog text render as colours. ST_WORD
            // skips over those tags while revealing text.
            font.getData().markupEnabled = true;
            nameLabel = new Label("", new Label.LabelStyle(font, new Color(0x43ffdeff)));
            nameLabel.setFontScale(0.9f);
            int align = Align.center;
            // The name is centred vertically and aligned toward the dialog's own side.
            align |= this.isRight ? Align.right : Align.left;
            nameLabel.setAlignment(align);

            // Right-side dialogs mirror the background, face and name plate horizontally; the next
            // arrow is not flipped.
            if (this.isRight) {
                bg.flip(true, false);
                face.flip(true, false);
                name_bg.flip(true, false);
            }

            // Dialog text wraps at a width of 260, starting from the top-left.
            dialogLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
            dialogLabel.setWrap(true);
            dialogLabel.setWidth(260);
            dialogLabel.setFontScale(0.9f);
            dialogLabel.setAlignment(Align.topLeft);
            wordIndex = 0;

            scanLine = GData.getParticleSprite("scanLine1");
            scanLine.setVisible(false);
        }

        /**
         * Relies on the ST_ constants being consecutive and in play order.
         */
        private void nextStatus () {
            time = 0;
            curStatus++;
        }

        public boolean isEnd () {
            return curStatus == ST_END;
        }

        public boolean isAutoSkip () {
            return curStatus == ST_WAIT && time >= WORD_TIME;
        }

        /**
         * Shows the whole line and moves straight to ST_WAIT with the arrow visible; it does
         * nothing in any other state.
         */
        public void skipWord () {
            if (curStatus == ST_WORD) {
                nextStatus();
                dialogLabel.setText(dialog);

                next.setVisible(true);
            }
        }

        public void focusOff () {
            next.setVisible(false);
        }

        /**
         * Acts only from ST_WAIT. It slides the dialog off by the full game width over 0.5 s:
         * left-side dialogs move in +x and right-side ones in -x. The moveBy runs through
         * super.act, and ST_OUT waits the same 0.5 s before reaching END.
         */
        public void out () {
            if (curStatus == ST_WAIT) {
                nextStatus();
                next.setVisible(false);

                addAction(Actions.moveBy(!this.isRight ? GMain.gameWidth() : -GMain.gameWidth(),
                                        0, 0.5f, Interpolation.swingIn));
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            time += delta;
            switch (curStatus) {
                // Only in this state are the background, face and name plate acted, so their open
                // and fade actions run within these first 0.5 s. At 0.5 s their colours are forced
                // to fully opaque and the name appears.
                case ST_IN:
                    bg.act(delta);
                    face.act(delta);
                    name_bg.act(delta);

                    if (time >= 0.5f){
                        nextStatus();
                        face.setColor(Color.WHITE);
                        name_bg.setColor(Color.WHITE);
                        nameLabel.setText(name);

                        scanLine.setVisible(true);
                    }
                    break;
                case ST_WORD:
                    // Reveals one visible character per frame, so the typing speed follows the
                    // frame rate. For "[RED]Hi", the first frame jumps wordIndex to 5 and shows
                    // only the tag; the next frames add "H" and then "i". For "[[", index 2 is
                    // reached in one frame and one literal bracket shows.
                    if (wordIndex < dialog.length()) {
                        // "[[" is an escaped bracket, "[...]" is a color markup tag shown at once
                        if (dialog.charAt(wordIndex) == '[') {
                            wordIndex++;
                            if (wordIndex < dialog.length() && dialog.charAt(wordIndex) == '[') {
                                wordIndex++;
                            } else {
                                while (wordIndex < dialog.length() && dialog.charAt(wordIndex) != ']') {
                                    wordIndex++;
                                }
                                wordIndex++;
                            }
                        } else {
                            wordIndex++;
                        }
                        // Caps wordIndex at the text length. A tag with no closing ']' lets the
                        // loop run to the end, and the extra increment would otherwise pass
                        // dialog.length().
                        wordIndex = Math.min(wordIndex, dialog.length());
                        dialogLabel.setText(dialog.substring(0, wordIndex));
                    } else {
                        // The frame after the last character has been revealed shows the full
                        // text, shows the arrow and enters ST_WAIT.
                        dialogLabel.setText(dialog);
                        next.setVisible(true);

                        nextStatus();
                    }
                    break;
                case ST_WAIT:
                    break;
                case ST_OUT:
                    // The 0.5 s wait matches the exit slide, so END is reached only once the
                    // dialog is off screen.
                    if (time >= 0.5f) {
                        nextStatus();

                        scanLine.free();
                        scanLine = null;
                    }
                    break;
            }

            // The scan line is acted in every state for as long as it exists, not only in ST_IN.
            if (scanLine != null)
                scanLine.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color color = getColor();
            // The batch colour is the actor colour multiplied by parentAlpha.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            float posX = getX();
            float posY = getY();

            if (faceId == 1) {
                posY += 300;
            }

            bg.setPosition(posX, posY);

            bg.draw(batch, parentAlpha);

            if (scanLine != null && scanLine.isVisible()) {
                // The scan line is drawn with additive blending. Normal alpha blending is restored
                // right after, or every later draw in the batch would also be additive.
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

                scanLine.setPosition(posX, posY);
                scanLine.draw(batch, parentAlpha);

                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }

            face.setPosition(posX, posY);

            // The shift is applied after setPosition each frame, so it does not build up over
            // frames.
            if (faceId == 1) {
                face.moveBy(-120, 30);
            }

            face.draw(batch, parentAlpha);

            if (curStatus == ST_WAIT) {
                // Converts time to 60 fps frames, steps every 4 frames and wraps over 9 steps.
                // abs(4 - pos) then gives the sequence 4,3,2,1,0,1,2,3,4, so the arrow bobs 0 to 4
                // px, with a cycle of 0.6 s. For example, time 0.2 gives frame 12, step 3 and an
                // offset of 1.
                int pos = (int)(time / 0.016666668f) / 4 % 9;
                pos = Math.abs(4 - pos);
                next.setPosition(posX, posY + pos);
                next.draw(batch, parentAlpha);
            }

            name_bg.setPosition(posX, posY);
            name_bg.draw(batch, parentAlpha);

            int w = bg.getRegionWidth();
            int h = bg.getRegionHeight();

            // Moves from the background centre to its lower-left corner. The name then goes 25 in
            // from the left edge, or 25 in from the right edge for right-side dialogs, and 88 up.
            posX = posX - w / 2;
            posY = posY - h / 2;
            if (!isRight)
                posX += 25;
            else
                posX = w + posX - 25;
            posY = posY + 88;

            // outline pass for the name
            nameLabel.getColor().set(0x121fcdff);
            nameLabel.setPosition(posX - 1, posY);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(posX + 1, posY);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(posX, posY - 1);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(posX, posY + 1);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(posX, posY);
            nameLabel.getColor().set(0x43ffdeff);
            nameLabel.draw(batch, parentAlpha);

            // The text column starts 130 in from the background's left edge for left-side dialogs,
            // leaving room for the face. For right-side dialogs, (posX - w + 25) returns to the
            // left edge, so the text starts 20 in.
            posX = !isRight ? posX - 25 + 130 : posX - w + 25 + 20;

            dialogLabel.setPosition(posX, posY - 68);
            dialogLabel.draw(batch, parentAlpha);
        }

        /**
         * Acts only in ST_WAIT. It retypes new text in place without replaying the entry
         * animation, and the scan line keeps running.
         */
        public void updateDialog (String name, String dialog) {
            if (curStatus == ST_WAIT) {
                this.name = name;
                this.dialog = dialog;

                nameLabel.setText(name);
                dialogLabel.setText("");

                curStatus = ST_WORD;
                time = 0;
                wordIndex = 0;
            }
        }

        public int getFaceId () {
            return faceId;
        }
        public String getTalkName () {
            return name;
        }
        public String getDialog () {
            return dialog;
        }
    }

    /**
     * 粒子演示教学
     */
    public static class ParticleTeach extends Group {
        private Teach teach;
        private GParticleSprite sprite;
        private float time;
        private int type;

        /**
         * Type 2 plays the burst effect at 40% of the height, and types 3 and 4 play their demo
         * effects at the screen centre. The sprite is added as a child, so it acts and draws with
         * this group.
         */
        public ParticleTeach (Teach teach, int type) {
            this.teach = teach;
            this.type = type;

            switch (type) {
                case 2:
                    sprite = GData.getParticleSprite("teach_burst");
                    sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
                    break;
                case 3:
                    sprite = GData.getParticleSprite("yanshi_fuwuqi");
                    sprite.setPosition(GMain.centerX(), GMain.centerY());
                    break;
                case 4:
                    sprite = GData.getParticleSprite("yanshi_liaoji");
                    sprite.setPosition(GMain.centerX(), GMain.centerY());
                    break;
            }

            addActor(sprite);
        }

        @Override
        public void act(float delta) {
            // Nothing advances while the game is paused, including the particle effect.
            if (GScene.isGamePause()) return;

            super.act(delta);

            UserPlane curPlane = GScene.getUserPlane();

            switch (type) {
                case 3:
                case 4:
                    // While the demo effect is active, two Equips (first byte 1 and 2, the rest
                    // zero or one) are reapplied to the player every frame. When the effect ends,
                    // the plane moves to 80% of the height over one second.
                    if (sprite != null) {
                        if (sprite.isActive()) {
                            time += delta;
                            GUserData.getUserData();
                            curPlane.updateUserEquip(new Equip((byte)1, 0, (byte)0, 0, 1));
                            curPlane.updateUserEquip(new Equip((byte)2, 0, (byte)0, 0, 1));
                        } else {
                            curPlane.addAction(Actions.moveTo(GMain.centerX(), GMain.percentY(0.8f), 1,
                                    Interpolation.pow3Out));
                            sprite = null;
                        }
                    } else {
                        // time has been counting since the demo began, so after the effect ends
                        // this waits only for whatever remains of the first second. Shooting and
                        // control then return, and setNullStatus detaches this panel so it stops
                        // acting.
                        time += delta;
                        if (time > 1) {
                            curPlane.startShoot();
                            teach.setNullStatus();
                            curPlane.setUserCtrl(true);
                        }
                    }
                    break;
                case 2:
                    // Type 2 hands control back as soon as its burst effect finishes.
                    if (!sprite.isActive()) {
                        sprite = null;
                        teach.setNullStatus();
                    }
                    break;
                default:
                    // Any other type hands control back immediately.
                    teach.setNullStatus();
                    break;
            }
        }
    }

    /**
     * 大招教学
     */
    public static class BombTeach extends Group {
        Teach teach;
        GPlayUI.BombButton button;
        GParticleSprite sprite;

        /**
         * Dims the screen and pauses the game. It clears the bomb cooldown and shows a bomb button
         * with an arrow effect near the bottom-left corner.
         */
        public BombTeach (Teach teach) {
            this.teach = teach;
            teach.setBgAlpha(0.7f);

            button = new GPlayUI.BombButton() {
                @Override
                public void buttonClicked() {
                    // Pressing the button fires the bomb, frees the arrow and returns to NULL. The
                    // 0.7 dimming set in the constructor is left unchanged here.
                    GScene.initBomb();

                    BombTeach.this.sprite.free();
                    BombTeach.this.teach.setNullStatus();
                }
            };

            button.setPosition(10, GMain.bottomY(75) - 80);
            addActor(button);

            sprite = GData.getParticleSprite("ui_jiaoxue_jiantou2");
            sprite.setPosition(40, GMain.bottomY(40) - 80);
            addActor(sprite);

            GPlayData.clearBombCD();
            GScene.pauseGame(true);
        }
    }

    /**
     * 被击中判定点提示
     */
    public static class HitTeach extends Group {
        private Teach teach;
        private ImageButton btnOK;

        /**
         * Pauses the game and dims it, then shows a panel with a scan line, a title, the zhuji31
         * plane animation with a hitPoint effect on it, and an OK button. OK does not unpause; a
         * later pause(false) step or teachEnd does.
         */
        public HitTeach (Teach teach) {
            this.teach = teach;
            GScene.pauseGame(true);
            teach.setBgAlpha(0.7f);

            setPosition(53, GMain.centerY() - 88);

            TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");

            Image bg = new Image(atlas.findRegion("bg_m"));
            addActor(bg);

            PEffectGroup effect = new PEffectGroup();
            addActor(effect);

            GParticleSprite scanLine2 = GData.getNewParticleSprite("scanLine2");
            scanLine2.setPosition(186, 88);
            effect.addActor(scanLine2);

            Image title = new Image(atlas.findRegion("hitWord"));
            title.setPosition(82, 40);
            addActor(title);

            // Both button states use the same "ok" region, and the pressed state is a gray-tinted
            // copy of it.
            Drawable upDraw = new TextureRegionDrawable(atlas.findRegion("ok"));
            Drawable downDraw = new TextureRegionDrawable(atlas.findRegion("ok"));
            downDraw = ((TextureRegionDrawable)downDraw).tint(Color.GRAY);
            btnOK = new ImageButton(upDraw, downDraw);
            btnOK.setPosition(150, 115);
            btnOK.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("sure");
                    okClicked();
                }
            });
            addActor(btnOK);

            // zhuji31 is no plane the tutorial flies, so nothing else has loaded it
            GData.loadAnimationBin("zhuji31");
            // Called before the animation is built so that the data queued just above is available
            // to it.
            GAssetsManager.finishLoading();
            GSimpleAnimation face = new GSimpleAnimation("zhuji31", "daiji");
            face.setPosition(60, 72);
            addActor(face);

            GParticleSprite hitPoint = GData.getNewParticleSprite("hitPoint");
            hitPoint.setPosition(60, 72);
            addActor(hitPoint);
        }

        /**
         * Closes the panel and then removes the dimming, which setNullStatus alone would leave in
         * place.
         */
        public void okClicked () {
            teach.setNullStatus();
            teach.setBgAlpha(0);
        }
    }

    /**
     * 道具教学
     */
    public static class ItemTeach extends Group {
        private Teach teach;
        private ImageButton btnOK;

        /**
         * Pauses and dims the screen, then lists three item rows at y 108, 165 and 225. Each row
         * stacks a particle effect and an item animation at the same point, and the three gem
         * animations form the title.
         */
        public ItemTeach (Teach teach) {
            this.teach = teach;
            GScene.pauseGame(true);
            teach.setBgAlpha(0.7f);

            setPosition(84, GMain.centerY() - 164);

            TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/teach.pack");

            Image bg = new Image(atlas.findRegion("item"));
            addActor(bg);

            PEffectGroup effect = new PEffectGroup();
            addActor(effect);

            GParticleSprite scanLine3 = GData.getNewParticleSprite("scanLine3");
            scanLine3.setPosition(156, 164);
            addActor(scanLine3);

            GParticleSprite popo_item = GData.getNewParticleSprite("popo_powerUp");
            popo_item.setPosition(55 , 108);
            addActor(popo_item);

            popo_item = GData.getNewParticleSprite("popo_life");
            popo_item.setPosition(55 , 165);
            addActor(popo_item);

            popo_item = GData.getNewParticleSprite("popo_shield");
            popo_item.setPosition(55 , 225);
            addActor(popo_item);

            GSimpleAnimation titleAni = new GSimpleAnimation("sucai", "baoshi1");
            GSimpleAnimation titleAni1 = new GSimpleAnimation("sucai", "baoshi3");
            GSimpleAnimation titleAni2  = new GSimpleAnimation("sucai", "baoshi2");
            titleAni.setPosition(44, 33);
            titleAni1.setPosition(70, 35);
            titleAni2.setPosition(57, 53);
            titleAni.setScale(0.7f);
            titleAni1.setScale(0.7f);
            titleAni2.setScale(0.7f);
            addActor(titleAni);
            addActor(titleAni1);
            addActor(titleAni2);

            GSimpleAnimation item = new GSimpleAnimation("sucai", "daoju2");
            item.setPosition(55, 108);
            addActor(item);

            item = new GSimpleAnimation("sucai", "daoju4");
            item.setPosition(55, 165);
            addActor(item);

            item = new GSimpleAnimation("sucai", "daoju1");
            item.setPosition(55, 225);
            addActor(item);

            Drawable upDraw = new TextureRegionDrawable(atlas.findRegion("ok"));
            Drawable downDraw = new TextureRegionDrawable(atlas.findRegion("ok"));
            downDraw = ((TextureRegionDrawable)downDraw).tint(Color.GRAY);
            btnOK = new ImageButton(upDraw, downDraw);
            btnOK.setPosition(105, 265);
            btnOK.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("sure");
                    okClicked();
                }
            });
            addActor(btnOK);
        }

        /**
         * Same close sequence as HitTeach: return to NULL, then clear the dimming.
         */
        public void okClicked () {
            teach.setNullStatus();
            teach.setBgAlpha(0);
        }
    }

    /**
     * Implemented by callers who need to know when the tutorial has finished; teachEnd calls it
     * once, after the group has left the stage.
     */
    public interface TeachEndListener {
        void teachEnd ();
    }
}
