/*
 * Builds one dynamic proxy per message catalog interface, and every catalog method call on it
 * becomes a java.util.logging record. getLogger caches the proxy per interface in a concurrent
 * map. The proxy's handler answers Object methods itself and sends every other call to log. log
 * reads the method's Message annotation for text and severity, formats the arguments with
 * MessageFormat and attaches a Throwable argument marked Cause.
 */
package com.bea.portal.tools.logger;

import com.bea.portal.tools.logger.annotations.LoggerAnnotations;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/**
 * Implements message catalog interfaces: each call of a catalog method logs its message through
 * java.util.logging, under the logger named after the catalog interface.
 */
public final class LoggerFactory
{
    private static final Map<Class<?>, Logger> LOGGERS = new ConcurrentHashMap<Class<?>, Logger>();

    private LoggerFactory()
    {
    }

    /**
     * @param <T> the catalog interface
     * @param catalog the catalog interface
     * @return the catalog's implementation
     */
    @SuppressWarnings("unchecked")
    public static <T extends Logger> T getLogger(final Class<T> catalog)
    {
        Logger logger = LOGGERS.get(catalog);
        if (logger == null)
        {
            // The java.util.logging logger is named after the catalog interface's full name, so
            // its level and handlers are configured under that name.
            final java.util.logging.Logger julLogger = java.util.logging.Logger.getLogger(catalog.getName());
            logger = (Logger) Proxy.newProxyInstance(catalog.getClassLoader(), new Class[] {catalog},
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        // equals, hashCode and toString are declared by Object and do not log;
                        // invokeObjectMethod answers them so the proxy can sit in collections and
                        // be printed.
                        if (method.getDeclaringClass() == Object.class)
                        {
                            return invokeObjectMethod(proxy, method, args, catalog);
                        }
                        log(julLogger, method, args);
                        return null;
                    }
                });
            LOGGERS.put(catalog, logger);
        }
        return (T) logger;
    }

    private static Object invokeObjectMethod(Object proxy, Method method, Object[] args, Class<?> catalog)
    {
        String name = method.getName();
        if ("equals".equals(name))
        {
            // Equality is identity of the proxy and the hash code is the identity hash, so the two
            // agree.
            return Boolean.valueOf(proxy == args[0]);
        }
        if ("hashCode".equals(name))
        {
            return Integer.valueOf(System.identityHashCode(proxy));
        }
        // Proxies route only equals, hashCode and toString from Object, so any other name reaching
        // here is toString.
        return "Logger[" + catalog.getName() + "]";
    }

    private static void log(java.util.logging.Logger logger, Method method, Object[] args)
    {
        LoggerAnnotations.Message message = method.getAnnotation(LoggerAnnotations.Message.class);
        // A method without Message logs at INFO, with its own name as the text.
        Level level = (message == null) ? Level.INFO : level(message.severity());
        // Checking the level first avoids finding the cause and formatting the text when the
        // record would be dropped anyway.
        if (!logger.isLoggable(level))
        {
            return;
        }
        Object[] arguments = (args == null) ? new Object[0] : args;
        Throwable cause = null;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        // parameterAnnotations has one entry per parameter, matching args by index. If several
        // parameters are marked Cause, the last Throwable one wins, and a marked argument that is
        // not a Throwable is ignored.
        for (int i = 0; i < parameterAnnotations.length; i++)
        {
            for (Annotation a : parameterAnnotations[i])
            {
                if ((a instanceof LoggerAnnotations.Cause) && (arguments[i] instanceof Throwable))
                {
                    cause = (Throwable) arguments[i];
                }
            }
        }
        // MessageFormat receives every argument, including the cause, so {0} is the first
        // parameter; for example, the pattern "Cannot load {0}" with argument "x" gives "Cannot
        // load x".
        String text = (message == null) ? method.getName() : new MessageFormat(message.message()).format(arguments);
        logger.log(level, text, cause);
    }

    private static Level level(LoggerAnnotations.Severity severity)
    {
        // NOTICE has no java.util.logging counterpart and maps to INFO, as INFO does. DEBUG maps
        // to FINE, and ERROR and CRITICAL both fall through to SEVERE.
        switch (severity)
        {
            case DEBUG: return Level.FINE;
            case INFO: return Level.INFO;
            case NOTICE: return Level.INFO;
            case WARNING: return Level.WARNING;
            default: return Level.SEVERE;
        }
    }
}
