/*
 * Holds one material item in a user's depot as an incrementId and a material id, and converts it
 * to and from a "$"-separated record. The String constructor expects userId first, while toString
 * writes only incrementId and materialId, so userId must be supplied again before parsing. Both
 * setters call update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDepotMaterial extends EntityHandle
{
  private int userId;
  private int incrementId;
  private short materialId;

  public UserDepotMaterial()
  {
  }

  public UserDepotMaterial(String metadata)
  {
    // Expects three fields: userId, incrementId and materialId.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.incrementId = TypesUtils.toInt(metadatas[1]);
    this.materialId = ((short)TypesUtils.toShort(metadatas[2]));
  }

  public int getIncrementId()
  {
    return this.incrementId;
  }

  public short getMaterialId() {
    return this.materialId;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setIncrementId(int incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public void setMaterialId(short materialId) {
    this.materialId = ((short)materialId);
    update();
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Integer.valueOf(this.incrementId)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.materialId)));
    return metadata.toString();
  }
}
