/*
 * Declares the Beehive control contract for page definitions. It covers listing and fetching
 * pages, fetching page views, creating and deleting pages, changing layout and theme, placing and
 * moving placeables, and locking placeholders. A page is named either by PageDefinitionId or by a
 * definition label plus a web app name. Every call takes a ResourceContext and can fail with
 * ToolsException. Changing calls also declare entitlement, lookup or dependency exceptions, and
 * the lock changes declare entitlement-policy exceptions. Unlike the menu-definition control, this
 * interface extends Serializable.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.io.Serializable;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface PageDefinitionControl extends Serializable
{
   /**
    * Paged search with the same shape as the menu-definition search, but filtered by
    * PageSearchCriteria instead of WebAppSearchCriteria.
    */
   SortableFilterablePagedResult<PageDefinition> getPageDefinitions(int pageSize, PageSearchCriteria criteria, ResourceContext context)
         throws ToolsException;

   /**
    * Looks the page up by id. The overload below identifies it instead by its definition label
    * within a named web app.
    */
   PageDefinition getPageDefinition(PageDefinitionId pageId, ResourceContext context) throws ToolsException;

   PageDefinition getPageDefinition(String definitionLabel, String webAppName, ResourceContext context) throws ToolsException;

   /**
    * Returns a PageView rather than a PageDefinition, and offers the same two ways of naming the
    * page as getPageDefinition.
    */
   PageView getPageView(PageDefinitionId pageId, ResourceContext context) throws ToolsException;

   PageView getPageView(String definitionLabel, String webAppName, ResourceContext context) throws ToolsException;

   /**
    * The caller chooses cascadeDelete; the interface does not define what it covers. It declares
    * ObjectInUseException alongside the lookup and entitlement failures.
    */
   void deletePageDefinition(PageDefinitionId pageId, boolean cascadeDelete, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, ObjectInUseException;

   /**
    * The first two Strings are title and then description.
    */
   PageDefinition createPageDefinition(String title, String description, LayoutDefinitionId layoutId, boolean isPublic,
         String webapp, ResourceContext context) throws NotEntitledException, MissingDataException, ToolsException;

   /**
    * Here the first two Strings are title and then description, and there is an extra isHidden
    * flag. A swapped argument between the two overloads still compiles.
    */
   PageDefinition createPageDefinition(String title, String description, LayoutDefinitionId layoutId, boolean isHidden, boolean isPublic,
         String webapp, ResourceContext context) throws NotEntitledException, MissingDataException, ToolsException;

   /**
    * Takes the new layout id before the page id, the same order the theme updates use.
    */
   void updatePageDefinitionLayout(LayoutDefinitionId layoutId, PageDefinitionId pageId, ResourceContext context) throws ToolsException, NotEntitledException,
         ObjectNotFoundException;

   void updatePageDefinitionTheme(ThemeDefinitionId themeId, PageDefinitionId pageId, ResourceContext context) throws ToolsException, NotEntitledException,
         ObjectNotFoundException;

   /**
    * Same as the overload above, plus the isHidden flag.
    */
   void updatePageDefinitionTheme(ThemeDefinitionId themeId, PageDefinitionId pageId, boolean isHidden, ResourceContext context) throws ToolsException, NotEntitledException,
         ObjectNotFoundException;

   /**
    * Adding takes a PlaceableDefinitionId, while moving and removing take a PlaceableInstanceId.
    * placeholder and position are plain ints that this interface does not constrain.
    */
   void addPlaceableToPageDefinition(PlaceableDefinitionId placeableId, int placeholder, int position, PageDefinitionId pageId, ResourceContext context) throws ToolsException, DuplicateObjectException,
         IllegalDependencyException, NotEntitledException, MissingDataException, ObjectNotFoundException;

   /**
    * The three placeholder-lock methods share the arguments placeholder, pageId and webApp. Setting and
    * removing a lock can also fail with entitlement policy exceptions.
    */
   boolean isPlaceholderLocked(int placeholder, PageDefinitionId pageId, String webApp, ResourceContext context) throws ToolsException;

   /**
    * Declares policy creation and existing-policy exceptions in addition to ToolsException.
    */
   void setPlaceholderLock(int placeholder, PageDefinitionId pageId, String webApp, ResourceContext context) throws ToolsException, PolicyCreateException,
         PolicyExistsException;

   /**
    * The counterpart to setPlaceholderLock, declaring policy removal and policy-not-found
    * exceptions instead.
    */
   void removePlaceholderLock(int placeholder, PageDefinitionId pageId, String webApp, ResourceContext context) throws ToolsException, PolicyRemoveException,
         PolicyNotFoundException;

   /**
    * Takes the same placeholder and position arguments as the add call, but identifies the
    * placeable by instance id, and declares fewer exceptions.
    */
   void movePlaceableInPageDefinition(PlaceableInstanceId placeableId, int placeholder, int position, PageDefinitionId pageId, ResourceContext context) throws ToolsException,
         NotEntitledException, ObjectNotFoundException;

   /**
    * Needs only the instance id and page id; no placeholder or position is given.
    */
   void removePlaceableFromPageDefinition(PlaceableInstanceId placeableInstanceId, PageDefinitionId pageId, ResourceContext context) throws ToolsException,
         NotEntitledException, ObjectNotFoundException;

}
