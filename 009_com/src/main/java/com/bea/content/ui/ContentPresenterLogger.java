package com.bea.content.ui;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18n.logging.MessageLoggerRegistryListener;

/**
 * Messages logger for the Web Content Presenter UI application.
 */
public class ContentPresenterLogger {

    // Resource bundle name.
    private static final String LOCALIZER_CLASS =
            "com.bea.content.ui.ContentPresenterLogLocalizer";

    /**
     * Finds the message logger for this application.
     *
     * @return the message logger for this application.
     */
    private static MessageLogger findMessageLogger() {
        // The logger is found in the registry under this class's fully qualified name.
        return MessageLoggerRegistry.findMessageLogger(ContentPresenterLogger.class
                .getName());
    }

    /**
     * Holds the message logger and refreshes it when the registry changes.
     *
     */
    private final static class MessageLoggerInitializer implements
            MessageLoggerRegistryListener {

        /**
         * Holder idiom: INSTANCE is created on the first log call, when the JVM initializes this
         * nested class, and that is when the listener is registered.
         */
        private static final MessageLoggerInitializer INSTANCE =
                new MessageLoggerInitializer();

        /**
         * This field initializer runs before the constructor body, so the first lookup happens
         * before the listener is added.
         */
        private MessageLogger messageLogger = findMessageLogger();

        private MessageLoggerInitializer() {
            MessageLoggerRegistry.addMessageLoggerRegistryListener(this);
        }

        /**
         * Refreshes the message logger after a registry update.
         */
        public void messageLoggerRegistryUpdated() {
            // Replaced on every registry change, so later log calls use the current logger.
            this.messageLogger = findMessageLogger();
        }
    } // class MessageLoggerInitializer

    // Static methods to log the various event types.


    /**
     *
     * Message 415500
     *
     * @param definitionName {0} The definition instance connected to
     */
    public static String retrievingNodeError(String definitionName) {
        // Each logging method builds a catalog message from its id, arguments in {0}, {1} order,
        // the localizer bundle and this class's loader. It returns the id so callers can refer to
        // the logged message.
        Object[] messageArgs = { definitionName };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
                "415500", messageArgs, LOCALIZER_CLASS,
                ContentPresenterLogger.class.getClassLoader()));

        return "415500";
    }


    /**
     *
     * Message 415501
     *
     * @param portletLabel {0} The label of the portlet that threw the exception
     * @param message {1} The IllegalStateException message
     */
    public static String portletStateWarning(String portletLabel, String message) {
        Object[] messageArgs = { portletLabel, message };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
                "415501", messageArgs, LOCALIZER_CLASS,
                ContentPresenterLogger.class.getClassLoader()));

        return "415501";
    }


    /**
     *
     * Message 415502
     *
     * @param userName {0} The active user
     * @param entityName {1} The Entity for which the user is unentitled
     */
    public static String notEntitledWarning(String userName, String entityName) {
        Object[] messageArgs = { userName, entityName };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
                "415502", messageArgs, LOCALIZER_CLASS,
                ContentPresenterLogger.class.getClassLoader()));

        return "415502";
    }


    /**
     *
     * Message 415503
     *
     * @param sourceId {0} The source resource id
     * @param targetId {1} The target resource id
     */
    public static String cannotCopyEntitlementWarning(String sourceId, String targetId) {
        Object[] messageArgs = { sourceId, targetId };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
                "415503", messageArgs, LOCALIZER_CLASS,
                ContentPresenterLogger.class.getClassLoader()));

        return "415503";
    }


    /**
     *
     * Message 415504
     *
     * @param sourceId {0} The source resource id
     * @param targetId {1} The target resource id
     */
    public static String cannotRemoveEntitlementWarning(String sourceId, String targetId) {
        Object[] messageArgs = { sourceId, targetId };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
                "415504", messageArgs, LOCALIZER_CLASS,
                ContentPresenterLogger.class.getClassLoader()));

        return "415504";
    }


    /**
     *
     * Message 415505
     *
     * @param className {0} The class the exception was thrown from
     * @param fileName {1} The file the exception was thrown from
     * @param methodName {2} The method the exception was thrown from
     * @param entireStack {3} The entire stack trace of the exception
     */
    public static String uncaughtExceptionError(String className, 
                                                String fileName, 
                                                String methodName, 
                                                String entireStack) {
        // Argument order must match placeholders {0} to {3} in the catalog entry for 415505.
        Object[] messageArgs = { className, fileName, methodName, entireStack };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage(
                "415505", messageArgs, LOCALIZER_CLASS,
                ContentPresenterLogger.class.getClassLoader()));

        return "415505";
    }
}
