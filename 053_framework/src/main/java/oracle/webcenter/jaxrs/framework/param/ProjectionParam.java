package oracle.webcenter.jaxrs.framework.param;

/**
 * A JAX-RS abstraction contract that provides input summary or details projection summary project support.
 * 
 * /rest/v1/folders?q=xxxx&{projection}
 * 
 * SEARCH_TOKEN="{searchTerms}"
 * 
 * /rest/v1/folders/*\/children?id=xx&projection=[summary|details]
 * 
 * PROJECTION_TOKEN="{projection}";
 * 
 * 
 */
public class ProjectionParam {
  
  public static final String  DETAILS_PROJECTION       = "details";
  public static final String  SUMMARY_PROJECTION       = "summary";
  public static final String  PROJECTION_TOKEN         = "{projection}";
  public static final String  PROJECTION_PARAM         = "projection";
  public static final String  PROJECTION_TOKEN_ENCODE  = "%7Bprojection%7D";
  public static final String  DEFAULT_PROJECTION       = SUMMARY_PROJECTION;
  
  protected String projection;
  
  
  /**
   * ProjectionParam constructor.
   * 
   * @param projection String"details" projection value
   */
  public ProjectionParam(String projection) {
    // Any other non-blank value is kept unchecked. So "full", for example, makes both isDetails()
    // and isSummary() false.
    this.projection=(projection!=null&&projection.trim().length()>=1&&!PROJECTION_TOKEN.equals(projection)) ? projection : DEFAULT_PROJECTION;
  }

  /**
   * Is projection a details projection? Test if projection is equal to 'details'.
   * 
   * @return boolean true if 'details' projection value
   */
  public boolean isDetails() {
    return DETAILS_PROJECTION.equals(projection);
  }
  
  /**
   * Is projection a summary projection? Test if projection is equal to 'summary'.
   * 
   * @return boolean true if 'summary' projection value
   */
  public boolean isSummary() {
    return SUMMARY_PROJECTION.equals(projection);
  }
  
  /**
   * Is the projection.isDetails()
   * 
   * @return boolean true if projection details
   */
  public static boolean isDetails(ProjectionParam projectionParam)  {
    // A null param answers as the default projection would. While the default is "summary", this
    // gives false.
    if (projectionParam==null) return ProjectionParam.DETAILS_PROJECTION.equals(ProjectionParam.DEFAULT_PROJECTION);
    return projectionParam.isDetails();
  }
  
  /**
   * Is the projection.isSummary()
   * 
   * @return boolean true if projection summary
   */
  public static boolean isSummary(ProjectionParam projectionParam)  {
    // Likewise, this gives true for null while DEFAULT_PROJECTION is "summary".
    if (projectionParam==null) return ProjectionParam.SUMMARY_PROJECTION.equals(ProjectionParam.DEFAULT_PROJECTION);
    return projectionParam.isSummary();
  }
  
  /**
   * Return the projection value.
   * 
   * @return String projection
   */
  @Override
  public String toString() {
    // Never null, because the constructor always stores a value.
    return this.projection;
  }

  
}
