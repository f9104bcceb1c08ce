/*
 * Identifies one theme resource. A ThemeID wraps a ThemeIDBuilder, which is either parsed from a
 * URN string or passed in directly. The theme's id is read back from that builder's "id" tag.
 * setResourcePathTags adds the same value as an "id" path tag.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The Theme resource id.
 */
public final class ThemeID
  extends TaggedResourceID
{
  private static final long serialVersionUID = 1;
  
  public ThemeID(String resourceURN)
  {
    this(new ThemeIDBuilder().parseResourceURN(resourceURN));
  }

  public ThemeID(ThemeIDBuilder builder)
  {
    super(builder);
  }
  
  /**
   * The cast holds because both constructors give the superclass a ThemeIDBuilder.
   */
  protected ThemeIDBuilder getResourceIDBuilder()
  {
    ThemeIDBuilder builder =
    	(ThemeIDBuilder)super.getResourceIDBuilder();
    
    return(builder);
  }
  
  protected void setResourcePathTags
    (boolean canonicalResourceURN, TagMap tags)
  {
    super.setResourcePathTags(canonicalResourceURN, tags);
    
    // Set the id tag.
    ThemeDefinitionId themeDefinitionId = getThemeDefinitionId();
    // Example: a definition id of 42 becomes the tag value "42", and an absent definition id
    // becomes a null tag value.
    String id = ((themeDefinitionId == null) ? null : String.valueOf(themeDefinitionId.getId()));
    tags.setTag("id", id);
  }
  
  public int getId() {
	ThemeIDBuilder builder = getResourceIDBuilder();
    int id = builder.getId();
    
    return(id);
  }
  
  public ThemeDefinitionId getThemeDefinitionId()
  {
    ThemeIDBuilder builder = getResourceIDBuilder();
    return builder.getThemeDefinitionId();
  }
}
