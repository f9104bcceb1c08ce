/*
 * Builds the root node of the DA role tree. It mirrors the single DA element: init sets a root
 * editor page, and the title and role name are read from the role facade through getResource each
 * time a label or ID is asked for.
 */
package com.bea.portal.tools.ui.security.role.da;

import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.portal.tools.security.role.da.DARoleFacade;
import com.bea.portal.tools.security.role.da.DARoleID;

/**
 * Root Tree for DA Roles.
 */
public final class DATreeRootElement extends ToolsTreeRootElement {

	private static final long serialVersionUID = 1L;

	public DATreeRootElement(DARoleID daRoleID) {
		super(daRoleID);
		init();
	}

	public DATreeRootElement(DARoleFacade daRole) {
		super(daRole);
        init();
    }

    private void init() {
        setEditorPage("daEditorRootBook");
    }

    /**
     * @see com.bea.jsptools.patterns.tree.ToolsTreeRootElement#getLabel()
     */
    public  String getLabel() {
        DARoleFacade groupFacade = getResource(DARoleFacade.class);
        // Unlike the single DA element, this applies no fallback, so a null or empty title is
        // returned as it stands.
        return groupFacade.getTitle();
    }

    /**
     * @see com.bea.jsptools.patterns.tree.ToolsTreeRootElement#getNodeId()
     */
    public String getNodeId() {
        DARoleFacade groupFacade = getResource(DARoleFacade.class);
        // The role name serves as the node ID and is fetched again on each call.
        return groupFacade.getRoleName();
    }

	/**
	 * Factory for <code>DATreeRootElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeRootElementFactory<DATreeRootElement> {
		public Factory() {
			super(DATreeRootElement.class);
		}
	}
}
