/*
 * Holds a user's incrementId counter. The String constructor reads "userId$incrementId", while
 * toString writes only incrementId, so userId has to be prepended to parse its output again. Both
 * setters call update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserIncrement extends EntityHandle
{
  private int userId;
  private int incrementId;

  public UserIncrement()
  {
  }

  public UserIncrement(String metadata)
  {
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.incrementId = TypesUtils.toInt(metadatas[1]);
  }

  public int getIncrementId() {
    return this.incrementId;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setIncrementId(int incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Integer.valueOf(this.incrementId)));
    return metadata.toString();
  }
}
