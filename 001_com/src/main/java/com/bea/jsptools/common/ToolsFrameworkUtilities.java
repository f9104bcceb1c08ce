/*
 * Looks up localized texts and builds presentation strings for the console tools. Message lookups
 * resolve a bundle base name from the annotations of a class and its superclasses (getBundlePath).
 * They load it for the request's locale with a class loader chosen by loader, and fall back to
 * returning the key itself. Status messages accumulate in one WebMessages object kept as a request
 * attribute; it is created on the first add and read back by getWebMessages, and reportError feeds
 * catalog texts into the same store. The remaining static helpers format date patterns, page
 * ranges and escaped text, and they hold no state.
 */
package com.bea.jsptools.common;

import com.bea.p13n.pagination.PagedResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

/**
 * Presentation helpers shared by the console tools: messages of the classes' bundles (see
 * {@link ResourceBundlePath}), status messages of the request, error reports from message
 * catalogs, date patterns and text escaping.
 */
public class ToolsFrameworkUtilities
{
    /**
     * Missing bundles and keys are logged only at FINE, since every lookup falls back (to the key,
     * null or a default pattern) instead of failing.
     */
    private static final Logger LOGGER = Logger.getLogger(ToolsFrameworkUtilities.class.getName());

    /** Request attribute holding the request's {@link WebMessages}. */
    public static final String WEB_MESSAGES_ATTR = "com.bea.jsptools.common.WebMessages";

    /** The message types of {@link #addMessage}. */
    public static final int ERROR = 0;
    public static final int WARNING = 1;
    public static final int SUCCESS = 2;

    /** The bundle of the date and time patterns (keys date.format, time.format, datetime.format). */
    public static final String CALENDAR_BUNDLE = "com.bea.jsptools.common.Calendar";

    /**
     * All members are static; the protected constructor still lets subclasses exist and reach the
     * protected addMessage.
     */
    protected ToolsFrameworkUtilities()
    {
    }

    // ---------------------------------------------------------------- messages of bundles

    /**
     * A message of the default bundle of a class (its {@link ResourceBundlePath} without a name).
     *
     * @param key the message key
     * @param request the request whose locale is used
     * @param c the class naming the bundle
     * @return the message, or the key when the bundle or the key is missing
     */
    public static String getMessage(String key, HttpServletRequest request, Class c)
    {
        return getMessage(key, null, request, c);
    }

    /**
     * A message of a bundle given by its base name.
     *
     * @param key the message key
     * @param request the request whose locale is used
     * @param bundlePath the base name of the bundle
     * @return the message, or the key when the bundle or the key is missing
     */
    public static String getMessage(String key, HttpServletRequest request, String bundlePath)
    {
        // Resolves the base name with this utility class's loader, not the caller's, so the bundle
        // must be visible to it; a null path skips the lookup and returns the key.
        ResourceBundle bundle = (bundlePath == null) ? null
            : getBundle(bundlePath, getLocale(request), loader(ToolsFrameworkUtilities.class));
        if ((bundle != null) && (key != null))
        {
            try
            {
                return bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                LOGGER.log(Level.FINE, "No message " + key + " in " + bundlePath);
            }
        }
        // The key doubles as fallback text, so a missing message shows its key on the page; a null
        // key yields null.
        return key;
    }

    /**
     * A message of a named bundle of a class.
     *
     * @param key the message key
     * @param bundleName the bundle's name in the class's {@link ResourceBundlePaths}; null or ""
     *        for the default bundle
     * @param request the request whose locale is used
     * @param c the class naming the bundle
     * @return the message, or the key when the bundle or the key is missing
     */
    public static String getMessage(String key, String bundleName, HttpServletRequest request, Class c)
    {
        ResourceBundle bundle = getResourceBundle(bundleName, request, c);
        if ((bundle != null) && (key != null))
        {
            try
            {
                return bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                // The path is resolved again only to name the bundle in the log entry.
                LOGGER.log(Level.FINE, "No message " + key + " in " + getBundlePath(bundleName, c));
            }
        }
        return key;
    }

    /**
     * @param request the request whose locale is used
     * @param c the class naming the bundle
     * @return the default bundle of the class, or null when it has none
     */
    public static ResourceBundle getResourceBundle(HttpServletRequest request, Class c)
    {
        return getResourceBundle(null, request, c);
    }

