package com.evtavel.collab.spi;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.IProvider;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.Schema;
import com.evtavel.collab.SessionOption;
import com.evtavel.collab.SessionProperty;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.ValueImpl;
import com.evtavel.collab.resource.ResourceBundleCache;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base for providers. Subclasses supply createStub, and the resource lookups read keys named after
 * the internal name.
 */
public abstract class ProviderImpl implements Serializable, IProvider {

	//
	// Data Members
	//

	private String m_sInternalName;
	private String m_sResourceBase;

	private ArrayList m_sessionProps;

	private Map m_sessionPropsMap;
	
    // Provider-specific properties
    private Map m_providerPropsMap;

	private ResourceBundleCache m_bundle;

	private ArrayList m_locales;

	private boolean m_bSupportsCacheDep;

	private ArrayList m_supportedSchemas;

	//
	// Constructors
	//

	/**
	 * Constructs an instance of a provider, specifying its internal name, and
	 * the base file name of its resource bundle.
	 * 
	 * @param sInternalName
	 *            A short name for internal use. It is
	 *            unlocalized/non-translatable.
	 * @param sResourceBase
	 *            The base name for a resource bundle.
	 * 
	 */
	protected ProviderImpl(String sInternalName, String sResourceBase) {
		// Starts with empty mutable lists, which addLocale and the session property list fill
		// later.
		this(sInternalName, sResourceBase, new ArrayList(), new ArrayList());
	}

	/**
	 * Constructs a provider with the given lists of locales and session properties.
	 * 
	 */
	private ProviderImpl(String sInternalName, String sResourceBase,
			ArrayList locales, ArrayList sessionProps) {
		m_sInternalName = sInternalName;
		m_sResourceBase = sResourceBase;
		m_locales = locales;
		m_sessionProps = sessionProps;

		// Cache for the provider's resource bundle
		m_bundle = new ResourceBundleCache(sResourceBase);

		// Create a serializable array list of supported schemas.
		m_supportedSchemas = new ArrayList();
	}

	//
	// Public Methods
	//

	/**
	 * Gets the schemas supported by the Provider.
	 * 
	 * @return Supported schemas of this provider
	 */
	public SupportedSchema[] getSupportedSchemas() {
		// Returns a fresh array. Changing it does not change the provider's schemas.
		SupportedSchema[] supportedSchemas = new SupportedSchema[m_supportedSchemas
				.size()];
		m_supportedSchemas.toArray(supportedSchemas);
		return supportedSchemas;
	}

	/**
	 * Gets the provider's default supported schema, or the first one if none
	 * is marked as default.
	 * 
	 * @return The default supported schema for this provider.
	 */
	public SupportedSchema getDefaultSupportedSchema() {

		// Returns the first schema marked default. If none is marked, it returns the first one
		// added, and null when no schema was added.
		Iterator it = m_supportedSchemas.iterator();

		boolean bFirst = true;
		SupportedSchema supportedSchema = null;

		while (it.hasNext()) {
			SupportedSchema schema = (SupportedSchema) it.next();
			if (bFirst == true) {
				supportedSchema = schema;
				bFirst = false;
			}
			if (schema.isDefault() == true) {
				supportedSchema = schema;
				break;
			}
		}

		return supportedSchema;
	}

	/**
	 * Gets the provider's supported schema that corresponds to the specified
	 * schema name. This method will return the default SupportedSchema for null
	 * schema names. It will also return the supported schema for a particular
	 * schema, as well as the supported schema for a schema's superschemas.
	 * 
	 * @param sInternalName
	 *            The internal name of a schema.
	 * 
	 * @return The supported schema for the schema of the given internal name.
	 */
	public SupportedSchema getSupportedSchema(String sInternalName) {

		SupportedSchema supportedSchema = null;
		if (null == sInternalName) {
			// No schema was supplied, use the default schema.
			supportedSchema = getDefaultSupportedSchema();
		} else {
			// The break leaves only the super-schema walk, and the outer loop keeps going. When
			// several supported schemas match, the last one in the list wins. No match returns
			// null.
			Iterator it = m_supportedSchemas.iterator();
			while (it.hasNext()) {
				SupportedSchema s = (SupportedSchema) it.next();

				// Also match the super schemas of each supported schema.
				Schema schema = s.getSchema();
				do {
					if (schema.getInternalName().equals(sInternalName)) {
						supportedSchema = s;
						break;
					}
				} while (null != (schema = schema.getSuperSchema()));
			}
		}
		return supportedSchema;
	}

