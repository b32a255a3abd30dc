/*
 * Drives a wing companion plane that flies beside a user plane. updateEquip loads its attack,
 * animation and shooter from the wing equipment, and burst and burstOver run a three-stage burst
 * animation while attaching particle effects chosen by that equipment's rarity and quality. A
 * right-side wing mirrors its sprite and effects horizontally. The wing is friendly and, through
 * empty overrides, leaves no drops, explosion effect or sound.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class WingPlane extends Plane {
    /**
     * Weak handle to the 'b' burst effect so that burstOver can detach it; it stays null until
     * such an effect is added.
     */
    protected WeakReference<GParticleSprite> burstEffect;
    UserPlane userPlane;
    boolean isRight = false;
    public WingPlane() {
        this(null);
    }
    public WingPlane(UserPlane userPlane) {
        this(userPlane,false);
    }
    public WingPlane(UserPlane userPlane, boolean isRight) {
        this.userPlane = userPlane;
        this.isRight = isRight;

        this.isFriend = true;
    }
    /**
     * Rare 0, quality 2 and index 'a' give burstWing13a; isRight does not change the name.
     */
    private String getBurstEffectName(int rare,int quality, char index, boolean isRight) {
        return "burstWing" + (rare + 1)+""+(quality + 1) + index;
    }
    @Override
    public void dropGoods() {
    }
    @Override
    public void addBoomEffect() {

    }
    @Override
    public void addBoomSound() {

    }
    /**
     * Needs userPlane set, since the no-argument constructor leaves it null; with no wing
     * equipped, nothing is added.
     */
    public void addBurstEffect(char index ){

        // equipment slot 2 holds the wing
        Equip equip  = userPlane.getEquip((byte) 2);
        if(equip!=null){
            GParticleSprite p = GData.getParticleSprite(getBurstEffectName(equip.getRare(),equip.getQuality(),index,isRight));
            addFollowEffect(p, GScene.getPEffectFG());
            if(isRight){
                p.scaleEffect(-1.0f,1.0f);
            }
            if(index == 'b'){
                burstEffect = new WeakReference<GParticleSprite>(p);
            }
        }
    }
    public void burst(){

        setAnimation(A_BURST1);
        setNextAnimation(A_BURST2);
        addBurstEffect('a');
    }
    public void burstOver(){
        setAnimation(A_BURST3);
        setNextAnimation(A_STOP);
        // Null until a 'b' effect has been added, so this guards a burstOver that has no stored
        // effect.
        if (burstEffect != null) {
            removeFollowEffect(burstEffect.get());
        }
        addBurstEffect('c');
    }
    public void resetWing(){
        this.clearFollowEffect();
        setAnimation(A_STOP);
        setNextAnimation(null);
    }
    public void setUserPlane(UserPlane userPlane) {
        this.userPlane = userPlane;
    }
    public void updateEquip(Equip equip){
        setAttack(equip.getPower());
        int r = equip.getRare()+1;
        int q = equip.getQuality()+1;
        // Rare 1 and quality 0 give the animation set liaoji21 and the shooter liaoji2_1; the
        // shooter index is 1 for the right wing and 0 for the left.
        initAnimation( "liaoji"+r+q, A_STOP, (byte) 2);
        int i = (isRight)?1:0;
        initShooter( "liaoji"+ r+"_"+q, (byte)i);

        if(isRight)
            drawActor.setScaleX(-1);
    }
    private static final String A_BURST1 = "baozou1";
    private static final String A_BURST2 = "baozou2";
    private static final String A_BURST3 = "baozou3";
    private static final String A_STOP = "daiji";
}