    /**
     * @param bundleName the bundle's name in the class's {@link ResourceBundlePaths}; null or ""
     *        for the default bundle
     * @param request the request whose locale is used
     * @param c the class naming the bundle
     * @return the bundle, or null when the class names none or it cannot be found
     */
    public static ResourceBundle getResourceBundle(String bundleName, HttpServletRequest request, Class c)
    {
        // A class with no matching annotation gets null here, and the message methods then return
        // the key.
        String bundlePath = getBundlePath(bundleName, c);
        if (bundlePath == null)
        {
            return null;
        }
        return getBundle(bundlePath, getLocale(request), loader(c));
    }

    /**
     * @param c a class naming bundles
     * @param request the request
     * @return the locale of the request's accepted ones that the class's default bundle has texts
     *         for, else the request's preferred locale
     */
    public static Locale getPreferredLocale(Class c, HttpServletRequest request)
    {
        Locale preferred = getLocale(request);
        String bundlePath = getBundlePath(null, c);
        // Without a request there are no accepted locales to try, and without a default bundle
        // there is nothing to check them against.
        if ((request == null) || (bundlePath == null))
        {
            return preferred;
        }
        // Accepted locales are tried in the client's order of preference, and the first one the
        // bundle really supports wins.
        for (Enumeration<?> e = request.getLocales(); e.hasMoreElements();)
        {
            Locale locale = (Locale) e.nextElement();
            ResourceBundle bundle = getBundle(bundlePath, locale, loader(c));
            // ResourceBundle.getBundle falls back to the JVM default locale or the base bundle
            // when a locale has no file, so only a matching language counts. Example: the request
            // accepts fr then de, and there are bundle files for de and the base. For fr a bundle
            // of another language loads and is skipped; de matches and is returned.
            if ((bundle != null) && bundle.getLocale().getLanguage().equals(locale.getLanguage()))
            {
                return locale;
            }
        }
        return preferred;
    }

    private static String getBundlePath(String bundleName, Class c)
    {
        // Null is treated as "", the default name of an unnamed annotation, so the equals checks
        // below match it.
        String name = (bundleName == null) ? "" : bundleName;
        // each class's own annotations first (an annotation inherited from a base class must not
        // hide the bundles the class declares itself)
        for (Class k = c; (k != null) && (k != Object.class); k = k.getSuperclass())
        {
            // Within one class the single annotation is checked before the list. Example: B
            // extends A, B declares ResourceBundlePath(bundlePath="b"), and A declares an unnamed
            // entry "a" in ResourceBundlePaths; for name "" B's "b" is found first and returned.
            ResourceBundlePath path = (ResourceBundlePath) k.getDeclaredAnnotation(ResourceBundlePath.class);
            if ((path != null) && path.name().equals(name))
            {
                return path.bundlePath();
            }
            ResourceBundlePaths paths = (ResourceBundlePaths) k.getDeclaredAnnotation(ResourceBundlePaths.class);
            if (paths != null)
            {
                for (ResourceBundlePath p : paths.resourceBundlePaths())
                {
                    if (p.name().equals(name))
                    {
                        return p.bundlePath();
                    }
                }
            }
        }
        // Null when no class up to Object declares the name; interfaces are not searched.
        return null;
    }

    private static ResourceBundle getBundle(String bundlePath, Locale locale, ClassLoader loader)
    {
        try
        {
            // ResourceBundle caches loaded bundles by default, so repeated calls stay cheap; it
            // throws MissingResourceException when neither a locale file nor the base bundle
            // exists, which becomes null here.
            return ResourceBundle.getBundle(bundlePath, locale, loader);
        }
        catch (MissingResourceException e)
        {
            LOGGER.log(Level.FINE, "No resource bundle " + bundlePath);
            return null;
        }
    }

    private static ClassLoader loader(Class c)
    {
        // Falls back from the class's loader to the thread's context loader and then to this
        // class's loader; a class loaded by the bootstrap loader reports null, and so does a null
        // class.
        ClassLoader loader = (c == null) ? null : c.getClassLoader();
        if (loader == null)
        {
            loader = Thread.currentThread().getContextClassLoader();
        }
        return (loader == null) ? ToolsFrameworkUtilities.class.getClassLoader() : loader;
    }

    private static Locale getLocale(HttpServletRequest request)
    {
        // No request, or a request without a locale, uses the JVM default locale.
        Locale locale = (request == null) ? null : request.getLocale();
        return (locale == null) ? Locale.getDefault() : locale;
    }

