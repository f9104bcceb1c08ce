/*
 * Builds id-to-title maps from paged portal query results for filling list boxes, and applies a
 * single look-and-feel, primary-book or shell choice from a desktop form to a desktop definition.
 * Each map method walks every page of the given result, keys entries by the definition's numeric
 * id and stores the title after ToolsFrameworkUtilities.convertSpecialChars. Each update method
 * takes the web app from the session and the desktop path from the provider. It turns the three
 * checked failures of the control call into an error reported on the request instead of throwing.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.DesktopDefinitionForm;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public class DesktopHelper {
    /**
     * Constructs a map of template id and template titles for populating a list box
     * @param pi - page iterator object containing list of templates
     * @return a map of templates
     */
    public static Map<java.lang.Integer, java.lang.String> getTemplateMap(PagedResult pi) {
        // LinkedHashMap keeps the order in which the paged result delivers templates, so the list
        // box shows them in query order; a repeated id overwrites the title but keeps its first
        // position.
        Map<java.lang.Integer, java.lang.String> availableTemplates = new LinkedHashMap<java.lang.Integer, java.lang.String>();
        // A null result yields an empty, still mutable map rather than an exception.
        if (pi != null) {
            while (pi.hasNextPage()) {
                // Raw iterator: each item is cast below, so an element of another type raises
                // ClassCastException.
                Iterator iterator = pi.nextPage();
                while (iterator.hasNext()) {
                    TemplateDefinition temp = (TemplateDefinition)iterator.next();
                    availableTemplates.put(Integer.valueOf(temp.getTemplateId().getId()), ToolsFrameworkUtilities.convertSpecialChars(
                            temp.getLocalizationResource().getTitle()));
                }
            }
        }
        return availableTemplates;
    }

    /**
     * Constructs a map of Book id and Book titles for populating a list box
     * @param pi - page iterator object containing list of Books
     * @return a map of Books
     */
    public static Map<java.lang.Integer, java.lang.String> getBookMap(PagedResult pi) {
        // Same page walk as getTemplateMap, keyed by the book definition id, with insertion order
        // preserved for display.
        Map<java.lang.Integer, java.lang.String> availableBooks = new LinkedHashMap<java.lang.Integer, java.lang.String>();
        if (pi != null) {
            while (pi.hasNextPage()) {
                Iterator iterator = pi.nextPage();
                // Every page is drained in order, and the inner loop visits each book on the
                // current page.
                while (iterator.hasNext()) {
                    BookDefinition shell = (BookDefinition)iterator.next();
                    availableBooks.put(Integer.valueOf(shell.getBookDefinitionId().getId()), ToolsFrameworkUtilities.convertSpecialChars(
                            shell.getLocalizationResource().getTitle()));
                }
            }
        }
        return availableBooks;
    }

    /**
     * Constructs a map of Book id and Book titles for populating a list box,
     * with an extra entry under Integer.MIN_VALUE for a new book.
     * @param pi - page iterator object containing list of Books
     * @return a map of Books
     */
    public static Map<java.lang.Integer, java.lang.String> getBookMap(PagedResult pi, String newBookTitle) {
        // When pi is null the result is Collections.emptyMap, which is immutable and has no
        // new-book entry, so callers cannot add to it.
        Map<java.lang.Integer, java.lang.String> m = Collections.emptyMap();
        if (pi != null) {
            m = getBookMap(pi);
            // Integer.MIN_VALUE is the reserved key for the new-book choice; if a fetched book
            // already has that id its title wins and newBookTitle is not added. Otherwise the
            // entry goes last, after all fetched books, because the map is a LinkedHashMap.
            if (!m.containsKey(Integer.MIN_VALUE)) {
                m.put(Integer.MIN_VALUE, newBookTitle);
            }
        }
        return m;
    }


    /**
     * Builds shell id to title pairs in query order with the same walk as getTemplateMap; a null
     * result gives an empty map.
     */
    public static Map<java.lang.Integer, java.lang.String> getShellMap(PagedResult pi) {
        Map<java.lang.Integer, java.lang.String> availableShells = new LinkedHashMap<java.lang.Integer, java.lang.String>();
        if (pi != null) {
            while (pi.hasNextPage()) {
                Iterator iterator = pi.nextPage();
                while (iterator.hasNext()) {
                    ShellDefinition shell = (ShellDefinition)iterator.next();
                    availableShells.put(Integer.valueOf(shell.getShellDefinitionId().getId()), ToolsFrameworkUtilities.convertSpecialChars(
                            shell.getLocalizationResource().getTitle()));
                }
            }
        }
        return availableShells;
    }

    /**
     * Same as getShellMap but for look-and-feel definitions, keyed by
     * LookAndFeelDefinitionId.getId().
     */
    public static Map<java.lang.Integer, java.lang.String> getLafMap(PagedResult pi) {
        Map<java.lang.Integer, java.lang.String> availableLafs = new LinkedHashMap<java.lang.Integer, java.lang.String>();
        if (pi != null) {
            while (pi.hasNextPage()) {
                Iterator iterator = pi.nextPage();
                while (iterator.hasNext()) {
                    LookAndFeelDefinition laf = (LookAndFeelDefinition)iterator.next();
                    // getId() is boxed with Integer.valueOf to form the key, and titles are
                    // escaped the same way as in the other maps.
                    availableLafs.put(Integer.valueOf(laf.getLookAndFeelDefinitionId().getId()), ToolsFrameworkUtilities.convertSpecialChars(
                            laf.getLocalizationResource().getTitle()));
                }
            }
        }
        return availableLafs;
    }

    /**
     * Points the desktop at the look-and-feel id held in the form. Failures are not thrown: each
     * is turned into a localized error on the request, so the caller returns normally either way
     * and must check reported errors to learn the outcome. tokens must hold at least three entries
     * when an error occurs.
     */
    public static void updateLookAndFeel(DesktopDefinitionControl desktopControl,
            DesktopDefinitionForm form, String portalPath, TreeStateBean treeState,
            String[] tokens, HttpServletRequest request, DesktopPathProvider desktopPathProvider) {
        try {
            // The web app comes from the session and the desktop path from the provider, while the
            // portal path is the caller's string wrapped in PortalPath.
            desktopControl.updateLookAndFeelInDesktopDefinition(new LookAndFeelDefinitionId(form
                    .getLafDefId()), Utilities.getCurrentWebApp(request.getSession()),
                    new PortalPath(portalPath), desktopPathProvider.getDesktopPath(), ResourceContext
                            .createResourceContext(request, false));
        } catch (ToolsException e) {
            // Only the ToolsException key is built with the exception itself; tokens[0..2] fill
            // the message, and the whole array is passed again as arguments for the localizer
            // bundle named below.
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(
                    tokens[0], tokens[1], tokens[2], e);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        } catch (NotEntitledException e) {
            // An entitlement failure gets its own message key, built from the same three tokens
            // without the exception.
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(
                    tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        } catch (ObjectNotFoundException e) {
            // A missing target gets the object-not-found key, built from the same three tokens.
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(
                    tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
    }

    /**
     * Same flow as updateLookAndFeel, but sets the desktop's primary book to the form's book id.
     */
    public static void updatePrimaryBook(DesktopDefinitionControl desktopControl,
            DesktopDefinitionForm form, String portalPath, TreeStateBean treeState,
            String[] tokens, HttpServletRequest request, DesktopPathProvider desktopPathProvider) {
        try {
            desktopControl.updatePrimaryBookInDesktopDefinition(new BookDefinitionId(form
                    .getPriBookId()), Utilities.getCurrentWebApp(request.getSession()),
                    new PortalPath(portalPath), desktopPathProvider.getDesktopPath(), ResourceContext
                            .createResourceContext(request, false));
        } catch (ToolsException e) {
            // Error handling mirrors updateLookAndFeel: one message key per exception type, all
            // reported through the same localizer bundle.
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(
                    tokens[0], tokens[1], tokens[2], e);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        } catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(
                    tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        } catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(
                    tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
    }

    /**
     * Same flow again for the shell: the form's shell id is applied to the desktop, and any of the
     * three failures becomes a request error instead of an exception.
     */
    public static void updateShell(DesktopDefinitionControl desktopControl,
            DesktopDefinitionForm form, String portalPath, TreeStateBean treeState,
            String[] tokens, HttpServletRequest request, DesktopPathProvider desktopPathProvider) {
        try {
            desktopControl.updateShellInDesktopDefinition(new ShellDefinitionId(form
                    .getShellDefId()), Utilities.getCurrentWebApp(request.getSession()),
                    new PortalPath(portalPath), desktopPathProvider.getDesktopPath(), ResourceContext
                            .createResourceContext(request, false));
        } catch (ToolsException e) {
            // As in the other update methods, tokens[0], tokens[1] and tokens[2] are read here, so
            // a shorter array would raise ArrayIndexOutOfBoundsException inside the catch block.
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(
                    tokens[0], tokens[1], tokens[2], e);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        } catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(
                    tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        } catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(
                    tokens[0], tokens[1], tokens[2]);
            ToolsFrameworkUtilities.reportError(request, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
        }
    }

}
