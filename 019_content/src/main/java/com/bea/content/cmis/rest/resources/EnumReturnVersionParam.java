/*
 * Parameter wrapper that JAX-RS builds through valueOf and that converts its text with
 * EnumReturnVersion.fromValue. Its constructor passes null as ParamWrapper's second argument.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.schema.cmis.rest.EnumReturnVersion;

public class EnumReturnVersionParam extends ParamWrapper<EnumReturnVersion> {

  public static EnumReturnVersionParam valueOf(String val) {
    return new EnumReturnVersionParam(val);
  }

  private EnumReturnVersionParam(String val) {
    super(val, null);
  }

  @Override
  public EnumReturnVersion parse(String val) throws NumberFormatException {
    return EnumReturnVersion.fromValue(val);
  }

}
