package com.bea.content.manager.servlets.attribute.impl;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ISearchManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.i18n.InternalAPIExceptionTextFormatter;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.AttributeResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base for resolvers that read content services from an AttributeContext. Services not found there
 * are fetched from the factory and stored back, so later calls on the same context reuse them.
 */
public abstract class AbstractContentAttributeResolver<V> implements
		AttributeResolver<V>, ContentResolverConstants {
	/**
	 * Both loggers are keyed on AttributeResolver rather than this class, so one debug switch
	 * covers every subclass.
	 */
	protected static final Debug debug = Debug.getInstance(AttributeResolver.class);
	protected static final Debug txDebug = Debug.getInstance(AttributeResolver.class.getName() + ".tx");
	protected static final com.bea.content.federated.i18n.InternalAPIExceptionTextFormatter internalAPITextFormatter = new InternalAPIExceptionTextFormatter();
	protected static final ManagerServletExceptionTextFormatter exceptionFormatter = new ManagerServletExceptionTextFormatter();

	
	/* Attribute Names */
	private static final String ATTR_CONTENT_CONTEXT = "ContentContext";
	private static final String ATTR_NODE_MANAGER = "NodeManager";
	/**
	 * Keys used to cache managers in the AttributeContext. Each is also bound to an expected type
	 * in ATTRIBUTE_VALUE_CLASSES.
	 */
	private static final String ATTR_VERSION_MANAGER = "VersionManager";
	private static final String ATTR_SEARCH_MANAGER = "SearchManager";
	
	@Override
	public abstract V resolveAttribute(AttributeContext context);

	@Override
	public abstract void resolveAttribute(AttributeContext context, Writer out);

	@Override
	public abstract String resolveAttributeToString(AttributeContext context);

	/**
	 * <p>
	 * Returns the set of properties that must be present in the context.
	 * </p>
	 * 
	 * @return The PROPERTIES that are required.
	 */
	protected Set<String> getRequiredContextAttributes() {
		// The static block adds nothing to this set, so no attribute is required unless a subclass
		// overrides this. The shared static set is returned, and changing it affects all
		// resolvers.
		return REQUIRED_CONTEXT_ATTRIBUTES;
	}

	/**
	 * Returns the properties whose values must conform to a specific type.
	 * 
	 * @return The ATTRIBUTES and their expected types.
	 */
	protected Map<String, Class<?>> getValidContextAttributeClasses() {
		return ATTRIBUTE_VALUE_CLASSES;
	}

	/**
	 * 
	 * @return The attributes that have default values
	 */
	protected Map<String, Object> getDefaultContextValues() {
		// The only default is contentContextType, which is "visitor".
		return DEFAULT_CONTEXT_ATTRIBUTES;
	}

	/**
	 * Validates the content of the AttributeContext. If the state is not
	 * acceptable, an IllegalArgumentException is thrown.
	 * 
	 * @param context The active attribute context
	 * 
	 * @throws IllegalArgumentException in case of error.
	 */
	protected void validateAttributeContext(AttributeContext context)
			throws IllegalArgumentException {
		if (null == context) {
			throw new IllegalArgumentException("AttributeContext cannot be null.");
		}

		/* Make sure required attributes are present */
		Map<String, Object> defaultValues = getDefaultContextValues();
		Set<String> requiredAttributes = getRequiredContextAttributes();
		if (null != requiredAttributes) {
			for (String attrName : requiredAttributes) {
				Object val = context.getAttribute(attrName);
				// A stored null counts as missing. A required attribute still passes if it has a
				// default value.
				if (null == val && !defaultValues.containsKey(attrName)) {
					debug.out("Unable to find attribute '" + attrName + "' and no default value was set.");
					throw new IllegalArgumentException("AttributeContext: attribute '" + attrName + "' is required.");
				} else {
					if (debug.ON) {
						if (defaultValues.containsKey(attrName) && (val == null)) {
							debug.out("Context attribute '" + attrName + "' was not set, but a default value was specified");
						}
					}
				}
			}
		}

		/* Make sure typed attributes have the right type */
		Map<String, Class<?>> validKeyClasses = getValidContextAttributeClasses();
		if (null != validKeyClasses) {
			for (String key : validKeyClasses.keySet()) {
				Object contextValue = context.getAttribute(key);
				// Only attributes with non-null values are type-checked.
				if (null != contextValue) {
					Class<?> expectedClass = validKeyClasses.get(key);
					debug.out("Validating key '" + key + "' must be of type '" + expectedClass.getName());
					// isAssignableFrom accepts subclasses and implementations of the expected
					// type.
					if (!expectedClass.isAssignableFrom(contextValue.getClass())) {
						throw new IllegalArgumentException("AttributeContext: attribute value '" + key + "' is expected to be of type '" + expectedClass.getName() + "'.");
					}
				}
			}
		}
		/* Make sure context type is valid */
		String contentContextType = (String) context.getAttribute(ATTR_CONTENT_CONTEXT_TYPE);
		if (null != contentContextType) {
			try {
				ContentContextHelper.validateContextTypeValue(contentContextType);
			} catch (RepositoryException e) {
				// Repository errors are rethrown as IllegalArgumentException, so every validation
				// failure surfaces as one unchecked type.
				throw new IllegalArgumentException(e);
			}
		}

	}

	/**
	 * Lookup order: a ContentContext already in the context comes first. Otherwise one is built
	 * from the context type, which defaults to "visitor", and stored back for reuse.
	 */
	protected ContentContext getContentContext(AttributeContext context) {
		ContentContext rv = null;
		// A value stored directly through AttributeContext.setAttribute skips type validation, so
		// a wrong type fails here with ClassCastException.
		rv = (ContentContext) context.getAttribute(ATTR_CONTENT_CONTEXT);
		if (null == rv) {
			debug.out("ContentContext not found in AttributeContext. Retrieving from ContentContextHelper...");
			String contextType = (String) getContextAttribute(context, ATTR_CONTENT_CONTEXT_TYPE);
			try {
				rv = ContentContextHelper.getContentContext(contextType);
				setContextAttribute(context, ATTR_CONTENT_CONTEXT, rv);
			} catch (RepositoryException e) {
				debug.out("Error getting ContentContext", e);
				// Wrapped as unchecked because the resolve methods declare no checked exceptions.
				throw new RuntimeException(e);
			}
					
		} else {
			debug.out("ContentContext found in AttributeContext.");
		}

		return rv;

	}

	/**
	 * If the factory returns null, null is stored, and the next call asks the factory again.
	 */
	protected ISearchManager getSearchManager(AttributeContext context) {
		ISearchManager rv = null;
		rv = (ISearchManager) context.getAttribute(ATTR_SEARCH_MANAGER);
		if (null == rv) {
			debug.out("SearchManager not found in AttributeContext. Retrieving from ContentContextHelper...");
			rv = ContentManagerFactory.getSearchManager();
			setContextAttribute(context, ATTR_SEARCH_MANAGER, rv);
		} else {
			debug.out("SearchManager found in AttributeContext.");
		}

		return rv;
	}

	protected INodeManager getNodeManager(AttributeContext context) {
		INodeManager rv = null;
		rv = (INodeManager) context.getAttribute(ATTR_NODE_MANAGER);
		if (null == rv) {
			debug.out("NodeManager not found in AttributeContext. Retrieving from ContentContextHelper...");
			rv = ContentManagerFactory.getNodeManager();
			setContextAttribute(context, ATTR_NODE_MANAGER, rv);
		} else {
			debug.out("NodeManager found in AttributeContext.");
		}

		return rv;
	}

	protected IVersionManager getVersionManager(AttributeContext context) {
		IVersionManager rv = null;
		rv = (IVersionManager) context.getAttribute(ATTR_VERSION_MANAGER);
		if (null == rv) {
			debug.out("VersionManager not found in AttributeContext. Retrieving from ContentContextHelper...");
			rv = ContentManagerFactory.getVersionManager();
			setContextAttribute(context, ATTR_VERSION_MANAGER, rv);
		} else {
			debug.out("VersionManager found in AttributeContext.");
		}

		return rv;
	}

	/**
	 * Retrieves an attribute from the context. If the attribute doesn't exist,
	 * a default value is looked up and returned.
	 * 
	 * @param context
	 *            The context in which the attribute should be retrieved.
	 * @param key
	 *            The key of the property to retrieve.
	 * @return The context attribute, default value. Can return null if no
	 *         attribute is defined and no default exists.
	 */
	protected Object getContextAttribute(AttributeContext context, String key) {
		Object value = context.getAttribute(key);
		// A stored null is treated as absent and falls back to the default, e.g. an unset
		// contentContextType yields "visitor".
		if (null == value) {
			debug.out("Context attribute '" + key + "' not defined.  Looking for default value...");
			Map<String, Object> defaultValues = getDefaultContextValues();
			value = defaultValues.get(key);
			debug.out("Result of default value lookup:" + value);
		}
		return value;
	}

	/**
	 * <p>
	 * Modifies the attribute context and sets the attribute to the specific
	 * value. Values may be null.
	 * </p>
	 * 
	 * @param context
	 *            The attribute context to change.
	 * @param key
	 *            The slot key to bind to
	 * @param value
	 *            The value to place in the slot.
	 */
	protected void setContextAttribute(AttributeContext context, String key,
			Object value) {
		// Validation runs before the put, so a value of the wrong type never replaces the existing
		// one.
		validateContextAttribute(context, key, value);
		context.setAttribute(key, value);
	}

	/**
	 * <p>
	 * Validates any attribute, based on its key and the type of the data.
	 * </p>
	 * 
	 * @param context
	 *            The attribute context to change.
	 * @param key
	 *            The slot key to bind to
	 * @param value
	 *            The value to place in the slot.
	 */
	protected void validateContextAttribute(AttributeContext context,
			String key, Object value) {
		Map<String, Class<?>> validKeyClasses = getValidContextAttributeClasses();
		// A null key, a null value, or a key with no registered class is accepted without any
		// check.
		if ((null != validKeyClasses) && (null != value) && (null != key)) {
			Class<?> expectedClass = validKeyClasses.get(key);
			if ((null != expectedClass)
					&& (!expectedClass.isAssignableFrom(value.getClass()))) {
				throw new IllegalArgumentException(
						"AttributeContext: attribute value '" + key + "' is expected to be of type '" + expectedClass.getName() + "'.");
			}
		}
	}

	/**
	 * Determines if the caller can view the Node
	 * 
	 * @param context
	 *            The current attribute context
	 * @param aNode
	 *            The node we want to view
	 * @return True if the caller is allowed to view the node
	 * @throws AuthorizationException if the caller may not view the node
	 */
	protected boolean checkCallerCanViewNode(AttributeContext context, Node aNode)
			throws AuthorizationException {
		ContentContext contentContext = getContentContext(context);
		INodeManager nodeMgr = getNodeManager(context);
		// A null node passes without a permission check. This method returns true or throws, and
		// never returns false.
		if ((null != aNode) && (!nodeMgr.hasCapability(contentContext, aNode.getId().getRepositoryName(), aNode, NodeCapability.VIEW))) {
			throw new AuthorizationException(
					internalAPITextFormatter.nodeViewAuthError());
		}
		return true;
	}
	/**
	 * Convenience method for validating that a context attribute is contained in a set of possible
	 * values within an array.
	 * @param attrName The name of the attribute to validate.
	 * @param value The attribute value to validate.
	 * @param options A list of possible values the attribute value can take on.
	 */
	protected void validateAttributeValueFromOptions(String attrName, String value, String[] options) {
		boolean found = false;
		for (String option: options) {
			// The match ignores case. A null value matches no option and throws, and an empty
			// options array always throws.
			if (option.equalsIgnoreCase(value)) {
				found = true;
				break;
			}
		}
		if (!found) {
			StringBuffer types = new StringBuffer();
			for (String option: options) {
				// Options are joined with no separator, e.g. {"a","b"} gives "'a''b'".
				types.append("'" + option + "'");
			}
			throw new IllegalArgumentException("Context attribute '" + attrName + "'(" + value + ") must be " +
					"one of the following:[" + types.toString() + "]");
		}
	}
	/**
	 * Default values for context attributes.
	 */
	private static final Map<String, Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String, Object>();

	/**
	 * Classes from which to validate attributes.
	 */
	private static final Map<String, Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String, Class<?>>();

	/**
	 * set of properties that are required by all attribute contexts
	 */
	private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();

	static {
		// This block runs after the three maps above are created, because Java runs static
		// initializers in source order. Keep it below their declarations.
		DEFAULT_CONTEXT_ATTRIBUTES.put(ContentResolverConstants.ATTR_CONTENT_CONTEXT_TYPE, "visitor");
		ATTRIBUTE_VALUE_CLASSES.put(ContentResolverConstants.ATTR_CONTENT_CONTEXT_TYPE, String.class);
		ATTRIBUTE_VALUE_CLASSES.put(ATTR_NODE_MANAGER, INodeManager.class);
		ATTRIBUTE_VALUE_CLASSES.put(ATTR_CONTENT_CONTEXT, ContentContext.class);
		ATTRIBUTE_VALUE_CLASSES.put(ATTR_VERSION_MANAGER, IVersionManager.class);
		ATTRIBUTE_VALUE_CLASSES.put(ATTR_SEARCH_MANAGER, ISearchManager.class);
	}
}
