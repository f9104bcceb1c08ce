package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ServiceLocator;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Cleans up campaign resources stored externally to the campaign
 * DB. Put differently, deletes any entries for the campaign in other
 * components. These components are identified by their service API.
 */
public class CampaignCleaner {
    private static final Debug debug = Debug.getInstance(CampaignCleaner.class);
    /** Cache of instantiated cleaners. */
    private static final Map cleanerCache = Collections.synchronizedMap(new HashMap());
    
    /** A default instance that cleans everything it can find. */
    public static final CampaignCleaner defaultInstance = new CampaignCleaner();

    /**
     * Returns (possibly instantiate and cache) a cleaner. Currently throws
     * away all non-instantiatable classes and just return the default.
     */
    public static CampaignCleaner getCampaignCleaner(String clName) {
        // A null name always gets the default instance, which is not put in the cache.
        if ( clName == null ) {
            return defaultInstance;
        }
        // The get and the put below are separate calls, so concurrent first requests for one name
        // can each build an instance; the later put replaces the earlier.
        CampaignCleaner cleaner = (CampaignCleaner)cleanerCache.get(clName);
        if ( cleaner != null ) {
            return cleaner;
        }
        try {
            // The named class needs an accessible no-argument constructor and must be a
            // CampaignCleaner; a wrong type fails the cast, which is also caught below.
            cleaner = (CampaignCleaner)Class.forName(clName).newInstance();
        }
        catch ( Exception ex ) {
            // Any failure falls back to the default, and that fallback is cached under the name,
            // so a failing class name is never tried again.
            cleaner = defaultInstance;
        }
        cleanerCache.put(clName,cleaner);
        return cleaner;
    }

    /**
     * Override in subclass to get a local or remote version of
     * <code>ServiceLocator</code>.
     */
    public ServiceLocator getServiceLocator(CampaignService campaignService)
      throws RemoteException, EJBException {
        // Every locate method goes through this, so overriding it alone redirects all four service
        // lookups.
        return campaignService.getScenarioService();
    }

    /**
     * Override in subclass to get a local or remote version of
     * <code>ScenarioService</code>.
     */
    public ScenarioService getScenarioService(CampaignService campaignService)
      throws RemoteException, EJBException {
        // The located service may be null; each cleanup step treats null as nothing to clean.
        return (ScenarioService)getServiceLocator(campaignService).locateService(
          "ScenarioService", ScenarioService.class);
    }

    /**
     * Override in subclass to get a local or remote version of
     * <code>AdBucketService</code>.
     */
    public AdBucketService getAdBucketService(CampaignService campaignService)
      throws RemoteException, EJBException {
        return (AdBucketService)getServiceLocator(campaignService).locateService(
          "AdBucketService", AdBucketService.class);
    }

    /**
     * Override in subclass to get a local or remote version of
     * <code>AdService</code>.
     */
    public AdService getAdService(CampaignService campaignService)
      throws RemoteException, EJBException {
        return (AdService)getServiceLocator(campaignService).locateService(
          "AdService", AdService.class);
    }

    /**
     * Override in subclass to get a local or remote version of
     * <code>MailService</code>.
     */
    public MailService getMailService(CampaignService campaignService)
      throws RemoteException, EJBException {
        return (MailService)getServiceLocator(campaignService).locateService(
          "MailService", MailService.class);
    }

    /**
     * Cleans up resources stored by other components, such as
     * mail and ad bucket data. <b>DOES NOT CLEAN UP CAMPAIGN DB</b>.
     * Failures of each step are logged and do not stop the other steps.
     *
     * @param con open connection to the campaign database; not used
     *   by the default implementation.
     * @param campaignService <code>CampaignService</code> to use for locating other
     *   components.
     * @param campaign the campaign whose extra entries need to be cleaned
     *   up.
     */
    public void cleanupCampaign(Connection con, CampaignService campaignService, Campaign campaign)
      throws SQLException, EJBException, RemoteException {
        // Each step has its own try so one failing component still lets the others run. Order: end
        // states, ad buckets, ad counts, mail. Only Exceptions are caught; Errors still propagate.
        try {
            cleanupEndStates(con,campaignService,campaign);
        }
        catch ( Exception ex ) {
            CampaignLogger.invalidCleanup(campaign.getUniqueId(),"end states",ex);
        }
        try {
            cleanupAdBuckets(con,campaignService,campaign);
        }
        catch ( Exception ex ) {
            CampaignLogger.invalidCleanup(campaign.getUniqueId(),"ad buckets",ex);
        }
        try {
            cleanupAdCounts(con,campaignService,campaign);
        }
        catch ( Exception ex ) {
            CampaignLogger.invalidCleanup(campaign.getUniqueId(),"ad counts",ex);
        }
        try {
            cleanupEmail(con,campaignService,campaign);
        }
        catch ( Exception ex ) {
            CampaignLogger.invalidCleanup(campaign.getUniqueId(),"mail",ex);
        }
    }

    /**
     * Clears campaign-related end state information, stored by <code>ScenarioService</code>.
     */
    protected void cleanupEndStates(Connection con, CampaignService campaignService, Campaign campaign)
      throws EJBException, RemoteException {
        debug.out("Cleaning end states...");
        ScenarioService service = getScenarioService(campaignService);
        // No service means the step is skipped quietly, without the "Done" debug line.
        if ( service == null ) {
            return;
        }
        service.clearEndStates(campaign);
        debug.out("Done cleaning end states.");
    }

    /**
     * Clears campaign-related bucket entries, stored by
     * <code>AdBucketService</code>.
     */
    protected void cleanupAdBuckets(Connection con, CampaignService campaignService, Campaign campaign)
      throws EJBException, RemoteException, ContentException {
        debug.out("Cleaning ad buckets...");
        AdBucketService service = getAdBucketService(campaignService);
        if ( service == null ) {
            return;
        }
        // Ad buckets are keyed by the campaign id string, while end states take the Campaign
        // object.
        service.cleanupAdBucket(campaign.getUniqueId());
        debug.out("Done cleaning ad buckets.");
    }

    /**
     * Clears campaign-related ad counts, stored by <code>AdService</code>.
     */
    protected void cleanupAdCounts(Connection con, CampaignService campaignService, Campaign campaign)
      throws EJBException, RemoteException, ContentException {
        debug.out("Cleaning ad counts...");
        AdService service = getAdService(campaignService);
        if ( service == null ) {
            return;
        }
        service.cleanupAdService(campaign.getUniqueId());
        debug.out("Done cleaning ad counts.");
    }

    /**
     * Clears campaign-related mail batch entries, stored by
     * <code>MailService</code>.
     */
    protected void cleanupEmail(Connection con, CampaignService campaignService, Campaign campaign)
      throws EJBException, RemoteException, MailServiceException {
        debug.out("Cleaning emails...");
        MailService service = getMailService(campaignService);
        if ( service == null ) {
            return;
        }
        // The mail batch to delete is identified by the campaign's unique id.
        service.deleteBatch(campaign.getUniqueId());
        debug.out("Done cleaning emails.");
    }

}
