/*
 * Builds the root node of the security providers tree. Each constructor hands its provider ID or
 * facade to the base root element, then init sets the editor page, icons, the localized alt and
 * title text and the expanded state. The tree framework then reads getLabel and getNodeId, and the
 * nested Factory lets that framework create this element by class.
 */
package com.bea.portal.tools.ui.security.provider;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder;
import com.bea.portal.tools.security.provider.SecurityProvidersFacade;
import com.bea.portal.tools.security.provider.SecurityProvidersID;

@ResourceBundlePath(bundlePath="com.bea.jsptools.ugm.securityProviders.SecurityProvidersTreeBuilder")
public final class SecurityProvidersTreeRootElement extends ToolsTreeRootElement {

	private static final long serialVersionUID = 1L;

	public SecurityProvidersTreeRootElement(SecurityProvidersID securityProvidersID) {
		super(securityProvidersID);
		init();
	}

	public SecurityProvidersTreeRootElement(SecurityProvidersFacade securityProviders) {
		super(securityProviders);
		init();
	}

	private void init() {
		setEditorPage("BrowseSecurityProviders");
		setLabel("wlp-folder-provider-16.gif");
		addMetaData("lgIconUrl", "wlp-folder-provider-24.gif");
		// The node-type text is looked up once and stored under both alt and title, so the two
		// attributes always carry the same localized string.
		String altText = getMessage("securityProvidersNodeType", SecurityProvidersTreeBuilder.class);
		addMetaData("alt", altText);
		addMetaData("title", altText);
		setExpanded(true);

		// Set the laf image name.
		setLafImageName("wlp-folder-provider-16.gif");
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeRootElement#getLabel()
	 */
	public String getLabel() {
		// The label is looked up in the message bundle on each call instead of coming from the
		// provider data.
		return getMessage("security.providers.name", SecurityProvidersTreeBuilder.class);
	}

	/**
	 * @see com.bea.jsptools.patterns.tree.ToolsTreeRootElement#getNodeId()
	 */
	public String getNodeId() {
		// The ID is fixed, so this root node reports the same ID whichever constructor built it.
		return "providers";
	}

	/**
	 * Factory for <code>SecurityProvidersTreeRootElement</code> objects
	 */
	public static final class Factory extends DefaultToolsTreeRootElementFactory<SecurityProvidersTreeRootElement> {
		public Factory() {
			super(SecurityProvidersTreeRootElement.class);
		}
	}
}
