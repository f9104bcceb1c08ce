package oracle.webcenter.jaxrs.framework.param;

/**
 * A abstraction contract that provides max param support. <p>
 * 
 * Query parameters support is provided by jersey out of the box. <pre>
 * For example:
 * <table BORDER CELLSPACING=0 CELLPADDING=1 WIDTH="100%" BGCOLOR="#FAFAFA">
 *   <tr><td><span style="display: inline-block;"/></td><td>#{trinidad.baseUrl}/rest/v1/communities/members?max=5&start=0</td></tr>  
 * </table></pre>
 * 
 * This URL will list the first <b>5</b> community members from a collection of N number of members. The <b>0</b> indexed value is provided via the start param.
 * 
 * @deprecated Use suggested v1a more simplified version
 */
@Deprecated
public class MaxParam extends PositiveIntegerParam {
  
  public static final String  MAX_PARAM           = "max";
  public static final String  MAX_TOKEN           = "{max}";
  /**
   * "{max}" with its braces percent-encoded.
   */
  public static final String  MAX_TOKEN_ENCODE    = "%7Bmax%7D";
 
  /**
   * Inherits the base default 0 and range 0..N. So max=0 is accepted, and a blank value or the
   * literal "{max}" becomes 0.
   */
  public MaxParam(String value) {
    super(value, MAX_TOKEN);
  }

}
