/*
 * Holds the keys for the content repository provider's localized texts and hands out one shared
 * wrapper over the cm_resources bundle. Callers get that wrapper through i(), which builds it
 * lazily under the class lock. The static keys name entries in the bundle and fall into three
 * groups by type: ResourceKey for the repeat pattern labels, ExceptionResourceKey for exception
 * messages and LogResourceKey for log messages. The key string, not the constant's name, is what
 * has to match the bundle entry.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.log.LogResourceKey;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.spi.CollabResourceBundleWrapper;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * This class wraps the resources of the content repository provider
 * (com.evtavel.collab.beacm.impl.cm_resources): the labels of the repeat pattern
 * enumerations, the exception messages and the log messages. The same bundle is the
 * provider's resource bundle in META-INF/collab.xml, so it also holds the provider and
 * session property texts.
 */
public class CmResourceBundle extends CollabResourceBundleWrapper
{
  /** The bundle's base name. */
  public static final String RESOURCE_BASE = "com.evtavel.collab.beacm.impl.cm_resources";

  /** The object handed out by i(), made on the first call. */
  private static CmResourceBundle s_instance;

  /**
   * Provide a convenience function to get a shared instance of this class,
   * creating it on first use.
   *
   * @return A CmResourceBundle instance
   */
  public static synchronized CmResourceBundle i () {
      // Only the first call sees null; because i() is synchronized, two threads making that first
      // call cannot each build an instance.
      if (null == s_instance) {
          // Built lazily, so the bundle is wrapped only once something asks for it; every later
          // call reuses this object.
          s_instance = new CmResourceBundle();
      }
      // Every call after the first returns this same object, though the public constructor still
      // lets other code make separate instances.
      return s_instance;
  }

  public CmResourceBundle () {
      // Each instance passes the same base name to the wrapper superclass, so the texts come from
      // the cm_resources bundle whichever instance is used.
      super(RESOURCE_BASE);
  }

  /*
   * Labels of the repeat pattern enumerations.
   */

    public static final ResourceKey REPEATFORUNITENUM_DAYS
    = new ResourceKey("RepeatForUnitEnum.days");

    /**
     * Repeat labels use keys of the form EnumName.value; each of the four RepeatForUnitEnum units,
     * days, months, weeks and years, has its own entry.
     */
    public static final ResourceKey REPEATFORUNITENUM_MONTHS
    = new ResourceKey("RepeatForUnitEnum.months");

    public static final ResourceKey REPEATFORUNITENUM_WEEKS
    = new ResourceKey("RepeatForUnitEnum.weeks");

    public static final ResourceKey REPEATFORUNITENUM_YEARS
    = new ResourceKey("RepeatForUnitEnum.years");

    /**
     * RepeatHowEnum has two values, for and until, so it needs exactly these two keys.
     */
    public static final ResourceKey REPEATHOWENUM_FOR
    = new ResourceKey("RepeatHowEnum.for");

    public static final ResourceKey REPEATHOWENUM_UNTIL
    = new ResourceKey("RepeatHowEnum.until");

    /**
     * RepeatTypeEnum keys run from here to REPEATTYPEENUM_YEARLY: custom, daily, two monthly
     * kinds, weekly and yearly, six in all.
     */
    public static final ResourceKey REPEATTYPEENUM_CUSTOM
    = new ResourceKey("RepeatTypeEnum.custom");

    public static final ResourceKey REPEATTYPEENUM_DAILY
    = new ResourceKey("RepeatTypeEnum.daily");

    /**
     * The two monthly types differ only in their suffix, by_date and by_day; the underscores must
     * match the bundle keys exactly.
     */
    public static final ResourceKey REPEATTYPEENUM_MONTHLY_BY_DATE
    = new ResourceKey("RepeatTypeEnum.monthly_by_date");

    public static final ResourceKey REPEATTYPEENUM_MONTHLY_BY_DAY
    = new ResourceKey("RepeatTypeEnum.monthly_by_day");

    public static final ResourceKey REPEATTYPEENUM_WEEKLY
    = new ResourceKey("RepeatTypeEnum.weekly");

    public static final ResourceKey REPEATTYPEENUM_YEARLY
    = new ResourceKey("RepeatTypeEnum.yearly");

