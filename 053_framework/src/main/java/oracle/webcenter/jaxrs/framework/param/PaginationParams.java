package oracle.webcenter.jaxrs.framework.param;

/**
 * Manages pagination param for slicing and returning a page of results.
 */
public class PaginationParams {

  private StartIndexParam startIndexParam;
  private ItemsPerPageParam itemsPerPageParam;
  /**
   * Stays false only when both params were null, and then both fields also stay null.
   */
  private boolean params = false;
  
  public PaginationParams(StartIndexParam startIndexParam, ItemsPerPageParam itemsPerPageParam) {
    // Supplying either param alone fills the other from its DEFAULT_INSTANCE. For example,
    // startIndex=20 alone gives 20 and 10.
    if (startIndexParam!=null||itemsPerPageParam!=null) {
      this.params = true;
    } else {
      return;
    }
    this.startIndexParam = startIndexParam!=null ? startIndexParam : StartIndexParam.DEFAULT_INSTANCE;
    this.itemsPerPageParam = itemsPerPageParam!=null ? itemsPerPageParam : ItemsPerPageParam.DEFAULT_INSTANCE;
  }
  
  /**
   * Check if there is offset/slice params present.
   * @return flag - True if present, False otherwise.
   */
  public boolean hasParams() {
    return this.params;
  }
  
  /**
   * Get the offset value if not present return -1.
   * @return {@link StartIndexParam#intValue} offset
   */
  public int getStartIndexValue() {
    if (hasParams()) {
      return this.startIndexParam.intValue();
    }
    // -1 marks that no pagination was requested, since a valid start index is never negative.
    return -1;
  }
  
  /**
   * Get the slice value if not present return -1.
   * @return {@link ItemsPerPageParam#intValue} slice
   */
  public int getItemsPerPageValue() {
    if (hasParams()) {
      return this.itemsPerPageParam.intValue();
    }
    return -1;
  }

  /**
   * Get a start index param.
   * @return StartIndexParam
   */
  public StartIndexParam getStartIndexParam() {
    // Null when neither param was given.
    return startIndexParam;
  }

  /**
   * Get a items per page param.
   * @return ItemsPerPageParam
   */
  public ItemsPerPageParam getItemsPerPageParam() {
    return itemsPerPageParam;
  }

  
  
}
