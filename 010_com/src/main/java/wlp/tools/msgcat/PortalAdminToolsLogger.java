/*
 * Logs numbered catalog messages through a WebLogic message logger, with one static method per
 * message id. Each public method packs its parameters into an Object array in parameter order. It
 * builds a CatalogMessage from a fixed id, that array, the localizer class name in LOCALIZER_CLASS
 * and this class's loader, then hands it to the logger held by the nested MessageLoggerInitializer
 * singleton and returns the id string. That singleton is created the first time any method reads
 * it. It finds the logger by this class's fully qualified name and listens for registry updates so
 * it can swap in a newer logger later. Each id literal appears twice in a method, so changing one
 * means changing the other.
 */
package wlp.tools.msgcat;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18n.logging.MessageLoggerRegistryListener;

public class PortalAdminToolsLogger {

  /**
   * Fully qualified name of the localizer class, passed as a plain string together with this
   * class's loader, so this file holds no compile-time reference to that class. Every log method
   * below uses this one value.
   */
  private static final String LOCALIZER_CLASS =
                                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer";

  /**
   * Caches the current MessageLogger and keeps it in step with the registry. Being a nested class,
   * it and its INSTANCE are initialized only when a log method first reads INSTANCE, not when the
   * outer class loads, so the first lookup happens on the first logged message.
   */
  private static final class MessageLoggerInitializer implements MessageLoggerRegistryListener {
      /**
       * The single shared holder; every log method reaches the logger through it, so all of them
       * use whichever logger was found most recently.
       */
      private static final MessageLoggerInitializer INSTANCE = new MessageLoggerInitializer();

      /**
       * Set in the constructor and reassigned on every registry update; log methods read it at
       * call time, so a call made after an update goes to the replacement logger.
       */
      private MessageLogger messageLogger;

      private MessageLoggerInitializer()
      {
          // The lookup runs before the listener is registered so the field already holds the
          // lookup result when construction ends, even if the registry never reports an update.
          this.messageLogger = findMessageLogger();
          // From here on, registry changes call back into messageLoggerRegistryUpdated and re-run
          // the same lookup.
          MessageLoggerRegistry.addMessageLoggerRegistryListener(this);
      }

      /**
       * Registry callback: repeats the lookup by this class's name and overwrites the cached
       * logger, so a logger registered after the first message takes effect for later calls.
       */
      public void messageLoggerRegistryUpdated() {
          this.messageLogger = findMessageLogger();
      }
  }

  /**
   * Single lookup used both at first use and on every refresh, keyed by the outer class's fully
   * qualified name, so the registry entry must be registered under that exact name.
   */
  private static MessageLogger findMessageLogger()
  {
      return MessageLoggerRegistry.findMessageLogger(PortalAdminToolsLogger.class.getName());
  }



