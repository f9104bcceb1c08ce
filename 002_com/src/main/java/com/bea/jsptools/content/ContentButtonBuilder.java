/*
 * Builds the row of header buttons shown for the content tool book that is currently displayed.
 * buildButtonGroup reads the book's definition label from the request and hands off to one group
 * builder per known label. Each group builder adds buttons only when the user's access checks and
 * the repository's capability checks pass. Each button is made by a build*Button method that gets
 * a popup URL from ContentPopupAndButtonHelper and a localized label, then passes both to
 * buildButton. Several groups work out the repository name from the selected taxonomy in the
 * shared TreeStateBean.
 */
package com.bea.jsptools.content;

import com.bea.content.AuthenticationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.capability.RepositoryFeatureCapability;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.ICapabilityManager;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.FeatureCapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.buttons508.ButtonGroupBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import content.util.NodeCapabilityCheck;
import content.util.TypeCapabilityCheck;

import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builder class used to create the button groups for the current content book
 * 
 * 
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public class ContentButtonBuilder implements ButtonGroupBuilder
{
   /**
    * Id of the page element passed to most popup URL helpers. The manage-repository and
    * manage-types URLs take the repository name instead, and the select-in-tree URL takes neither.
    */
   public static final String PLACEHOLDER_DIV = "buttonGroupPlaceholder";
   /**
    * A single capability manager is fetched once when the class loads and is shared by every
    * instance. repoHasMultipleUserLoginCapability uses it to ask whether a repository supports
    * multiple users.
    */
   protected static ICapabilityManager capMgr = ContentManagerFactory
         .getCapabilityManager();

   public ContentButtonBuilder()
   {
      super();
   }

   /**
    * Returns null when the book has no definition label or the label matches none of the ten known
    * books, so callers must accept a null group. For example, "contentTypeBook" gives a group
    * holding a delete-type button only if both checks pass, plus a login button when the
    * repository supports multiple users.
    */
   public ItemGroup buildButtonGroup(HttpServletRequest request,
         HttpServletResponse response)
   {
      ItemGroup group = null;
      // The definition label of the book in the current request is the only thing that decides
      // which group is built.
      BookPresentationContext bookCtx = BookPresentationContext
            .getBookPresentationContext(request);
      String bookDefLabel = bookCtx.getDefinitionLabel();

      if (bookDefLabel != null)
      {
         if (bookDefLabel.equals("hierarchyNodeBook"))
         {
            group = getHierarchyNodeBookButtonGroup(request, response);
         }
         else if (bookDefLabel.equals("contentNodeBook"))
         {
            group = getContentNodeBookButtonGroup(request, response);
         }
         else if (bookDefLabel.equals("repoInContentModeBook"))
         {
            group = getRepoNodeInContentModeBookButtonGroup(request, response);
         }
         else if (bookDefLabel
               .equals("contentNodeWorkspaceBook"))
         {
            group = getContentNodeInContentModeWorkspaceBookButtonGroup(
                  request, response);
         }
         else if (bookDefLabel.equals("contentTypeRepoBook"))
         {
            group = getRepoNodeInTypeModeBookButtonGroup(request, response);
         }
         else if (bookDefLabel.equals("contentTypeBook"))
         {
            group = getTypeNodeBookButtonGroup(request, response);
         }
         else if (bookDefLabel
               .equals("contentTypePropsBook"))
         {
            group = getPropertyNodeBookButtonGroup(request, response);
         }
         else if (bookDefLabel.equals("repoDetailsBook"))
         {
            group = getRepoNodeInRepoModeBookButtonGroup(request, response);
         }
         else if (bookDefLabel
               .equals("workflowsInRepoModeBook"))
         {
            group = getWorkflowsInRepoModeButtonGroup(request, response);
         }
         else if (bookDefLabel.equals("workflowDetailsBook"))
         {
            group = getWorkflowNodeButtonGroup(request, response);
         }
      }

      return group;
   }

   /**
    * Adds buttons in the order copy, move, paste, delete, login. The result is the same as
    * getContentNodeBookButtonGroup apart from the group name.
    */
   private ItemGroup getHierarchyNodeBookButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      ItemGroup buttonGroup = new ItemGroup("hierarchyNodeBook_ButtonGroup");

      // Copy button
      if (NodeCapabilityCheck.getInstance().getCopy())
         buttonGroup.addItem(buildCopyNodeButton(request, response));

      // Move button (need delete too)
      boolean deleteAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_delete", request);
      // Move needs delete access because moving takes the node out of its old place. Delete access
      // is checked first, so the move capability is only asked for when access is granted.
      if (deleteAccess && NodeCapabilityCheck.getInstance().getMove())
         buttonGroup.addItem(buildMoveNodeButton(request, response));
      // Paste button (need create)
      boolean createAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_create", request);
      // The paste button appears only after something has been put on the clipboard. Its label
      // names that source through getSourceName.
      ContentClipboard clipboard = ContentPopupAndButtonHelper
            .getClipboard(request);
      if (clipboard != null && createAccess)
         buttonGroup.addItem(buildPasteNodeButton(clipboard.getSourceName(),
               request, response));
      // Delete button
      if (deleteAccess && NodeCapabilityCheck.getInstance().getRemove())
         buttonGroup.addItem(buildDeleteNodeButton(request, response));

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      // buildRepoLoginButton returns null when the repository name can't be found or the
      // repository lacks multiple-user support.
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   /**
    * Uses the same rules as the hierarchy node book: copy needs only the node copy capability,
    * while move and delete also need "can_delete".
    */
   private ItemGroup getContentNodeBookButtonGroup(HttpServletRequest request,
         HttpServletResponse response)
   {
      ItemGroup buttonGroup = new ItemGroup("contentNodeBook_ButtonGroup");
      // Copy button
      if (NodeCapabilityCheck.getInstance().getCopy())
         buttonGroup.addItem(buildCopyNodeButton(request, response));

      // Move button (need delete too)
      boolean deleteAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_delete", request);
      if (deleteAccess && NodeCapabilityCheck.getInstance().getMove())
         buttonGroup.addItem(buildMoveNodeButton(request, response));
      // Paste button (need create)
      boolean createAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_create", request);
      ContentClipboard clipboard = ContentPopupAndButtonHelper
            .getClipboard(request);
      if (clipboard != null && createAccess)
         buttonGroup.addItem(buildPasteNodeButton(clipboard.getSourceName(),
               request, response));
      // Delete button
      if (deleteAccess && NodeCapabilityCheck.getInstance().getRemove())
         buttonGroup.addItem(buildDeleteNodeButton(request, response));

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getRepoNodeInContentModeBookButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      // For a repository node in content mode, adds manage buttons based on permissions on that
      // repository's root taxonomies, then paste and login.
      ItemGroup buttonGroup = new ItemGroup(
            "repoNodeInContentModeBook_ButtonGroup");

      TreeStateBean tsBean = TreeStateBean.getTreeStateBean();
      String selectedTaxonomy = tsBean.getSelectedTaxonomy();
      String repoName = null;
      // Get the desired repository name
      if (selectedTaxonomy != null)
      {
         // The repository name is derived from the selected taxonomy path. It stays null when no
         // taxonomy is selected.
         repoName = ContentTreeBuilder.getRepositoryName(selectedTaxonomy);
      }
      if (repoName != null)
      {
         // Manage button (need manage permission)
         String repoTax = ContentSecurityHelper.getRootTaxonomy(repoName,
               "repository");
         // Manage Repository needs "Can Manage" on the repository's root taxonomy, not the
         // "can_create"/"can_delete" checks used for nodes.
         boolean repositoryAccess = ContentPopupAndButtonHelper.checkAccess(
               repoTax, "Can Manage", request);
         if (repositoryAccess)
            buttonGroup.addItem(buildManageRepositoryButton(repoName, request,
                  response));
         // Manage types (need view permission on type taxonomy for this repo)
         String typeTax = ContentSecurityHelper.getRootTaxonomy(repoName,
               "type");
         // Manage Types needs only "can_view" on the type root taxonomy of this repository.
         boolean typeAccess = ContentPopupAndButtonHelper.checkAccess(typeTax,
               "can_view", request);
         if (typeAccess)
            buttonGroup.addItem(buildManageTypesButton(repoName, request,
                  response));
      }
      else
         ThrowableUtilities.unexpected(new ToolsException(
               "could not find the repository name from the TreeStateBean "
                     + "selected taxonomy"));

      // Paste button (need create)
      boolean createAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_create", request);
      ContentClipboard clipboard = ContentPopupAndButtonHelper
            .getClipboard(request);
      // Paste is checked even when the repository name was not found, because it depends only on
      // the clipboard and create access.
      if (clipboard != null && createAccess)
         buttonGroup.addItem(buildPasteNodeButton(clipboard.getSourceName(),
               request, response));
      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      // buildRepoLoginButton works out the repository name from the tree state on its own instead
      // of reusing repoName.
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getRepoNodeInTypeModeBookButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      // For a repository node in type mode, the only button offered is repository login.
      ItemGroup buttonGroup = new ItemGroup(
            "repoNodeInTypeModeBook_ButtonGroup");

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getTypeNodeBookButtonGroup(HttpServletRequest request,
         HttpServletResponse response)
   {
      ItemGroup buttonGroup = new ItemGroup(
            "typeNodeInTypeModeBook_ButtonGroup");

      // Access is checked before the capability, but both must be true before the delete-type
      // button is added.
      boolean deleteAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_delete", request);
      // Delete button - only if we can
      boolean deleteTypeRepoCap = TypeCapabilityCheck.getInstance().getRemove();
      // TypeCapabilityCheck decides whether the repository can remove types. Without it the button
      // is left out even for users with delete access.
      if (deleteTypeRepoCap && deleteAccess)
         buttonGroup.addItem(buildDeleteTypeButton(request, response));

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getPropertyNodeBookButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      // Property nodes get a delete button on "can_delete" access alone; no capability check is
      // made here.
      ItemGroup buttonGroup = new ItemGroup(
            "propertyNodeInTypeModeBook_ButtonGroup");

      // Delete button
      boolean deleteAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_delete", request);
      if (deleteAccess)
         buttonGroup.addItem(buildDeletePropertyButton(request, response));

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getRepoNodeInRepoModeBookButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      // For a repository node in repository mode, the only button offered is repository login.
      ItemGroup buttonGroup = new ItemGroup(
            "repoNodeInRepoModeBook_ButtonGroup");

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getWorkflowsInRepoModeButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      // The add-workflow button depends only on "can_create". Login is appended after it when
      // available.
      ItemGroup buttonGroup = new ItemGroup(
            "workflowsBookInRepoMode_ButtonGroup");

      // Add button - if we can create
      boolean createAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_create", request);
      if (createAccess)
         buttonGroup.addItem(buildAddWorkflowButton(request, response));

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getWorkflowNodeButtonGroup(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Workflow detail books get a delete button on "can_delete" alone, followed by the optional
      // login button.
      ItemGroup buttonGroup = new ItemGroup("workflowNode_ButtonGroup");

      // Delete button - if we can
      boolean deleteAccess = ContentPopupAndButtonHelper.checkAccess(
            "can_delete", request);
      if (deleteAccess)
         buttonGroup.addItem(buildDeleteWorkflowButton(request, response));

      // Repository login button
      Item repoLoginButton = buildRepoLoginButton(request, response);
      if (repoLoginButton != null)
         buttonGroup.addItem(repoLoginButton);

      return buttonGroup;
   }

   private ItemGroup getContentNodeInContentModeWorkspaceBookButtonGroup(
         HttpServletRequest request, HttpServletResponse response)
   {
      // This is the only group without a login button. It may be returned empty when no
      // select-in-tree URL is available.
      ItemGroup buttonGroup = new ItemGroup(
            "contentNodeWorkspaceBook_ButtonGroup");

      // Select in tree button - if we can
      Item button = buildSelectInTreeButton(request, response);
      if (button != null)
         buttonGroup.addItem(button);

      return buttonGroup;
   }

   /**
    * Every header button is an image button. The label is used both as the item text and as the
    * "alt" attribute, so the image has a text alternative. imgSrc is stored as the "src"
    * attribute.
    */
   protected Item buildButton(String label, String url, String id,
         String imgSrc)
   {
      Item button = new Item(label, url);
      button.setId(id);
      button.putAttribute("src", imgSrc);
      button.putAttribute("alt", label);

      return button;
   }

   /**
    * Check if the repository has "MultipleUsers" capability
    * 
    * @param context ContentContext
    * @param repoName repository name
    * @return true if "MultipleUsers" capability is supported
    * @throws AuthenticationException
    * @throws RepositoryException
    */
   protected boolean repoHasMultipleUserLoginCapability(
         ContentContext context, String repoName) throws AuthenticationException,
         RepositoryException
   {
      // The feature is keyed by the virtual repository manager's class name together with the
      // multiple-users capability.
      ICapabilityDefinition supportsMultiUsers = new FeatureCapabilityDefinition(
            IVirtualRepositoryManager.class.getName(),
            RepositoryFeatureCapability.RepositoryMultipleUsers);

      CapabilityLevel capabilityLevel = capMgr
            .checkRepositoryCapability(context, supportsMultiUsers, repoName);

      boolean hasMultipleUserLoginCapability = false;
      // Only FullySupported counts. Any other level returned by the manager leaves the result
      // false.
      if (capabilityLevel.equals(CapabilityLevel.FullySupported))
      {
         hasMultipleUserLoginCapability = true;
      }

      return hasMultipleUserLoginCapability;
   }

   /**
    * Returns null when the repository name can't be found, when the capability check fails with a
    * RepositoryException, or when the repository lacks multiple-user support.
    */
   protected Item buildRepoLoginButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      TreeStateBean tsBean = TreeStateBean.getTreeStateBean();
      String selectedTaxonomy = tsBean.getSelectedTaxonomy();
      String repoName = null;
      // Get the desired repository name
      if (selectedTaxonomy != null)
      {
         repoName = ContentTreeBuilder.getRepositoryName(selectedTaxonomy);
      }

      Item repoLoginButton = null;
      if (repoName != null)
      {
         // The capability query runs on a fresh context with the delegated admin role set, not on
         // a context taken from the request.
         ContentContext context = ContentSecurityHelper
               .setDelegatedAdminRoleOnContext(new ContentContext());
         // verify multiple user login capability for selected repo

         boolean repoHasUserLoginCapability = false;
         try
         {
            repoHasUserLoginCapability = repoHasMultipleUserLoginCapability(
                  context, repoName);
         }
         catch (RepositoryException e)
         {
            // After a RepositoryException is reported, repoHasUserLoginCapability stays false, so
            // no login button is built.
            ThrowableUtilities.unexpected(e);
         }
         if (repoHasUserLoginCapability)
         {
            String url = ContentPopupAndButtonHelper.getRepoLoginUrl(
                  PLACEHOLDER_DIV, request, response);
            String label = ToolsFrameworkUtilities.getMessage("repo.login",
                  request, ContentButtonBuilder.class);
            repoLoginButton = buildButton(label, url, "edHdrRepoLoginButton",
                  "wlp-da-16.gif");
         }
      }
      else
         ThrowableUtilities.unexpected(new ToolsException("could not "
               + "find the repository name from the TreeStateBean "
               + "selected taxonomy"));
      return repoLoginButton;
   }

   protected Item buildAddWorkflowButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      // The workflow popup opens in the shared placeholder element, like the other node-level
      // popups.
      String url = ContentPopupAndButtonHelper.getAddWorkflowUrl(
            PLACEHOLDER_DIV, request, response);
      String label = ToolsFrameworkUtilities.getMessage("add.workflow",
            request, ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrAddWorkflowButton",
            "wlp-workflow-add-16.gif");
   }

   protected Item buildCopyNodeButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Copy, move, delete and paste URLs all use the same placeholder element. They differ only
      // in the helper method that builds the URL.
      String url = ContentPopupAndButtonHelper.getCopyNodeUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("copy", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrCopyButton", "wlp-copy-16.gif");
   }

   protected Item buildDeleteNodeButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      // The node, property, type and workflow delete buttons share the id "edHdrDeleteButton" and
      // the "delete" label. Each group builder adds at most one of them, so the id appears once
      // per group.
      String url = ContentPopupAndButtonHelper.getDeleteNodeUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("delete", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrDeleteButton", "wlp-delete-16.gif");
   }

   protected Item buildDeletePropertyButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      String url = ContentPopupAndButtonHelper.getDeletePropertyUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("delete", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrDeleteButton", "wlp-delete-16.gif");
   }

   protected Item buildDeleteTypeButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      String url = ContentPopupAndButtonHelper.getDeleteTypeUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("delete", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrDeleteButton", "wlp-delete-16.gif");
   }

   protected Item buildDeleteWorkflowButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      String url = ContentPopupAndButtonHelper.getDeleteWorkflowUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("delete", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrDeleteButton", "wlp-delete-16.gif");
   }

   protected Item buildManageRepositoryButton(String repoName,
         HttpServletRequest request, HttpServletResponse response)
   {
      // This URL is built from the repository name rather than the placeholder element, because it
      // targets a repository and not the selected node.
      String url = ContentPopupAndButtonHelper.getManageRepositoryUrl(repoName,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("manage.repository",
            request, ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrManageRepoButton", "wlp-repo-16.gif");
   }

   protected Item buildManageTypesButton(String repoName,
         HttpServletRequest request, HttpServletResponse response)
   {
      // Like the manage-repository URL, this one is keyed by repository name.
      String url = ContentPopupAndButtonHelper.getManageTypesUrl(repoName,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("manage.types", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrManageTypesButton",
            "wlp-type-16.gif");
   }

   protected Item buildMoveNodeButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      String url = ContentPopupAndButtonHelper.getMoveNodeUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("move", request,
            ContentButtonBuilder.class);
      return buildButton(label, url, "edHdrMoveButton", "wlp-move-16.gif");
   }

   protected Item buildPasteNodeButton(String nodeName,
         HttpServletRequest request, HttpServletResponse response)
   {
      String url = ContentPopupAndButtonHelper.getPasteNodeUrl(PLACEHOLDER_DIV,
            request, response);
      String label = ToolsFrameworkUtilities.getMessage("paste", request,
            ContentButtonBuilder.class);
      // The bundle text is treated as a MessageFormat pattern with nodeName as argument {0}. If
      // the text were "Paste {0}" and nodeName "Docs", the label would read "Paste Docs".
      label = MessageFormat.format(label, nodeName);
      return buildButton(label, url, "edHdrPasteButton", "wlp-paste-16.gif");
   }

   protected Item buildSelectInTreeButton(HttpServletRequest request,
         HttpServletResponse response)
   {
      // The URL depends only on the request and response. A null or empty result means there is
      // nowhere to select, so no button is built.
      String url = ContentPopupAndButtonHelper.getSelectInTreeUrl(request,
            response);
      if (!StringUtilities.isNullOrEmpty(url))
      {
         String label = ToolsFrameworkUtilities.getMessage("select.in.repository",
               request, ContentButtonBuilder.class);
         return buildButton(label, url, "selectInTreeButton",
               "wlp-selectintree-16.gif");
      }
      // Returning null lets getContentNodeInContentModeWorkspaceBookButtonGroup skip the button.
      return null;
   }

}
