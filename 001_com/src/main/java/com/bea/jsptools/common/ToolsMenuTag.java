package com.bea.jsptools.common;

import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorGroup;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.editor.TreeBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.quiescence.QuiescenceServiceFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.jsp.taglib.TagUtilities;
import com.bea.portlet.PageURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * ToolsMenuTag is a JSP tag that builds a list of BookMenu objects, one per
 * editor group, each holding PageMenu entries for the editors the current user
 * may access. The list is stored as a request attribute and the menu JSP is
 * included to render it.
 * 
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.common.ToolsMenuTag")
public class ToolsMenuTag extends TagSupport
{
    private static final long         serialVersionUID = 1L;

    /**
     * Platform debugging instance.
     */
    private static final Debug        DEBUG            = Debug.getInstance(ToolsMenuTag.class);

    /**
     * The list of menu books produced by the tag for rendering.
     */
    private List<BookMenu>              bookMenus        = new ArrayList<BookMenu>(6);

    /**
     * Default menu JSP, replaceable through setUi. It is included only after BOOK_MENUS is set.
     */
    private String                    ui               = "/util/defaultToolsMenuTag.jsp";

    /**
     * The request attribute name under which the menu data structure is exposed.
     */
    public static final String        BOOK_MENUS       = "bookMenus";
    
    public static final String        EDITOR_URL       = "editorUrl";

