/*
 * Reference tagged with the REQUEST type; set and name are stored exactly as in PropertyRef, and
 * only getPropertyType differs.
 */
package com.bea.content.expression;

/**
 * A reference to a property of the request, used as the right hand side of a search condition; the
 * value is put in its place (see {@link ExpressionHelper#realize}) before the search runs.
 */
public class RequestPropertyRef extends PropertyRef {

    private static final long serialVersionUID = 1L;

    public RequestPropertyRef(Object propertySet, Object propertyName) {
        super(propertySet, propertyName);
    }

    @Override
    public String getPropertyType() {
        return "REQUEST";
    }
}
