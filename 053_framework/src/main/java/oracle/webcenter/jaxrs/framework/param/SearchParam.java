package oracle.webcenter.jaxrs.framework.param;

/**
 * A JAX-RS abstraction contract that provides input query URI searchTerms param. 
 * 
 * 
 * /rest/v1/folders?q=xxxx&startIndex=0&itemsPerPage={itemsPerPage}
 * 
 * SEARCH_TOKEN="{searchTerms}";
 * SEARCH_TOKEN_ENCODE="%7BsearchTerms%7D";
 * SEARCH_PARAM="q";
 * 
 * 
 */
public class SearchParam {
  public static final String  SEARCH_TOKEN_ENCODE     = "%7BsearchTerms%7D";
  public static final String  SEARCH_TOKEN            = "{searchTerms}";
  public static final String  SEARCH_PARAM            = "q";
  private String search;

  /**
   * Create a search param instance given a query parameter string as input
   * 
   * @param param the search terms
   */
  public SearchParam(String param) {
    // Blank input and the literal "{searchTerms}" both mean no search and are stored as null.
    this.search=(param!=null&&param.trim().length()>=1&&!SEARCH_TOKEN.equals(param)) ? param : null;
  }
  
  /**
   * Splits this param around matched pattern as in {@link String#split} 
   * 
   * @param regex Regex expression
   * 
   * @return String[]
   */
  public String[] split(String regex) {
    // With no search, this returns an empty array instead of failing.
    return (this.search==null) ? new String[]{} : this.search.split(regex);
  }
  
  /**
   * Get the search value;
   * 
   * @return String search value
   */
  @Override
  public String toString(){
    // May return null when no search terms were given.
    return this.search;
  }

}
