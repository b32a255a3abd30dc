/*
 * Holds a user's core account values (name, teamer, capacity, currencies, vitality and its
 * timestamp, depot limit and lottery counters) and converts them to and from a "$"-separated
 * record. The String constructor reads eleven fields by fixed index, and toString writes the same
 * eleven in the same order. Its output can therefore be passed straight back to the constructor,
 * as long as no field contains "$". Every setter assigns its field and then calls update(). The
 * String constructor does not call update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserData extends EntityHandle
{
  private int userId = 0;
  private String name = "def";
  private byte teamerId = 0;
  private int capacity = 774;
  private int gold = 0;
  private int diamond = 0;
  private short vitality = 100;
  private short depotLimit = 50;

  private byte lotteryCount = 0;

  private byte tenLotteryCount = 0;

  /**
   * Left null by the no-arg constructor until setVitalityTime runs; toString passes it to
   * javaToString whatever its value.
   */
  private Date vitalityTime;

  public UserData()
  {
  }

  public UserData(String metadata)
  {
    // Expects eleven fields, indices 0 to 10. String.split drops trailing empty strings, so an
    // empty tenLotteryCount at the end also shortens the array and makes index 10 throw
    // ArrayIndexOutOfBoundsException.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    // Taken verbatim with no unescaping. A name such as "a$b" would split into two fields, moving
    // teamerId to "b" and every later field one place right.
    this.name = metadatas[1];
    this.teamerId = ((byte)TypesUtils.toByte(metadatas[2]));
    this.capacity = TypesUtils.toInt(metadatas[3]);
    this.gold = TypesUtils.toInt(metadatas[4]);
    this.diamond = TypesUtils.toInt(metadatas[5]);
    this.vitality = ((short)TypesUtils.toShort(metadatas[6]));
    this.depotLimit = ((short)TypesUtils.toShort(metadatas[7]));
    // TypesUtils.toDate must accept the exact text that javaToString produced for vitalityTime in
    // toString, or this record cannot be read back.
    this.vitalityTime = TypesUtils.toDate(metadatas[8]);

    this.lotteryCount = ((byte)TypesUtils.toByte(metadatas[9]));
    this.tenLotteryCount = ((byte)TypesUtils.toByte(metadatas[10]));
  }

  public int getCapacity()
  {
    return this.capacity;
  }

  public short getDepotLimit()
  {
    return this.depotLimit;
  }

  public int getDiamond() {
    return this.diamond;
  }

  public int getGold()
  {
    return this.gold;
  }

  public byte getLotteryCount()
  {
    return this.lotteryCount;
  }

  public String getName()
  {
    return this.name;
  }

  public byte getTeamerId() {
    return this.teamerId;
  }

  public byte getTenLotteryCount()
  {
    return this.tenLotteryCount;
  }

  public int getUserId()
  {
    return this.userId;
  }

  public short getVitality()
  {
    return this.vitality;
  }

  public Date getVitalityTime()
  {
    return this.vitalityTime;
  }

  public void setCapacity(int capacity)
  {
    this.capacity = capacity;
    update();
  }

  public void setDepotLimit(short depotLimit)
  {
    this.depotLimit = ((short)depotLimit);
    update();
  }

  public void setDiamond(int diamond) {
    this.diamond = diamond;
    update();
  }

  public void setGold(int gold)
  {
    this.gold = gold;
    update();
  }

  public void setLotteryCount(byte lotteryCount)
  {
    this.lotteryCount = ((byte)lotteryCount);
    update();
  }

  public void setName(String name)
  {
    this.name = name;
    update();
  }

  public void setTeamerId(byte teamerId) {
    this.teamerId = ((byte)teamerId);
    update();
  }

  public void setTenLotteryCount(byte tenLotteryCount)
  {
    this.tenLotteryCount = ((byte)tenLotteryCount);
    update();
  }

  public void setUserId(int userId)
  {
    this.userId = userId;
    update();
  }

  public void setVitality(short vitality)
  {
    this.vitality = ((short)vitality);
    update();
  }

  public void setVitalityTime(Date vitalityTime) {
    this.vitalityTime = vitalityTime;
    update();
  }

  /**
   * Unlike most entities in this package, this writes userId first, so the output order is userId,
   * name, teamerId, capacity, gold, diamond, vitality, depotLimit, vitalityTime, lotteryCount,
   * tenLotteryCount, which matches the constructor's indices 0 to 10.
   */
  public String toString()
  {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Integer.valueOf(this.userId)));
    metadata.append("$");
    metadata.append(javaToString(this.name));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.teamerId)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.capacity)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.gold)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.diamond)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.vitality)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.depotLimit)));
    metadata.append("$");
    metadata.append(javaToString(this.vitalityTime));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.lotteryCount)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.tenLotteryCount)));
    return metadata.toString();
  }
}
