/*
 * Defines the theme resource type by the "::portal:theme" namespace. It carries visitor and DA
 * entitlement annotations that declare two capabilities, "Can Manage" and "Use Definition".
 */
package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Theme Resource Type.
 */
@VisitorResource
@DAResource(@DAResource.EntitlementClass(
		description = "These are the DA capabilities for a Portal Theme",
		capabilities = {
			@DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
			@DAResource.Capability(name = "Use Definition", key = "use.definition.key")
		}
))
public final class ThemeResourceType
    extends ResourceType
{
  private static final long serialVersionUID = 1;

  /** URI namespace for this type of resource. */
  public static final String NAMESPACE_URI = "::portal:theme";
  
  // Built once when the class loads. The constructor is private, so every caller of
  // getThemeResourceType gets this same instance. ThemeIDBuilder and InternalThemeManager both get
  // it here.
  private static final ThemeResourceType defaultThemeResourceType = new ThemeResourceType();
  
  public static ThemeResourceType getThemeResourceType()
  {
    return(defaultThemeResourceType);
  }
  
  private ThemeResourceType()
  {
    super(NAMESPACE_URI);
  }
}
