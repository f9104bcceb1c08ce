package com.oracle.content.spi.ucm.msgcat;

import java.util.Date;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18n.logging.MessageLoggerRegistryListener;

/**
 * Messages for use with a MessageLogger.
 *
 */
public class UCMSPIMessageLogger {
 
    /** The localizer class used for every catalog message of this logger.
     */
    private static final String LOCALIZER_CLASS = "com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogLocalizer";


    /**
     * Called from the initializer's constructor and again on each registry update. It keeps no
     * state of its own, so every call repeats the same name-based lookup.
     */
    private static MessageLogger findMessageLogger() {
        // The lookup key is the fully qualified name of the outer class, not of the nested
        // initializer. A logger is only found if it is registered as
        // "com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger".
        return MessageLoggerRegistry.findMessageLogger(UCMSPIMessageLogger.class.getName());
    }
    
    /* Registration is handled through the
     * MessageLoggerRegistryListener hooks.
     */

    private static final class MessageLoggerInitializer implements MessageLoggerRegistryListener {
        /**
         * This instance is created when the nested class is first initialized. Under Java's
         * class-initialization rules that is the first log call, not the loading of
         * UCMSPIMessageLogger. The JVM runs that initialization once, so exactly one listener is
         * registered for the life of the class.
         */
        private static final MessageLoggerInitializer INSTANCE = new MessageLoggerInitializer();
        /**
         * Holds whatever the registry returned at the latest lookup. Every logging method below
         * dereferences it directly, so if a lookup ever yielded null, the next log call would
         * throw NullPointerException instead of logging.
         */
        private MessageLogger messageLogger = null;


        
        /**
         * Private constructor.
         * find the MessageLogger and register ourselves as a MessageLoggerRegistryListener
         */
        private MessageLoggerInitializer() {
            // The lookup runs before the listener is added, so the field already holds a value by
            // the time any registry callback can replace it.
            messageLogger = findMessageLogger();
            // Without this registration the field would keep the logger found at construction and
            // never pick up one registered later.
            MessageLoggerRegistry.addMessageLoggerRegistryListener(this);
        }

        /**
         * Looks up the MessageLogger again whenever the registry changes.
         */
        public void messageLoggerRegistryUpdated() {
            // Each registry change overwrites the cached logger with a fresh lookup result. The
            // methods below therefore use whatever the registry held at its most recent update.
            messageLogger = findMessageLogger();
        }
        
    }
    
