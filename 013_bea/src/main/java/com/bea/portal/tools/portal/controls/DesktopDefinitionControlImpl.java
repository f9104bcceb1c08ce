/*
 * Exposes desktop definition operations for portal tools: reading desktops and their views, paged
 * searches, creating desktops and templates directly or from a portal XML resource, changing
 * single desktop settings, and deleting desktops along with their security policies. Every public
 * method first runs the inherited context check, and the methods addressed by path then derive a
 * CustomizationContext and build a DesktopDefinitionId from the web app, portal path and desktop
 * path. The work is delegated to a DesktopDefinitionManager obtained through PortalBeanManager at
 * each use, and any RemoteException from the manager is rethrown as ToolsException. Portal-file
 * imports open the resource as a stream and parse it into a DesktopView through an
 * XmlDisassembler. They then overwrite the view's title, description and locale, and hand the view
 * to the manager for storage.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.exception.DuplicateDefinitionException;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManager;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.jdbc.InternalXmlDisassemblerContext;
import com.bea.netuix.application.transform.disassembler.XmlDisassembler;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerContext;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerFactory;
import com.bea.netuix.application.transform.disassembler.view.ViewDisassemblerException;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.View;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.io.InputStreamUtilities;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;
import com.bea.portal.tools.util.ObjectUtilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Declares no instance fields of its own beyond the serial version, so calls here do not depend on
 * one another; each call gets its manager and customization context at the time it runs.
 */
