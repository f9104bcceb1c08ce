/*
 * Creates objects through reflected constructors, opening non-public ones first when asked. It
 * rethrows what the constructor itself threw instead of the reflection wrapper, so callers catch
 * the constructor's own exceptions.
 */
package com.bea.portal.tools.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Helpers over java.lang.reflect.
 */
public final class ReflectUtilities
{
    /**
     * Private so the class, which holds only static helpers, is never instantiated.
     */
    private ReflectUtilities()
    {
    }

    /**
     * Creates an instance through a constructor.
     *
     * @param <T> the type created
     * @param forceAccessible whether to make a non-public constructor accessible first
     * @param constructor the constructor to call
     * @param arguments the constructor's arguments
     * @return the new instance
     * @throws Exception what the constructor threw (unwrapped), or why it could not be called
     */
    public static <T> T newInstance(boolean forceAccessible, Constructor<T> constructor, Object[] arguments)
        throws Exception
    {
        // Accessibility changes only on request; otherwise a non-public constructor may fail with
        // IllegalAccessException.
        if (forceAccessible && !constructor.isAccessible())
        {
            constructor.setAccessible(true);
        }
        try
        {
            return constructor.newInstance(arguments);
        }
        catch (InvocationTargetException e)
        {
            Throwable target = e.getTargetException();
            if (target instanceof Exception)
            {
                throw (Exception) target;
            }
            if (target instanceof Error)
            {
                throw (Error) target;
            }
            // Reached only for a null target or a target that is neither Exception nor Error, such
            // as a direct Throwable subclass; the wrapper itself is rethrown then.
            throw e;
        }
    }
}
