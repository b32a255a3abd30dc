/*
 * Collects rows for one table and renders them as a single multi-row INSERT with backtick-quoted
 * table and column names, each value formatted by TypesUtils.javaToJdbcString. The constructor
 * builds the fixed head once; addValue queues rows, and either toSQL drains queued rows while
 * building the statement.
 */
package com.sg.db.util;

import java.util.ArrayList;
import java.util.List;

public class SQLInsertBuffer {
    /**
     * Queued rows in insertion order; each array is one VALUES tuple, and its length is not
     * checked against the column count.
     */
    private List<Object[]> valuesList = new ArrayList<Object[]>();

    private String sqlForepart;

    /**
     * With no columns the column list is left out, so values must follow the table's own column
     * order; for example table t with columns a and b gives INSERT INTO `t` (`a`,`b`) Values .
     */
    public SQLInsertBuffer(String tableName, String... columns) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("INSERT INTO `");
        buffer.append(tableName);
        buffer.append("`");

        if (columns != null && columns.length > 0) {
            buffer.append(" (");
            for (int i = 0; i < columns.length; i++) {
                if ( i > 0 ) {
                    buffer.append(",");
                }
                buffer.append("`");
                buffer.append(columns[i]);
                buffer.append("`");
            }
            buffer.append(")");
        }

        buffer.append(" Values ");

        sqlForepart = buffer.toString();
    }

    /**
     * 增加一行数据
     * @param values  数据
     */
    public void addValue(Object... values) {
        // The varargs array itself is queued, so an array passed in directly is shared with the
        // caller.
        valuesList.add(values);
    }

    public int size() {
        return valuesList.size();
    }

    /**
     * 获取SQL并清空Buffer，没有数据时返回null
     * @return  SQL
     */
    public String toSQL() {
        int length = valuesList.size();
        if (length == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(sqlForepart);
        for (int i = 0; i < length; i++) {
            Object[] values = valuesList.get(i);
            if ( i > 0 ) {
                buffer.append(",");
            }
            buffer.append("(");
            for (int j = 0 ; j < values.length; j++) {
                if ( j > 0 ) {
                    buffer.append(",");
                }
                Object value = values[j];
                buffer.append(TypesUtils.javaToJdbcString(value));
            }
            buffer.append(")");
        }
        valuesList.clear();
        return buffer.toString();
    }

    /**
     * 获取最多maxNum行数据的SQL，并从值列表中移除这些行，没有数据时返回null
     * @param maxNum    最大数量
     * @return  SQL
     */
    public String toSQL(int maxNum) {
        int length = valuesList.size();
        if (length == 0) {
            return null;
        }

        int realSize = Math.min(length, maxNum);

        // subList is a view of valuesList, so clearing it below removes exactly the emitted rows;
        // for example 5 rows with maxNum 2 emit the first two and leave three queued. maxNum 0
        // yields only the statement head, and a negative maxNum makes subList throw.
        List<Object[]> values = valuesList.subList(0, realSize);
        StringBuffer buffer = new StringBuffer();
        buffer.append(sqlForepart);

        for (int i = 0; i < values.size(); i++) {
            Object[] vals = values.get(i);
            if ( i > 0 ) {
                buffer.append(",");
            }
            buffer.append("(");
            for (int j = 0 ; j < vals.length; j++) {
                if ( j > 0 ) {
                    buffer.append(",");
                }
                Object value = vals[j];
                buffer.append(TypesUtils.javaToJdbcString(value));
            }
            buffer.append(")");
        }

        values.clear();
        return buffer.toString();
    }
}
