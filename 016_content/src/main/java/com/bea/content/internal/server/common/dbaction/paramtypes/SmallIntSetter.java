/*
 * Holds an optional Integer, given directly or as a flag, and binds it to one statement parameter.
 * It binds as SMALLINT, or as a NULL typed SMALLINT when the boxed argument was null.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds a small integer column value. Flags are stored as 1 (true) and 0 (false); null binds SQL
 * NULL.
 */
public class SmallIntSetter implements IParameterSetter {

    private Integer value;

    public SmallIntSetter(Integer value) {
        this.value = value;
    }

    public SmallIntSetter(int value) {
        this.value = Integer.valueOf(value);
    }

    public SmallIntSetter(Boolean value) {
        // A null Boolean stays null, so the column gets NULL rather than 0.
        this.value = value == null ? null : Integer.valueOf(value.booleanValue() ? 1 : 0);
    }

    public SmallIntSetter(boolean value) {
        this.value = Integer.valueOf(value ? 1 : 0);
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.SMALLINT);
        } else {
            // shortValue keeps the low 16 bits, so values outside -32768 to 32767 change; 40000
            // binds as -25536.
            ps.setShort(index, value.shortValue());
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
