/*
 * Identifies the themes collection resource. It holds a ThemesIDBuilder, either parsed from a URN
 * or passed in, and adds no path tags of its own.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The Themes resource id.
 */
public final class ThemesID
  extends TaggedResourceID
{
  private static final long serialVersionUID = 1;
  
  public ThemesID(String resourceURN)
  {
    this(new ThemesIDBuilder().parseResourceURN(resourceURN));
  }

  public ThemesID(ThemesIDBuilder builder)
  {
    super(builder);
  }
  
  /**
   * The cast holds because both constructors give the superclass a ThemesIDBuilder.
   */
  protected ThemesIDBuilder getResourceIDBuilder()
  {
    ThemesIDBuilder builder =
    	(ThemesIDBuilder)super.getResourceIDBuilder();
    
    return(builder);
  }
  
  protected void setResourcePathTags
    (boolean canonicalResourceURN, TagMap tags)
  {
    super.setResourcePathTags(canonicalResourceURN, tags);
  }
}
