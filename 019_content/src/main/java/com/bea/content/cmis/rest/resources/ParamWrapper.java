/*
 * Base for typed query parameters: it keeps the raw text and a default. getValue returns the
 * default when the text is null or only whitespace, and otherwise calls the subclass parse, so
 * parse errors surface only when getValue runs.
 */
package com.bea.content.cmis.rest.resources;

abstract public class ParamWrapper<T> {
    
    private final String val;
    private T defaultValue;
    
    protected ParamWrapper(String val, T defaultValue) {
        this.val = val;
        this.defaultValue = defaultValue;
    }
    
    public void setDefault(T defaultValue) {
        this.defaultValue = defaultValue;
    }
    
    abstract protected T parse(String value) throws IllegalArgumentException;
    
    public T getValue() throws IllegalArgumentException {
        return 
                val == null || val.trim().isEmpty() ?
                    defaultValue
                :
                    parse(val);
    }
    
    @Override
    public String toString() {
        return
                val == null || val.trim().isEmpty() ?
                    String.valueOf(defaultValue)
                :
                    val;
    }
}
