package com.bea.p13n.content.expression;

public class UserPropertyRef extends PropertyRef {

    /**
     * Creates a new instance of UserPropertyRef
     * @param propertySet The name of the property set
     * @param property The name of the property
     */
    public UserPropertyRef(Object propertySet, Object property) {
        super(propertySet, property);
    }

    /**
     * Type tag for every UserPropertyRef, whatever property set or property it names.
     */
    public String getPropertyType() {
        return "USER";
    }

}
