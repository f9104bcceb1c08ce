package com.bea.jsptools.portal;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.buttons508.ButtonGroupBuilder;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PostbackURL;

import global.internal.PageFlowHelper;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Button Builder for Portal management button groups. This Button Group builder
 * will inspect the definition of the current page in order to determine which set
 * of context-relevant buttons to display.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalButtonBuilder")
public class PortalButtonBuilder implements ButtonGroupBuilder {
   /**
    * Build a button group
    * @param   request               HttpServletRequest
    * @param   response              HttpServletResponse
    * @return  ItemGroup             the assembled group
    */
   public ItemGroup buildButtonGroup(HttpServletRequest request,
         HttpServletResponse response) {
      // Resource bundle
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(
            request, PortalButtonBuilder.class);

      // The definition label of the current book decides which button group is built.
      BookPresentationContext ctx = BookPresentationContext.getBookPresentationContext(request);
      String defLabel = ctx.getDefinitionLabel();
      ItemGroup group = null;
      if (defLabel != null) {
         // Exact labels match one group each, while any label starting with "portalPortletDef"
         // gets the portlet-definition group.
         if (defLabel.equals("portalbookCategoryEditorBook"))
            group = getBookGroup(request, response, bundle);
         else if (defLabel.equals("browsePortals"))
            group = getPortalGroup(request, response, bundle);
         else if (defLabel.startsWith("portalPortletDef"))
            group = getPortletDefGroup(request, response, bundle);
         else if (defLabel.equals("portalBookInstBook"))
            group =  getBookInstanceGroup(request, response, bundle);
         else if (defLabel.equals("portalPageInstBook"))
            group =  getPageInstanceGroup(request, response, bundle);
      }

      // Returns null when the label is null or matches none of the known labels, so that page gets
      // no button group.
      return group;
   }

   /**
    * Create button group for buttons pertinent to the browse portal section
    * including the "create portal" button.
    * @param   request               HttpServletRequest
    * @param   response              HttpServletResponse
    * @param   bundle                the resource bundle
    * @return  ItemGroup             the assembled group
    */
   private ItemGroup getPortalGroup(HttpServletRequest request,
         HttpServletResponse response, ResourceBundle bundle) {
      // "Portals" Group
      ItemGroup group = new ItemGroup("portalGroup");

      // handler for "create portal" button on the browse portals page
      String jsp = "'/lorraZo/popupsAndButtons/createNewPortal.jsp'";
      String dialogDiv = "createDialog";
      String placeDiv = "buttonGroupPlaceholder";
      // The JSP path and dialog ids carry their own single quotes, so they are passed on as
      // ready-quoted literals.
      StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);
      // "Create Portal" Button
      Item groupItem = new Item(bundle.getString("createPortalLbl"), url.toString());
      groupItem.setDialogId("'createPortalDialog'");
      group.addItem(groupItem);

