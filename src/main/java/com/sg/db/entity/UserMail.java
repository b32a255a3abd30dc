/*
 * Holds one mail entry in a user's mailbox (increment key, mail id, send date, sender, state and
 * type) and converts it to and from a "$"-separated record. The String constructor reads userId
 * before the six fields that toString writes, so a stored record needs userId prepended before
 * parsing. incrementId is a long and is read with TypesUtils.toLong. Every setter calls update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserMail  extends EntityHandle
{
  private int userId = 0;
  private long incrementId;
  private int mailId = 0;
  private Date sendDate;
  private int sender = 0;
  private byte state = 0;

  private byte type = 0;

  public UserMail()
  {
  }

  public UserMail(String data)
  {
    // Expects seven fields: userId, incrementId, mailId, sendDate, sender, state and type. Fewer
    // fields throws ArrayIndexOutOfBoundsException.
    String[] datas = data.split("[$]");
    this.userId = TypesUtils.toInt(datas[0]);
    this.incrementId = TypesUtils.toLong(datas[1]);
    this.mailId = TypesUtils.toInt(datas[2]);
    this.sendDate = TypesUtils.toDate(datas[3]);
    this.sender = TypesUtils.toInt(datas[4]);
    this.state = ((byte)TypesUtils.toByte(datas[5]));
    this.type = ((byte)TypesUtils.toByte(datas[6]));
  }

  public long getIncrementId()
  {
    return this.incrementId;
  }

  public int getMailId()
  {
    return this.mailId;
  }

  public Date getSendDate()
  {
    return this.sendDate;
  }

  public int getSender()
  {
    return this.sender;
  }

  public byte getState() {
    return this.state;
  }

  public byte getType() {
    return this.type;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setIncrementId(long incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public void setMailId(int mailId) {
    this.mailId = mailId;
    update();
  }

  public void setSendDate(Date sendDate) {
    this.sendDate = sendDate;
    update();
  }

  public void setSender(int sender) {
    this.sender = sender;
    update();
  }

  public void setState(byte state) {
    this.state = ((byte)state);
    update();
  }

  public void setType(byte type) {
    this.type = ((byte)type);
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  /**
   * Writes the six fields after userId in constructor order, with sendDate formatted by
   * javaToString so that TypesUtils.toDate can read it back.
   */
  public String toString() {
    StringBuffer data = new StringBuffer();
    data.append(javaToString(Long.valueOf(this.incrementId)));
    data.append("$");
    data.append(javaToString(Integer.valueOf(this.mailId)));
    data.append("$");
    data.append(javaToString(this.sendDate));
    data.append("$");
    data.append(javaToString(Integer.valueOf(this.sender)));
    data.append("$");
    data.append(javaToString(Byte.valueOf(this.state)));
    data.append("$");
    data.append(javaToString(Byte.valueOf(this.type)));
    return data.toString();
  }
}
