package com.bea.portal.tools.i18n.annotation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.Format;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

/** Helper methods to generate a {@link FormatBundle} utility class.
 * 
 */
public final class FormatBundleHelper {
    /**
     * Cache of generated format bundle instances, keyed by the
     * interface type and the locale they were built for.
     */
    private static final Map<String, Object> formatBundleByType =
        new WeakHashMap<String, Object>();

    /** Returns and instance of {@link FormatBundle} for the input type.
     *  @param type The virtual interface type annotated with
     *      the {@link FormatBundle} annotation which drives generation of
     *      messages.
     *  @returns An object of such type with an attached 
     *      {@link InvocationHandler} implementing methods exposed by the
     *      type interface.
     */
    public static <T> T getFormatBundle(final Class<T> type)
    {
      // A null locale selects the default locale when the bundle is loaded, and it is cached under
      // its own key ending in "#null".
      T formatBundle = getFormatBundle(type, null);
      return formatBundle;
    }

    /** Returns and instance of {@link FormatBundle} for the input type.
     *  @param type The virtual interface type annotated with
     *      the {@link FormatBundle} annotation which drives generation of
     *      messages.
     *  @returns An object of such type with an attached 
     *      {@link InvocationHandler} implementing methods exposed by the
     *      type interface.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFormatBundle(final Class<T> type, final Locale locale)
    {
        if (type == null) {
            IllegalArgumentException exception = 
                new IllegalArgumentException("type");
            throw exception;
        }
        // The key joins the interface's toString and the locale, e.g. "interface
        // com.x.Msgs#fr_FR", so each type and locale pair gets its own proxy and handler.
        Object formatBundle;
        synchronized (formatBundleByType) {
            // Looked up under the lock so two threads that miss together build only one
            // proxy for the key.
            formatBundle = formatBundleByType.get(type + "#" + locale);
            if (formatBundle == null) {
                formatBundle = createFormatBundle(type, locale);
                formatBundleByType.put(type + "#" + locale, formatBundle);
            }
        }
        T typedFormatBundle = (T)formatBundle; 
        return typedFormatBundle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T createFormatBundle(Class<T> type, Locale locale)
    {
        // The proxy is defined in the interface's own loader so the interface is visible to it.
        ClassLoader classLoader = type.getClassLoader();
        Class<?>[] interfaces =
        {
            type
        };
        FormatBundleInvocationHandler formatBundleInvocationHandler =
            new FormatBundleInvocationHandler(locale);
        Object formatBundle = Proxy.newProxyInstance(classLoader, interfaces,
            formatBundleInvocationHandler);
        T typedFormatBundle = (T)formatBundle; 
        return typedFormatBundle;
    }

    private static final class FormatBundleInvocationHandler
        implements InvocationHandler
    {
        private final Locale locale;

        /** Cache of {@link MessageFormat} previously build */
        private final Map<Method, Format> formatByMethod
            = new HashMap<Method, Format>();

        private ResourceBundle resourceBundle;
        private boolean resourceBundleResolved;

        FormatBundleInvocationHandler(Locale locale)
        {
          this.locale = locale;
        }

        @Override
        public Object invoke(
            Object proxy,
            Method method,
            Object[] arguments)
            throws Throwable
        {
            Class<?> declaringClass = method.getDeclaringClass();
            Object result;
            if (Object.class.equals(declaringClass)) {
                // Object methods such as toString, hashCode and equals run on the handler rather
                // than the proxy, and are never formatted.
                result = method.invoke(this, arguments);
            } else {
                // Guards the format cache and the lazily resolved resource bundle
               synchronized (this) {
                    // The lock spans lookup and formatting because the cache is a plain HashMap
                    // and a MessageFormat instance is not safe for concurrent use.
                    Format format = getFormat(method);
                    if (format != null) {
                        result = format.format(arguments);
                    } else {
                        Class<?> returnType = method.getReturnType();
                        // Only return types a String can be assigned to are supported
                        if (!returnType.isAssignableFrom(String.class)) {
                            UnsupportedOperationException exception =
                                new UnsupportedOperationException();
                            throw exception;
                        }
                        result = "";
                    }
                }
            }
            return result;
        }

        /** Returns the {@link Format} associated with the input method.
         *  @param method The method invoked.
         *  @return The {@link Format} used to build messages whenever
         *      the input method is invoked.
         */
        private Format getFormat(Method method)
        {
            // Callers hold the handler's lock. Each method's pattern is parsed once and reused.
            Format format = formatByMethod.get(method);
            if (format == null) {
                format = createFormat(method);
                formatByMethod.put(method, format);
            }
            return format;
        }

        private Format createFormat(Method method)
        {
            // The pattern is chosen in order: the bundle entry for the id, then the annotation's
            // format, then the method name itself. An unannotated method "title" formats as
            // "title", and methods without a Message annotation never consult the bundle.
            String resource = null;
            FormatBundle.Message message = method.getAnnotation(FormatBundle.Message.class);
            if (message != null) {
                ResourceBundle resourceBundle = getResourceBundle(method);
                if (resourceBundle != null) {
                    try {
                        String id = getId(method, message);
                        resource = resourceBundle.getString(id);
                    }
                    catch( MissingResourceException cause)
                    {
                        // default message will be assumed 
                    }
                }
                if (resource == null) {
                    resource = message.format();
                }
            }
            if (resource == null) {
                resource = method.getName();
            }
            // MessageFormat syntax applies to every source. Single quotes escape, so "don't"
            // renders as "dont", and a malformed pattern throws IllegalArgumentException here.
            MessageFormat format = new MessageFormat(resource);
            return format;
        }

        private String getId(Method method, FormatBundle.Message message)
        {
            String id = message.id();
            // An empty id, which is the default, falls back to the method name as the bundle key.
            if (id == null || FormatBundle.Message.DEFAULT_ID.equals(id)) {
                id = method.getName();
            }
            return id;
        }

        private ResourceBundle getResourceBundle(Method method)
        {
            if (!resourceBundleResolved) {
                // The flag is set before the lookup so a missing bundle is tried only once per
                // handler. The bundle is named after the declaring class of the first annotated
                // method formatted.
                resourceBundleResolved = true;
                FormatBundle formatBundle =
                    method.getDeclaringClass().getAnnotation(FormatBundle.class);
                String bundleName =
                    formatBundle == null ? null : formatBundle.bundle();
                if (bundleName == null || bundleName.length() == 0) {
                    bundleName = method.getDeclaringClass().getName();
                }
                try {
                    // With no locale, getBundle uses the default locale.
                    if( locale == null )
                    {
                      resourceBundle = ResourceBundle
                        .getBundle(bundleName);
                    }
                    else
                    {
                      resourceBundle = ResourceBundle
                        .getBundle(bundleName, locale);
                    }
                }
                catch (MissingResourceException cause)
                {
                    // no bundle available; the annotated formats are used
                }
            }
            return resourceBundle;
        }
    }
}
