/*
 * Static helpers called from portal admin page-flow controllers. They create page, book and portal
 * definitions, copy and delete portlet definitions, and cut and paste book or page instances
 * between parents. Each action unwraps the outer servlet request from the scoped page-flow request
 * and calls the supplied control, then records a localized success message or reports a localized
 * error on that outer request instead of throwing. Most actions end in checkForPostBackUrl, which
 * turns an optional pbu request parameter into a location forward and otherwise returns the
 * 'success' action forward. Moving an instance takes two calls that share the session tree state
 * and the per-editor clipboard: moveInstance stores a CUT entry, and pasteInstance later reads it
 * and clears it after a successful move.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardOperation;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.PortalClipboard;
import com.bea.jsptools.portal.PortalConstants;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.forms.PortalDefinitionForm;
import com.bea.jsptools.portal.forms.PortletCopyForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.actions.PortletDefinitionAction;
import com.bea.portal.tools.portal.book.BookInstanceFacade;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.page.PageInstanceFacade;
import com.bea.portal.tools.resource.ResourceFacade;

import global.internal.AbstractBaseController;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Common Actions Utility Class.
 */

@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.helpers.SharedActions")
public class SharedActions {

    /**
     * Debug channel for this class. When DEBUG.isOn() is true, deletePortlet also throws
     * ObjectInUseException for a non-cascading delete, so that the cascade dialog path can be
     * exercised.
     */
    private static final Debug DEBUG = Debug.getInstance(SharedActions.class);

    /**
     * Creates a non-public page definition from the form and returns its id, or null when creation
     * failed or returned nothing. Choosing the next view is left to the caller.
     */
    public static PageDefinitionId createPrivatePage(PageResourceForm form,
                                                     Locale locale,
                                                     PageDefinitionControl pageControl,
                                                     HttpServletRequest pfRequest)
    {
        return createPage(form, locale, pageControl, false, pfRequest);
    }

