/*
 * Base for page-flow form beans. Its static helpers let subclass setters normalise incoming values
 * by trimming strings and mapping null wrappers to defaults, while reset and clear walk the
 * subclass fields by reflection. reset builds a fresh instance of the runtime class and copies
 * each field from it, using a per-thread flag so that a reset called during that construction does
 * nothing; clear writes Java default values. Both skip static and final fields and stop at Form
 * itself, so FormData state is untouched.
 */
package com.bea.portal.tools.pageflow.form;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.beehive.netui.pageflow.FormData;

/**
 * Base of the console's page-flow form beans.
 */
public class Form extends FormData implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Trims white space from both ends of a value a setter is given.
     *
     * @param value the value; may be null
     * @return the trimmed value, or null for null
     */
    protected static String trim(String value)
    {
        return (value == null) ? null : value.trim();
    }

    /**
     * @param value a value a setter is given; may be null
     * @param defaultValue what null gives
     * @return the value, or the default for null
     */
    protected static int intValue(Integer value, int defaultValue)
    {
        return (value == null) ? defaultValue : value.intValue();
    }

    /**
     * Trims white space from both ends of a value a setter is given, with a default for no value.
     *
     * @param value the value; may be null
     * @param defaultValue what null or an empty (all white space) value gives
     * @return the trimmed value, or the default
     */
    protected static String trim(String value, String defaultValue)
    {
        String trimmed = trim(value);
        // Trimming comes first, so an all-white-space value counts as empty: trim("  ", "all")
        // gives "all", and trim(" a ", "all") gives "a".
        return ((trimmed == null) || (trimmed.length() == 0)) ? defaultValue : trimmed;
    }

    /**
     * @param value a value a setter is given; may be null
     * @return the value, or 0 for null
     */
    protected static int intValue(Integer value)
    {
        return intValue(value, 0);
    }

    /**
     * @param value a value a setter is given; may be null
     * @return the value, or false for null
     */
    protected static boolean booleanValue(Boolean value)
    {
        return booleanValue(value, false);
    }

    /**
     * @param value a value a setter is given; may be null
     * @param defaultValue what null gives
     * @return the value, or the default for null
     */
    protected static boolean booleanValue(Boolean value, boolean defaultValue)
    {
        return (value == null) ? defaultValue : value.booleanValue();
    }

    /**
     * @param value a value a setter is given; may be null
     * @param defaultValue what null gives
     * @return the value, or the default for null
     */
    protected static long longValue(Long value, long defaultValue)
    {
        return (value == null) ? defaultValue : value.longValue();
    }

    /** Set while a form made by {@link #reset()} to read the initial values is constructed. */
    private static final ThreadLocal<Boolean> RESETTING = new ThreadLocal<Boolean>();

    /**
     * Resets the form to its initial state: every field the form classes declare (below this class)
     * gets the value it has in a newly made form of the same class (made by its public no-argument
     * constructor, during which reset does nothing): the field's initializer, else null, 0, false.
     * A form class without such a constructor is emptied ({@link #clear()}).
     */
    public void reset()
    {
        // When the flag is set, this call comes from inside the constructor of the throwaway
        // instance below; returning keeps that construction from starting another reset.
        if (RESETTING.get() != null)
        {
            return;
        }
        Form initial;
        // The flag is set before newInstance and removed in finally, so it holds only while the
        // instance is being built, whether or not construction succeeds.
        RESETTING.set(Boolean.TRUE);
        try
        {
            // newInstance needs an accessible no-argument constructor, and any failure, including
            // an exception thrown by the constructor, falls back to clear.
            initial = getClass().newInstance();
        }
        catch (Exception e)
        {
            clear();
            return;
        }
        finally
        {
            RESETTING.remove();
        }
        // The loop starts at the runtime class and climbs until Form, so fields of every
        // intermediate form class are reset, but Form's and FormData's are not.
        for (Class<?> c = getClass(); (c != null) && (c != Form.class); c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                int modifiers = field.getModifiers();
                // Static fields belong to the class rather than to this form, and final fields are
                // left as constructed.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
                {
                    continue;
                }
                try
                {
                    if (!field.isAccessible())
                    {
                        field.setAccessible(true);
                    }
                    // Values are copied as they are, so a reference field ends up sharing the
                    // object the fresh instance made, such as a list created by an initializer.
                    field.set(this, field.get(initial));
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Empties the form: every field the form classes declare (below this class) gets its default
     * value (null, 0, false).
     */
    public void clear()
    {
        for (Class<?> c = getClass(); (c != null) && (c != Form.class); c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
                {
                    continue;
                }
                try
                {
                    if (!field.isAccessible())
                    {
                        field.setAccessible(true);
                    }
                    Class<?> type = field.getType();
                    // Reference fields, including wrappers such as Integer, become null; only
                    // primitives get zero or false.
                    if (!type.isPrimitive())
                    {
                        field.set(this, null);
                    }
                    else if (type == Boolean.TYPE)
                    {
                        field.setBoolean(this, false);
                    }
                    else if (type == Character.TYPE)
                    {
                        field.setChar(this, (char) 0);
                    }
                    else
                    {
                        // The remaining primitive types are numeric. defaultNumber supplies a
                        // boxed zero of the exact type because Field.set only unboxes and widens,
                        // so an Integer could not be stored in a short field.
                        field.set(this, defaultNumber(type));
                    }
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Object defaultNumber(Class<?> type)
    {
        if (type == Long.TYPE)
        {
            return Long.valueOf(0L);
        }
        if (type == Double.TYPE)
        {
            return Double.valueOf(0d);
        }
        if (type == Float.TYPE)
        {
            return Float.valueOf(0f);
        }
        if (type == Short.TYPE)
        {
            return Short.valueOf((short) 0);
        }
        if (type == Byte.TYPE)
        {
            return Byte.valueOf((byte) 0);
        }
        // Only int is left by the time this line is reached.
        return Integer.valueOf(0);
    }
}
