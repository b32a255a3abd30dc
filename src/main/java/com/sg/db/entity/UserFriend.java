/*
 * Holds one friend link for a user (the friend's id and a send time) and converts it to and from a
 * "$"-separated record. The String constructor reads userId first, but toString writes only
 * friendId and sendTime. Setters call update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserFriend  extends EntityHandle
{
  private int userId;
  private int friendId;
  private Date sendTime;

  public UserFriend()
  {
  }

  public UserFriend(String metadata)
  {
    // Expects three fields. sendTime is parsed by TypesUtils.toDate from the text that
    // javaToString wrote for it.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.friendId = TypesUtils.toInt(metadatas[1]);
    this.sendTime = TypesUtils.toDate(metadatas[2]);
  }

  public int getFriendId()
  {
    return this.friendId;
  }

  public Date getSendTime()
  {
    return this.sendTime;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setFriendId(int friendId) {
    this.friendId = friendId;
    update();
  }

  public void setSendTime(Date sendTime) {
    this.sendTime = sendTime;
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Integer.valueOf(this.friendId)));
    metadata.append("$");
    metadata.append(javaToString(this.sendTime));
    return metadata.toString();
  }
}
