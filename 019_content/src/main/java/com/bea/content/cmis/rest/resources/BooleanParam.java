/*
 * Parses a query-string value case-insensitively into a Boolean, accepting only true or false, and
 * offers two shared instances whose value is fixed.
 */
package com.bea.content.cmis.rest.resources;

/**
 * Wraps Boolean to allow missing values to be specified via @DefaultValue("").
 */
public class BooleanParam extends ParamWrapper<Boolean> {
    public static BooleanParam valueOf(String val) {
        return new BooleanParam(val);
    }

    private BooleanParam(String val) {
        super(val, Boolean.FALSE);
    }
    
    /**
     * Any other text, including null or an empty string, ends in IllegalArgumentException.
     */
    @Override
    public Boolean parse(String val) throws IllegalArgumentException {
        if ("true".equalsIgnoreCase(val))
            return Boolean.TRUE;
        if ("false".equalsIgnoreCase(val))
            return Boolean.FALSE;
        throw new IllegalArgumentException("Invalid boolean: " + val);
    }

    //
    // Cached instances
    // 
    
    public static final BooleanParam TRUE=new BooleanParam(null) {
        // This shared instance is built with a null string, and its getValue always returns TRUE
        // regardless of what was wrapped.
        @Override
        public Boolean getValue() {
            return Boolean.TRUE;
        }
    };
    public static final BooleanParam FALSE=new BooleanParam(null) {
        @Override
        public Boolean getValue() {
            return Boolean.FALSE;
        }
    };
}
