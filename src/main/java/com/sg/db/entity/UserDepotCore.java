/*
 * Holds one core item in a user's depot, keyed by incrementId, with its type id, lock flag, level,
 * quality and experience, and converts it to and from a "$"-separated record. The String
 * constructor reads userId first, but toString leaves it out, so userId has to be prepended before
 * a stored record is parsed again. Every setter calls update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDepotCore  extends EntityHandle
{
  private int userId = 0;
  /**
   * The no-arg constructor leaves incrementId and coreId at -1 until the setters assign them.
   */
  private int incrementId = -1;
  private short coreId = -1;
  private byte locked = 0;
  private byte level = 1;
  private byte quality = 0;
  private int exp = 0;

  public UserDepotCore()
  {
  }

  public UserDepotCore(String metadata)
  {
    // Expects seven fields: userId, incrementId, coreId, locked, level, quality and exp. Fewer
    // fields throws ArrayIndexOutOfBoundsException.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.incrementId = TypesUtils.toInt(metadatas[1]);
    this.coreId = ((short)TypesUtils.toShort(metadatas[2]));
    this.locked = ((byte)TypesUtils.toByte(metadatas[3]));
    this.level = ((byte)TypesUtils.toByte(metadatas[4]));
    this.quality = ((byte)TypesUtils.toByte(metadatas[5]));
    this.exp = TypesUtils.toInt(metadatas[6]);
  }

  public short getCoreId()
  {
    return this.coreId;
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

  public byte getQuality()
  {
    return this.quality;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setCoreId(short coreId) {
    this.coreId = ((short)coreId);
    update();
  }

  public void setExp(int exp)
  {
    this.exp = exp;
    update();
  }

  public void setIncrementId(int incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public void setLevel(byte level)
  {
    this.level = ((byte)level);
    update();
  }

  public void setLocked(byte locked) {
    this.locked = ((byte)locked);
    update();
  }

  public void setQuality(byte quality) {
    this.quality = ((byte)quality);
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  /**
   * Writes the six fields after userId, in constructor indices 1 to 6. A core with increment 12,
   * type 300, unlocked, level 1, quality 0 and exp 0 gives "12$300$0$1$0$0".
   */
  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Integer.valueOf(this.incrementId)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.coreId)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.locked)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.level)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.quality)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.exp)));
    return metadata.toString();
  }
}
