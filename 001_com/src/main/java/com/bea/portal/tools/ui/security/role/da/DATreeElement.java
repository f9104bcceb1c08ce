/*
 * Shows a single DA role as a tree node. Both constructors pass the role ID or facade to the base
 * element and then set the editor page. getLabel and getNodeId read the role facade back through
 * getResource on every call, and the Factory lets the framework build the element by class.
 */
package com.bea.portal.tools.ui.security.role.da;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.security.role.da.DARoleFacade;
import com.bea.portal.tools.security.role.da.DARoleID;
import com.bea.portal.tools.util.StringUtilities;

/**
 * DA Tree element object
 */
public final class DATreeElement extends ToolsTreeElement {

	private static final long serialVersionUID = 1L;

	public DATreeElement(DARoleID daRoleID) {
		super(daRoleID);
		init();
	}

	public DATreeElement(DARoleFacade daRole) {
		super(daRole);
		init();
	}

	private void init() {
		setEditorPage("daEditorBook");
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getLabel()
	 */
	public String getLabel() {
		DARoleFacade daRoleFacade = getResource(DARoleFacade.class);
		String label = daRoleFacade.getTitle();
		// Falls back to the role name when the title is null or empty; for example, an empty title
		// with role name Admin yields the label Admin.
		if (StringUtilities.isNullOrEmpty(label))
			label = getNodeId();
		return label;
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getNodeId()
	 */
	public String getNodeId() {
		DARoleFacade daRoleFacade = getResource(DARoleFacade.class);
		return daRoleFacade.getRoleName();
	}

	/**
	 * Factory for <code>DATreeElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeElementFactory<DATreeElement> {
		public Factory() {
			super(DATreeElement.class);
		}
	}
}