	/**
	 * Returns whether or not the provider supports the specified schema,
	 * directly or through a super schema. The schema is specified by a
	 * schema's internal name.
	 * 
	 * @param sSchema
	 *            The internal name of the schema.
	 * 
	 * @return <code>true</code> if the provider supports the specified schema,
	 *         <code>false</code> if not.
	 */
	public boolean supportsSchema(String sSchema) {

		// Matches a schema or any of its super schemas.
		Iterator it = m_supportedSchemas.iterator();
		boolean bSupported = false;
		while (it.hasNext()) {
			SupportedSchema s = (SupportedSchema) it.next();

			// Also match the super schemas of each supported schema.
			Schema schema = s.getSchema();
			do {
				if (schema.getInternalName().equals(sSchema)) {
					bSupported = true;
					break;
				}
			} while (null != (schema = schema.getSuperSchema()));
		}
		return bSupported;
	}

	/**
	 * Returns a List of Locales that the provider supports.
	 * 
	 */
	public List getLocales() {
		// Returns the live list, so changes by the caller change this provider's locales.
		return m_locales;
	}

	/**
	 * Returns a SessionProperty instance with the specified name. If
	 * SessionProperty is null, then no match was found.
	 * 
	 * @param sSessionPropertyName
	 *            The internal name of the session property
	 * 
	 * @return The SessionProperty of the connection
	 */
	// Lazy initialization requires synchronization.
	public synchronized SessionProperty getSessionProperty(
			String sSessionPropertyName) {
		// The map is built once, on first lookup, from the properties present then. Properties
		// added afterwards are not found here.
		initializeSessionPropsMap();
		SessionProperty sessionProperty = (SessionProperty) m_sessionPropsMap
				.get(sSessionPropertyName);
		return sessionProperty;
	}

	// Package-private variant of getSessionProperty.
	synchronized SessionProperty getSessionPropertyInternal(
			String sSessionPropertyName) {
		initializeSessionPropsMap();
		return (SessionProperty) m_sessionPropsMap.get(sSessionPropertyName);
	}

	/**
	 * Gets the provider's optional and required session properties, given the
	 * currently chosen session options. Sub-properties of chosen options are
	 * examined recursively.
	 * 
	 * @param props
	 *            A map containing the values supplied for session properties.
	 * 
	 * @return List of session properties, or null if there are none.
	 */
	public List getSessionProperties(Map props) throws CollaborationException {
		// Walks with optional properties included. An empty result is returned as null, not as an
		// empty list.
		ArrayList list = new ArrayList();
		SessionProperty[] sessionProps = new SessionProperty[m_sessionProps
				.size()];
		m_sessionProps.toArray(sessionProps);
		walkSessionProperties(list, sessionProps, props, true);
		if (list.size() == 0) {
			return null;
		}
		return list;
	}

	/**
	 * Gets the required provider session properties, given the currently chosen
	 * session options. Sub-properties of chosen options are examined
	 * recursively.
	 * 
	 * @param props
	 *            A Map packed with values for session properties. If
	 *            this is null, this method returns all required properties.
	 * 
	 * @return List of required session properties, or null if there are none.
	 */
	public List getRequiredSessionProperties(Map props)
			throws CollaborationException {
		ArrayList list = new ArrayList();
		SessionProperty[] sessionProps = new SessionProperty[m_sessionProps
				.size()];
		m_sessionProps.toArray(sessionProps);
		walkSessionProperties(list, sessionProps, props, false);
		if (list.size() == 0) {
			return null;
		}
		return list;
	}

	/**
	 * Validates the session properties supplied by the caller. This method
	 * ensures that the caller supplies values for all required
	 * session properties.
	 * 
	 * @param ctx
	 *            the current context.
	 * @param props
	 *            A map packed with values for session properties.
	 * 
	 * @throws CollaborationException
	 *             if required properties are missing.
	 */
	public void validateSessionProperties(Context ctx, Map props)
			throws CollaborationException {
		// The exception message lists the missing internal names joined by ", ". For example,
		// missing user and host give "user, host".
		List reqProps = getRequiredSessionProperties(props);
		if (null != reqProps) {
			StringBuffer buf = new StringBuffer();
			Iterator it = reqProps.iterator();
			boolean bFirst = true;
			while (it.hasNext()) {
				if (!bFirst) {
					buf.append(", ");
				} else {
					bFirst = false;
				}
				SessionProperty next = (SessionProperty) it.next();
				buf.append(next.getInternalName());
			}
			throw new CollaborationException(ctx,
					CollabResourceBundle.PROVIDER_MISSING_REQUIRED_PROPERTIES_EXCEPTION, buf.toString());
		}
	}

	/**
	 * Returns the vendor name of this provider.
	 * 
	 */
	public String getVendorName(Locale locale) {
		return getResource(locale, "vendor_name");
	}