    /**
     * Creates a public page definition and discards the returned id, then picks the next view from
     * the pbu post-back parameter.
     */
    public static Forward createNewPage(PageResourceForm form,
                                        Locale locale,
                                        PageDefinitionControl pageControl,
                                        HttpServletRequest pfRequest) {

        // The outer request is the one that carries the pbu parameter and collects the success and
        // error messages added during creation.
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);
        createPage(form, locale, pageControl, true, pfRequest);
        return checkForPostBackUrl(oRequest);
    }

    /**
     * Works in two phases. First it creates the page definition; then, only if that returned a
     * definition, it sets the layout and an optional theme. A failure in either phase is logged
     * through the message catalog and reported on the outer request, using the 'create' or
     * 'update' action text, so the caller never sees these checked exceptions. The method returns
     * the new id even when the second phase fails, and null when the first phase failed. Title and
     * description are cleared at the end in both cases.
     */
    public static PageDefinitionId createPage(PageResourceForm form,
                                              Locale locale,
                                              PageDefinitionControl pageControl,
                                              boolean isPublic,
                                              HttpServletRequest pfRequest) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);

        // create error message args
        String createAction = ToolsFrameworkUtilities.getMessage("createAction", pfRequest, SharedActions.class);
        // The three localized strings are looked up before the try so that each catch below can
        // fill the {action, resource, title} arguments of its error message.
        String updateAction = ToolsFrameworkUtilities.getMessage("updateAction", pfRequest, SharedActions.class);
        String pageResName = ToolsFrameworkUtilities.getMessage("pageResName", pfRequest, SharedActions.class);

        // The title is captured before the form is cleared at the end, and names the page in every
        // success and error message.
        String pageTitle = form.getTitle();

        // pageDefId stays null unless createPageDefinition returns a non-null definition.
        // successFlag alone decides whether the update phase runs.
        PageDefinitionId pageDefId = null;
        boolean successFlag = false;
        try {
            DEBUG.out("creating page with title: " + pageTitle);
            // Title, description, layout id and hidden flag come from the form. The webapp comes
            // from the page-flow session, and the resource context from the page-flow request.
            PageDefinition pdef = pageControl.createPageDefinition(form.getTitle(),
                    form.getDescription(),
                    new LayoutDefinitionId(form.getLayoutDefId()),
                    form.isHidden(),
                    isPublic,
                    Utilities.getCurrentWebApp(pfRequest.getSession()),
                    ResourceContext.createResourceContext(pfRequest, false));

            // A null definition is treated as neither success nor error: no message is added and
            // the update phase is skipped.
            if (pdef != null)
            {
                DEBUG.out("Created page");
                pageDefId = pdef.getPageDefinitionId();
                successFlag = true;
            }
        }
        catch (ToolsException e) {
            // Each catch here follows the same pattern. The logger call records the failure and
            // returns a message key, and reportError resolves that key from the named localizer
            // bundle with the same three arguments and adds the result to the outer request.
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(createAction,
                                                                           pageResName,
                                                                           pageTitle,
                                                                           e);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction,pageResName, pageTitle});
        } catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(createAction,
                                                                                 pageResName,
                                                                                 pageTitle);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction, pageResName, pageTitle});
        }
        catch (MissingDataException e) {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(createAction,
                                                                                 pageResName,
                                                                                 pageTitle);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction, pageResName, pageTitle});
        }
        // Update phase, reached only after a successful create. ObjectNotFoundException can arise
        // here, where the definition just created is looked up by id.
        if (successFlag) {
            try {
                DEBUG.out("layoutDefId: ", form.getLayoutDefId());
                // The layout chosen on the form is applied again through
                // updatePageDefinitionLayout, after it was already passed to createPageDefinition.
                pageControl.updatePageDefinitionLayout(new LayoutDefinitionId(form.getLayoutDefId()),
                                                       pageDefId,
                                                       ResourceContext.createResourceContext(pfRequest, false));
                boolean isHidden = form.isHidden();
                ThemeDefinitionId tdId = null;
                // A negative theme id means no theme was chosen, so the theme update is skipped.
                // Any id of 0 or more is wrapped and applied together with the hidden flag.
                if (form.getThemeDefId() >= 0)
                {
                    tdId = new ThemeDefinitionId(form.getThemeDefId());
                    DEBUG.out("updating theme: ", tdId);
                    pageControl.updatePageDefinitionTheme(tdId, pageDefId, isHidden,
                            ResourceContext.createResourceContext(pfRequest, false));
                }

                // The success message is added only when the layout update and the optional theme
                // update both finished. MessageFormat puts the page title into placeholder {0} of
                // the localized template.
                String messageTemplate = ToolsFrameworkUtilities.getMessage("createPageSuccess", pfRequest, SharedActions.class);
                String message = MessageFormat.format(messageTemplate, pageTitle);
                Utilities.addSuccessMessage(oRequest, message);
            } catch (ToolsException e) {
                // Errors in this phase use the 'update' action text, so the message shows that the
                // page exists but its layout or theme could not be set.
                String key = PortalAdminToolsLogger.cuDefinitionToolsException(updateAction,
                        pageResName,
                        pageTitle,
                        e);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {updateAction, pageResName, pageTitle});
            } catch (NotEntitledException e) {
                String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(updateAction,
                        pageResName,
                        pageTitle);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {updateAction, pageResName, pageTitle});
            } catch (ObjectNotFoundException e) {
                String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(updateAction,
                        pageResName,
                        pageTitle);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {updateAction, pageResName, pageTitle});
            }

        }

        // reset page create fields
        form.setDescription("");
        // Clearing title and description lets the same form be reused for the next create. This
        // also runs after reported failures, so a failed title is not kept in the form.
        form.setTitle("");
        return pageDefId;
    }

    /**
     * Creates a non-public book definition and returns its id, or null when creation threw one of
     * the caught exceptions.
     */
    public static BookDefinitionId createPrivateBook(BookResourceForm form,
            Locale locale,
            BookDefinitionControl bookControl,
            HttpServletRequest pfRequest)
    {
        return createBook(form, bookControl, false, pfRequest);
    }

    /**
     * Creates a public book definition, discards its id and picks the next view from the pbu
     * post-back parameter.
     */
    public static Forward createNewBook(BookResourceForm form,
            Locale locale,
            BookDefinitionControl bookControl,
            HttpServletRequest pfRequest) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);

        createBook(form, bookControl, true, pfRequest);

        return checkForPostBackUrl(oRequest);
    }

    /**
     * Follows the same two-phase pattern as createPage. It first creates the book definition, then
     * applies menu and theme together in one updateThemeAndMenu call. A menu id of -1 means no
     * menu, both at creation and in the update, and a theme id of -1 means no theme. Unlike
     * createPage, both the resource context and the webapp come from the outer request. The method
     * returns the new id, or null if creation threw, and clears title and description in either
     * case.
     */
    private static BookDefinitionId createBook(BookResourceForm form,
                                       BookDefinitionControl bookControl,
                                       boolean isPublic,
                                       HttpServletRequest pfRequest) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);

        String createAction = ToolsFrameworkUtilities.getMessage("createAction", pfRequest, SharedActions.class);
        String updateAction = ToolsFrameworkUtilities.getMessage("updateAction", pfRequest, SharedActions.class);
        // Holds the localized book resource name, which fills the resource slot of every error
        // message in this method.
        String pageResName = ToolsFrameworkUtilities.getMessage("bookResName", pfRequest, SharedActions.class);

        String bookTitle = form.getTitle();
        boolean isHidden = form.getHidden();

        // bookDefId stays null and successFlag false unless createBookDefinition returns without
        // throwing one of the three caught exceptions.
        BookDefinitionId bookDefId = null;
        boolean successFlag = false;
        try {
            // create the book within context
            ResourceContext context = ResourceContext.createResourceContext(oRequest, false);
            // menuId is left null for a form value of -1, so the book is created without a menu.
            MenuDefinitionId menuId = null;
            // getMenuDefId() returns a boxed value, hence intValue() for the comparison. Any value
            // other than -1 is wrapped as a MenuDefinitionId.
            if (form.getMenuDefId().intValue() != -1) {
                menuId = new MenuDefinitionId(form.getMenuDefId());
            }
            // The hidden flag and the public flag are both fixed at creation. The theme is not
            // passed here and is set only in the update phase.
            BookDefinition bdef = bookControl.createBookDefinition(form.getTitle(),
                    form.getDescription(),
                    menuId,
                    isHidden,
                    isPublic, // public
                    Utilities.getCurrentWebApp(oRequest.getSession()),
                    context);
            // The id is read from the returned definition, and successFlag is set on the next
            // line, so the update phase runs only when creation completed.
            bookDefId = bdef.getBookDefinitionId();
            successFlag = true;

        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(createAction,
                                                                           pageResName,
                                                                           bookTitle,
                                                                           e);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction,pageResName, bookTitle});
        } catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(createAction,
                                                                                 pageResName,
                                                                                 bookTitle);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction, pageResName, bookTitle});
        }
        catch (MissingDataException e) {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(createAction,
                                                                                 pageResName,
                                                                                 bookTitle);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction, pageResName, bookTitle});
        }
        // Errors in the update phase are reported with the 'update' action text. The book still
        // exists, and its id is still returned.
        if (successFlag) {
            //now that the book has been created, set its themes and menus
            try {
                // The menu is resolved again with the same -1 rule so that menu and theme go into
                // a single control call. For example, menu 5 and theme -1 send a MenuDefinitionId
                // for 5 and a null theme.
                int menuDefId = form.getMenuDefId();
                int themeDefId = form.getThemeDefId();
                MenuDefinitionId mdId;
                ThemeDefinitionId tdId;
                if(menuDefId == -1){
                    mdId = null;
                } else {
                    mdId = new MenuDefinitionId(menuDefId);
                }
                if(themeDefId == -1){
                    tdId = null;
                } else {
                    tdId = new ThemeDefinitionId(themeDefId);
                }
                // update the book theme and menu within context
                ResourceContext context = ResourceContext.createResourceContext(oRequest, false);
                // Null menu or theme ids are passed on as-is for form values of -1. The hidden
                // flag captured at the start goes along with them.
                bookControl.updateThemeAndMenu(mdId,tdId, bookDefId,isHidden,context);

                // The success message is added only after updateThemeAndMenu returns. Its template
                // takes the book title as placeholder {0}.
                String messageTemplate = ToolsFrameworkUtilities.getMessage("createBookSuccess", pfRequest, SharedActions.class);
                String message = MessageFormat.format(messageTemplate, bookTitle);
                Utilities.addSuccessMessage(oRequest,message);

            } catch (NotEntitledException e) {
                String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(updateAction,
                        pageResName,
                        bookTitle);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {updateAction, pageResName, bookTitle});
            } catch (ObjectNotFoundException e) {
                String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(updateAction,
                        pageResName,
                        bookTitle);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {updateAction, pageResName, bookTitle});
            } catch (ToolsException e) {
                String key = PortalAdminToolsLogger.cuDefinitionToolsException(updateAction,
                        pageResName,
                        bookTitle,
                        e);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {updateAction, pageResName, bookTitle});
            }

        }

        //reset the book create fields
        form.setDescription("");
        // Title and description are reset after both success and reported failure, so the form
        // starts empty for the next book.
        form.setTitle("");
        return  bookDefId;
    }  

    /**
     * Turns the optional pbu parameter into a forward back to a page inside this webapp. The
     * parameter is URL-decoded as UTF-8 and parsed as a URI. Only its path and query are kept,
     * with any scheme, host and fragment dropped. A leading slash is added if missing, and a
     * leading context path is removed. For example, with context path '/portal', pbu
     * '%2Fportal%2Fadmin%2Fx.do%3Fa%3D1' decodes to '/portal/admin/x.do?a=1' and ends as
     * '/admin/x.do?a=1'. A missing or blank pbu gives the 'success' action forward, and an
     * unparsable URI gives 'error'.
     */
    private static Forward checkForPostBackUrl(HttpServletRequest oRequest) {
        // The parameter is read from the outer request, where the post-back value is sent.
        String pbu = ScopedServletUtils.getOuterRequest(oRequest).getParameter("pbu");
        // A value that is only whitespace counts as absent and leads to the 'success' forward.
        if ((pbu != null) && (!pbu.trim().equals(""))) {
            String pbuDecoded = null;
            try {
                // URLDecoder also turns '+' into a space. For example, 'a+b' decodes to 'a b',
                // which the URI parsing below rejects.
                pbuDecoded = URLDecoder.decode(pbu, "UTF-8");

            }
            catch (UnsupportedEncodingException e) {

                // The failure is only logged here. Execution continues into the URI parsing with
                // pbuDecoded still null.
                PortalAdminToolsLogger.urlEncodingFailed(pbu);
            }

            try {
                // A decoded value holding characters not allowed in a URI, such as a space, throws
                // URISyntaxException and results in the 'error' forward.
                URI uri = new URI(pbuDecoded);
                String partialPath = uri.getPath();
                String queryString = uri.getQuery();
                if (queryString != null) {
                    partialPath = new StringBuilder(partialPath).append("?")
                            .append(queryString)
                            .toString();
                }
                // getPath() of a relative reference such as 'admin/x.do' has no leading slash. One
                // is added so the context-path comparison and the forward both work on an absolute
                // path.
                if (!partialPath.startsWith("/")) {
                    partialPath = new StringBuilder("/")
                            .append(partialPath).toString();
                }

                // The context path is taken from the outer request, that is, the webapp serving
                // the portal tools.
                String contextPath = oRequest.getContextPath();
                // Only a leading occurrence of the context path is removed, and the remainder
                // keeps its own slash: '/portal/admin' minus '/portal' leaves '/admin'. For a root
                // webapp the context path is empty, every path starts with it, and substring(0)
                // leaves the path unchanged.
                if (contextPath != null && partialPath.startsWith(contextPath)) {
                    int contextPathIndex = contextPath.length();
                    partialPath =  partialPath.substring(contextPathIndex);
                }
                // The rebuilt path and query are parsed again into a relative URI, and
                // createLocationForward receives that URI with false as its second argument.
                URI partialUri = new URI(partialPath);
                return AbstractBaseController.createLocationForward(partialUri, false);
            } catch (URISyntaxException e) {
                // don't redirect to context root; forward to the error action instead
                return AbstractBaseController.createActionForward("error");
            }

        }
        // With no usable pbu, the 'success' action forward returns control to the calling page
        // flow.
        return AbstractBaseController.createActionForward("success");
    }

    /**
     * Creates a portal definition at the form's partial URL with the form's title, description and
     * URI. Whatever the outcome, it then routes through the post-back check. Errors, including an
     * already existing portal, are reported on the outer request. The localized action and
     * resource names are looked up only inside the catch that runs.
     */
    public static Forward createPortal(PortalDefinitionForm frm, PortalDefinitionControl portalBean,
                                         HttpServletRequest pfRequest) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);
        
        try {
            // The partial URL from the form is wrapped as a PortalPath. The webapp comes from the
            // outer request's session, and the resource context from the page-flow request.
            portalBean.createPortalDefinition(Utilities.getCurrentWebApp(oRequest.getSession()),
                    new PortalPath(frm.getPartialUrl()),
                                            frm.getTitle(),
                                            frm.getDescription(),
                                            frm.getUri(),
                                            ResourceContext.createResourceContext(pfRequest, false));
            // The success message is added only when createPortalDefinition returns, and uses the
            // form title as placeholder {0}.
            String messageTemplate = ToolsFrameworkUtilities.getMessage("createPortalSuccess", pfRequest, SharedActions.class);
            String message = MessageFormat.format(messageTemplate, frm.getTitle());
            Utilities.addSuccessMessage(oRequest,message);
        } catch (ToolsException e) {
            String createAction = ToolsFrameworkUtilities.getMessage("createAction", pfRequest, SharedActions.class);
            String portalResource = ToolsFrameworkUtilities.getMessage("portalResource", pfRequest, SharedActions.class);
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(createAction,
                                          portalResource,
                                          frm.getTitle(),
                                          e);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction,
                                            portalResource, frm.getTitle()});
        } catch (NotEntitledException e) {
            String createAction = ToolsFrameworkUtilities.getMessage("createAction", pfRequest, SharedActions.class);
            String portalResource = ToolsFrameworkUtilities.getMessage("portalResource", pfRequest, SharedActions.class);
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(createAction,
                                                   portalResource,
                                                   frm.getTitle());
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction,
                                            portalResource, frm.getTitle()});
        }
        catch(DuplicateObjectException e) {
            String createAction = ToolsFrameworkUtilities.getMessage("createAction", pfRequest, SharedActions.class);
            String portalResource = ToolsFrameworkUtilities.getMessage("portalResource", pfRequest, SharedActions.class);
            // DuplicateObjectException gets its own catalog message, so a clash with an existing
            // portal is reported apart from general tool errors.
            String key = PortalAdminToolsLogger.cuDefinitionDuplicateObjectException(createAction,
                                                         portalResource,
                                                         frm.getTitle());
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction,
                                            portalResource, frm.getTitle()});
        }
        catch(MissingDataException e) {
            String createAction = ToolsFrameworkUtilities.getMessage("createAction", pfRequest, SharedActions.class);
            String portalResource = ToolsFrameworkUtilities.getMessage("portalResource", pfRequest, SharedActions.class);
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(createAction,
                                                         portalResource,
                                                         frm.getTitle());
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {createAction,
                                            portalResource, frm.getTitle()});
        }
            
        // The forward is chosen the same way after success and after failure. The messages added
        // above stay on the outer request for the next view.
        return checkForPostBackUrl(oRequest);
    }

    /**
     * Copies a portlet definition under the name and description entered on the form. The copy is
     * wrapped in a PortletDefinitionAction and run through portalControl.executeActions as a
     * one-element batch. The source portlet comes from the drill-down request parameters when both
     * are present, otherwise from the current tree selection. Any exception raised while building
     * or running the action is reported as a copy error that names the source portlet's title.
     */
    public static Forward copyPortlet(PortalControl portalControl,
                                      PortletDefinitionControl portletControl,
                                      HttpServletRequest pfRequest,
                                      PortletCopyForm form) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);
        HttpSession session = oRequest.getSession();

        // initialize vars for portlet info
        int portletId = -1;
        // Both the id and the title parameter must be present to use the drill-down values. If
        // only one is sent, the id and title are both taken from the tree selection instead.
        String portletIdParam = oRequest.getParameter("portletIdToCopy");
        String portletTitle = oRequest.getParameter("portletTitleToCopy");

        // if portlet idParam is passed in, then it was select through drilldown ui,
        // else portlet was selected via the tree node selection.  Two different
        // methods for retrieval is used.
        if(portletIdParam != null && portletTitle != null) {
            // The id parameter must be a decimal integer. Otherwise parseInt throws
            // NumberFormatException here, before the try below, and it propagates to the caller.
            portletId = Integer.parseInt(portletIdParam);
        } else { // using node selection
            // The tree state bean is read from the session without creating one (false), because
            // the selection has to already exist.
            TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
            // The id comes from PortletHelper's selected node, while the title comes from the tree
            // state's node label.
            portletId = PortletHelper.selectedNodeId();
            portletTitle = treeState.getSelectedNodeLabel();
        }

        try {
            PortletDefinitionId id = new PortletDefinitionId(portletId);
            String title = form.getName();
            String description = form.getDescription();
            ResourceContext resourceContext = ResourceContext.createResourceContext(pfRequest, false); 
            // The copy is described by an action object rather than performed directly. The
            // control executes it together with the resource context built from the page-flow
            // request.
            PortletDefinitionAction action = PortletDefinitionAction.copyPortletDefinition(portletControl, id, title, description);
            // executeActions takes a list, so the single copy action goes into a one-element list.
            List<ControlAction> actions = new ArrayList<ControlAction>();
            actions.add(action);
            portalControl.executeActions(actions, resourceContext);

            // add success message
            String messageTemplate = ToolsFrameworkUtilities.getMessage("copyPortletSuccess", pfRequest, SharedActions.class);
            // The success message names the source portlet's title, not the new name from the
            // form.
            String message = MessageFormat.format(messageTemplate, portletTitle);
            Utilities.addSuccessMessage(oRequest,message);

        } catch (Exception e) {
                // The catch takes any Exception, so every failure, including a runtime one, ends
                // in the same copy error report and then the post-back forward.
                String copyAction = ToolsFrameworkUtilities.getMessage("copyAction", pfRequest, SharedActions.class);
                String portletResName = ToolsFrameworkUtilities.getMessage("portletResName", pfRequest, SharedActions.class);
                String key = PortalAdminToolsLogger.cuDefinitionToolsException(copyAction,
                                                                               portletResName,
                                                                               portletTitle, e);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {copyAction, portletResName, portletTitle });
        }

        return checkForPostBackUrl(oRequest);

    }

    /**
     * Deletes a portlet definition, optionally cascading. After a successful delete it clears the
     * tree selection if that selection was the deleted portlet inside the portlet library
     * taxonomy. If the control reports the portlet as still in use, no error message is added.
     * Instead, request attributes tell the view to toggle the cascade-delete dialog for that
     * portlet id and title. A non-numeric id parameter is logged and stored as the 'exception'
     * attribute on the page-flow request, and the 'error' forward is returned without trying the
     * delete.
     */
    public static Forward deletePortlet(PortletDefinitionControl portletControl,
                                        HttpServletRequest pfRequest) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(pfRequest);
        HttpSession session = oRequest.getSession();

        // initialize vars for portlet info
        int portletId = -1;
        // The drill-down id and title parameters are read from the outer request. When either one
        // is missing, the tree selection is used instead.
        String portletIdParam = oRequest.getParameter("portletIdToDelete");
        DEBUG.out("portletIdParam from request param: ", portletIdParam);
        String portletTitle = oRequest.getParameter("portletTitleToDelete");

        // Boolean.parseBoolean returns true only for a case-insensitive 'true'. Any other value,
        // or no parameter at all, leaves cascading off.
        boolean cascadeDelete = false;  // default is false
        String cascadeDeleteStr = oRequest.getParameter("cascadeDelete");
        if (cascadeDeleteStr != null) {
           cascadeDelete = Boolean.parseBoolean(cascadeDeleteStr);
        }

        // The tree state and selected node are read even when the id comes from the parameters,
        // because the cleanup after deletion compares the selection with the deleted id.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
        int nodeId = PortletHelper.selectedNodeId();
        String selectedTax = treeState.getSelectedTaxonomy();

        // if portlet idParam is passed in, then it was select through drilldown ui,
        // else portlet was selected via the tree node selection.  Two different
        // methods for retrieval is used.
        try {
            // The same rule as copyPortlet applies: both parameters are needed before the
            // drill-down values are used.
            if ((portletIdParam != null) && (portletTitle != null)) {
                 portletId = Integer.parseInt(portletIdParam);
            } else { // using node selection
                portletId = nodeId;
                portletTitle = treeState.getSelectedNodeLabel();
            }
        }
        catch(NumberFormatException e) {
            // Only parseInt can throw here. The bad value is logged and the exception is exposed
            // to the error view through a request attribute.
            PortalAdminToolsLogger.numberFormatException(portletIdParam, e);
            pfRequest.setAttribute("exception", e);
            return AbstractBaseController.createActionForward("error");
        }

        // create error message args
        String deleteAction = ToolsFrameworkUtilities.getMessage("deleteAction", pfRequest, SharedActions.class);
        // The localized action and resource names are looked up before the delete so that each
        // catch below can use them.
        String portletResName = ToolsFrameworkUtilities.getMessage("portletResName", pfRequest, SharedActions.class);

        // A negative resolved id skips the delete entirely. No message is added, and only the
        // post-back forward is returned.
        if (portletId > -1){
            try {
                // With debug on and cascading not requested, ObjectInUseException is thrown before
                // any delete so the dialog branch can be exercised. With cascading requested, the
                // real delete runs.
                if (DEBUG.isOn()) {
                    DEBUG.out("Debug mode throwing ObjectInUseException to test cascade delete mode.");
                    if (!cascadeDelete) {
                        throw new ObjectInUseException();
                    }
                }
                // The current webapp is set on the context explicitly before the delete call.
                ResourceContext context = ResourceContext.createResourceContext(pfRequest, false);
                context.setWebApp(Utilities.getCurrentWebApp(session));
                portletControl.deletePortletDefinition(new PortletDefinitionId(portletId), cascadeDelete, context);
    
                // add success msg
                String messageTemplate = ToolsFrameworkUtilities.getMessage("deletePortletSuccess", pfRequest, SharedActions.class);
                // The success message names the portlet title taken from the parameters or from
                // the tree label.
                String message = MessageFormat.format(messageTemplate, portletTitle);
                Utilities.addSuccessMessage(oRequest,message);
    
                DEBUG.out("selectedTax: ", selectedTax);
                DEBUG.out("nodeId: " + nodeId);
                // The selection is cleared only when all of these hold: the taxonomy is non-blank,
                // a node is selected, the taxonomy contains the portlet-library marker, and the
                // selected node is the portlet just deleted. In every other case the tree
                // selection is kept.
                if ((selectedTax != null) && !(selectedTax.trim().equals("")) &&
                      (nodeId != -1)) {
                    if(selectedTax.indexOf(PortalConstants.TAX_LIB_PORTLETS) > -1) {
                        if (nodeId == portletId) {
                            treeState.clear();
                            TreeStateBean.setTreeStateBean(session, treeState);
                        } 
                    }   
                }
            } catch (ObjectInUseException e) {
                // Being in use is treated as a prompt rather than a failure. The attributes set on
                // the outer request name the dialog to toggle and the portlet id and title it
                // applies to.
                HttpServletRequest request = ScopedServletUtils.getOuterRequest(pfRequest);
                DEBUG.out("toggleDialog", "deletePortletCascadeDialog");
                DEBUG.out("portletIdParam", nodeId);
                DEBUG.out("portletTitle", portletTitle);
                request.setAttribute("toggleDialog", "deletePortletCascadeDialog");
                request.setAttribute("portletIdParam", portletId);
                request.setAttribute("portletTitle", portletTitle);
            } catch (ToolsException e) {
                String key = PortalAdminToolsLogger.cuDefinitionToolsException(deleteAction,
                                                                               portletResName,
                                                                               portletTitle,
                                                                               e);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {deleteAction, portletResName, portletTitle });
            } catch (NotEntitledException e) {
                String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(deleteAction,
                                                                                     portletResName,
                                                                                     portletTitle);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {deleteAction, portletResName, portletTitle });
            } catch (ObjectNotFoundException e) {
                // ObjectNotFoundException is reported like the other failures, with the delete
                // action and the portlet title.
                String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(deleteAction,
                                                                                        portletResName,
                                                                                        portletTitle);
                ToolsFrameworkUtilities.reportError(oRequest, key,
                                  "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                                  new Object[] {deleteAction, portletResName, portletTitle });
            }
        }

        return checkForPostBackUrl(oRequest);
    }

    /**
     * Starts a move by putting the selected book or page instance on the editor's clipboard as a
     * CUT entry; nothing in the portal changes until pasteInstance runs. A selected book instance
     * takes precedence over a selected page instance. If neither helper reports a selection, a
     * 'notMoveable' error is added and no clipboard entry is stored. The entry records the node
     * label, instance id, resource type and selected taxonomy, and pasteInstance parses that
     * taxonomy to find the source parent.
     */
    public static Forward moveInstance(HttpServletRequest request) {

        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        HttpSession session = oRequest.getSession();
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
        
        // Clipboards are stored per editor name, so the paste has to run under the same editor as
        // this cut.
        String editor = Utilities.getSelectedEditorName(request);

        // get the selected book instance, or else the selected page instance
        int nodeId = -1;
        // The page helper is asked only when the book helper returns -1, meaning no book instance
        // is selected.
        nodeId = BookHelper.selectedNodeId();
        if (nodeId == -1) {
            nodeId = PageHelper.selectedNodeId();
        }

        String selectedTax = treeState.getSelectedTaxonomy();

        // The resource type prefers the selected node's 'resourceType' metadata and falls back to
        // the namespace URI of the tree's resource type. pasteInstance compares this value with
        // 'PortalBookInstance'.
        String resourceType = null;
        if(treeState.getSelectedMetadata("resourceType") != null) {
            resourceType = treeState.getSelectedMetadata("resourceType");
        } else {
            resourceType = treeState.getResourceType().getNamespaceURI();
        }

        if ((nodeId == -1) /* unsupported */) {
            Utilities.addErrorMessage(oRequest,ToolsFrameworkUtilities.getMessage(
                    "notMoveable", request, SharedActions.class));
        } else {
            // book or page instance, nodeId is the Instance id
            int instanceId = nodeId;
            // In this branch the node id is the instance id, and the tree label becomes the name
            // used in later paste messages.
            String instanceTitle = treeState.getSelectedNodeLabel();
            // cut the instance into the clipboard
            Clipboard clipboard = new PortalClipboard(
                    ClipboardOperation.CUT, instanceTitle, instanceId, resourceType, selectedTax);
            // A new clipboard replaces any earlier entry for this editor.
            ClipboardService.Factory.getInstance().setClipboard(oRequest, editor, clipboard);
        }

        return checkForPostBackUrl(oRequest);
    }

    /**
     * Completes a move by moving the instance held in the editor's clipboard under the currently
     * selected target. A selected page instance is used as the target before a selected book
     * instance; if neither is selected, a 'cannotMove' error is added. Into a book, a book or page
     * instance can move, and its source parent must be a book or the portal. Into a page, the
     * source parent must not be a book. A successful move clears the paged results of the target
     * and source-parent taxonomies and then the clipboard. Control exceptions are reported as
     * paste errors that name the clipboard entry.
     */
    public static Forward pasteInstance(
            BookInstanceControl bookInstanceControl, PageInstanceControl pageInstanceControl, HttpServletRequest request)
    {
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        HttpSession session = oRequest.getSession();
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
        String editor = Utilities.getSelectedEditorName(request);

        // the paste target is the selected page instance, or else the selected book instance
        int nodeId = -1;
        // The target is taken from the helpers' resource facades rather than from the tree node
        // id, and the facade type later picks the book or page branch.
        ResourceFacade resourceFacade = PageHelper.getPageResourceFacade();
        if (null != resourceFacade) {
            // These assertions run only when assertions are enabled. They check the facade type
            // that the cast on the next line relies on.
            assert (resourceFacade instanceof PageInstanceFacade) : "ResourceFacade type Expected [PageInstanceFacade] "
                    + "Actual [" + resourceFacade.getResourceID().getResourceType() + "].";
            nodeId = ((PageInstanceFacade) resourceFacade).getPageInstanceId().getId();
        } else {
            resourceFacade = BookHelper.getBookResourceFacade();
            if (null != resourceFacade) {
                assert (resourceFacade instanceof BookInstanceFacade) : "ResourceFacade type Expected [BookInstanceFacade] "
                        + "Actual [" + resourceFacade.getResourceID().getResourceType() + "].";
                nodeId = ((BookInstanceFacade) resourceFacade).getBookInstanceId().getId();
            }
        }

        // With no selected page or book instance there is nothing to paste into. The clipboard is
        // left untouched so a later paste can retry.
        if (null == resourceFacade){
            Utilities.addErrorMessage(oRequest,
                    ToolsFrameworkUtilities.getMessage("cannotMove", request, SharedActions.class));
            return checkForPostBackUrl(oRequest);
        }

        String selectedTax = treeState.getSelectedTaxonomy();
        
        // The clipboard is cast to PortalClipboard, the type that moveInstance stores, to read the
        // recorded source type, id, taxonomy and name.
        PortalClipboard clipboard = (PortalClipboard) ClipboardService.Factory.getInstance().getClipboard(
                oRequest, editor);
        String clipboardResource = clipboard.getSourceType();
        int clipboardId = clipboard.getSourceId();
        String clipboardTax = clipboard.getSourceTaxonomy();
        String clipboardName = clipboard.getSourceName();
        String instanceResName = null;
        String pasteAction = ToolsFrameworkUtilities.getMessage("pasteAction", request, SharedActions.class);
        instanceResName = ToolsFrameworkUtilities.getMessage("instanceResName", request, SharedActions.class);
        // Both branches parse the clipboard taxonomy to find the parent the instance was cut from.
        try {

            PagedResultService prService = PagedResultService.Factory.getInstance();
            if (resourceFacade instanceof BookInstanceFacade) {
                BookInstanceId toBookInstanceId = new BookInstanceId(nodeId);
                NavigableInstanceId navToMoveId = null;
                BookInstanceId fromBookInstanceId = null;

                // Portal and desktop paths are derived from the clipboard taxonomy, that is, from
                // where the moved instance was cut.
                PortalPath pp = new PortalPath(PortalUtilities.getPortalPath(clipboardTax));
                DesktopPath dp = new DesktopPath(PortalUtilities.getDesktopPath(clipboardTax, request)); 
                
                ResourceContext resourceContext = ResourceContext.createResourceContext(request, false); 
                // The taxonomy is a tab-separated path whose last segment is the cut node.
                // Dropping that segment gives the parent taxonomy, whose own last segment is the
                // parent id. For example, 'x\tBK12\tPG7' gives parent taxonomy 'x\tBK12' and
                // parent id 'BK12'.
                String parentClipboardTax = clipboardTax.substring(0, clipboardTax.lastIndexOf("\t"));
                String parentId = parentClipboardTax.substring(parentClipboardTax.lastIndexOf("\t") + 1);
                
                //moving from a book instance
                if (parentId.indexOf("BK") != -1) {
                    // A parent segment containing 'BK' is a book instance whose number follows the
                    // two-letter prefix, so 'BK12' becomes book instance 12.
                    int tmpId = Integer.parseInt(parentId.substring(2));
                    fromBookInstanceId = new BookInstanceId(tmpId);

                } 
                //moving from a page instance, then this is invalid
                else if (parentId.indexOf("PG") != -1) {
                    // A 'PG' parent cannot move into a book. The paste stops with 'cannotMove',
                    // and the clipboard is kept.
                    Utilities.addErrorMessage(oRequest,
                            ToolsFrameworkUtilities.getMessage("cannotMove", request, SharedActions.class));
                    return checkForPostBackUrl(oRequest);
                } 
                //moving from portal instance    
                else {
                    // Any other parent segment is parsed as a plain number and used as the id of
                    // the source book instance.
                    int tmpId = Integer.parseInt(parentId);
                    fromBookInstanceId = new BookInstanceId(tmpId);
                }
                
                // Only the clipboard's source type decides whether the moved item is a book
                // instance or a page instance.
                if (clipboardResource.equals("PortalBookInstance")) {
                    navToMoveId  = new BookInstanceId(clipboardId);
                } else {
                    navToMoveId  = new PageInstanceId(clipboardId);
                }
                
                // The moved item is placed at position 0 of the target book, using paths taken
                // from its source taxonomy.
                bookInstanceControl.moveNavigable(navToMoveId,
                                               0, // new Position
                                            fromBookInstanceId,
                                            toBookInstanceId,
                                            Utilities.getCurrentWebApp(session), pp, dp, resourceContext);
                Utilities.addSuccessMessage(oRequest,
                                    ToolsFrameworkUtilities.getMessage("moveSuccessful", request, SharedActions.class));
    
                //clear paged result caching service for refresh
                prService.clearPagedResults(request, selectedTax);
                // Both the target and the source parent are cleared so that both listings reload.
                // The clipboard is cleared only after moveNavigable and the success message.
                prService.clearPagedResults(request, parentClipboardTax);
                ClipboardService.Factory.getInstance().clearClipboard(oRequest, editor);
                
            } else if (resourceFacade instanceof PageInstanceFacade) {
                PageInstanceId toPageInstanceId = new PageInstanceId(nodeId);
                PlaceableInstanceId placeableToMoveId = null;
                PageInstanceId fromPageInstanceId = null;
    
                // The parent id is found the same way as in the book branch: the second-to-last
                // tab-separated segment of the clipboard taxonomy.
                String parentClipboardTax = clipboardTax.substring(0, clipboardTax.lastIndexOf("\t"));
                String parentId = parentClipboardTax.substring(parentClipboardTax.lastIndexOf("\t") + 1);
                
                //moving from a book instance, then this is invalid
                if (parentId.indexOf("BK") != -1) {
                    // A book parent is rejected with 'cannotMove' when the target is a page, and
                    // the clipboard is kept.
                    Utilities.addErrorMessage(oRequest,
                            ToolsFrameworkUtilities.getMessage("cannotMove", request, SharedActions.class));
                    return checkForPostBackUrl(oRequest);

                } 
                //moving from a page instance    
                else if (parentId.indexOf("PG") != -1) {
                    // 'PG7' becomes source page instance 7. For a parent with neither prefix, the
                    // source page id stays null.
                    int tmpId = Integer.parseInt(parentId.substring(2));
                    fromPageInstanceId = new PageInstanceId(tmpId);
                }
                
                // The placeable id is set only when the clipboard holds a book instance.
                if (clipboardResource.equals("PortalBookInstance")) {
                    placeableToMoveId  = new BookInstanceId(clipboardId);
                } 
                
                PortalPath pp = new PortalPath(PortalUtilities.getPortalPath(clipboardTax));
                DesktopPath dp = new DesktopPath(PortalUtilities.getDesktopPath(clipboardTax, request));
                
                ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                // The moved item is placed at row 0, column 0 of the target page.
                pageInstanceControl.movePlaceable(placeableToMoveId,
                                               0, // new Row
                                               0, // new Column
                                            fromPageInstanceId,
                                            toPageInstanceId,
                                            Utilities.getCurrentWebApp(session), pp, dp, resourceContext);
                Utilities.addSuccessMessage(oRequest,
                                    ToolsFrameworkUtilities.getMessage("moveSuccessful", request, SharedActions.class));
    
                //clear paged result caching service for refresh
                prService.clearPagedResults(request, selectedTax);
                // As in the book branch, both listings are refreshed and the clipboard is emptied
                // only after the move succeeded.
                prService.clearPagedResults(request, parentClipboardTax);
                ClipboardService.Factory.getInstance().clearClipboard(oRequest, editor);

            }
        } catch (IllegalDependencyException e) {
            // Each catch below names the clipboard entry as the resource.
            // IllegalDependencyException gets its own catalog message, distinct from general tool
            // errors.
            String key = PortalAdminToolsLogger.cuDefinitionIllegalDependencyException(
                    pasteAction,
                    instanceResName,
                    clipboardName);

            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {pasteAction, 
                                            instanceResName, 
                                            clipboardName});
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(pasteAction,
                                                                           instanceResName,
                                                                           clipboardName,
                                                                           e);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {pasteAction, 
                                            instanceResName, 
                                            clipboardName});
        } catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(pasteAction,
                                                                                 instanceResName,
                                                                                 clipboardName);
            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {pasteAction, 
                                            instanceResName, 
                                            clipboardName});
        } catch (ObjectNotFoundException e) {

            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(
                    pasteAction,
                    instanceResName,
                    clipboardName);

            ToolsFrameworkUtilities.reportError(oRequest, key,
                              "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                              new Object[] {pasteAction, 
                                            instanceResName, 
                                            clipboardName});
        }

        // Reached after a successful move or a reported error. The early 'cannotMove' returns
        // above use the same post-back forward.
        return checkForPostBackUrl(oRequest);
    }    
}
