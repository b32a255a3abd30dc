package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_equipment_skill
 */
public class StaticEquipmentSkill extends EntityHandle {
    /**
     * Business info: 技能组编号
     */
    private byte skillId = 0;
    /**
     * Business info: 技能组名字
     */
    private String skillName;

    /**
     * default constructor
     */
    public StaticEquipmentSkill() {
    }

    /**
     * Expects skillId$skillName, the order toString writes. An empty skillName leaves a row ending
     * in "$"; split drops the empty field, and values[1] throws ArrayIndexOutOfBoundsException.
     */
    public StaticEquipmentSkill(String input) {
        final String[] values = input.split("[$]");
        this. skillId = (byte)TypesUtils.toByte( values[0] );
        // Text after a second '$' is ignored.
        this. skillName = values[1];
    }

    public byte getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    /**
     * set property value
     * @param newSkillId byte
     */
    public void setSkillId(byte newSkillId) {
        this.skillId = (byte) newSkillId;
        update();
    }

    /**
     * set property value
     * @param skillName String
     */
    public void setSkillName(String skillName) {
        this.skillName = skillName;
        update();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // skillId byte
        sb.append( javaToString(this. skillId) ).append("$");
        // skillName String
        sb.append( javaToString(this. skillName) );

        return sb.toString();
    }
}