	/**
	 * Returns the internal provider name.
	 * 
	 */
	public String getInternalName() {
		return m_sInternalName;
	}

	/**
	 * Returns a String that contains legal text as specified by the vendor.
	 * 
	 */
	public String getLegalTrademarks(Locale locale) {
		return getResource(locale, "legal_trademarks");
	}

	/**
	 * Returns the name of the provider, that can be reported back to an
	 * application.
	 * 
	 */
	public String getName(Locale locale) {
		return getResource(locale, "name");
	}

	/**
	 * Returns the name of the back-end that the provider connects to.
	 * 
	 */
	public String getBackendName(Locale locale) {
		return getResource(locale, "backend_name");
	}

    /**
     * Gets the logger name for this provider, which is its internal name.
     */
    public String getLoggerName() {
        return m_sInternalName;
    }

	/**
	 * Returns the base name of the ResourceBundle, given when the Provider was
	 * created.
	 * 
	 * @return Resource bundle base name.
	 */
	public String getResourceBase() {
		return m_sResourceBase;
	}

	/**
	 * Returns a string representation of this provider, built from
	 * getName(), getInternalName(), getVendorName(), getBackendName(), etc.
	 * 
	 * @return A String describing this provider.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("name=");
		buffer.append(getName(Locale.getDefault()));
		buffer.append(";internal name=");
		buffer.append(getInternalName());
		buffer.append(";vendor=");
		buffer.append(getVendorName(Locale.getDefault()));
		buffer.append(";backend=");
		buffer.append(getBackendName(Locale.getDefault()));
		buffer.append(";logger=");
		buffer.append(getLoggerName());
		buffer.append(";legal trademarks=");
		buffer.append(getLegalTrademarks(Locale.getDefault()));
		buffer.append(";locales=");
		StringUtility.getCommaSeparatedList(getLocales(), false, buffer);
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Returns a list of session properties,which may have been set for this
	 * provider.
	 * 
	 * @return The list of session properties set for this provider.
	 */
	public List getSessionProps() {
		return m_sessionProps;
	}

	/**
	 * Sets whether the Provider supports cache dependencies.
	 */
	public void setSupportsCacheDependencies(boolean bSupportsCacheDep) {
		m_bSupportsCacheDep = bSupportsCacheDep;
	}

	/**
	 * Returns whether or not the Provider supports cache dependencies.
	 * 
	 * @return <code>true</code> if cache dependencies are supported,
	 *         <code>false</code> if not.
	 */
	public boolean supportsCacheDependencies() {
		return m_bSupportsCacheDep;
	}

	/**
	 * Add a locale to the list of locales supported by this provider instance.
	 * 
	 * @param locale
	 *            A supported locale.
	 */
	public void addLocale(Locale locale) {
		m_locales.add(locale);
	}

	/**
	 * Add a supported schema to this provider.
	 * 
	 * @param schema
	 *            A supported schema.
	 */
	public void addSupportedSchema(SupportedSchema schema) {
		m_supportedSchemas.add(schema);
	}

	/**
	 * Build the resource key using the provider internal name as well as the 'key' string.
	 * 
	 * @param sKey
	 *            The key for the resource
	 * @return resource for the given key
	 */
	private String getResource(Locale locale, String sKey) {
		StringBuffer buf = new StringBuffer();
		buf.append("provider.");
		buf.append(getInternalName());
		buf.append(".");
		buf.append(sKey);
		// For example, internal name "mail" and key "name" give the resource key
		// "provider.mail.name".
		return m_bundle.getString(buf.toString());
	}

	//
	// Private Methods
	//

	/**
	 *
	 * @param bOptional Set to true to include optional properties as well as required ones,
	 * or false to include only the required properties.
	 */
	private void walkSessionProperties(List list,
			SessionProperty[] sessionProps, Map props, boolean bOptional)
			throws CollaborationException {
		// Walk the session properties, interrogating each one to determine if
		// user input is required.
		for (int i = 0; i < sessionProps.length; i++) {
			// A property with a supplied value adds nothing itself. Only an option property
			// recurses, and only into the chosen option's sub-properties. Sub-properties of
			// options not chosen are never visited.
			SessionProperty prop = sessionProps[i];

			// If a value has been supplied for this property...
			if (null != props && props.containsKey(prop.getInternalName())) {
				// If this is an option property, add any sub-properties to the list.
				if (prop.isOptionProperty()) {
					// walk sub-property list for the selected option
					SessionOption option = prop.getOption((String) props
							.get(prop.getInternalName()));
					// The supplied value is cast to String. An option name the property does not
					// know is rejected with both the value and the property name.
					if (null == option) {
						throw new CollaborationException(
								Context.getDefault(),
								CollabResourceBundle.PROVIDER_OPTION_NOT_VALID_EXCEPTION,
								new Object[] {
										props.get(prop.getInternalName()),
										prop.getInternalName() });
					} else {
						//  Recurse to evaluate sub-properties...
						if (option.hasSubProperties()) {
							walkSessionProperties(list, option
									.getSubProperties(), props, bOptional);
						}
					}
				} 
			} else if(bOptional == true && prop.isOptional() == true) {
				list.add(prop);
			} else if(prop.isOptional() == false) {
				list.add(prop);
			} else if(prop.isOptionProperty() == true && prop.hasDefaultOption() == false) {
				list.add(prop);
			}
		}

	}

