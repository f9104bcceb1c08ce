/*
 * Builds a breadcrumb naming the selected editor's group and then the editor, in two forms: plain
 * text for a window title and HTML markup for a page. Both forms go through computeBreadCrumb,
 * which differs between them only in the separator. It looks up the titles through the
 * EditorService bound to the servlet context, using the current request.
 */
package com.bea.portal.tools.patterns.breadCrumb;

import com.bea.jsptools.patterns.editor.EditorGroup;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.html.HtmlUtilities;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class BreadCrumbService implements Serializable {
	
	private static final long					serialVersionUID	= 1L;

	public String getWindowTitle(ServletContext servletContext,HttpServletRequest request) throws EditorServiceException {
		String windowTitle = computeBreadCrumb(servletContext,request," :: ");
		windowTitle = HtmlUtilities.parseHtmlEntities(windowTitle, null).toString();
		return windowTitle;
	}
	public String getMarkup(ServletContext servletContext,HttpServletRequest request)  throws EditorServiceException {		
		// The separator renders in HTML as a non-breaking space, a greater-than sign and another
		// non-breaking space.
		return computeBreadCrumb(servletContext,request,"&nbsp;&gt;&nbsp;");
	}
	private String computeBreadCrumb(ServletContext servletContext,HttpServletRequest request,String separator) throws EditorServiceException {
		String selectedEditor = Utilities.getSelectedEditorName(request);
		final String breadCrumb;

		// With no editor selected, the crumb is the empty string, not null.
		if (selectedEditor == null) {
			breadCrumb = "";
		} else {
			EditorService editorSvc = EditorService.Factory.getInstance(servletContext);
			EditorGroup selectedEditorGroupXmlBean = editorSvc.getEditorGroupForEditor(selectedEditor);
			String selectedEditorGroupTitle = editorSvc.getEditorGroupTitle(selectedEditorGroupXmlBean.getName(),request);
			String selectedEditorTitle = editorSvc.getEditorTitle(selectedEditor,request);
			
			// The crumb starts with a separator, so with separator " :: ", group title Users and
			// editor title Roles the result is " :: Users :: Roles".
			StringBuilder crumbBuilder = new StringBuilder(separator);
			crumbBuilder.append(selectedEditorGroupTitle);
			crumbBuilder.append(separator);
			crumbBuilder.append(selectedEditorTitle);

			breadCrumb = crumbBuilder.toString();
		}

		return breadCrumb;
	}
	
	
}
