package com.bea.p13n.property.servlets.jsp.taglib;

/**
 * Status codes the property set tags store under their result attribute.
 */
public interface PropertySetTagConstants {

    /** No property set of that type and name. */
    public static final int NO_SUCH_PROPERTY_SET = 407;
    /** The property set names were read. */
    public static final int GET_PROPERTY_SET_NAMES_OK = 409;
    /** The property set names could not be read. */
    public static final int GET_PROPERTY_SET_NAMES_FAILED = 410;
    /** The property names or restricted values were read. */
    public static final int GET_PROPERTIES_OK = 411;
    /** The property definitions could not be read. */
    public static final int GET_PROPERTIES_FAILED = 412;
    /** The property has no restricted values. */
    public static final int PROPERTY_NOT_RESTRICTED = 413;
}