    /**
     * RepeatWeekendsEnum has five values, delete, dont_move and three move_to_ variants, each with
     * its own key.
     */
    public static final ResourceKey REPEATWEEKENDSENUM_DELETE
    = new ResourceKey("RepeatWeekendsEnum.delete");

    public static final ResourceKey REPEATWEEKENDSENUM_DONT_MOVE
    = new ResourceKey("RepeatWeekendsEnum.dont_move");

    public static final ResourceKey REPEATWEEKENDSENUM_MOVE_TO_FRIDAY
    = new ResourceKey("RepeatWeekendsEnum.move_to_friday");

    public static final ResourceKey REPEATWEEKENDSENUM_MOVE_TO_MONDAY
    = new ResourceKey("RepeatWeekendsEnum.move_to_monday");

    /**
     * A new value in any repeat enumeration needs a key here and a bundle entry under the same
     * EnumName.value text.
     */
    public static final ResourceKey REPEATWEEKENDSENUM_MOVE_TO_NEAREST_WEEKDAY
    = new ResourceKey("RepeatWeekendsEnum.move_to_nearest_weekday");

  /*
   * Exception messages.
   */

    public static final ExceptionResourceKey ADD_NESTED_PROPERTY_TYPE_EXCEPTION
    = new ExceptionResourceKey("add_nested_property_type_exception");

    /**
     * Exception keys are ExceptionResourceKey rather than ResourceKey; lowercase keys such as this
     * one carry no class prefix, unlike the Class.name keys below.
     */
    public static final ExceptionResourceKey ATTACHMENT_INPUT_STREAM_EXCEPTION
    = new ExceptionResourceKey("attachment_input_stream_exception");

    public static final ExceptionResourceKey BINARY_ITEM_CM_IO_EXCEPTION
    = new ExceptionResourceKey("binary_item_cm_io_exception");

    /**
     * Keys with a class prefix scope a message to one class; the constant name joins the class and
     * message parts, as in CMMAILDEFAULTCONTAINERIMPL_DELETE.
     */
    public static final ExceptionResourceKey CMMAILDEFAULTCONTAINERIMPL_DELETE
    = new ExceptionResourceKey("CmMailDefaultContainerImpl.delete");

    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_ENTITLEMENTS_HELPER_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_entitlements_helper_exception");

    /**
     * The session property checks have one general key here and, below it, one per property: from
     * address, incoming protocol, outgoing protocol, password and user name.
     */
    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_session_properties_exception");

    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_FROM_ADDRESS_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_session_properties_mail_from_address_exception");

    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_INCOMING_PROTOCOL_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_session_properties_mail_incoming_protocol_exception");

    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_OUTGOING_PROTOCOL_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_session_properties_mail_outgoing_protocol_exception");

    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_PASSWORD_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_session_properties_mail_password_exception");

    public static final ExceptionResourceKey CMPROVIDERIMPL_VALIDATE_SESSION_PROPERTIES_MAIL_USERNAME_EXCEPTION
    = new ExceptionResourceKey("CmProviderImpl.validate_session_properties_mail_username_exception");

    /**
     * The CmStub exception keys cover the back end stub, the database, JTA transactions and two
     * item lookups, one with no profile and one for the repository.
     */
    public static final ExceptionResourceKey CMSTUB_BACKEND_STUB_EXCEPTION
    = new ExceptionResourceKey("CmStub.backend_stub_exception");

    public static final ExceptionResourceKey CMSTUB_DATABASE_EXCEPTION
    = new ExceptionResourceKey("CmStub.database_exception");

    public static final ExceptionResourceKey CMSTUB_GET_ITEMS_FROM_CM_NO_PROFILE_EXCEPTION
    = new ExceptionResourceKey("CmStub.get_items_from_cm_no_profile_exception");

    public static final ExceptionResourceKey CMSTUB_GET_ITEMS_FROM_CM_REPOSITORY_EXCEPTION
    = new ExceptionResourceKey("CmStub.get_items_from_cm_repository_exception");

    public static final ExceptionResourceKey CMSTUB_JTA_TRANSACTION_EXCEPTION
    = new ExceptionResourceKey("CmStub.jta_transaction_exception");