    /**
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    @Override
    public void release()
    {
        // A pooled instance may still hold the unmodifiable list from its last use, so a mutable
        // one is restored.
        bookMenus = new ArrayList<BookMenu>(6);
        super.release();
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        // Start from a fresh list; a pooled tag instance keeps the previous, unmodifiable one
        bookMenus = new ArrayList<BookMenu>(6);

        // Read once, so every access decision in this request sees the same quiescence state.
        boolean isQuiesced = QuiescenceServiceFactory.getRuntimeService()
                                                     .isQuiescenceEnabled();

        EditorService editorSvc = EditorService.Factory.getInstance(request.getSession()
                                                                           .getServletContext());

        // Stays null if the service throws. An empty list is then still published and the UI still
        // included.
        EditorGroup[] editorGroups = null;
        try {
            editorGroups = editorSvc.getEditorGroups();
        } catch (EditorServiceException cause) {
            TagUtilities.handleIgnoredTagException(this, cause);
        }

        // For each of the EditorGroup objects, create one top-level menu.
        if (null != editorGroups) {
            for (EditorGroup editorGroup : editorGroups) {
                String editorGroupTitle = editorSvc.getEditorGroupTitle(editorGroup.getName(), request);

                String editorGroupDefLabel = editorGroup.getDefLabel();
                BookMenu topLevelBookMenu = new BookMenu(editorGroupTitle,
                                                         editorGroupDefLabel);

                // The top-level menu item links to the group's default editor, if accessible.
                String defaultEditorName = editorGroup.getDefaultEditor();
                Editor defaultEditor = null;
                try {
                    defaultEditor = editorSvc.getEditor(defaultEditorName);
                } catch (EditorServiceException cause) {
                    TagUtilities.handleIgnoredTagException(this, cause);
                }

                if (defaultEditor != null) {

                    // A default editor without a tree mode leaves the top-level URL null. The
                    // group's pages are still added below.
                    String defaultTreeMode = getDefaultTreeModeForEditor(defaultEditor);
                    if (defaultTreeMode != null) {
                        PageURL url = PageURL.createPageURL(request, (HttpServletResponse) pageContext.getResponse());
                        url.setPageLabel(editorGroupDefLabel);
                        url.addParameter("TREE_MODE", defaultTreeMode);

                        try {
                            // Denial or a PolicyRefException only leaves the top-level URL null.
                            // The group may still show its accessible pages.
                            if (hasMenuAccess(defaultEditor.getName(), isQuiesced)) {
                                topLevelBookMenu.setUrl(url.toString());
                            }
                        }
                        catch (PolicyRefException e) {
                            PortalAdminToolsLogger.policyRefExceptionPruningMenu(e);
                        }
                    }
                    else {
                        if (DEBUG.ON) {
                            DEBUG.out("#!#! Skipping editor " + defaultEditorName + " because it has no default tree mode");
                        }
                    }
                }

                // Add one page menu for each accessible editor of the group
                handleSubMenu(topLevelBookMenu, editorGroup, editorSvc, isQuiesced, request);

                // If there is no default editor,
                // then the URL of the top-level menu item remains set to null.

                if (!topLevelBookMenu.isEmpty()) {
                    bookMenus.add(topLevelBookMenu);
                }
            }
        }

        // Set menu list attribute for any other components in MDI scope that need to access it
        bookMenus = Collections.unmodifiableList(bookMenus);
        // Published read-only so consumers cannot alter it. The field keeps this list until the
        // next doStartTag or release.
        request.setAttribute(BOOK_MENUS, bookMenus);

        includeUi();

        if (isQuiesced) {
            // Administrators get a different message key from other users.
            final String quiescenceMsgProperty = DelegationUtility.isAdminRole(request) ?
                "quiescenceModeAdmin" :
                "quiescenceMode";
            final String quiescenceMsg = ToolsFrameworkUtilities.getMessage(quiescenceMsgProperty,
                                                                            request,
                                                                            ToolsMenuTag.class);
            // Added after the menu JSP was included, so that JSP runs before the warning exists.
            Utilities.addWarningMessage(request, quiescenceMsg);

        }

        // The tag body is never evaluated; all output comes from the included JSP.
        return SKIP_BODY;
    }

    private void includeUi() throws JspException
    {
        try {
            // Servlet and IO failures propagate out of doStartTag as JspException.
            pageContext.include(getUi());
        } catch (ServletException e) {
            throw new JspException(e);
        } catch (IOException e) {
            throw new JspException(e);
        }
    }

    /**
     * Adds a page menu for each accessible editor of the group. Asserts that neither menu nor group is null.
     * 
     * @param topLevelMenu
     *            the top level menu to which all submenus will be added
     * @param editorGroup
     *            the editor group whose editors are added
     */
    @SuppressWarnings("boxing")
    private void handleSubMenu(BookMenu topLevelMenu,
                               EditorGroup editorGroup,
                               EditorService editorSvc,
                               final boolean isQuiesced,
                               HttpServletRequest request)
    {
        // Checked only when assertions are enabled.
        assert (topLevelMenu != null) : "Null topLevelMenu";
        assert (editorGroup != null) : "Null editorGroupXmlBean";

        
        Editor[] editors = editorGroup.getEditor().toArray(new Editor[0]);
        for (Editor editor : editors) {

            final String landingDefLabel = editor.getLandingDefLabel();
            
            if (DEBUG.ON) {
                DEBUG.out("editor-group: "
						+ editorGroup.getName() + " checking access for the editor: "
						+ editor.getName() + " for the landing page: "
						+ landingDefLabel);
		}

            final String editorName = editor.getName();

            try
            {
                // An editor whose landing label fails this check is logged and skipped, whatever
                // the user's access.
                if (!Utilities.isLandingPage(landingDefLabel)) {
                    // Emit error message, and bypass this editor cause it don't have a proper landing page
                    PortalAdminToolsLogger.landingDefLabelNamingConventionViolation(landingDefLabel);
                }
                else if (hasMenuAccess(editorName, isQuiesced)) {
                	
                	if (DEBUG.ON) {
                	DEBUG.out("editor: "
							+ editor.getName() + " ALLOW access to the landing page: "
							+ landingDefLabel);
                	}
                	
                    // The tree mode is computed only after access is granted. An editor without
                    // one gets no page entry.
                    String defaultTreeMode = getDefaultTreeModeForEditor(editor);
                    if (defaultTreeMode != null) {

                        String editorTitle = editorSvc.getEditorTitle(editor.getName(), request);
                        PageMenu pageMenu = new PageMenu(editorTitle, landingDefLabel);
                        PageURL url = PageURL.createPageURL((HttpServletRequest) pageContext.getRequest(),
                                                            (HttpServletResponse) pageContext.getResponse());
                        url.setPageLabel(landingDefLabel);
                        url.addParameter("TREE_MODE", defaultTreeMode);

                        pageMenu.setEditorName(editor.getName());
                        pageMenu.setUrl(url.toString());
                        topLevelMenu.addPage(pageMenu);
                    }
                    else {
                        if (DEBUG.ON) {
                            DEBUG.out("#!#! Skipping editor " + editorName + " because it has no default tree mode");
                        }
                    }
                } else {
                	
                	if (DEBUG.ON) {
                		DEBUG.out("editor: "
							+ editor.getName() + " DENY access to the landing page: "
							+ landingDefLabel);
                	}
                	
                }

            } catch (PolicyRefException e) {
                // A policy failure skips only this editor; the loop goes on with the rest.
                PortalAdminToolsLogger.policyRefExceptionPruningMenu(e);
                // No other action required
            }

        }
    }

