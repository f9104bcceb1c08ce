package oracle.webcenter.jaxrs.framework.param;

/**
 * A JAX-RS abstraction contract that provides offset support.
 * 
 * Query parameters support is provided by jersey out of the box.
 * <pre>
 * For example:
 * <table BORDER CELLSPACING=0 CELLPADDING=1 WIDTH="100%" BGCOLOR="#FAFAFA">
 *   <tr><td><span style="display: inline-block;"/></td><td>#{trinidad.baseUrl}/rest/v2/quality/types</td></tr>  
 * </table></pre> 
 * 
 * This URL will list the quality types starting at offset <b>0</b>. The <b>0</b> default value is controlled via the WebCenter JAX-RS DEFAULT <b>startIndex</b>
 * parameter value.
 * 
 */
public class StartIndexParam extends PositiveIntegerParam {
  
  public static final String START_INDEX_DEFAULT      = "0";
  public static final String START_INDEX_PARAM        = "startIndex";
  public static final String START_INDEX_TOKEN        = "{startIndex}";
  public static final String START_INDEX_TOKEN_ENCODE = "%7BstartIndex%7D";
  
  /**
   * Built at class load from "0". That value passes the inherited 0..N check, so creating it never
   * throws.
   */
  public static StartIndexParam DEFAULT_INSTANCE = new StartIndexParam(START_INDEX_DEFAULT);

  public StartIndexParam(String value) {
    // Inherits default 0 and range 0..N, so a blank value or "{startIndex}" gives 0.
    super(value, START_INDEX_TOKEN);
  }

}
