package com.norsatia.cyvidex.gameLogic.flyer.bullet;

/**
 * 普通子弹：Bullet的默认行为，由ChildShooter驱动.
 */
public class CommonBullet extends Bullet {
}
