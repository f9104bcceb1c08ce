package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.util.Locale;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control interface for managing localization locales and resources
 * 
 * 
 */
@ControlInterface
public interface LocalizationControl
{

    /**
     * @param localeId id of the locale
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @return java locale for an id of locale.
     * @throws ToolsException
     */
    Locale getLocale(LocalizationLocaleId localeId, ResourceContext context) throws ToolsException;

    /**
     * @param pageSize specifies size of the paged result
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @return all the locales available for the portal
     * @throws ToolsException
     */
    SortableFilterablePagedResult<LocalizationLocale> getLocalizationLocales(int pageSize, ResourceContext context) throws ToolsException;

    /**
     * @param localizationIntersectionId id of the local embedded in the intersection
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @return the localization resources of the intersection
     * @throws ToolsException
     */
    LocalizationResource[] getLocalizationResources(LocalizationIntersectionId localizationIntersectionId, ResourceContext context) throws ToolsException;

    /**
     * @param pageSize specifies size of the paged result
     * @param localizationIntersectionId id of the local embedded in the intersection
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @return the localization resources of the intersection as a paged result
     * @throws ToolsException
     */
    SortableFilterablePagedResult<LocalizationResource> getLocalizationResources(int pageSize, LocalizationIntersectionId localizationIntersectionId, ResourceContext context) throws ToolsException;

    /**
     * @param localizationIntersectionId
     * @param locale
     * @param title
     * @param description description of the localization resource
     * @param type
     * @param appName
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @throws ToolsException
     */
    void addLocalizationResource(LocalizationIntersectionId localizationIntersectionId, Locale locale, String title, String description, String type, String appName, ResourceContext context) throws ToolsException, MissingDataException, ObjectNotFoundException;

    /**
     * @param localizationIntersectionId
     * @param locale
     * @param title
     * @param description description of the localization resource
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @throws ToolsException
     */
    void updateLocalizationResource(LocalizationIntersectionId localizationIntersectionId, Locale locale, String title, String description, ResourceContext context) throws ToolsException, MissingDataException, ObjectNotFoundException;

    /**
     * @param localizationResource
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @throws ToolsException
     */
    void updateLocalizationResource(LocalizationResource localizationResource, ResourceContext context) throws ToolsException, MissingDataException, ObjectNotFoundException;

    /**
     * @param localizationLocaleId id of the localizationLocale
     * @param localizationIntersectionId id of the intersection
     * @param context resourcecontext that has key values to select the particular portal webapp
     * @throws ToolsException
     */
    void deleteLocalizationResource(LocalizationLocaleId localizationLocaleId, LocalizationIntersectionId localizationIntersectionId, ResourceContext context) throws ToolsException, ObjectNotFoundException;
}
