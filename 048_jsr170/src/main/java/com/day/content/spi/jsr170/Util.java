package com.day.content.spi.jsr170;

import com.bea.content.BinaryValue;
import com.bea.content.PropertyDefinition;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;

import javax.jcr.ValueFactory;

/**
 * Conversion helpers between JSR170 and content values, exceptions and paths.
 */
class Util {

    private static final Debug DEBUG = Debug.getInstance(Util.class);

    /**
     * Holds static helpers only and is not meant to be instantiated.
     */
    private Util() {
    }

    /**
     * Maps a JCR property type to a content property type
     * (0 boolean, 1 long, 2 double, 3 string, 4 date, 5 binary, -1 undefined).
     */
    public static int jcrPropTypeToPropType(int jcrPropertyType) {
        // NAME, PATH and REFERENCE all collapse to string (3), so the content type alone cannot
        // tell them apart from STRING. valueToJcrValue uses jcrType to restore them.
        switch (jcrPropertyType) {
            case javax.jcr.PropertyType.STRING:
                return PropertyDefinition.STRING;
            case javax.jcr.PropertyType.BINARY:
                return PropertyDefinition.BINARY;
            case javax.jcr.PropertyType.LONG:
                return PropertyDefinition.LONG;
            case javax.jcr.PropertyType.DOUBLE:
                return PropertyDefinition.DOUBLE;
            case javax.jcr.PropertyType.DATE:
                return PropertyDefinition.DATE;
            case javax.jcr.PropertyType.BOOLEAN:
                return PropertyDefinition.BOOLEAN;
            case javax.jcr.PropertyType.NAME:
            case javax.jcr.PropertyType.PATH:
            case javax.jcr.PropertyType.REFERENCE:
                return PropertyDefinition.STRING;
            default:
                return PropertyDefinition.UNDEFINED;
        }
    }

    public static javax.jcr.Value valueToJcrValue(
            int propertyType, com.bea.content.Value value, int jcrType,
            ValueFactory factory)
            throws javax.jcr.ValueFormatException {
        // A null value or null payload yields null, which valuesToJcrValues drops.
        if ((value == null) || (value.getValue() == null)) {
            return null;
        }
        int proposedPropertyType = jcrPropTypeToPropType(jcrType);
        // -1 means the caller gives no type, so the type implied by jcrType is used. For example,
        // jcrType LONG gives 1.
        if (propertyType == PropertyDefinition.UNDEFINED) {
            propertyType = proposedPropertyType;
        } else {
            // An UNDEFINED jcrType accepts any given type. Otherwise the given type must equal the
            // mapped one: a given 3 with jcrType LONG, which maps to 1, throws.
            if (jcrType != javax.jcr.PropertyType.UNDEFINED
                    && propertyType != proposedPropertyType) {
                throw new javax.jcr.ValueFormatException(
                        "Given and expected type differ.");
            }
        }

        // If no type was given and jcrType is unmapped, propertyType is still -1 and the default
        // branch returns null.
        switch (propertyType) {
            case PropertyDefinition.BINARY:
                InputStream istream = value.getBinaryValue().getValue();
                return factory.createValue(istream);
            case PropertyDefinition.BOOLEAN:
                return factory.createValue(value.getBooleanValue().booleanValue());
            case PropertyDefinition.DATE:
                return factory.createValue(value.getCalendarValue());
            case PropertyDefinition.DOUBLE:
                return factory.createValue(value.getDoubleValue().doubleValue());
            case PropertyDefinition.LONG:
                return factory.createValue(value.getLongValue().longValue());
            case PropertyDefinition.STRING:
                String s = value.getStringValue();
                if (s == null) {
                    return null;
                }
                // An UNDEFINED target keeps the string as STRING, including "".
                if (jcrType == javax.jcr.PropertyType.UNDEFINED) {
                    return factory.createValue(s);
                }
                // For non-STRING targets such as NAME, PATH or REFERENCE, an empty string is
                // dropped instead of converted. STRING keeps "".
                if (jcrType != javax.jcr.PropertyType.STRING && s.equals("")) {
                    return null;
                }
                // Converts the string to jcrType, so names, paths and references come back as
                // their own JCR type rather than as STRING.
                return factory.createValue(s, jcrType);
            default:
                return null;
        }
    }

