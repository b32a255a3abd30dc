/*
 * Holds a displayable mail (increment key, title, content, send date, sender, state, award text
 * and type) and converts it to and from a "$"-separated record. It has no userId: the String
 * constructor reads eight fields in exactly the order toString writes them, so toString output
 * parses straight back. That holds only while title, content and award contain no "$". Every
 * setter calls update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserMailView  extends EntityHandle
{
  private long incrementId;
  /**
   * Null under the no-arg constructor until setTitle runs; content defaults to "" and award to
   * "[]".
   */
  private String title;
  private String content = "";

  private Date sendDate;
  private int sender = 0;
  private byte state = 0;
  private String award = "[]";

  private byte type = 0;

  public UserMailView()
  {
  }

  public UserMailView(String data)
  {
    // Expects eight fields. Title, content and award are taken verbatim, so a "$" inside any of
    // them adds a field and moves every later index, for example making type read part of the
    // award.
    String[] datas = data.split("[$]");
    this.incrementId = TypesUtils.toLong(datas[0]);
    this.title = datas[1];
    this.content = datas[2];
    this.sendDate = TypesUtils.toDate(datas[3]);
    this.sender = TypesUtils.toInt(datas[4]);
    this.state = ((byte)TypesUtils.toByte(datas[5]));
    this.award = datas[6];
    this.type = ((byte)TypesUtils.toByte(datas[7]));
  }

  public String getAward()
  {
    return this.award;
  }

  public String getContent()
  {
    return this.content;
  }

  public long getIncrementId()
  {
    return this.incrementId;
  }

  public Date getSendDate()
  {
    return this.sendDate;
  }

  public int getSender() {
    return this.sender;
  }

  public byte getState() {
    return this.state;
  }

  public String getTitle() {
    return this.title;
  }

  public byte getType() {
    return this.type;
  }

  public void setAward(String award) {
    this.award = award;
    update();
  }

  public void setContent(String content) {
    this.content = content;
    update();
  }

  public void setIncrementId(long incrementId) {
    this.incrementId = incrementId;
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

  public void setTitle(String title) {
    this.title = title;
    update();
  }

  public void setType(byte type) {
    this.type = ((byte)type);
    update();
  }

  /**
   * Field order here must stay in step with the constructor's indices 0 to 7. Reordering either
   * side alone makes saved records parse into the wrong fields.
   */
  public String toString() {
    StringBuffer data = new StringBuffer();
    data.append(javaToString(Long.valueOf(this.incrementId)));
    data.append("$");
    data.append(javaToString(this.title));
    data.append("$");
    data.append(javaToString(this.content));
    data.append("$");
    data.append(javaToString(this.sendDate));
    data.append("$");
    data.append(javaToString(Integer.valueOf(this.sender)));
    data.append("$");
    data.append(javaToString(Byte.valueOf(this.state)));
    data.append("$");
    data.append(javaToString(this.award));
    data.append("$");
    data.append(javaToString(Byte.valueOf(this.type)));
    return data.toString();
  }
}
