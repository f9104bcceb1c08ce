package com.bea.p13n.content.expression;

/**
 * PropertyRef object that corresponds to request properties.
 */
public class RequestPropertyRef
  extends PropertyRef {

  public RequestPropertyRef(Object setName, Object propName) {
    super(setName, propName);
  }

  public String getPropertyType() {
    // realize passes this to the provider as "request".
    return "REQUEST";
  }
}
