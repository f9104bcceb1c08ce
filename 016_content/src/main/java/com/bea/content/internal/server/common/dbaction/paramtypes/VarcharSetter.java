/*
 * Holds an optional String and binds it to one statement parameter as text. When the String is
 * null it binds a NULL typed VARCHAR.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds a character column value; null binds SQL NULL.
 */
public class VarcharSetter implements IParameterSetter {

    private String value;

    public VarcharSetter(String value) {
        this.value = value;
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.VARCHAR);
        } else {
            ps.setString(index, value);
        }
    }

    @Override
    public String toString() {
        // Unlike the other setters, this returns null rather than the text null when no value is
        // held.
        return value;
    }
}
