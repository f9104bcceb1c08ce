package com.bea.propagation.framework.adapter;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryAdapter;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads one adapter's settings from a properties file. A key without a dot is a type id, and its
 * value ENABLED turns that type on. Dotted keys such as "<type>.ext" hold per-type settings. Apart
 * from the four "adapter.*" keys, the accessors read these on demand. Every accessor that touches
 * the properties or lists needs initialize() to have run first.
 */
public class BaseInventoryAdapter implements InventoryAdapter {
  private static final Debug debug = Debug
      .getInstance(BaseInventoryAdapter.class);

  /** All the properties that this adapter loaded from its config file. */
  protected Properties adapterProperties = null;

  /** This adapter's list of known (enabled and disabled) type ids. */
  protected List<String> knownTypes = null;

  /** This adapter's list of enabled type ids. */
  protected List<String> enabledTypes = null;

  /** This adapter's list of disabled type ids. */
  protected List<String> disabledTypes = null;

  /** This adapter's list of the type ids for types listed as root children. */
  protected List<String> rootChildrenTypes = null;

  /** Mapping of file extension to type id. */
  protected Map<String, String> fileExtensionToTypeMap = null;

  /** The name of this adapter. Defaults to "Generic Adapter". */
  protected String adapterName = "Generic Adapter";

  /** The root ID name-space... defaults to "Generic Subsystem". */
  protected String subsystemPrefix = "Generic Subsystem";

  /** The message catalog for this adapter. */
  protected String messageCatalog = null;

  /** The classname of this adapter's scope tree builder implementation. */
  protected String builderClassname = null;

  // constructors
  public BaseInventoryAdapter() {
    super();
  }

  /**
   * Method to set this adapter's properties based on settings provided by the
   * specified InputStream.
   */
  public void initialize(InputStream configFile) throws IOException {
    // Each call replaces the properties and lists. adapterName, subsystemPrefix, messageCatalog
    // and builderClassname are not reset, so they keep their earlier values if the new file omits
    // them.
    adapterProperties = new Properties();
    // load leaves the stream open; closing it is the caller's job.
    adapterProperties.load(configFile);

    // Reset all these data structures. We'll re-populate them all
    // from the loaded properties.
    fileExtensionToTypeMap = new HashMap<String, String>();
    knownTypes = new ArrayList<String>();
    enabledTypes = new ArrayList<String>();
    disabledTypes = new ArrayList<String>();
    rootChildrenTypes = new ArrayList<String>();

    // Walk the loaded properties and assign values to their corresponding
    // member variables.
    String enabledTypeString = "";
    // Hashtable enumeration order is unspecified, so the type lists and enabledTypeString do not
    // follow file order.
    Enumeration keys = adapterProperties.keys();
    while (keys.hasMoreElements()) {
      String curKey = keys.nextElement().toString().trim();
      // Values are trimmed, so "ENABLED " still counts as enabled.
      String value = adapterProperties.getProperty(curKey).trim();
      if (curKey.equals("adapter.name")) {
        adapterName = value;
      } else if (curKey.equals("adapter.subsystem")) {
        this.subsystemPrefix = value;
      } else if (curKey.equals("adapter.catalog")) {
        this.messageCatalog = value;
      } else if (curKey.equals("adapter.builder.app")) {
        this.builderClassname = value;
      } else if ((curKey.indexOf(".") == -1)) {
        this.knownTypes.add(curKey);
        // the name of the property is the type... set the file extension
        // mapping...
        String extension = adapterProperties.getProperty(curKey
            + ".ext", "xml");
        // Disabled types are mapped too. If two types share an extension, whichever is enumerated
        // last wins, and that order is unspecified. The key is trimmed, matching
        // getTypeFileExtension.
        this.fileExtensionToTypeMap.put(extension.trim(), curKey);

        // Exact, case-sensitive match: "enabled", "DISABLED" or an empty value all make the type
        // disabled.
        if (value.equals("ENABLED")) {
          this.enabledTypes.add(curKey);
          // The string gets a leading space, e.g. types a and b give " a b".
          enabledTypeString += (" " + curKey);

          // add a the name of this enabled type to our type list.
          // if this type is also a root child, add it to that list too.
          String isRootChild = adapterProperties.getProperty(curKey
              + ".rootchild", "false");

          // Only enabled types can be root children. The flag is case-insensitive, so "TRUE"
          // counts.
          if (isRootChild.trim().toLowerCase().equals("true")) {
            this.rootChildrenTypes.add(curKey);
          } else {
            debug.out(curKey + " is not a rootchild.");
          }
        } else {
          this.disabledTypes.add(curKey);
          debug.out("passing over " + curKey + " because its disabled.");
        }
      }
    }

    // builderClassname is null here when adapter.builder.app is absent.
    InventoryLogger.debug("adapterLoadedDetail",
        InventoryLogger.BUNDLE_NAME, adapterName, builderClassname,
        enabledTypeString);
  }

