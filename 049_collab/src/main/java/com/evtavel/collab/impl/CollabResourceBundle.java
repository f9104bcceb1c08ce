/*
 * Holds a lazily created shared bundle object built on the base name
 * com.evtavel.collab.impl.collab_resources, which is handed to the CollabResourceBundleWrapper
 * superclass, together with a long list of public constant keys. Callers get the shared object
 * through i(), which creates it on the first call and returns that same object on every later
 * call. Each constant wraps one entry-name string in an ExceptionResourceKey, a LogResourceKey or
 * a plain ResourceKey. The constants are static and are set when the class is initialized, so code
 * can reach them without calling i() or creating an instance.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.log.LogResourceKey;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.spi.CollabResourceBundleWrapper;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * This class wraps the unpublished (internal) Collaboration resources.
 *
 */
public class CollabResourceBundle extends CollabResourceBundleWrapper
{

  /**
   * Shared instance returned by i(); it stays null until the first call to i() and is never reset
   * afterwards, so every later call reuses the object built then.
   */
  private static CollabResourceBundle s_instance;

  /**
   * Provide a convenience function to get a shared instance of this class,
   * creating it on first use.
   * 
   * @return A CollabResourceBundle instance
   */
  public static CollabResourceBundle i () {
      
      // First call: s_instance is null, so a new bundle is built with the fixed base name and
      // stored. Second and later calls skip the branch and return the stored object, so two calls
      // to i() give the identical reference.
      if (null == s_instance) {
          s_instance = new CollabResourceBundle();
      }
      // The returned object is the only one kept in the static field; objects made through the
      // public constructor are not stored here and do not replace it.
      return s_instance;
  } 

  /**
   * The constructor is public, so callers can build bundles that are separate from the shared one;
   * each takes no arguments and always uses the same base name.
   */
  public CollabResourceBundle () {
      // The base name is a dotted string fixed here rather than taken from a parameter; renaming
      // or moving the resource it names means changing this literal as well.
      super("com.evtavel.collab.impl.collab_resources");
  }

  /*
   * local keys
   */

    public static final ExceptionResourceKey JSSESOCKETFACTORY_SUNJCE_EXCEPTION 
    = new ExceptionResourceKey("JsseSocketFactory.sunjce_exception");
    
    /**
     * Every key from here down is a public static final object created in a field initializer, so
     * all of them exist once the class is loaded, whether or not i() has been called. The string
     * given to each constructor is the entry name; the constant's Java name is only the handle
     * code uses.
     */
    public static final ExceptionResourceKey JAVAXSOCKETFACTORY_NULL_EXCEPTION 
    = new ExceptionResourceKey("JavaxSocketFactory.null_exception");
    
    /**
     * Log keys and exception keys are mixed together rather than grouped, so the declared type on
     * each line, not its position, tells which kind of key it is.
     */
    public static final LogResourceKey SPI_SUPPORTEDSCHEMA_ENUM_MAPPING_FAILED_LOG 
    = new LogResourceKey("SupportedSchema.enum_mapping_failed");
    
    /**
     * Entry strings do not share one casing style; this one uses GetEnumerationException while the
     * next uses getElement_exception. Edit each string exactly as written.
     */
    public static final ExceptionResourceKey ENUMELEMENT_GET_ENUMERATION_EXCEPTION 
    = new ExceptionResourceKey("EnumElement.GetEnumerationException");
    
