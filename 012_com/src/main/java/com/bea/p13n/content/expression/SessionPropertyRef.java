package com.bea.p13n.content.expression;

public class SessionPropertyRef extends PropertyRef {

    /**
     * Creates a new instance of SessionPropertyRef
     * @param propertySet The name of the property set
     * @param property The name of the property
     */
    public SessionPropertyRef(Object propertySet, Object property) {
        super(propertySet, property);
    }

    /**
     * Type tag for every SessionPropertyRef, whatever property set or property it names.
     */
    public String getPropertyType() {
        return "SESSION";
    }

}