@ControlImplementation(isTransient = true)
public class DesktopDefinitionControlImpl extends ResourceManager implements
        DesktopDefinitionControl, Serializable {

    /**
     * Fixed serial version so the serialized form of this Serializable control stays the same
     * across rebuilds of the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Looks up the manager through the PortalBeanManager singleton each time and keeps no
     * reference to it, so a method that reads and then updates a definition makes two lookups. The
     * three lookup failures, RemoteException, NamingException and CreateException, are each passed
     * to a new ToolsException, so callers deal with one checked type.
     */
    private DesktopDefinitionManager getDesktopDefinitionManager()
            throws ToolsException {
        try {
            return PortalBeanManager.getInstance()
                    .getDesktopDefinitionManager();
        }
        catch (RemoteException re) {
            throw new ToolsException(re);
        }
        catch (NamingException ne) {
            throw new ToolsException(ne);
        }
        catch (CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    /**
     * Returns the manager's DesktopView for the desktop named by web app, portal path and desktop
     * path, read under the caller's customization context. The three checks run before the id is
     * built, so if a check throws, no manager lookup happens.
     */
    public DesktopView
            getDesktopView(String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, ResourceContext context)
                    throws ToolsException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);
        try {
            return getDesktopDefinitionManager().getDesktopView(
                    customizationContext,
                    new DesktopDefinitionId(webApp, portalPath, desktopPath));
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Same lookup as getDesktopView, but returns the stored DesktopDefinition rather than its
     * view; the manager resolves the assembled id within the customization context derived from
     * the caller's ResourceContext.
     */
    public DesktopDefinition
            getDesktopDefinition(String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, ResourceContext context)
                    throws ToolsException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);

        try {
            return getDesktopDefinitionManager().getDesktopDefinition(
                    customizationContext, ddi);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Variant for callers that already hold a DesktopDefinitionId; only that id is null-checked,
     * and its web app and paths are not checked separately here.
     */
    public DesktopDefinition
            getDesktopDefinition(DesktopDefinitionId desktopDefId,
                    ResourceContext context) throws ToolsException {
        checkResourceContext(context);

        checkArgumentNotNull(context, desktopDefId, "DesktopDefinitionId");

        DesktopDefinitionManager mgr = getDesktopDefinitionManager();
        CustomizationContext ctx = getCustomizationContext(context);

        try {
            return mgr.getDesktopDefinition(ctx, desktopDefId);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Runs a paged search and passes the criteria and page size straight to the manager; pageSize
     * is not range-checked in this method.
     */
    public SortableFilterablePagedResult<DesktopDefinition>
            getDesktopDefinitions(int pageSize, DesktopSearchCriteria criteria,
                    ResourceContext context) throws ToolsException {

        checkResourceContext(context);
        checkArgumentNotNull(context, criteria, "DesktopSearchCriteria");

        CustomizationContext customizationContext = getCustomizationContext(context);
        SortableFilterablePagedResult<DesktopDefinition> result = null;
        try {
            result = getDesktopDefinitionManager().getDesktopDefinitions(
                    customizationContext, criteria, pageSize);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }

        // A null result from the manager is replaced by an empty ListPagedResult of
        // DesktopDefinition, so this method never returns null and callers can iterate without a
        // null test. The untyped empty list is cast through ObjectUtilities.implicitCast to get
        // the generic List type.
        if (result == null)
            return new ListPagedResult<DesktopDefinition>(
                    DesktopDefinition.class,
                    (List<DesktopDefinition>) ObjectUtilities
                            .implicitCast(Collections.emptyList()), 1);
        else
            return result;
    }

    /**
     * Deletes one desktop and then removes the security policies bound to it. cascadeDelete
     * chooses between the manager's cascading delete and its plain delete; which related objects
     * the cascade covers is decided by the manager.
     */
    public void
            deleteDesktopDefinition(String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, boolean cascadeDelete,
                    ResourceContext context) throws ToolsException,
                    ObjectInUseException, NotEntitledException,
                    ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        // set the context webApp so we can remove the appropriate
        // security policies
        context.setWebApp(webApp);

        // The caller's ResourceContext keeps the web app set above after this method returns. The
        // view is read before the delete so that the policy cleanup below still has the desktop's
        // definition and structure once the stored desktop is gone; if that read fails, nothing is
        // deleted.
        try {
            DesktopView desktopView = getDesktopView(ddi, context);
            // If the delete throws, the policy cleanup below is skipped. If the cleanup throws
            // after a successful delete, the desktop is already deleted when that exception
            // reaches the caller.
            if (cascadeDelete) {
                getDesktopDefinitionManager()
                        .deleteDesktopDefinitionWithCascade(
                                customizationContext, ddi);
            } else {
                getDesktopDefinitionManager().deleteDesktopDefinition(
                        customizationContext, ddi);
            }

            // if this is a template
            // remove all security policy bindings associated with the template
            if (desktopView.isTemplate())
                SecurityPolicyCleanupHelper.removeTemplatePolicies(
                        desktopView.getDesktopDefinition(), desktopView,
                        context);
            // if this was created from a template or not
            // remove all security policy bindings associated with the desktop
            // and all its children
            else
                SecurityPolicyCleanupHelper.removeDesktopInstancePolicies(
                        desktopView, context);

        }
        catch (RemoteException e) {
            // Only RemoteException is wrapped; ObjectInUseException, NotEntitledException and
            // ObjectNotFoundException propagate unchanged as declared.
            throw new ToolsException(e);
        }
    }

    /**
     * Points the desktop at a different shell with a read-modify-write: the full definition is
     * fetched, only its shell id is replaced, and the whole definition is written back. The shell
     * id goes through checkId before the fetch, so if that check throws, the stored desktop is
     * untouched.
     */
    public void
            updateShellInDesktopDefinition(ShellDefinitionId shellId,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, ResourceContext context)
                    throws ToolsException, NotEntitledException,
                    ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkId(context, shellId, "ShellDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            // An ObjectNotFoundException from this fetch ends the call before anything is written.
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            // Only the shell id changes; every other setting, including the flags that
            // updateTreeOptimization or updateAsyncMode manage, is written back with the value
            // just read.
            dd.setShellDefinitionId(shellId);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Sets the tree optimization flag using the same fetch, set and write-back sequence as the
     * other single-setting updates; no other field of the definition is changed here.
     */
    public void
            updateTreeOptimization(boolean opt, String webApp,
                    PortalPath portalPath, DesktopPath desktopPath,
                    ResourceContext context) throws ToolsException,
                    NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setTreeOptimization(opt);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Sets the scroll-to-window flag of the desktop; opt is stored as given, true or false, and
     * written back through updateDesktopDefinition.
     */
    public void
            updateScrollToWindow(boolean opt, String webApp,
                    PortalPath portalPath, DesktopPath desktopPath,
                    ResourceContext context) throws ToolsException,
                    NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setScrollToWindow(opt);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Stores opt through setDisc on the fetched definition and writes the definition back; apart
     * from the three path parts there is no argument to check.
     */
    public void updateDisc(boolean opt, String webApp, PortalPath portalPath,
            DesktopPath desktopPath, ResourceContext context)
            throws ToolsException, NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setDisc(opt);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Stores opt through setDvt on the fetched definition, then writes it back; only the web app
     * and the two paths are checked before the fetch.
     */
    public void updateDvt(boolean opt, String webApp, PortalPath portalPath,
            DesktopPath desktopPath, ResourceContext context)
            throws ToolsException, NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setDvt(opt);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Changes the desktop's async mode to the given AsyncModeType value. Unlike the shell, look
     * and feel and book updates, modeType goes to setAsyncMode without a check in this method.
     */
    public void updateAsyncMode(
            DesktopDefinition.AsyncModeType modeType,
            String webApp, PortalPath portalPath,
            DesktopPath desktopPath, ResourceContext context)
            throws ToolsException, NotEntitledException,
            ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setAsyncMode(modeType);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Replaces the look and feel id on the stored desktop after checking it with checkId; the
     * fetch and the update both run under the same customization context derived from the caller.
     */
    public void
            updateLookAndFeelInDesktopDefinition(LookAndFeelDefinitionId lafId,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, ResourceContext context)
                    throws ToolsException, NotEntitledException,
                    ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkId(context, lafId, "LookAndFeelDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setLookAndFeelDefinitionId(lafId);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Replaces the desktop's primary book id after checking it with checkId; the book itself is
     * not loaded here, so its existence is not checked before the update call.
     */
    public void
            updatePrimaryBookInDesktopDefinition(BookDefinitionId bookId,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, ResourceContext context)
                    throws ToolsException, NotEntitledException,
                    ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkId(context, bookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);
        try {
            DesktopDefinition dd = getDesktopDefinitionManager()
                    .getDesktopDefinition(customizationContext, ddi);

            dd.setBookDefinitionId(bookId);

            getDesktopDefinitionManager().updateDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Builds a new, non-template desktop definition in memory, asks the manager to persist it, and
     * returns the manager's result. All three referenced ids are checked before anything is built,
     * in the order look and feel, shell, book.
     */
    public DesktopDefinition
            createDesktopDefinition(String desktopName,
                    String desktopDescription, ShellDefinitionId shellId,
                    LookAndFeelDefinitionId lafId, BookDefinitionId bookId,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, ResourceContext context)
                    throws ToolsException, DuplicateObjectException,
                    NotEntitledException, MissingDataException,
                    ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkId(context, lafId, "LookAndFeelDefinitionId");
        checkId(context, shellId, "ShellDefinitionId");
        checkId(context, bookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);

        
        // The title and description are stored under the context's primary locale only; no other
        // locales are added here.
        LocalizationResource lr = new LocalizationResource(
                context.getPrimaryLocale(), desktopName, desktopDescription);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);

        // New desktops start with tree optimization on and normal desktop type, and are neither
        // templates nor global; changes after creation go through methods such as
        // updateTreeOptimization.
        boolean treeOptimization = true;
        boolean isTemplate = false;
        boolean isGlobal = false;
        
        // The markup id is always MARKUP_DESKTOP_ID. The argument order must match the
        // DesktopDefinition constructor, where the book id comes before look and feel and shell
        // even though this method's parameters list the shell first.
        DesktopDefinition dd = new DesktopDefinition(ddi, lr,
                MarkupDefinition.MARKUP_DESKTOP_ID, bookId, lafId, shellId,
                treeOptimization, DesktopType.DesktopTypeValue.NORMAL, isTemplate, isGlobal);

        try {
            return getDesktopDefinitionManager().createDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Same construction as createDesktopDefinition except that isTemplate is true and isGlobal
     * comes from the caller. The manager's createDesktopDefinition is used in both cases, so in
     * this code only those two flags mark the result as a template.
     */
    public DesktopDefinition
            createDesktopTemplate(String desktopName,
                    String desktopDescription, ShellDefinitionId shellId,
                    LookAndFeelDefinitionId lafId, BookDefinitionId bookId,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, boolean isGlobal,
                    ResourceContext context)
                    throws ToolsException, DuplicateObjectException,
                    NotEntitledException, MissingDataException,
                    ObjectNotFoundException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkId(context, lafId, "LookAndFeelDefinitionId");
        checkId(context, shellId, "ShellDefinitionId");
        checkId(context, bookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);

        LocalizationResource lr = new LocalizationResource(
                context.getPrimaryLocale(), desktopName, desktopDescription);

        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath,
                desktopPath);

        boolean treeOptimization = true;
        boolean isTemplate = true;

        DesktopDefinition dd = new DesktopDefinition(ddi, lr,
                MarkupDefinition.MARKUP_DESKTOP_ID, bookId, lafId, shellId,
                treeOptimization, DesktopType.DesktopTypeValue.NORMAL, isTemplate, isGlobal);

        try {
            return getDesktopDefinitionManager().createDesktopDefinition(
                    customizationContext, dd);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @param portalTemplatePath
     *            The resource path of the portal file to import.
     * @param desktopTitle
     *            The title for the newly created desktop.
     * @param desktopDescription
     *            The description for the newly created desktop.
     * @return The DesktopDefinition that was created from the portal file
     * @throws IOException
     * @throws ToolsException
     * @see #createDesktopFromTemplate(TemplateId, PortalPath, DesktopPath,
     *      String, String, ResourceContext)
     */
    public DesktopDefinition
            createDesktopFromPortalFile(String portalTemplatePath,
                    String desktopTitle, String desktopDescription,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, int disassemblerAction,
                    ResourceContext context)
                    throws IOException, ToolsException,
                    DuplicateObjectException, DuplicateDefinitionException,
                    NotEntitledException, MissingDataException,
                    ObjectNotFoundException, XmlDisassemblerException,
                    ViewDisassemblerException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        // The resource path is null-checked under the label portalTemplatePath before any resource
        // access.
        checkArgumentNotNull(context, portalTemplatePath, "portalTemplatePath");

        // is starts as null so the finally block can pass it to the close helper whether or not a
        // stream was ever opened.
        InputStream is = null;
        DesktopDefinition dd = null;
        try {
            // Open a reference to the Portal XML.
            if (!ApplicationHelper.resourceExists(portalTemplatePath)) {
                // Existence is checked separately from opening, so a missing resource and one that
                // cannot be opened give two different IOException messages.
                throw new IOException(
                        "Cannot create Desktop from template:  Template file not found.");
            }
            is = ApplicationHelper.getResourceAsStream(portalTemplatePath);
            if (is == null) {
                throw new IOException(
                        "Cannot create Desktop from template:     Cannot open Template file.");
            }

            // Parsing, renaming and persistence all happen inside disassemble while the stream is
            // open; the stream must stay open until that call returns.
            dd = disassemble(portalPath, desktopPath, desktopTitle,
                    desktopDescription, webApp, disassemblerAction, is, context);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
        finally {
            // The stream goes to InputStreamUtilities.close even when it is still null, which
            // happens when the existence check throws; the variable is then cleared.
            InputStreamUtilities.close(is);
            is = null;

        }

        return dd;
    }

    /**
     * Template counterpart of createDesktopFromPortalFile: it uses the same resource checks and
     * stream handling, but the parsed view is stored as a template, global or not according to the
     * global flag.
     */
    public DesktopDefinition
            createDesktopTemplateFromPortalFile(String portalTemplatePath,
                    String desktopTitle, String desktopDescription,
                    String webApp, PortalPath portalPath,
                    DesktopPath desktopPath, int disassemblerAction,
                    boolean global, ResourceContext context)
                    throws IOException, ToolsException,
                    DuplicateObjectException, DuplicateDefinitionException,
                    NotEntitledException, MissingDataException,
                    ObjectNotFoundException, XmlDisassemblerException,
                    ViewDisassemblerException {
        checkResourceContext(context);

        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkArgumentNotNull(context, portalTemplatePath, "portalTemplatePath");

        InputStream is = null;
        DesktopDefinition dd = null;
        try {
            // Open a reference to the Portal XML.
            if (!ApplicationHelper.resourceExists(portalTemplatePath)) {
                throw new IOException(
                        "Cannot create Desktop from template:  Template file not found.");
            }
            is = ApplicationHelper.getResourceAsStream(portalTemplatePath);
            if (is == null) {
                throw new IOException(
                        "Cannot create Desktop Template:     Cannot open portal file.");
            }

            dd = disassembleTemplate(portalPath, desktopPath, desktopTitle,
                    desktopDescription, webApp, disassemblerAction, is,
                    context, global);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
        finally {
            // Here the stream is closed directly, and only if it was opened; an IOException thrown
            // by close leaves through this method's declared IOException.
            if (is != null)
                is.close();
        }

        return dd;
    }

    /**
     * Writes a definition that the caller built or changed; only null is rejected here, and the
     * manager receives the definition unchanged, including whatever id it carries.
     */
    public void updateDesktopDefinition(DesktopDefinition desktopDef,
            ResourceContext context) throws ToolsException,
            NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);

        checkArgumentNotNull(context, desktopDef, "DesktopDefinition");

        CustomizationContext cContext = getCustomizationContext(context);

        try {
            getDesktopDefinitionManager().updateDesktopDefinition(cContext,
                    desktopDef);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Using a portal file, create a desktop.
     * 
     * @param portalPath
     *            The portal to place this desktop in.
     * @param desktopPath
     *            The location of this desktop in the portal.
     * @param disassemblerAction
     *            When creating a template from a portal, if duplicate ids are
     *            detected what action should we take
     * @param desktopTitle
     *            The title of the desktop.
     * @param desktopDescription
     *            The description of the desktop.
     * @param portalInputStream
     *            The actual XML which matches the Portal schema
     * @param context
     *            The ResourceContext from the connection calling this Method.
     * @return The DesktopDefinition created from the portal file.
     * @throws ToolsException
     */
    private DesktopDefinition
            disassemble(PortalPath portalPath, DesktopPath desktopPath,
                    String desktopTitle, String desktopDescription,
                    String webApp, int disassemblerAction,
                    InputStream portalInputStream, ResourceContext context)
                    throws ToolsException, XmlDisassemblerException,
                    DuplicateObjectException, DuplicateDefinitionException,
                    NotEntitledException, MissingDataException,
                    ObjectNotFoundException, ViewDisassemblerException {

        // A disassemblerAction of -1 leaves the disassembler template action as
        // getCustomizationContext set it; any other value, such as 0 or 2, is written into the
        // customization context before parsing.
        CustomizationContext customizationContext = getCustomizationContext(context);
        if (disassemblerAction != -1)
            customizationContext
                    .setDisassemblerTemplateAction(disassemblerAction);

        DesktopDefinitionId desktopDefinitionId = new DesktopDefinitionId(
                webApp, portalPath, desktopPath);

        // The new desktop's id and web app go to the disassembler context together with the
        // stream; the factory then creates an XmlDisassembler for that context.
        XmlDisassemblerContext xmlDisassemblerContext = new PortalXmlDisassemblerContext(
                desktopDefinitionId, webApp, portalInputStream);

        final XmlDisassembler xmlDisassembler = XmlDisassemblerFactory
                .newInstance(xmlDisassemblerContext);

        // toView parses the stream. The cast assumes the portal file yields a DesktopView; any
        // other View type raises ClassCastException here, before anything is stored.
        View view = xmlDisassembler.toView();
        
        DesktopView desktopView = (DesktopView) view;
        
        // The title, description and locale in the parsed localization resource are overwritten
        // with the caller's values and the context's primary locale, so the stored desktop has the
        // name the caller gave, whatever the XML carried.
        LocalizationResource lr = desktopView.getLocalizationResourceView().getLocalizationResource();
        
        lr.setTitle(desktopTitle);
        lr.setDescription(desktopDescription);
        lr.setLocalizationLocale(new LocalizationLocale(context
                .getPrimaryLocale()));

        try {
            // The manager stores the parsed view under the given web app and returns the resulting
            // definition; DuplicateObjectException, NotEntitledException and MissingDataException
            // from it propagate unchanged.
            return getDesktopDefinitionManager().createDesktopDefinition(
                    customizationContext, desktopView, webApp);
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Parses a portal stream into a DesktopView just as disassemble does, but passes it to the
     * manager's createDesktopTemplate with the global flag, so the result is stored as a template.
     */
    private DesktopDefinition
            disassembleTemplate(PortalPath portalPath, DesktopPath desktopPath,
                    String desktopTitle, String desktopDescription,
                    String webApp, int disassemblerAction,
                    InputStream portalInputStream, ResourceContext context,
                    boolean global) throws ToolsException,
                    XmlDisassemblerException, DuplicateObjectException,
                    DuplicateDefinitionException, NotEntitledException,
                    MissingDataException, ObjectNotFoundException,
                    ViewDisassemblerException {

        CustomizationContext customizationContext = getCustomizationContext(context);
        // As in disassemble, -1 keeps the context's existing disassembler action and any other
        // value replaces it.
        if (disassemblerAction != -1)
            customizationContext
                    .setDisassemblerTemplateAction(disassemblerAction);

        DesktopDefinitionId desktopDefinitionId = new DesktopDefinitionId(
                webApp, portalPath, desktopPath);

        XmlDisassemblerContext xmlDisassemblerContext = new PortalXmlDisassemblerContext(
                desktopDefinitionId, webApp, portalInputStream);

        final XmlDisassembler xmlDisassembler = XmlDisassemblerFactory
                .newInstance(xmlDisassemblerContext);

        View view = xmlDisassembler.toView();
        
        DesktopView desktopView = (DesktopView) view;
        
        // The template is renamed the same way: the caller's title and description and the
        // context's primary locale replace those parsed from the file.
        LocalizationResource lr = desktopView.getLocalizationResourceView().getLocalizationResource();
        
        lr.setTitle(desktopTitle);
        lr.setDescription(desktopDescription);
        lr.setLocalizationLocale(new LocalizationLocale(context
                .getPrimaryLocale()));

        try {
            return getDesktopDefinitionManager().createDesktopTemplate(
                    customizationContext, desktopView, webApp, global);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Creates a desktop from an existing template named by TemplateId. No web app argument or
     * check is involved; the template id, a new localization resource and the target paths go to
     * the manager, which returns the new definition.
     */
    public DesktopDefinition createDesktopFromTemplate(TemplateId id,
            PortalPath portalPath, DesktopPath desktopPath, String title,
            String description, ResourceContext context) throws ToolsException,
            DuplicateObjectException, NotEntitledException,
            MissingDataException, ObjectNotFoundException {
        checkResourceContext(context);

        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        checkArgumentNotNull(context, id, "TemplateId");

        DesktopDefinitionManager dd = getDesktopDefinitionManager();
        CustomizationContext ccontext = getCustomizationContext(context);

        // The new desktop's title and description are stored under the context's primary locale,
        // as in createDesktopDefinition.
        LocalizationResource newDesktopResource = new LocalizationResource(
                context.getPrimaryLocale(), title, description);

        try {
            return dd.createDesktopFromTemplate(ccontext, id,
                    newDesktopResource, portalPath, desktopPath);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * Parses a portal resource into a DesktopView without storing it: no manager call is made, so
     * nothing is created. No existence check comes before opening the stream, and the disassembler
     * context gets null where the create methods supply a desktop id.
     */
    public DesktopView getDesktopViewFromPortalFile(String webApp, String path,
            ResourceContext context) throws IOException,
            XmlDisassemblerException, FileNotFoundException, ToolsException {
        checkResourceContext(context);

        checkArgumentNotNull(context, path, "TemplateId");

        InputStream is = ApplicationHelper.getResourceAsStream(path);
        try {

        // InternalXmlDisassemblerContext receives the customization context directly, unlike the
        // PortalXmlDisassemblerContext used by the create methods.
        InternalXmlDisassemblerContext xmlDisassemblerContext = new InternalXmlDisassemblerContext(
                getCustomizationContext(context), null, webApp, is);

        XmlDisassembler xmlDisassembler = null;

        xmlDisassembler = XmlDisassemblerFactory
                .newInstance(xmlDisassemblerContext);

        View desktopView = xmlDisassembler.toView();

        // The cast assumes the resource describes a desktop; another View type raises
        // ClassCastException, and the finally block still closes the stream.
        return (DesktopView) desktopView;
        }
        finally {
            // Runs on success and on every exception after the stream was requested, including
            // when getResourceAsStream returned null.
            InputStreamUtilities.close(is);
        }
    }
}
