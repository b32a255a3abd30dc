/*
 * Holds a user's amount of one resource and converts it to and from a "$"-separated record. The
 * String constructor reads userId, ressourceId and amount, while toString writes only the last
 * two, so userId must be prepended to parse its output. Setters call update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDepotResource extends EntityHandle
{
  private int userId;
  private short ressourceId;
  /**
   * Stored as a short, so amount can be no more than 32767.
   */
  private short amount = 0;

  public UserDepotResource()
  {
  }

  public UserDepotResource(String metadata)
  {
    // Expects three fields; fewer throws ArrayIndexOutOfBoundsException.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.ressourceId = ((short)TypesUtils.toShort(metadatas[1]));
    this.amount = ((short)TypesUtils.toShort(metadatas[2]));
  }

  public short getAmount()
  {
    return this.amount;
  }

  public short getRessourceId()
  {
    return this.ressourceId;
  }

  public int getUserId()
  {
    return this.userId;
  }

  public void setAmount(short amount) {
    this.amount = ((short)amount);
    update();
  }

  public void setRessourceId(short ressourceId) {
    this.ressourceId = ((short)ressourceId);
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Short.valueOf(this.ressourceId)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.amount)));
    return metadata.toString();
  }
}
