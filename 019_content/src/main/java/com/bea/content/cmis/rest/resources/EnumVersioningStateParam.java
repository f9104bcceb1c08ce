/*
 * Parameter wrapper that JAX-RS builds through valueOf and that converts its text with
 * EnumVersioningState.fromValue. It passes EnumVersioningState.NONE as ParamWrapper's second
 * constructor argument.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.schema.cmis.core.EnumVersioningState;

public class EnumVersioningStateParam extends ParamWrapper<EnumVersioningState> {
  public static EnumVersioningStateParam valueOf(String val) {
    return new EnumVersioningStateParam(val);
  }
  private EnumVersioningStateParam(String val) {
    super(val, EnumVersioningState.NONE);
  }
  @Override
  public EnumVersioningState parse(String val) throws NumberFormatException {
    return EnumVersioningState.fromValue(val);
  }
}
