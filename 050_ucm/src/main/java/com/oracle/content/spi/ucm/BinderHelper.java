/*
 * Fetches a required result set or local value from a binder and returns it unchanged when
 * present. When the binder returns null for the name, it writes a banner and the whole binder to
 * System.err. It then throws RepositoryRuntimeException with the localized text for that name and
 * the current date appended.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryRuntimeException;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.Date;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * Helper class with static methods for fetching information from
 * ridc.model.DataBinder objects
 */
public class BinderHelper {

    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();


    public static DataResultSet getResultSetFromDataBinder(DataBinder binder, String rsName) {
        DataResultSet resultSet = binder.getResultSet(rsName);
        if (resultSet == null) {
            System.err.println("\n\n\n -----> Missing result set: " + rsName);
            BinderDebug.dumpOutBinder(binder, false);
            throw new RepositoryRuntimeException(textFormatter.missingResultSet(rsName) + ", at date=" + new Date());
        }
        return resultSet;
    }


    public static String getLocalFromDataBinder(DataBinder binder, String localName) {
        String localValue = binder.getLocal(localName);
        // An empty string counts as present; only null triggers the dump and the exception.
        if (localValue == null) {
            System.err.println("\n\n\n -----> Missing local data: " + localName);
            BinderDebug.dumpOutBinder(binder, false);
            throw new RepositoryRuntimeException(textFormatter.missingLocalValue(localName) + ", at date=" + new Date());
        }
        return localValue;
    }

}