    /**
     * CmDatabaseHelper constants split the class name with underscores (CM_DATABASE_HELPER_),
     * while the key text keeps the class name whole.
     */
    public static final ExceptionResourceKey CM_DATABASE_HELPER_GET_COLUMN_EXCEPTION
    = new ExceptionResourceKey("CmDatabaseHelper.get_column_exception");

    public static final ExceptionResourceKey CM_DATABASE_HELPER_GET_CONNECTION_DS_EXCEPTION
    = new ExceptionResourceKey("CmDatabaseHelper.get_connection_ds_exception");

    public static final ExceptionResourceKey CM_DATABASE_HELPER_GET_CONNECTION_EXCEPTION
    = new ExceptionResourceKey("CmDatabaseHelper.get_connection_exception");

    public static final ExceptionResourceKey CM_DATABASE_HELPER_UNKOWN_EXCEPTION
    = new ExceptionResourceKey("CmDatabaseHelper.unkown_exception");

    /**
     * The two recipient keys differ by cause, one for an encoding failure and one general.
     */
    public static final ExceptionResourceKey CM_MAIL_MESSAGE_IMPL_ADD_RECIPIENT_ENCODING_EXCEPTION
    = new ExceptionResourceKey("CmMailMessageImpl.add_recipient_encoding_exception");

    public static final ExceptionResourceKey CM_MAIL_MESSAGE_IMPL_ADD_RECIPIENT_EXCEPTION
    = new ExceptionResourceKey("CmMailMessageImpl.add_recipient_exception");

    /**
     * The CmRestrictionCompiler keys cover the query and split value errors into fts data type,
     * fts relation and plain relation.
     */
    public static final ExceptionResourceKey CM_RESTRICTION_COMPILER_QUERY_EXCEPTION
    = new ExceptionResourceKey("CmRestrictionCompiler.query_exception");

    public static final ExceptionResourceKey CM_RESTRICTION_COMPILER_VALUE_FTS_DATA_TYPE_EXCEPTION
    = new ExceptionResourceKey("CmRestrictionCompiler.value_fts_data_type_exception");

    public static final ExceptionResourceKey CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION
    = new ExceptionResourceKey("CmRestrictionCompiler.value_fts_relation_exception");

    public static final ExceptionResourceKey CM_RESTRICTION_COMPILER_VALUE_RELATION_EXCEPTION
    = new ExceptionResourceKey("CmRestrictionCompiler.value_relation_exception");

    /**
     * The constants from here are ordered alphabetically by name, so a new key slots in by its
     * constant name.
     */
    public static final ExceptionResourceKey COMMIT_ITEM_EXCEPTION
    = new ExceptionResourceKey("commit_item_exception");

    public static final ExceptionResourceKey COPY_ITEM_EXCEPTION
    = new ExceptionResourceKey("copy_item_exception");

    public static final ExceptionResourceKey DEEP_ITEMS_EXCEPTION
    = new ExceptionResourceKey("deep_items_exception");

    public static final ExceptionResourceKey DEFAULT_OBJECT_CLASS_EXCEPTION
    = new ExceptionResourceKey("default_object_class_exception");

    public static final ExceptionResourceKey DELETE_ITEM_EXCEPTION
    = new ExceptionResourceKey("delete_item_exception");

    public static final ExceptionResourceKey ENTITLE_NODE_EXCEPTION
    = new ExceptionResourceKey("entitle_node_exception");

    /**
     * This key text has no _exception suffix, so the bundle entry must be named exactly
     * forum_root_add_subcontainer.
     */
    public static final ExceptionResourceKey FORUM_ROOT_ADD_SUBCONTAINER
    = new ExceptionResourceKey("forum_root_add_subcontainer");

    /**
     * Forward, reply and reply all each have their own key, so each message action reports its
     * failure under its own text.
     */
    public static final ExceptionResourceKey FORWARD_MESSAGE_EXCEPTION
    = new ExceptionResourceKey("forward_message_exception");

    public static final ExceptionResourceKey GET_IMPL_EXCEPTION
    = new ExceptionResourceKey("get_impl_exception");

    /**
     * GET_ITEMS_EXCEPTION and GET_ITEM_EXCEPTION differ by one letter in both name and key; choose
     * by whether several items or one were asked for.
     */
    public static final ExceptionResourceKey GET_ITEMS_EXCEPTION
    = new ExceptionResourceKey("get_items_exception");

