/*
 * Builds ThemesID values for the themes resource type and sets no tags. parseResourceURN returns
 * the builder, so a ThemesID constructor can parse and wrap in one expression.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Builder for ThemesID.
 */
public final class ThemesIDBuilder
  extends TaggedResourceIDBuilder<ThemesID>
{
  private static final long serialVersionUID = 1;
  
  public ThemesIDBuilder()
  {
    super(ThemesResourceType.getThemesResourceType());
  }

  public ThemesIDBuilder parseResourceURN(final String resourceURN)
  {
    super.parseResourceURN(resourceURN);
    return(this);
  }
  
  public ThemesID createResourceID()
  {
	return new ThemesID(this);
  }
}
