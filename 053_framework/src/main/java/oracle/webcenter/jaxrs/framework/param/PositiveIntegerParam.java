package oracle.webcenter.jaxrs.framework.param;

import oracle.webcenter.jaxrs.framework.exception.BadRequestException;

/**
 * A JAX-RS abstraction contract that provides positive integer support.
 * 
 */
public abstract class PositiveIntegerParam {
  
  private final static Integer DEFAULT_VALUE = 0;
  
  private Integer val;
  
  /**
   * PositiveIntegerParam constructor
   * 
   * @param value String value
   * @param token Token
   */
  public PositiveIntegerParam(String value, String token) {
    try {
      // Blank input or the literal unreplaced token falls back to getDefaultValue(). Otherwise the
      // raw value is parsed untrimmed, so " 5" fails. Subclass getDefaultValue and isValid run
      // here, during construction.
      this.val = ((value!=null&&value.trim().length()>=1&&!token.equals(value)) ? new Integer(value) : getDefaultValue());
      if (!this.isValid(val)) {
        throw new BadRequestException(token + inValidValueMessage());
      }
    } catch (NumberFormatException e) {
      // Non-numeric input surfaces as a bad request instead of a NumberFormatException.
      throw new BadRequestException(e.getLocalizedMessage());
    }
  }

  /**
   * Get the Integer value.
   * 
   * @return Integer value
   */
  public int intValue() {
    return this.val;
  }
  
  
  /**
   * Returns a specific DEFAULT value for the request parameter.
   * 
   * @return Integer value
   */
  protected Integer getDefaultValue() {
    return DEFAULT_VALUE;
  }
    
  /**
   * Returns a specific InValidMessage for the request parameter.
   * 
   * @return String value
   */
  protected String inValidValueMessage() {
    return " valid param value is range is 0..N";
  }
  
  /**
   * Returns a value if valid for the request parameter.
   * 
   * @param val Integer value
   * 
   * @return boolean true if valid, false otherwise
   */
  public boolean isValid(Integer val) {
    return val>= DEFAULT_VALUE;
  }

}