    public static final ExceptionResourceKey ENUM_GET_ELEMENT_EXCEPTION 
    = new ExceptionResourceKey("Enum.getElement_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_LICENSE_EXCEPTION 
    = new ExceptionResourceKey("SessionImpl.LicenseException");
    
    /**
     * The CollaborationManager keys are spread across the list and include both log keys
     * (warnings, provider load, SAX reports) and exception keys (init, schema and locale
     * failures).
     */
    public static final LogResourceKey COLLABORATIONMANAGER_ENUM_MAPPING_WARNING
    = new LogResourceKey("CollaborationManager.enum_mapping_warning");
    
    public static final ExceptionResourceKey COLLABORATIONMANAGER_INIT_IO_EXCEPTION
    = new ExceptionResourceKey("CollaborationManager.init_io_exception");
    
    public static final ExceptionResourceKey COLLABORATIONMANAGER_BAD_SUPPORTED_SCHEMA_EXCEPTION
    = new ExceptionResourceKey("CollaborationManager.bad_supported_schema_exception");
    
    public static final ExceptionResourceKey COLLABORATIONMANAGER_BAD_EXTENDED_SCHEMA_EXCEPTION
    = new ExceptionResourceKey("CollaborationManager.bad_extended_schema_exception");
    
    public static final ExceptionResourceKey COLLABORATIONMANAGER_NO_DEFAULT_VALUE_FOR_REQUIRED_EXCEPTION 
    = new ExceptionResourceKey("CollaborationManager.no_default_value_for_required_exception");
    
    public static final LogResourceKey COLLABORATIONMANAGER_INTERFACE_CLASS_LOAD_WARNING_LOG
    = new LogResourceKey("CollaborationManager.interface_class_load_warning_log");
    
    public static final LogResourceKey COLLABORATIONMANAGER_INTERFACE_CLASS_LOAD_NOT_FOUND
    = new LogResourceKey("CollaborationManager.interface_class_load_not_found");
    
    public static final LogResourceKey COLLABORATIONMANAGER_INTERFACE_CLASS_LOAD_NO_CLASS_FIELD
    = new LogResourceKey("CollaborationManager.interface_class_load_no_class_field");
    
    public static final LogResourceKey COLLABORATIONMANAGER_ENUM_CLASS_LOAD_WARNING_LOG
    = new LogResourceKey("CollaborationManager.enum_class_load_warning_log");
    
    public static final LogResourceKey COLLABORATIONMANAGER_IMPL_CLASS_LOAD_WARNING_LOG
    = new LogResourceKey("CollaborationManager.impl_class_load_warning_log");
    
    /**
     * This log key and SPILOGPROTOTYPE_TYPE_CREATE_EXCEPTION below wrap the same string,
     * SpiLogPrototype.type_create_failure; they differ only in key type.
     */
    public static final LogResourceKey SPILOGPROTOTYPE_TYPE_CREATE_FAILURE
    = new LogResourceKey("SpiLogPrototype.type_create_failure");
    
    public static final ExceptionResourceKey ITEMOPERATION_CHECKOPERANDTYPES_WRONGNUMBER_EXCEPTION
    = new ExceptionResourceKey("ItemOperation.checkOperandTypes_wrongnumber_exception");
    
    public static final ExceptionResourceKey ITEMOPERATION_CHECKOPERANDTYPES_WRONGTYPE_EXCEPTION
    = new ExceptionResourceKey("ItemOperation.checkOperandTypes_wrongtype_exception");
    
    /**
     * Same entry string as the SPILOGPROTOTYPE_TYPE_CREATE_FAILURE log key above, wrapped as an
     * exception key. Changing either string separates the two.
     */
    public static final ExceptionResourceKey SPILOGPROTOTYPE_TYPE_CREATE_EXCEPTION
    = new ExceptionResourceKey("SpiLogPrototype.type_create_failure");

    /**
     * ContainerClass, RootContainerClass and ItemClass each have their own
     * duplicate_name_exception string, so the three cases stay separate entries even though their
     * suffixes match.
     */
    public static final ExceptionResourceKey CONTAINERCLASS_CREATE_DUPLICATE_NAME_EXCEPTION
    = new ExceptionResourceKey("ContainerClass.create.duplicate_name_exception");

    public static final LogResourceKey COLLABORATIONMANAGER_SAX_FATAL_ERROR_LOG
    = new LogResourceKey("CollaborationManager.sax_fatal_error_log");
    
    public static final ExceptionResourceKey RESTRICTION_CREATECOMPARERESTRICTION_INVALIDKEY_EXCEPTION
    = new ExceptionResourceKey("Restriction.createCompareRestriction.invalidkey_exception");
    
    public static final ExceptionResourceKey ITEMCLASS_CHECKVALIDARGUMENTS_INVALID_CLASS_EXCEPTION 
    = new ExceptionResourceKey("ItemClass.checkValidArguments.invalid_class_exception");
    
    /**
     * Strings starting with impl. and those starting with spi. can name the same class, as with
     * ItemImpl. The prefix is the only thing that keeps the two families apart.
     */
    public static final ExceptionResourceKey IMPL_CONTAINERIMPL_ADD_ROOTCONTAINER_EXCEPTION 
    = new ExceptionResourceKey("impl.ContainerImpl.add_rootcontainer_exception");
    
    public static final ExceptionResourceKey IMPL_CONTAINERIMPL_ADDSUBCONTAINER_UNSUPPORTED_EXCEPTION 
    = new ExceptionResourceKey("impl.ContainerImpl.addSubcontainer.unsupported_exception");
    
    public static final ExceptionResourceKey IMPL_CONTAINERIMPL_ADD_UNSUPPORTED_EXCEPTION 
    = new ExceptionResourceKey("impl.ContainerImpl.add.unsupported_exception");
    
    /**
     * Compare the spi.ItemImpl keys further down: this one begins with impl., so it is a separate
     * entry and not part of that group.
     */
    public static final ExceptionResourceKey IMPL_ITEMIMPL_NULL_VALUE_EXCEPTION 
    = new ExceptionResourceKey("impl.ItemImpl.null_value_exception");
    
    /**
     * This string begins with spi.Provider, while PROVIDER_OPTION_NOT_VALID_EXCEPTION and
     * PROVIDER_MISSING_REQUIRED_PROPERTIES_EXCEPTION use a bare Provider prefix. They are
     * different entries.
     */
    public static final ExceptionResourceKey SPI_PROVIDER_VALIDATESESSIONPROPERTIES_PROPERTY_MISSING_EXCEPTION 
    = new ExceptionResourceKey("spi.Provider.validateSessionProperties.property_missing_exception");
    
    public static final ExceptionResourceKey ITEMCLASS_CHECKVALIDARGUMENTS_NULL_NAME_EXCEPTION
    = new ExceptionResourceKey("ItemClass.checkValidArguments.null_name_exception");
    
    /**
     * Paired with STUB_CONVERTFETCHPROFILETOKEYS_NULL_EXCEPTION further down; the two strings
     * differ only in null_item versus null.
     */
    public static final ExceptionResourceKey STUB_CONVERTFETCHPROFILETOKEYS_NULL_ITEM_EXCEPTION
    = new ExceptionResourceKey("Stub.convertFetchProfileToKeys.null_item_exception");
    
    public static final LogResourceKey SPILOGPROTOTYPE_GENERIC_MESSAGE
    = new LogResourceKey("SpiLogPrototype.generic_message");
    
    public static final ExceptionResourceKey FETCHPROFILE_ADDKEY_FIXED_PROFILE_EXCEPTION
    = new ExceptionResourceKey("FetchProfile.addKey.fixed_profile_exception");
    
    /**
     * ItemFactory and SessionFactory keys come in parallel pairs that share suffixes:
     * noConstructor, security, access, constructor, abstract and argument. ItemFactory strings use
     * createItem, create or createContainer in the middle segment, while SessionFactory strings
     * use createSession.
     */
    public static final ExceptionResourceKey ITEMFACTORY_CREATEITEM_NOCONSTRUCTOR_EXCEPTION
    = new ExceptionResourceKey("ItemFactory.createItem.noConstructor_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_CREATESESSION_NOCONSTRUCTOR_EXCEPTION
    = new ExceptionResourceKey("SessionFactory.createSession.noConstructor_exception");
    
    /**
     * Value has two separate entries: one for a value that is present but invalid, and the next
     * for a null value.
     */
    public static final ExceptionResourceKey VALUE_INVALID_VALUE_EXCEPTION
    = new ExceptionResourceKey("Value.invalid_value_exception");
    
    public static final ExceptionResourceKey VALUE_NULL_EXCEPTION
    = new ExceptionResourceKey("Value.value_null_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_GETPROPERTY_BAD_PROPERTY_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.getProperty.bad_property_exception");
    
    /**
     * One of several SessionImpl keys with a method segment such as getProperty,
     * checkMinimumState, endTimer, startTimer or replaceProps; others, like illegal_argument and
     * missing_argument, name a category instead of a method.
     */
    public static final ExceptionResourceKey SESSIONIMPL_CHECKMINIMUMSTATE_BAD_STATE_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.checkMinimumState.bad_state_exception");
    
    public static final ExceptionResourceKey ITEMFACTORY_CREATE_SECURITY_EXCEPTION 
    = new ExceptionResourceKey("ItemFactory.create.security_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_CREATESESSION_SECURITY_EXCEPTION 
    = new ExceptionResourceKey("SessionFactory.createSession.security_exception");
    
    public static final ExceptionResourceKey ITEMCLASS_CHECKVALIDARGUMENTS_NULL_CLASS_EXCEPTION
    = new ExceptionResourceKey("ItemClass.checkValidArguments.null_class_exception");
    
    /**
     * The spi.ItemImpl keys are scattered through the list. Search for the spi.ItemImpl prefix
     * rather than relying on neighbouring lines to find them all.
     */
    public static final ExceptionResourceKey SPI_ITEMIMPL_ITEM_DELETED_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.item_deleted_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_GETPARENT_PARENTID_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.getParent.parentid_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_GETID_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.getID.id_exception");
    
    public static final ExceptionResourceKey SPI_MISSINGITEMIMPL_NOT_SUPPORTED_EXCEPTION
    = new ExceptionResourceKey("spi.MissingItemImpl.not_supported_exception");
    
    /**
     * Coerce.coerce has two entries, this general invalid one and
     * COERCE_COERCE_DATEPARSE_EXCEPTION further down.
     */
    public static final ExceptionResourceKey COERCE_COERCE_INVALID_EXCEPTION 
    = new ExceptionResourceKey("Coerce.coerce.invalid_exception");
    
    public static final ExceptionResourceKey ITEMFACTORY_CREATE_ACCESS_EXCEPTION 
    = new ExceptionResourceKey("ItemFactory.create.access_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_CREATESESSION_ACCESS_EXCEPTION 
    = new ExceptionResourceKey("SessionFactory.createSession.access_exception");
    
    public static final LogResourceKey COLLABORATIONMANAGER_SAX_WARNING_LOG
    = new LogResourceKey("CollaborationManager.sax_warning_log");
    
    public static final ExceptionResourceKey COLLABORATIONMANAGER_INIT_SAX_EXCEPTION
    = new ExceptionResourceKey("CollaborationManager.init_sax_exception");
    
    public static final ExceptionResourceKey PROVIDER_OPTION_NOT_VALID_EXCEPTION
    = new ExceptionResourceKey("Provider.option_not_valid_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_ILLEGAL_ARGUMENT_BAD_PROVIDER_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.illegal_argument.bad_provider_exception");
    
    /**
     * The constant name leaves out CREATESESSION, but the wrapped string includes the
     * createSession segment, like the other SessionFactory strings.
     */
    public static final ExceptionResourceKey SESSIONFACTORY_NONEXISTENT_SCHEMA_EXCEPTION
    = new ExceptionResourceKey("SessionFactory.createSession.nonexistent_schema_exception");
    
    public static final ExceptionResourceKey ITEMCLASS_CREATE_DUPLICATE_DEFAULT_EXCEPTION
    = new ExceptionResourceKey("ItemClass.create.duplicate_default_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_CREATESESSION_CONSTRUCTOR_EXCEPTION
    = new ExceptionResourceKey("SessionFactory.createSession.constructor_exception");
    
    public static final ExceptionResourceKey ITEMFACTORY_CREATE_CONSTRUCTOR_EXCEPTION
    = new ExceptionResourceKey("ItemFactory.create.constructor_exception");
    
    public static final LogResourceKey SPI_PROVIDERIMPL_CANNOT_FIND_CAPABILITY_LOG
    = new LogResourceKey("spi.ProviderImpl.cannot_find_capability_log");
    
    /**
     * OperationUnsupportedException has two entries, one with and one without an _arg suffix, held
     * by this key and the next.
     */
    public static final ExceptionResourceKey OPERATIONUNSUPPORTEDEXCEPTION_OPERATION_UNSUPPORTED_EXCEPTION
    = new ExceptionResourceKey("OperationUnsupportedException.operation_unsupported_exception");
    
    public static final ExceptionResourceKey OPERATIONUNSUPPORTEDEXCEPTION_OPERATION_UNSUPPORTED_ARG_EXCEPTION
    = new ExceptionResourceKey("OperationUnsupportedException.operation_unsupported_arg_exception");
    
    public static final ExceptionResourceKey ITEMFACTORY_CREATE_ABSTRACT_EXCEPTION 
    = new ExceptionResourceKey("ItemFactory.create.abstract_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_CREATESESSION_ABSTRACT_EXCEPTION 
    = new ExceptionResourceKey("SessionFactory.createSession.abstract_exception");
    
    public static final ExceptionResourceKey STUB_CONVERTFETCHPROFILETOKEYS_NULL_EXCEPTION
    = new ExceptionResourceKey("Stub.convertFetchProfileToKeys.null_exception");
    
    /**
     * SessionImpl provider problems are split across missing_argument.prop_provider,
     * illegal_argument.prop_provider, illegal_argument.bad_provider and
     * replaceProps.cant_change_provider, each a separate string.
     */
    public static final ExceptionResourceKey SESSIONIMPL_MISSING_ARGUMENT_PROP_PROVIDER_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.missing_argument.prop_provider_exception");
    
    public static final ExceptionResourceKey RESTRICTION_CREATECONTENTRESTRICTION_INVALIDKEY_EXCEPTION 
    = new ExceptionResourceKey("Restriction.createContentRestriction.invalidkey_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_REMOVEPROPERTY_REQUIREDKEY_EXCEPTION 
    = new ExceptionResourceKey("spi.ItemImpl.removeProperty.requiredkey_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_MOVETO_SOURCE_IS_TARGET_EXCEPTION 
    = new ExceptionResourceKey("spi.ItemImpl.moveTo.source_is_target_exception");
    
    public static final ExceptionResourceKey PROVIDER_MISSING_REQUIRED_PROPERTIES_EXCEPTION
    = new ExceptionResourceKey("Provider.missing_required_properties_exception");
    
    public static final ExceptionResourceKey ITEMFACTORY_CREATE_ARGUMENT_EXCEPTION
    = new ExceptionResourceKey("ItemFactory.create.argument_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_CREATESESSION_ARGUMENT_EXCEPTION
    = new ExceptionResourceKey("SessionFactory.createSession.argument_exception");
    
    public static final LogResourceKey COLLABORATIONMANAGER_PROVIDER_LOAD_LOG
    = new LogResourceKey("CollaborationManager.provider_load_log");
    
    /**
     * endTimer.does_not_exist here and startTimer.already_exists further down are separate
     * SessionImpl entries.
     */
    public static final ExceptionResourceKey SESSIONIMPL_ENDTIMER_DOES_NOT_EXIST_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.endTimer.does_not_exist_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_ILLEGAL_ARGUMENT_LOG_LEVEL_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.illegal_argument.log_level_exception");
    
    /**
     * getProperty has two SessionImpl entries: bad_property earlier in the list and this
     * sensitive_property one.
     */
    public static final ExceptionResourceKey SESSIONIMPL_GETPROPERTY_SENSITIVE_PROPERTY_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.getProperty.sensitive_property_exception");
    
    public static final ExceptionResourceKey ROOTCONTAINERCLASS_CREATE_DUPLICATE_NAME_EXCEPTION
    = new ExceptionResourceKey("RootContainerClass.create.duplicate_name_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_ILLEGAL_ARGUMENT_PROP_PROVIDER_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.illegal_argument.prop_provider_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_ILLEGAL_ARGUMENT_PROP_SCHEMA_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.illegal_argument.prop_schema_exception");
    
    public static final ExceptionResourceKey ITEMCLASS_CREATE_DUPLICATE_NAME_EXCEPTION
    = new ExceptionResourceKey("ItemClass.create.duplicate_name_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_REMOVEPROPERTY_READONLY_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.removeProperty.readonly_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_TARGET_UNSAVED_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.target_unsaved_exception");
    
    public static final ExceptionResourceKey COERCE_COERCE_DATEPARSE_EXCEPTION 
    = new ExceptionResourceKey("Coerce.coerce.dateparse_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_ITEM_UNCOMMITTED_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.item_uncommitted_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_TARGET_DELETED_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.target_deleted_exception");
    
    /**
     * The CollaborationManager SAX log keys are sax_fatal_error_log, sax_warning_log, this
     * sax_error_log and the next sax_errors_received_log; COLLABORATIONMANAGER_INIT_SAX_EXCEPTION
     * is the exception-key counterpart.
     */
    public static final LogResourceKey COLLABORATIONMANAGER_SAX_ERROR_LOG
    = new LogResourceKey("CollaborationManager.sax_error_log");
    
    public static final LogResourceKey COLLABORATIONMANAGER_SAX_ERRORS_RECEIVED_LOG
    = new LogResourceKey("CollaborationManager.sax_errors_received_log");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_SETPROPERTY_RUNTIME_EXCEPTION 
    = new ExceptionResourceKey("spi.ItemImpl.setProperty.runtime_exception");
    
    public static final ExceptionResourceKey ITEMFACTORY_CREATECONTAINER_NOCONSTRUCTOR_EXCEPTION
    = new ExceptionResourceKey("ItemFactory.createContainer.noConstructor_exception");
    
    /**
     * An exception key for the CollaborationManager no_such_locale entry, declared here among the
     * other keys like any of them.
     */
    public static final ExceptionResourceKey COLLABORATIONMANAGER_NO_SUCH_LOCALE_EXCEPTION
    = new ExceptionResourceKey("CollaborationManager.no_such_locale_exception");
    
    /**
     * Declared and initialized like the other exception keys; its entry string is
     * CollaborationException.test.
     */
    public static final ExceptionResourceKey COLLABORATIONEXCEPTION_TEST
    = new ExceptionResourceKey("CollaborationException.test");
    
    public static final ExceptionResourceKey COLLABORATIONMANAGER_INIT_PARSER_CONFIG_EXCEPTION
    = new ExceptionResourceKey("CollaborationManager.init_parser_config_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_REPLACEPROPS_CANT_CHANGE_PROVIDER_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.replaceProps.cant_change_provider_exception");
    
    public static final ExceptionResourceKey SESSIONIMPL_STARTTIMER_ALREADY_EXISTS_EXCEPTION
    = new ExceptionResourceKey("SessionImpl.startTimer.already_exists_exception");
    
    public static final LogResourceKey SPI_PROVIDERIMPL_CANNOT_FIND_KEY_FIELD_LOG
    = new LogResourceKey("spi.ProviderImpl.cannot_find_key_field_log");
    
    public static final LogResourceKey SPI_PROVIDERIMPL_CANNOT_FIND_CLASS_LOG
    = new LogResourceKey("spi.ProviderImpl.cannot_find_class_log");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_GETPROPERTY_PROPERTY_DOESNT_EXIST_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.getProperty.property_doesnt_exist_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.getProperty.property_missing_exception");
    
    /**
     * A family of SpiLogPrototype stub_log_n log keys whose strings differ only by suffix. They
     * are declared out of suffix order, so check every line in the group when adding or renaming
     * one.
     */
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_O4
    = new LogResourceKey("SpiLogPrototype.stub_log_n_o4");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_O3
    = new LogResourceKey("SpiLogPrototype.stub_log_n_o3");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_O2
    = new LogResourceKey("SpiLogPrototype.stub_log_n_o2");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_R
    = new LogResourceKey("SpiLogPrototype.stub_log_n_r");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_O
    = new LogResourceKey("SpiLogPrototype.stub_log_n_o");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N
    = new LogResourceKey("SpiLogPrototype.stub_log_n");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_R_O
    = new LogResourceKey("SpiLogPrototype.stub_log_n_r_o");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_R_O5
    = new LogResourceKey("SpiLogPrototype.stub_log_n_r_o5");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_R_O4
    = new LogResourceKey("SpiLogPrototype.stub_log_n_r_o4");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_R_O3
    = new LogResourceKey("SpiLogPrototype.stub_log_n_r_o3");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_R_O2
    = new LogResourceKey("SpiLogPrototype.stub_log_n_r_o2");
    
    public static final LogResourceKey SPILOGPROTOTYPE_STUB_LOG_N_O5
    = new LogResourceKey("SpiLogPrototype.stub_log_n_o5");
    
    /**
     * Non-string and non-binary key cases under spi.ItemImpl have separate entries, declared one
     * after the other.
     */
    public static final ExceptionResourceKey SPI_ITEMIMPL_NON_STRING_KEY_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.non_string_key_exception");
    
    public static final ExceptionResourceKey SPI_ITEMIMPL_NON_BINARY_KEY_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.non_binary_key_exception");

    /**
     * The constant name does not follow its string, which starts with
     * CollabLogPrototype.setBadSessionProps; search for the string, not the constant name, to find
     * the matching entry.
     */
    public static final LogResourceKey SET_BAD_SESSION_PROPS_EXCEPTION_LOG 
    = new LogResourceKey("CollabLogPrototype.setBadSessionProps.exception_log");

    /**
     * The constant name is short, but the string has three segments:
     * CollaborationManager.addSupportedSchemas.session_impl_class_not_found_log.
     */
    public static final LogResourceKey SESSION_IMPL_CLASS_NOT_FOUND_LOG 
    = new LogResourceKey("CollaborationManager.addSupportedSchemas.session_impl_class_not_found_log");
    
    /**
     * The SessionFactory createSession schema cases are nonexistent_schema, this
     * schema_not_supported and the next no_schemas_available, all separate entries.
     */
    public static final ExceptionResourceKey SESSIONFACTORY_SCHEMA_NOT_SUPPORTED_EXCEPTION
    = new ExceptionResourceKey("SessionFactory.createSession.schema_not_supported_exception");
    
    public static final ExceptionResourceKey SESSIONFACTORY_NO_SCHEMAS_AVAILABLE_EXCEPTION
    = new ExceptionResourceKey("SessionFactory.createSession.no_schemas_available_exception");

    /**
     * getEnum_keytype_exception appears under both spi.ItemImpl and Provider, in this key and the
     * next, as two distinct entries.
     */
    public static final ExceptionResourceKey SPI_ITEMIMPL_GETENUM_KEYTYPE_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.getEnum_keytype_exception");

    public static final ExceptionResourceKey PROVIDER_GETENUM_KEYTYPE_EXCEPTION
    = new ExceptionResourceKey("Provider.getEnum_keytype_exception");

    public static final ExceptionResourceKey SPI_ITEMIMPL_SETPROPERTIES_ARRAY_SIZE_EXCEPTION
    = new ExceptionResourceKey("spi.ItemImpl.setProperties_array_size_exception");

    /**
     * Split over several lines only for layout; the string is the single literal inside the
     * constructor call.
     */
    public static final ExceptionResourceKey
    SPI_ITEMIMPL_ADDTOARRAYPROPERTY_NOT_ARRAY_EXCEPTION
    = new ExceptionResourceKey(
      "spi.ItemImpl.addToArrayProperty_not_array_exception"
    );

    public static final ExceptionResourceKey
    SPI_ITEMIMPL_ADDTOARRAYPROPERTY_VALUE_TYPE_EXCEPTION
    = new ExceptionResourceKey(
      "spi.ItemImpl.addToArrayProperty_value_type_exception"
    );

    /**
     * A plain ResourceKey rather than an exception or log key; its string names a toString entry
     * for impl.ItemImpl.
     */
    public static final ResourceKey IMPL_ITEMIMPL_TOSTRING_DELETED
    = new ResourceKey("impl.ItemImpl.toString_deleted");

    /**
     * InternetAddress has four entries here: illegal_address, parse, parse.missing and
     * checkAddress.exception. The last two add a third dotted segment, unlike the first two.
     */
    public static final ExceptionResourceKey INTERNETADDRESS_ILLEGAL_ADDRESS_EXCEPTION
    = new ExceptionResourceKey("InternetAddress.illegal_address_exception");
    
    public static final ExceptionResourceKey INTERNETADDRESS_PARSE_EXCEPTION
    = new ExceptionResourceKey("InternetAddress.parse_exception");

    public static final ExceptionResourceKey INTERNETADDRESS_PARSE_MISSING_EXCEPTION
    = new ExceptionResourceKey("InternetAddress.parse.missing_exception");

    public static final ExceptionResourceKey INTERNETADDRESS_CHECK_ADDRESS_EXCEPTION
    = new ExceptionResourceKey("InternetAddress.checkAddress.exception");

    /**
     * MimeUtility has one general exception entry with no method segment in its string.
     */
    public static final ExceptionResourceKey MIMEUTILITY_EXCEPTION
    = new ExceptionResourceKey("MimeUtility.exception");
    
    /**
     * Plain ResourceKey entries for the two SortOrderEnum values, ascending here and descending
     * next.
     */
    public static final ResourceKey SORTORDERENUM_ASCENDING
    = new ResourceKey("SortOrderEnum.ascending");
    
    public static final ResourceKey SORTORDERENUM_DESCENDING
    = new ResourceKey("SortOrderEnum.descending");
    
    /**
     * A log key whose string, lib.httpclient, has a lib. prefix and no class-and-method form,
     * unlike the other keys.
     */
    public static final LogResourceKey LIB_HTTPCLIENT
    = new LogResourceKey("lib.httpclient");
 
    /**
     * The three log keys starting here wrap strings beginning spi.SupportedSchema, although their
     * constant names begin with SPI alone. Compare SPI_SUPPORTEDSCHEMA_ENUM_MAPPING_FAILED_LOG
     * near the top, whose string is SupportedSchema.enum_mapping_failed with no spi. prefix.
     */
    public static final LogResourceKey SPI_FORWARD_CLASS_ALREADY_DEFINED_LOG
    = new LogResourceKey("spi.SupportedSchema.forward_class_already_defined_log");
 
    public static final LogResourceKey SPI_BAD_FIELD_WARNING_LOG
    = new LogResourceKey("spi.SupportedSchema.bad_field_warning_log");
       
    public static final LogResourceKey SPI_NO_DEFAULT_WARNING_LOG
    = new LogResourceKey("spi.SupportedSchema.no_default_warning_log");

    /**
     * The QueryProfileUtility keys all share the spi.QueryProfileUtility.validateQueryProfile
     * prefix and differ by what the profile contains: sort, restriction, depth, non-minimum fetch
     * profile or pagination.
     */
    public static final ExceptionResourceKey QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_SORT
    = new ExceptionResourceKey("spi.QueryProfileUtility.validateQueryProfile.containsSort");

    public static final ExceptionResourceKey QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_RESTRICTION
    = new ExceptionResourceKey("spi.QueryProfileUtility.validateQueryProfile.containsRestriction");

    public static final ExceptionResourceKey QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_DEPTH
    = new ExceptionResourceKey("spi.QueryProfileUtility.validateQueryProfile.containsDepth");

    /**
     * The name is on its own line because of its length; the string follows the same prefix
     * pattern as the other validateQueryProfile keys.
     */
    public static final ExceptionResourceKey
      QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_NONMINIMUM_FETCHPROFILE
    = new ExceptionResourceKey("spi.QueryProfileUtility.validateQueryProfile.containsNonMinimumFetchProfile");

    public static final ExceptionResourceKey QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_PAGINATION
    = new ExceptionResourceKey("spi.QueryProfileUtility.validateQueryProfile.containsPagination");
    
    /**
     * Follows the spi.Class.method.detail string form used by the QueryProfileUtility keys above.
     */
    public static final ExceptionResourceKey RESTRICTIONUTILITY_APPLYRES_NOTSUPPORTED
    = new ExceptionResourceKey("spi.RestrictionUtility.applyRestriction.not_supported");
    
    /**
     * ContainerAlreadyExistsException has two entries, message and message_generic;
     * ItemNotFoundException below has only message_generic.
     */
    public static final ExceptionResourceKey CONTAINERALREADYEXISTSEXCEPTION
    = new ExceptionResourceKey("ContainerAlreadyExistsException.message");
    
    public static final ExceptionResourceKey CONTAINERALREADYEXISTSEXCEPTION_GENERIC
    = new ExceptionResourceKey("ContainerAlreadyExistsException.message_generic");
    
    public static final ExceptionResourceKey ITEMNOTFOUNDEXCEPTION_GENERIC
    = new ExceptionResourceKey("ItemNotFoundException.message_generic");

    /**
     * Plain ResourceKey entries for impl.ProfileProxyStub: begin, total time enabled, total stub
     * time, call count, average call and end. They are declared in that order.
     */
    public static final ResourceKey IMPL_PROFILEPROXYSTUB_BEGIN_COLLAB_PROFILING
    = new ResourceKey("impl.ProfileProxyStub.begin_collab_profiling");

    public static final ResourceKey IMPL_PROFILEPROXYSTUB_TOTAL_TIME_PROFILING_ENABLED
    = new ResourceKey("impl.ProfileProxyStub.total_time_profiling_enabled");

    public static final ResourceKey IMPL_PROFILEPROXYSTUB_TOTAL_TIME_IN_STUB_CALLS
    = new ResourceKey("impl.ProfileProxyStub.total_time_in_stub_calls");

    public static final ResourceKey IMPL_PROFILEPROXYSTUB_TOTAL_NUMBER_STUB_CALLS
    = new ResourceKey("impl.ProfileProxyStub.total_number_stub_calls");

    public static final ResourceKey IMPL_PROFILEPROXYSTUB_AVERAGE_STUB_CALL
    = new ResourceKey("impl.ProfileProxyStub.average_stub_call");

    public static final ResourceKey IMPL_PROFILEPROXYSTUB_END_COLLAB_PROFILING 
    = new ResourceKey("impl.ProfileProxyStub.end_collab_profiling");

    /**
     * Log keys for spi.Stub cache messages, all sharing the spi.Stub.cache_ prefix. This first one
     * ends in parameters; the rest run down to purge_result at the end of the class.
     */
    public static final LogResourceKey SPI_STUB_CACHE_PARAMETERS 
    = new LogResourceKey("spi.Stub.cache_parameters");    

    public static final LogResourceKey SPI_STUB_CACHE_KEY
    = new LogResourceKey("spi.Stub.cache_key");

    public static final LogResourceKey SPI_STUB_CACHE_RESULT
    = new LogResourceKey("spi.Stub.cache_result");

    public static final LogResourceKey SPI_STUB_CACHE_REPLACE
    = new LogResourceKey("spi.Stub.cache_replace");

    public static final LogResourceKey SPI_STUB_CACHE_INSERT
    = new LogResourceKey("spi.Stub.cache_insert");

    public static final LogResourceKey SPI_STUB_CACHE_REMOVE
    = new LogResourceKey("spi.Stub.cache_remove");

    /**
     * cache_localhit and cache_uptodate are separate entries declared next to each other in this
     * group.
     */
    public static final LogResourceKey SPI_STUB_CACHE_LOCALHIT
    = new LogResourceKey("spi.Stub.cache_localhit");

    public static final LogResourceKey SPI_STUB_CACHE_UPTODATE
    = new LogResourceKey("spi.Stub.cache_uptodate");

    public static final LogResourceKey SPI_STUB_CACHE_LOST_SOFTREF
    = new LogResourceKey("spi.Stub.cache_lost_softref");

    public static final LogResourceKey SPI_STUB_CACHE_ALLOW_REQUEST
    = new LogResourceKey("spi.Stub.cache_allow_request");

    /**
     * The last key in the class; new keys can be added after it in the same two-line form.
     */
    public static final LogResourceKey SPI_STUB_CACHE_PURGE_RESULT
    = new LogResourceKey("spi.Stub.cache_purge_result");



}
