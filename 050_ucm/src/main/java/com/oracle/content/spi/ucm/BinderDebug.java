/*
 * Prints binder contents to System.err for debugging: local data as key = value lines and, for
 * out-binders, every result set row by row. Each printing method first calls
 * generateCallingOrigin, which writes a banner naming the code that called that method, so the
 * output can be traced to its source. getBinderParams works differently: it builds a string of the
 * local data instead of printing, and it emits no banner. Both dumpResultSet overloads and
 * dumpOutBinder use the same row-printing loop that dumpDataObject holds.
 */
package com.oracle.content.spi.ucm;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

public class BinderDebug {


    //
    // Useful methods for debugging binders
    //


    // Dumps the local data in an in-binder:
    public static void dumpInBinder(DataBinder binder) {
        // This must stay a direct call from the public method, because generateCallingOrigin reads
        // stack frame 2, and that frame is the caller of dumpInBinder only while this method is
        // frame 1.
        generateCallingOrigin();
        System.err.println("\n\n " + Thread.currentThread() + ". Dump ingoing binder:");

        DataObject dataObject = binder.getLocalData();
        Set<String> keys = dataObject.keySet();
        for (String key : keys) {
            String value = dataObject.get(key);
            System.err.println(key + " = " + value);
        }
    }

    // Returns a string with the local data in a binder
    public static String getBinderParams(DataBinder binder) {
        // The map's toString yields {key=value, ...} in hash order, so the entries need not follow
        // the binder's key order.
        Map params = new HashMap();

        DataObject dataObject = binder.getLocalData();

        Set<String> keys = dataObject.keySet();
        for (String key : keys) {
            String value = dataObject.get(key);
            params.put(key,value);
        }

        return params.toString();
    }



    // Dump the supplied resultset
    public static void dumpResultSet(DataResultSet rs) {
        generateCallingOrigin();

              System.err.println("\t" + Thread.currentThread() + " Result set: " + rs);

             List<DataObject> rows = rs.getRows();

             System.err.println("\tRows:");
             for (DataObject row : rows) {

                 dumpDataObject(row);
             }
    }


    // Dump the local data and all resultsets in the supplied out-binder
    public static void dumpOutBinder(DataBinder binder) {

        dumpOutBinder(binder, false);
    }



    // Dump only the matching resultset
    public static void dumpResultSet(DataBinder binder, String rs) {
        generateCallingOrigin();
        System.err.println("\n\n\t" + Thread.currentThread() + " Result set: " + rs);

        DataResultSet drs = binder.getResultSet(rs);
            // An unknown result-set name gives null; a notice is printed and the method returns
            // before getRows is reached.
            if (drs == null) {
                System.err.println("    binder.getResultSet(rs) returned NULL");
                return;
            }
            List<DataObject> rows = drs.getRows();

            System.err.println("\tRows:");
            for (DataObject row : rows) {
                System.err.println("\t Row:");
                Set<String> rowKeys = row.keySet();
                for (String key : rowKeys) {
                    System.err.println(key + " = " + row.get(key));
                }
            }

    }




    // Dumps the local data and resultsets in an out-binder:
    public static void dumpOutBinder(DataBinder binder, boolean localOnly) {
        generateCallingOrigin();
        System.err.println("\n\n Dump result binder for thread: " + Thread.currentThread());

        System.err.println("\n\tLocal data:");
        DataObject localData = binder.getLocalData();

        Set<String> keys = localData.keySet();
        for (String key : keys) {
            String value = localData.get(key);
            System.err.println(key + " = " + value);
        }

        // When localOnly is true the result sets are skipped, so only the banner and the local
        // data appear.
        if (localOnly)
            return;

        Collection<String> rsNames = binder.getResultSetNames();
        for (String rs : rsNames) {
            System.err.println("\n\n\t" + Thread.currentThread() + " Result set: " + rs);

            DataResultSet drs = binder.getResultSet(rs);
            if (drs == null) {
                System.err.println("    binder.getResultSet(rs) returned NULL");
                // A missing set is reported and skipped so that the remaining sets still print.
                continue;
            }
            List<DataObject> rows = drs.getRows();

            System.err.println("\tRows:");
            for (DataObject row : rows) {
                System.err.println("\t Row:");
                Set<String> rowKeys = row.keySet();
                for (String key : rowKeys) {
                    System.err.println(key + " = " + row.get(key));
                }
            }
        }
    }



    //
    // Private methods
    //

    private static void dumpDataObject(DataObject row) {
        System.err.println("\t Row:");
        Set<String> rowKeys = row.keySet();
        for (String key : rowKeys) {
            System.err.println(key + " = " + row.get(key));
        }
    }

    // Prints the caller of the public dump method (two frames up the stack):
    private static void generateCallingOrigin() {
        StringBuilder sb = new StringBuilder();
        try {
            // Frame 0 is this method, frame 1 is the public dump method and frame 2 is its caller.
            // For example, a call from X.foo to dumpInBinder prints *** X.foo() @ X.java:NN ***.
            StackTraceElement ste = new Throwable().getStackTrace()[2];
            sb.append("*** ");
            sb.append(ste.getClassName());
            sb.append(".").append(ste.getMethodName());
            sb.append("() @ ");
            String fn = ste.getFileName();
            sb.append(fn == null ? "<Unknown Source>" : fn);
            int ln = ste.getLineNumber();
            // getLineNumber returns a negative value when the line is unavailable, and in that
            // case the :line suffix is left out.
            if (ln >= 0)
                sb.append(":").append(ln);
            sb.append(" *** ");
            System.err.println(sb.toString());
        } catch (ArrayIndexOutOfBoundsException e) {
            // This is reached when the stack trace has fewer than three frames, which the platform
            // allows; a placeholder is printed instead of letting the exception escape.
            System.err.println("*** [ stack not 3 deep] ***");
        }
    }
}
