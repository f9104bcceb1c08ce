/*
 * Integer query parameter: blank or missing text gives 0, other text goes through Integer.valueOf
 * and may throw NumberFormatException.
 */
package com.bea.content.cmis.rest.resources;

public class IntegerParam extends ParamWrapper<Integer> {
    
    public static IntegerParam valueOf(String val) {
        return new IntegerParam(val);
    }
    
    private IntegerParam(String val) {
        super(val, 0);
    }
    
    @Override
    public Integer parse(String val) throws NumberFormatException {
        return Integer.valueOf(val);
    }
    
}