    /**
     * No object of Name type "{1}" exist. Please create one.
     * @param name - ObjectName
     * @param type - {1} - type
     * @return id - MSGID "5000000"
     */
    public static String noSuchObjectClass(java.lang.String name, java.lang.String type) {
        // args[0] fills placeholder {1} and args[1] fills {2}. The catalog text counts from 1
        // while the array counts from 0, so reordering the parameters or the array entries swaps
        // the values in the rendered message.
        Object[] args = { name , type };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000000", args, UCMSPIMessageLogger.LOCALIZER_CLASS,
                UCMSPIMessageLogger.class.getClassLoader()));
        // The returned id is the same one just logged, so a caller can reuse it, for example in an
        // exception or a status value, without carrying the text. Each method writes the id as two
        // separate literals. Changing one without the other makes the return value point at a
        // different message than the one logged.
        return "5000000";
    }



   /**
    * The Search Criteria "{1}" is invalid as value "{2}" is not valid.
    * @param searchCriteria - {1} the search critertia string
    * @param value - {2} the invalid token.
    * @return id - MSGID "5000001"
    */
    public static String invalidSearchCriteria(java.lang.String searchCriteria, java.lang.String value) {
        Object[] args = { searchCriteria , value };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000001", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000001";
    }



   /**
    * Cannot start the job manager: {1}.  Please inform the Adminstrator
    * @param message - {1} message 
    * @return id - MSGID "5000002"
    */
    public static String cannotStartJobManager(java.lang.String message) {
        // message is inserted as given into {1}. The method adds no detail of its own about why
        // the job manager failed to start, so the caller must include it.
        Object[] args = { message };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000002", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000002";
    }
    
    

   /**
    * The configurations indicate no cache invalidators have been configured.  
    * @param configurationname - {1} repository configuration name
    * @return id - MSGID "5000003"
    */
    public static String noInvalidatorsConfigured(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000003", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000003";
    }
    

   /**
    * The application context could not be found.
    * @return id - MSGID "5000004"
    */
    public static String noApplicationContext() {
        // An empty array, not null, is passed when the message has no placeholders, keeping the
        // same argument shape as every other method.
        Object[] args = {  };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000004", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000004";
    }


   /**
    * Creating the cache invalidation job for repository with configuration name {1}.  
    * @param configurationname - {1} repository configuration name
    * @return id - MSGID "5000005"
    */
    public static String creatingCacheInvalidationTask(java.lang.String configurationname) {
        // Same wording as creatingCacheInvalidationJob but a different id, 5000005 versus 5000032.
        // Only the id tells the two log entries apart, so callers must pick the method whose id
        // they mean.
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000005", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000005";
    }
    
   /**
    * The cache invalidation job cannot be created for repository with configuration name '{1}' as there are no cache invalidators configured.  
    * @param configurationname - {1} repository configuration name
    * @return id - MSGID "5000006"
    */
    public static String invalidationNotConfigured(java.lang.String configurationname) {
        Object[] args = { configurationname };
        // Close in meaning to noInvalidatorsConfigured (5000003) but logged under its own id,
        // 5000006. This one states that the job itself is not created.
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000006", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000006";
    }
    

   /**
    * The IDs '{1}' as provides with the event '{2}' can not be parsed 
    * @param ids - {1} - IDs
    * @param eventname -  {2} event name
    * @return id - MSGID "5000007"
    */
    public static String parsingInvalidIDs(java.lang.String ids, java.lang.String eventname) {
        Object[] args = { ids , eventname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000007", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000007";
    }

   /**
    * The response type '{1}' does not properly format an invalidation request i.e. contains no '=' indicator:  '{2}'
    * @param responsetype - {1} - Response type
    * @param responsebody - {2} Response body
    * @return id - MSGID "5000008"
    */
    public static String invalidResponseMessage(java.lang.String responsetype, java.lang.String responsebody) {
        Object[] args = { responsetype , responsebody };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000008", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000008";
    }


   /**
    * The cache invalidation job for the repository with the configuration name {1} has failed message: {2} 
    * @param configurationname - {1} - ConfigurationName
    * @param message - {2} message
    * @return id - MSGID "5000009"
    */
    public static String cacheInvalidationJobFailedForRepo(java.lang.String configurationname, java.lang.String message) {
        Object[] args = { configurationname , message };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000009", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000009";
    }

    
   /**
    * The repository configuration with the configuration name {1} can not be read from the configuration files 
    * @param configurationname - {1} - ConfigurationName
    * @return id - MSGID "5000010"
    */
    public static String cannotLoadRepositoryInfo(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000010", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000010";
    }

    
   /**
    * Create cache invalidator for configname {1}
    * @param configurationname - {1} - ConfigurationName
    * @return id - MSGID "5000011"
    */
    public static String createCacheInvalidator(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000011", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000011";
    }

    
   /**
    * Update cache invalidator for configname {1}
    * @param configurationname - {1} - ConfigurationName
    * @return id - MSGID "5000012"
    */
    public static String updateCacheInvalidator(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000012", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000012";
    }


   /**
    * Remove cache invalidator for configname {1}
    * @param configurationname - {1} - ConfigurationName
    * @return id - MSGID "5000013"
    */
    public static String removeCacheInvalidator(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000013", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000013";
    }

    
   /**
    * Cache invalidation job is currently running for repository with configuration name {1}
    * @param configurationname - {1} - ConfigurationName
    * @return id - MSGID "5000014"
    */
    public static String cacheInvalidationJobIsRunning(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000014", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000014";
    }
    
    
    /**
     * Load repo config {1}
     * @param configurationname - {1} - ConfigurationName
     * @return id - MSGID "5000015"
     */
     public static String loadRepoConfig(java.lang.String configurationname) {
         Object[] args = { configurationname };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000015", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000015";
     }


    /**
     * The repository configuration with the configuration name {1} was loaded from '{2}'
     * @param configurationname - {1} - ConfigurationName
     * @param location - {2} - The location
     * @return id - MSGID "5000016"
     */
     public static String loadedRepoConfig(java.lang.String configurationname, java.lang.String location) {
         // configurationname fills {1} and location fills {2}. The location is logged as passed,
         // without normalization.
         Object[] args = { configurationname, location };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000016", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000016";
     }


    /**
     * Invalid IDs '{1}' were presented during the cache invalidation request of type '{2}' and could not be processed: {3} 
     * @param terms - {1} - the invalid IDs
     * @param type - {2} - the request type
     * @param problems - {3} - the problems found
     * @return id - MSGID "5000017"
     */
     public static String invalidIDs(java.lang.String terms, java.lang.String type, java.lang.String problems) {
         // All three values fill {1}, {2} and {3} in that order. problems is a single string, so a
         // caller holding several problems must join them first.
         Object[] args = { terms, type, problems };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000017", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000017";
     }


    /**
     * The interval for the property '{1}' must be a number: {2}
     * @param name - {1} - Name of the property
     * @param intervalValue - {2} - Value of the property
     * @return id - MSGID "5000018"
     */
     public static String invalidInterval(java.lang.String name, java.lang.String intervalValue) {
         Object[] args = { name, intervalValue };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000018", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000018";
     }

    
    /**
     * The value for the property '{1}' must be at least {2}
     * @param name - {1} - Name of the property
     * @param minimumValue - {2} - Minimum interval value
     * @return id - MSGID "5000019"
     */
     public static String minimumValueMustBeTwo(java.lang.String name, int minimumValue) {
         // The int is boxed because args is an Object array. The minimum shown is whatever the
         // caller passes: minimumValueMustBeTwo("interval", 5) logs 5000019 with {1} = "interval"
         // and {2} = 5, whatever the method name says.
         Object[] args = { name, new Integer(minimumValue) };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000019", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000019";
     }
     
   /**
    * Work executed by the '{1}' method in {2} failed.
    * @param methodname - {1} Method Name
    * @param servicename - {2} Service Name
    * @return id - MSGID "5000020"
    */
    public static String executeWork(java.lang.String methodname, java.lang.String servicename) {
        Object[] args = { methodname , servicename};
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000020", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000020";
    }

    
   /**
    * Cache invalidation job cannot be created for repository with configuration name '{1}' as cache invalidation is disabled.  
    * @param configurationname - {1} repository configuration name
    * @return id - MSGID "5000021"
    */
    public static String invalidationDisabled(java.lang.String configurationname) {
        Object[] args = { configurationname };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000021", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000021";
    }


   /**
    * The UCM SPI processor '{1}' could not locate the UCM Bridge
    * @param processor - {1} name of the processor
    * @return id - MSGID "5000022"
    */
    public static String noUCMBridge(java.lang.String processor) {
        Object[] args = { processor };
        MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000022", args, 
                UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
        return "5000022";
    }

    /**
     * The job "{1}" was not executed because work is disabled
     * @param jobName - {1} name of the job
     * @return id - MSGID "5000023"
     */
     public static String workIsDisabled(java.lang.String jobName) {
         Object[] args = { jobName };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000023", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000023";
     }


 
    /**
     * Cannot access the job service: the job service could not be found, work will not be executed.
     * @return id - MSGID "5000024"
     */
     public static String cannotAccessJobService() {
         Object[] args = { };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000024", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000024";
     }
 
    /**
     * A job of type "{1} with classification {2} and application {3} already exists {4} times.  Work will not be executed.
     * @param type - {1} name of the job type
     * @param classification - {2} name of the classification
     * @param application - {3} name of the job am application
     * @param times - {4} times the job has been run.
     * @return id - MSGID "5000025"
     */
     public static String jobExists(java.lang.String type, java.lang.String classification, java.lang.String application, int times) {
         // times is boxed into the fourth slot and fills {4}. A call with times = 3 puts 3 where
         // the template reads "{4} times".
         Object[] args = { type, classification, application, new Integer(times) };
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000025", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000025";
     }
 
    /**
     * The application '{1}' cannot execute work.  It is either not have permissions or is not provisioned.
     * @param app - Name of application
     * @return id - MSGID "5000026"
     */
     public static String applicationCannotExecuteWork(java.lang.String app) {
         Object[] args = {app};
         MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000026", args, 
                 UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
         return "5000026";
     }


     /**
      * Invalidate cache of repository with config. name {1}
      * @param repositoryName - {1} repository name
      * @return id - MSGID "5000027"
      */
      public static String invalidateCache(java.lang.String repositoryName) {
          Object[] args = { repositoryName };
          MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000027", args, 
                  UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
          return "5000027";
      }
      

      /**
       * Registering timer for {1} (current task = {2}).
       * @param repositoryName - {1} repository name
       * @param timerName - {2} timer Name
       * @return id - MSGID "5000028"
       */
       public static String taskCreated(java.lang.String repositoryName, java.lang.String timerName) {
           // repositoryName fills {1} and timerName fills {2}, which the template labels as the
           // current task.
           Object[] args = { repositoryName, timerName };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000028", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000028";
       }


      /**
       * The repository configuration with the configuration name {1} can not be read from the configuration files due to {2}
       * @param repositoryName - {1} repository name
       * @param error - {2} exception
       * @return id - MSGID "5000029"
       */
       public static String unableToLoadRepoConfig(java.lang.String repositoryName, java.lang.String error) {
           Object[] args = { repositoryName, error };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000029", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000029";
       }


      /**
       * {1} bridge could not be acquired as {2}
       * @param jobName - {1} job name
       * @param error - {2} exception
       * @return id - MSGID "5000030"
       */
       public static String bridgeNotConfigured(java.lang.String jobName, java.lang.String error) {
           // jobName fills {1} and error fills {2}. The error arrives as a String, so the caller
           // picks which part of any exception is logged.
           Object[] args = { jobName, error };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000030", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000030";
       }


      /**
       * The '{1}' search engine is unknown for service '{2}' - user search is not available
       * @param engine - {1} search engine
       * @param service - {2} service
       * @return id - MSGID "5000031"
       */
       public static String unknownSearchEngine(java.lang.String engine, java.lang.String service) {
           // engine fills {1} and service fills {2}. The message only reports the unknown engine;
           // it changes no search behaviour itself.
           Object[] args = { engine, service };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000031", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000031";
       }


      /**
       * Creating the cache invalidation job for repository with configuration name {1}.
       * @param repositoryName - {1} repository config. name
       * @return id - MSGID "5000032"
       */
       public static String creatingCacheInvalidationJob(java.lang.String repositoryName) {
           Object[] args = { repositoryName };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000032", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000032";
       }


      /**
       * Registering timer for next {1} hr. cycle
       * @param cycle - {1} cycle time
       * @return id - MSGID "5000033"
       */
       public static String currentTasks(java.lang.String cycle) {
           // cycle arrives as a String, so any formatting of the hour count is done by the caller
           // before this point.
           Object[] args = { cycle };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000033", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000033";
       }


      /**
       * Checking time lapse for a for repository with configuration name {1}
       * @param repositoryName - {1} repository config. name
       * @return id - MSGID "5000034"
       */
       public static String checkingTimeLapse(java.lang.String repositoryName) {
           Object[] args = { repositoryName };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000034", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000034";
       }


      /**
       * The time lapse for a repository with configuration name {1} is insufficient.  It is {2} and the minimum is {3}
       * @param repositoryName - {1} repository name
       * @param lapse - {2} the lapse time
       * @param minimum - {3} the miniumum time allowed
       * @return id - MSGID "5000035"
       */
       public static String timeLapseInsufficient(java.lang.String repositoryName, java.lang.String lapse, java.lang.String minimum) {
           // lapse and minimum are both passed as preformatted strings. This method does not
           // compare them or check that they share a unit; the caller must format both the same
           // way for the message to read sensibly.
           Object[] args = { repositoryName, lapse, minimum };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000035", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000035";
       }
       

      /**
       * Creating the repository config for {1} at location {2}
       * @param repositoryName - {1} config. name
       * @param path - {2} path
       * @return id - MSGID "5000036"
       */
       public static String createRepoConfig(java.lang.String repositoryName, java.lang.String path) {
           Object[] args = { repositoryName, path };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000036", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000036";
       }
       

      /**
       * Updating the repository config for {1} at location {2}
       * @param repositoryName - {1} config. name
       * @param path - {2} path
       * @return id - MSGID "5000037"
       */
       public static String updateRepoConfig(java.lang.String repositoryName, java.lang.String path) {
           Object[] args = { repositoryName, path };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000037", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000037";
       }
       

      /**
       * Removing the repository config for {1} 
       * @param repositoryName - {1} config. name
       * @return id - MSGID "5000038"
       */
       public static String removeRepoConfig(java.lang.String repositoryName) {
           Object[] args = { repositoryName };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000038", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000038";
       }


      /**
       * Odd, user {1} has no apparent permissions on type shape {2}
       * @param user - {1} user name
       * @param typeShape - {2} type contentID
       * @return id - MSGID "5000039"
       */
       public static String typeShapeUserNotExist(java.lang.String user, java.lang.String typeShape) {
           // user fills {1} and typeShape fills {2}, in the same order as the template text.
           Object[] args = {user, typeShape };
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000039", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000039";
       }
       

      /**
       * Access of a user to a type shape.
       * @param user - {1} user name
       * @param typeShape - {2} type contentID
       * @param userName - {3} user name
       * @return id - MSGID "5000040"
       */
       public static String typeShapeUserAccess(java.lang.String user, java.lang.String typeShape, java.lang.String userName) {
           // user and userName are separate parameters filling {1} and {3}. The same name may need
           // to be passed twice if both placeholders should show it.
           Object[] args = {user, typeShape, userName};
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000040", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000040";
       }


      /**
       * The '{1}' type shape '{2}' has no folder creator configured
       * @param shapeID - {1} Shape ID
       * @param ionID - {2} ION ID
       * @return id - MSGID "5000041"
       */
       public static String missingFolderCreator(java.lang.String shapeID, java.lang.String ionID) {
           // shapeID fills {1} and ionID fills {2}. Swapping the arguments would print the shape
           // id where the template expects the other value, since nothing here checks them.
           Object[] args = {shapeID, ionID};
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000041", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000041";
       }


      /**
       * Service "{1}" threw an exception while executing {2} on ''{3}'' at {4} with status code {5} ''{6}''
       * @param serviceName - {1} ServiceName
       * @param serviceOp - {2} Service Action
       * @param serviceObj - {3} Service Object
       * @param time - {4} the time
       * @param code - {5} the status code
       * @param exception  - {6} the exception
       * @return id - MSGID "5000042"
       */
       public static String serviceExceptionWithStatusCode(java.lang.String serviceName, java.lang.String serviceOp,
               java.lang.String serviceObj, java.util.Date time, int code, java.lang.Exception exception) {
           // The Date and the Exception are put into the array as objects, not as preformatted
           // strings. Slots 3, 4 and 5 fill {4}, {5} and {6}, so the time, the boxed status code
           // and the exception must stay in that order.
           Object[] args = { serviceName, serviceOp, serviceObj, time, new Integer(code), exception};
           MessageLoggerInitializer.INSTANCE.messageLogger.log(new CatalogMessage("5000042", args, 
                   UCMSPIMessageLogger.LOCALIZER_CLASS, UCMSPIMessageLogger.class.getClassLoader()));
           return "5000042";
       }


    
}
