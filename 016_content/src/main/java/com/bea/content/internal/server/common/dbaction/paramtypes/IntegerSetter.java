/*
 * Holds an optional Integer, built from int, Integer, long or Long, and binds it to one statement
 * parameter. It binds as INTEGER, or as a NULL typed INTEGER when the boxed argument was null.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds an integer column value; null binds SQL NULL.
 */
public class IntegerSetter implements IParameterSetter {

    private Integer value;

    public IntegerSetter(Integer value) {
        this.value = value;
    }

    public IntegerSetter(int value) {
        this.value = Integer.valueOf(value);
    }

    /**
     * Ids kept as long (property value ids, node ids from references) fit the integer columns.
     */
    public IntegerSetter(Long value) {
        // Narrowing keeps the low 32 bits, so 4294967297 becomes 1 and 2147483648 becomes
        // -2147483648. A null Long stays null and binds NULL.
        this.value = value == null ? null : Integer.valueOf(value.intValue());
    }

    public IntegerSetter(long value) {
        // Same narrowing as the Long constructor, but a primitive argument can never lead to a
        // NULL bind.
        this.value = Integer.valueOf((int) value);
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.INTEGER);
        } else {
            ps.setInt(index, value.intValue());
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
