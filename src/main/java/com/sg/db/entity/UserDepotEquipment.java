/*
 * Holds one equipment item in a user's depot, keyed by incrementId, with its equipment id, lock
 * flag, level, experience and star count, and converts it to and from a "$"-separated record. The
 * String constructor reads userId before the six fields that toString writes, so a record produced
 * by toString needs userId prepended before it can be parsed. Each setter calls update() after
 * assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDepotEquipment extends EntityHandle
{
  private int userId;
  private int incrementId;
  /**
   * The no-arg constructor leaves equipmentId at -1 and incrementId at 0.
   */
  private short equipmentId = -1;
  private byte locked = 0;
  private byte level = 1;
  private int exp = 0;
  private byte star = 0;

  public UserDepotEquipment()
  {
  }

  public UserDepotEquipment(String metadata)
  {
    // Expects seven fields, in the order userId, incrementId, equipmentId, locked, level, exp,
    // star. Note that exp comes before star here, unlike the core entity's order.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.incrementId = TypesUtils.toInt(metadatas[1]);
    this.equipmentId = ((short)TypesUtils.toShort(metadatas[2]));
    this.locked = ((byte)TypesUtils.toByte(metadatas[3]));
    this.level = ((byte)TypesUtils.toByte(metadatas[4]));
    this.exp = TypesUtils.toInt(metadatas[5]);
    this.star = ((byte)TypesUtils.toByte(metadatas[6]));
  }

  public short getEquipmentId()
  {
    return this.equipmentId;
  }

  public int getExp()
  {
    return this.exp;
  }

  public int getIncrementId()
  {
    return this.incrementId;
  }

  public byte getLevel()
  {
    return this.level;
  }

  public byte getLocked()
  {
    return this.locked;
  }

  public byte getStar() {
    return this.star;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setEquipmentId(short equipmentId) {
    this.equipmentId = ((short)equipmentId);
    update();
  }

  public void setExp(int exp) {
    this.exp = exp;
    update();
  }

  public void setIncrementId(int incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public void setLevel(byte level) {
    this.level = ((byte)level);
    update();
  }

  public void setLocked(byte locked) {
    this.locked = ((byte)locked);
    update();
  }

  public void setStar(byte star) {
    this.star = ((byte)star);
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  /**
   * Leaves out userId and keeps the constructor's order for the rest. For example, increment 5,
   * equipment 20, locked 1, level 3, exp 40 and star 2 give "5$20$1$3$40$2".
   */
  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Integer.valueOf(this.incrementId)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.equipmentId)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.locked)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.level)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.exp)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.star)));
    return metadata.toString();
  }
}