    /**
     * Determine if the current requester has access to the menu item that will take you to the indicated editor name.
     * 
     * @param isQuiesced
     *            indicates if the system is in quiesce. This is part of the decision making process about which menu items to display.
     * @return true, if such access is allowed; false, if the access should be denied.
     * @throws PolicyRefException
     *             - thrown while checking the delegation policies.
     */
    private boolean hasMenuAccess(String editorName, boolean isQuiesced) throws PolicyRefException
    {
        assert (editorName != null) : "Null editorName";
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        P13nContextHandler handler = DelegationUtility.getP13nContextHandler(request);
        boolean returnVal = false;

        // Site Administrators
        if (DelegationUtility.isAdminRole(request)) {
            // Site administrators see every editor, including those hidden during quiescence,
            // because this branch comes first and ignores isQuiesced.
            returnVal = true;
        }

        // Root service administrators: only site administrators
        else if (editorName.equals("svcAdminEditor")) {
            // Always false here, since administrators matched above. This editor is therefore
            // denied to everyone else, including root delegated administrators. Moving this branch
            // below the root-DA check would grant them access.
            if (DelegationUtility.isAdminRole(request)) {
                returnVal = true;
            }
        }

        // Root delegated administrators
        else if (DelegationUtility.isRootDARole(request)) {
            // Root delegated administrators get every remaining editor, regardless of quiescence.
            returnVal = true;
        }

        // Content Manager
        else if (editorName.equals("cmEditor")) {
            // A policy on any one of the four roots is enough. This editor is not hidden during
            // quiescence.
            if (DelegationService.isAdminPolicyOnResourceRoot("content", handler) ||
                DelegationService.isAdminPolicyOnResourceRoot("repository", handler) ||
                DelegationService.isAdminPolicyOnResourceRoot("type", handler) ||
                DelegationService.isAdminPolicyOnResourceRoot("workflow", handler)) {
                returnVal = true;
            }
        }

        // Portal
        else if (editorName.equals("portalEditor")) {
            // Editors guarded by !isQuiesced short-circuit, so no policy is consulted while
            // quiesced.
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("portalTopLevelNode", handler);
        }

        // Users
        else if (editorName.equals("userEditor")) {
            // Users and groups are both decided by the "everyone" root and stay visible during
            // quiescence.
            returnVal = DelegationService.isAdminPolicyOnResourceRoot("everyone", handler);
        }

        // Groups
        else if (editorName.equals("groupEditor")) {
            returnVal = DelegationService.isAdminPolicyOnResourceRoot("everyone", handler);
        }

        // Providers
        else if (editorName.equals("providersEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("providers", handler);
        }

        // Delegated administration
        else if (editorName.equals("daEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("PortalSystemDelegator", handler);
        }

        // -------------- start p13n stuff ------------------

        // Visitor Entitlement Manager
        else if (editorName.equals("ventEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("Visitor Roles", handler);
        }

        // Campaign
        else if (editorName.equals("campaignEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("campaignTopLevelNodeId", handler);
        }

        // Placeholder
        else if (editorName.equals("placeholderEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("placeholderTopLevelNodeId", handler);
        }

        // Segments
        else if (editorName.equals("segmentEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("segmentsTopLevelNodeId", handler);
        }

        // Content selector
        else if (editorName.equals("contentSelectorEditor")) {
            returnVal = !isQuiesced && DelegationService.isAdminPolicyOnResourceRoot("selectorTopLevelNodeId", handler);
        }

        // -------------- end p13n stuff ------------------

        return returnVal;
    }

    /**
     * Generate a treeMode parameter value for the URL that will be navigated to for an editor menu item. Selects the mode of the tree builder
     * marked as default, or else the mode of the first tree builder of the Editor.
     * 
     * @param editor
     * @return the default tree mode, or null if the editor has no tree builders
     */
    private String getDefaultTreeModeForEditor(Editor editor)
    {
    	// A null editor yields null, like an editor with no tree builders.
    	if ( null == editor )
    		return null;
        String defaultTreeMode = null;
        TreeBuilder[] treeBuilders = editor.getTreeBuilder().toArray(new TreeBuilder[0]);
        // The default flag is consulted only with two or more builders. A lone builder's mode is
        // used as is. Builders [a, b default="TRUE"] give b; [a, b] with none flagged give a.
        if (treeBuilders.length > 1) {
            for (TreeBuilder treeBuilder : treeBuilders) {
                if ( null != treeBuilder.getDefault() &&
                        treeBuilder.getDefault().equalsIgnoreCase("true")
                    ) {
                    defaultTreeMode = treeBuilder.getMode();
                    break;
                }
            }
        }
        // Falls back to the first builder when none is flagged. With zero builders the result
        // stays null.
        if (defaultTreeMode == null && treeBuilders.length >= 1) {
            defaultTreeMode = treeBuilders[0].getMode();
        }
        return defaultTreeMode;
    }

    /**
     * @return the path of the JSP included to render the menu
     */
    public String getUi()
    {
        return this.ui;
    }

    public void setUi(String ui)
    {
        this.ui = ui;
    }

}
