/*
 * Chooses which page of a tree book to show. It looks up the selected editor's tree builder
 * definitions for a given tree mode and checks that the page the matching definition names exists
 * in the book. The editor comes from the EditorService for the session's servlet context. A lookup
 * failure is swallowed and treated as a missing editor, which is logged.
 */
package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.portal.tools.util.ThrowableUtilities;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public class TreeBookBacking extends AbstractJspBacking {

    private static final long serialVersionUID = 1L;

    /**
     * Finds the tree page label configured for the given tree mode of the
     * selected editor, if that page exists in the book.
     * 
     * @param treeMode
     * @param treeBookBackingCtxt
     * @param request
     * @return the page label, or null if none is found
     */
    protected String getPageToShow(String treeMode,
            BookBackingContext treeBookBackingCtxt,
            HttpServletRequest request) {
        String pageToShow = null;
        String selectedEditorName = Utilities.getSelectedEditorName(request);
        Editor editor = null;
        try {
            // An EditorServiceException leaves editor null, which falls through to the logging
            // branch below.
            editor = EditorService.Factory.getInstance(
                    request.getSession().getServletContext()).getEditor(
                            selectedEditorName);
        } catch (EditorServiceException e) {
            ThrowableUtilities.ignored(e);
        }
        if (editor != null) {
            com.bea.jsptools.patterns.editor.TreeBuilder[] treeBuilders = editor
            .getTreeBuilder()
            .toArray(
                    new com.bea.jsptools.patterns.editor.TreeBuilder[0]);

            for (com.bea.jsptools.patterns.editor.TreeBuilder treeBuilder : treeBuilders) {
                // Only the first builder whose mode equals treeMode is considered. The search
                // stops there and returns null when that builder names no page or names a page
                // missing from the book. treeMode must be non-null, or this equals call throws.
                if (treeMode.equals(treeBuilder.getMode())) {
                    if (null != treeBuilder.getTreePageLabel()) {
                        String treePageLabel = treeBuilder.getTreePageLabel();
                        // The label is matched against page definition labels in the book. For
                        // example, a builder naming treePage yields treePage only if the book
                        // holds a page defined with that label.
                        PageBackingContext pageContext = treeBookBackingCtxt
                        .getPageBackingContextByDefinitionLabel(treePageLabel);
                        if (pageContext != null) {
                            pageToShow = treePageLabel;
                            return pageToShow;
                        }
                    }
                    return pageToShow;
                }
            }
            return pageToShow;
        } else {
            PortalAdminToolsLogger
            .editorXMLBeanNotFound(selectedEditorName);
            return pageToShow;
        }
    }
}
