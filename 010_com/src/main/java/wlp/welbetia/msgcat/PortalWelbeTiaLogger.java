/*
 * Sends error events to a WebLogic message catalog. Every public static method packs its
 * parameters into an Object array and pairs it with a fixed message ID string and the localizer
 * class name in a new CatalogMessage. It hands that message to a shared MessageLogger and then
 * returns the ID. The logger lives in the nested MessageLoggerInitializer singleton. That
 * singleton looks the logger up in MessageLoggerRegistry under this class's name on first use, and
 * looks it up again whenever the registry reports a change. Callers need no setup call, because
 * the first call to any logging method triggers the lookup.
 */
package wlp.welbetia.msgcat;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18n.logging.MessageLoggerRegistryListener;

public class PortalWelbeTiaLogger {

   /**
    * Kept as a string rather than a class literal, so the compiler will not notice if the
    * localizer class is renamed or moved, and this value must be edited to match. Every
    * CatalogMessage built below carries it.
    */
   private static final String LOCALIZER_CLASS = "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer";

   /**
    * The registry key is this class's fully qualified name. Moving or renaming
    * PortalWelbeTiaLogger changes which logger is found.
    */
   private static MessageLogger findMessageLogger() {
      // Called by the initializer's constructor and again by its update callback, so the first
      // lookup and every later one use the same key.
      return MessageLoggerRegistry.findMessageLogger(PortalWelbeTiaLogger.class.getName());
   }

   // Holds the message logger and looks it up again whenever the registry changes.
   private static final class MessageLoggerInitializer implements MessageLoggerRegistryListener {

      /**
       * The JVM initializes this nested class once, and only when INSTANCE is first read, which
       * here means the first call to any logging method. Loading PortalWelbeTiaLogger by itself
       * therefore neither queries the registry nor registers a listener.
       */
      private static final PortalWelbeTiaLogger.MessageLoggerInitializer INSTANCE = new PortalWelbeTiaLogger.MessageLoggerInitializer();

      /**
       * Set by the constructor and by messageLoggerRegistryUpdated, and read fresh by each logging
       * method on every call, so a replaced logger is used from the next message on. If the lookup
       * yields null, the log call in each method throws NullPointerException.
       */
      private MessageLogger messageLogger;

      /**
       * Private so that INSTANCE is the only instance; each construction registers one more
       * listener with the registry.
       */
      private MessageLoggerInitializer() {
         // The lookup runs before registration, so the field already holds the lookup result by
         // the time this object is handed to the registry.
         this.messageLogger = PortalWelbeTiaLogger.findMessageLogger();
         MessageLoggerRegistry.addMessageLoggerRegistryListener(this);
      }

      /**
       * Registry callback that takes no arguments, so the new logger is not passed in; the method
       * repeats the name-based lookup and overwrites the field.
       */
      public void messageLoggerRegistryUpdated() {
         this.messageLogger = PortalWelbeTiaLogger.findMessageLogger();
      }
   }

    /**
     * Builds the array as {operationName, resourceName, consumerType, throwable}, in which
     * position decides which catalog placeholder each value fills. For example, ("create", "page",
     * "portlet", e) logs under 416000 and returns "416000".
     */
    public static String cuResourceNamingException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416000";
      
