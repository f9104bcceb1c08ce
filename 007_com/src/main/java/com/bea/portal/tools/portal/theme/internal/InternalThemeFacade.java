/*
 * Package-private theme facade that answers each query from the ThemeID it was built with. getId
 * unwraps the theme definition id to an Integer, and returns null when the ID carries none.
 * Example: an ID tagged 5 gives 5.
 */
package com.bea.portal.tools.portal.theme.internal;

import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.portal.tools.portal.theme.ThemeFacade;
import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalThemeFacade
  extends ResourceFacadeBase<ThemeID>
  implements ThemeFacade
{
  private static final long serialVersionUID = 1;
  
  InternalThemeFacade(ThemeID themeID)
  {
    super(themeID);
  }

  public Integer getId()
  {
	ThemeID themeID = (resourceID);
	ThemeDefinitionId themeId = themeID.getThemeDefinitionId();
	return (themeId != null) ? themeId.getId() : null;
  }

  public ThemeDefinitionId getThemeDefinitionId()
  {
	ThemeID themeID = (resourceID);
	return themeID.getThemeDefinitionId();
  }
}
