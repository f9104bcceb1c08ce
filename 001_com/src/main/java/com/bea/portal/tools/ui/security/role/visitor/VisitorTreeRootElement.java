/*
 * Builds the root node of the visitor role tree. Each constructor passes the roles ID or facade to
 * the base root element, and init sets the root editor page, one localized text for alt and title,
 * and the expanded state. The label and node ID do not read the roles facade: the label comes from
 * the message bundle for the current request and the ID is fixed.
 */
package com.bea.portal.tools.ui.security.role.visitor;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.portal.tools.security.role.visitor.VisitorRolesFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRolesID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath="com.bea.jsptools.vent.VentTreeBuilder")
public final class VisitorTreeRootElement extends ToolsTreeRootElement {

	private static final long serialVersionUID = 1L;

	public VisitorTreeRootElement(VisitorRolesID visitorRolesID) {
		super(visitorRolesID);
		init();
	}
	
	public VisitorTreeRootElement(VisitorRolesFacade visitorRoles) {
		super(visitorRoles);
		init();
	}

    private void init() {
        HttpServletRequest request = HttpContext.getRequest();
         
        setEditorPage("ventEditorRootBook");
        
        // Messages here are resolved against this class, which carries the bundle path annotation,
        // rather than against the tree builder class that the single visitor element uses.
        String altText = ToolsFrameworkUtilities.getMessage("roleListNodeType", request, VisitorTreeRootElement.class);
        addMetaData("alt", altText);
        addMetaData("title", altText);
        setExpanded(true);
    }

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeRootElement#getLabel()
	 */
	public String getLabel() {
        HttpServletRequest request = HttpContext.getRequest();
		// The request is fetched again on each call, so the label uses whatever request
		// HttpContext returns at that moment.
		return ToolsFrameworkUtilities.getMessage("root.node.name", request, VisitorTreeRootElement.class);
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeRootElement#getNodeId()
	 */
	public String getNodeId() {
		// The ID is fixed and contains a space, and every instance shares it.
		return "Visitor Roles";
	}
	
	/**
	 * Factory for <code>VisitorTreeRootElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeRootElementFactory<VisitorTreeRootElement> {
		public Factory() {
			super(VisitorTreeRootElement.class);
		}
	}
}
