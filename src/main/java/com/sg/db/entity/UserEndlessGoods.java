/*
 * Holds a user's endless-mode goods as a bless type plus five short counters, and converts them to
 * and from a "$"-separated record. The String constructor reads userId followed by the six values
 * in the order that toString writes them. toString leaves out userId, so it must be prepended
 * before a stored record is parsed. Every setter calls update() after assigning its field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserEndlessGoods  extends EntityHandle
{
  private int userId;
  /**
   * The no-arg constructor leaves blessType at -1 and all five numbers at 0.
   */
  private short blessType = -1;

  private short number1 = 0;

  private short number2 = 0;

  private short number3 = 0;

  private short number4 = 0;

  private short number5 = 0;

  public UserEndlessGoods()
  {
  }

  public UserEndlessGoods(String metadata)
  {
    // Expects seven fields: userId, blessType, then number1 to number5 at indices 2 to 6. Fewer
    // fields throws ArrayIndexOutOfBoundsException.
    String[] metadatas = metadata.split("[$]");
    this.userId = TypesUtils.toInt(metadatas[0]);
    this.blessType = ((short)TypesUtils.toShort(metadatas[1]));
    this.number1 = ((short)TypesUtils.toShort(metadatas[2]));
    this.number2 = ((short)TypesUtils.toShort(metadatas[3]));
    this.number3 = ((short)TypesUtils.toShort(metadatas[4]));
    this.number4 = ((short)TypesUtils.toShort(metadatas[5]));
    this.number5 = ((short)TypesUtils.toShort(metadatas[6]));
  }

  public short getBlessType()
  {
    return this.blessType;
  }

  public short getNumber1()
  {
    return this.number1;
  }

  public short getNumber2()
  {
    return this.number2;
  }

  public short getNumber3()
  {
    return this.number3;
  }

  public short getNumber4()
  {
    return this.number4;
  }

  public short getNumber5()
  {
    return this.number5;
  }

  public int getUserId()
  {
    return this.userId;
  }

  public void setBlessType(short blessType)
  {
    this.blessType = ((short)blessType);
    update();
  }

  public void setNumber1(short number1) {
    this.number1 = ((short)number1);
    update();
  }

  public void setNumber2(short number2) {
    this.number2 = ((short)number2);
    update();
  }

  public void setNumber3(short number3) {
    this.number3 = ((short)number3);
    update();
  }

  public void setNumber4(short number4) {
    this.number4 = ((short)number4);
    update();
  }

  public void setNumber5(short number5) {
    this.number5 = ((short)number5);
    update();
  }
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  /**
   * Writes blessType and number1 to number5 in that order. For example, blessType -1 with all
   * numbers at 0 gives "-1$0$0$0$0$0", which the constructor reads only with a userId and "$" in
   * front.
   */
  public String toString() {
    StringBuffer metadata = new StringBuffer();
    metadata.append(javaToString(Short.valueOf(this.blessType)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.number1)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.number2)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.number3)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.number4)));
    metadata.append("$");
    metadata.append(javaToString(Short.valueOf(this.number5)));
    return metadata.toString();
  }
}
