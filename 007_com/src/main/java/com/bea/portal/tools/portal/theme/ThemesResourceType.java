/*
 * Defines the themes collection resource type by the "::portal:themes" namespace. It carries
 * visitor and DA entitlement annotations with the same two capability keys as the single-theme
 * type.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Themes Resource Type.
 */
@VisitorResource
@DAResource(@DAResource.EntitlementClass(
		description = "These are the DA capabilities for the Portal Themes",
		capabilities = {
			@DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
			@DAResource.Capability(name = "Use Definition", key = "use.definition.key")
		}
))
public final class ThemesResourceType
    extends ResourceType
{
  private static final long serialVersionUID = 1;

  /** URI namespace for this type of resource. */
  public static final String NAMESPACE_URI = "::portal:themes";
  
  // Single shared instance behind the private constructor. ThemesTaxonomyService tests a resource
  // ID's type with equals against it, and the themes builder and manager get it here too.
  private static final ThemesResourceType defaultThemesResourceType = new ThemesResourceType();
  
  public static ThemesResourceType getThemesResourceType()
  {
    return(defaultThemesResourceType);
  }
  
  private ThemesResourceType()
  {
    super(NAMESPACE_URI);
  }
}