    public static final ExceptionResourceKey GET_ITEM_EXCEPTION
    = new ExceptionResourceKey("get_item_exception");

    public static final ExceptionResourceKey GET_NODE_EXCEPTION
    = new ExceptionResourceKey("get_node_exception");

    public static final ExceptionResourceKey GET_PROPERTIES_EXCEPTION
    = new ExceptionResourceKey("get_properties_exception");

    public static final ExceptionResourceKey HANDLE_ATTACHMENT_SOURCE_EXCEPTION
    = new ExceptionResourceKey("handle_attachment_source_exception");

    public static final ExceptionResourceKey ITEMS_FROM_CM_EXCEPTION
    = new ExceptionResourceKey("items_from_cm_exception");

    public static final ExceptionResourceKey LOAD_ITEM_CLASS_EXCEPTION
    = new ExceptionResourceKey("load_item_class_exception");

    /**
     * The four CmMailSession constants drop the Cm prefix (MAIL_SESSION_), so search by the key
     * text CmMailSession. to find them all.
     */
    public static final ExceptionResourceKey MAIL_SESSION_EXCEPTION_AUTHENTICATION
    = new ExceptionResourceKey("CmMailSession.exception_authentication");

    public static final ExceptionResourceKey MAIL_SESSION_EXCEPTION_CONNECT
    = new ExceptionResourceKey("CmMailSession.exception_connect");

    public static final ExceptionResourceKey MAIL_SESSION_EXCEPTION_MESSAGING
    = new ExceptionResourceKey("CmMailSession.exception_messaging");

    public static final ExceptionResourceKey MAIL_SESSION_EXCEPTION_UNKNOWN_HOST
    = new ExceptionResourceKey("CmMailSession.exception_unknown_host");

    /**
     * Likewise MAIL_TIMER_ here maps to the CmMailTimerManager key prefix; it is the only key for
     * that class.
     */
    public static final ExceptionResourceKey MAIL_TIMER_EXCEPTION_NAMING
    = new ExceptionResourceKey("CmMailTimerManager.exception_naming");

    public static final ExceptionResourceKey MOVE_ITEM_EXCEPTION
    = new ExceptionResourceKey("move_item_exception");

    /**
     * Together with GET_NODE_EXCEPTION above, this and NODE_IMPL_EXCEPTION make three node keys: a
     * missing node, node_impl and getting a node.
     */
    public static final ExceptionResourceKey NODE_DOES_NOT_EXIST_EXCEPTION
    = new ExceptionResourceKey("node_does_not_exist_exception");

    public static final ExceptionResourceKey NODE_IMPL_EXCEPTION
    = new ExceptionResourceKey("node_impl_exception");

    public static final ExceptionResourceKey PRIVILEGED_CALLER_EXCEPTION
    = new ExceptionResourceKey("privileged_caller_exception");

    public static final ExceptionResourceKey REPLY_ALL_MESSAGE_EXCEPTION
    = new ExceptionResourceKey("reply_all_message_exception");

    public static final ExceptionResourceKey REPLY_MESSAGE_EXCEPTION
    = new ExceptionResourceKey("reply_message_exception");

    public static final ExceptionResourceKey REPOSITORY_EXCEPTION
    = new ExceptionResourceKey("repository_exception");

    public static final ExceptionResourceKey SEND_MESSAGE_EXCEPTION
    = new ExceptionResourceKey("send_message_exception");

    /**
     * The three unknown_ keys cover a nested property, a repeat pattern type and a serializable
     * property.
     */
    public static final ExceptionResourceKey UNKNOWN_NESTED_PROPERTY_EXCEPTION
    = new ExceptionResourceKey("unknown_nested_property_exception");

    public static final ExceptionResourceKey UNKNOWN_REPEAT_PATTERN_TYPE_EXCEPTION
    = new ExceptionResourceKey("unknown_repeat_pattern_type_exception");

    public static final ExceptionResourceKey UNKNOWN_SERIALIZABLE_PROPERTY_EXCEPTION
    = new ExceptionResourceKey("unknown_serializable_property_exception");

  /*
   * Log messages.
   */

    public static final LogResourceKey CMMAILSESSION_MESSAGE_DELETE
    = new LogResourceKey("CmMailSession.message_delete");

