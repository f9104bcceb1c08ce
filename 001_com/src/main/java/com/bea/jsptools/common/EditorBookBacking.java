package com.bea.jsptools.common;

import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.util.ThrowableUtilities;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Book backing that switches to the landing page of the selected editor.
 */
public class EditorBookBacking extends AbstractJspBacking {
	private static final long serialVersionUID = 1L;
private static final Debug DEBUG = Debug.getInstance(EditorBookBacking.class);
  //
  // NETUIBacking methods
  //
  // handlePostbackData returns false unless it calls BookBackingContext.setupPageChangeEvent
  public boolean handlePostbackData(HttpServletRequest request, HttpServletResponse response) {
    boolean doingChange = false;
    // if not a refresh/deeplink
    String requestEditorName = request.getParameter("editorName");
    // An explicit editorName parameter (refresh or deep link) leaves the page unchanged. A
    // whitespace-only value counts as absent.
    if (requestEditorName == null || requestEditorName.trim().length() == 0) {
      // if not a TreeDef node select
      TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request, false);
      if (DEBUG.ON) {
        DEBUG.out("tsBean = " + tsBean);
        DEBUG.out("tsBean.isNull() = " + ((tsBean == null) ? "null" : String.valueOf(tsBean.isNull())));
        DEBUG.out("request.getParameter(editorName) = " + request.getParameter("editorName"));
      }
      // The selected editor's landing page is used only when no tree node selection is active.
      if (tsBean == null || tsBean.isNull()) {
        // check if a editor is selected
        String editorName = Utilities.getSelectedEditorName(request);
        if (DEBUG.ON) {
          DEBUG.out("editorName = " + editorName);
        }
        if (editorName != null) {
          // get the Editor's landing page
          Editor editor = null;
          try {
             editor = EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditor(editorName);
          } catch (EditorServiceException e) {
            // Lookup failures are ignored. Without an editor no page change happens and the method
            // returns false.
            ThrowableUtilities.ignored(e);
          }
          if (editor != null) {
            String landingDef = editor.getLandingDefLabel();
            if (DEBUG.ON) {
              DEBUG.out("landingDef = " + landingDef);
            }
            // if a landing page is defined and a book context exists
            BookBackingContext bookContext = BookBackingContext.getBookBackingContext(request);
            // Both a landing definition label and a book context are required. Without either, no
            // page change event is set up.
            if (landingDef != null && bookContext != null) {
              if (DEBUG.ON) DEBUG.out("changing page to landing page def " + landingDef);
              // change the page
              bookContext.setupPageChangeEvent(landingDef);
              doingChange = true;
            }
          }
        }
      }
    }
    return doingChange;
  }
}
