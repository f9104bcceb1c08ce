/*
 * Query parameter that JAX-RS builds through valueOf and that splits its text into a string list.
 * COMMA splits on commas with any spaces around them, so "a , b" becomes [a, b].
 */
package com.bea.content.cmis.rest.resources;

import java.util.Arrays;
import java.util.List;

public class DelimitedListParam extends ParamWrapper<List<String>> {

  public static DelimitedListParam valueOf(String val) {
    return new DelimitedListParam(val);
  }
  
  public static final String COMMA = " *, *";
  
  /**
   * Shared instance whose getValue always returns null.
   */
  public static final DelimitedListParam NULL = new DelimitedListParam(null){
    @Override
    public List<String> getValue() { 
      return null;
    }
  };
  
  private String delimRegex = COMMA;
  
  private DelimitedListParam(String val) {
    super(val, null);
  }
  
  public void setDelimRegex(String delimRegex) {
    this.delimRegex = delimRegex;
  }
  
  @Override
  public List<String> parse(String val) {
    return Arrays.asList(val.split(delimRegex));
  }

}
