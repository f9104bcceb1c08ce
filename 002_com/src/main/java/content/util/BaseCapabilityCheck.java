package content.util;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ICapabilityManager;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.FeatureCapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.IFeatureCapabilityType;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.servlet.http.HttpContext;

import global.GlobalController;

/**
 * This is the base class for the Type, Search and Node capability checks.
 * The derived classes contain methods that return boolean values based
 * on the call to the <code>getCapabilityLevel()</code> method.  So
 * if the user calls the method for Type create, this class will ask
 * the capability manager for the capability of the <code>ITypeManager</code>
 * and return true or false depending on whether or not the capability is
 * fully supported for the selected repository.
 */
public class BaseCapabilityCheck
{
  /**
   * Name of the manager interface the capability is checked against. Each subclass fixes it in its
   * constructor.
   */
  private String capabiltyClassName;
  /**
   * Returned whenever the lookup throws, so a failed check reports full support and the boolean
   * getters in the subclasses answer true.
   */
  private static CapabilityLevel DEFAULT_LEVEL = CapabilityLevel.FullySupported;


  public BaseCapabilityCheck(String capabiltyClassName)
  {
    this.capabiltyClassName = capabiltyClassName;
  }


  private boolean getRepoReadOnly(ContentContext context,
      String repoName) throws RepositoryException, NoRepoName
  {
    if (repoName == null)
    {
      repoName = getRepoName();
    }

    IRepositoryConfig rc = ContentManagerFactory.getVirtualRepositoryManager().
        getRepositoryConfig(context, repoName);
    return rc.getReadOnly();
  }


  /**
   * Resolves the repository from the current selection in this order: the selected node's
   * repository, then the selected repository, then the "contentRepo" metadata of the tree state
   * for the current request. Throws NoRepoName when all three give null.
   */
  private String getRepoName() throws NoRepoName
  {
    String repoName = null;
    RepositoryFacade repositoryFacade = null;
    NodeFacade nodeFacade =
        GlobalController.getSelectedResource(NodeFacade.class);
    if (nodeFacade != null)
    {
      repositoryFacade = nodeFacade.getRepositoryFacade();
    }
    if (repositoryFacade == null)
    {
      repositoryFacade = GlobalController.getSelectedResource(RepositoryFacade.class);
    }
    if (repositoryFacade != null)
    {
      repoName = repositoryFacade.getRepositoryName();
    }
    if (repoName == null)
    {
      TreeStateBean tsBean = TreeStateBean.getTreeStateBean(HttpContext.getRequest());
      repoName = tsBean.getSelectedMetadata("contentRepo");
    }
    if (repoName == null)
    {
      throw new NoRepoName();
    }
    return repoName;
  }


  /**
   * A null repoName is resolved from the current selection. The read-only test runs before the
   * capability manager is asked, so a read-only repository reports NotSupported whatever the
   * repository could do. Any exception, including NoRepoName, ends in DEFAULT_LEVEL.
   */
  protected CapabilityLevel getCapabilityLevel(IFeatureCapabilityType capabiltyType, String repoName, boolean checkReadOnly)
  {

    try
    {
      if (repoName == null)
      {
        repoName = getRepoName();
      }
      ContentContext context = new ContentContext();

      if ((repoName != null) && (checkReadOnly))
      {
        boolean isRepoReadOnly = getRepoReadOnly(context, repoName);
        if (isRepoReadOnly)
          return CapabilityLevel.NotSupported;
      }

      ICapabilityManager capMgr = ContentManagerFactory.getCapabilityManager();

      ICapabilityDefinition capability =
          new FeatureCapabilityDefinition(capabiltyClassName, capabiltyType);

      return capMgr.checkRepositoryCapability(context, capability, repoName);
    }
    catch (Exception ae)
    {
      // any failure falls back to the default level
    }

    // Reached only after an exception, since a successful lookup returns above.
    return DEFAULT_LEVEL;
  }

  /**
   * This method returns the capability level for the selected repository,
   * treating a read-only repository as not supported if requested.
   * @param capabiltyType The layer capability to check for.
   * @return the capability level of the "capabiltyType" param
   */
  protected CapabilityLevel getCapabilityLevel(IFeatureCapabilityType capabiltyType, boolean checkReadOnly)
  {
    return getCapabilityLevel(capabiltyType, null, checkReadOnly);
  }


}
