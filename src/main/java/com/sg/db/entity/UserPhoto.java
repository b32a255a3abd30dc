/*
 * Records a photo id with its owner and a deadline Date as an entity. Setters store the value and
 * then call the inherited update(); the String constructor fills fields directly without update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserPhoto extends EntityHandle{
    private int photoId = 0;
    private int userId;
    private Date deadline;

    public Date getDeadline() {
        return deadline;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeadline(Date value) {
        deadline = value;
        update();
    }

    public void setPhotoId(int value) {
        photoId = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Only photoId is written; userId and deadline are left out of this string.
        sb.append(javaToString(photoId));


        return sb.toString();
    }

    public UserPhoto() {
    }

    public UserPhoto(String str) {
        // Expects three dollar-separated pieces, userId$photoId$deadline, with deadline parsed by
        // TypesUtils.toDate; a shorter input throws ArrayIndexOutOfBoundsException.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.photoId = TypesUtils.toInt(vstr[1]);
        this.deadline = TypesUtils.toDate(vstr[2]);
    }
}