  /** Accessor method to get the name of this adapter. */
  public String getAdapterName() {
    return this.adapterName;
  }

  /** Accessor method to get the rootID namespace prefix this adapter uses. */
  public String getSubsystemPrefix() {
    return this.subsystemPrefix;
  }

  /**
   * Accessor method to get the catalog name used by this adapter. This would be
   * the fully distinguished java class used by the Bundle class to access a
   * <catalog>.properties file in the classpath to find the appropriate
   * <message code,message> mappings.
   * <p>
   * The value returned must be of the type 'String equivalent of a java
   * package'. Example: "com.bea.propagation.example.hr.yoyodyne.messages"
   */
  public String getMessageCatalogName(String type) {
    // The type argument is ignored, so every type shares one catalog. Returns null when
    // adapter.catalog is absent.
    return this.messageCatalog;
  }

  /**
   * Given this adapter and its configuration, is the type specified a valid
   * (known) type to the adapter?
   */
  public boolean isKnownType(String type) {
    boolean retval = false;
    // Before initialize() knownTypes is null and this throws NullPointerException.
    retval = knownTypes.contains(type);

    debug.out("type: " + type + " isKnown: " + retval);

    return retval;
  }

  /** Returns the list of known types the adapter is configured with. */
  public List<String> getKnownTypes() {
    // Returns the live list, so changes by callers alter this adapter's state. The same applies to
    // the other list getters.
    return this.knownTypes;
  }

  /** Returns the list of enabled types the adapter is configured with. */
  public List<String> getEnabledTypes() {
    return this.enabledTypes;
  }

  /** Returns the list of disabled types the adapter is configured with. */
  public List<String> getDisabledTypes() {
    return this.disabledTypes;
  }

  /**
   * Given this adapter and its configuration, and the list of known types,
   * return a List of those classnames which should be treated as root children
   * of the application root token. (These are the types whose exported toc will
   * be 'included' in the top level toc we import from.)
   */
  public List<String> getRootChildrenTypes() {
    return this.rootChildrenTypes;
  }

  /**
   * Given this adapter and its configuration, and the particular type, what
   * should the file extension be used to serialize this data to the file
   * system? (For example "XML")
   */
  public String getTypeFileExtension(String type) {
    String extension = adapterProperties.getProperty(type
        + ".ext", "xml").trim();

    debug.out("type: " + type + " extension: " + extension);

    return extension;
  }

  /**
   * Given a fileExtension, return the type associate in the configuration of
   * this adapter. Note: we do this in the inverse... specifying the type you
   * know to get the file extension is easy enough to read the .properties...
   * doing a reverse lookup to find the type, when you know the file extension
   * given to you by the OS, is not so easy with the config file... thus this
   * method.
   */
  public String getTypeFromFileExtension(String fileExt) {
    // Exact, case-sensitive lookup: "XML" does not find a type configured with "xml".
    String type = this.fileExtensionToTypeMap.get(fileExt);

    if (type == null) {
      // Never returns null; unmatched extensions get this marker.
      type = "UNKNOWN_TYPE";
    }

    return type;
  }

  /**
   * What is the default description of this type?
   */
  public String getDefaultDescriptionForType(String type) {
    String value = adapterProperties.getProperty(type
        + ".desc");

    if (value != null) value = value.trim();

    return value;
  }

  /**
   * What is the key to use to find the description of this type in the message
   * catalog? This may return null.
   */
  public String getDescriptionKeyForType(String type) {
    String value = adapterProperties.getProperty(type
        + ".descKey");

    if (value != null) value = value.trim();

    return value;
  }

  /**
   * For a specific element of the specified type, how should that element be
   * named when initially building the scope tree? (This may later change due to
   * display name settings, name collisions, ID tweaking, etc.)
   */
  public String getNameForType(String type) {
    // Not trimmed, and defaults to the type id itself.
    String name = adapterProperties.getProperty(type
        + ".name", type);

    return name;
  }

  /**
   * For a specific element of the specified type, how should its displayName be
   * formed when the InventoryTreeNode is constructed? The returned format
   * always carries the "NAME_" prefix.
   */
  public String getDisplayNameFormat(String type) {
    String value = adapterProperties.getProperty(type
        + ".displayFormat",
        "NAME_APPENDSUFFIXTONODENAME");

    value = value.trim();
    // The check is case-sensitive. "APPENDSUFFIXTONODENAME" becomes "NAME_APPENDSUFFIXTONODENAME",
    // "NAME_X" is left as is, and "name_x" becomes "NAME_name_x".
    if (!value.startsWith("NAME_")) {
      value = "NAME_" + value;
    }

    return value;
  }

  /**
   * What is the default display name for an element of the specified type?
   */
  public String getDefaultDisplayNameForType(String type) {
    String value = adapterProperties.getProperty(type
        + ".displayName");

    if (value != null) value = value.trim();

    return value;
  }