      return group;
   }

   /**
    * Create button group for buttons pertinent to the browse book section
    * including the "create book" button.
    * @param   request               HttpServletRequest
    * @param   response              HttpServletResponse
    * @param   bundle                the resource bundle
    * @return  ItemGroup             the assembled group
    */
   private ItemGroup getBookGroup(HttpServletRequest request,
         HttpServletResponse response, ResourceBundle bundle) {
      // "Books" Group
      ItemGroup group = new ItemGroup("bookGroup");

      // handler for "create book" button on the browse books page
      String jsp = "'/lorraZo/popupsAndButtons/createNewBook.jsp'";
      String dialogDiv = "createBookDialog";
      String placeDiv = "buttonGroupPlaceholder";
      StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);
      // "Create Book" Button
      Item createBook = new Item(bundle.getString("createBookLbl"), url.toString());
      createBook.setDialogId("'createBookDialog'");
      group.addItem(createBook);

      return group;
   }

   /**
    * Create button group for buttons pertinent to the portlet definitions section
    * including the "copy portlet" (and possibly "delete portlet") button.
    * @param   request               HttpServletRequest
    * @param   response              HttpServletResponse
    * @param   bundle                the resource bundle
    * @return  ItemGroup             the assembled group
    */
   private ItemGroup getPortletDefGroup(HttpServletRequest request,
         HttpServletResponse response, ResourceBundle bundle) {

      // Create PortletDef Group
      ItemGroup group = new ItemGroup("portletGroup");

      // Postback URL (pbu)
      PostbackURL pbu = PostbackURL.createPostbackURL(request, response);

      String contextPath = request.getContextPath();
      // Sets the copyPortletButton's behavior
      String jsp = "'/lorraZo/popupsAndButtons/copyPortlet.jsp'";
      String dialogDiv = "copyPortletDialog";
      String placeDiv = "buttonGroupPlaceholder";
      StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);

      // Copy Portlet Button
      String label = bundle.getString("copyPortletLbl");
      Item copyPortlet = new Item(label, url.toString());
      copyPortlet.setId("copyPortletButton");
      group.addItem(copyPortlet);

      // Delete Portlet Button
      int portletId = PortletHelper.selectedNodeId();
      // Stays null if the control cannot be created or the lookup throws. The delete button is
      // then left out, and the copy button is still offered.
      PortletDefinition pd = null;
      try {
         // Get Portlet definition info, looking for file == null
         PortletDefinitionControl portletControl = getPortletControl();
         pd = portletControl.getPortletDefinition(
               new PortletDefinitionId(portletId),
               ResourceContext.createResourceContext(request, false));
      }
      catch(ControlFactoryException cfe) {
         PortalAdminToolsLogger.beansInstantiateException(
               PortletDefinitionControl.class.getName(), cfe);
      }
      catch (ToolsException te) {
         PortalAdminToolsLogger.toolsExceptionGettingPortalResources
            (bundle.getString("deletePortletLbl"), te);
      }

      // Delete is offered only for a definition that is marked deleted or has no portlet file.
      if ( (null != pd) && ((pd.isDeleted()) || (null == pd.getPortletFile())) ) {
         /* Allow deleting a portlet only if it is marked deleted
          * or has no portlet file.
          */
         GenericURL deleteUrl = GenericURL.createGenericURL(request, response);
         // Set before pbu.toString() below, because the postback URL is turned into its parameter
         // value at that point.
         pbu.setForcedAmpForm(false);
         deleteUrl.setPath(contextPath + "/lorraZo/popupsAndButtons/deletePortlet.do");
         deleteUrl.addParameter("pbu", pbu.toString());

         String confirmDialog = bundle.getString("deleteConfirmationDialog");
         // The item's action is script: it asks for confirmation, then navigates to the delete
         // action and ends the progress indicator. If the user cancels, nothing happens.
         Item deletePortlet = new Item(bundle.getString("deletePortletLbl"),
            "if(confirm('" + confirmDialog + "')" +
            "){location = '" + deleteUrl.toString() +
            "'; __BEA.com.bea.portal.tools.js.skin.ProgressManager.end()}");
         deletePortlet.setId("deletePortletButton");
         group.addItem(deletePortlet);
      }

      return group;
   }

   /**
    * Retrieves portlet-definition control
    * @return PortletDefinitionControl - control for the definition
    */
   private PortletDefinitionControl getPortletControl()
            throws ControlFactoryException {
      PortletDefinitionControl portletControl =
         (PortletDefinitionControl) PageFlowHelper.createControl(
            ApplicationHelper.getContextClassLoader(),
            PortletDefinitionControl.class);
      return portletControl;
   }

   /**
    * Create button group for buttons pertinent to the book instance section
    * including the "move" and "paste" buttons.
    * @param   request               HttpServletRequest
    * @param   response              HttpServletResponse
    * @param   bundle                the resource bundle
    * @return  ItemGroup             the assembled group
    */
   private ItemGroup getBookInstanceGroup(HttpServletRequest request,
         HttpServletResponse response, ResourceBundle bundle) {
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
      String selectedTax = treeStateBean.getSelectedTaxonomy();
      ResourceID selectedResourceID = treeStateBean.getResourceID();

      // The primary book gets no move button. The move URL above is still built.
      boolean isMainBook = BookHelper.isSelectedNodePrimary();

      // Book Instance Button Group
      ItemGroup group = new ItemGroup("bookInstanceGroup");

      // Set up the move behavior; the primary book can not be moved
      String jsp = "'/lorraZo/popupsAndButtons/moveInstance.jsp'";
      String dialogDiv = "moveInstanceDialog";
      String placeDiv = "buttonGroupPlaceholder";
      StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);
      if (!isMainBook) {
         Item moveButton = new Item(bundle.getString("move"), url.toString());
         moveButton.setDialogId("'moveInstanceDialog'");
         moveButton.putAttribute("src", "wlp-move-16.gif");
         moveButton.putAttribute("alt", bundle.getString("move"));
         group.addItem(moveButton);
      }

      // Paste Button
      // First we must fetch the current target and clipboard contents.
      String editor = Utilities.getSelectedEditorName(request);

      //Fetch the clipboard
      PortalClipboard clipboard = (PortalClipboard)ClipboardService.Factory.getInstance().getClipboard(request, editor);
      // Without a clipboard for the selected editor, only the move button, if any, is offered.
      if (clipboard != null) {
         // First we need to know if the clipboard has source of the same desktop and portal as the target
         PortalPath currentPortalPath = PortalUtilities.getPortalPath(selectedResourceID);
         String currentPortalPathString = currentPortalPath.getPath();

         DesktopPath currentDesktopPath = PortalUtilities.getDesktopPath(selectedResourceID);
         String currentDesktopPathString = currentDesktopPath.getPath();

         String clipboardPortal = PortalUtilities.getPortalPath(clipboard.getSourceTaxonomy());
         String clipboardDesktop = PortalUtilities.getDesktopPath(clipboard.getSourceTaxonomy(), request);

         // Not pasteable when the source taxonomy occurs inside the selected one, meaning the
         // target is the source or lies below it. For example, source "A\tB" and selected
         // "A\tB\tC" give indexOf 0.
         boolean isPasteable = selectedTax.indexOf(clipboard.getSourceTaxonomy())==-1;

         // Only book instances get the parent-segment check. Other source types rely on the
         // portal, desktop and containment tests alone.
         if (clipboard.getSourceType().equals("PortalBookInstance")) {
            String clipboardTax = clipboard.getSourceTaxonomy();
            // Taxonomies are tab-separated, and the source taxonomy must contain at least one tab,
            // or substring(0, -1) throws. For "P\tD\tBK12\tBK34" the parent taxonomy is
            // "P\tD\tBK12".
            String parentClipboardTax = clipboardTax.substring(0, clipboardTax.lastIndexOf("\t"));
            // Takes the last segment of the parent taxonomy, "BK12" in the example. With no tab,
            // lastIndexOf gives -1 + 1 = 0, so the whole parent string is used.
            String parentId = parentClipboardTax.substring(parentClipboardTax.lastIndexOf("\t") +1);
            // The parent segment contains "PG" but not "BK", so the book would land in a page.
            if(parentId.indexOf("BK")<=-1 && parentId.indexOf("PG")!= -1) {
               // This indicates that we are trying to paste a book into a page. This should not be allowed
               isPasteable=false;
            }
            else {
               // Must be a book node or an ID.
               try {
                  // The parsed value is discarded; parsing only checks the form. "BK12" passes as
                  // "12", and a plain "12" passes as-is. substring(2) drops the first two
                  // characters wherever "BK" was found.
                  if (parentId.indexOf("BK") > -1) {
                     Integer.parseInt(parentId.substring(2));
                  }
                  else {
                     Integer.parseInt(parentId);
                  }
               }
               catch (NumberFormatException nfe) {
                  // This indicates we are not pasting the book to a page nor a book.
                  isPasteable = false;
               }
            }
         }
         /* viability of paste operation is based on:
            - target and source portal & desktop taxonomies match and
            - target does not lie within the source's taxonomy */
         if (currentPortalPathString.equals(clipboardPortal) &&
               currentDesktopPathString.equals(clipboardDesktop) &&
               isPasteable) {
            // Set up the paste button
            jsp = "'/lorraZo/popupsAndButtons/pasteInstance.jsp'";
            dialogDiv = "pasteInstanceDialog";
            placeDiv = "buttonGroupPlaceholder";
            url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);
            Item pasteButton = new Item(bundle.getString("paste"), url.toString());
            pasteButton.setDialogId("'pasteInstanceDialog'");
            pasteButton.putAttribute("src", "wlp-copy-16.gif");
            pasteButton.putAttribute("alt", bundle.getString("paste"));
            group.addItem(pasteButton);
         }
      }

      return group;
   }

   /**
    * Create button group for buttons pertinent to the page instance section
    * including the "move" and "paste" buttons.
    * @param   request               HttpServletRequest
    * @param   response              HttpServletResponse
    * @param   bundle                the resource bundle
    * @return  ItemGroup             the assembled group
    */
   private ItemGroup getPageInstanceGroup(HttpServletRequest request,
         HttpServletResponse response, ResourceBundle bundle) {
      // This mirrors the book-instance flow, except that the move button is always added and the
      // parent check differs.
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
      String selectedTax = treeStateBean.getSelectedTaxonomy();
      ResourceID selectedResourceID = treeStateBean.getResourceID();

      // Page Instance Button Group
      ItemGroup group = new ItemGroup("pageInstanceGroup");

      // Set up the move button
      String jsp = "'/lorraZo/popupsAndButtons/moveInstance.jsp'";
      String dialogDiv = "moveInstanceDialog";
      String placeDiv = "buttonGroupPlaceholder";
      StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);
      Item moveButton = new Item(bundle.getString("move"), url.toString());
      moveButton.setDialogId("'moveInstanceDialog'");
      moveButton.putAttribute("src", "wlp-move-16.gif");
      moveButton.putAttribute("alt", bundle.getString("move"));
      group.addItem(moveButton);

      // Paste Button
      // First we must fetch the current target and clipboard contents.
      String editor = Utilities.getSelectedEditorName(request);
      //Fetch the clipboard
      PortalClipboard clipboard = (PortalClipboard)ClipboardService.Factory.getInstance().getClipboard(request, editor);
      if (clipboard != null) {
         String resourceType = clipboard.getSourceType();
         // A page instance on the clipboard never gets a paste button in the page-instance group.
         if(!resourceType.equals("PortalPageInstance")) {
            // First we need to know if the clipboard has source of the same desktop and portal as the target
            // we only will enable paste once this condition is met
            PortalPath currentPortalPath = PortalUtilities.getPortalPath(selectedResourceID);
            String currentPortalPathString = currentPortalPath.getPath();

            DesktopPath currentDesktopPath = PortalUtilities.getDesktopPath(selectedResourceID);
            String currentDesktopPathString = currentDesktopPath.getPath();

            String clipboardPortal = PortalUtilities.getPortalPath(clipboard.getSourceTaxonomy());
            String clipboardDesktop = PortalUtilities.getDesktopPath(clipboard.getSourceTaxonomy(), request);

            boolean isPasteable = selectedTax.indexOf(clipboard.getSourceTaxonomy())==-1;

            // get the last part of the parent taxonomy and make certain it contains PG
            String clipboardTax = clipboard.getSourceTaxonomy();
            // Same parsing as for book instances: at least one tab is required, and the last
            // segment of the parent taxonomy is taken.
            String parentClipboardTax = clipboardTax.substring(0, clipboardTax.lastIndexOf("\t"));
            String parentId = parentClipboardTax.substring(parentClipboardTax.lastIndexOf("\t") +1);
            // The parent segment must contain "PG". Any other parent clears isPasteable, even when
            // portal and desktop match.
            if(parentId.indexOf("PG")==-1) {
               // This indicates that we're trying to paste to something other than PG -- we can't do that
               isPasteable = false;
            }

            /* viability of paste operation is based on:
               - target and source portal & desktop taxonomies match and
               - target does not lie within the source's taxonomy */
            if (currentPortalPathString.equals(clipboardPortal) &&
               currentDesktopPathString.equals(clipboardDesktop) && isPasteable) {
               // Set up the paste button
               jsp = "'/lorraZo/popupsAndButtons/pasteInstance.jsp'";
               dialogDiv = "pasteInstanceDialog";
               placeDiv = "buttonGroupPlaceholder";
               url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv);
               Item pasteButton = new Item(bundle.getString("paste"), url.toString());
               pasteButton.setDialogId("'pasteInstanceDialog'");
               pasteButton.putAttribute("src", "wlp-copy-16.gif");
               pasteButton.putAttribute("alt", bundle.getString("paste"));
               group.addItem(pasteButton);
            }
         }
      }

      return group;
   }
}
