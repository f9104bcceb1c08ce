package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The facade interface for ThemesFacade.
 */
public interface ThemesFacade extends ResourceFacade<ThemesID>
{
}
