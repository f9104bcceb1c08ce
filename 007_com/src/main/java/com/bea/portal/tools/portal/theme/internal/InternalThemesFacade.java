/*
 * Package-private facade for the themes collection resource. It adds no state beyond the ThemesID
 * passed to the base class.
 */
package com.bea.portal.tools.portal.theme.internal;

import com.bea.portal.tools.portal.theme.ThemesFacade;
import com.bea.portal.tools.portal.theme.ThemesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalThemesFacade
  extends ResourceFacadeBase<ThemesID>
  implements ThemesFacade
{
  private static final long serialVersionUID = 1;
  
  InternalThemesFacade(ThemesID themesID)
  {
    super(themesID);
  }

}
