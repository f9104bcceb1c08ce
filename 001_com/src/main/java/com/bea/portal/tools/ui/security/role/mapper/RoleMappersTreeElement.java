/*
 * Builds the folder node that groups role mappers. init sets the browse page, the folder icons,
 * one localized text for alt and title, and the expanded state. The label and node ID do not
 * depend on the mappers facade passed in, and the Factory lets the tree framework create the node
 * by class.
 */
package com.bea.portal.tools.ui.security.role.mapper;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder;
import com.bea.portal.tools.security.role.mapper.RoleMappersFacade;
import com.bea.portal.tools.security.role.mapper.RoleMappersID;

public final class RoleMappersTreeElement extends ToolsTreeElement  {

	private static final long serialVersionUID = 1L;

	public RoleMappersTreeElement(RoleMappersID roleMapperID) {
		super(roleMapperID);
		init();
	}
	
	public RoleMappersTreeElement(RoleMappersFacade roleMapper) {
		super(roleMapper);
		init();
	}

	private void init() {
		setEditorPage("BrowseRoleMappers");
		
		// Set the laf image name.
		setLafImageName("wlp-folder-rolemapper-16.gif");

		// Set the other icons
		addMetaData("lgIconUrl", "wlp-folder-rolemapper-24.gif");
		String altText = getMessage("roleMappersNodeType", SecurityProvidersTreeBuilder.class);
		addMetaData("alt", altText);
		addMetaData("title", altText);
		setExpanded(true);
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getLabel()
	 */
	public String getLabel() {
		// The label is taken from the message bundle on each call, not from the facade.
		return getMessage("role.mapper.name", SecurityProvidersTreeBuilder.class);
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getNodeId()
	 */
	public String getNodeId() {
		// The node ID is fixed, so every instance of this folder node reports the same ID.
		return "roleMapperId";
	}
	
	/**
	 * Factory for <code>RoleMappersTreeElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeElementFactory<RoleMappersTreeElement> {
		public Factory() {
			super(RoleMappersTreeElement.class);
		}
	}
}