    // ---------------------------------------------------------------- status messages

    public static void addErrorMessage(HttpServletRequest request, String message)
    {
        addMessage(request, message, ERROR);
    }

    public static void addWarningMessage(HttpServletRequest request, String message)
    {
        addMessage(request, message, WARNING);
    }

    public static void addSuccessMessage(HttpServletRequest request, String message)
    {
        addMessage(request, message, SUCCESS);
    }

    /**
     * Adds a status message to the request's {@link WebMessages}.
     *
     * @param request the request; nothing is added without one
     * @param message the message; nothing is added for null
     * @param type {@link #ERROR}, {@link #WARNING} or {@link #SUCCESS}
     */
    protected static void addMessage(HttpServletRequest request, String message, int type)
    {
        // A null request or message is ignored silently, so callers can pass looked-up texts
        // without checking them.
        if ((request == null) || (message == null))
        {
            return;
        }
        // The first message of a request creates the WebMessages and stores it as an attribute;
        // later calls in the same request add to that same instance, which getWebMessages reads
        // back.
        WebMessages messages = (WebMessages) request.getAttribute(WEB_MESSAGES_ATTR);
        if (messages == null)
        {
            messages = new WebMessages();
            request.setAttribute(WEB_MESSAGES_ATTR, messages);
        }
        switch (type)
        {
            case ERROR:
                messages.addErrorMessage(message);
                break;
            case WARNING:
                messages.addWarningMessage(message);
                break;
            // Any type other than ERROR or WARNING lands here, so an unknown number becomes a
            // success message.
            default:
                messages.addSuccessMessage(message);
                break;
        }
    }

    /**
     * @param request the request
     * @return the request's status messages, or null when none was added
     */
    public static WebMessages getWebMessages(HttpServletRequest request)
    {
        return (request == null) ? null : (WebMessages) request.getAttribute(WEB_MESSAGES_ATTR);
    }

    /**
     * @param request the request
     * @param dialogId a dialog
     * @return the request's status messages when the request shows that dialog (request parameter
     *         or attribute "toggleDialog"), else null
     */
    public static WebMessages getWebMessages(HttpServletRequest request, String dialogId)
    {
        if ((request == null) || (dialogId == null))
        {
            return null;
        }
        // The parameter wins unless it is missing or blank; otherwise the attribute is read, so
        // the dialog can also be chosen by setting the attribute.
        String shown = request.getParameter("toggleDialog");
        if ((shown == null) || (shown.trim().length() == 0))
        {
            Object attribute = request.getAttribute("toggleDialog");
            shown = (attribute == null) ? null : attribute.toString();
        }
        // The match is exact and case-sensitive, with no trimming of a non-blank parameter; e.g.
        // "dlg " does not match "dlg".
        return dialogId.equals(shown) ? getWebMessages(request) : null;
    }

    /**
     * Reports an error of a message catalog: the message's text (in the request's locale, with
     * its arguments) becomes an error message of the request.
     *
     * @param request the request
     * @param messageId the id of the catalog message (as the catalog logger returned it)
     * @param localizerName the catalog, e.g. "wlp.tools.msgcat.PortalAdminToolsLogLocalizer"
     * @param arguments the message's arguments
     */
    public static void reportError(HttpServletRequest request, String messageId, String localizerName,
        Object... arguments)
    {
        // The catalog is resolved for the request's locale with this class's loader.
        Localizer localizer = L10nLookup.getLocalizer(getLocale(request), localizerName,
            ToolsFrameworkUtilities.class.getClassLoader());
        String text = localizer.get(messageId);
        // Arguments are substituted with MessageFormat only when the catalog has the id. For an
        // unknown id they are appended after the text, space-separated; e.g. arguments "a" and 3
        // add " a 3". Without arguments the text is used unformatted.
        if ((arguments != null) && (arguments.length > 0) && localizer.has(messageId))
        {
            // MessageFormat treats single quotes in the catalog text as quoting, and a placeholder
            // without a matching argument is left as written.
            text = MessageFormat.format(text, arguments);
        }
        else if ((arguments != null) && (arguments.length > 0))
        {
            StringBuilder sb = new StringBuilder(text);
            for (Object argument : arguments)
            {
                sb.append(' ').append(argument);
            }
            text = sb.toString();
        }
        addErrorMessage(request, text);
    }

