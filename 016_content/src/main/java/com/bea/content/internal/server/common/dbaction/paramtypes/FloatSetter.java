/*
 * Holds an optional Double and binds it to one statement parameter. It binds as a DOUBLE value or,
 * when no value was given, as a NULL typed DOUBLE.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds a floating point value; null binds SQL NULL.
 */
public class FloatSetter implements IParameterSetter {

    private Double value;

    public FloatSetter(Double value) {
        this.value = value;
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.DOUBLE);
        } else {
            // The Double is unboxed here, after the null check, so a missing value never reaches
            // setDouble.
            ps.setDouble(index, value.doubleValue());
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
