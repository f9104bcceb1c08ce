package com.bea.jsptools.content;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.internal.PageFlowHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class helps out with generating content tree's popup and button 'template-url' query
 * fragments
 *
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public class ContentPopupAndButtonHelper
{
   /**
    * ID of the 'delete node' dialog.
    */
   public static final String DELETE_NODE_DIALOG_ID = "deleteNodeDialog";

   /**
    * ID of the 'repo login' dialog.
    */
   public static final String REPO_LOGIN_DIALOG_ID = "repoLoginDialog";



   /**
    * Get the query fragment for showing the repository login dialog.
    *  <p>
    *  The caller of this method are supposed to know that {@link ResourceLinkSelectHandler}
    *  will process the query fragment associated with the repositoryLoginURL returned
    *  by this method to render the JSP to the hidden button or to show the dialog.
    * @param updateDivID      the ID of the element to be updated with
    *                         the return of the the ActionForward processing
    * @param request  the HttpServletRequest
    * @param response the HttpServletResponse
    *
    * @return a "template queryfragment" for showing the "Repo Login" dialog
    */
   public static String getRepoLoginUrl(
         String updateDivID,
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      // The single quotes are part of the value passed to buildItemSelectHandlerUrl; every dialog
      // builder in this class passes its JSP path in this quoted form.
      String actionForwardName = "'/content/popupsAndButtons/repoLogin.jsp'";
      // Uses the public constant so other code can find the same dialog element by this ID.
      String dialogDiv = REPO_LOGIN_DIALOG_ID;
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Get the query fragment for showing the add workflow dialog.
    * @param updateDivID      the ID of the element to be updated with
    *                         the return of the the ActionForward processing
    * @param request  the HttpServletRequest
    * @param response the HttpServletResponse
    *
    * @return a "template queryfragment" for showing the "Add Workflow" dialog
    */
   public static String getAddWorkflowUrl(
         String updateDivID,
         HttpServletRequest request, HttpServletResponse response)
   {
      String actionForwardName = "'/content/popupsAndButtons/addWorkflow.jsp'";
      String dialogDiv = "addWorkflowButtonDialog";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Get the query fragment for showing the copy node dialog.
    * @param updateDivID      the ID of the element to be updated with
    *                         the return of the the ActionForward processing
    * @param request the servlet request object
    * @param response the servlet response object
    *
    * @return a "template queryfragment" for showing the "copy node" dialog
    */
   public static String getCopyNodeUrl(
         String updateDivID,
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      String actionForwardName = "'/content/popupsAndButtons/copyNode.jsp'";
      String dialogDiv = "copyNodeDialog";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Get the query fragment for showing the delete node dialog.
    * @param updateDivID      the ID of the element to be updated with
    *                         the return of the the ActionForward processing
    * @param request the servlet request object
    * @param response the servlet response object
    *
    * @return a "template queryfragment" for showing the "delete node" dialog
    */
   public static String getDeleteNodeUrl(
         String updateDivID,
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      // Uses DELETE_NODE_DIALOG_ID rather than a literal so the ID stays in step with code that
      // refers to the constant.
      String actionForwardName = "'/content/popupsAndButtons/deleteNode.jsp'";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  DELETE_NODE_DIALOG_ID, updateDivID);
      return url.toString();
   }

   /**
    * Gets the query fragment for showing the "delete property" dialog. 
    * @param updateDivID      the ID of the element to be updated by the processing of
    *                         the query string associated with property 'itemClickedHandlerURL'
    * @param request HttpServletRequest
    * @param response HttpServletResponse
    * @return a "template queryfragment" for showing the "delete property" dialog
    */
   public static String getDeletePropertyUrl(
         String updateDivID, 
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      String dialogDiv = "deletePropertyDialog";
      String actionForwardName = "'/content/popupsAndButtons/deleteProperty.jsp'";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }


   /**
    * Gets the query fragment for showing the "delete type" dialog.
    * @param updateDivID      the ID of the element to be updated by the processing of
    *                         the query string associated with property 'itemClickedHandlerURL'
    * @param request HttpServletRequest
    * @param response HttpServletResponse
    * @return a "template queryfragment" for showing the "delete type" dialog
    */
   public static String getDeleteTypeUrl(
         String updateDivID, 
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      String dialogDiv = "deleteTypeDialog";
      String actionForwardName = "'/content/popupsAndButtons/deleteType.jsp'";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Gets the query fragment for showing the "delete workflow" dialog. 
    * @param updateDivID      the ID of the element to be updated by the processing of
    *                         the query string associated with property 'itemClickedHandlerURL'
    * @param request HttpServletRequest
    * @param response HttpServletResponse
    * @return a "template queryfragment" for showing the "delete workflow" dialog
    */
   public static String getDeleteWorkflowUrl(
         String updateDivID, 
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      String dialogDiv = "deleteWorkflowDialog";
      String actionForwardName = "'/content/popupsAndButtons/deleteWorkflow.jsp'";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Gets the query fragment for getting Repo with Repo Mode tree
    * @param repoName the of the repo to be selected
    * @param request HttpServletRequest
    * @param response HttpServletResponse
    * @return a ResourceLink (for Current Repository or Repositories page) for showing the content in Repository Mode
    */
   public static String getManageRepositoryUrl(String repoName, HttpServletRequest request, HttpServletResponse response)
   {
      // A null repoName gives the generic repository-mode link from ContentTreeBuilder. Any other
      // value gives the detail page for that repository.
      String mngRepositoryUrl = null;
      if(repoName != null)
      {
         mngRepositoryUrl = getSubmitUrlForRepo(repoName, "modeRepo", request, response);        
      }
      else
      {
         mngRepositoryUrl = ContentTreeBuilder.getModeRepoLink(request, response);
      }
      return mngRepositoryUrl;        
   }

   /*
    * Helper method to get the proper Repository Detail Page for either Current Repository or Repositories
    */
   private static String getSubmitUrlForRepo(String repoName, String type, HttpServletRequest request, HttpServletResponse response)
   {
      String returnUrl = null;        
      ToolsResourceLink link = new ToolsResourceLink();          
      ResourceUrnBuilder<String> builder = null;
      // Only "modeRepo" and "modeType" set a builder. Both callers in this class pass one of these
      // two values.
      if(type.equals("modeRepo"))
      {
         builder = ContentUrnBuilderFactory.getRepositoryInRepoModeBuilder();
         link.setPortalLabel("repoDetailsPage");
         link.setTreeMode("modeRepo");
      }
      else if(type.equals("modeType"))
      {         
         builder = ContentUrnBuilderFactory.getRepositoryInTypeModeBuilder();
         link.setPortalLabel("browseTypesFromRepoPage");
         link.setTreeMode("modeType");
      }           
      // The repository name serves as the URN input, the node ID and the link title.
      String urn = builder.getUrn(repoName);
      link.setNodeId(repoName);
      link.setTitle(repoName);          
      link.setResourceUrn(urn);                    
      // Repository links always use this fixed taxonomy, whatever the mode.
      link.setTaxonomy("Virtual Content Repository");
      returnUrl = link.generateLink(request, response);        
      return returnUrl;
   }

   /**
    * Gets the query fragment for going to a Repository Tree in Type Mode main page
    * @param repoName the of the repo to be selected
    * @param request HttpServletRequest
    * @param response HttpServletResponse
    * @return a ResourceLink for showing the content in Mode Type
    */
   public static String getManageTypesUrl(String repoName, HttpServletRequest request, HttpServletResponse response)
   {        
      // Same null rule as getManageRepositoryUrl: null gives the generic type-mode link, a name
      // gives that repository's type browser.
      String mngTypesUrl = null;
      if(repoName != null)
      {
         mngTypesUrl = getSubmitUrlForRepo(repoName, "modeType", request, response);        
      }
      else
      {
         mngTypesUrl = ContentTreeBuilder.getModeTypeLink(request, response);
      }
      return mngTypesUrl;
   }

   /**
    * Gets the query fragment for showing the move node dialog.
    * @param updateDivID      the ID of the element to be updated with
    *                         the return of the the ActionForward processing
    * @param request the servlet request object
    * @param response the servlet response object
    * @return a "template queryfragment" for showing the "move node" dialog
    */
   public static String getMoveNodeUrl(
         String updateDivID, 
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      String actionForwardName = "'/content/popupsAndButtons/moveNode.jsp'";
      String dialogDiv = "moveNodeDialog";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Gets the query fragment for showing the paste node dialog.
    * @param updateDivID      the ID of the element to be updated with
    *                         the return of the the ActionForward processing
    * @param request the servlet request object
    * @param response the servlet response object
    * @return a "template queryfragment" for showing the "paste node" dialog
    */
   public static String getPasteNodeUrl(
         String updateDivID, 
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      String actionForwardName = "'/content/popupsAndButtons/pasteNode.jsp'";
      String dialogDiv = "pasteNodeDialog";
      StringBuilder url = Utilities
            .buildItemSelectHandlerUrl(request, response, actionForwardName,
                  dialogDiv, updateDivID);
      return url.toString();
   }

   /**
    * Gets clipboard corresponding to this portal editor
    * @param request HttpServletRequest
    * @return the ContentClipboard corresponding to the portal's current editor
    */
   public static ContentClipboard getClipboard(HttpServletRequest request)
   {
      // Each editor has its own clipboard. The cast requires that the clipboard registered for
      // this editor is a ContentClipboard.
      String editor = Utilities.getSelectedEditorName(request);
      return (ContentClipboard)ClipboardService.Factory.getInstance().getClipboard(request, editor);
   }

   /**
    * Gets the query fragment for going to a selected node in the tree.
    * The selected node is in the Content Repository Mode tree
    * Here is an example:
    * <pre>
    *     key=/hierarchies/Content Management AND mode=modeContentRepo AND path=Content Management
    * </pre>
    * @param request the servlet request object
    * @param response the servlet response object
    * @return a card link to the given item
    */
   public static String getSelectInTreeUrl(
         HttpServletRequest request, 
         HttpServletResponse response)
   {
      // The link always opens in content repository mode, even when the node was found by a deep
      // search.
      String treeMode = "modeContentRepo";
      String nodeTreeTaxonomy = "";
      boolean isDeepSearch = false;

      // figure out if this is a deep search operation or not
      String deepSearchTaxonomy = AbstractTreeBuilder.getDeepSearchTaxonomyFromRequest(request);
      // A non-empty deep-search taxonomy on the request takes precedence over the tree selection.
      if (StringUtilities.isNullOrEmpty(deepSearchTaxonomy) == false)
      {
         isDeepSearch = true;
      }

      String pageLabel = "";
      String nodePath = "";

      if (isDeepSearch)
      {
         // handle deepSearch
         String treeNodeId = Utilities.getLeafNodeId(deepSearchTaxonomy);
         ID nodeID = ContentTreeBuilder.getNodeIdFromWorkspaceItemTreeNodeId(treeNodeId);

         // The lookup runs under the delegated admin role, not under the caller's own context.
         ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
         ContentNodeControl nodeControl = null;
         try
         {
            nodeControl = createControl(ContentNodeControl.class);
            Node node = nodeControl.getNodeByUUID(daContext, nodeID);
            nodePath = node.getPath();
            nodeTreeTaxonomy = ContentTreeBuilder.getTreeTaxonomy(nodePath);

            // The page depends on the node kind: hierarchy nodes open the browse page, all other
            // nodes open the summary page.
            boolean isHierarchyNode = nodeControl.isHierarchyNode(node, true, request);
            if (isHierarchyNode)
            {
               pageLabel = "browseNodesFromHNodePage";
            }
            else
            {
               pageLabel = "contentNodeSummaryPage";
            }

         }
         catch (RepositoryException e)
         {
            // On a repository error the failure is reported and null is returned, so callers must
            // handle a null URL.
            ThrowableUtilities.unexpected(e);
            return null;
         }
         finally
         { 
            // Runs on both the normal and the error path. If createControl failed, nodeControl is
            // still null, which removeControlFromContext accepts.
            removeControlFromContext(nodeControl);
         }
      }
      else
      {
         // handle simple tree browsing
         TreeStateBean tsBean = TreeStateBean.getTreeStateBean();
         // For plain tree browsing, the path and kind come from the metadata of the selected tree
         // node.
         nodePath = tsBean.getSelectedMetadata("nodePath");
         nodeTreeTaxonomy = ContentTreeBuilder.getTreeTaxonomy(nodePath);

         String nodeType = tsBean.getSelectedMetadata("nodeType");
         // Only hierarchy and content nodes can be selected in the tree. Any other nodeType, or a
         // missing one, yields null.
         if ("TYPE_HIERARCHY".equals(nodeType))
         {
            pageLabel = "browseNodesFromHNodePage";
         }
         else if ("TYPE_CONTENT".equals(nodeType))
         {
            pageLabel = "contentNodeSummaryPage";
         }
         else
         {
            ThrowableUtilities.unexpected(new ToolsException("Cannot build 'Select in Tree' URL"));
            return null;
         }
      } 

      // Both branches end here with a nodePath, and the resource URN is derived from that path
      // alone.
      NodeIDBuilder nodeIDBuilder = new NodeIDBuilder();
      nodeIDBuilder = nodeIDBuilder.setNodePath(nodePath);

      NodeID nodeID = nodeIDBuilder.createResourceID();
      String urn = nodeID.getResourceURN();

      DeepSearchResourceLink link = new DeepSearchResourceLink();
      link.setResourceUrn(urn);
      link.setTaxonomy(nodeTreeTaxonomy);
      link.setPortalLabel(pageLabel);
      link.setTreeMode(treeMode);

      String url = link.generateLink(request, response);
      return url;
   }

   /**
    * Assumes taxonomy comes from selected item in the tree
    * @param capability the capability to check against
    * @param request HttpServletRequest, request
    * @return true if the user (based on the role) has access to the node. See {@link ContentSecurity}
    */
   public static boolean checkAccess(String capability, HttpServletRequest request)
   { 
      // A null taxonomy makes the overload below use the taxonomy stored on the selected tree
      // node.
      return checkAccess(null, capability, request);
   }

   /**
    * @param taxonomy the taxonomy
    * @param capability capability name
    * @param request HttpServletRequest, request
    * @return true if the user (based on the role) has access to the node. See {@link ContentSecurity}
    */
   public static boolean checkAccess(String taxonomy, String capability, HttpServletRequest request)
   {
      // The "nodeDATax" metadata of the selected node supplies the taxonomy when the caller gives
      // none.
      if (taxonomy == null)
      {
         taxonomy = TreeStateBean.getSelectedMetaData(request, "nodeDATax");
      }

      ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext()); 

      boolean accessAllowed = false;      
      try
      {
         // Checks run in order: the administrator role grants everything, a delegated security
         // role is resolved by DelegationService, and otherwise the capability is checked on the
         // taxonomy. Access is false unless one of these grants it.
         if(ContentSecurityHelper.isAdminRole())
         {
            // OK, its an Administrator role.  Full Access.
            accessAllowed = true;
         }
         else if(ContentSecurityHelper.isDelegatedSecurityRole(daContext))
         {
            // Check Delegated Security service for access
            try 
            {
               // An EntitlementsException is logged and access stays denied.
               accessAllowed = DelegationService.isAccessAllowed(null, taxonomy, capability, daContext.getP13nContextHandler());
            }
            catch (EntitlementsException ee) 
            {
               PortalAdminToolsLogger.portalAdminError(ee.getLocalizedMessage(),ee);
            }
         }
         else
         {
            accessAllowed = ContentSecurityHelper.checkCapability(daContext, taxonomy, capability);
         }
      }
      catch (AuthorizationException e)
      {
         // An AuthorizationException from any branch is logged and the method returns false.
         PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(),e);
      }
      return accessAllowed;
   }

   /**
    * Removes the control from the context
    * @param control Object to remove
    */
   protected final static void removeControlFromContext(Object control)
   {
      // Accepts null so finally blocks can call this even when control creation failed.
      if (null==control)
      {
         return;
      }
      try
      {
         // A destroy failure is logged, not rethrown, so it cannot replace the result or exception
         // of the caller's try block.
         PageFlowHelper.destroyControl(control);
      }
      catch (ControlFactoryException e)
      {
         PortalAdminToolsLogger.beansDestroyException(control.getClass().getName(), e);
      }
   }

   /**
    * @param controlClass the control class
    * @return an instance of the control class
    * @throws ControlFactoryException
    */
   protected final static <T> T createControl(Class<T> controlClass)
        throws ControlFactoryException
   {
      // Controls are created with the application's context class loader. The unchecked cast
      // relies on the factory returning an instance of controlClass.
      return (T)PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(), controlClass);
   }
}
