/*
 * Shows the folder node that groups authentication providers in the tools tree. Either constructor
 * hands its ID or facade to the base element and then runs init, which points the node at the
 * browse page, sets folder icons and alt and title text, and marks it expanded. Unlike the single
 * provider element, its label and node ID do not depend on the resource.
 */
package com.bea.portal.tools.ui.security.authentication.provider;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.jsptools.usermgmt.securityproviders.SecurityProvidersTreeBuilder;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersID;

/**
 * The TreeElement for AuthenticationProviders resources
 */

public final class AuthenticationProvidersTreeElement
    extends ToolsTreeElement {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * Factory for this element
   */
  public static final class Factory
    extends DefaultToolsTreeElementFactory<AuthenticationProvidersTreeElement> {
    /**
     * Create the factory
     */
    public Factory() {
      super(AuthenticationProvidersTreeElement.class);
    }
  }

  /**
   * Create a new element
   *
   * @param resource The resource
   */
  public AuthenticationProvidersTreeElement(final AuthenticationProvidersID resource) {
    super(resource);
    init();
  }

  /**
   * Create a new element
   *
   * @param resource The resource
   */
  public AuthenticationProvidersTreeElement(final AuthenticationProvidersFacade resource) {
    super(resource);
    init();
  }

  /**
   * Init this ToolsTreeElement
   */
  private void init() {
    setEditorPage("BrowseAuthenticationProviders");
    setLafImageName("wlp-folder-authprov-16.gif");
    addMetaData("lgIconUrl", "wlp-folder-authprov-24.gif");
    String altText = getMessage("authProvidersNodeType", SecurityProvidersTreeBuilder.class);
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
    // The label is a localized message looked up against the security providers tree builder
    // class, not a value taken from the resource.
    return getMessage("authentication.provider.name", SecurityProvidersTreeBuilder.class);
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
    // A fixed node ID, so every instance of this folder node gets the same ID whatever resource it
    // wraps.
    return "atnProviderId";
  }
}
