package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.LayoutTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLayoutsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLookAndFeelsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LookAndFeelTaxonomy;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.portal.laf.LookAndFeelIDBuilder;
import com.bea.portal.tools.portal.laf.LookAndFeelsID;
import com.bea.portal.tools.portal.laf.LookAndFeelsIDBuilder;
import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.portal.layout.LayoutIDBuilder;
import com.bea.portal.tools.portal.layout.LayoutsID;
import com.bea.portal.tools.portal.layout.LayoutsIDBuilder;
import com.bea.portal.tools.util.ObjectUtilities;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the portal library tree nodes for look and feels and layouts, scoped to the web
 * application in webApp.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder
{
  /**
   * Web application whose definitions are listed, counted and checked for delegated access.
   */
  private String webApp;
  /**
   * Supplies the definition counts that decide whether a container node can be expanded.
   */
  private PortalResourceCountHelper countHelper;
  
  /**
   * Adds the look and feel definitions on the current page under parent. The parent must carry a
   * LibraryLookAndFeelsTaxonomy, or the cast below throws ClassCastException.
   */
  private void buildLafDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request)
  {
    LookAndFeelDefinitionControl lafControl = null;
    LibraryLookAndFeelsTaxonomy parentTaxonomy = (LibraryLookAndFeelsTaxonomy)parent.getTaxonomyBuilder();
    String parentTaxonomyString = parentTaxonomy.toString();

    try
    {
      lafControl = getThemeControl();

      // The paged result is stored under the parent's taxonomy string, so every request that
      // expands or pages this node reuses one result and its page position instead of querying
      // again.
      PagedResultService prService = PagedResultService.Factory.getInstance();
      PagedResult<LookAndFeelDefinition> lafPR = prService.getPagedResult(request, parentTaxonomyString);

      ResourceContext resourceContext = getResourceContext(request);
      // Only the first expansion queries the control. The 10 passed here stays in force as long as
      // the stored result is reused.
      if(lafPR==null)
      {
        lafPR = lafControl.getLookAndFeelDefinitions(10, new WebAppSearchCriteria(this.webApp), resourceContext);
        prService.setPagedResult(request, parentTaxonomyString, lafPR);
      }
      
      Iterator<LookAndFeelDefinition> currentPage = Utilities.getCurrentPage(lafPR);
      // Nothing is added when there is no current page, and neither pagination element is created.
      // The finally block still releases the control.
      if(currentPage==null)
        return;
      
      // Matches and loads look and feel definitions by their integer id in string form, the same
      // form used as the tree node id below.
      DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
      {
          @Override
          public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request)
          {
            boolean found = false;
            LookAndFeelDefinition lafDef = (LookAndFeelDefinition)potentialNode;
            LookAndFeelDefinitionId lafDefId = lafDef.getLookAndFeelDefinitionId();
            String potentialNodeId = Integer.toString(lafDefId.getId());
            if(potentialNodeId.equals(deepSearchTargetNodeId))
              found = true;
            return found;
          }

          @Override
          public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception
          {
            LookAndFeelDefinitionControl control = (LookAndFeelDefinitionControl)controlBean;
            // nodeId must be a decimal integer, or parseInt throws NumberFormatException.
            LookAndFeelDefinitionId lafDefId = new LookAndFeelDefinitionId(Integer.parseInt(nodeId));
            ResourceContext resourceContext = getResourceContext(request);
            return control.getLookAndFeelDefinition(lafDefId, resourceContext);
          }
      };

      // Do a deep search on this node if necessary, otherwise do the shallow create
      String deepSearchTaxonomy = null;
      boolean needToCreatePaginationElement = true;
      // Any exception escaping the deep search is only logged. The shallow current page is then
      // rendered with both pagination elements.
      try
      {
        DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean)lafControl, parent.getTaxonomy().toString(),
                                                   lafPR, deepSearchHelper, request);
        if(deepSearchInfo!=null && deepSearchInfo.isDeepSearchEnabled())
        {
          // With deep search on, the nodes come from the deep search iterator instead of the paged
          // result's current page.
          currentPage  = (Iterator<LookAndFeelDefinition>)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
          needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
          deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
        }
      }
      catch(Exception e)
      {
        PortalAdminToolsLogger.deepSearchException(e);
      }
      
      // The forward element goes before the children and the aft element after them. Both depend
      // on the same flag, so they are always created or skipped together.
      if(needToCreatePaginationElement)
        parent.createForwardPaginationElement(lafPR);
      
      while(currentPage.hasNext())
      {
        LookAndFeelDefinition lafDef = currentPage.next();
        LookAndFeelDefinitionId lafDefId = lafDef.getLookAndFeelDefinitionId();
        String nodeId = Integer.toString(lafDefId.getId());
        // Each child's taxonomy is nested under the library taxonomy so it can be found again by
        // path.
        LookAndFeelTaxonomy taxonomy = new LookAndFeelTaxonomy(parentTaxonomy, lafDefId);
        
        LookAndFeelIDBuilder lidb = new LookAndFeelIDBuilder();
        lidb.setLookAndFeelDefinitionId(lafDefId);
        LookAndFeelID lookAndFeelID = lidb.createResourceID();

        ToolsTreeElement elem = new ToolsTreeElement(lookAndFeelID, nodeId, lafDef.getLocalizationResource().getTitle(),
                                        taxonomy, "portallookAndFeelResourcesBook" );
        parent.addChild(elem);
        elem.setPopupId("commonDefPopupId");
        setTreeIcon(elem, "wlp-laf-16.gif", request);
        elem.addMetaData("resourceType", "PortalLookAndFeelDefinition");
        elem.addMetaData("resourceDefinitionLabel", lafDef.getDefinitionLabel());
        elem.addMetaData("lgIconUrl", "wlp-laf-24.gif");
        elem.addMetaData("alt", getMessage(request, "lookAndFeelNodeType"));
        elem.addMetaData("title", getMessage(request, "lookAndFeelNodeType"));

        // Runs after addChild so the element is already attached when its selection state and
        // filtering are applied.
        checkNodeSelectState(elem, bean);
        handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
      }

      if(needToCreatePaginationElement)
        parent.createAftPaginationElement(lafPR);
    }
    catch(ControlFactoryException e)
    {
      PortalAdminToolsLogger.beansInstantiateException(LookAndFeelDefinitionControl.class.getName(), e);
    }
    catch(ToolsException e)
    {
      PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "lookAndFeelDisplay"), e);
    }
    finally
    {
      // Runs on every exit, including the early return and both caught exceptions. lafControl is
      // still null if getThemeControl threw.
      removeControlFromContext(lafControl);
    }
  }

  /**
   * Creates the taxonomy node representing the library look and feels container.
   */
  private void buildLibraryLafNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request)
  {
    // The node is shown to full managers and to users covered by a delegation policy on it. The
    // policy lookup is skipped when manage access is already granted.
    boolean hasAdminAccess = DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_LAF, "Can Manage", webApp, request);
    boolean policyOnNode = false;
    if(!hasAdminAccess)
      policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_LAF, request);
    if ( hasAdminAccess || policyOnNode )
    {
      LibraryLookAndFeelsTaxonomy taxonomy = new LibraryLookAndFeelsTaxonomy();
      LookAndFeelsIDBuilder lidb = new LookAndFeelsIDBuilder();
      LookAndFeelsID lookAndFeelsID = lidb.createResourceID();
      
      // The fixed id "Look & Feels" is the node id, while the displayed label comes from the
      // message bundle.
      ToolsTreeElement lafElement = new ToolsTreeElement(lookAndFeelsID,
          "Look & Feels", 
          getMessage(request, "lookAndFeelDisplay"), 
          taxonomy, "portalportletLookAndFeelsPortletBook");
      parentElement.addChild(lafElement);
      lafElement.setPopupId("categoryPopupId");  
      // Users who can only see the node through a policy get the disabled icons and labels.
      if ( hasAdminAccess )
      {
        setTreeIcon(lafElement, "wlp-folder-laf-16.gif", request);
        lafElement.addMetaData("lgIconUrl", "wlp-folder-laf-24.gif");
        lafElement.addMetaData("alt", getMessage(request, "lookAndFeelsNodeType"));
        lafElement.addMetaData("title", getMessage(request, "lookAndFeelsNodeType"));
      }
      else
      {
        setTreeIcon(lafElement, "wlp-folder-laf-disabled-16.gif", request);
        lafElement.addMetaData("lgIconUrl", "wlp-folder-laf-disabled-24.gif");
        lafElement.addMetaData("alt", getMessage(request, "lookAndFeelsNodeTypeDis"));
        lafElement.addMetaData("title", getMessage(request, "lookAndFeelsNodeTypeDis"));      
      }
      int count = countHelper.getLookAndFeelDefinitionCount(webApp, request.getLocale(), request);
      
      // Only a positive count marks the container as non-leaf and expandable on the server. A
      // count of zero leaves the element's leaf setting as it is.
      if(count>0)
      {
        lafElement.setLeaf(false);
        lafElement.setExpandOnServer(true);
      }
      lafElement.addMetaData("resourceType", "PortalLookAndFeelDefinition");

      checkNodeState(lafElement, tsBean);

      String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
      handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, lafElement, request);
    }
  }

  /**
   * Creates the taxonomy node representing the library layouts container.
   */
  private void buildLibraryLayoutNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request)
  {
    // Same access rule as the look and feel container: manage access, or otherwise a policy on the
    // node.
    boolean hasAdminAccess = DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_LAYOUT, "Can Manage", webApp, request);
    boolean policyOnNode = false;
    if(!hasAdminAccess)
      policyOnNode = DelegationUtility.policyExistsOnNode( PortalConstants.TAX_LIB_LAYOUT, request );
    if ( hasAdminAccess || policyOnNode)
    {
      LibraryLayoutsTaxonomy taxonomy = new LibraryLayoutsTaxonomy();
      LayoutsIDBuilder lidb = new LayoutsIDBuilder();
      LayoutsID layoutsID = lidb.createResourceID();
      
      ToolsTreeElement layoutElement = new ToolsTreeElement(layoutsID,
          "Layouts", 
          getMessage(request, "layoutDisplay"), 
          taxonomy, "portalportletLayoutsPortletBook");
      parentElement.addChild(layoutElement);
      layoutElement.setPopupId("categoryPopupId");
      // Disabled icons and labels are used when access comes only from a policy.
      if ( hasAdminAccess )
      {
        setTreeIcon(layoutElement, "wlp-folder-layout-16.gif", request);
        layoutElement.addMetaData("lgIconUrl", "wlp-folder-layout-24.gif");
        layoutElement.addMetaData("alt", getMessage(request, "layoutsNodeType"));
        layoutElement.addMetaData("title", getMessage(request, "layoutsNodeType"));
      }
      else
      {
        setTreeIcon(layoutElement, "wlp-folder-layout-disabled-16.gif", request);
        layoutElement.addMetaData("lgIconUrl", "wlp-folder-layout-disabled-24.gif");
        layoutElement.addMetaData("alt", getMessage(request, "layoutsNodeTypeDis"));
        layoutElement.addMetaData("title", getMessage(request, "layoutsNodeTypeDis"));
      }
      int count = countHelper.getLayoutDefinitionCount(webApp, request.getLocale(), request);
      // A positive layout count makes the container expandable on the server. Zero leaves it as
      // is.
      if(count>0)
      {
        layoutElement.setLeaf(false);
        layoutElement.setExpandOnServer(true);
      }

      checkNodeState(layoutElement, tsBean);

      String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
      handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, layoutElement, request);
    }
  }

  /**
   * Adds the layout definitions on the current page under parent. The parent must carry a
   * LibraryLayoutsTaxonomy.
   */
  private void buildLayoutDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request)
  {
    LayoutDefinitionControl layoutControl = null;
    LibraryLayoutsTaxonomy parentTaxonomy = (LibraryLayoutsTaxonomy)parent.getTaxonomyBuilder();
    String parentTaxonomyString = parentTaxonomy.toString();

    try
    {
      layoutControl = getLayoutControl();
      PagedResultService prService = PagedResultService.Factory.getInstance();
      PagedResult<LayoutDefinition> layoutDefPR = prService.getPagedResult(request, parentTaxonomyString);

      ResourceContext resourceContext = getResourceContext(request);
      // Queried only on the first expansion. Later page requests reuse the result stored under
      // parentTaxonomyString.
      if(layoutDefPR==null)
      {
        layoutDefPR = layoutControl.getLayoutDefinitions(10, new WebAppSearchCriteria(this.webApp), resourceContext);
        prService.setPagedResult(request, parentTaxonomyString, layoutDefPR);
      }
      
      Iterator<LayoutDefinition> currentPage = Utilities.getCurrentPage(layoutDefPR);
      if(currentPage==null)
        return;
      
      DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
      {
          @Override
          public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request)
          {
              boolean found = false;
              LayoutDefinition layoutDef = (LayoutDefinition)potentialNode;
              LayoutDefinitionId layoutDefId = layoutDef.getLayoutDefinitionId();
              String potentialNodeId = Integer.toString(layoutDefId.getId());
              if(potentialNodeId.equals(deepSearchTargetNodeId))
                  found = true;
              return found;
          }

          @Override
          public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception
          {
            LayoutDefinitionControl control = (LayoutDefinitionControl)controlBean;
            // nodeId must parse as an integer, or parseInt throws NumberFormatException.
            LayoutDefinitionId lafDefId = new LayoutDefinitionId(Integer.parseInt(nodeId));
            ResourceContext resourceContext = getResourceContext(request);
            return control.getLayoutDefinition(lafDefId, resourceContext);
          }
      };

      // Do a deep search on this node if necessary, otherwise do the shallow create
      String deepSearchTaxonomy = null;
      boolean needToCreatePaginationElement = true;
      // Deep search errors are logged and the normal current page is shown instead.
      try
      {
        DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean)layoutControl, parentTaxonomyString,
                                                  layoutDefPR, deepSearchHelper, request);
        if(deepSearchInfo!=null && deepSearchInfo.isDeepSearchEnabled())
        {
          currentPage  = (Iterator<LayoutDefinition>)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
          needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
          deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
        }
      }
      catch(Exception e)
      {
        PortalAdminToolsLogger.deepSearchException(e);
      }

      // The forward and aft elements share one flag, so the children are either enclosed by both
      // or by neither.
      if(needToCreatePaginationElement)
        parent.createForwardPaginationElement(layoutDefPR);
      
      while(currentPage.hasNext())
      {
        LayoutDefinition layoutDef = currentPage.next();
        LayoutDefinitionId layoutDefId = layoutDef.getLayoutDefinitionId();
        String nodeId = Integer.toString(layoutDefId.getId());
        LayoutTaxonomy taxonomy = new LayoutTaxonomy(parentTaxonomy, layoutDefId);
        // Layouts without a localization resource get an empty title.
        LocalizationResource lr = layoutDef.getLocalizationResource();
        
        LayoutIDBuilder lidb = new LayoutIDBuilder();
        lidb.setLayoutDefinitionId(layoutDefId);
        LayoutID layoutID = lidb.createResourceID();
        
        ToolsTreeElement elem = new ToolsTreeElement(layoutID,
            nodeId, 
            lr==null ? "": lr.getTitle(), 
            taxonomy, "portallayoutResourcesBook");
        parent.addChild(elem);
        elem.setPopupId("commonDefPopupId");
        setTreeIcon(elem, "wlp-layout-16.gif", request);
        elem.addMetaData("lgIconUrl", "wlp-layout-24.gif");
        elem.addMetaData("alt", getMessage(request, "layoutNodeType"));
        elem.addMetaData("title", getMessage(request, "layoutNodeType"));
        checkNodeSelectState(elem, bean);
        handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
      }

      if(needToCreatePaginationElement)
        parent.createAftPaginationElement(layoutDefPR);
    }
    catch(ControlFactoryException e)
    {
      PortalAdminToolsLogger.beansInstantiateException(LayoutDefinitionControl.class.getName(), e);
    }
    catch(ToolsException e)
    {
      PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "layoutDisplay"), e);
    }
    finally
    {
      // Releases the control on every path, including the early return.
      removeControlFromContext(layoutControl);
    }
  }
}
