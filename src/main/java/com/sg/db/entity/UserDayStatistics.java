/*
 * Holds one user's daily counters (boxes opened, vitality purchases, teamer upgrades, fragment and
 * capability boxes, and vitality received and sent) and converts them to and from a "$"-separated
 * record. The String constructor expects userId followed by the seven counters. toString writes
 * only the seven counters, so a stored record must carry userId separately and have it prepended
 * before parsing. Every setter calls update() after assigning its field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDayStatistics  extends EntityHandle
{
  private int userId;
  /**
   * boxCount and buyVitality are bytes, so they can hold at most 127; the other counters are ints.
   */
  private byte boxCount = 0;
  private byte buyVitality = 0;
  private int teamerUpCount = 0;
  private int fragmentBoxCount = 0;
  private int capabilityBoxCount = 0;
  private int receiveVitalityCount = 0;
  private int sendVitalityCount = 0;

  public UserDayStatistics()
  {
  }

  public UserDayStatistics(String metadata)
  {
    // Expects eight fields: userId at index 0 and the counters at 1 to 7, in the same order that
    // toString writes them. Fewer fields throws ArrayIndexOutOfBoundsException.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.boxCount = ((byte)TypesUtils.toByte(metadatas[1]));
    this.buyVitality = ((byte)TypesUtils.toByte(metadatas[2]));
    this.teamerUpCount = TypesUtils.toInt(metadatas[3]);
    this.fragmentBoxCount = TypesUtils.toInt(metadatas[4]);
    this.capabilityBoxCount = TypesUtils.toInt(metadatas[5]);
    this.receiveVitalityCount = TypesUtils.toInt(metadatas[6]);
    this.sendVitalityCount = TypesUtils.toInt(metadatas[7]);
  }

  public byte getBoxCount()
  {
    return this.boxCount;
  }

  public byte getBuyVitality()
  {
    return this.buyVitality;
  }

  public int getCapabilityBoxCount()
  {
    return this.capabilityBoxCount;
  }

  public int getFragmentBoxCount()
  {
    return this.fragmentBoxCount;
  }

  public int getReceiveVitalityCount()
  {
    return this.receiveVitalityCount;
  }

  public int getSendVitalityCount() {
    return this.sendVitalityCount;
  }

  public int getTeamerUpCount()
  {
    return this.teamerUpCount;
  }

  public int getUserId()
  {
    return this.userId;
  }

  public void setBoxCount(byte boxCount)
  {
    this.boxCount = ((byte)boxCount);
    update();
  }

  public void setBuyVitality(byte buyVitality) {
    this.buyVitality = ((byte)buyVitality);
    update();
  }

  public void setCapabilityBoxCount(int capabilityBoxCount) {
    this.capabilityBoxCount = capabilityBoxCount;
    update();
  }

  public void setFragmentBoxCount(int fragmentBoxCount)
  {
    this.fragmentBoxCount = fragmentBoxCount;
    update();
  }

  public void setReceiveVitalityCount(int receiveVitalityCount) {
    this.receiveVitalityCount = receiveVitalityCount;
    update();
  }

  public void setSendVitalityCount(int sendVitalityCount)
  {
    this.sendVitalityCount = sendVitalityCount;
    update();
  }

  public void setTeamerUpCount(int teamerUpCount) {
    this.teamerUpCount = teamerUpCount;
    update();
  }

  public void setUserId(int userId)
  {
    this.userId = userId;
    update();
  }

  /**
   * Writes boxCount, buyVitality, teamerUpCount, fragmentBoxCount, capabilityBoxCount,
   * receiveVitalityCount and sendVitalityCount, leaving out userId. For example, counters
   * 3,1,0,2,0,5,4 give "3$1$0$2$0$5$4". The constructor would need "7$3$1$0$2$0$5$4" for user 7.
   */
  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Byte.valueOf(this.boxCount)));
    metadata.append("$");
    metadata.append(javaToString(Byte.valueOf(this.buyVitality)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.teamerUpCount)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.fragmentBoxCount)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.capabilityBoxCount)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.receiveVitalityCount)));
    metadata.append("$");
    metadata.append(javaToString(Integer.valueOf(this.sendVitalityCount)));
    return metadata.toString();
  }
}
