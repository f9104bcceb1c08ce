/*
 * Read-only view of a theme resource identified by a ThemeID, giving its numeric id and its theme
 * definition id.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The facade interface for ThemeFacade.
 */
public interface ThemeFacade extends ResourceFacade<ThemeID>
{
  Integer getId();
  
  ThemeDefinitionId getThemeDefinitionId();
}
