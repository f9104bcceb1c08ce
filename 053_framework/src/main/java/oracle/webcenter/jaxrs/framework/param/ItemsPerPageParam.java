package oracle.webcenter.jaxrs.framework.param;

/**
 * A JAX-RS abstraction contract that provides pagination to return the slice or limit value. <p>
 * 
 * Query parameters support is provided by jersey out of the box. <pre>
 * For example:
 * <table BORDER CELLSPACING=0 CELLPADDING=1 WIDTH="100%" BGCOLOR="#FAFAFA">
 *   <tr><td><span style="display: inline-block;"/></td><td>#{trinidad.baseUrl}/rest/v2/quality/types</td></tr>  
 * </table></pre>
 * 
 * This URL will list the first <b>10</b> quality types. The <b>10</b> default value is controlled via the WebCenter JAX-RS DEFAULT <b>itemsPerPage</b>
 * parameter value.
 * 
 */
public class ItemsPerPageParam extends PositiveIntegerParam {
  
  /**
   * Used when the value is blank or the unfilled token. Keep it equal to ITEMS_PER_PAGE_DEFAULT,
   * which DEFAULT_INSTANCE parses instead.
   */
  public static final Integer ITEMS_PER_PAGE_DEFAULT_INTEGER = 10;
  public static final String  ITEMS_PER_PAGE_DEFAULT         = "10";
  public static final String  ITEMS_PER_PAGE_PARAM           = "itemsPerPage";
  public static final String  ITEMS_PER_PAGE_TOKEN           = "{itemsPerPage}";
  /**
   * The token with its braces percent-encoded, as it appears in an encoded URL.
   */
  public static final String  ITEMS_PER_PAGE_TOKEN_ENCODE    = "%7BitemsPerPage%7D";
  
  
  public static ItemsPerPageParam DEFAULT_INSTANCE = new ItemsPerPageParam(ITEMS_PER_PAGE_DEFAULT);

  public ItemsPerPageParam(String value) {
    super(value, ITEMS_PER_PAGE_TOKEN);
  }
  
  /**
   * Returns a specific DEFAULT value for the request parameter.
   * @return {@link PositiveIntegerParam#getDefaultValue()}
   */
  @Override
  protected Integer getDefaultValue() { return ITEMS_PER_PAGE_DEFAULT_INTEGER; }

  /**
   * Returns a specific InValidMessage for the request parameter.
   * @return {@link PositiveIntegerParam#inValidValueMessage()}
   */
  @Override
  protected String inValidValueMessage() {
    // Appended to the token, giving "{itemsPerPage} valid param value range is 1..N".
    return " valid param value range is 1..N";
  }

  /**
   * Returns a value if valid for the request parameter.
   * @return {@link PositiveIntegerParam#isValid(Integer)}
   */
  @Override
  public boolean isValid(Integer val) {
    // Stricter than the base range 0..N, so zero items per page is rejected.
    return val > 0;
  }
  
  
  

}
