/*
 * Times an operation per thread. start stores System.nanoTime in a ThreadLocal. stop reads and
 * removes that value, then logs the elapsed whole milliseconds when the logger accepts the timer's
 * level. cleanup removes the value without logging. A stop without a start on the same thread logs
 * nothing. A start that is never stopped or cleaned up stays on that thread.
 */
package com.bea.content.internal.perf;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Measures how long an operation of a repository bridge takes. A timer is made once for an
 * operation and may be used by several threads: {@link #start()} marks the start on the calling
 * thread, {@link #stop()} logs the time since then (at the timer's level, to the logger named by
 * the sensor group with dots for slashes), {@link #cleanup()} forgets a start that was not stopped
 * (an operation that failed).
 */
public class BridgeTimer {

    private final Level level;
    private final Logger logger;
    private final String name;
    private final String description;
    private final ThreadLocal<Long> started = new ThreadLocal<Long>();

    private BridgeTimer(Level level, String group, String name, String description) {
        this.level = level;
        // '/oracle/content/ucmspi/impl/UCMBridge' becomes 'oracle.content.ucmspi.impl.UCMBridge'
        // once the leading dots are stripped; a null group gives the root logger name ''.
        String loggerName = group == null ? "" : group.replace('/', '.');
        while (loggerName.startsWith(".")) {
            loggerName = loggerName.substring(1);
        }
        this.logger = Logger.getLogger(loggerName);
        this.name = name;
        this.description = description;
    }

    /**
     * @param level the level the times are logged at
     * @param group the sensor group (e.g. "/oracle/content/ucmspi/impl/UCMBridge")
     * @param name the operation's name
     * @param description what the operation is
     */
    public static BridgeTimer createTimer(Level level, String group, String name, String description) {
        return new BridgeTimer(level, group, name, description);
    }

    public void start() {
        started.set(Long.valueOf(System.nanoTime()));
    }

    /**
     * Logs the time since {@link #start()} on this thread (nothing when not started).
     */
    public void stop() {
        Long t = started.get();
        // Removed before the level check, so the thread's start is cleared even when nothing is
        // logged.
        started.remove();
        if (t != null && logger.isLoggable(level)) {
            // Integer division truncates, so 1,999,999 ns logs as 1 ms.
            logger.log(level, name + " (" + description + "): " + (System.nanoTime() - t.longValue()) / 1000000L
                + " ms");
        }
    }

    /**
     * Forgets this thread's start when it was not stopped.
     */
    public void cleanup() {
        started.remove();
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return "BridgeTimer[" + name + "]";
    }
}
