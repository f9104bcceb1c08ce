/*
 * Converts values between the collaboration value types, which are int codes with a separate flag
 * for the array form of each type. The public coerce overloads box or wrap primitives and hand
 * them on. coerce(Object, int) passes nulls and values already of the target class through, wraps
 * a scalar in a one-element array when an array is wanted, and converts arrays element by element.
 * Single values end in the private three-argument coerce, which switches on source and target
 * type. getValueType and getTypeClass map between objects, classes and codes, and no state is kept
 * between calls.
 */
package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.IItem;
import com.evtavel.collab.InvalidValue;
import com.evtavel.collab.Key;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.util.BooleanUtility;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Use Coerce to perform type coercion.
 */
public class Coerce
{

    /*CTORS*/

    //not instantiable
    private Coerce()
    {
        super();
    }

    /*CLASS STATICS*/

    /**
     * The Class for each value type, indexed by the type:
     * 1 string, 2 short, 3 integer, 4 long, 5 boolean, 6 float, 7 double,
     * 8 bytes, 9 date, 10 item, 11 enum, 13 serializable.
     * The flag 0x10 marks the array form of a type.
     */
    private static final Class[] TYPE_CLASSES = {
        null,
        String.class,
        Short.class,
        Integer.class,
        Long.class,
        Boolean.class,
        Float.class,
        Double.class,
        byte[].class,
        Date.class,
        IItem.class,
        EnumElement.class,
        null,
        Serializable.class,
        null,
        null,
        null,
        String[].class,
        short[].class,
        int[].class,
        long[].class,
        boolean[].class,
        float[].class,
        double[].class,
        byte[][].class,
        Date[].class,
        IItem[].class,
        EnumElement[].class,
        null,
        Serializable[].class
    };

    /*CLASS METHODS*/

    public static Object coerce(int i, int typeTarget) throws CollaborationException
    {
        // With the array flag set, the int becomes a one-element int[] and takes the array path of
        // coerce(Object, int); otherwise it is boxed as an Integer whose source type is already
        // known, so the class lookup there is skipped.
        if ((typeTarget & Key.VALUE_ARRAY) == Key.VALUE_ARRAY)
        {
            return coerce(new int[] { i }, typeTarget);
        }
        else
        {
            // For example coerce(5, VALUE_STRING) reaches the numeric branch of the private coerce
            // and returns "5", while coerce(5, VALUE_INTEGER) returns the boxed value unchanged
            // because source and target match.
            return coerce(new Integer(i), Key.VALUE_INTEGER, typeTarget);
        } //end if
    }

    /**
     * Same shape as the int overload: an array target gets a one-element double[], any other
     * target a boxed Double, so coerce(2.9, VALUE_INTEGER) truncates to 2.
     */
    public static Object coerce(double d, int typeTarget) throws CollaborationException
    {
        if ((typeTarget & Key.VALUE_ARRAY) == Key.VALUE_ARRAY)
        {
            return coerce(new double[] { d }, typeTarget);
        }
        else
        {
            return coerce(new Double(d), Key.VALUE_DOUBLE, typeTarget);
        } //end if
    }

    /**
     * A single boolean becomes boolean[] for array targets and a Boolean otherwise; coerce(true,
     * VALUE_INTEGER) gives 1 and coerce(false, VALUE_STRING) gives "false".
     */
    public static Object coerce(boolean b, int typeTarget) throws CollaborationException
    {
        if ((typeTarget & Key.VALUE_ARRAY) == Key.VALUE_ARRAY)
        {
            return coerce(new boolean[] { b }, typeTarget);
        }
        else
        {
            return coerce(BooleanUtility.valueOf(b), Key.VALUE_BOOLEAN, typeTarget);
        } //end if
    }

    /**
     * A null Date for a non-array target reaches the private coerce and comes back null; array
     * targets receive a one-element Date[] instead.
     */
    public static Object coerce(Date d, int typeTarget) throws CollaborationException
    {
        if ((typeTarget & Key.VALUE_ARRAY) == Key.VALUE_ARRAY)
        {
            return coerce(new Date[] { d }, typeTarget);
        }
        else
        {
            return coerce(d, Key.VALUE_DATE, typeTarget);
        } //end if
    }