      // A new CatalogMessage is built for each call and nothing is kept between calls. The loader
      // that loaded this class is passed along with the localizer name.
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      // Returns the literal ID rather than anything from the logger, so the value the caller gets
      // does not depend on what the logger does with the message.
      return messageID;
    }

    /**
     * Same four-slot layout as the method above, under 416001. Only the ID differs, so the wording
     * comes entirely from that catalog entry.
     */
    public static String cuResourceNotEntitledException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416001";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416002. Reordering these parameters would shift values into different catalog
     * placeholders without any compile error, since the array is typed Object.
     */
    public static String cuResourceRemoteException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416002";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416003 with the operation, resource, consumer type and cause, in that order.
     */
    public static String cuResourceEntitlementsException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416003";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416004. The ID is returned as a String, so callers that compare IDs must use equals.
     */
    public static String cuResourceObjectNotFoundException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416004";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416005 with the standard four-slot array ending in the throwable.
     */
    public static String cuResourceCreateException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416005";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416006. A null throwable is stored in the array unchanged, because no argument is
     * checked here.
     */
    public static String cuResourceMissingDataException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416006";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416007 using the same operation, resource and consumer-type arguments as its
     * neighbours.
     */
    public static String cuResourceDuplicateObjectException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416007";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416008 with the four values in declaration order.
     */
    public static String cuResourceIllegalDependencyException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416008";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416009, the last ID in this block that takes operation, resource and consumer type.
     */
    public static String cuResourcePreferenceStoreException(String operationName, String resourceName, String consumerType, Throwable throwable) {
      Object[] args = { operationName, resourceName, consumerType, throwable };
      
      String messageID = "416009";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Two-slot array {resourceName, throwable}. For example, ("page", e) logs 416010 and returns
     * "416010".
     */
    public static String readResourceNamingException(String resourceName, Throwable throwable) {
      Object[] args = { resourceName, throwable };
      
      String messageID = "416010";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416011 with the resource name followed by the cause.
     */
    public static String readResourceEntitlementsException(String resourceName, Throwable throwable) {
      Object[] args = { resourceName, throwable };
      
      String messageID = "416011";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416012, using the same two-slot layout as readResourceNamingException.
     */
    public static String readResourceRemoteException(String resourceName, Throwable throwable) {
      Object[] args = { resourceName, throwable };
      
      String messageID = "416012";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416013 with the resource name and the throwable.
     */
    public static String readResourceCreateException(String resourceName, Throwable throwable) {
      Object[] args = { resourceName, throwable };
      
      String messageID = "416013";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416014. Only the ID separates it from the other resource-name-plus-cause methods.
     */
    public static String readResourceObjectNotFoundException(String resourceName, Throwable throwable) {
      Object[] args = { resourceName, throwable };
      
      String messageID = "416014";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416015 with the resource name in slot 0 and the throwable in slot 1.
     */
    public static String readResourcePreferenceStoreException(String resourceName, Throwable throwable) {
      Object[] args = { resourceName, throwable };
      
      String messageID = "416015";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * One-slot array holding only the throwable, so the catalog entry for 416016 can refer to
     * nothing but the cause.
     */
    public static String reportDecodingError(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416016";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416017 with the throwable as its sole argument.
     */
    public static String reportRequestParamParseError(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416017";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Array {detail, throwable}; the caller supplies the free-text detail that fills slot 0 of
     * 416018.
     */
    public static String reportGetCommunityProfileError(String detail, Throwable throwable) {
      Object[] args = { detail, throwable };
      
      String messageID = "416018";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416019 with a detail string followed by the cause.
     */
    public static String reportPersistCommunityProfileError(String detail, Throwable throwable) {
      Object[] args = { detail, throwable };
      
      String messageID = "416019";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416020 with the same detail-then-throwable layout as the two methods above.
     */
    public static String reportGetCommunityMembershipsError(String detail, Throwable throwable) {
      Object[] args = { detail, throwable };
      
      String messageID = "416020";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * The only method here whose array has no Throwable, so entry 416021 receives just the detail
     * string.
     */
    public static String listTagError(String detail) {
      Object[] args = { detail };
      
      String messageID = "416021";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416022 with the throwable alone.
     */
    public static String reportInstantiateMenuContextError(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416022";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Also four slots, but filled as operationName, className, exceptionDetails and throwable, so
     * slots 1 and 2 carry different values than in the earlier four-argument methods. Logs 416023.
     */
    public static String cuResourceCommunityCallbackException(String operationName, String className, String exceptionDetails, Throwable throwable) {
      Object[] args = { operationName, className, exceptionDetails, throwable };
      
      String messageID = "416023";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416025 with the offending value string and then the throwable.
     */
    public static String numberFormatException(String value, Throwable throwable) {
      Object[] args = { value, throwable };
      
      String messageID = "416025";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416026 with only the throwable.
     */
    public static String generalException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416026";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416027 with the same operation, class name, details and cause layout as
     * cuResourceCommunityCallbackException.
     */
    public static String cuResourceIllegalOperationException(String operationName, String className, String exceptionDetails, Throwable throwable) {
      Object[] args = { operationName, className, exceptionDetails, throwable };
      
      String messageID = "416027";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416028 with operationName, className, exceptionDetails and throwable.
     */
    public static String cuResourceObjectInUseException(String operationName, String className, String exceptionDetails, Throwable throwable) {
      Object[] args = { operationName, className, exceptionDetails, throwable };
      
      String messageID = "416028";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416029 with the throwable as its only argument.
     */
    public static String activatingCommunityException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416029";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416030 with the input text in slot 0, ahead of the cause.
     */
    public static String dateParseError(String input, Throwable throwable) {
      Object[] args = { input, throwable };
      
      String messageID = "416030";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416031 with only the throwable.
     */
    public static String netuixErrorOnSend(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416031";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Three-slot array {operationName, className, throwable}, logged as 416032.
     */
    public static String exceptionGettingUsersAndGroupsForInvitations(String operationName, String className, Throwable throwable) {
      Object[] args = { operationName, className, throwable };
      
      String messageID = "416032";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Unlike the other readResource methods, slot 0 here holds an operation name rather than a
     * resource name. Logs 416033.
     */
    public static String readResourceToolsException(String operationName, Throwable throwable) {
      Object[] args = { operationName, throwable };
      
      String messageID = "416033";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416034 with two operation names, an application type name and the cause, in that order.
     */
    public static String cuResourceToolsException(String operationName, String secondOperationName, String appTypeName, Throwable throwable) {
      Object[] args = { operationName, secondOperationName, appTypeName, throwable };
      
      String messageID = "416034";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Array {theString, delim, throwable}. For example, ("a;b", ";", e) logs 416035 and returns
     * "416035".
     */
    public static String parseException(String theString, String delim, Throwable throwable) {
      Object[] args = { theString, delim, throwable };
      
      String messageID = "416035";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416036 with the throwable alone.
     */
    public static String exceptionCreatingPage(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416036";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416037 with only the cause.
     */
    public static String remoteExceptionGettingMembers(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416037";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416038 with a single throwable argument.
     */
    public static String notEntitledExceptionGettingMembers(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416038";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416039 with just the throwable.
     */
    public static String remoteExceptionGettingPotentialMembers(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416039";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416040 with the throwable as its one argument.
     */
    public static String notEntitledExceptionGettingPotentialMembers(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416040";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416041 with only the throwable, in the same shape as reportDecodingError.
     */
    public static String reportEncodingError(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416041";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416042 with the throwable alone.
     */
    public static String remoteExceptionGettingInvitations(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416042";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416043 with a one-slot array.
     */
    public static String notEntitledExceptionGettingInvitations(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416043";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416044 with only the cause.
     */
    public static String proxyPortletManagerException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416044";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416045 with the throwable as its sole argument.
     */
    public static String producerManagerException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416045";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416046 with an operation name and then the throwable, the same layout as
     * readResourceToolsException.
     */
    public static String readResourceNotEntitledException(String operationName, Throwable throwable) {
      Object[] args = { operationName, throwable };
      
      String messageID = "416046";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416047 with only the throwable.
     */
    public static String inviterInstantiationException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416047";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416048 with the throwable alone.
     */
    public static String inviterClassNotFoundException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416048";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416049 with a single throwable.
     */
    public static String inviterIllegalAccessException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416049";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416050 with only the cause.
     */
    public static String finderException(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416050";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Logs 416051 with the throwable as its only argument.
     */
    public static String adminServerNotRunning(Throwable throwable) {
      Object[] args = { throwable };
      
      String messageID = "416051";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

    /**
     * Same four-slot shape as cuResourceCommunityCallbackException, but logged under its own ID,
     * 416052, so the two can carry different catalog text.
     */
    public static String cuCommunityCallbackException(String operationName, String className, String exceptionDetails, Throwable throwable) {
      Object[] args = { operationName, className, exceptionDetails, throwable };
      
      String messageID = "416052";
      
      PortalWelbeTiaLogger.MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
        messageID,
        args,
        LOCALIZER_CLASS, PortalWelbeTiaLogger.class.getClassLoader()));

      return messageID;
    }

}
