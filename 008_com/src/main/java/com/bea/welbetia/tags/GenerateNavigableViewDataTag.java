/*
 * Writes one hidden form field per navigable in a book view, followed by a field with the book's
 * instance id. For each navigable, processNavigable checks the view, edit and delete entitlements.
 * It stores the results in the instance's permission fields and, when viewing is allowed, asks
 * renderContent for the markup. renderContent reads those fields, so it must run right after
 * processNavigable for the same navigable. Subclasses can override renderContent to emit different
 * markup through the same loop and checks.
 */
package com.bea.welbetia.tags;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.servlets.entitlements.ControlResource;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class GenerateNavigableViewDataTag extends EntitlementTag {
    private static final long serialVersionUID = 1L;
    /**
     * Format string whose first argument is the field name and second the value. For example,
     * String.format(inputStr, "bookViewId", 42) gives <input type="hidden" name="bookViewId"
     * value="42"/>.
     */
    private static final String inputStr =
            "<input type=\"hidden\" name=\"%1$s\" value=\"%2$s\"/>";

    private BookView bookView;
    /**
     * Permission flags for the navigable currently being processed. Each navigable overwrites
     * them, and renderContent reads them.
     */
    boolean canView = false;
    boolean canEdit = false;
    boolean canTheme = false;
    boolean canRename = false;
    boolean canRemove = false;

    public BookView getBookView() {
        return bookView;
    }

    public void setBookView(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        // bookView must be set before the tag starts, since it is used here without a null check.
        NavigableView[] nvs = bookView.getNavigableViews();

        StringBuilder sb = new StringBuilder();
        for (NavigableView nv: nvs) {
            processNavigable(sb, nv, request);
        }
        // update the id for the book
        int bookInstId = bookView.getBookInstanceId().getId();
        String bookId = String.format(inputStr,
                                      "bookViewId", bookInstId);
        sb.append(bookId);

        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }

        // TagSupport's default returns SKIP_BODY, so any tag body is not evaluated.
        return super.doStartTag();
    }

    private void processNavigable(StringBuilder sb, NavigableView nv,
                                  HttpServletRequest request) throws JspException {
        // Null entries in the navigable array produce no output and leave the permission flags as
        // they were.
        if (nv != null) {
            String appName = SecurityHelper.getApplicationName();
            String webApp = ApplicationHelper.getWebAppName(request);
            CustomizationContext ctx = null;
            try {
                // An EntitlementsException from building the context is rethrown as a
                // JspException, which stops the whole tag.
                ctx = getCustomizationContext(request);
            } catch (EntitlementsException e) {
                throw new JspException(e);
            }
            // A BookView is checked as a "Book" resource and any other navigable as a "Page"
            // resource.
            boolean isBook = (nv instanceof BookView);
            // set permissions
            VisitorStateBean visitorState = Utilities.getVisitorStateBean(request);
            // Both resource ids are keyed by the visitor's desktop id and the navigable
            // definition's label, so they identify this definition on this desktop.
            String appResource = ControlResource.createAppResourceId(visitorState.getDesktopId(),
                                                                     nv.getNavigableInstance().getNavigableDefinition().getDefinitionLabel(),
                                                                     isBook ?
                                                                         "Book" :
                                                                         "Page");
            String libResource =
                ControlResource.createLibraryResourceId(isBook ? "Book" :
                                                             "Page", visitorState.getDesktopId(),
                                                        nv.getNavigableInstance().getNavigableDefinition().getDefinitionLabel());
            // The three resources differ only in the action they are checked for: view, edit or
            // delete.
            ControlResource viewResource = new ControlResource(appName, webApp,
                                                               appResource,
                                                               libResource,
                                                               "view");
            ControlResource editResource = new ControlResource(appName, webApp,
                                                               appResource,
                                                               libResource,
                                                               "edit");
            ControlResource deleteResource = new ControlResource(appName,
                                                                 webApp,
                                                                 appResource,
                                                                 libResource,
                                                                 "delete");
            // The handler wraps the customization context's request. It is built once and reused
            // for all three checks.
            P13nContextHandler ctxHandler =
                getP13nContextHandler(ctx.getRequest());
            canView =
                    Authorization.isAccessAllowed(viewResource, ctxHandler);
            canEdit =
                    Authorization.isAccessAllowed(editResource, ctxHandler);
            // Theming and renaming have no check of their own; both follow the edit permission.
            canTheme = canEdit;
            canRename = canEdit;
            canRemove =
                    Authorization.isAccessAllowed(deleteResource, ctxHandler);
            // Navigables the user cannot view are left out of the output entirely, though the
            // flags are still updated.
            if (canView) {
                // set navigable view data
                sb.append(renderContent(nv));
            }
        }
    }

    /**
     * Builds the fields for one navigable from the flags set by the preceding processNavigable
     * call. For example, with id "p1" it emits navigables=p1, then p1_canEdit, p1_canTheme,
     * p1_canRename, p1_canRemove and p1_title.
     */
    public String renderContent(NavigableView nv) {
        Object nvInstanceId = nv.getNavigableInstance().getNavigableInstanceId();
        String nvId = Utilities.renderId((Id)nvInstanceId);
        StringBuilder sb = new StringBuilder();

        String format;
        Object[] args;
        String value;
        format = inputStr;
        String navigables = "navigables";
        value = nvId;
        // A null value is written as an empty attribute rather than the text "null".
        args = new Object[] { navigables, value == null ? "" : value };
        sb.append(String.format(format, args));

        format = inputStr;
        String canEdit = nvId + "_canEdit";
        value = String.valueOf(this.canEdit);
        args = new Object[] { canEdit, value == null ? "" : value };
        sb.append(String.format(format, args));

        format = inputStr;
        String canTheme = nvId + "_canTheme";
        value = String.valueOf(this.canTheme);
        args = new Object[] { canTheme, value == null ? "" : value };
        sb.append(String.format(format, args));

        format = inputStr;
        String canRename = nvId + "_canRename";
        value = String.valueOf(this.canRename);
        args = new Object[] { canRename, value == null ? "" : value };
        sb.append(String.format(format, args));

        format = inputStr;
        String canRemove = nvId + "_canRemove";
        value = String.valueOf(this.canRemove);
        args = new Object[] { canRemove, value == null ? "" : value };
        sb.append(String.format(format, args));

        format = inputStr;
        String title = nvId + "_title";
        // The title goes through convertSpecialChars before it is placed in the value attribute.
        value = ToolsFrameworkUtilities.convertSpecialChars(nv.getTitle());
        args = new Object[] { title, value == null ? "" : value };
        sb.append(String.format(format, args));

        // Only the default page adds a defaultNavigableId field, which carries the same id as its
        // navigables field.
        if (nv.isDefaultPage()) {
            format = inputStr;
            String defaultNavigableId = "defaultNavigableId";
            value = nvId;
            args = new Object[] { defaultNavigableId,
                                  value == null ? "" : value };
            sb.append(String.format(format, args));
        }

        return sb.toString();
    }

    /**
     * Clears the book view and the edit, theme, rename and remove flags, so a reused tag instance
     * does not keep them.
     */
    public void release() {
        bookView = null;
        canEdit = false;
        canTheme = false;
        canRename = false;
        canRemove = false;
    }

}