    /**
     * A byte array is one binary value, not an array of numbers, so it is passed as VALUE_BINARY
     * whatever flags the target has; a VALUE_STRING target yields its hex text.
     */
    public static Object coerce(byte[] bytes, int typeTarget) throws CollaborationException
    {
        return coerce(bytes, Key.VALUE_BINARY, typeTarget);
    }

    //every other object.
    public static Object coerce(Object value, int typeTarget) throws CollaborationException
    {
        // Null is returned before any type lookup, so null converts to null for every target.
        if (value == null)
        {
            return value;
        } //else
        // The target class comes from indexing TYPE_CLASSES with the code, so typeTarget must lie
        // inside that table.
        Class targetClass = getTypeClass(typeTarget);
        // A value already of the target class comes back as the same object, e.g. a String for
        // VALUE_STRING, or an Integer or Date for VALUE_SERIALIZABLE since both implement
        // Serializable.
        if (targetClass.isInstance(value))
        {
            return value;
        } //else
        // When an array is wanted but a scalar was given, a String, Date, EnumElement or IItem
        // becomes a one-element array of its own type and a boxed number or Boolean a one-element
        // primitive array; other scalars stay as they are and reach the single-value path at the
        // end.
        if ((typeTarget & Key.VALUE_ARRAY) == Key.VALUE_ARRAY && !value.getClass().isArray())
        {
            if (value instanceof String)
            {
                value = new String[] { (String) value };
            }
            else if (value instanceof Integer)
            {
                value = new int[] { ((Integer) value).intValue() };
            }
            else if (value instanceof Date)
            {
                value = new Date[] { (Date) value };
            }
            else if (value instanceof Boolean)
            {
                value = new boolean[] { ((Boolean) value).booleanValue() };
            }
            else if (value instanceof Long)
            {
                value = new long[] { ((Long) value).longValue() };
            }
            else if (value instanceof Float)
            {
                value = new float[] { ((Float) value).floatValue() };
            }
            else if (value instanceof Double)
            {
                value = new double[] { ((Double) value).doubleValue() };
            }
            else if (value instanceof Short)
            {
                value = new short[] { ((Short) value).shortValue() };
            }
            else if (value instanceof EnumElement)
            {
                value = new EnumElement[] { (EnumElement) value };
            }
            else if (value instanceof IItem)
            {
                value = new IItem[] { (IItem) value };
            } //end if
        }
        // From here the source is an array and the target has the array flag, so the result is a
        // new array of the target's base type with the same length, each element converted on its
        // own; an Integer 5 wrapped above for the string array type comes out as {"5"}.
        if (value.getClass().isArray() && (typeTarget & Key.VALUE_ARRAY) == Key.VALUE_ARRAY)
        {
            if (targetClass.equals(value.getClass().getComponentType()))
            {
                return value;
            }
            // Dropping the array flag leaves the base type that selects the case below, e.g. the
            // int array code becomes VALUE_INTEGER.
            typeTarget = typeTarget & Key.BASE_TYPE_MASK;
            Object newArray = null;
            int i;
            Object[] arrayOfValues;
            switch (typeTarget)
            {
                // Date, binary, enum and item targets cast the source to Object[], so the source
                // must be an object array such as String[] or Date[]; each element is converted
                // from its own runtime type.
                case Key.VALUE_DATE:
                    arrayOfValues = (Object[]) value;
                    newArray = new Date[arrayOfValues.length];
                    // One string that does not parse makes the whole call throw
                    // CollaborationException, and no partial array is returned.
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((Date[]) newArray)[i] = (Date) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_DATE);
                    }
                    break;
                // Each element converts from its own type, so a byte[] comes back unchanged and
                // hex text is parsed into bytes.
                case Key.VALUE_BINARY:
                    arrayOfValues = (Object[]) value;
                    newArray = new byte[arrayOfValues.length][];
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((byte[][]) newArray)[i] = (byte[]) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_BINARY);
                    }
                    break;
                // This and the numeric cases below box a primitive source array and convert every
                // element from its own type; e.g. {"1","2"} or double[]{1.5, 2.0} for 0x13 gives
                // int[]{1,2}. An empty string coerces to null, and unboxing that null throws
                // NullPointerException.
                case Key.VALUE_BOOLEAN:
                    arrayOfValues = toObjectArray(value);
                    newArray = new boolean[arrayOfValues.length];
                    // From int[]{0, 3} this gives {false, true}, since a number is true when its
                    // intValue is nonzero, and {"TRUE", "yes"} gives {true, false} through
                    // Boolean.valueOf.
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((boolean[]) newArray)[i] =
                        ((Boolean) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_BOOLEAN)).booleanValue();
                    }
                    break;
                case Key.VALUE_DOUBLE:
                    arrayOfValues = toObjectArray(value);
                    newArray = new double[arrayOfValues.length];
                    // For example long[]{3} gives {3.0}; a string that is not a number throws
                    // NumberFormatException from Double.valueOf rather than
                    // CollaborationException.
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((double[]) newArray)[i] =
                        ((Double) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_DOUBLE)).doubleValue();
                    }
                    break;
                case Key.VALUE_FLOAT:
                    // A Boolean element has no float conversion, so a boolean[] source throws
                    // CollaborationException here.
                    arrayOfValues = toObjectArray(value);
                    newArray = new float[arrayOfValues.length];
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((float[]) newArray)[i] =
                        ((Float) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_FLOAT)).floatValue();
                    }
                    break;
                case Key.VALUE_INTEGER:
                    arrayOfValues = toObjectArray(value);
                    newArray = new int[arrayOfValues.length];
                    // Doubles truncate toward zero, so {1.9, -1.9} gives {1, -1}; strings go
                    // through Integer.valueOf, which rejects "1.5" with NumberFormatException.
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((int[]) newArray)[i] = ((Integer) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]),
                                                  Key.VALUE_INTEGER)).intValue();
                    }
                    break;
                case Key.VALUE_LONG:
                    arrayOfValues = toObjectArray(value);
                    newArray = new long[arrayOfValues.length];
                    // Date elements have no long conversion and throw CollaborationException,
                    // while Boolean elements give 1 or 0.
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((long[]) newArray)[i] = ((Long) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]),
                                                   Key.VALUE_LONG)).longValue();
                    }
                    break;
                case Key.VALUE_SHORT:
                    arrayOfValues = toObjectArray(value);
                    newArray = new short[arrayOfValues.length];
                    // shortValue keeps the low 16 bits, so an int 70000 becomes 4464 (70000 -
                    // 65536), while a string outside the short range throws NumberFormatException
                    // from Short.valueOf.
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((short[]) newArray)[i] = ((Short) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]),
                                                   Key.VALUE_SHORT)).shortValue();
                    }
                    break;
                // The private coerce returns every value unchanged for an enum target, so each
                // element is only cast, and any element that is not an EnumElement throws
                // ClassCastException.
                case Key.VALUE_ENUMELEMENT:
                    arrayOfValues = (Object[]) value;
                    newArray = new EnumElement[arrayOfValues.length];
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((EnumElement[]) newArray)[i] = (EnumElement) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_ENUMELEMENT);
                    }
                    break;
                // IItem elements pass through unchanged, byte[] elements and empty strings become
                // null, and other element types such as non-empty strings throw
                // CollaborationException.
                case Key.VALUE_ITEM:
                    arrayOfValues = (Object[]) value;
                    newArray = new IItem[arrayOfValues.length];
                    for (i = 0; i < arrayOfValues.length; i++)
                    {
                        ((IItem[]) newArray)[i] = (IItem) coerce(arrayOfValues[i], getValueType(arrayOfValues[i]), Key.VALUE_ITEM);
                    }
                    break;
                case Key.VALUE_STRING:
                    // The string target picks its conversion from the source's component type, so
                    // primitive arrays are read directly rather than boxed as a whole first.
                    Class c = value.getClass().getComponentType();
                    // Dates are formatted in the default date-time style of the default locale,
                    // the same format the string-to-date conversion parses.
                    if (c == Date.class)
                    {
                        Date[] sourceArray = (Date[]) value;
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(sourceArray[i], Key.VALUE_DATE, Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == String.class)
                    {
                        // A String[] is returned as the same array, not a copy.
                        newArray = value;
                    }
                    else if (c == int.class)
                    {
                        // Each int goes through the int overload, so 7 becomes "7".
                        int[] sourceArray = ((int[]) value);
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(sourceArray[i], Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == long.class)
                    {
                        // Each long is boxed, so 5L gives "5" and large values keep every digit.
                        long[] sourceArray = ((long[]) value);
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(new Long(sourceArray[i]), Key.VALUE_LONG, Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == float.class)
                    {
                        // Each float is boxed as well, so 0.1f gives "0.1".
                        float[] sourceArray = ((float[]) value);
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(new Float(sourceArray[i]), Key.VALUE_FLOAT, Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == double.class)
                    {
                        // Each double uses the double overload and Double.toString, so 2.0 becomes
                        // "2.0".
                        double[] sourceArray = ((double[]) value);
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(sourceArray[i], Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == short.class)
                    {
                        // A short widens to int when passed, so the int overload formats it and
                        // (short) -3 becomes "-3".
                        short[] sourceArray = ((short[]) value);
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(sourceArray[i], Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == boolean.class)
                    {
                        // The boolean overload yields "true" or "false" for each element.
                        boolean[] sourceArray = ((boolean[]) value);
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = (String) coerce(sourceArray[i], Key.VALUE_STRING);
                        } //end for
                    }
                    else if (c == byte.class)
                    {
                        //byte arrays are not converted
                    }
                    else if (c == EnumElement.class)
                    {
                        //enum arrays are not converted
                    }
                    else if (c == Object.class)
                    {
                        // An Object[] is turned into strings through each element's toString, so
                        // it must hold no null elements.
                        Object[] sourceArray = (Object[]) value;
                        newArray = new String[sourceArray.length];
                        for (i = 0; i < sourceArray.length; i++)
                        {
                            ((String[]) newArray)[i] = sourceArray[i].toString();
                        } //end for
                    } //end if
                    break;
                default:
                    arrayOfValues = (Object[]) value;
                    break;
            } //end switch
            // Array sources never reach the single-value path below when the target has the array
            // flag.
            return newArray;
        } //else
        // Single values, and arrays bound for a non-array target, are converted by the private
        // coerce using the runtime type of the value; an array there keeps only its first element,
        // so {"7", "8"} for VALUE_INTEGER yields 7.
        return coerce(value, getValueType(value), typeTarget);
    }

    /*PERFORM THE COERCION*/
    /**
     * Coerces a single value of the source type to the target type.
     * An array is first reduced to its first element.  For values of
     * the same type, coercion is a no-op.
     */
    private static Object coerce(Object value, int typeSource, int typeTarget) throws CollaborationException
    {

        // An enum target returns the value untouched whatever its type, before any other check, so
        // nothing is ever converted into an EnumElement here.
        if (typeTarget == Key.VALUE_ENUMELEMENT)
        {
            //don't do anything
            return value;
        } //end if

        //if they are equal, why bother?!
        if (typeSource == typeTarget)
        {
            // Because this check runs before arrays are reduced, an array passed with its own
            // array type also comes back whole.
            return value;
        }
        // InvalidValue instances and null are never converted; they are returned so the caller
        // still sees them.
        if (value instanceof InvalidValue || value == null)
        {
            return value;
        } //end if

        //break down arrays into single values.
        if (value.getClass().isArray())
        {
            // For example int[]{4, 9} becomes Integer 4, and an empty array throws
            // ArrayIndexOutOfBoundsException. IItem arrays are matched with instanceof because
            // their component class can be any IItem type.
            Class c = value.getClass().getComponentType();
            if (c == String.class)
            {
                value = ((String[]) value)[0];
            }
            else if (c == int.class)
            {
                value = new Integer(((int[]) value)[0]);
            }
            else if (c == Date.class)
            {
                value = ((Date[]) value)[0];
            }
            else if (c == boolean.class)
            {
                value = BooleanUtility.valueOf(((boolean[]) value)[0]);
            }
            else if (c == double.class)
            {
                value = new Double(((double[]) value)[0]);
            }
            else if (c == long.class)
            {
                value = new Long(((long[]) value)[0]);
            }
            else if (c == short.class)
            {
                value = new Short(((short[]) value)[0]);
            }
            else if (c == byte.class)
            {
                //a byte array is a single bytes value
            }
            else if (c == float.class)
            {
                value = new Float(((float[]) value)[0]);
            }
            else if (c == EnumElement.class)
            {
                value = ((EnumElement[]) value)[0];
            }
            else if (value instanceof IItem[])
            {
                value = ((IItem[]) value)[0];
            } //end if
            // Clearing the array flag makes the switch below see the element type, e.g. the string
            // array code becomes VALUE_STRING.
            typeSource = typeSource & Key.BASE_TYPE_MASK;
        } //end if

        // Each source case returns for the targets it supports; a target it does not list leaves
        // the switch and reaches the exception at the end.
        switch (typeSource)
        {

            // -1 is the code getValueType gives for null; here, with a non-null value, it yields
            // null for string, binary, date, item and serializable targets and an exception for
            // the rest.
            case -1:
                //no source type: these targets come back empty
                switch (typeTarget)
                {
                    case Key.VALUE_STRING:
                    case Key.VALUE_BINARY:
                    case Key.VALUE_DATE:
                    case Key.VALUE_ITEM:
                    case Key.VALUE_SERIALIZABLE:
                        return null;
                    default:
                        break;
                } //end switch
                break;

            case Key.VALUE_STRING:

                //unwrap the object to its most native form.
                String str = (String) value;

                //return an empty string as null
                if (str.equals(""))
                {
                    // The empty-string rule is checked before the target, so "" gives null for
                    // every target that reaches this point, including the numeric ones.
                    return null;
                } //end if

                switch (typeTarget)
                {
                    case Key.VALUE_STRING:
                        //return the same thing.
                        return value;
                    // Boolean.valueOf is true only for "true" in any letter case; "yes" or "1"
                    // give false without an error.
                    case Key.VALUE_BOOLEAN:
                        //return the boolean value of it as a Boolean.
                        return Boolean.valueOf(str);
                    case Key.VALUE_DATE:
                        //parse the string into a date.
                        try
                        {
                            // A new DateFormat is created on each call, so no formatter is shared
                            // between threads; it parses the default locale's date-time style,
                            // matching what the date-to-string case writes.
                            DateFormat df = DateFormat.getDateTimeInstance();
                            return df.parse(str);
                        }
                        catch (ParseException pe)
                        {
                            // A parse failure becomes a CollaborationException carrying the
                            // original text as its argument.
                            throw new CollaborationException(Context.getDefault(),
                                                             CollabResourceBundle.COERCE_COERCE_DATEPARSE_EXCEPTION, value);
                        } //end try
                    // Integer, long and short parsing throw NumberFormatException, not
                    // CollaborationException, for text such as "12a" or "1.5".
                    case Key.VALUE_INTEGER:
                        //return the integer value of it.
                        return Integer.valueOf(str);
                    case Key.VALUE_LONG:
                        //return the long value of it.
                        return Long.valueOf(str);
                    // Used with bytesToHex in the binary-to-string case below, which writes bytes
                    // as hex text.
                    case Key.VALUE_BINARY:
                        //parse the hex string into bytes
                        return StringUtility.hexToBytes(str);
                    case Key.VALUE_SHORT:
                        //return the short value of it.
                        return Short.valueOf(str);
                    // Double.valueOf and Float.valueOf accept forms such as "1e3", which gives
                    // 1000.0.
                    case Key.VALUE_DOUBLE:
                        //return the double value of it.
                        return Double.valueOf(str);
                    case Key.VALUE_FLOAT:
                        //return the float value of it.
                        return Float.valueOf(str);
                    case Key.VALUE_SERIALIZABLE:
                        return value;
                    case Key.VALUE_ARRAY | Key.VALUE_STRING:
                        //wrap in a single-element string array
                        return new String[] { str };
                    default:
                        break;
                } //end switch
                break;
            case Key.VALUE_DATE:
                // Dates convert only to strings, in the default locale's date-time style, and to
                // serializable; any other target throws.
                switch (typeTarget)
                {
                    case Key.VALUE_STRING:
                        DateFormat df = DateFormat.getDateTimeInstance();
                        return df.format((Date) value);
                    case Key.VALUE_SERIALIZABLE:
                        return value;
                    default:
                        break;
                } //end switch
                break;
            case Key.VALUE_SHORT:
            case Key.VALUE_INTEGER:
            case Key.VALUE_LONG:
            case Key.VALUE_DOUBLE:
            case Key.VALUE_FLOAT:
                // All five number types share one table, and integral targets narrow through the
                // Number methods, e.g. Long 5000000000 to VALUE_INTEGER gives 705032704, and a
                // double 2.7 to VALUE_SHORT gives 2.
                switch (typeTarget)
                {
                    case Key.VALUE_SHORT:
                        return new Short(((Number) value).shortValue());
                    case Key.VALUE_INTEGER:
                        return new Integer(((Number) value).intValue());
                    case Key.VALUE_LONG:
                        return new Long(((Number) value).longValue());
                    case Key.VALUE_STRING:
                        return value.toString();
                    case Key.VALUE_BOOLEAN:
                        // A number is true when its intValue is nonzero, so 0.5 becomes false
                        // after truncation to 0.
                        return BooleanUtility.valueOf(((Number) value).intValue() != 0);
                    case Key.VALUE_FLOAT:
                        return new Float(((Number) value).floatValue());
                    case Key.VALUE_DOUBLE:
                        return new Double(((Number) value).doubleValue());
                    case Key.VALUE_SERIALIZABLE:
                        return value;
                    default:
                        break;
                } //end switch
                break;
            case Key.VALUE_BOOLEAN:
                switch (typeTarget)
                {
                    // A Boolean maps to 1 or 0 for short, int and long and to its text for
                    // strings; float, double and date targets have no case and throw below.
                    case Key.VALUE_SHORT:
                        return new Short(((Boolean) value).booleanValue() ? (short) 1 : (short) 0);
                    case Key.VALUE_INTEGER:
                        return new Integer(((Boolean) value).booleanValue() ? 1 : 0);
                    case Key.VALUE_LONG:
                        return new Long(((Boolean) value).booleanValue() ? 1 : 0);
                    case Key.VALUE_STRING:
                        return value.toString();
                    case Key.VALUE_SERIALIZABLE:
                        return value;
                    default:
                        break;
                } //end switch
                break;
            case Key.VALUE_BINARY:

                switch (typeTarget)
                {
                    case Key.VALUE_STRING:
                        // Binary data becomes hex text for string targets.
                        return StringUtility.bytesToHex((byte[]) value);
                    case Key.VALUE_SERIALIZABLE:
                        return value;
                    // Date and item targets give null for binary data instead of an error.
                    case Key.VALUE_DATE:
                    case Key.VALUE_ITEM:
                        return null;
                    default:
                        break;
                } //end switch

            default:
        } //end switch

        //finally, throw the exception.
        Object[] aArgs = { Key.staticValueTypeName(typeSource), Key.staticValueTypeName(typeTarget) };
        // Every pair without a conversion ends here; the message arguments are the readable names
        // of the source and target codes from Key.staticValueTypeName.
        throw new CollaborationException(Context.getDefault(), CollabResourceBundle.COERCE_COERCE_INVALID_EXCEPTION,
                                         aArgs);
    }

    /**
     * All type checking should be done using this method.  This will
     * perform the basic conversion from the Java Object instance value
     * to a collaboration valueType int. the object instance should be
     * the wrapper instance type for all primitives and Object for
     * everything else.
     */
    public static int getValueType(Object value)
    {
        // The order of checks matters: concrete types come first, arrays next, and Serializable
        // last, since String, the number wrappers and Date are all Serializable and would
        // otherwise map to VALUE_SERIALIZABLE.
        if (null == value)
        {
            // -1 stands for null and is the source code handled by the -1 case of the private
            // coerce.
            return -1;
        }
        else if (value instanceof String)
        {
            return Key.VALUE_STRING;
        }
        else if (value instanceof Integer)
        {
            return Key.VALUE_INTEGER;
        }
        else if (value instanceof Date)
        {
            return Key.VALUE_DATE;
        }
        else if (value instanceof Boolean)
        {
            return Key.VALUE_BOOLEAN;
        }
        else if (value instanceof Long)
        {
            return Key.VALUE_LONG;
        }
        else if (value instanceof Float)
        {
            return Key.VALUE_FLOAT;
        }
        else if (value instanceof Double)
        {
            return Key.VALUE_DOUBLE;
        }
        else if (value instanceof Short)
        {
            return Key.VALUE_SHORT;
        }
        else if (value instanceof EnumElement)
        {
            return Key.VALUE_ENUMELEMENT;
        }
        else if (value instanceof IItem)
        {
            return Key.VALUE_ITEM;
        }
        else if (value.getClass().isArray())
        {
            // Array codes add the array flag to the element's base type, e.g. int[] gives the
            // integer array code.
            Class c = value.getClass().getComponentType();
            if (c == String.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_STRING;
            }
            else if (c == int.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_INTEGER;
            }
            else if (c == Date.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_DATE;
            }
            else if (c == boolean.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_BOOLEAN;
            }
            else if (c == double.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_DOUBLE;
            }
            else if (c == long.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_LONG;
            }
            else if (c == short.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_SHORT;
            }
            else if (c == byte.class)
            {
                // A byte[] is one binary value, so it gets the plain binary code without the array
                // flag; only byte[][] is the binary array.
                return Key.VALUE_BINARY;
            }
            else if (c == float.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_FLOAT;
            }
            else if (c == EnumElement.class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_ENUMELEMENT;
            }
            else if (c == byte[].class)
            {
                return Key.VALUE_ARRAY | Key.VALUE_BINARY;
            }
            else if (value instanceof IItem[])
            {
                // IItem arrays are matched with instanceof, so an array typed with any IItem
                // implementation counts.
                return Key.VALUE_ARRAY | Key.VALUE_ITEM;
            } //end if
        } //end if
        else if (value instanceof Serializable)
        {
            return Key.VALUE_SERIALIZABLE;
        } //end if
        // Arrays of any other component type, such as Integer[] or Object[], fall out of the array
        // branch and end here as VALUE_UNKNOWN, as does any object that is not Serializable.
        return Key.VALUE_UNKNOWN;
    } //end getValueType

    /**
     * Return the Class for the given valueType.
     * Types without a class yield <code>null</code>.
     *
     * @param iType The value type.
     * @return The Class.
     */
    public static Class getTypeClass(int iType)
    {
        // Indexes the table directly, e.g. 0x13 (array flag plus integer 3) gives int[].class;
        // codes 0, 12, 14 to 16 and 28 give null, and any code below 0 or above 29 throws
        // ArrayIndexOutOfBoundsException.
        return TYPE_CLASSES[iType];
    }

    /**
     * Returns an Object array as it is, and a primitive array with each element boxed.
     */
    private static Object[] toObjectArray(Object value)
    {
        if (value instanceof Object[])
        {
            return (Object[]) value;
        }
        // Array.get boxes each element, e.g. int[]{1, 2} gives {Integer 1, Integer 2}; the
        // argument must be an array or Array.getLength throws IllegalArgumentException, and every
        // call here comes after the isArray check.
        Object[] arrayOfValues = new Object[Array.getLength(value)];
        for (int i = 0; i < arrayOfValues.length; i++)
        {
            arrayOfValues[i] = Array.get(value, i);
        }
        return arrayOfValues;
    }

} //end class
