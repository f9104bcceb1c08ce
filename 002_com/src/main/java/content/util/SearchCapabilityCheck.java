package content.util;

import com.bea.content.capability.SearchFeatureCapability;
import com.bea.content.federated.ISearchManager;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;

/**
 * This class represents the capabilites check for a Search
 * Manager.
 */
public class SearchCapabilityCheck extends BaseCapabilityCheck
{
  // singleton instance
  private final static SearchCapabilityCheck SEARCH_CAP_CHECK =
      new SearchCapabilityCheck();


  /**
   * This method returns the static instance of the search capability check
   * class.
   * @return the singleton instance
   */
  public static SearchCapabilityCheck getInstance()
  {
    // The one shared instance, created when the class loads.
    return SEARCH_CAP_CHECK;
  }


  private SearchCapabilityCheck()
  {
    // Search capabilities are checked against the ISearchManager interface.
    super(ISearchManager.class.getName());
  }

  /**
   * This method checks for the ability to search based on a keyword.
   * @return true if the user can search using a keyword else false
   */
  public boolean getKeyword()
  {
    // Search checks skip the read-only test and have no repoName form. They always use the
    // repository resolved from the current selection, and a failed lookup gives true.
    return (getCapabilityLevel(SearchFeatureCapability.SearchKeyword, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method checks for the ability to search based on metadata.
   * @return true if the user can search using metadata else false
   */
  public boolean getMetadata()
  {
    return (getCapabilityLevel(SearchFeatureCapability.SearchMetadata, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method checks for the ability to use a keyword index path.
   * @return true if the keyword index path is supported else false
   */
  public boolean getKeywordIndexPath()
  {
    return (getCapabilityLevel(SearchFeatureCapability.SearchKeywordIndexPath,
                               false) == CapabilityLevel.FullySupported);
  }

  /**
   * This method checks for the ability to define the type of the
   * index keyword
   * @return true if the keyword index type is supported else false
   */
  public boolean getKeywordIndexType()
  {
    return (getCapabilityLevel(SearchFeatureCapability.SearchKeywordIndexType,
                               false) == CapabilityLevel.FullySupported);
  }


}