  /**
   * What is the key to use to find the display name for elements of the
   * specified type in the message catalog? This may return null.
   */
  public String getLocalizedDisplayNameKeyForType(String type) {
    String value = adapterProperties.getProperty(type
        + ".displayNameKey");

    if (value != null) value = value.trim();

    return value;
  }

  /**
   * For elements of the specified type, if more than one exist with the same
   * name, how should that name be 'tweaked' to make them unique?
   */
  public String getDefaultInstanceSuffixForType(String type) {
    // Unlike the other lookups, the value is returned untrimmed; null if absent.
    String value = adapterProperties.getProperty(type
        + ".instanceSuffix");

    return value;
  }

  /**
   * What is the key to use to find the instance suffix for elements of the
   * specified type in the message catalog? This may return null.
   */
  public String getLocalizedInstanceSuffixKeyForType(String type) {
    String value = adapterProperties.getProperty(type
        + ".instanceSuffixKey");

    if (value != null) value = value.trim();

    return value;
  }

  /**
   * Given this adapter and its configuration, should the specified type be a
   * scoping root during export? I.e., is there a folder structure representing
   * elements of this type.
   */
  public boolean isCandidateExportScopingRoot(String type,
      InventoryTaxonomy taxonomy) {
    // Defaults to false for export, while the import variant defaults to true. The taxonomy
    // argument is not consulted.
    String isScopeRootStr = adapterProperties.getProperty(type
        + ".exportScopeRoot", "false");

    boolean isScopeRoot = isScopeRootStr.trim().toLowerCase().equals("true");

    debug.out("type: " + type + " isExportScopeRoot: " + isScopeRoot);

    return isScopeRoot;
  }

  /**
   * Given this adapter and its configuration, should the specified type be a
   * scoping root during import? I.e., is there a folder structure representing
   * elements of this type.
   */
  public boolean isCandidateImportScopingRoot(String type,
      InventoryTaxonomy taxonomy) {
    // Defaults to true, so every type is an import scoping root unless set to something other than
    // "true".
    String isScopeRootStr = adapterProperties.getProperty(type
        + ".importScopeRoot", "true");

    boolean isScopeRoot = isScopeRootStr.trim().toLowerCase().equals("true");

    debug.out("type: " + type + " isImportScopeRoot: " + isScopeRoot);

    return isScopeRoot;
  }

  /**
   * A simple accessor for any property the adapter may have encountered in its
   * configuration file. This is here simply to support extensibility to the
   * adapter base definition. If you needed a specific property, beyond what
   * this class provides, you could call this method, any use these values at
   * your own risk. This method will return null if this adapter didn't have
   * that property value.
   */
  public String getPropertyForType(String type, String property) {
    // The key is built as "<type>.<property>", and the value is not trimmed.
    return adapterProperties.getProperty(type + "." + property);
  }

  /**
   * Accessor method to get the classname of the tree builder used by this
   * adapter. Subclasses should override this method to return different values
   * as necessary.
   */
  public String getApplicationTreeBuilder() {
    // Null when adapter.builder.app was not configured.
    return builderClassname;
  }

  /**
   * Given this adapter and its configuration, and the scope root type, what
   * exporter for that type should be used to write the inventory content to the
   * file system? (Should some other exporter be used besides the default one?)
   */
  public String getTypeExporter(String type) {
    String exporter = adapterProperties.getProperty(type
        + ".exporter", "com.bea.propagation.framework.io.TOCExporter").trim();

    debug.out("type: " + type + " exporter: " + exporter);

    return exporter;
  }

  /**
   * Given this adapter and its configuration, and the scope root type, what
   * custom rules implementation should be used when comparing (diffing) the
   * current live application to the same application at a specific point in
   * time on disk?
   */
  public String getTypeRulesImpl(String type) {
    // Null means no custom rules class is configured. The same holds for the differencer and
    // validator lookups below.
    String classname = adapterProperties.getProperty(type + ".rulesImpl");

    if (classname != null) classname = classname.trim();

    debug.out("type: " + type + " rules classname: " + classname);

    return classname;
  }

  /**
   * Given this adapter and its configuration, and the scope root type, what
   * custom diff scheme should we use during intra-topology application
   * migration?
   */
  public String getTypeDifferencer(String type) {
    String classname = adapterProperties.getProperty(type + ".differencer");

    if (classname != null) classname = classname.trim();

    debug.out("type: " + type + " diff classname: " + classname);

    return classname;
  }

  /**
   * Given this adapter and its configuration, and the scope root type, what
   * custom table used to validate the Propagation Inventory on disk.
   */
  public String getTypeValidator(String type) {
    String classname = adapterProperties.getProperty(type + ".validator");

    if (classname != null) classname = classname.trim();

    debug.out("type: " + type + " validator classname: " + classname);

    return classname;
  }

  /**
   * Allow the adapter to do anything it needs to prepare for import.
   */
  public void preImport(ResolverElections elections) {
  }

  /**
   * Allow the adapter to do anything it needs to finish up after import.
   */
  public void postImport() {
  }
}
