/*
 * Holds an optional Long and binds it to one statement parameter with all 64 bits as BIGINT. When
 * no value was given it binds a NULL typed BIGINT.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds a whole number of up to 64 bits; null binds SQL NULL.
 */
public class NumericSetter implements IParameterSetter {

    private Long value;

    public NumericSetter(Long value) {
        this.value = value;
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.BIGINT);
        } else {
            // No narrowing happens anywhere on this path, unlike IntegerSetter.
            ps.setLong(index, value.longValue());
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
