package com.bea.p13n.ad;

/**
 * Constants used by the AdService classes.
 */
public interface AdConstants {

   /**
    * The global adbucket, in which global queries are stored,
    * is marked with a pseudo user name.
    */
   public static final String GLOBAL_ADBUCKET_NAME = "#BEA#GLOBAL#";

   /**
    * JNDI name of the AdConflictResolver resource
    * as for a web application deployment.
    */
   public static final String CONFLICT_RESOLVER_NAME = "java:comp/env/ejb/AdConflictResolver";

   /**
    * JNDI name of the AdBucketService resource
    * as for a web application deployment.
    */
   public static final String ADBUCKET_SERVICE_NAME = "java:comp/env/ejb/AdBucketService";

   /**
    * JNDI name of the AdService resource
    * as for a web application deployment.
    */
   public static final String AD_SERVICE_NAME = "java:comp/env/ejb/AdService";

   /**
    * JNDI name of the EventService resource
    * as for a web application deployment.
    */
   public static final String EVENT_SERVICE_NAME = "java:comp/env/ejb/EventService";

   /**
    * Name of AdContentProviderBase class
    */
   public static final String AD_RENDERING = "com.bea.p13n.ad.AdContentProviderBase";

   /**
    * Name of the AdEventTrackerBase class
    */
   public static final String AD_EVENT_TRACKING = "com.bea.p13n.ad.AdEventTrackerBase";
}
