/*
 * Declares what a catalog method carries for LoggerFactory. Message gives a MessageFormat pattern
 * and a severity that defaults to INFO, and Cause marks the Throwable parameter that is logged as
 * the record's thrown value. All are kept at run time so that reflection can read them.
 */
package com.bea.portal.tools.logger.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations of the methods of a message catalog interface (see
 * {@link com.bea.portal.tools.logger.Logger}).
 */
public interface LoggerAnnotations
{
    /**
     * How severe a message is.
     */
    public enum Severity
    {
        /**
         * LoggerFactory maps DEBUG to FINE, INFO and NOTICE to INFO, WARNING to WARNING, and ERROR
         * and CRITICAL to SEVERE.
         */
        DEBUG, INFO, NOTICE, WARNING, ERROR, CRITICAL
    }

    /**
     * The message a method logs: its text ({0}, {1}... stand for the method's arguments in order)
     * and its severity.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Message
    {
        String message();

        Severity severity() default Severity.INFO;
    }

    /**
     * Marks the parameter that is the cause of the message; its stack trace is logged with it.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface Cause
    {
    }
}
