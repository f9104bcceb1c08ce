package com.bea.propagation.framework;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.adapter.InventoryAdapterManager;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A factory type class that manages access to type-specific 
 * functionality for InventoruNode types.
 * 
 */
public class InventoryNodeTypeHelper {
	private static final Debug debug = Debug.getInstance(InventoryNodeTypeHelper.class);
	
	/** The properties for locating the type-specific adapters. */
	protected static Properties adapterProperties = null;
	
	/** Tracks whether helper initialization has occurred. */
	protected static boolean initialized = false;

	/** Set of adapters loaded by the helper */
	protected static InventoryAdapter[] adapterList = null;
	
	/** List of types found in the adapters. */
	protected static String[] knownTypes = null;
	
	/** List of all enabled types. */
	protected static String[] enabledTypes = null;
	
	/** List of all disabled types. */
	protected static String[] disabledTypes = null;
	
	/** List of all root children types. */
	protected static String[] rootChildrenTypes = null;

	/** Map from type identifiers to the associated adapter. */
	protected static Map<String,InventoryAdapter> typeToAdapterMap = null;

	/** 
	 * Identifies the reserved type name for application nodes.
	 */
	public static final String APPLICATION_NODE = "APPLICATION_NODE";
	
	/** 
	 * The reserved type in the helper for unknown node types.
	 */
	public static final String UNKNOWN_TYPE = "UNKNOWN_TYPE";
	
	/** The default name for all unknown types. */
	public static final String UNKNOWN_NAME = "Artifact";

	/** The default for all unknown types when trying to determine the file extension. */
	public static final String UNKNOWN_EXT = ".xml";
	
	/** The subsystem to use when the type can't be determined. */
	public static final String INV_SUBSYSTEM_UNKNOWN = "INV_SUBSYSTEM_UNKNOWN";

	/**
	 * Returns a reference to the current type list.
	 * @return a reference to the internal type list. 
	 */
	public static String[] getKnownTypes()
	{
		// This is the internal array, not a copy. Writing to it changes what every later caller
		// sees.
		initialize();
		return knownTypes;
	}

	/**
	 * Returns a reference to the list of enabled types.
	 * @return a reference to the internal enabled type list.
	 */
	public static String[] getEnabledTypes()
	{
		initialize();
		return enabledTypes;
	}

	/**
	 * Returns a reference to the list of disabled types.
	 * @return a reference to the internal disabled type list.
	 */
	public static String[] getDisabledTypes()
	{
		initialize();
		return disabledTypes;
	}

	/**
	 * Returns a reference to the list of root children types.
	 * @return a reference to the internal root type list.
	 */
	public static String[] getRootChildrenTypes()
	{
		initialize();
		return rootChildrenTypes;
	}

	/**
	 * Determines whether a type is based on a known identifier
	 * in the framework.
	 * @param type the desired identifier
	 * @return true if the identifier is recognized.
	 */
	public static boolean isKnownType(String type)
	{
		boolean retval = false;
		initialize();
		
		// A null type never matches here. A null entry in an adapter's known list throws
		// NullPointerException.
		for (int i = 0; i < knownTypes.length; i++)
		{
			if (knownTypes[i].equals(type))
			{
				retval = true;
			}
		}
		
		if (retval == false && APPLICATION_NODE.equals(type))
		{
			retval = true;
		}
		
		debug.out("type: " + type + " isKnown: " + retval);
		return retval;
	}

	/**
	 * This method the status of whether a type is currently enabled.
	 * @param type the desired type
	 * @return true if the type is enabled
	 */
	public static boolean isEnabledType(String type)
	{
		boolean retval = false;
		initialize();
		
		for (int i = 0; i < enabledTypes.length; i++)
		{
			if (enabledTypes[i].equals(type))
			{
				retval = true;
			}
		}
		
		if (retval == false && APPLICATION_NODE.equals(type))
		{
			retval = true;
		}
		
		debug.out("type: " + type + " isEnabled: " + retval);
		return retval;
	}

