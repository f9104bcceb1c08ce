/*
 * Builds ThemeID values for the theme resource type and stores the theme definition id as an
 * Integer under the "id" tag. The int id accessors and the ThemeDefinitionId accessors read and
 * write that one tag, so a change through either is seen by both. Setters return this for
 * chaining, and createResourceID wraps the builder in a new ThemeID.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Builder for ThemeID.
 */
public final class ThemeIDBuilder
  extends TaggedResourceIDBuilder<ThemeID>
{
  private static final long serialVersionUID = 1;
  
  public ThemeIDBuilder()
  {
    super(ThemeResourceType.getThemeResourceType());
  }

  public ThemeIDBuilder parseResourceURN(final String resourceURN)
  {
    super.parseResourceURN(resourceURN);
    return(this);
  }
  
  public int getId()
  {
    return (Integer) getTagValue("id", Integer.class);
  }  
  
  public ThemeIDBuilder setId
  	(final Integer id)
  {
    setTagValue("id", id);
	return(this);
  }
  
  public ThemeDefinitionId getThemeDefinitionId()
  {
	Integer id = (Integer) getTagValue("id", Integer.class);
    // Example: a tag value of 7 gives new ThemeDefinitionId(7), and an unset tag gives null.
    return ((id == null) ? null : new ThemeDefinitionId(id.intValue()));
  }

  public ThemeIDBuilder setThemeDefinitionId
    (final ThemeDefinitionId themeDefinitionId)
  {
	// A null definition id stores null in the "id" tag.
	Integer id = ((themeDefinitionId == null) ? null : themeDefinitionId.getId());
    setId(id);
    return(this);
  }
  
  public ThemeID createResourceID()
  {
    return new ThemeID(this);
  }
}
