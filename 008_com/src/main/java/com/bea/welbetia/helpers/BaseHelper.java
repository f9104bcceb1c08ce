/*
 * Static lookups for a portal tools UI that fetch theme, layout and book definitions for a web
 * application and turn lookup failures into localized error reports. Each method reads visitor
 * mode from the request through Utilities.isVisitorModeForRead and passes it to the lookup, so
 * results follow whether the caller is working as a visitor or at the definition level. Theme and
 * layout lookups take only the first page of a paged result as an iterator. The book lookup
 * instead wraps every public book definition in BookDefinitionWrapper and returns a filterable
 * paged result built from that list. Failures are reported against the outer request obtained from
 * ScopedServletUtils rather than the scoped one.
 */
package com.bea.welbetia.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@ResourceBundlePath(bundlePath = "com.bea.welbetia.helpers.BaseHelper")
public class BaseHelper implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Debug DEBUG = Debug.getInstance(BaseHelper.class);
    
    /**
     * Filter property compared against the book title as stored, used when the search is case
     * sensitive.
     */
    static final String FILTER_PROP_TITLE = "title";
    /**
     * Names the titleUpper property exposed by BookDefinitionWrapper.getTitleUpper, which holds
     * the title already uppercased with the request locale, so case-insensitive filtering works by
     * uppercasing the search string the same way.
     */
    static final String FILTER_PROP_TITLE_CASE_INSENSATIVE = "titleUpper";
    
    /**
     * Returns an iterator over the first page of theme definitions, with at most resultLimit per
     * page, or null when there are no themes or the lookup throws ToolsException, so callers must
     * handle null.
     */
    public static Iterator getThemeDefinitions(LookAndFeelDefinitionControl themeControl, String webApp, HttpServletRequest request, int resultLimit) {
        PagedResult result = null;
        Iterator themes = null;
        
        try {
            boolean visitorMode = Utilities.isVisitorModeForRead(request);
            DEBUG.out("visitorMode: ", visitorMode);
            result = themeControl.getThemeDefinitions(resultLimit, new WebAppSearchCriteria(webApp), ResourceContext.createResourceContext(request, visitorMode));
            
            // Only the first page is taken; any further pages are not read.
            if (result != null && result.hasNextPage()) {
                DEBUG.out("hasThemes");
                themes = result.nextPage();
            }
            else {
                DEBUG.out("No Themese returning null");
            }
        } 
        catch (ToolsException e) {
        	// Builds the user message by logging the exception under the localized theme resource
        	// name, looking up the localized body for the key that logging returns, and
        	// substituting the resource name into that body's placeholder.
        	String themeResource = ToolsFrameworkUtilities.getMessage("themeResource", request, BaseHelper.class);
        	String key = PortalWelbeTiaLogger.readResourceToolsException(themeResource, e);
        	String body = Utilities.getLocalizedBodyMsg(key, request);
        	String message = MessageFormat.format(body, themeResource);

        	Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        }
        finally {
            // Runs on success and failure alike; result stays null if getThemeDefinitions threw,
            // hence the check before closing.
            if (result != null) {
                result.close();
            }
        }
        
        return themes;
    }
    
    /**
     * Same flow as getThemeDefinitions, except that an empty result yields an empty iterator
     * instead of null; null comes back only when ToolsException was caught.
     */
    public static Iterator getLayoutDefinitions(LayoutDefinitionControl layoutControl, String webApp, Locale locale, HttpServletRequest request, int resultLimit) {
        PagedResult result = null;
        Iterator layouts = null;

        try {
            result = layoutControl.getLayoutDefinitions(resultLimit, new WebAppSearchCriteria(webApp), ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
            DEBUG.out("visitor mode for layouts get: ", Utilities.isVisitorModeForRead(request));
        
            if (result != null && result.hasNextPage()) {
                DEBUG.out("Layouts found.");
                layouts = result.nextPage();
            }
            else {
                DEBUG.out("Layouts not found.");
                layouts = Collections.EMPTY_LIST.iterator();
            }        
        } 
        catch (ToolsException e) {
        	String layoutResource = ToolsFrameworkUtilities.getMessage("layoutResource", request, BaseHelper.class);
        	String key = PortalWelbeTiaLogger.readResourceToolsException(layoutResource, e);
        	String body = Utilities.getLocalizedBodyMsg(key, request);
        	String message = MessageFormat.format(body, layoutResource);
        
        	Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        }
        finally {
            if (result != null) {
                result.close();
            }
        }
        
        return layouts;
    }
    
    /**
     * Loads up to resultSize public book definitions for the desktop recorded in the visitor state
     * bean, wraps each one, and returns them as a paged result filtered by title. Any exception is
     * reported, and the method then returns whatever result had been built: null if the failure
     * came before the paged result was created.
     */
    public static PagedResult getBookDefinitions(BookDefinitionControl bookDefControl, BookSearchCriteria criteria, 
            HttpServletRequest request, int resultSize, String searchString, FilterMethod method, boolean caseInsensative) {
        ListPagedResult result = null;
        
        try {
            BookDefinitionManager manager = PortalBeanManager.getInstance().getBookDefinitionManager();
            CustomizationContext cc = new CustomizationContext(request);
            cc.setVisitorMode(Utilities.isVisitorModeForRead(request));
            
            VisitorStateBean bean = Utilities.getVisitorStateBean(request);
            // The desktop is identified by the web app from the search criteria combined with the
            // portal and desktop paths stored in the visitor state bean.
            DesktopDefinitionId did = new DesktopDefinitionId(criteria.getWebAppName(), PortalPath.createPortalPath(bean.getPortalPath()), DesktopPath.createDesktopPath(bean.getDesktopPath()));
            BookDefinition[] defs = manager.getPublicBookDefinitions(cc, did, null, resultSize);
            
            // Replaces each definition in place with a wrapper so the filter can read the
            // precomputed uppercase title; the list built below is backed by this array.
            for (int i = 0; i < defs.length; i++) {
                defs[i] = new BookDefinitionWrapper(defs[i], request);
            }
            
            result = new ListPagedResult(BookDefinition.class, Arrays.asList(defs), resultSize);
            
            String filterString = searchString;
            String filterProperty = FILTER_PROP_TITLE;
            
            // Example: searchString "news" with caseInsensative true filters the titleUpper
            // property against "NEWS", so a book titled "News Feed", held by its wrapper as "NEWS
            // FEED", is compared in the same case.
            if (caseInsensative) {
                filterProperty = FILTER_PROP_TITLE_CASE_INSENSATIVE;
                filterString = searchString != null ? searchString.toUpperCase(request.getLocale()) : null;
            }
            
            // With no search string the list is reset to unfiltered; the filter property is still
            // passed but there is no value to match.
            if (searchString != null) {
                ((SortableFilterablePagedResult)result).reFilter(method, filterString, filterProperty, request.getLocale());
            }    
            else {
                ((SortableFilterablePagedResult)result).reFilter(FilterMethod.UNFILTERED, null, filterProperty, request.getLocale());
            }
        } 
        catch (Exception e) {
        	// Same message-building pattern as the theme lookup, but this catch takes any
        	// Exception, not only ToolsException.
        	String bookResource = ToolsFrameworkUtilities.getMessage("bookResource", request, BaseHelper.class);
        	String key = PortalWelbeTiaLogger.readResourceToolsException(bookResource, e);
        	String body = Utilities.getLocalizedBodyMsg(key, request);
        	String message = MessageFormat.format(body, bookResource);
        	Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        }
        
        return result;
    }


    /**
     * BookDefinition copy that adds a locale-uppercased title for case-insensitive filtering and
     * keeps the original definition's id.
     */
    public static class BookDefinitionWrapper extends BookDefinition {
        private static final long serialVersionUID = 1L;
        private String titleUpper;
        private BookDefinitionId bookDefinitionId;
        
        public BookDefinitionWrapper(BookDefinition def, HttpServletRequest request) {
            super(def.getLocalizationResource(), def.getMarkupDefinitionId(), def.getDefinitionLabel(), 
                def.isHidden(), def.isPublic(), def.getWebAppName(), def.getMenuDefinitionId(), def.getThemeDefinitionId(), 
                def.getMenuOrientation());
            
            // The superclass constructor takes no id, so the original id is stored here and
            // returned by the overridden getBookDefinitionId.
            this.bookDefinitionId = def.getBookDefinitionId();
            // Computed once from the copied definition's title using the request locale; a null
            // title leaves titleUpper null.
            this.titleUpper = getTitle();
            
            if (this.titleUpper != null) {
                this.titleUpper = this.titleUpper.toUpperCase(request.getLocale());
            }
        }
        
        public String getTitleUpper() {
            return this.titleUpper;
        }
        
        @Override
        public BookDefinitionId getBookDefinitionId() {
            return this.bookDefinitionId;
        }
    }
    
}