    public static javax.jcr.Value[] valuesToJcrValues(
            int propertyType, com.bea.content.Value[] values, int jcrType,
            ValueFactory factory)
            throws javax.jcr.ValueFormatException {

        ArrayList aValues = new ArrayList();

        // A null array gives an empty result. Null conversions are skipped, so three inputs with
        // one null give a length-2 array, and indices no longer match the input.
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                javax.jcr.Value jcrValue = Util.valueToJcrValue(propertyType, values[i], jcrType, factory);
                if (jcrValue != null) {
                    aValues.add(jcrValue);
                }
            }
        }

        javax.jcr.Value aJCRValues[] = new javax.jcr.Value[aValues.size()];
        aValues.toArray(aJCRValues);
        return aJCRValues;
    }


    public static com.bea.content.Value[] jcrValuesToValues(
            javax.jcr.Value[] jcrValues)
            throws javax.jcr.ValueFormatException, javax.jcr.RepositoryException {
        // jcrValues must not be null. The result has the same length and order.
        com.bea.content.Value[] values = new com.bea.content.Value[jcrValues.length];
        for (int i = 0; i < jcrValues.length; i++) {
            values[i] = jcrValueToValue(jcrValues[i]);
        }
        return values;
    }

    public static com.bea.content.Value jcrValueToValue(javax.jcr.Value jcrValue)
            throws javax.jcr.ValueFormatException, javax.jcr.RepositoryException {
        switch (jcrValue.getType()) {
            case javax.jcr.PropertyType.BINARY:
                // binary content is not converted, an empty binary value is returned
                return new com.bea.content.Value(new BinaryValue("", "", -1));
            case javax.jcr.PropertyType.BOOLEAN:
                return new com.bea.content.Value(Boolean.valueOf(jcrValue.getBoolean()));
            case javax.jcr.PropertyType.DATE:
                return new com.bea.content.Value(jcrValue.getDate());
            case javax.jcr.PropertyType.DOUBLE:
                return new com.bea.content.Value(new Double(jcrValue.getDouble()));
            case javax.jcr.PropertyType.LONG:
                return new com.bea.content.Value(new Long(jcrValue.getLong()));
            case javax.jcr.PropertyType.NAME:
                return new com.bea.content.Value(jcrValue.getString());
            case javax.jcr.PropertyType.PATH:
                return new com.bea.content.Value(jcrValue.getString());
            case javax.jcr.PropertyType.REFERENCE:
                return new com.bea.content.Value(jcrValue.getString());
            case javax.jcr.PropertyType.STRING:
                return new com.bea.content.Value(jcrValue.getString());
            // Unknown types yield an empty Value rather than null, so jcrValuesToValues never
            // produces null entries.
            default:
                return new com.bea.content.Value();
        }
    }

    /**
     * Convert JCR exceptions to content exceptions.
     * @param jcrException the exception thrown by JSR170
     * @return an exception of the proper class with the same message as the
     * given parameter
     */
    public static com.bea.content.RepositoryException jcrExceptionToException(
            javax.jcr.RepositoryException jcrException) {
        // Only these three get a specific class. Every other JCR exception, including
        // ItemNotFoundException, becomes a plain RepositoryException.
        if (jcrException instanceof javax.jcr.LoginException) {
            return new com.bea.content.AuthenticationException(jcrException);
        } else if (jcrException instanceof javax.jcr.AccessDeniedException) {
            return new com.bea.content.AuthorizationException(jcrException);
        } else if (jcrException instanceof javax.jcr.nodetype.NoSuchNodeTypeException) {
            return new com.bea.content.NoSuchObjectClassException(jcrException);
        }
        return new com.bea.content.RepositoryException(jcrException);
    }

    /**
     * Combine an abstract path with it's name. No validation is made whatsoever.
     * If you do <code>combinePath("/content", "jcr:primaryType")</code> you
     * will get <code>"/content/jcr:primaryType"</code> returned.
     *
     * @param path the parent path
     * @param name the child name
     * @return a new combined path
     */
    public static String combinePath(String path, String name) {
        StringBuffer buffer = new StringBuffer(path);
        // unless path already ends with a slash
        if (!path.endsWith("/")) {
            buffer.append('/');
        }
        buffer.append(name);
        return buffer.toString();
    }

    /**
     * Remove the last index a path element in the given path. E.g.
     * <code>removeLastIndex("/foo[1]")</code> results in <code>"/foo"</code>
     * <code>removeLastIndex("/foo[1]/bar[2]")</code> results in
     * <code>"/foo[1]/bar"</code>
     *
     * @param path the path to remove the last index from
     * @return a new path with the index removed
     */
    public static String removeLastIndex(String path) {
        // Only the last segment is examined, so indexes on earlier segments stay. Without any
        // slash, the whole string is that segment.
        int start = path.lastIndexOf('/');
        if (start == -1) {
            start = 0;
        }

        // Cuts only the first bracket pair after the last slash: "/foo[2]" loses characters 4 to 6
        // and becomes "/foo". An unclosed "[" leaves the path unchanged.
        int open = path.indexOf('[', start);
        if (open != -1) {
            int close = path.indexOf(']', open);
            if (close != -1) {
                // cut
                path = path.substring(0, open) + path.substring(close + 1);
            }
        }

        return path;
    }

    /**
     * Checks whether the last element in the given path is followed by an
     * index. E.g. <code>/content/someNode[1]</code> would return true while
     * <code>/content/someNode</code> would return false.
     * @param path the path to check
     * @return see above
     */
    public static boolean isLastIndexed(String path) {
        int start = path.lastIndexOf('/');
        if (start == -1) {
            start = 0;
        }

        // This uses the same test as removeLastIndex, so it returns true exactly when
        // removeLastIndex would change the path.
        int open = path.indexOf('[', start);
        if (open != -1) {
            int close = path.indexOf(']', open);
            return (close != -1);
        }
        return false;
    }
}