	/**
	 * Recursively add the session properties to the session map
	 */
	private void buildSessionPropsMap(SessionProperty[] props, Map propsMap) {
		// Flattens all nested sub-properties of every option, not only the chosen one. A repeated
		// internal name keeps the entry put last.
		for (int i = 0; i < props.length; i++) {
			SessionProperty prop = props[i];
			propsMap.put(prop.getInternalName(), prop);
			if (prop.isOptionProperty()) {
				SessionOption[] options = prop.getOptions();
				for (int j = 0; j < options.length; j++) {
					SessionOption option = options[j];
					if (option.hasSubProperties()) {
						buildSessionPropsMap(option.getSubProperties(), propsMap);
					}
				}
			}
		}
	}

	private void initializeSessionPropsMap() {
		// Callers must hold this object's lock. Both callers are synchronized.
		if (null == m_sessionPropsMap) {
			m_sessionPropsMap = new HashMap();
			SessionProperty[] sessionProps = new SessionProperty[m_sessionProps
					.size()];
			m_sessionProps.toArray(sessionProps);
			buildSessionPropsMap(sessionProps, m_sessionPropsMap);
		}
	}

	public ValueImpl coerceToCollab(Context ctx, Key collabKey, Object providerValue, Key providerKey, SupportedSchema supportedSchema) throws CollaborationException
	{
		ValueImpl value = null;
		Object newValue = null;
		
		// Equal value types pass the value through unchanged. Otherwise it is converted to the
		// collab key's type, and enumerations map the stored value to an element.
		if (collabKey.getValueType() == providerKey.getValueType()) {
			value = new ValueImpl(ctx, collabKey, providerValue);
		} else {
			// Type mismatch; value type 11 is an enumeration
			if (collabKey.getValueType() == Key.VALUE_ENUMELEMENT) {
				CollabEnum enumeration = supportedSchema.getEnum(collabKey);
				newValue = supportedSchema.getEnumElement(enumeration, providerValue);
			} else {
				newValue = Coerce.coerce(providerValue, collabKey.getValueType());
			}
			value = new ValueImpl(ctx, collabKey, newValue);
		}
		return value;
	}

	public ValueImpl coerceFromCollab(Context ctx, Key providerKey, Object collabValue, Key collabKey, SupportedSchema supportedSchema) throws CollaborationException
	{
		ValueImpl value = null;
		Object newValue = null;
		// Reverse of coerceToCollab. For an enumeration-typed collab key, collabValue must be an
		// EnumElement or the cast throws.
		if (collabKey.getValueType() == providerKey.getValueType()) {
			value = new ValueImpl(ctx, providerKey, collabValue);
		} else {
			// Type mismatch; value type 11 is an enumeration
			if (collabKey.getValueType() == Key.VALUE_ENUMELEMENT) {
				CollabEnum enumeration = supportedSchema.getEnum(collabKey);
				newValue = supportedSchema.getEnumStoreValue(enumeration, (EnumElement)collabValue);
			} else {
				newValue = Coerce.coerce(collabValue, providerKey.getValueType());
			}
			value = new ValueImpl(ctx, providerKey, newValue);
		}
		return value;
	}

	public abstract Stub createStub(Context ctx) 
		throws CollaborationException;

	public synchronized void setProviderProperty(String key, String value) {
		// The map is created on first set. Until then, getProviderProperty returns null for every
		// key.
		if (m_providerPropsMap == null) {
			m_providerPropsMap = new HashMap();
		}
		m_providerPropsMap.put(key, value);
	}
	
	public synchronized String getProviderProperty(String key) {
		if (m_providerPropsMap == null) {
			return null;
		}
		
		return (String)m_providerPropsMap.get(key);
	}

	public void addClassMapping(Key key, String sSource, ItemClass target) {
		// Needs at least one supported schema added first. With none, the default is null and the
		// call throws NullPointerException.
		SupportedSchema supportedSchema = getDefaultSupportedSchema();
		supportedSchema.addClassMapping(key, sSource, target.getInternalName());
	}

}
