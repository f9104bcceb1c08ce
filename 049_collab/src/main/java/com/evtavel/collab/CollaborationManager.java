/*
 * Builds a registry of collaboration schemas, providers and locales by reading every
 * META-INF/collab.xml resource visible to this class's loader, then answers lookups against it.
 * The lazy accessor i() runs the load once, through the private constructor. parseCollabXmls
 * validates each document and drops those that reported parse errors, then walks the kept
 * documents in three passes: locales, schemas, providers. Schemas are built recursively, so an
 * extended schema, or one a provider references, is read on demand before its user, and each
 * schema's arrays already include everything inherited. Providers are created reflectively and
 * filled with locales, session properties, supported schemas with their key mappings, and provider
 * properties, while the static default locales are reset during the load.
 */
package com.evtavel.collab;

import com.evtavel.collab.impl.CollabLogPrototype;
import com.evtavel.collab.impl.CollabResourceBundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import com.evtavel.collab.lib.xml.util.DomEntityResolver;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.log.ILogListener;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.SupportedSchema;
import com.evtavel.collab.util.CollectionUtility;
import com.evtavel.collab.util.ObjectUtility;
import com.evtavel.collab.util.StringUtility;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CollaborationManager {
    /**
     * Resource path searched on every class path entry by getResources, so several jars can each
     * contribute a registry document; the same path is also handed to the entity resolver.
     */
    static final String DEFAULT_REGISTRY_FILE = "META-INF/collab.xml";

    /**
     * The only instance of CollaborationManager.
     */
    private static CollaborationManager s_instance;

    /**
     * The set of providers.
     */
    private HashMap m_providers = new HashMap();

    /**
     * The set of schemas.
     */
    private HashMap m_schemas = new HashMap();

    /**
     * The list of locales supported by the system.
     */
    private ArrayList m_locales = new ArrayList();

    /**
     * Default Collaboration locales
     */
    private static Locale s_defaultUserLocale = Locale.getDefault();
    /**
     * These static defaults hold the JVM default locale when the class loads and are overwritten
     * by parseCollabXmls once the supported locales are known; the setters then change them at
     * class level, for every caller.
     */
    private static Locale s_defaultAdminLocale = Locale.getDefault();
    private static Locale s_defaultProgrammerLocale = Locale.getDefault();

    /**
     * Capability IDs.
     */
    private Map m_capabilities = new HashMap();

    /**
     * Constructing the instance performs the full registry load, so any CollaborationException
     * raised while loading propagates out of i() and no instance is stored.
     */
    private CollaborationManager() throws CollaborationException {
        loadRegistry();
    }

    /**
     * Set the default log level for all new Loggers.
     *
     * @param level New default log level.
     */
    public void setDefaultLogLevel(LogLevel level) {
        // Delegates to static Logger state, so the setting is class-level and does not depend on
        // which manager instance is used.
        com.evtavel.collab.log.Logger.setDefaultLogLevel(level);
    }

    /**
     * Get the default log level for all new Loggers.
     *
     * @return Default log level.
     */
    public LogLevel getDefaultLogLevel() {
        return com.evtavel.collab.log.Logger.getDefaultLogLevel();
    }

    /**
     * Add a default listener.
     *
     * @param listener Listener.
     */
    public void addDefaultLogListener(ILogListener listener) {
        com.evtavel.collab.log.Logger.addDefaultListener(listener);
    }

    /**
     * Remove default listener.
     *
     * @param listener Listener.
     * @return true if the listener was removed. False if the listener did not exist.
     */
    public boolean removeDefaultLogListener(ILogListener listener) {
        return com.evtavel.collab.log.Logger.removeDefaultListener(listener);
    }

    /**
     * Set the default user locale. A null locale selects US.
     *
     * @param locale Locale.
     * @throws CollaborationException If the locale is not supported.
     */
    public void setDefaultUserLocale(Locale locale) throws CollaborationException {
        // A null locale skips the supported-locale check and selects US directly; a non-null one
        // must appear in the list read from the registry files, and the exception message carries
        // that list.
        if (null == locale) {
            s_defaultUserLocale = Locale.US;
        } else {
            if (!m_locales.contains(locale)) {
                throw new CollaborationException(Context.getBuiltin(), CollabResourceBundle.COLLABORATIONMANAGER_NO_SUCH_LOCALE_EXCEPTION, new Object[]{locale, getLocalesString()});
            }
            s_defaultUserLocale = locale;
        }
    }

    /**
     * Get the default user locale.
     *
     * @return Default user locale.
     */
    public static Locale getDefaultUserLocale() {
        return s_defaultUserLocale;
    }

    /**
     * Set the default admin locale. A null locale selects US.
     *
     * @param locale Locale.
     * @throws CollaborationException If the locale is not supported.
     */
    public void setDefaultAdminLocale(Locale locale) throws CollaborationException {
        // Same rule as the user locale: null selects US without any check, otherwise the locale
        // must be among those read from the registry files.
        if (null == locale) {
            s_defaultAdminLocale = Locale.US;
        } else {
            if (!m_locales.contains(locale)) {
                throw new CollaborationException(Context.getBuiltin(), CollabResourceBundle.COLLABORATIONMANAGER_NO_SUCH_LOCALE_EXCEPTION, new Object[]{locale, getLocalesString()});
            }
            s_defaultAdminLocale = locale;
        }
    }

    /**
     * Get the default admin locale.
     *
     * @return Default admin locale.
     */
    public static Locale getDefaultAdminLocale() {
        return s_defaultAdminLocale;
    }

    /**
     * Set the default programmer locale. A null locale selects US.
     *
     * @param locale Locale.
     * @throws CollaborationException If the locale is not supported.
     */
    public void setDefaultProgrammerLocale(Locale locale) throws CollaborationException {
        // Only this field changes; the user and admin defaults keep their values.
        if (null == locale) {
            s_defaultProgrammerLocale = Locale.US;
        } else {
            if (!m_locales.contains(locale)) {
                throw new CollaborationException(Context.getBuiltin(), CollabResourceBundle.COLLABORATIONMANAGER_NO_SUCH_LOCALE_EXCEPTION, new Object[]{locale, getLocalesString()});
            }
            s_defaultProgrammerLocale = locale;
        }
    }

    /**
     * Get the default programmer locale.
     *
     * @return Default programmer locale.
     */
    public static Locale getDefaultProgrammerLocale() {
        return s_defaultProgrammerLocale;
    }

    /**
     * Get a list of all schemas.
     *
     * @return Array of schema objects.
     */
    public Schema[] getSchemas() {
        // A fresh array is built on each call, so changing the array does not change the map;
        // element order follows HashMap iteration and is not defined.
        Schema[] schemas = new Schema[m_schemas.size()];
        m_schemas.values().toArray(schemas);
        return schemas;
    }

    /**
     * Get the specified schema.
     *
     * @param sInternalName Internal schema name.
     * @return Schema or null if no such schema exists.
     */
    public synchronized Schema getSchema(String sInternalName) {
        return (Schema) m_schemas.get(sInternalName);
    }

    /**
     * Get a list of all providers. The array is sized appropriately.
     *
     * @return Providers.
     */
    public synchronized IProvider[] getProviders() {
        // The array is exactly as long as the number of registered providers and is rebuilt on
        // every call.
        IProvider[] providers = new IProvider[m_providers.size()];
        m_providers.values().toArray(providers);
        return providers;
    }

    /**
     * Get a list of providers that support the specified locale.
     *
     * @param locale Locale to search for.
     * @return Array of providers.
     */
    public synchronized IProvider[] getProviders(java.util.Locale locale) {
        // Every map value is a ProviderImpl because readProviders only stores those, which is what
        // the cast relies on; a provider is included when its own locale list, not the system
        // list, contains the argument.
        ArrayList list = new ArrayList();
        Iterator it = m_providers.values().iterator();
        while (it.hasNext()) {
            ProviderImpl prov = (ProviderImpl) it.next();
            if (prov.getLocales().contains(locale)) {
                list.add(prov);
            }
        }

        IProvider[] providers = new IProvider[list.size()];
        list.toArray(providers);
        return providers;
    }

    /**
     * Get a list of providers that support the specified schema.
     *
     * @param sSchema schema name.
     * @return arry of providers
     */
    public IProvider[] getProviders(String sSchema) {
        // Matching is delegated to ProviderImpl.supportsSchema with the name as given; with no
        // match the result is an empty array, not null.
        ArrayList list = new ArrayList();
        Iterator it = m_providers.values().iterator();
        while (it.hasNext()) {
            ProviderImpl prov = (ProviderImpl) it.next();
            if (prov.supportsSchema(sSchema)) {
                list.add(prov);
            }
        }
        IProvider[] providers = new IProvider[list.size()];
        list.toArray(providers);
        return providers;
    }

    /**
     * Get a list of all providers in string form.
     *
     * @return Comma separated list of providers.
     */
    public synchronized String getAllProvidersString() {
        // Lists the map keys, which are the internal-name attributes of the providers that were
        // instantiated successfully.
        return StringUtility.getCommaSeparatedList(m_providers.keySet(), true);
    }

    /**
     * Get the specified provider.
     *
     * @param sInternalName Internal name of provider.
     * @return Provider or null if no such provider exists.
     */
    public synchronized IProvider getProvider(String sInternalName) {
        return (IProvider) m_providers.get(sInternalName);
    }

    /**
     * Get singleton instance of class.
     *
     * @return Singleton instance.
     */
    public static synchronized CollaborationManager i() throws CollaborationException {
        // Synchronizing on the class lets only one thread run the load; if the constructor throws,
        // s_instance stays null and the next call retries the whole load.
        if (null == s_instance) {
            s_instance = new CollaborationManager();
        }
        return s_instance;
    }

    /**
     * Get a list of locales supported by the system.
     *
     * @return Array of locales.
     */
    public Locale[] getLocales() {
        // May contain duplicates, because readLocales appends each locale from each registry file
        // without checking whether it is already present.
        Locale[] locales = new Locale[m_locales.size()];
        m_locales.toArray(locales);
        return locales;
    }

    /**
     * Return a comma separated list of all locales.
     *
     * @return List of locales.
     */
    private String getLocalesString() {
        return StringUtility.getCommaSeparatedList(m_locales, true);
    }

    /**
     * Load all collab.xml files found on the class path.
     *
     * @throws CollaborationException
     */
    private void loadRegistry() throws CollaborationException {
        // Uses the built-in context, whose logger receives every warning raised while loading.
        parseCollabXmls(Context.getBuiltin());
    }

    /**
     * Order matters: all documents are parsed first, locales from every document are collected
     * before the defaults are chosen, and only then are schemas and providers read, so a schema
     * named by a provider or an extends attribute can live in any file regardless of file order.
     */
    private void parseCollabXmls(Context ctx) throws CollaborationException {
        // Parse every collab.xml on the class path; documents with errors are skipped.
        ArrayList collabXmlDocs = new ArrayList();
        // The class loader of this class decides which registry files are visible; getResources
        // returns one URL for each matching entry.
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            // An IOException from here or from opening any URL aborts the whole load with a
            // CollaborationException, unlike validation errors, which only drop the one document
            // that had them.
            Enumeration urls = loader.getResources(DEFAULT_REGISTRY_FILE);
            while (urls.hasMoreElements()) {
                URL url = (URL) urls.nextElement();
                InputStream collabXmlIs = url.openStream();
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // DTD validation is on, so structural errors in a registry file are reported
                    // to the error handler during parsing.
                    factory.setValidating(true);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    DomErrorHandler errHandler = new DomErrorHandler(url.toExternalForm(), ctx);
                    DomEntityResolver resolver = new DomEntityResolver(DEFAULT_REGISTRY_FILE, "META-INF/");
                    builder.setErrorHandler(errHandler);
                    builder.setEntityResolver(resolver);
                    // Recoverable errors are passed to the handler and parsing continues, so the
                    // handler's flag decides whether this document is kept.
                    Document doc = builder.parse(collabXmlIs);
                    // A flagged document is logged under its URL and left out of every later pass.
                    if (errHandler.receivedError()) {
                        ctx.getLogger().log(CollabLogPrototype.SAX_ERRORS_RECEIVED, url.toExternalForm());
                    } else {
                        collabXmlDocs.add(doc);
                    }
                } finally {
                    // The stream is closed even when parsing throws; a failure while closing is
                    // swallowed so it cannot replace the parse outcome.
                    if (null != collabXmlIs) {
                        try {
                            collabXmlIs.close();
                        } catch (IOException ioe) {
                            // ignore
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            // The registry path, not the URL that failed, is passed as the message argument.
            throw new CollaborationException(ioe, ctx, CollabResourceBundle.COLLABORATIONMANAGER_INIT_IO_EXCEPTION, DEFAULT_REGISTRY_FILE);
        } catch (ParserConfigurationException pe) {
            throw new CollaborationException(pe, ctx, CollabResourceBundle.COLLABORATIONMANAGER_INIT_PARSER_CONFIG_EXCEPTION);
        } catch (SAXException se) {
            throw new CollaborationException(se, ctx, CollabResourceBundle.COLLABORATIONMANAGER_INIT_SAX_EXCEPTION, DEFAULT_REGISTRY_FILE);
        }
        Iterator it = collabXmlDocs.iterator();
        while (it.hasNext()) {
            Document doc = (Document) it.next();
            readLocales(ctx, doc);
        }
        // The choice is made only after every document's locales are in m_locales, because the JVM
        // default is tested against that list.
        Locale defaultLocale = Locale.getDefault();

        // Use the JVM default locale if it is supported, otherwise fall back to US.
        if (m_locales.contains(defaultLocale)) {
            // All three defaults get the same value here; they only diverge later through the
            // setters.
            s_defaultUserLocale = defaultLocale;
            s_defaultAdminLocale = defaultLocale;
            s_defaultProgrammerLocale = defaultLocale;
        } else {
            // Example: with a JVM default of fr_FR and registry locales en_US and de_DE, the test
            // fails and all three defaults become US, which is en_US.
            s_defaultUserLocale = Locale.US;
            s_defaultAdminLocale = Locale.US;
            s_defaultProgrammerLocale = Locale.US;
        }

        it = collabXmlDocs.iterator();
        while (it.hasNext()) {
            Document doc = (Document) it.next();
            // readSchemas skips any schema already built, which happens when an earlier schema
            // extended it and it was built on demand.
            readSchemas(ctx, doc, collabXmlDocs);
        }

        it = collabXmlDocs.iterator();
        while (it.hasNext()) {
            Document doc = (Document) it.next();
            // Providers come last because addSupportedSchemas resolves schema names through
            // m_schemas, which the previous pass has filled.
            readProviders(ctx, doc, collabXmlDocs);
        }
    }

    private void readLocales(Context ctx, Document doc) {
        // Each locale element under the locales element is converted by getLocale and appended in
        // document order, without a duplicate check.
        Element localesElement = XmlUtility.getElement(doc, "locales");
        NodeList localeElements = XmlUtility.getElementsByTagName(localesElement, "locale", false);
        for (int i = 0; i < localeElements.getLength(); i++) {
            m_locales.add(getLocale(ctx, (Element) localeElements.item(i)));
        }
    }

    /**
     * For each provider element: instantiate it, add its locales, session properties, cache flag
     * and supported schemas, register it under its internal name, and finally apply its provider
     * properties.
     */
    private void readProviders(Context ctx, Document doc, List collabXmlDocs) throws CollaborationException {
        Element providersElement = XmlUtility.getElement(doc, "providers");
        NodeList providerElements = XmlUtility.getElementsByTagName(providersElement, "provider", false);
        for (int i = 0; i < providerElements.getLength(); i++) {
            Element providerElement = (Element) providerElements.item(i);
            Element implNode = XmlUtility.getElement(providerElement, "implementation-class");
            Element rbNode = XmlUtility.getElement(providerElement, "resource-bundle");
            Element localesNode = XmlUtility.getElement(providerElement, "locales");
            Element propsNode = XmlUtility.getElement(providerElement, "session-properties");
            Element cacheNode = XmlUtility.getElement(providerElement, "cache");
            Element supportedSchemasNode = XmlUtility.getElement(providerElement, "supported-schemas");
            Element providerPropsNode = XmlUtility.getElement(providerElement, "provider-properties");
            String sInternalName = providerElement.getAttribute("internal-name");

            ProviderImpl providerImpl = null;
            try {
                // The implementation class needs a constructor taking two Strings: the internal
                // name and the resource-bundle name, in that order.
                providerImpl = (ProviderImpl) ObjectUtility.newInstance(XmlUtility.getValue(implNode), new Class[]{String.class, String.class}, new Object[]{sInternalName, XmlUtility.getValue(rbNode)});
            } catch (Throwable e) {
                // Any failure here, such as a missing class or constructor or a failed cast, only
                // logs and skips this provider; none of its other elements are read and it is
                // never registered.
                ctx.getLogger().log(e, CollabLogPrototype.PROVIDER_LOAD, new Object[]{XmlUtility.getValue(implNode), sInternalName});
                continue;
            }
            NodeList localeElements = XmlUtility.getElementsByTagName(localesNode, "locale", false);
            for (int j = 0; j < localeElements.getLength(); j++) {
                providerImpl.addLocale(getLocale(ctx, (Element) localeElements.item(j)));
            }

            NodeList sessionPropsList = XmlUtility.getElementsByTagName(propsNode, "session-property", false);
            // Session property keys are rooted at provider.<internal-name>.prop and share the
            // provider's resource bundle; for provider p1 and property host the key becomes
            // provider.p1.prop.host.
            addSessionProperties(ctx, XmlUtility.getValue(rbNode), "provider." + sInternalName + ".prop", providerImpl.getSessionProps(), sessionPropsList);

            // Boolean.valueOf yields true only for a case-insensitive "true", so any other
            // attribute value turns cache dependencies off.
            providerImpl.setSupportsCacheDependencies(Boolean.valueOf(cacheNode.getAttribute("dependencies-supported")));

            NodeList supportedSchemasList = XmlUtility.getElementsByTagName(supportedSchemasNode, "supported-schema", false);
            // A supported schema whose name matches no known schema makes getSchemaInternal throw,
            // which ends the whole load, not just this provider.
            addSupportedSchemas(ctx, providerImpl, supportedSchemasList, collabXmlDocs);

            // A later provider with the same internal name replaces the earlier one in the map.
            m_providers.put(sInternalName, providerImpl);

            // Properties are applied after registration, to the same object that the map now
            // holds.
            addProviderProperties(providerImpl, providerPropsNode);
        }
    }

    private void addProviderProperties(ProviderImpl providerImpl, Element providerPropsNode) {
        if (providerPropsNode != null) {
            NodeList propertyList = XmlUtility.getElementsByTagName(providerPropsNode, "provider-property", false);
            for (int i = 0; i < propertyList.getLength(); i++) {
                Element propertyElement = (Element) propertyList.item(i);
                String key = propertyElement.getAttribute("key");
                String value = propertyElement.getAttribute("value");
                // A JVM system property can override each value: for provider p1 and key timeout,
                // running with -Dprovider.p1.timeout=30 makes 30 win over the XML value attribute.
                String sProp = "provider." + providerImpl.getInternalName() + "." + key;
                if (null != System.getProperty(sProp)) {
                    providerImpl.setProviderProperty(key, System.getProperty(sProp));
                } else {
                    providerImpl.setProviderProperty(key, value);
                }
            }
        }
    }

    private void addSupportedSchemas(Context ctx, ProviderImpl providerImpl, NodeList supportedSchemasList, List collabXmlDocs) throws CollaborationException {
        // Index of the default supported schema; it stays 0 when no entry is marked, making the
        // first entry the default. Example: with three entries and the second marked
        // default="true", index 1 is chosen and the loop stops, so later marked entries are
        // ignored.
        int iDefaultIndex = 0;
        for (int i = 0; i < supportedSchemasList.getLength(); i++) {
            Element supportedSchemaNode = (Element) supportedSchemasList.item(i);
            String sDefault = supportedSchemaNode.getAttribute("default");
            if (null != sDefault) {
                if (sDefault.equals("true")) {
                    iDefaultIndex = i;
                    break;
                }
            }
        }
        for (int i = 0; i < supportedSchemasList.getLength(); i++) {
            Element supportedSchemaNode = (Element) supportedSchemasList.item(i);
            String sInternalName = supportedSchemaNode.getAttribute("internal-name");
            Element sessionImplNode = XmlUtility.getElement(supportedSchemaNode, "session-impl-class");
            String sSessionImplClass = XmlUtility.getValue(sessionImplNode);

            // The schema is resolved before the session class is loaded, so an unknown schema name
            // throws even when the class is also missing.
            Schema schema = getSchemaInternal(ctx, sInternalName, collabXmlDocs, providerImpl);
            try {
                // Class.forName with one argument loads through the defining loader of this class.
                Class sessionImplClass = Class.forName(sSessionImplClass);
                // The position test marks exactly one entry per provider as the default.
                SupportedSchema supportedSchema = new SupportedSchema(providerImpl, schema, sessionImplClass, i == iDefaultIndex);
                setMappings(ctx, supportedSchemaNode, supportedSchema);
                setCapabilities(ctx, supportedSchemaNode, supportedSchema);
                providerImpl.addSupportedSchema(supportedSchema);
            } catch (ClassNotFoundException cnf) {
                // A missing session class logs and drops only this supported schema; its mappings
                // and capabilities are never read and the remaining entries are still processed.
                ctx.getLogger().log(CollabLogPrototype.SESSION_IMPL_CLASS_NOT_FOUND, new Object[]{sSessionImplClass, providerImpl.getInternalName(), sInternalName});
            }
        }
    }

    /**
     * Capability ids are added to this supported schema only, unlike schema-level capabilities,
     * which readSchema stores in the shared m_capabilities map; without a capabilities element
     * nothing is added.
     */
    private void setCapabilities(Context context, Element supportedSchemaNode, SupportedSchema supportedSchema) {
        Element capabilitiesNode = XmlUtility.getElement(supportedSchemaNode, "capabilities");
        if (null != capabilitiesNode) {
            NodeList capabilityList = XmlUtility.getElementsByTagName(capabilitiesNode, "capability", false);
            for (int i = 0; i < capabilityList.getLength(); i++) {
                Element capability = (Element) capabilityList.item(i);
                String sCapability = capability.getAttribute("id");
                supportedSchema.addCapability(sCapability);
            }
        }
    }

    /**
     * Each key-mapping element may list several source fields; every well-formed source becomes a
     * key on the supported schema, and that key-mapping's targets and class mappings are attached
     * to each such key.
     */
    private void setMappings(Context context, Element supportedSchemaNode, SupportedSchema supportedSchema) {
        Element keyMappingsNode = XmlUtility.getElement(supportedSchemaNode, "key-mappings");
        if (null != keyMappingsNode) {
            NodeList keyMappingsList = XmlUtility.getElementsByTagName(keyMappingsNode, "key-mapping", false);
            for (int i = 0; i < keyMappingsList.getLength(); i++) {
                Element keyMapping = (Element) keyMappingsList.item(i);
                NodeList sourceList = XmlUtility.getElementsByTagName(keyMapping, "source", false);

                // Do we need to make sure one of the sources is marked as the default one?
                // No, only if there is more than one.
                boolean bRequireDefault = sourceList.getLength() > 1;
                // Collected over all sources so the warning below fires only when there are
                // several sources and none is marked default="true".
                boolean bFoundDefault = false;
                String sSourceStart = null; // Use as an identifier in error message.

                // Multiple sources may be specified, this allows for ambiguous sources.
                for (int j = 0; j < sourceList.getLength(); j++) {
                    Element sourceNode = (Element) sourceList.item(j);
                    String sSourceField = sourceNode.getAttribute("field");
                    String sDefault = sourceNode.getAttribute("default");
                    if (sSourceStart == null) {
                        sSourceStart = sSourceField;
                    }

                    boolean bDefault = false;
                    // A lone source is the default whether marked or not; among several, only
                    // those marked "true" are. Example: two sources with only the second marked
                    // give false, then true.
                    if ((null != sDefault && sDefault.equals("true")) || sourceList.getLength() == 1) {
                        bDefault = true;
                    }

                    // Mark that we have found at least one default source.
                    bFoundDefault |= bDefault;

                    // Fields are written as class#field and split at the first '#': Task#owner
                    // yields class Task and field owner. A field without '#' is logged and
                    // skipped, yet it still counted toward the default check above.
                    int iIndex = sSourceField.indexOf('#');
                    if (iIndex < 0) {
                        context.getLogger().log(CollabLogPrototype.BAD_FIELD_WARNING, sSourceField);
                    } else {
                        String sClass = sSourceField.substring(0, iIndex);
                        String sField = sSourceField.substring(iIndex + 1);
                        Key key = supportedSchema.addKeyDefinition(sClass, sField);
                        parseEnums(key, sourceNode, supportedSchema);

                        // Targets and class mappings come from the key-mapping, not from the
                        // source, so every valid source key gets the full set, each carrying the
                        // default flag of its own source.
                        NodeList targetList = XmlUtility.getElementsByTagName(keyMapping, "target", false);
                        parseTargetFields(context, key, bDefault, targetList, supportedSchema);
                        NodeList classMappingList = XmlUtility.getElementsByTagName(keyMapping, "class-mapping", false);
                        parseClassMappingField(key, classMappingList, supportedSchema);
                    }
                }
                // The warning names the first source field seen, which serves as the identifier of
                // this key-mapping.
                if (bRequireDefault && !bFoundDefault) {
                    context.getLogger().log(CollabLogPrototype.NO_DEFAULT_WARNING, sSourceStart);
                }
            }
        }
    }

    /**
     * Each enum-mapping under a source pairs an enum internal name with a list of {field, value}
     * string pairs, kept in document order and registered against the key.
     */
    private void parseEnums(Key key, Element sourceNode, SupportedSchema supportedSchema) {
        NodeList enumMappingsList = XmlUtility.getElementsByTagName(sourceNode, "enum-mapping", false);
        for (int j = 0; j < enumMappingsList.getLength(); j++) {
            Element enumMappingNode = (Element) enumMappingsList.item(j);
            String sEnumInternalName = enumMappingNode.getAttribute("enum-internal-name");

            NodeList enumMappingList = XmlUtility.getElementsByTagName(enumMappingNode, "enum-element", false);
            ArrayList enumElementList = new ArrayList();
            for (int k = 0; k < enumMappingList.getLength(); k++) {
                Element enumElementNode = (Element) enumMappingList.item(k);
                String sEnumField = enumElementNode.getAttribute("field");
                String sEnumValue = enumElementNode.getAttribute("value");
                enumElementList.add(new String[]{sEnumField, sEnumValue});
            }
            supportedSchema.addEnumMapping(key, sEnumInternalName, enumElementList);
        }
    }

    private void parseClassMappingField(Key key, NodeList classMappingList, SupportedSchema supportedSchema) {
        // A null or empty list adds nothing; otherwise only the first class-mapping element is
        // read and any further ones are ignored.
        if ((classMappingList == null) || (classMappingList.getLength() == 0)) {
            return;
        }
        Element classMappingNode = (Element) classMappingList.item(0);
        NodeList valueList = XmlUtility.getElementsByTagName(classMappingNode, "value", false);
        for (int i = 0; i < valueList.getLength(); i++) {
            Element valueNode = (Element) valueList.item(i);
            String sSource = valueNode.getAttribute("source");
            String sTarget = valueNode.getAttribute("target");
            String sTrigger = valueNode.getAttribute("trigger");
            String sPrivate = valueNode.getAttribute("private");
            // private="true" wins over trigger and registers only the key-specific
            // source-to-target mapping; trigger="true" registers that and a global one, and with
            // neither only the global mapping is added. The global call takes target first, then
            // source.
            if (sPrivate != null && sPrivate.equals("true")) {
                supportedSchema.addClassMapping(key, sSource, sTarget);
            } else if (sTrigger != null && sTrigger.equals("true")) {
                supportedSchema.addGlobalClassMapping(sTarget, sSource);
                supportedSchema.addClassMapping(key, sSource, sTarget);
            } else {
                supportedSchema.addGlobalClassMapping(sTarget, sSource);
            }
        }
    }

    /**
     * A null list adds nothing, and an empty one simply leaves the loop without adding anything.
     */
    private void parseTargetFields(Context context, Key key, boolean bDefault, NodeList targetList, SupportedSchema supportedSchema) {
        if (targetList == null) {
            return;
        }

        // Targets are ambiguous when more than one is given.
        boolean bAmbiguous = targetList.getLength() > 1;

        // Each target is added with the ambiguity of the whole list and the default flag of its
        // source; fields without '#' are logged and skipped but still count toward ambiguity.
        // Example: targets A#x and B#y are both added as ambiguous.
        for (int i = 0; i < targetList.getLength(); i++) {
            Element targetNode = (Element) targetList.item(i);
            String sTargetField = targetNode.getAttribute("field");
            int iIndex = sTargetField.indexOf('#');
            if (iIndex < 0) {
                context.getLogger().log(CollabLogPrototype.BAD_FIELD_WARNING, sTargetField);
            } else {
                String sClass = sTargetField.substring(0, iIndex);
                String sField = sTargetField.substring(iIndex + 1);
                supportedSchema.addTargetMapping(key, bAmbiguous, bDefault, sClass, sField);
            }
        }
    }

    /**
     * Read session properties recursively.
     *
     * @param ctx             Context.
     * @param sResourceBase   Locale specific resource base.
     * @param sBaseKey        Base key.
     * @param targetList      List to store session properties.
     * @param sessionPropsList Current XML element node list.
     * @throws CollaborationException
     */
    private void addSessionProperties(Context ctx, String sResourceBase, String sBaseKey, List targetList, NodeList sessionPropsList) throws CollaborationException {
        // Recursion ends when an option has no nested session-property elements, so the depth
        // follows the XML nesting.
        for (int i = 0; i < sessionPropsList.getLength(); i++) {
            Element propNode = (Element) sessionPropsList.item(i);
            String sPropInternalName = propNode.getAttribute("internal-name");
            String sOptional = propNode.getAttribute("optional");
            String sDefaultValue = propNode.getAttribute("default-value");
            String sSensitive = propNode.getAttribute("sensitive");
            boolean bOptional = false;
            if (null != sOptional) {
                if (sOptional.equals("true")) {
                    bOptional = true;
                }
            }
            boolean bSensitive = false;
            if (null != sSensitive) {
                if (sSensitive.equals("true")) {
                    bSensitive = true;
                }
            }
            // A property that is not optional yet has a non-blank default-value aborts the whole
            // load with an exception naming the property.
            if (!bOptional && !StringUtility.isBlank(sDefaultValue)) {
                throw new CollaborationException(ctx, CollabResourceBundle.COLLABORATIONMANAGER_NO_DEFAULT_VALUE_FOR_REQUIRED_EXCEPTION, sPropInternalName);
            }
            // Keys nest: base.name for a property, then .option.<name> for its options, with
            // sub-properties extending the option key. Example: base provider.p1.prop, property
            // mode, option secure, sub-property cert give provider.p1.prop.mode,
            // provider.p1.prop.mode.option.secure and provider.p1.prop.mode.option.secure.cert.
            String sPropBaseKey = sBaseKey + "." + sPropInternalName;
            SessionProperty prop = new SessionProperty(sResourceBase, sPropBaseKey, sPropInternalName, bOptional,
                    bSensitive, sDefaultValue);
            // The property is added before its options are read, so the list keeps document order
            // even when options carry sub-properties.
            targetList.add(prop);

            // Extract Session options.
            NodeList optionsNodes = XmlUtility.getElementsByTagName(propNode, "option", false);
            for (int j = 0; j < optionsNodes.getLength(); j++) {
                Element optionNode = (Element) optionsNodes.item(j);
                String sOptInternalName = optionNode.getAttribute("internal-name");
                // Each option's default flag is read on its own; nothing limits how many options
                // of one property are marked.
                String sDefaultOpt = optionNode.getAttribute("default");
                boolean bDefaultOpt = false;
                if (null != sDefaultOpt) {
                    if (sDefaultOpt.equals("true")) {
                        bDefaultOpt = true;
                    }
                }
                String sOptBaseKey = sPropBaseKey + ".option." + sOptInternalName;

                SessionOption option = new SessionOption(sResourceBase, sOptBaseKey, sOptInternalName, bDefaultOpt);
                prop.addOption(option);

                // Add any sub-properties for this option.
                NodeList subProperties = XmlUtility.getElementsByTagName(optionNode, "session-property", false);
                // Sub-properties go into the option's own list rather than targetList, and take
                // the option key as their base.
                addSessionProperties(ctx, sResourceBase, sOptBaseKey, option.getSubProps(), subProperties);
            }
        }
    }

    private void readSchemas(Context ctx, Document doc, List collabXmlDocs) throws CollaborationException {
        Element schemasNode = XmlUtility.getElement(doc, "schemas");
        NodeList schemaNodes = XmlUtility.getElementsByTagName(schemasNode, "schema", false);
        for (int i = 0; i < schemaNodes.getLength(); i++) {
            Element schemaNode = (Element) schemaNodes.item(i);
            String sInternalName = schemaNode.getAttribute("internal-name");
            // A schema already built on demand, as the parent of a schema read earlier, is not
            // read again.
            if (!m_schemas.containsKey(sInternalName)) {
                readSchema(ctx, schemaNode, collabXmlDocs);
            }
        }
    }

    /**
     * Builds one Schema: its own enums and classes are loaded first, then the parent's are
     * appended, and the result is stored in m_schemas under its internal name before being
     * returned.
     */
    private Schema readSchema(Context ctx, Element schemaNode, List collabXmlDocs) throws CollaborationException {
        ArrayList enumsList = new ArrayList();
        ArrayList opsList = new ArrayList();
        ArrayList itemClassesList = new ArrayList();
        ArrayList containerClassesList = new ArrayList();
        ArrayList rootContainerClassesList = new ArrayList();
        Schema superSchema = null;

        Element packageNode = XmlUtility.getElement(schemaNode, "package");
        Element enumsNode = XmlUtility.getElement(schemaNode, "enums");
        Element itemClassesNode = XmlUtility.getElement(schemaNode, "item-classes");
        Element capabilitiesNode = XmlUtility.getElement(schemaNode, "capabilities");

        String sPackage = XmlUtility.getValue(packageNode);
        String sInternalName = schemaNode.getAttribute("internal-name");
        String sExtends = schemaNode.getAttribute("extends-schema");

        // Get enums.
        enumsList.addAll(parseEnums(ctx, sPackage, XmlUtility.getElementsByTagName(enumsNode, "enum", false)));
        // Each kind of class is read from its own tag under item-classes; classes that fail to
        // load are left out instead of aborting the schema.
        rootContainerClassesList.addAll(parseItemClasses(ctx, XmlUtility.getElementsByTagName(itemClassesNode, "root-container-class", false)));
        containerClassesList.addAll(parseItemClasses(ctx, XmlUtility.getElementsByTagName(itemClassesNode, "container-class", false)));
        itemClassesList.addAll(parseItemClasses(ctx, XmlUtility.getElementsByTagName(itemClassesNode, "item-class", false)));

        if (null != capabilitiesNode) {
            NodeList capabilityNodes = XmlUtility.getElementsByTagName(capabilitiesNode, "capability", false);
            for (int j = 0; j < capabilityNodes.getLength(); j++) {
                Element capabilityNode = (Element) capabilityNodes.item(j);
                String sID = capabilityNode.getAttribute("id");
                // Capability ids of every schema go into one shared map keyed and valued by the
                // id, so the same id used by two schemas yields a single entry.
                m_capabilities.put(sID, sID);
            }
        }

        // If we extend another schema, get the super ops and collection classes.
        if (!StringUtility.isBlank(sExtends)) {
            // The schema's own name is passed as the referencer so a missing parent produces the
            // bad-extended-schema message; the parent is built first if needed, recursively up the
            // chain.
            superSchema = getSchemaInternal(ctx, sExtends, collabXmlDocs, sInternalName);
            // Collect enums, ops and classes from the super schema, whose lists already hold those
            // of every schema further up the chain.
            CollectionUtility.addArrayToCollection(rootContainerClassesList, superSchema.getRootContainerClasses());
            CollectionUtility.addArrayToCollection(containerClassesList, superSchema.getContainerClasses());
            CollectionUtility.addArrayToCollection(itemClassesList, superSchema.getItemClasses());
            CollectionUtility.addArrayToCollection(enumsList, superSchema.getEnums());
            CollectionUtility.addArrayToCollection(opsList, superSchema.getOperations());
        }

        // Own entries precede inherited ones in each array, because the parent's arrays were
        // appended after the local lists were filled.
        RootContainerClass[] rootContainerClasses = new RootContainerClass[rootContainerClassesList.size()];
        rootContainerClassesList.toArray(rootContainerClasses);
        ContainerClass[] containerClasses = new ContainerClass[containerClassesList.size()];
        containerClassesList.toArray(containerClasses);
        ItemClass[] itemClasses = new ItemClass[itemClassesList.size()];
        itemClassesList.toArray(itemClasses);
        ItemOperation[] ops = new ItemOperation[opsList.size()];
        opsList.toArray(ops);
        CollabEnum[] enums = new CollabEnum[enumsList.size()];
        enumsList.toArray(enums);

        Schema schema = new Schema(sInternalName, sPackage, enums, ops, rootContainerClasses, containerClasses, itemClasses, superSchema);
        // Stored only after the parent resolved, so a schema whose parent could not be found never
        // enters the map.
        m_schemas.put(sInternalName, schema);
        return schema;
    }

    /**
     * A class name without a dot is prefixed with the schema package, then Enum is always
     * appended: package x.y with class Status loads x.y.StatusEnum, while a.b.Status loads
     * a.b.StatusEnum.
     */
    private java.util.List parseEnums(Context ctx, String sPackage, NodeList enumNodes) {
        ArrayList enums = new ArrayList();
        for (int j = 0; j < enumNodes.getLength(); j++) {
            Element enumNode = (Element) enumNodes.item(j);
            String sClass = enumNode.getAttribute("class");
            if (-1 == sClass.indexOf(".")) {
                sClass = sPackage + "." + sClass;
            }
            sClass = sClass + "Enum";
            try {
                Class enumClass = Class.forName(sClass);
                // The enum instance comes from the class's public static no-argument i() method,
                // invoked with a null target; any failure, from class loading to a wrong return
                // type, logs a warning and skips that enum.
                Method iMethod = enumClass.getMethod("i", (Class[]) null);
                CollabEnum enumeration = (CollabEnum) iMethod.invoke(null, (Object[]) null);
                enums.add(enumeration);
            } catch (Throwable t) {
               ctx.getLogger().log(t, CollabLogPrototype.ENUM_CLASS_LOAD_WARNING, sClass);
            }
        }
        return enums;
    }

    private List parseItemClasses(Context ctx, NodeList itemClassNodes) {
        ArrayList itemClasses = new ArrayList();
        for (int j = 0; j < itemClassNodes.getLength(); j++) {
            Element itemClassNode = (Element) itemClassNodes.item(j);
            String sInterfaceClass = itemClassNode.getAttribute("interface-class");
            String sImplClass = itemClassNode.getAttribute("impl-class");
            try {
                Class interfaceClass = Class.forName(sInterfaceClass);
                // The interface must expose a public static CLASS field whose value is the object
                // put in the list; getField also finds such a field inherited from a
                // superinterface.
                Field classField = interfaceClass.getField("CLASS");
                itemClasses.add(classField.get(null));
            } catch (ClassNotFoundException cnf) {
                ctx.getLogger().log(CollabLogPrototype.INTERFACE_CLASS_LOAD_NOT_FOUND, sInterfaceClass);
                continue;
            } catch (NoSuchFieldException nsf) {
                ctx.getLogger().log(CollabLogPrototype.INTERFACE_CLASS_LOAD_NO_CLASS_FIELD, sInterfaceClass);
                continue;
            } catch (Throwable t) {
                ctx.getLogger().log(t, CollabLogPrototype.INTERFACE_CLASS_LOAD_WARNING, sInterfaceClass);
                continue;
            }

            // Just make sure we can load the implementation class.
            if (!StringUtility.isBlank(sImplClass)) {
                // The implementation class is loaded only as a check; a failure is logged, but the
                // interface's entry added above stays in the list.
                try {
                    Class.forName(sImplClass);
                } catch (Throwable t) {
                    ctx.getLogger().log(t, CollabLogPrototype.IMPL_CLASS_LOAD_WARNING, sImplClass);
                }
            }
        }
        return itemClasses;
    }

    /**
     * Chooses the Locale constructor by which attributes are null: no country gives language only,
     * no variant gives language and country, otherwise all three are used.
     */
    private Locale getLocale(Context ctx, Element node) {
        String sLanguage = node.getAttribute("language");
        String sCountry = node.getAttribute("country");
        String sVariant = node.getAttribute("variant");
        Locale locale;
        if (null == sCountry) {
            locale = new Locale(sLanguage, "");
        } else if (null == sVariant) {
            locale = new Locale(sLanguage, sCountry);
        } else {
            locale = new Locale(sLanguage, sCountry, sVariant);
        }
        return locale;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller alter the registry's
     * map; keys and values are both capability ids.
     */
    public Map getAllCapabilities() {
        return m_capabilities;
    }

    /**
     * Returns an already built schema, or builds it from a matching schema element in the
     * documents; referencer is a ProviderImpl for a supported schema and a String naming the
     * extending schema for a parent, and it selects the exception message when nothing matches.
     */
    private Schema getSchemaInternal(Context ctx, String sInternalName, List collabXmlDocs, Object referencer) throws CollaborationException {
        Schema schema = (Schema) m_schemas.get(sInternalName);
        if (null == schema) {
            // Look for schema node.
            Iterator it = collabXmlDocs.iterator();
            while (it.hasNext()) {
                Document doc = (Document) it.next();
                Element schemasNode = XmlUtility.getElement(doc, "schemas");
                NodeList schemaNodes = XmlUtility.getElementsByTagName(schemasNode, "schema", false);
                for (int i = 0; i < schemaNodes.getLength(); i++) {
                    Element schemaNode = (Element) schemaNodes.item(i);
                    String sIntName = schemaNode.getAttribute("internal-name");
                    if (sIntName.equals(sInternalName)) {
                        schema = readSchema(ctx, schemaNode, collabXmlDocs);
                        break;
                    }
                }
            }

            // Referenced schema must exist.
            if (null == schema) {
                // Any referencer that is not a ProviderImpl is cast to String, which matches what
                // readSchema passes.
                if (referencer instanceof ProviderImpl) {
                    throw new CollaborationException(ctx, CollabResourceBundle.COLLABORATIONMANAGER_BAD_SUPPORTED_SCHEMA_EXCEPTION, new Object[]{((ProviderImpl)referencer).getInternalName(), sInternalName});
                } else {
                    throw new CollaborationException(ctx, CollabResourceBundle.COLLABORATIONMANAGER_BAD_EXTENDED_SCHEMA_EXCEPTION, new Object[]{(String)referencer, sInternalName});
                }
            }
        }
        return schema;
    }

    /**
     * Run this program with no arguments to get a list of the arguments.
     *
     * @param args Command line arguments.
     */
    public static void main(String[] args) throws Throwable {
        // With no argument the usage text is printed and the JVM exits with status -1.
        if (args.length < 1) {
            System.out.println("Usage: CollaborationManager <command>");
            System.out.println();
            System.out.println("where <command> is one of:");
            System.out.println();
            System.out.println("listProviders");
            System.out.println("listLocales");
            System.exit(-1);
        } else {
            if (args[0].equals("listProviders")) {
                System.out.println("Providers:");
                // Only providers that list US among their own locales are printed, not every
                // registered provider.
                IProvider[] providers = i().getProviders(Locale.US);
                for (int i = 0; i < providers.length; i++) {
                    System.out.println(providers[i]);
                }
            } else if (args[0].equals("listLocales")) {
                System.out.println("Locales:");
                Locale[] locales = i().getLocales();
                for (int i = 0; i < locales.length; i++) {
                    System.out.println(locales[i]);
                }
            } else {
                // Any other command prints the unrecognized name and exits with status -1.
                System.out.println("Unrecognized command: " + args[0]);
                System.exit(-1);
            }
        }
    }

    //************************************************************
    // Inner class for handling XML parse errors.
    //************************************************************
    private class DomErrorHandler implements ErrorHandler {
        /**
         * Source name used in log messages; parseCollabXmls passes the document URL.
         */
        private String i_sName;
        private Context i_ctx;
        /**
         * Set by error and fatalError, never by warning, and never cleared, which is why a new
         * handler is made for each document.
         */
        private boolean i_bReceivedError;

        public DomErrorHandler(String sName, Context ctx) {
            i_sName = sName;
            i_ctx = ctx;
            i_bReceivedError = false;
        }

        public void error(SAXParseException exception) {
            i_ctx.getLogger().log(CollabLogPrototype.SAX_ERROR, getMessageArgs(exception));
            i_bReceivedError = true;
        }

        public void fatalError(SAXParseException exception) {
            i_ctx.getLogger().log(CollabLogPrototype.SAX_FATAL_ERROR, getMessageArgs(exception));
            i_bReceivedError = true;
        }

        /**
         * Warnings are logged but leave the document eligible for use.
         */
        public void warning(SAXParseException exception) {
            i_ctx.getLogger().log(CollabLogPrototype.SAX_WARNING, getMessageArgs(exception));
        }

        public boolean receivedError() {
            return i_bReceivedError;
        }

        private Object[] getMessageArgs(SAXParseException exception) {
            // Message arguments are line, column, source name and parser message, in that order.
            return new Object[]{new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), i_sName, exception.getMessage()};
        }
    }
}
