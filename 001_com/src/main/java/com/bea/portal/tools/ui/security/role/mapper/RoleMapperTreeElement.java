/*
 * Shows one role mapper as a tree node, built from a mapper ID or facade. init sets its editor
 * page, small and large icons, one localized text shared by alt and title, and an expanded state.
 * Its label is the mapper name and its node ID joins the name and version, both read from the
 * facade on each call.
 */
package com.bea.portal.tools.ui.security.role.mapper;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder;
import com.bea.portal.tools.security.role.mapper.RoleMapperFacade;
import com.bea.portal.tools.security.role.mapper.RoleMapperID;

public final class RoleMapperTreeElement extends ToolsTreeElement  {

	private static final long serialVersionUID = 1L;

	public RoleMapperTreeElement(RoleMapperID roleMapperID) {
		super(roleMapperID);
		init();
	}
	
	public RoleMapperTreeElement(RoleMapperFacade roleMapper) {
		super(roleMapper);
		init();
	}

	private void init() {
		setEditorPage("RoleMapperDetails");
		
		// Set the laf image name.
		setLafImageName("wlp-rolemapper-16.gif");

		// Set the other icons
		addMetaData("lgIconUrl", "wlp-rolemapper-24.gif");
		// The message lookup uses SecurityProvidersTreeBuilder as the bundle owner, the same as
		// the providers root and the role mappers folder.
		String altText = getMessage("roleMapperNodeType", SecurityProvidersTreeBuilder.class);
		addMetaData("alt", altText);
		addMetaData("title", altText);
		setExpanded(true);
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getLabel()
	 */
	public String getLabel() {
		RoleMapperFacade roleMapperFacade = getResource(RoleMapperFacade.class);
		return roleMapperFacade.getName();
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getNodeId()
	 */
	public String getNodeId() {
		RoleMapperFacade roleMapperFacade = getResource(RoleMapperFacade.class);
        String name = roleMapperFacade.getName();
        String version = roleMapperFacade.getVersion();
		// Name and version are joined with no separator, so name Mapper with version 1.0 gives
		// Mapper1.0; a null version is appended as the text null.
		return name + version;
	}
	
	/**
	 * Factory for <code>RoleMapperTreeElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeElementFactory<RoleMapperTreeElement> {
		public Factory() {
			super(RoleMapperTreeElement.class);
		}
	}
}
