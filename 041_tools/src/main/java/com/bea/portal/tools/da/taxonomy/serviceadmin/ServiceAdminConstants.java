/*
 * Holds the tab-separated path strings that the builder classes in this package return; the class
 * is package-private, so only classes in this package can read them.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

// Taxonomy paths are built from tab-separated segments below the root.
class ServiceAdminConstants
{
  /**
   * Top segment of every path; the other constants write it out literally or inherit it through a
   * group constant.
   */
  static final String TAXONOMY_ROOT = "serviceAdminPage";
  /**
   * A second-level group is the root plus a tab and one segment.
   */
  static final String TAXONOMY_P13N_CONFIG = "serviceAdminPage\tp13nConfig";
  /**
   * A third-level path appends a tab and a segment to its group, so this value is
   * serviceAdminPage, tab, p13nConfig, tab, eventService; renaming a group changes all of its
   * children.
   */
  static final String TAXONOMY_EVENT_SERVICE = TAXONOMY_P13N_CONFIG + "\t" + "eventService";
  static final String TAXONOMY_BEHAVIOR_TRACKING_SERVICE = TAXONOMY_P13N_CONFIG + "\t" + "behaviorTrackingService";
  static final String TAXONOMY_P13N_CACHE_CONFIG = "serviceAdminPage\tp13nCacheConfig";
  static final String TAXONOMY_P13N_SECURITY_CONFIG = "serviceAdminPage\tp13nSecurityConfig";
  static final String TAXONOMY_ATN_HIERARCHY_SERVICE = TAXONOMY_P13N_SECURITY_CONFIG + "\t" + "atnHierarchyService";
  static final String TAXONOMY_ATN_SECURITY_PROVIDER_SERVICE = TAXONOMY_P13N_SECURITY_CONFIG + "\t" + "atnSecurityProviderService";
  static final String TAXONOMY_CREDENTIAL_VAULT = TAXONOMY_P13N_SECURITY_CONFIG + "\t" + "credentialVault";
  static final String TAXONOMY_ROLE_SECURITY_PROVIDER_SERVICE = TAXONOMY_P13N_SECURITY_CONFIG + "\t" + "roleSecurityProviderService";
  static final String TAXONOMY_P13N_PROFILE_CONFIG = "serviceAdminPage\tp13nProfileConfig";
  static final String TAXONOMY_WPS_CONFIG = "serviceAdminPage\twpsConfig";
  static final String TAXONOMY_AD_SERVICE = TAXONOMY_WPS_CONFIG + "\t" + "adService";
  static final String TAXONOMY_CAMPAIGN_SERVICE = TAXONOMY_WPS_CONFIG + "\t" + "campaignService";
  static final String TAXONOMY_MAIL_SERVICE = TAXONOMY_WPS_CONFIG + "\t" + "mailService";
  static final String TAXONOMY_SCENARIO_SERVICE = TAXONOMY_WPS_CONFIG + "\t" + "scenarioService";
  static final String TAXONOMY_WSRP_CONFIG = "serviceAdminPage\twsrpConfig";
  static final String TAXONOMY_WSRP_CONSUMER_SECURITY = TAXONOMY_WSRP_CONFIG + "\t" + "wsrpConsumerSecurity";
  static final String TAXONOMY_WSRP_PRODUCER_PORTLET_REGISTRY = TAXONOMY_WSRP_CONFIG + "\t" + "wsrpProducerPortletRegistry";
  /**
   * The constant's name and its final segment differ: this path ends in maintenanceConfig.
   */
  static final String TAXONOMY_MAINTENANCE_MODE = "serviceAdminPage\tmaintenanceConfig";
  static final String TAXONOMY_PORTAL_RESOURCES = "serviceAdminPage\tportalResourcesConfig";
  static final String TAXONOMY_IMPORT_TOOL = "serviceAdminPage\timportToolConfig";
}
