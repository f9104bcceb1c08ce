/*
 * Turns a date value into one Timestamp when the setter is built. Calendars and plain Dates are
 * converted through their millisecond time. setParameter then only chooses between binding that
 * Timestamp and binding a NULL typed TIMESTAMP.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;

/**
 * Binds a date and time as a timestamp; null binds SQL NULL.
 */
public class DateSetter implements IParameterSetter {

    private Timestamp value;

    public DateSetter(Calendar value) {
        // Only the calendar's instant in milliseconds is kept, not its time zone.
        this.value = value == null ? null : new Timestamp(value.getTimeInMillis());
    }

    public DateSetter(Date value) {
        if (value == null) {
            this.value = null;
        } else if (value instanceof Timestamp) {
            // A Timestamp argument is kept as the same object, so its nanosecond part is not cut
            // to milliseconds.
            this.value = (Timestamp) value;
        } else {
            this.value = new Timestamp(value.getTime());
        }
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.TIMESTAMP);
        } else {
            ps.setTimestamp(index, value);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
