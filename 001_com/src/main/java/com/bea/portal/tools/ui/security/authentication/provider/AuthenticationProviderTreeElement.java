/*
 * Shows one authentication provider as a node in the tools tree. Both constructors pass the ID or
 * facade to the base element and then run init, which sets the editor page, small and large icons,
 * alt and title text and the expanded flag. The label and node ID are read from the provider
 * facade on each call.
 */
package com.bea.portal.tools.ui.security.authentication.provider;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderID;

/**
 * The TreeElement for AuthenticationProvider resources
 */
public final class AuthenticationProviderTreeElement
  extends ToolsTreeElement {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * Factory for this element
   */
  public static final class Factory
    extends DefaultToolsTreeElementFactory<AuthenticationProviderTreeElement> {
    /**
     * Create the factory
     */
    public Factory() {
      super(AuthenticationProviderTreeElement.class);
    }
  }

  /**
   * Create a new element
   *
   * @param resource The resource
   */
  public AuthenticationProviderTreeElement(final AuthenticationProviderID resource) {
    super(resource);
    init();
  }

  /**
   * Create a new element
   *
   * @param resource The resource
   */
  public AuthenticationProviderTreeElement(final AuthenticationProviderFacade resource) {
    super(resource);
    init();
  }

  /**
   * Init this ToolsTreeElement
   */
  private void init() {
    setEditorPage("AuthenticationProviderDetails");
    setLafImageName("wlp-authprov-16.gif");
    addMetaData("lgIconUrl", "wlp-authprov-24.gif");
    // The same localized node-type message, looked up against the security providers tree builder
    // class, serves as both the alt and the title text.
    String altText = getMessage("authProviderNodeType", SecurityProvidersTreeBuilder.class);
    addMetaData("alt",altText);
    addMetaData("title",altText);
    setExpanded(true);
  }

  /**
   * {@inheritDoc}
   *
   * @return {@inheritDoc}
   */
  @SuppressWarnings("javadoc")
  @Override
  public String getLabel() {
    AuthenticationProviderFacade resource = getResource(AuthenticationProviderFacade.class);
    return resource.getName();
  }

  /**
   * {@inheritDoc}
   *
   * @return {@inheritDoc}
   *
   * @see com.bea.jsptools.patterns.tree.ToolsTreeElement#getNodeId()
   */
  @SuppressWarnings("javadoc")
  @Override
  public String getNodeId() {
    AuthenticationProviderFacade resource = getResource(AuthenticationProviderFacade.class);
    String name = resource.getName();
    String version = resource.getVersion();
    // Name and version are joined with no separator, so a provider named X with version 2 gets the
    // node ID X2.
    return name + version;
  }
}
