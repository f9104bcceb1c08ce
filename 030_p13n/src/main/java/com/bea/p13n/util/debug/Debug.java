/*
 * Gives per-name debug output switched by the p13n.debug system property. The property is read
 * once at construction to fix ON. It is read again on each output call through isDebugOnDynamic,
 * so names added later, whether by enable or by anything else that sets the property, take effect
 * without a new instance. All messages go to standard output with a timestamp and the instance's
 * name.
 */
package com.bea.p13n.util.debug;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug output for one class. Output is on when the system property
 * <code>p13n.debug</code> names the class, one of its packages, or "all"
 * (several names may be given, separated by commas).
 */
public class Debug {

    public static final String DEBUG_PROPERTY = "p13n.debug";

    private static final PrintStream OUT = System.out;

    private final String name;

    /** Fixed when the instance is made. */
    public final boolean ON;

    /**
     * Starts equal to ON, and only enable changes it; nothing turns it off again.
     */
    private boolean dynamicOn;

    protected Debug(String name) {
        this.name = name;
        this.ON = isNamed(name);
        this.dynamicOn = ON;
    }

    public static Debug getInstance(Class clazz) {
        return new Debug(clazz.getName());
    }

    public static Debug getInstance(String name) {
        return new Debug(name);
    }

    private static boolean isNamed(String name) {
        String setting = System.getProperty(DEBUG_PROPERTY);
        if (setting == null) {
            return false;
        }
        String[] names = setting.split(",");
        for (int i = 0; i < names.length; i++) {
            String n = names[i].trim();
            if (n.length() == 0) continue;
            // Prefix matching requires a dot, so "com.bea" matches "com.bea.p13n.X" but not
            // "com.beam.Y"; "all" matches every name.
            if (n.equals("all") || name.equals(n) || name.startsWith(n + ".")) {
                return true;
            }
        }
        return false;
    }

    public boolean isOn() {
        return ON;
    }

    /** Whether output is on now; {@link #enable(String)} may have turned it on after creation. */
    public boolean isDebugOnDynamic() {
        // When dynamicOn is false, this rereads and splits the system property on every call.
        return dynamicOn || isNamed(name);
    }

    /** Turns output on for the named class or package from now on. */
    public void enable(String debugName) {
        String setting = System.getProperty(DEBUG_PROPERTY);
        // Appends to the process-wide property, so every Debug instance, existing or later, sees
        // the new name.
        System.setProperty(DEBUG_PROPERTY, setting == null ? debugName : setting + "," + debugName);
        // dynamicOn is set only if the new setting matches this instance's own name. Enabling
        // another package still changes the shared property.
        if (isNamed(name)) {
            dynamicOn = true;
        }
    }

    public void out(Object message) {
        if (isDebugOnDynamic()) {
            print(String.valueOf(message));
            if (message instanceof Throwable) {
                ((Throwable) message).printStackTrace(OUT);
            }
        }
    }

    public void out(String message, Object detail) {
        if (isDebugOnDynamic()) {
            if (detail instanceof Throwable) {
                print(message);
                ((Throwable) detail).printStackTrace(OUT);
            } else {
                print(message + detail);
            }
        }
    }

    /** Prints the calling method. */
    public void here() {
        if (isDebugOnDynamic()) {
            // Index 0 of a fresh Throwable's trace is here() itself, so index 1 is its caller; the
            // fallback covers a VM that omits frames.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            print(stack.length > 1 ? stack[1].toString() : "here");
        }
    }

    private void print(String message) {
        // Locking the shared stream keeps each line whole across threads; stack traces are printed
        // outside this lock.
        synchronized (OUT) {
            // A new SimpleDateFormat is made for each line, because instances of that class cannot
            // be shared between threads without locking.
            OUT.println("<" + new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + "> <Debug> <"
                + name + "> " + message);
        }
    }
}