    /**
     * Log keys are LogResourceKey; the two CmMailSession entries cover a deleted message and a
     * failed delete.
     */
    public static final LogResourceKey CMMAILSESSION_MESSAGE_DELETE_EXCEPTION
    = new LogResourceKey("CmMailSession.message_delete_exception");

    /**
     * UTF decoding has separate log keys for CmMailTimerListener and CmStub, so the log shows
     * which class it came from.
     */
    public static final LogResourceKey CMMAILTIMERLISTENER_UTF_DECODING_EXCEPTION
    = new LogResourceKey("CmMailTimerListener.utf_decoding_exception");

    /**
     * This and the other _EXCEPTION constants below are LogResourceKey despite the name, so they
     * belong to the log group, not the exception group.
     */
    public static final LogResourceKey CMSTUB_AUTHORIZATION_EXCEPTION
    = new LogResourceKey("CmStub.authorization_exception");

    public static final LogResourceKey CMSTUB_BAD_ROLLBACK_LOG
    = new LogResourceKey("CmStub.bad_rollback_log");

    /**
     * Most CmStub log key texts end in _log, which the constant names keep as _LOG.
     */
    public static final LogResourceKey CMSTUB_COMMIT_ITEM_PROPERTY_NOT_IN_ITEM_CLASS_LOG
    = new LogResourceKey("CmStub.commit_item_property_not_in_item_class_log");

    public static final LogResourceKey CMSTUB_COMMIT_ITEM_SQL_ERROR_LOG
    = new LogResourceKey("CmStub.commit_item_sql_error_log");

    public static final LogResourceKey CMSTUB_DELETE_ITEM_SQL_ERROR_LOG
    = new LogResourceKey("CmStub.delete_item_sql_error_log");

    public static final LogResourceKey CMSTUB_GET_ITEMS_FROM_CM_NO_NODE_LOG
    = new LogResourceKey("CmStub.get_items_from_cm_no_node_log");

    /**
     * The item count has two log keys: one for the count and one for when no count information
     * exists.
     */
    public static final LogResourceKey CMSTUB_GET_ITEM_COUNT_LOG
    = new LogResourceKey("CmStub.get_item_count_log");

    public static final LogResourceKey CMSTUB_GET_ITEM_COUNT_NO_INFO_LOG
    = new LogResourceKey("CmStub.get_item_count_no_info_log");

    public static final LogResourceKey CMSTUB_NODE_EXISTS_EXCEPTION
    = new LogResourceKey("CmStub.node_exists_exception");

    public static final LogResourceKey CMSTUB_REPOSITORY_CONFIG_EXISTS_EXCEPTION
    = new LogResourceKey("CmStub.repository_config_exists_exception");

    /**
     * to_item_impl has two log keys: one for a metadata error and one for missing metadata.
     */
    public static final LogResourceKey CMSTUB_TO_ITEM_IMPL_METADATA_ERROR_LOG
    = new LogResourceKey("CmStub.to_item_impl_metadata_error_log");

    public static final LogResourceKey CMSTUB_TO_ITEM_IMPL_NO_METADATA_LOG
    = new LogResourceKey("CmStub.to_item_impl_no_metadata_log");

    public static final LogResourceKey CMSTUB_UTF_DECODING_EXCEPTION
    = new LogResourceKey("CmStub.utf_decoding_exception");

    /**
     * Encoding and decoding of UTF text each have a CmStub key, so the log entry names the
     * direction.
     */
    public static final LogResourceKey CMSTUB_UTF_ENCODING_EXCEPTION
    = new LogResourceKey("CmStub.utf_encoding_exception");

    /**
     * This is the only CmDatabaseHelper log key; that class's other keys are exception keys above.
     */
    public static final LogResourceKey CM_DATABASE_HELPER_GET_METADATA_QUERY_LOG
    = new LogResourceKey("CmDatabaseHelper.get_metadata_query_log");

    /**
     * http_request_null carries no class prefix, like the lowercase exception keys.
     */
    public static final LogResourceKey HTTP_REQUEST_NULL
    = new LogResourceKey("http_request_null");

    /**
     * This is the last log key, and TopicImpl has no other key in this bundle.
     */
    public static final LogResourceKey TOPICIMPL_GET_TOPIC_NAME_EXCEPTION
    = new LogResourceKey("TopicImpl.get_topic_name_exception");

}