    // ---------------------------------------------------------------- dates

    /**
     * @param request the request
     * @param loader the loader of the calendar bundle
     * @return the calendar bundle in the request's locale, or null when there is none
     */
    public static ResourceBundle getCalendarResourceBundle(HttpServletRequest request, ClassLoader loader)
    {
        // A null loader means this class's loader.
        return getBundle(CALENDAR_BUNDLE, getLocale(request),
            (loader == null) ? ToolsFrameworkUtilities.class.getClassLoader() : loader);
    }

    public static String getCalendarDateFormat(HttpServletRequest request, ClassLoader loader)
    {
        // The locale's SHORT date style is passed as the fallback for when the bundle lacks
        // date.format.
        return getCalendarPattern(request, loader, "date.format",
            DateFormat.getDateInstance(DateFormat.SHORT, getLocale(request)));
    }

    public static String getCalendarTimeFormat(HttpServletRequest request, ClassLoader loader)
    {
        return getCalendarPattern(request, loader, "time.format",
            DateFormat.getTimeInstance(DateFormat.SHORT, getLocale(request)));
    }

    public static String getCalendarDateTimeFormat(HttpServletRequest request, ClassLoader loader)
    {
        return getCalendarPattern(request, loader, "datetime.format",
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getLocale(request)));
    }

    private static String getCalendarPattern(HttpServletRequest request, ClassLoader loader, String key,
        DateFormat localeFormat)
    {
        ResourceBundle bundle = getCalendarResourceBundle(request, loader);
        if (bundle != null)
        {
            try
            {
                return bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                LOGGER.log(Level.FINE, "No " + key + " in " + CALENDAR_BUNDLE);
            }
        }
        // Bundle text comes first. Next is the pattern of the locale's SHORT format when it is a
        // SimpleDateFormat; otherwise one fixed date-time pattern is used for all three keys, even
        // the date-only and time-only ones.
        return (localeFormat instanceof SimpleDateFormat) ? ((SimpleDateFormat) localeFormat).toPattern()
            : "yyyy-MM-dd HH:mm";
    }

    // ---------------------------------------------------------------- paging

    /**
     * @param pagedResult a paged result
     * @param totalItemCount its number of items (negative when unknown)
     * @return the range of the items of its current page, "first - last" (1-based)
     */
    public static String getPageRangeLabel(PagedResult<?> pagedResult, int totalItemCount)
    {
        // Needs a non-null paged result; a negative current page number counts as page 0.
        int pageSize = pagedResult.getPageSize();
        int page = Math.max(pagedResult.getCurrentPageNumber(), 0);
        // Example: page size 10, page 2 (0-based), 25 items: first is 21 and last is 30, capped to
        // 25, giving "21 - 25".
        int first = (page * pageSize) + 1;
        int last = (page + 1) * pageSize;
        if ((totalItemCount >= 0) && (last > totalItemCount))
        {
            last = totalItemCount;
        }
        // An empty result yields first 1 and last 0, so first is pulled down and the label reads
        // "0 - 0" rather than a backwards range.
        if (last < first)
        {
            first = last;
        }
        return first + " - " + last;
    }

    // ---------------------------------------------------------------- text

    /**
     * Escapes the characters that are special in HTML text and attributes.
     *
     * @param s the text; may be null
     * @return the escaped text, or null for null
     */
    public static String convertSpecialChars(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Each character is looked at once, so an existing entity is escaped again: "&lt;"
            // becomes "&amp;lt;".
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the characters that are special in HTML and JavaScript text as \\uXXXX escapes.
     *
     * @param s the text; may be null
     * @return the escaped text, or null for null
     */
    public static String convertSpecialCharsToUnicode(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Unlike convertSpecialChars, this also escapes the backslash, so a literal backslash
            // cannot start an escape in JavaScript text.
            if ((c == '&') || (c == '<') || (c == '>') || (c == '"') || (c == '\'') || (c == '\\'))
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @param s the text; may be null
     * @return the text URL-encoded in UTF-8, or "" for null
     */
    public static String urlEncodeUTF(String s)
    {
        // Null becomes the empty string rather than null, so it can be concatenated into a query
        // string directly.
        if (s == null)
        {
            return "";
        }
        try
        {
            // URLEncoder uses the form encoding: a space becomes '+', and non-ASCII characters
            // become their UTF-8 bytes as %XX.
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
