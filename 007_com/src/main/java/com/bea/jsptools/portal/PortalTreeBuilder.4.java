package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.LibraryShellsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryThemesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ShellTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ThemeTaxonomy;
import com.bea.portal.tools.portal.LibraryTemplatesID;
import com.bea.portal.tools.portal.LibraryTemplatesIDBuilder;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.portal.shell.ShellIDBuilder;
import com.bea.portal.tools.portal.shell.ShellsID;
import com.bea.portal.tools.portal.shell.ShellsIDBuilder;
import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.portal.theme.ThemeIDBuilder;
import com.bea.portal.tools.portal.theme.ThemesID;
import com.bea.portal.tools.portal.theme.ThemesIDBuilder;
import com.bea.portal.tools.util.ObjectUtilities;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the library Themes, Shells and Templates folders of the portal tree and the theme and
 * shell definition nodes under them. Display text comes from the bundle named in the annotation.
 */
@ResourceBundlePath( bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {  
    /**
     * Scopes every access check, count and definition query in this builder to one web
     * application.
     */
    private String webApp;
    private PortalResourceCountHelper countHelper;
    
    /**
     * Generate the theme definitions under the themes node.
     * @param parent
     * @param bean
     * @param request
     */
    private void buildThemeDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
        // Declared outside the try so the finally block can release whatever control was obtained.
        LookAndFeelDefinitionControl themeControl = null;
        try {
            themeControl = getThemeControl();
            PagedResultService prService = PagedResultService.Factory.getInstance();

            // The paged result is stored in the request under the parent taxonomy's string form.
            // The query below runs only when nothing is stored under that key yet.
            PagedResult<ThemeDefinition> themesPR = prService.getPagedResult(request, parent.getTaxonomy().toString());
            ResourceContext resourceContext = getResourceContext(request);

            if (themesPR == null) {
                // On a cache miss, the result is stored under the same key used for the lookup, so
                // a later call for this node reuses it instead of querying again.
                themesPR = themeControl.getThemeDefinitions(10, new WebAppSearchCriteria(webApp), resourceContext);
                prService.setPagedResult(request, parent.getTaxonomy().toString(), themesPR);
            }
            Iterator<ThemeDefinition> currentPage = Utilities.getCurrentPage(themesPR);
            // A null page ends the build with no children and no pagination elements. The finally
            // block still releases the control.
            if (currentPage == null) {
               return;
            }
            
            // Deep Search Handling
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
            
                // Compares the definition id written as a decimal string, the same form used as
                // the tree node id below. The target id must therefore be in that form to match.
                public boolean isDeepSearchNode(Object potentialNode, 
                        String deepSearchTargetNodeId, 
                        String deepSearchTaxonomy, 
                        HttpServletRequest request) {
                    boolean found = false;
                    ThemeDefinition themeDef = (ThemeDefinition) potentialNode;
                    ThemeDefinitionId themeDefId = themeDef.getThemeDefinitionId();
                    String potentialNodeId = Integer.toString(themeDefId.getId());
                    if (potentialNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception {
                    // nodeId must parse as an int. A non-numeric id throws NumberFormatException
                    // to the caller of getNode.
                    ThemeDefinitionId themeDefinitionId = new ThemeDefinitionId(Integer.parseInt(nodeId));
                    ResourceContext resourceContext = getResourceContext(request);
                    return ((LookAndFeelDefinitionControl) controlBean).getThemeDefinition(themeDefinitionId, resourceContext);
                }
            };
            
            // Stays null unless an enabled deep search supplies a taxonomy.
            String deepSearchTaxonomy = null;
            // Pagination defaults to on and is turned off only by an enabled deep search.
            boolean needToCreatePaginationElement = true;
            
            try {
                DeepSearchInfo deepSearchInfo = deepSearch(parent, 
                                                        (ControlBean) themeControl, 
                                                        parent.getTaxonomy().toString(),
                                                        themesPR,
                                                        deepSearchHelper,
                                                        request);
                // The iterator and flags are replaced only when deep search is enabled. A null
                // info or a disabled search leaves the normal page and pagination in place.
                if(deepSearchInfo != null) {
                    if(deepSearchInfo.isDeepSearchEnabled()) {
                        // The deep-search iterator is untyped, so this is a raw cast. Every
                        // element it yields must be a ThemeDefinition, or the loop below throws
                        // ClassCastException when the element is assigned from next().
                        currentPage = (Iterator) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        // One flag controls both the forward and aft pagination elements, so they
                        // are always created or skipped together.
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
  
            } catch(Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            // Pagination Handling
            if(needToCreatePaginationElement)
                parent.createForwardPaginationElement(themesPR);
                        
            // The parent's taxonomy builder must be a LibraryThemesTaxonomy, like the one given to
            // the Themes folder node. Any other builder fails here with ClassCastException.
            LibraryThemesTaxonomy parentTaxonomy = (LibraryThemesTaxonomy) parent.getTaxonomyBuilder();
            while (currentPage.hasNext()) {
                ThemeDefinition themeDef = currentPage.next();
                ThemeDefinitionId themeDefId = themeDef.getThemeDefinitionId();
                String nodeId = Integer.toString(themeDefId.getId());
                ThemeTaxonomy taxonomy = new ThemeTaxonomy(parentTaxonomy, themeDefId);
                LocalizationResource lr = themeDef.getLocalizationResource();
                ThemeIDBuilder tidb = new ThemeIDBuilder();
                tidb.setThemeDefinitionId(themeDefId);
                ThemeID themeID = tidb.createResourceID();
                // A theme without a localization resource gets an empty title instead of failing.
                ToolsTreeElement childElement = new ToolsTreeElement(themeID, nodeId,
                                (lr == null) ? "" : lr.getTitle(),
                                taxonomy,
                                "portalthemeResourcesBook");
                parent.addChild(childElement);
                childElement.setPopupId("commonDefPopupId");
                
                setTreeIcon(childElement, "wlp-theme-16.gif", request);
                
                childElement.addMetaData("lgIconUrl", "wlp-theme-24.gif");
                childElement.addMetaData("alt", getMessage(request, "themeNodeType"));
                childElement.addMetaData("title", getMessage(request, "themeNodeType"));
                checkNodeSelectState(childElement, bean);
                
                // Runs once per child after the child is fully set up. deepSearchTaxonomy is null
                // unless an enabled deep search supplied one.
                handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
            }
            
            // Pagination Handling       
            if(needToCreatePaginationElement)
                parent.createAftPaginationElement(themesPR);
            
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(LookAndFeelDefinitionControl.class.getName(), e);
        } catch (ToolsException e) {
            String display = getMessage(request, "themeDisplay");
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(display, e);
        } finally {
            // Runs on every exit, including the early return for a null page and both logged
            // exceptions. If getThemeControl threw, themeControl is still null when it is passed
            // here.
            removeControlFromContext(themeControl);
        }
    }

    
    /**
     * Build 'LIBRARY > THEMES' Node
     * @param tsBean
     * @param parentElement
     * @param request
     */
    private void buildLibraryThemesNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {
        // Full "Can Manage" access shows the folder with normal icons and text. Without it, the
        // folder still appears if a delegation policy exists on the node, but with the disabled
        // icons and messages. The policy lookup runs only when access is denied.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
                        PortalConstants.TAX_LIB_THEME, "Can Manage", webApp, request);
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_THEME, request);
        }
        
        if (hasAdminAccess || policyOnNode) {
            LibraryThemesTaxonomy taxonomy = new LibraryThemesTaxonomy();
            ThemesIDBuilder tidb = new ThemesIDBuilder();
            ThemesID themeID = tidb.createResourceID();
            ToolsTreeElement themeElement = new ToolsTreeElement(themeID,
                            "Themes",
                            getMessage(request, "themeDisplay"),
                            taxonomy,
                            "portalportletThemesPortletBook");
            parentElement.addChild(themeElement);
            
            if (hasAdminAccess) {
                setTreeIcon(themeElement, "wlp-folder-theme-16.gif", request);
                
                themeElement.addMetaData("lgIconUrl", "wlp-folder-theme-24.gif");
                themeElement.addMetaData("alt", getMessage(request, "themesNodeType"));
                themeElement.addMetaData("title", getMessage(request, "themesNodeType"));
            } else {
                setTreeIcon(themeElement, "wlp-folder-theme-disabled-16.gif", request);
                
                themeElement.addMetaData("lgIconUrl", "wlp-folder-theme-disabled-24.gif");
                themeElement.addMetaData("alt", getMessage(request, "themesNodeTypeDis"));
                themeElement.addMetaData("title", getMessage(request, "themesNodeTypeDis"));
            }
                
            // Only a positive count marks the folder as a non-leaf expanded on the server. With a
            // count of zero, neither setter is called.
            int count = countHelper.getThemeDefinitionCount(webApp, request.getLocale(), request);

            if (count > 0) {
                themeElement.setLeaf(false);
                themeElement.setExpandOnServer(true);
            }
            
            themeElement.setPopupId("categoryPopupId");
            checkNodeState(themeElement, tsBean);
            // The folder is passed through the same filter handling as definition nodes, using the
            // deep-search taxonomy found for the parent.
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, themeElement, request);
        }
    }

    /**
     * Generate the shell definitions under the shells node.
     * @param parent
     * @param bean
     * @param request
     */
    private void buildShellDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
        // Declared outside the try so the finally block can release whatever control was obtained.
        ShellDefinitionControl shellControl = null;
        try {
            shellControl = getShellControl();
            PagedResultService prService = PagedResultService.Factory.getInstance();
            PagedResult<ShellDefinition> shellsPR = prService.getPagedResult(request, parent.getTaxonomy().toString());
            ResourceContext resourceContext = getResourceContext(request);

            if (shellsPR == null) {
                shellsPR = shellControl.getShellDefinitions(10, new WebAppSearchCriteria(webApp), resourceContext);
                prService.setPagedResult(request, parent.getTaxonomy().toString(), shellsPR);
            }
            Iterator<ShellDefinition> currentPage = Utilities.getCurrentPage(shellsPR);
            if (currentPage == null) {
               return;
            }
            
            // Deep Search Handling           
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
            
                public boolean isDeepSearchNode(Object potentialNode, 
                        String deepSearchTargetNodeId, 
                        String deepSearchTaxonomy, 
                        HttpServletRequest request) {
                    boolean found = false;
                    ShellDefinition shellDef = (ShellDefinition) potentialNode;
                    ShellDefinitionId shellDefId = shellDef.getShellDefinitionId();
                    String potentialNodeId = Integer.toString(shellDefId.getId());
                    if (potentialNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception {
                    ShellDefinitionId shellDefinitionId = new ShellDefinitionId(Integer.parseInt(nodeId));
                    ResourceContext resourceContext = getResourceContext(request);
                    return ((ShellDefinitionControl) controlBean).getShellDefinition(shellDefinitionId, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                DeepSearchInfo deepSearchInfo = deepSearch(parent, 
                                                        (ControlBean) shellControl, 
                                                        parent.getTaxonomy().toString(),
                                                        shellsPR,
                                                        deepSearchHelper,
                                                        request);
                if(deepSearchInfo != null) {
                    if(deepSearchInfo.isDeepSearchEnabled()) {
                        // As with themes, the deep-search iterator must yield only ShellDefinition
                        // objects, or the loop below throws ClassCastException at next().
                        currentPage = (Iterator) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
  
            } catch(Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            // Pagination Handling
            if(needToCreatePaginationElement)
                parent.createForwardPaginationElement(shellsPR);

            // The parent's taxonomy builder must be a LibraryShellsTaxonomy, like the one given to
            // the Shells folder node. Any other builder fails here with ClassCastException.
            LibraryShellsTaxonomy parentTaxonomy = (LibraryShellsTaxonomy) parent.getTaxonomyBuilder();
            while (currentPage.hasNext()) {
                ShellDefinition shellDef = currentPage.next();
                ShellDefinitionId shellDefId = shellDef.getShellDefinitionId();
                String nodeId = Integer.toString(shellDefId.getId());
                ShellTaxonomy taxonomy = new ShellTaxonomy(parentTaxonomy, shellDefId);
                ShellIDBuilder sidb = new ShellIDBuilder();
                sidb.setShellDefinitionId(shellDefId);
                ShellID shellID = sidb.createResourceID();
                ToolsTreeElement childElement = new ToolsTreeElement(shellID,
                        nodeId,
                        shellDef.getLocalizationResource().getTitle(),
                        taxonomy,
                        "portalShellDefinitionBook");
                parent.addChild(childElement);
                childElement.setPopupId("commonDefPopupId");
                
                setTreeIcon(childElement, "wlp-shell-16.gif", request);
                
                childElement.addMetaData("lgIconUrl", "wlp-shell-24.gif");
                childElement.addMetaData("alt", getMessage(request, "shellNodeType"));
                childElement.addMetaData("title", getMessage(request, "shellNodeType"));
                checkNodeSelectState(childElement, bean);
                
                handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
            }
            
            // Pagination Handling
            if(needToCreatePaginationElement)
                parent.createAftPaginationElement(shellsPR);
            
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(ShellDefinitionControl.class.getName(), e);
        } catch (ToolsException e) {
            String display = getMessage(request, "shellDisplay");
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(display, e);
        } finally {
            // Runs on every exit, including the early return and the logged exceptions. If
            // getShellControl threw, shellControl is still null when it is passed here.
            removeControlFromContext(shellControl);
        }
    }

    
    /**
     * Build 'LIBRARY > SHELLS' Node
     * @param tsBean
     * @param parentElement
     * @param request
     */
    private void buildLibraryShellsNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {
         // Same rule as for themes: full "Can Manage" access gives the normal folder, and a policy
         // on the node alone gives the disabled one.
         boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
                        PortalConstants.TAX_LIB_SHELL, "Can Manage", webApp, request);
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_SHELL, request);
        }
        
        if (hasAdminAccess || policyOnNode) {
         LibraryShellsTaxonomy taxonomy = new LibraryShellsTaxonomy();
         ShellsIDBuilder sidb = new ShellsIDBuilder();
         ShellsID shellID = sidb.createResourceID();
         ToolsTreeElement shellElement = new ToolsTreeElement(shellID,
                         "Shells",
                         getMessage(request, "shellDisplay"),
                         taxonomy,
                         "portalShellResourcesBook");
         parentElement.addChild(shellElement);
         
         if (hasAdminAccess) {
             setTreeIcon(shellElement, "wlp-folder-shell-16.gif", request);
             
             shellElement.addMetaData("lgIconUrl", "wlp-folder-shell-24.gif");
             shellElement.addMetaData("alt", getMessage(request, "shellsNodeType"));
             shellElement.addMetaData("title", getMessage(request, "shellsNodeType"));
         } else {
                 setTreeIcon(shellElement, "wlp-folder-shell-disabled-16.gif", request);
                 
                 shellElement.addMetaData("lgIconUrl", "wlp-folder-shell-disabled-24.gif");
                 shellElement.addMetaData("alt", getMessage(request, "shellsNodeTypeDis"));
                 shellElement.addMetaData("title", getMessage(request, "shellsNodeTypeDis"));
         }
         
         // Only a positive count marks the folder as a non-leaf expanded on the server. With a
         // count of zero, neither setter is called.
         int count = countHelper.getShellDefinitionCount(webApp, request.getLocale(), request);

         if (count > 0) {
             shellElement.setLeaf(false);
             shellElement.setExpandOnServer(true);
         }
         shellElement.setPopupId("categoryPopupId");
         checkNodeState(shellElement, tsBean);
         String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
         handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, shellElement, request);
      }
    }
    
    
    /**
     * Build 'LIBRARY > TEMPLATES' Node
     * @param tsBean
     * @param parentElement
     * @param request
     */
    private void buildLibraryTemplatesNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {
        // Same rule as for themes and shells: full "Can Manage" access gives the normal folder,
        // and a policy on the node alone gives the disabled one.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
                      PortalConstants.TAX_LIB_TEMPLATES, "Can Manage", webApp, request);
      boolean policyOnNode = false;
      if (!hasAdminAccess) {
          policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_TEMPLATES, request);
      }
      
      if (hasAdminAccess || policyOnNode) {
           LibraryTemplatesTaxonomy taxonomy = new LibraryTemplatesTaxonomy();
           LibraryTemplatesIDBuilder ltidb = new LibraryTemplatesIDBuilder();
           LibraryTemplatesID libraryTemplatesID = ltidb.createResourceID();
           ToolsTreeElement templateElement = new ToolsTreeElement(libraryTemplatesID,
                            "Templates",
                            getMessage(request, "portalTemplatesDisplay"),
                            taxonomy,
                            "portalTemplatesDefBrowsePage");
           parentElement.addChild(templateElement);
           
           if (hasAdminAccess) {
               setTreeIcon(templateElement, "wlp-folder-template-16.gif", request);
               
               templateElement.addMetaData("lgIconUrl", "wlp-folder-template-24.gif");
               templateElement.addMetaData("alt", getMessage(request, "templatesNodeType"));
               templateElement.addMetaData("title", getMessage(request, "templatesNodeType"));
           } else {
               setTreeIcon(templateElement, "wlp-folder-template-disabled-16.gif", request);
               
               templateElement.addMetaData("lgIconUrl", "wlp-folder-template-disabled-24.gif");
               templateElement.addMetaData("alt", getMessage(request, "templatesNodeTypeDis"));
               templateElement.addMetaData("title", getMessage(request, "templatesNodeTypeDis"));
           }
           
           int count = countHelper.getShellDefinitionCount(webApp, request.getLocale(), request);

           if (count > 0) {
               templateElement.setLeaf(false);
               templateElement.setExpandOnServer(true);
           }
           templateElement.setPopupId("categoryPopupId");
           // Of the three library folders built here, only the templates folder carries
           // resourceType metadata.
           templateElement.addMetaData("resourceType", "PortalTemplateDefinition");
           checkNodeState(templateElement, tsBean);
           String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
           handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, templateElement, request);
      }
    }
    
}
