package com.bea.propagation.framework;

import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Describes one subsystem's node types to the framework: names, display names, archive file
 * extensions, and the fully qualified class names of the exporter, rules, differencer and
 * validator for each type.
 */
public interface InventoryAdapter {

  /**
   * Reads the adapter's configuration from the given properties stream; read failures come back as
   * IOException.
   */
  void initialize(InputStream adapterProperties) throws IOException;

  /**
   * Get the name of this adapter.
   * @return the adapter name.
   */
  String getAdapterName();

  /**
   * Get the subsystem prefix to use in msgid's.
   * @return the subsystem-specific message id prefix
   */
  String getSubsystemPrefix();

  /**
   * Gets the name of the message catalog to associate with the exceptions
   * of this adapter.
   * @param exceptionClass the name of the class for the exception
   * @return the message catalog name
   */
  String getMessageCatalogName(String exceptionClass);

  /**
   * Indicates whether the given node type is known to this adapter.
   * @return true if the type is known to this adapter.
   */
  boolean isKnownType(String nodeTypeName);


  /**
   * Every type this adapter can describe; the enabled and disabled lists below are views onto
   * these types.
   */
  List<String> getKnownTypes();

  List<String> getEnabledTypes();

  List<String> getDisabledTypes();


  /**
   * Types that may appear directly under the inventory root.
   */
  List<String> getRootChildrenTypes();

  /**
   * Gets the name to use for the node type.
   * @param type the type for the node
   * @return the node type name
   */
  String getNameForType(String type);

  /**
   * Per-type display name format, as a string the adapter defines.
   */
  String getDisplayNameFormat(String type);

  /**
   * Gets the default display name for the node type.
   * @param type the type for the node
   * @return the node name
   */
  String getDefaultDisplayNameForType(String type);

  /**
   * Gets the key value for the localized display name for this type.
   * @param type the type for the node
   * @return the key of the localized display name
   */
  String getLocalizedDisplayNameKeyForType(String type);

  /**
   * Gets the suffix to use for the type of the node instance.
   * @param type the type for the node
   * @return the suffix to use for the node instance
   */
  String getDefaultInstanceSuffixForType(String type);

  /**
   * Gets the key value for the localized version for this type.
   * @param type the type for the node
   * @return the localized version of the suffix to use for the node instance
   */
  String getLocalizedInstanceSuffixKeyForType(String type);

  /**
   * Indicates the file extension to use when archiving multiple instances of
   * the indicated node type.
   * @param type the type for the node
   * @return the file extension for the node type.
   */
  String getTypeFileExtension(String type);


  /**
   * Indicates the node type that corresponds to the given file extension.
   * Note: this is the reverse indexed file extension.
   * @param extension the file extension for the node type.
   * @return nodetype the type for the node
   */
  String getTypeFromFileExtension(String extension);

    /**
     * Gets the description to associate with the given nodetype.
     * @param type the type for the node
     * @return the node type description.
     */
  String getDefaultDescriptionForType(String type);

  /**
   * Gets the key of the description to associate with the given nodetype.
   * @param type the type for the node
   * @return the node type description key.
   */
  String getDescriptionKeyForType(String type);


    /**
     * Indicates whether the given type is the appropriate type to use as the root of
     * the inventory tree to archive.
     * @param type the inventory node type.
     * @return boolean indicating whether the given type can serve as the root
     */
  boolean isCandidateExportScopingRoot(String type, InventoryTaxonomy taxo);

    /**
     * Indicates whether the given type is the appropriate type to use as the root of
     * the inventory tree to import.
     * @param type the inventory node type.
     * @param taxo the taxonomy of the node.
     * @return boolean indicating whether the given type can serve as the root
     */
  boolean isCandidateImportScopingRoot(String type, InventoryTaxonomy taxo);


  /**
   * Generic per-type lookup by key, for settings that have no dedicated getter.
   */
  String getPropertyForType(String type, String key);

  /**
   * The adaptor holds the fully qualified name of the application tree builder
   */
  String getApplicationTreeBuilder();

  /**
   * The adaptor holds the fully qualified name of the application tree exporter
   */
  String getTypeExporter(String type);

  /**
   * The adaptor holds the fully qualified name of the rules implementation
   */
  String getTypeRulesImpl(String type);

  /**
   * The adaptor holds the fully qualified name of the application differencer
   */
  String getTypeDifferencer(String type);

  /**
   * The adaptor holds the fully qualified name of the application validator
   */
  String getTypeValidator(String type);

  /**
   * Called before import with the complete set of resolver elections.
   * @param newElections
   */
  void preImport(ResolverElections newElections);

  /**
   * Called after import is fully complete. Adapters can use this to
   * clean up.
   */
  void postImport();

  /**
   * Interface fields are implicitly public static final, so these are shared constants. Each value
   * equals its own name, so it reads the same in logs and configuration.
   */
  static String NAME_USEDISPLAYNAME = "NAME_USEDISPLAYNAME";
  static String NAME_APPENDSUFFIXTONODENAME = "NAME_APPENDSUFFIXTONODENAME";
  static String NAME_USENODENAMEONLY = "NAME_USENODENAMEONLY";


}