	/**
	 * Returns the subsystem name prefix for the specified type.
	 * @param type the type string
	 * @return the subsystem name to use when constructing
	 *      resource keys
	 */
	public static String getSubsystemFromType(String type)
	{
		initialize();
		
		String subsystem = INV_SUBSYSTEM_UNKNOWN;
		
		// An unmapped type keeps the unknown subsystem prefix.
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			subsystem = adapter.getSubsystemPrefix();
		}
		
		return subsystem;
		
	}
	/**
	 * Returns the file extension for the specified node type
	 * to be used when packaging.
	 * @param type the node type
	 * @return the file extension for the node type.
	 */
	public static String getFileExtensionForType(String type)
	{
		initialize();
		
		String extension = UNKNOWN_EXT;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			// The adapter's answer is used even if it is null; UNKNOWN_EXT applies only when no
			// adapter claims the type.
			extension = adapter.getTypeFileExtension(type);
		}
		
		return extension;
	}
	
	/**
	 * Returns the conventional type for the
	 * specified file extension.
	 * The adapter chain is walked until a non-null
	 * type is seen and a non-null type is recognized.
	 * @param fileExt the desired extension
	 * @return the type, or UNKNOWN_TYPE value if
	 *      not managed by an adapter.
	 */
	public static String getTypeFromFileExtension(String fileExt)
	{
		initialize();
		
		String type = UNKNOWN_TYPE;
		
		// Use the first found, non-null type.
		for (int i = 0; i < adapterList.length; i++)
		{
			InventoryAdapter adapter = adapterList[i];
			type = adapter.getTypeFromFileExtension(fileExt);
			if (type != null)
			{
				if (!UNKNOWN_TYPE.equals(type))
				{
					break;
				}
			}
		}
		
		if (type == null)
		{
			type = UNKNOWN_TYPE;
		}
		
		// The warning is logged only when the final value is exactly UNKNOWN_TYPE.
		if (UNKNOWN_TYPE.equals(type))
		{
			InventoryLogger.warning("unknownTypeExtension", InventoryLogger.BUNDLE_NAME, fileExt);
		}
		
		debug.out("fileExt: " + fileExt + " type: " + type);
		return type;
	}
	
	/**
	 * This method accesses the type-specific message catalog name
	 * @param type the node type for the item
	 * @return the catalog the adapter plans on using, otherwise null
	 */
	public static String getMessageCatalogName(String type)
	{
		initialize();
		
		// APPLICATION_NODE is answered before any adapter lookup, so no adapter can change its
		// catalog name. The other display helpers below follow the same rule.
		if (APPLICATION_NODE.equals(type))
		{
			return null;
		}
		
		String name = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			name = adapter.getMessageCatalogName(type);
		}
		
		return name;
	}
	
	/**
	 * Returns type-specific name for the
	 * specified type that is acceptable for direct human
	 * viewing.
	 * @param type the type
	 * @return the human-friendly, potentially internationalized name
	 */
	public static String getNameForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return "Application";
		}

		// An unmapped type falls back to its own identifier as the name.
		String name = type;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			name = adapter.getNameForType(type);
		}
		
		return name;
	}

	/**
	 * Returns type-specific format for the display name.
	 * @param type the item tyep
	 * @return the returned type.
	 */
	public static String getDisplayNameFormat(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return "NAME_USEDISPLAYNAME";
		}

		String format = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			format = adapter.getDisplayNameFormat(type);
		}
		
		// Both a missing adapter and an adapter returning null fall back to the suffix format.
		if (format == null)
		{
			format = "NAME_APPENDSUFFIXTONODENAME";
		}
		
		return format;
	}

	/**
	 * Returns a type-specific default display name
	 * for the specified type that is acceptable for direct human
	 * viewing.
	 * @param type the type
	 * @return the human-friendly, potentiall internationalized
	 * default display name
	 */
	public static String getDefaultDisplayNameForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return "Application";
		}

		String name = type;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			name = adapter.getDefaultDisplayNameForType(type);
		}
		
		return name;
	}

	/**
	 * This method accesses the type-specific localization key
	 * for the default display name.
	 * @param type the node type for the item
	 * @return the string key used to localize a default display
	 *   name, otherwise null
	 */
	public static String getLocalizedDisplayNameKeyForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return null;
		}

		String name = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if(adapter != null)
		{
			name = adapter.getLocalizedDisplayNameKeyForType(type);
		}
		
		return name;
	}
	
	
	/**
	 * This method returns the default suffix to use when
	 * constructiing display names for type instances.
	 * @param type the node type
	 * @return the default suffuix
	 */
	public static String getDefaultInstanceSuffixForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return null;
		}

		String name = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			name = adapter.getDefaultInstanceSuffixForType(type);
		}
		
		return name;
	}
	
	/**
	 * This method accesses the type-specific localization key
	 * for the default instance suffix.
	 * @param type the node type for the item
	 * @return the string key used to localize a default instance
	 *      suffix, otherwise null
	 */
	public static String getLocalizedInstanceSuffixKeyForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return null;
		}

		String key = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			key = adapter.getLocalizedInstanceSuffixKeyForType(type);
		}
		
		return key;
	}

	/**
	 * Returns the type-specific description for the specified
	 * type that is acceptable for direct human viewing.
	 * @param type the type
	 * @return the human-friendly, potentially internationalized
	 * default description string
	 */
	public static String getDefaultDescriptionForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return "The Application node is the root node for all configuration "
			+ "artifacts in the enterprise application.";
		}

		String description = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			description = adapter.getDefaultDescriptionForType(type);
		}
		
		return description;
	}

	/**
	 * This method accesses the type-specific localization key
	 * for the default description.
	 * @param type the node type for the item
	 * @return the string key used to localize a default description,
	 *        otherwise null
	 */
	public static String getDescriptionKeyForType(String type)
	{
		initialize();
		
		if (APPLICATION_NODE.equals(type))
		{
			return null;
		}

		String key = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			key = adapter.getDescriptionKeyForType(type);
		}
		
		return key;
	}

	/**
	 * This method determines if a taxonomy node is generally
     * understood to be a scoping root for exporting user tree
     * subsets in an application.
	 * @param type the node type for the item
	 * @param taxonomy the specific item to verify.
	 * @return true if this node is a logical starting
     *         point for an export.
	 */
	public static boolean isCandidateExportScopingRoot(String type, InventoryTaxonomy taxonomy)
	{
		initialize();
		
		boolean isScopeRoot = false;
		
		// Unlike the display helpers, an adapter claiming APPLICATION_NODE is asked first here.
		// The built-in true applies only when no adapter claims it.
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			isScopeRoot = adapter.isCandidateExportScopingRoot(type, taxonomy);
		}
		else if (APPLICATION_NODE.equals(type))
		{
			isScopeRoot = true;
		}
		
		return isScopeRoot;
	}
	
	/**
	 * This method determines if a taxonomy node is generally
     * understood to be a scoping root for importing user tree
     * subsets in an application.
	 * @param type the node type for the item
	 * @param taxonomy the specific item to verify.
	 * @return true if this node is a logical starting
     *         point for an import like manifest view.
	 */
	public static boolean isCandidateImportScopingRoot(String type, InventoryTaxonomy taxonomy)
	{
		initialize();
		
		boolean isScopeRoot = false;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			isScopeRoot = adapter.isCandidateImportScopingRoot(type, taxonomy);
		}
		else if (APPLICATION_NODE.equals(type))
		{
			isScopeRoot = true;
		}
		
		return isScopeRoot;
	}


	/**
	 * Returns a property value for a type.
	 * @param type the type identifier
	 * @param propertyName the desired property
	 * @return the value of the property
	 */
	public static String getPropertyForType(String type, String propertyName)
	{
		initialize();
		
		String value = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			value = adapter.getPropertyForType(type, propertyName);
		}
		
		return value;
	}

	/**
	 * Returns the application tree builders of all adapters
	 * that could be instantiated.
	 * 
	 * @return a list of application tree builders for use
	 *         within the global inventory tree.
	 */
	public static List<InventoryTreeBuilder> getApplicationTreeBuilders()
	{	
		initialize();

		List<InventoryTreeBuilder> builders = new ArrayList<InventoryTreeBuilder>();
		for (int i = 0; i < adapterList.length; i++) {
			InventoryAdapter adapter = adapterList[i];
			String classname = adapter.getApplicationTreeBuilder();
			// Builders that fail to load are logged and skipped, so the result can be shorter than
			// adapterList. Adapters that name the same class each get their own instance.
			InventoryTreeBuilder builder = getApplicationTreeBuilderInternal(classname); 
			if (builder != null) {
				builders.add(builder);
			}
		}
		
		return builders;
	}

	/**
	 * Returns the application tree builder of the adapter
	 * managing the given type.
	 * @param type the type
	 * @return the tree builder if available, otherwise null.
	 */
	public static InventoryTreeBuilder getApplicationTreeBuilder(String type)
	{
		initialize();
		InventoryTreeBuilder builder = null; 

		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null) {
			String classname = adapter.getApplicationTreeBuilder();
			builder = getApplicationTreeBuilderInternal(classname);
		}
		
		return builder;
	}
	
	/**
	 * Returns an instance of the tree builder given the
	 * classname of the tree builder.
	 * @param classname the name of the tree builder implementation
	 * @return the tree builder, or null if the tree builder
	 *   could not be instantiated
	 */
	protected static InventoryTreeBuilder getApplicationTreeBuilderInternal(String classname)
	{
		InventoryTreeBuilder builder = null;
		
		try 
		{
			// The class needs a public no-argument constructor. Any failure, including a null
			// classname, is logged, and null is returned instead of an exception.
			Class clazz = Class.forName(classname);
			builder = (InventoryTreeBuilder)clazz.newInstance();
		}
		catch (Exception e) 
		{
			InventoryLogger.error("builderLoadFailure", InventoryLogger.BUNDLE_NAME, e, new Object[] { classname });
		}
		
		return builder;
	}

	/**
	 * This method returns the classname for the TOC Exporter to 
	 * be used for the given node type.
	 * @param type the node type for the item
	 * @return the classname of the inventory of contents
	 *     node record exporter. If none, it returns
	 *     the reference to the default class.
	 */
	public static String getTypeExporter(String type)
	{
		initialize();
		
		// This default applies only when no adapter claims the type. An adapter returning null
		// replaces it.
		String classname = "com.bea.propagation.framework.io.TOCExporter";
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			classname = adapter.getTypeExporter(type);
		}
		
		return classname;
	}

	/**
	 * This method accesses the classname of the type specific
	 * node rules implementation.
	 * @param type the node type for the item
	 * @return the classname of the custom rules implementation for
	 *  depenedency management, or null if no adapter manages the type.
	 */
	public static String getTypeRulesImpl(String type)
	{
		initialize();
		
		String classname = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			classname = adapter.getTypeRulesImpl(type);
		}
		
		return classname;
	}

	/**
	 * This method accesses the classname of the type specific
	 * node differencer.
	 * @param type the node type for the item
	 * @return the classname of the differencer implementation
	 * or null if no adapter manages the type.
	 */
	public static String getTypeDifferencer(String type)
	{
		initialize();
		
		String classname = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			classname = adapter.getTypeDifferencer(type);
		}
		
		return classname;
	}

	/**
	 * This method accesses the classname of the type specific
	 * node validator.
	 * @param type the node type for the item
	 * @return the classname of the validator implementation
	 * or null if no adapter manages the type.
	 */	
	public static String getTypeValidator(String type)
	{
		initialize();

		String classname = null;
		
		InventoryAdapter adapter = typeToAdapterMap.get(type);
		if (adapter != null)
		{
			classname = adapter.getTypeValidator(type);
		}
		
		return classname;
	}

	/**
	 * This method initializes the helper if necessary.
	 */
	protected static void initialize()
	{
		// initialized becomes true only after loadAdapters returns. An exception there leaves it
		// false, and the next call tries again.
		if (initialized)
		{
			return;
		}
		
		// load the adapter properties from the classpath.
		InventoryNodeTypeHelper tempInstance = new InventoryNodeTypeHelper();
		Class clazz = tempInstance.getClass();
		ClassLoader classLoader = clazz.getClassLoader();
		InputStream stream = classLoader.getResourceAsStream("adapter.properties");
		adapterProperties = new Properties();
		// A missing or unreadable resource is logged, leaves adapterProperties empty, and adapters
		// still load.
		if (stream == null)
		{
			InventoryLogger.error("adapterConfigMissingStream", InventoryLogger.BUNDLE_NAME);
		}
		else
		{
			try
			{
				adapterProperties.load(stream);
				debug.out("InventoryNodeTypeHelper loaded adapter.properties.");
			}
			catch (IOException ioe)
			{
				InventoryLogger.error("adapterConfigLoadFailure", InventoryLogger.BUNDLE_NAME, ioe, new Object[] {});
			}
			finally
			{
				try
				{
					// Failures while closing the stream are ignored.
					stream.close();
				}
				catch (Exception e)
				{

				}
			}
		}
		
		loadAdapters();
		initialized = true;
	}

	/**
	 * Loads the adapters and gathers their types.
	 */
	protected static void loadAdapters()
	{
		typeToAdapterMap = new HashMap<String,InventoryAdapter>();
		List<String> tempKnownTypeList = new ArrayList<String>();
		List<String> tempEnableTypeList = new ArrayList<String>();
		List<String> tempDisableTypeList = new ArrayList<String>();
		List<String> tempRootTypeList = new ArrayList<String>();

		// app node is special
		tempKnownTypeList.add(APPLICATION_NODE);
		tempEnableTypeList.add(APPLICATION_NODE);
		
		// iterate over each adapters and gather the types
		adapterList = InventoryAdapterManager.getAdapters();
		for (int i = 0; i < adapterList.length; i++)
		{
			InventoryAdapter adapter = adapterList[i];
			List<String> knowns = adapter.getKnownTypes();
			// An adapter with no known types adds none of its lists. It still stays in
			// adapterList, so extension lookup and builder loading still consult it.
			if (knowns == null)
			{
				InventoryLogger.warning("adapterNoKnownTypes", InventoryLogger.BUNDLE_NAME, adapter.getAdapterName());
			}
			else			
			{
				tempKnownTypeList.addAll(knowns);
				Iterator iter = knowns.iterator();
				while (iter.hasNext())
				{
					String type = iter.next().toString();
					// When two adapters list the same type, the later one replaces the earlier in
					// the map, while knownTypes keeps both entries.
					typeToAdapterMap.put(type, adapter);
				}

				// These lists must not be null; addAll throws NullPointerException on a null list.
				tempEnableTypeList.addAll(adapter.getEnabledTypes());
				tempDisableTypeList.addAll(adapter.getDisabledTypes());
				tempRootTypeList.addAll(adapter.getRootChildrenTypes());
			}
		}
		
		knownTypes = new String[tempKnownTypeList.size()];
		// The array is sized exactly, so toArray fills it and returns it as is.
		knownTypes = tempKnownTypeList.toArray(knownTypes);
		enabledTypes = new String[tempEnableTypeList.size()];
		enabledTypes = tempEnableTypeList.toArray(enabledTypes);
		disabledTypes = new String[tempDisableTypeList.size()];
		disabledTypes = tempDisableTypeList.toArray(disabledTypes);
		rootChildrenTypes = new String[tempRootTypeList.size()];
		rootChildrenTypes = tempRootTypeList.toArray(rootChildrenTypes);
	}

}
