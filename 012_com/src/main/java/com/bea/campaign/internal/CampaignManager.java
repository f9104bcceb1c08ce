/*
 * Mirrors each campaign XML item held by an in-memory data repository as a parsed Campaign object,
 * and passes the scenarios and rulesets embedded in it on to the ScenarioManager singleton. Each
 * create, update, remove or clear first goes to the superclass store and touches the maps only
 * when the store answered Result.OK. A failed parse on create or update writes the store back to
 * its earlier state and turns the exception into an error Result. Campaigns that newly become shut
 * down, or that are removed while still running, are passed to a named CampaignCleaner with a JDBC
 * connection and a CampaignService, if possible under the kernel identity. All map access goes
 * through the lock shared with ScenarioManager.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.Scenario;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.xml.sax.SAXException;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class CampaignManager extends MemoryPersistenceManager
{
    private static final Debug debug = Debug.getInstance(CampaignManager.class);

    /**
     * Same object as ScenarioManager.LOCK, so blocks here that synchronize on it exclude any
     * ScenarioManager code synchronizing on ScenarioManager.LOCK, and calls into ScenarioManager
     * made while holding it cannot interleave with them.
     */
    protected static final Object LOCK = ScenarioManager.LOCK;

    /**
     * A map of unique URN IDs to Campaign object.
     */
    private Map<String, Campaign> campaigns;

    /**
     * A map of unique URN IDs to active Campaign object.
     */
    private Map<String, Campaign> activeCampaigns;

    /**
     * Used to parse the campaign data XML.
     */
    private CampaignParser parser;

    /**
     * The name of the CampaignCleaner to use for cleanup.
     */
    private String campaignCleanerName;

    /**
     * DataSource to use for cleanup.
     */
    private DataSource dataSource;

    /**
     * CampaignService home to use for cleanup.
     */
    private CampaignServiceHome campaignServiceHome;

    /**
     * The max length of the campaign uri that we accept. 0 or less means
     * no uri length limit.
     */
    private int maxLength;

    public CampaignManager(CampaignParser parser,
                           String campaignCleanerName,
                           DataSource dataSource,
                           CampaignServiceHome home)
    {
      // Passing -1 turns off the URI length check, since create and update only test the length
      // when maxLength is above zero.
      this(parser, campaignCleanerName, dataSource, home, -1);
    }
    public CampaignManager(CampaignParser parser,
                           String campaignCleanerName,
                           DataSource dataSource,
                           CampaignServiceHome home,
                           int maxLength)
    {
        this.parser = parser;
        this.campaignCleanerName = campaignCleanerName;
        this.dataSource = dataSource;
        this.campaignServiceHome = home;

        // Keyed by the item URI, which getCampaign(DataItem) also writes into the campaign's
        // unique id, so c.getUniqueId() can be used as the key elsewhere.
        campaigns = new HashMap<String, Campaign>();
        // Only ever receives entries that are also put into campaigns under the same key, so its
        // keys are a subset of the campaigns keys.
        activeCampaigns = new HashMap<String, Campaign>();
        this.maxLength = maxLength;
    }

    /**
     * Return a list of all campaigns.
     */
    public List<Campaign> getCampaigns()
    {
        synchronized (LOCK)
        {
            // Copies the values while the lock is held, so the caller can iterate the list without
            // the lock and later map changes do not show in it; the same holds for the other
            // getters below.
            return new ArrayList<Campaign>(campaigns.values());
        }
    }

    /**
     * Return a list of all active campaigns.
     */
    public List<Campaign> getActiveCampaigns()
    {
        synchronized (LOCK)
        {
            return new ArrayList<Campaign>(activeCampaigns.values());
        }
    }

    public void removeFromActiveCampaigns(Campaign c)
    {
        synchronized(LOCK)
        {
            // Relies on the unique id equalling the map key URI; a campaign whose id was never set
            // to its URI would not be found here.
            activeCampaigns.remove(c.getUniqueId());
        }
    }

    /**
     * Return a list of all campaign URI IDs.
     */
    public List<String> getCampaignIds()
    {
        synchronized (LOCK)
        {
            return new ArrayList<String>(campaigns.keySet());
        }
    }

    /**
     * Return a list of all active campaign URI IDs.
     */
    public List<String> getActiveCampaignIds()
    {
        synchronized (LOCK)
        {
            return new ArrayList<String>(activeCampaigns.keySet());
        }
    }

    /**
     * Return the Campaign object with the specified URI
     * or null if not found.
     */
    public Campaign getCampaign(String campaignId)
    {
        synchronized (LOCK)
        {
            return campaigns.get(campaignId);
        }
    }

    /**
     * Return the Campaign object with the specified URI
     * only if found in the active campaigns map.
     */
    public Campaign getActiveCampaign(String campaignId)
    {
        synchronized (LOCK)
        {
            return activeCampaigns.get(campaignId);
        }
    }

    /**
     * Resets a single campaign.
     */
    public void resetCampaign(String campaignId)
    {
        synchronized (LOCK)
        {
            // The nested synchronized calls re-enter LOCK, which the current thread already holds,
            // so they cannot block.
            Campaign c = getCampaign(campaignId);
            if (c == null) { return; }
            removeFromActiveCampaigns(c);
            if (c instanceof CampaignImpl)
            {
                ((CampaignImpl) c).reset();
            }
            // Activeness is re-evaluated after the reset, so a reset campaign that is flagged
            // active and not shut down goes back into the active map, while any other campaign
            // stays out of it.
            if (canBeActive(c))
            {
                activeCampaigns.put(campaignId, c);
            }
        }
    }

    @Override
    public Result createDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DuplicateDataItemException
    {
        String uri = item.getUri();

        // Check for long uri
        //
        if (maxLength > 0)
        {
          // For example, with maxLength 10 a 12-character URI returns the length error at once,
          // before the store or the maps are touched.
          if (uri.length() > maxLength)
          {
            return MessageFactory.createResultError("campaign.uri.length","campaign.rename", (Exception) null);
          }
        }

        if (debug.ON)
        {
            debug.out("[" + uri + "] calling super.createDataItem");
        }

        // The store is written first; the maps and ScenarioManager change only when this returns
        // Result.OK, and any other result is handed back unchanged.
        Result result = super.createDataItem(repo, item);

        if (result == Result.OK)
        {
            // now add new campaigns to our map
            try
            {
                if (debug.ON)
                {
                    debug.out("[" + uri + "] Parsing data item...");
                }

                // Parsing happens outside the lock, so a slow or failing parse does not hold up
                // readers of the maps.
                CampaignParser.Results results = getCampaign(item);

                synchronized (LOCK)
                {
                    campaigns.put(uri, results.campaign);
                    if (canBeActive(results.campaign))
                    {
                        activeCampaigns.put(uri, results.campaign);
                    }

                    if (results.scenarios != null)
                    {
                        for (Scenario sc : results.scenarios)
                        {
                            if (debug.ON) debug.out("Adding embedded scenario " + sc.getUniqueId());
                            // Embedded scenarios go into ScenarioManager under their own unique
                            // ids, which the campaign's linked scenario ids are later used to find
                            // again on update and remove.
                            ScenarioManager.get().addScenario(sc.getUniqueId(), sc);
                        }
                    }
                    else if (debug.ON)
                    {
                        debug.out("[" + uri + "] has no embedded scenarios");
                    }

                    if (results.rulesets != null)
                    {
                        for (Map.Entry<String,String> en : results.rulesets.entrySet())
                        {
                            if (debug.ON) debug.out("Adding embedded ruleset " + en.getKey());
                            try
                            {
                                // A ruleset that fails to parse is only logged; the campaign and
                                // the remaining rulesets are still kept.
                                ScenarioManager.get().setRuleSet(en.getKey(), en.getValue());
                            }
                            catch (ApplicationException ignore) { if (debug.ON) debug.out("Error parsing ruleset " + en.getKey(), ignore); }
                        }
                    }
                    else if (debug.ON)
                    {
                        debug.out("[" + uri + "] has no embedded rulesets");
                    }
                }
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                // Takes the just-stored item out of the store again, so a campaign that cannot be
                // parsed is not left in the store without a matching map entry.
                super.removeDataItem(repo, item);

                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                // Parse-type failures are reported as a parse error with an edit hint; anything
                // else is reported as an internal error with a refresh/sync hint.
                if (ex instanceof SAXException || ex instanceof IllegalArgumentException)
                {
                    cause = "campaign.parse.error";
                    corrective = "campaign.edit";
                }
                result = MessageFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    @Override
    public Result updateDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DataItemNotFoundException
    {
        String uri = item.getUri();

        // Check for long uri
        //
        if (maxLength > 0)
        {
          if (uri.length() > maxLength)
          {
            return MessageFactory.createResultError("campaign.uri.length","campaign.rename", (Exception) null);
          }
        }

        if (debug.ON)
        {
            debug.out("[" + uri + "] calling super.updateDataItem");
        }

        // Read before the store is overwritten; it is the only copy available to write back in the
        // catch block below.
        DataItem stored = super.getDataItem(repo, uri);
        Result result = super.updateDataItem(repo, item);

        if (result == Result.OK)
        {
            // The store has been updated, now update our map
            try
            {
                synchronized (LOCK)
                {
                    Campaign old = campaigns.get(uri);
                    // The store has already taken the new item at this point; the exception
                    // escapes through the dedicated catch below rather than becoming an error
                    // Result, and that path does not write the old item back.
                    if (old == null)
                    {
                        // item did not already exist
                        throw new DataItemNotFoundException(repo, item);
                    }

                    if (debug.ON)
                    {
                        debug.out("[" + uri + "] Parsing data item...");
                    }

                    CampaignParser.Results results = getCampaign(item);

                    // if the campaign was not already shutdown
                    // and is now being shutdown, do some cleanup
                    if (results.campaign.isShutdown() && !old.isShutdown())
                    {
                        cleanupCampaign(results.campaign);
                    }

                    campaigns.put(uri, results.campaign);
                    // always remove campaign from active campaigns
                    // in case it was already there and is now being disabled
                    activeCampaigns.remove(uri);
                    if (canBeActive(results.campaign))
                    {
                        activeCampaigns.put(uri, results.campaign);
                    }

                    // The campaign XML has been updated, so we need to do the same for scenarios
                    // They may have been updated, added or removed

                    // Create our own list of IDs of old scenarios
                    Collection<String> oldIds = new ArrayList<String>(old.getLinkedScenarioIds().size());
                    // Built as a separate String list so that the removals below do not alter the
                    // old campaign's own collection.
                    for (Object id : old.getLinkedScenarioIds())
                    {
                        oldIds.add((String) id);
                    }

                    if (results.scenarios == null)
                    {
                        // none in the new campaign?
                        if (debug.ON && oldIds.size() > 0) debug.out("[" + uri + "] now has no scenarios");
                        // Just remove old ones
                        for (String id : oldIds)
                        {
                            ScenarioManager.get().removeScenario(id);
                        }
                    }
                    else
                    {
                        // Update the scenarios
                        for (Scenario sc : results.scenarios)
                        {
                            if (debug.ON) debug.out("Adding/updating embedded scenario " + sc.getUniqueId());
                            // A false result is taken to mean ScenarioManager did not know this
                            // id, so the scenario is added instead.
                            if (!ScenarioManager.get().updateScenario(sc.getUniqueId(), sc))
                            {
                                  ScenarioManager.get().addScenario(sc.getUniqueId(), sc);
                            }
                            // Whatever remains in oldIds after this loop was linked before but not
                            // now. For example, old {a, b} and new {b, c}: b is updated, c added,
                            // and a is removed by the next loop.
                            oldIds.remove(sc.getUniqueId());
                        }

                        // Clean up stray ids. (Should this happen?)
                        for (String id : oldIds)
                        {
                            if (debug.ON) debug.out("Removing embedded scenario " + id);
                            ScenarioManager.get().removeScenario(id);
                        }
                    }

                    oldIds.clear();

                    // Now update the rulesets as well
                    if (results.rulesets != null)
                    {
                        for (Map.Entry<String,String> en : results.rulesets.entrySet())
                        {
                            if (debug.ON) debug.out("Adding/updating embedded ruleset " + en.getKey());
                            try
                            {
                                ScenarioManager.get().setRuleSet(en.getKey(), en.getValue());
                            }
                            catch (ApplicationException ignore) { if (debug.ON) debug.out("Error parsing ruleset " + en.getKey(), ignore); }
                        }
                    }
                    else if (debug.ON)
                    {
                        debug.out("[" + uri + "] has no embedded rulesets");
                    }
                }
            }
            catch (DataItemNotFoundException ex)
            {
                // Rethrown so the caller receives the checked not-found exception instead of the
                // generic error Result built below.
                throw ex;
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                // Puts the previous item back after a failed refresh, so the stored campaign is not
                // lost and a parse failure leaves the store as the maps still hold it.
                super.updateDataItem(repo, stored);

                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                if (ex instanceof SAXException || ex instanceof IllegalArgumentException)
                {
                    cause = "campaign.parse.error";
                    corrective = "campaign.edit";
                }
                result = MessageFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    @Override
    public Result removeDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DataItemNotFoundException
    {
        String uri = item.getUri();
        if (debug.ON)
        {
            debug.out("[" + uri + "] calling super.removeDataItem");
        }

        // As with create and update, the maps are only changed after the store reports Result.OK.
        Result result = super.removeDataItem(repo, item);

        if (result == Result.OK)
        {
            try
            {
                synchronized (LOCK)
                {
                    if (debug.ON)
                    {
                        debug.out("[" + uri + "] Removing...");
                    }
                    Campaign info = campaigns.get(uri);
                    if (info == null)
                    {
                        // item does not exist
                        throw new DataItemNotFoundException(repo, item);
                    }

                    // if campaign is already shutdown
                    // then cleanup has already been performed
                    if (!info.isShutdown())
                    {
                        cleanupCampaign(info);
                    }

                    campaigns.remove(uri);
                    activeCampaigns.remove(uri);
                    // Drops every scenario that the removed campaign linked to from
                    // ScenarioManager.
                    for (Object id : info.getLinkedScenarioIds())
                    {
                        if (debug.ON) debug.out("Removing embedded scenario " + id);
                        ScenarioManager.get().removeScenario((String) id);
                    }
                }
            }
            catch (DataItemNotFoundException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);

                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                result = MessageFactory.createResultError(cause, corrective, ex);
            }
        }
        return result;
    }

    @Override
    public Result clear(DataRepository repo) throws PersistenceException
    {
        if (debug.ON)
        {
            debug.out("calling super.clear");
        }

        Result result = super.clear(repo);

        if (result == Result.OK)
        {
            try
            {
                // The store has been cleared, now clear our maps
                synchronized (LOCK)
                {
                    campaigns.clear();
                    activeCampaigns.clear();
                    // ScenarioManager is emptied as well, inside the same lock, so the scenario
                    // state is cleared together with the campaign maps.
                    ScenarioManager.get().clear();
                }
            }
            catch (Exception ex)
            {
                debug.out("Error: ", ex);
                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                result = MessageFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    protected CampaignParser.Results getCampaign(DataItem item)
            throws SAXException, IOException, IllegalArgumentException
    {
        // The parser receives the URI and the item data as a String; SAXException and
        // IllegalArgumentException from here are the cases that create and update report as parse
        // errors.
        CampaignParser.Results results = parser.parse(item.getUri(), item.getData().toString());
        // Forces the unique id to the repository URI, whatever the XML contains, so map keys and
        // ids stay equal.
        results.campaign.setUniqueId(item.getUri());
        return results;
    }

    protected boolean canBeActive(Campaign info)
    {
        // For example, active flag true and not shut down gives true; an active campaign that is
        // shut down gives false, so it stays out of the active map.
        return info.getActiveFlag() && !info.isShutdown();
    }

    /**
     * The CampaignCleaner will be called to clean up
     * the specified campaign.
     */
    protected void cleanupCampaign(Campaign campaign)
    {
        // The cleaner is looked up by the name given to the constructor, on each call.
        CampaignCleaner cleaner = CampaignCleaner.getCampaignCleaner(campaignCleanerName);

        Connection con = null;

        try
        {
            con = dataSource.getConnection();
            // Creating the CampaignService through the home can throw; like a failed
            // getConnection, that falls into the outer catch and is logged.
            CleanupAction action = new CleanupAction(cleaner, con, campaignServiceHome.create(), campaign);
            // wrap the call to the cleaner in a runAs()
            try
            {
                AuthenticatedSubject subj = getCleanupSubject();
                // With no kernel subject available, the action runs under the caller's own
                // identity.
                if (subj != null)
                    weblogic.security.service.SecurityManager.runAs(subj, subj, action);
                else
                    action.run();
            }
            catch (SecurityException ex)
            {
                // try without runAs()
                debug.out("Failed to runAs(), trying without...");
                // A second attempt without runAs; any exception it throws reaches the outer catch
                // and is logged.
                action.run();
            }
        }
        catch (Exception ex)
        {
            // Exceptions are logged through CampaignLogger and not propagated, so update and
            // remove carry on with their map changes even when cleanup fails.
            Throwable t = null;
            // WLS Security throws PrivilegedActionException. Get the real cause.
            if (ex instanceof PrivilegedActionException)
            {
                t = ex.getCause();
            }
            if (t == null) { t = ex; }
            CampaignLogger.cleanupFailed(campaign.getUniqueId(), t);
        }
        finally
        {
            // The connection is closed in every path, including failed cleanup.
            JdbcHelper.close(con);
        }
    }

    /**
     * Use this helper class to run the cleanup operation in a
     * privileged action context that runs as the container
     * identity.
     */
    private static final class CleanupAction implements PrivilegedExceptionAction
    {
        /**
         * Holds the inputs captured when the action is built so that run() can be handed to runAs
         * as a single object.
         */
        private CampaignCleaner cleaner;
        private Connection con;
        private CampaignService campaignService;
        private Campaign campaign;

        private CleanupAction(CampaignCleaner cleaner, Connection con,
                              CampaignService campaignService, Campaign campaign)
        {
            this.cleaner = cleaner;
            this.con = con;
            this.campaignService = campaignService;
            this.campaign = campaign;
        }

        @Override
        public Object run() throws Exception
        {
            if (debug.ON)
                debug.out("Cleaning up campaign '"+campaign.getUniqueId()+"'...");
            // The cleaner works through the connection and service opened by cleanupCampaign,
            // which stays responsible for closing the connection.
            cleaner.cleanupCampaign(con, campaignService, campaign);
            debug.out("Done cleaning up.");
            // The returned campaign is not used by cleanupCampaign, which ignores the result of
            // both runAs and run.
            return campaign;
        }
    }

    /**
     * Static, so one cached subject is shared by every CampaignManager instance.
     */
    private static AuthenticatedSubject cleanupSubject = null;
    /**
     * Return an AuthenticatedSubject for the kernel identity.
     * The subject is created once and cached.
     */
    private AuthenticatedSubject getCleanupSubject()
    {
        if (cleanupSubject == null)
        {
            // Fetched inside doPrivileged; if this yields null, the field stays null, the lookup
            // is tried again on the next call, and cleanup runs without runAs.
            cleanupSubject = AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction());
        }
        return cleanupSubject;
    }

}
