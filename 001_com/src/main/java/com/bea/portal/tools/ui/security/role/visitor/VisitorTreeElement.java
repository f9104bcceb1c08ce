/*
 * Shows one visitor role as a tree node. Each constructor passes the role ID or facade to the base
 * element, then init reads the current HTTP request and the role facade. From these it sets the
 * editor page, the large icon, the localized alt and title text and a popup ID tied to the role's
 * web application. getLabel prefers the role title and falls back to the role name from getNodeId,
 * and the Factory lets the tree framework create the element by class.
 */
package com.bea.portal.tools.ui.security.role.visitor;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.jsptools.vent.VentPopupBuilder;
import com.bea.jsptools.vent.VentTreeBuilder;
import com.bea.portal.tools.security.role.visitor.VisitorRoleFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRoleID;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.StringUtilities;

import javax.servlet.http.HttpServletRequest;

/**
 * VisitorTreeElement Tree element object
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.vent.VentTreeBuilder")
public final class VisitorTreeElement extends ToolsTreeElement {

	private static final long serialVersionUID = 1L;

	public VisitorTreeElement(VisitorRoleID visitorRoleID) {
		super(visitorRoleID);
		init();
	}
	
	public VisitorTreeElement(VisitorRoleFacade visitorRole) {
		super(visitorRole);
		init();
	}

    private void init() {
        // The request from HttpContext is used both for the message lookup and for building the
        // popup ID below.
        HttpServletRequest request = HttpContext.getRequest();
        // This runs after the super call, so getResource reads the role given to the constructor;
        // its web application name goes to the popup builder.
        VisitorRoleFacade visitorRole = getResource(VisitorRoleFacade.class);
        String webapp = visitorRole.getWebApplicationName();
        
        setEditorPage("ventEditorBook");
        addMetaData("lgIconUrl", "wlp-vis-role-24.gif");        
        String altText = ToolsFrameworkUtilities.getMessage("roleNodeType", request, VentTreeBuilder.class);
        addMetaData("alt", altText);
        addMetaData("title", altText);

        // The popup ID is set last, from this element, the role's web application and the request.
        setPopupId(VentPopupBuilder.getPopupId(this, webapp, request));
    }

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getLabel()
	 */
	public String getLabel() {		
		VisitorRoleFacade visitorRole = getResource(VisitorRoleFacade.class);
		String label = visitorRole.getTitle();
		// A null or empty title falls back to the role name; for example, role name Anonymous with
		// no title gives the label Anonymous.
		if (StringUtilities.isNullOrEmpty(label))
			label = getNodeId();
		return label;
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getNodeId()
	 */
	public String getNodeId() {
		VisitorRoleFacade visitorRole = getResource(VisitorRoleFacade.class);
		return visitorRole.getRoleName();
	}
	
	/**
	 * Factory for <code>VisitorTreeElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeElementFactory<VisitorTreeElement> {
		public Factory() {
			super(VisitorTreeElement.class);
		}
	}
}