   /**
    * Logs id 415000 with p0 as the only argument at index 0, then returns "415000", the same id
    * that was logged.
    */
   public static  String rolePolicyItemNodeNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415000",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415000";
      }


   /**
    * Id 415001 with one String argument; the message is logged before the id string is returned to
    * the caller.
    */
   public static  String failedToGetGroupManager (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415001",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415001";
      }


   /**
    * Id 415002; the array holds only p0, so exactly one argument reaches the localizer.
    */
   public static  String urlEncodingFailed (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415002",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415002";
      }


   /**
    * Id 415003 with one argument; if building or logging the message throws, the exception
    * propagates and no id is returned.
    */
   public static  String urlDecodingFailed (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415003",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415003";
      }


   /**
    * Argument-free message 415004: an empty array is passed rather than null, so the
    * CatalogMessage gets a non-null argument list of length 0.
    */
   public static  String cacheInvalidated () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415004",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415004";
      }


   /**
    * Logs 415005 with p0 alone; the returned "415005" matches the logged id exactly.
    */
   public static  String errorGettingUsernamesForGroup (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415005",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415005";
      }


   /**
    * Id 415006 with single argument p0; the loader passed is this class's own, whatever the
    * caller's loader is.
    */
   public static  String errorAddingUserToGroup (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415006",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415006";
      }


   /**
    * One-argument message 415007; p0 is stored in slot 0 of a fresh array built on each call.
    */
   public static  String errorGettingPropertySetDef (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415007",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415007";
      }


   /**
    * No method here uses 415008; the sequence resumes at 415009, which takes no arguments.
    */
   public static  String failedToGetUserList () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415009",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415009";
      }


   /**
    * Logs 415010 with an empty argument array and returns that id.
    */
   public static  String daNodeNotFoundException () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415010",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415010";
      }


   /**
    * Takes a Throwable instead of a String; it goes into index 0 as an ordinary array element, id
    * 415011.
    */
   public static  String daDelegationRoleManagementException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415011",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415011";
      }


   /**
    * Id 415012 with one String argument; a null p0 is stored in the array as is, since nothing
    * checks it.
    */
   public static  String errorCallingRemovePoliciesOnResourceSubString (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415012",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415012";
      }


   /**
    * Logs 415013 from p0 alone, then returns the id.
    */
   public static  String errorCallingGetPolicyRefs (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415013",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415013";
      }


   /**
    * Two arguments for 415014: for example ("r", e) yields the array ["r", e], the String at index
    * 0 and the Throwable at index 1.
    */
   public static  String errorCallingPurgeRole (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415014",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415014";
      }


   /**
    * Id 415015, one String at index 0.
    */
   public static  String policyRefExceptionHasBeenGeneratedWhilePruning (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415015",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415015";
      }


   /**
    * Starts a run of two-String messages: 415016 with p0 at index 0 and p1 at index 1.
    */
   public static  String errorCreatingRoleModel (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415016",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415016";
      }


   /**
    * Id 415017; p0 then p1, matching parameter order, so swapping arguments at a call site swaps
    * their slots.
    */
   public static  String errorAddingClause (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415017",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415017";
      }


   /**
    * Logs 415018 with both Strings, then returns "415018".
    */
   public static  String errorPersistingClause (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415018",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415018";
      }


   /**
    * Two-argument id 415019, sent through the shared cached logger.
    */
   public static  String errorCreatingCampaign (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415019",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415019";
      }


   /**
    * Id 415020 with p0 and p1; a new array and a new CatalogMessage are created on every call.
    */
   public static  String errorCreatingScenario (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415020",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415020";
      }


   /**
    * Id 415021; arguments p0, p1 in that order, array length 2.
    */
   public static  String errorCreatingRuleModel (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415021",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415021";
      }


   /**
    * Two Strings for 415022; apart from the logger, nothing is kept between calls.
    */
   public static  String errorCreatingContentSelector (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415022",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415022";
      }


   /**
    * Id 415023, logged with p0 at slot 0 and p1 at slot 1.
    */
   public static  String errorCreatingSegment (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415023",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415023";
      }


   /**
    * Id 415024 in the two-argument form; the return value is the literal id, not anything the
    * logger produced.
    */
   public static  String errorCreatingPlaceholder (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415024",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415024";
      }


   /**
    * Zero-argument 415025 sits between two-String neighbours; its array has length 0.
    */
   public static  String errorGettingEnterpriseAppPath () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415025",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415025";
      }


   /**
    * Id 415026 with two String arguments, begins a run of such messages ending at 415029.
    */
   public static  String errorGettingDataItem (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415026",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415026";
      }


   /**
    * Logs 415027 carrying p0 and p1, then returns "415027".
    */
   public static  String errorGettingPropertyDefinition (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415027",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415027";
      }


   /**
    * Id 415028; both Strings placed in parameter order.
    */
   public static  String errorGeneratingQueryPreview (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415028",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415028";
      }


   /**
    * Id 415029 closes the run of p0/p1 String pairs that started at 415026.
    */
   public static  String errorGettingTemplate (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415029",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415029";
      }


   /**
    * Back to a single argument: 415030 with p0 at index 0.
    */
   public static  String invalidTagNameSearch (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415030",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415030";
      }


   /**
    * Id 415031 takes only p0, unlike the two-argument 415032 that follows.
    */
   public static  String errorPersistingClauseModel (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415031",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415031";
      }


   /**
    * Id 415032 with p0 at index 0 and p1 at index 1.
    */
   public static  String errorCloningClauseModel (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415032",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415032";
      }


   /**
    * Id 415033 passes an empty array, so the message carries no arguments.
    */
   public static  String errorConvertingXML () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415033",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415033";
      }


   /**
    * Id 415034 with the String at index 0 and the Throwable at index 1; both travel in the same
    * argument array.
    */
   public static  String errorParsingFile (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415034",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415034";
      }


   /**
    * One-argument message 415035.
    */
   public static  String errorCreatingDocument (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415035",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415035";
      }


   /**
    * Id 415036 with p0; the id is returned only after the log call completes.
    */
   public static  String errorCreatingParser (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415036",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415036";
      }


   /**
    * Id 415037 pairs a String with a Throwable, in that order.
    */
   public static  String portalAdminError (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415037",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415037";
      }


   /**
    * Id 415038 takes two Strings, p0 then p1.
    */
   public static  String invalidArgumentException (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415038",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415038";
      }


   /**
    * One String for 415039, stored at index 0.
    */
   public static  String beansInstantiateIOException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415039",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415039";
      }


   /**
    * Id 415040 with single argument p0.
    */
   public static  String beansInstantiateClassNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415040",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415040";
      }


   /**
    * Begins a run of single-String messages covering 415041 through 415045; this one logs 415041.
    */
   public static  String namingExceptionGettingPortalResources (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415041",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415041";
      }


   /**
    * Id 415042 with p0 only.
    */
   public static  String remoteExceptionGettingPortalResources (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415042",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415042";
      }


   /**
    * Id 415043, p0 at index 0.
    */
   public static  String createExceptionGettingPortalResources (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415043",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415043";
      }


   /**
    * Id 415044, logged with its one argument.
    */
   public static  String entitlementExceptionGettingPortalResources (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415044",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415044";
      }


   /**
    * Id 415045 closes the single-String run begun at 415041.
    */
   public static  String objectNotFoundExceptionGettingPortalResources (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415045",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415045";
      }


   /**
    * Argument-free message 415046; the array is empty.
    */
   public static  String applicationNameNotFound () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415046",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415046";
      }


   /**
    * Id 415047 with p0.
    */
   public static  String listTagError (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415047",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415047";
      }


   /**
    * Id 415048 with one argument; even a null p0 yields a one-element array, not an empty one.
    */
   public static  String nullAttribute (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415048",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415048";
      }


   /**
    * Id 415049 with p0 in slot 0.
    */
   public static  String beanNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415049",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415049";
      }


   /**
    * Id 415050, logged with a single String.
    */
   public static  String rolePolicyNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415050",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415050";
      }


   /**
    * Id 415051: String p0 first, then Throwable p1.
    */
   public static  String unknownPolicyException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415051",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415051";
      }


   /**
    * Throwable-only message 415052, the Throwable at index 0.
    */
   public static  String unknownPolicyRefException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415052",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415052";
      }


   /**
    * Id 415053 carries just the Throwable.
    */
   public static  String authenticationProviderError (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415053",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415053";
      }


   /**
    * First three-String form: 415054 with p0, p1 and p2 at indices 0, 1 and 2.
    */
   public static  String cuDefinitionNamingException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415054",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415054";
      }


   /**
    * Id 415055, three Strings in parameter order.
    */
   public static  String cuDefinitionNotEntitledException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415055",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415055";
      }


   /**
    * Id 415056 with three arguments, array length 3.
    */
   public static  String cuDefinitionRemoteException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415056",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415056";
      }


   /**
    * Id 415057; same three-slot layout as its neighbours.
    */
   public static  String cuDefinitionEntitlementsException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415057",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415057";
      }


   /**
    * Id 415058 with three Strings.
    */
   public static  String cuDefinitionObjectNotFoundException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415058",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415058";
      }


   /**
    * Id 415059, three Strings, p2 last.
    */
   public static  String cuDefinitionCreateException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415059",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415059";
      }


   /**
    * Id 415060 ends the three-String run that began at 415054.
    */
   public static  String cuDefinitionMissingDataException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415060",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415060";
      }


   /**
    * Id 415061: String then Throwable, two slots.
    */
   public static  String numberFormatException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415061",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415061";
      }


   /**
    * Begins a String-plus-Throwable run through 415065; this one logs 415062.
    */
   public static  String readDefinitionNamingException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415062",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415062";
      }


   /**
    * Id 415063, p0 at 0 and the Throwable at 1.
    */
   public static  String readDefinitionEntitlementsException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415063",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415063";
      }


   /**
    * Id 415064, two slots in parameter order.
    */
   public static  String readDefinitionRemoteException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415064",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415064";
      }


   /**
    * Id 415065 ends that String-plus-Throwable run.
    */
   public static  String readDefinitionCreateException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415065",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415065";
      }


   /**
    * Id 415066, a lone Throwable at index 0.
    */
   public static  String daDelegationHierarchyException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415066",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415066";
      }


   /**
    * Id 415067 with no arguments.
    */
   public static  String daNodeNameNotUnique () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415067",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415067";
      }


   /**
    * Id 415068 has the same String-then-Throwable shape as 415062 to 415065, though its id falls
    * outside that run.
    */
   public static  String readDefinitionObjectNotFoundException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415068",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415068";
      }


   /**
    * Id 415069 with three Strings at indices 0 to 2.
    */
   public static  String cuDefinitionDuplicateObjectException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415069",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415069";
      }


   /**
    * Begins a single-String run covering 415070 through 415075; this one logs 415070.
    */
   public static  String deleteDefinitionNamingException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415070",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415070";
      }


   /**
    * Id 415071 with p0.
    */
   public static  String deleteDefinitionNotEntitledException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415071",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415071";
      }


   /**
    * Id 415072, one String.
    */
   public static  String deleteDefinitionRemoteException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415072",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415072";
      }


   /**
    * Id 415073, p0 at index 0.
    */
   public static  String deleteDefinitionEntitlementsException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415073",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415073";
      }


   /**
    * Id 415074, single argument.
    */
   public static  String deleteDefinitionObjectNotFoundException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415074",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415074";
      }


   /**
    * Id 415075 closes the single-String run that began at 415070.
    */
   public static  String deleteDefinitionCreateException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415075",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415075";
      }


   /**
    * Id 415076, one String.
    */
   public static  String unrecognizedTreeNode (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415076",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415076";
      }


   /**
    * Begins a run of argument-free messages, 415077 through 415081.
    */
   public static  String invalidGroupNameException () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415077",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415077";
      }


   /**
    * Id 415078 with an empty array.
    */
   public static  String groupAlreadyExistsException () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415078",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415078";
      }


   /**
    * Id 415079, no arguments.
    */
   public static  String invalidUsernameException () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415079",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415079";
      }


   /**
    * Id 415080, no arguments, returns "415080".
    */
   public static  String userAlreadyExistsException () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415080",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415080";
      }


   /**
    * Id 415081 ends the argument-free run.
    */
   public static  String invalidPasswordException () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415081",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415081";
      }


   /**
    * Id 415082 with p0 at index 0.
    */
   public static  String attributeShouldNotBePresent (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415082",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415082";
      }


   /**
    * Id 415083, no arguments.
    */
   public static  String noWebAppNameFound () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415083",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415083";
      }


   /**
    * Id 415084 with three Strings in order.
    */
   public static  String cuDefinitionIllegalDependencyException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415084",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415084";
      }


   /**
    * Id 415085 with an empty array.
    */
   public static  String failedIds () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415085",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415085";
      }


   /**
    * Id 415086 with two Strings, p0 then p1.
    */
   public static  String attributeValueNotRecognized (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415086",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415086";
      }


   /**
    * Id 415087: String at index 0, Throwable at index 1.
    */
   public static  String descriptorBeanPersistenceException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415087",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415087";
      }


   /**
    * Id 415088, same String-then-Throwable layout.
    */
   public static  String policyCreateException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415088",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415088";
      }


   /**
    * Id 415089 takes a single String, unlike the String-plus-Throwable messages on either side.
    */
   public static  String policyExistsException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415089",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415089";
      }


   /**
    * Id 415090, String plus Throwable.
    */
   public static  String policyRemoveException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415090",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415090";
      }


   /**
    * Id 415091, one String.
    */
   public static  String readDefinitionPreferenceStoreException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415091",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415091";
      }


   /**
    * Id 415092 with three Strings.
    */
   public static  String cuDefinitionPreferenceStoreException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415092",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415092";
      }


   /**
    * Id 415093 with two Strings, p0 then p1.
    */
   public static  String invalidNetuiFormAttribute (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415093",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415093";
      }


   /**
    * Id 415094, a Throwable alone at index 0.
    */
   public static  String policyRefExceptionWhileRetrievingAuthenticationProviders (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415094",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415094";
      }


   /**
    * Id 415095 with one String.
    */
   public static  String readDefinitionProducerManagerException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415095",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415095";
      }


   /**
    * Id 415096 with one String.
    */
   public static  String deleteDefinitionIllegalOperationException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415096",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415096";
      }


   /**
    * Id 415097, String then Throwable.
    */
   public static  String repositoryException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415097",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415097";
      }


   /**
    * Id 415098, no arguments.
    */
   public static  String nullTreeStateBean () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415098",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415098";
      }


   /**
    * Id 415099, no arguments; the next method moves to the 415100 range.
    */
   public static  String missingAtnId () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415099",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415099";
      }


   /**
    * Id 415100 with a Throwable alone.
    */
   public static  String errorCreatingURL (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415100",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415100";
      }


   /**
    * Id 415101, one String.
    */
   public static  String versionNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415101",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415101";
      }


   /**
    * Id 415102, one String at index 0.
    */
   public static  String contentNodeNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415102",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415102";
      }


   /**
    * Id 415103, Throwable only.
    */
   public static  String errorRenderingPropertyValues (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415103",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415103";
      }


   /**
    * Id 415104, Throwable only.
    */
   public static  String binaryDownloadError (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415104",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415104";
      }


   /**
    * Id 415105, Throwable at index 0.
    */
   public static  String binaryUploadError (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415105",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415105";
      }


   /**
    * Id 415106, a single Throwable.
    */
   public static  String policyRefExceptionPruningMenu (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415106",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415106";
      }


   /**
    * Id 415107: String at index 0, Throwable at index 1.
    */
   public static  String dateParseException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415107",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415107";
      }


   /**
    * Id 415108 with a Throwable.
    */
   public static  String treeNotBuiltException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415108",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415108";
      }


   /**
    * Id 415109 with a Throwable.
    */
   public static  String policyRefException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415109",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415109";
      }


   /**
    * Id 415110 with two Strings.
    */
   public static  String illegalArgument (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415110",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415110";
      }


   /**
    * Id 415111 with two Strings, p0 then p1.
    */
   public static  String selectNodeOverrideFailedForRoot (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415111",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415111";
      }


   /**
    * Id 415112, argument-free.
    */
   public static  String handlerNotFound () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415112",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415112";
      }


   /**
    * Id 415113, argument-free.
    */
   public static  String selectedEditorNotFound () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415113",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415113";
      }


   /**
    * Id 415114 with two Strings.
    */
   public static  String treeBuilderNotFound (String p0 , String p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415114",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415114";
      }


   /**
    * Id 415115, one String.
    */
   public static  String editorXMLBeanNotFound (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415115",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415115";
      }


   /**
    * Id 415116, a Throwable at index 0.
    */
   public static  String providerManagementException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415116",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415116";
      }


   /**
    * Id 415117, no arguments.
    */
   public static  String missingRoleProviderId () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415117",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415117";
      }


   /**
    * Id 415118, no arguments.
    */
   public static  String missingScopeId () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415118",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415118";
      }


   /**
    * Id 415119 with p0.
    */
   public static  String noHelpFileForKey (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415119",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415119";
      }


   /**
    * Id 415120 with p0.
    */
   public static  String landingDefLabelNamingConventionViolation (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415120",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415120";
      }


   /**
    * Id 415121 with an empty array.
    */
   public static  String treeModeNotFound () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415121",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415121";
      }


   /**
    * Id 415122 with a Throwable.
    */
   public static  String nodeContextException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415122",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415122";
      }


   /**
    * Id 415123: String first, Throwable second.
    */
   public static  String readDefinitionToolsException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415123",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415123";
      }


   /**
    * Id 415124 with four arguments: for example ("a", "b", "c", e) gives ["a", "b", "c", e], the
    * Throwable at index 3.
    */
   public static  String cuDefinitionToolsException (String p0 , String p1 , String p2 , Throwable p3) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 , p3 };
        CatalogMessage message = new CatalogMessage("415124",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415124";
      }


   /**
    * Id 415125, String then Throwable.
    */
   public static  String toolsExceptionGettingPortalResources (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415125",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415125";
      }


   /**
    * Id 415126, String then Throwable.
    */
   public static  String deleteDefinitionToolsException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415126",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415126";
      }


   /**
    * Id 415127 with three Strings.
    */
   public static  String cuDefinitionObjectInUseException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415127",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415127";
      }


   /**
    * Id 415128, a Throwable alone.
    */
   public static  String treeSizeExceededException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415128",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415128";
      }


   /**
    * Id 415129, a Throwable alone.
    */
   public static  String operationNotSupportedException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415129",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415129";
      }


   /**
    * Id 415130 with no arguments.
    */
   public static  String maxFileUploadSizeExceeded () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415130",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415130";
      }


   /**
    * Id 415131, Throwable at index 0.
    */
   public static  String delegationPolicyManagementException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415131",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415131";
      }


   /**
    * Id 415132, Throwable at index 0.
    */
   public static  String illegalArgumentException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415132",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415132";
      }


   /**
    * Id 415133 with a Throwable.
    */
   public static  String userManagementException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415133",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415133";
      }


   /**
    * Id 415134 with one String.
    */
   public static  String currentUserDeletionException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415134",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415134";
      }


   /**
    * Id 415135 with a Throwable.
    */
   public static  String toolsException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415135",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415135";
      }


   /**
    * Id 415136 with a Throwable.
    */
   public static  String profileNotFoundException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415136",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415136";
      }


   /**
    * Id 415137 with a Throwable.
    */
   public static  String p13nControlException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415137",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415137";
      }


   /**
    * Id 415138 with a Throwable.
    */
   public static  String propertyValidationException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415138",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415138";
      }


   /**
    * Id 415139: String at index 0, Throwable at index 1.
    */
   public static  String moveGroupException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415139",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415139";
      }


   /**
    * Id 415140 with three Strings.
    */
   public static  String cuDefinitionIllegalOperationException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415140",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415140";
      }


   /**
    * Id 415141 with one String.
    */
   public static  String deleteDefinitionObjectInUseException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415141",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415141";
      }


   /**
    * Id 415142 with a Throwable.
    */
   public static  String deepSearchException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415142",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415142";
      }


   /**
    * Id 415143 with a Throwable.
    */
   public static  String delegationRoleManagementException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415143",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415143";
      }


   /**
    * Id 415144 with one String.
    */
   public static  String loadSkinImageInventoryFile (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415144",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415144";
      }


   /**
    * Id 415145 with a Throwable.
    */
   public static  String entitlementsException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415145",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415145";
      }


   /**
    * Id 415146 with a Throwable.
    */
   public static  String adminServerNotRunning (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415146",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415146";
      }


   /**
    * Id 415147 begins a String-plus-Throwable run through 415150.
    */
   public static  String beansInstantiateException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415147",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415147";
      }


   /**
    * Id 415148, String then Throwable.
    */
   public static  String beansDestroyException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415148",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415148";
      }


   /**
    * Id 415149, String then Throwable.
    */
   public static  String resourceNotFound (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415149",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415149";
      }


   /**
    * Id 415150 ends the String-plus-Throwable run.
    */
   public static  String imageTagException (String p0 , Throwable p1) {
 	    Object[] oarray = new Object[] { p0 , p1 };
        CatalogMessage message = new CatalogMessage("415150",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415150";
      }


   /**
    * Id 415151 with one String.
    */
   public static  String alreadyExistsException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415151",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415151";
      }


   /**
    * Id 415152 with a Throwable.
    */
   public static  String credentialAccessException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415152",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415152";
      }


   /**
    * Id 415153 with a Throwable.
    */
   public static  String credentialVaultException (Throwable p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415153",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415153";
      }


   /**
    * Id 415154 with no arguments.
    */
   public static  String noPortalWebApplicationsToManage () {
      Object[] oarray = new Object[] {  };
        CatalogMessage message = new CatalogMessage("415154",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415154";
      }


   /**
    * Id 415155 with three Strings.
    */
   public static  String cuDefinitionCommunityCallbackException (String p0 , String p1 , String p2) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 };
        CatalogMessage message = new CatalogMessage("415155",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415155";
      }


   /**
    * Id 415156 with one String.
    */
   public static  String deleteDefinitionCommunityCallbackException (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415156",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415156";
      }


   /**
    * Widest message, id 415157: four Strings then a Throwable, giving an array of length 5 with
    * the Throwable at index 4.
    */
   public static  String cuDefinitionIllegalArgException (String p0 , String p1 , String p2 , String p3 , Throwable p4) {
 	    Object[] oarray = new Object[] { p0 , p1 , p2 , p3 , p4 };
        CatalogMessage message = new CatalogMessage("415157",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415157";
      }


   /**
    * Id 415158, one String; the highest id this class logs.
    */
   public static  String deleteGroupProfile (String p0) {
 	    Object[] oarray = new Object[] { p0 };
        CatalogMessage message = new CatalogMessage("415158",oarray,LOCALIZER_CLASS,PortalAdminToolsLogger.class.getClassLoader());
        MessageLoggerInitializer.INSTANCE.messageLogger.log(message);
       return "415158";
      }


}
