/*
 * Holds a fixed set of feature flags describing what a collaboration provider supports. The flags
 * are set once through the constructor and read through one accessor per flag. There are no
 * setters, so an instance does not change after construction.
 */
package portlets.collaboration.common.provider;

import java.io.Serializable;

public class ProviderCapabilities implements Serializable
{

  /**
   * Each flag defaults to false, but the only constructor overwrites all nine.
   */
  private boolean m_bIsRootFolderBrowsable = false;
  private boolean m_bSupportsMailQuickView = false;
  private boolean m_bSupportsMailSearchBody = false;
  private boolean m_bSupportsMailSearchSubFolders = false;
  private boolean m_bSupportsMailSearchMessageFolder = false;
  private boolean m_bSupportsTasksSearchBody = false;
  private boolean m_bSupportsMailCheckNames = false;
  private boolean m_bSupportsExtendedFilteringOnABEntries = false;
  private boolean m_bSupportsRandomIndexPagination = false;

  /**
   * Constructs a <code>ProviderCapabilities</code>.
   */
  public ProviderCapabilities (boolean bIsRootFolderBrowsable,
                               boolean bSupportsMailQuickView,
                               boolean bSupportsMailSearchBody,
                               boolean bSupportsMailSearchSubFolders,
                               boolean bSupportsMailSearchMessageFolder,
                               boolean bSupportsTasksSearchBody,
                               boolean bSupportsMailCheckNames,
                               boolean bSupportsExtendedFilteringOnABEntries,
                               boolean bSupportsRandomIndexPagination)
  {
    // The nine booleans are positional, so callers must pass them in exactly this declared order.
    // Swapping two arguments still compiles but assigns the wrong features.
    m_bIsRootFolderBrowsable = bIsRootFolderBrowsable;
    m_bSupportsMailQuickView = bSupportsMailQuickView;
    m_bSupportsMailSearchBody = bSupportsMailSearchBody;
    m_bSupportsMailSearchSubFolders = bSupportsMailSearchSubFolders;
    m_bSupportsMailSearchMessageFolder = bSupportsMailSearchMessageFolder;
    m_bSupportsTasksSearchBody = bSupportsTasksSearchBody;
    m_bSupportsMailCheckNames = bSupportsMailCheckNames;
    m_bSupportsExtendedFilteringOnABEntries =
            bSupportsExtendedFilteringOnABEntries;
    m_bSupportsRandomIndexPagination = bSupportsRandomIndexPagination;
  }

  /**
   * Indicates if this provider supports browsing the root folder.
   * @return <code>true</code> if this provider supports browsing the
   * root folder.
   */

  public boolean isRootFolderBrowsable ()
  {
    return (m_bIsRootFolderBrowsable);
  }

  public boolean supportsMailCheckNames ()
  {
    return (m_bSupportsMailCheckNames);
  }


  public boolean supportsTasksSearchBody ()
  {
    return (m_bSupportsTasksSearchBody);
  }

  public boolean supportsMailQuickView ()
  {
    return (m_bSupportsMailQuickView);
  }

  public boolean supportsMailSearchMessageFolder ()
  {
    return (m_bSupportsMailSearchMessageFolder);
  }

  public boolean supportsMailSearchSubFolders ()
  {
    return (m_bSupportsMailSearchSubFolders);
  }

  public boolean supportsMailSearchBody ()
  {
    return (m_bSupportsMailSearchBody);
  }

  public boolean supportsMailRemoveFromCalendar ()
  {
    return (m_bSupportsMailSearchBody);
  }

  public boolean supportsExtendedFilteringOnABEntries ()
  {
    return (m_bSupportsExtendedFilteringOnABEntries);
  }

  /**
   * Returns the random-index pagination flag. Its name starts with a capital S, unlike the other
   * accessors, so callers must use it exactly as spelled.
   */
  public boolean SupportsRandomIndexPagination ()
  {
    return (m_bSupportsRandomIndexPagination);
  }

}
