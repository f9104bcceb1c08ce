/*
 * Runs the campaign logic inside an EJB session bean. ejbCreate builds, once for the whole class,
 * a shared CampaignManager over the portalFrameworkPool DataSource. It also registers a data
 * repository over that manager with the master repository, so campaign changes arrive as
 * notifications. handleEvent takes the user and optional campaign from an event, clears any
 * requested ad buckets, and drops campaigns that have no scenario links or are no longer running.
 * It hands the rest, keyed by campaign, to the ScenarioService. A campaign runs while it is not
 * shut down, is flagged active, is inside its dates and has unmet goals. The remaining methods
 * forward to the manager or look up peer service homes through JNDI.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignProduct;
import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.Goal;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.events.Event;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.CampaignServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class CampaignServiceImpl implements SessionBean
{
	/**
	 * Milliseconds between goal re-checks (300000 ms, five minutes), used only when no
	 * CampaignServiceBean configuration exists.
	 */
	protected static final long DEF_GOAL_CHECK_TIME = 300000L;
	private static final Debug debug = Debug.getInstance(CampaignServiceImpl.class);

	/**
	 * Read once in ejbCreate; when null, the defaults apply: a max URI length of 254 and
	 * DEF_GOAL_CHECK_TIME.
	 */
	private static CampaignServiceBean bean;

	/**
	 * Shared by every instance and set under the class lock in ejbCreate; it goes back to null if
	 * repository setup fails, so the next create retries.
	 */
	private static CampaignManager persistenceManager = null;

	private SessionContext sessionContext = null;
	
	/**
	 * The license check runs for every instance the container constructs, before any context is
	 * set.
	 */
	public CampaignServiceImpl()
	{
		LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
	}

	public void ejbActivate() {}

	public void ejbRemove() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext ctx)
	{
		sessionContext = ctx;
	}

	public void ejbCreate() throws CreateException
	{
		// Only the first successful create initializes the static state; later creates find a
		// non-null manager and do nothing.
		synchronized ( CampaignServiceImpl.class )
		{
			if ( persistenceManager == null )
			{
				bean = WpsConfigHelper.getCampaignService();

				// Validation defaults to on; only a Boolean or String entry overrides it. For
				// example, the string "yes" gives false, because Boolean.valueOf accepts only
				// "true" ignoring case.
				boolean useValidating = true;
				try
				{
					Object validatingSetting = JndiHelper.getContext(). // defined in the deployment descriptor
						lookup("java:comp/env/ValidatingParser");
					if ( validatingSetting != null )
					{
						if ( validatingSetting instanceof Boolean )
							useValidating = ((Boolean) validatingSetting).booleanValue();
						else
							if ( validatingSetting instanceof String )
								useValidating = Boolean.valueOf((String) validatingSetting).booleanValue();
					}
				}
				catch ( NamingException ignore ){}

				String cleanerName = null;

				// A missing or failing lookup leaves cleanerName null, and null is passed to the
				// manager as is.
				try
				{
					cleanerName = (String)
						JndiHelper.getContext().lookup // may be null
							("java:comp/env/CampaignCleanerName");
				}
				catch ( Exception ignore ){} // not there
			
				DataSource dataSource = null;

				CampaignServiceHome home = null;

				// Each naming failure becomes a CreateException with its own message, so a bad
				// deployment fails creation rather than building a manager with no pool.
				try
				{
					dataSource = 
						JndiHelper.lookupDataSource("portalFrameworkPool");
				}
				catch ( NameNotFoundException ex )
				{
					throw new CreateException("Missing java:comp/env/portalFrameworkPool in deployment descriptor");
				}
				catch ( NamingException ex )
				{
					throw new CreateException("Failed to find java:comp/env/portalFrameworkPool: " + ex.toString());
				}
				catch ( ClassCastException ex )
				{
					throw new CreateException("Non-DataSource found at java:comp/env/portalFrameworkPool");
				}

				try
				{
					// Depends on setSessionContext having run before ejbCreate, as the EJB
					// lifecycle orders it.
					home =(CampaignServiceHome) sessionContext.getEJBHome();
				}
				catch ( Exception ex )
				{
					throw new CreateException("Failed to get CampaignServiceHome from EJBContext: " + ex.toString());
				}

				try
				{
					debug.out("Creating " + (useValidating ? "" : "non-") + "validating PersistenceManager");
					CampaignParser parser = new CampaignParser(useValidating);
					persistenceManager =
						new CampaignManager(parser, cleanerName, dataSource, home, 
							(bean != null) ? bean.getMaxUriLength() : 254);

					/*
						Bring up a data repository so we get change notification too,
						with the campaign persistence manager as the persistent store.
					 */
					Map env = new HashMap();
					env.put( "DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY" );
					Version ver = CommonFactory.createVersion("CMWL 1.2", 1, 2, 0);
					Metadata md = CommonFactory.createMetadata(
						"Campaign Data Repository", "Data Repository for campaigns","Example Corp", ver);
					env.put("METADATA" , md);
					env.put( "PERSISTENT_STORE_INSTANCE", persistenceManager );
					// The filter limits the repository to data items under the campaign namespace
					// base.
					env.put("DATA_ITEM_FILTER", MessageFactory.createDataItemFilter(null,
						DataLink.CAMPAIGN_NAMESPACE_BASE + ".*"));

					debug.out("Creating data repository with ", env);
					DataRepository dr = DataRepositoryFactory.createDataRepository(env);

					// Now add ourselves as notified (wantsAll==true) so the master
					// hands every change to us.
					DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dr,true);
					debug.out("Done creating data sync repository");
				}
				catch ( Exception ex )
				{
					debug.out("Unable to create campaign data repository:", ex );
					// Clearing the manager stops later calls from using a manager whose repository
					// was never registered.
					persistenceManager = null;
					throw new CreateException("Unable to create campaign data repository: " + ex.toString());
				}
			}
		}
	}
//
// This section handles the Event
//
	public void handleEvent(Event aEvent) throws EJBException
	{
		String userId = ScenarioHelper.getUserId(aEvent);

		// Events that carry no user id are skipped without error.
		if ( userId == null )
		{
			debug.out("failed to find userId in event..ignoring");
			return;
		}

		if ( debug.ON )
		{
			debug.out("userId=" + userId);
			debug.out("userPrincipal=" + sessionContext.getCallerPrincipal());
		}

		try
		{
			// The event's userClearAds attribute selects buckets to clear; a failure is logged and
			// event handling still goes on.
			clearAds(userId, aEvent.getAttribute("userClearAds"));
		}
		catch ( Exception ex )
		{
			CampaignLogger.cannotClearAds(userId, ex);
			// but we'll continue
		}

		Collection campaignList = null;
		String campaignId = ScenarioHelper.getCampaignId(aEvent);

		// With no campaign id every active campaign is a candidate; with an id, only that campaign
		// is, and only if the manager still lists it as active.
		if ( campaignId == null ) // campaign is unknown
		{
			campaignList = persistenceManager.getActiveCampaigns(); // may be empty
		}
		else // only 1 campaign
		{
			campaignList = new ArrayList(1);
			Campaign activeCampaign = persistenceManager.getActiveCampaign(campaignId);

			if ( activeCampaign != null )
				campaignList.add(activeCampaign); // else empty

		}

		if ( campaignList.size() <= 0 )
			return;

		Iterator campaigns = campaignList.iterator();

		Campaign campaign = null;

		ScenarioService scenarioService = null;

		Collection scenarioIdList = null;

		Map scenarioIdMap = new HashMap();

		while ( campaigns.hasNext() )
		{
			campaign = (Campaign) campaigns.next();
			if ( debug.ON )
				debug.out("Looking at campaign " + campaign.getUniqueId());

			// verify that we have at least 1 scenario
			scenarioIdList = campaign.getLinkedScenarioIds(); // won't be null

			if ( scenarioIdList.size() <= 0 ) // check for empty list
			{
				if ( debug.ON )
					debug.out("campaign(" + campaign.getUniqueId() + "): no scenario-links..ignoring");
				continue;
			}
			else
				// make a copy so we won't disturb the campaign list
				scenarioIdList = new ArrayList(scenarioIdList);

			try
			{
				// The active list is pruned here, lazily: a listed campaign that fails isActive is
				// removed. A campaign whose check throws is only skipped for this event and stays
				// listed.
				if ( !isActive(campaign) )
				{
					// The campaign is no longer running but is still in the
					// active campaign list, so remove it.
					if ( debug.ON )
						debug.out("campaign(" + campaign.getUniqueId() + "): not active..ignoring");
					persistenceManager.removeFromActiveCampaigns(campaign);
					continue;
				}
			}
			catch ( EJBException ex )
			{
				CampaignLogger.cannotCheckActiveState(campaign.getUniqueId(), ex);
				continue;
			}

			if ( scenarioIdList.size() > 0 )
				scenarioIdMap.put(campaign, scenarioIdList);
		}

		if ( scenarioIdMap.size() <= 0 ) // all campaigns were bad
			return;

		try
		{
			// Failing to obtain the ScenarioService aborts the event with an EJBException, while
			// failures inside its handleEvent are only logged.
			scenarioService = getScenarioService();
		}
		catch ( RemoteException ex )
		{
			throw new EJBException(ex);
		}

		try
		{
			debug.out("delegating to ScenarioService");

			boolean valid = scenarioService.handleEvent(
				scenarioIdMap, aEvent );

			if ( !valid )
				debug.out("ScenarioService reports that event is invalid..stopping");
	    }
		catch ( RemoteException ex )
		{
			CampaignLogger.cannotInvokeScenarioService(campaign.getUniqueId(), ex);
		}
		catch ( EJBException ex )
		{
			CampaignLogger.cannotInvokeScenarioService(campaign.getUniqueId(), ex);
		}
	}
	
//
// This section manages the runtime state of a Campaign
//	
	protected boolean isActive(Campaign campaign) throws EJBException
	{
		// Checks run cheapest first: shutdown and flag, then dates, then goals. An exception from
		// the goal check counts as goals unmet, so the campaign keeps running.
		if ( !campaign.isShutdown() && campaign.getActiveFlag() )
		{
			if ( !isValidDates(campaign) )
				return false;

			try
			{
				if ( !haveGoalsBeenMet(campaign) )
					return true;
				else
					return false;
			}
			catch ( Exception ex )
			{
				CampaignLogger.invalidGoalCheck(campaign.getUniqueId(), ex.getMessage());
				return true;
			}
		}

		return false;
	}

	/**
	 * Boolean check to determine if a Campaign is running.
	 */
	public boolean isActive(String campaignId) throws EJBException
	{
		// An unknown id reports false rather than throwing.
		Campaign campaign = persistenceManager.getCampaign(campaignId);

		if ( campaign == null )
		{
			if ( debug.ON )
				debug.out("Didn't find " + campaignId + ", reporting false");
			return false;
		}

		boolean active = isActive(campaign);

		if ( debug.ON )
			debug.out("Reporting " + active + " for " + campaignId);

		return active;
	}

	/**
	 * Both bounds are strict and a null bound is open. For example, a start date equal to now
	 * gives false, and a stop date equal to now also gives false.
	 */
	protected boolean isValidDates(Campaign campaign)
	{
		Timestamp startDate = campaign.getStartDate();
		Timestamp stopDate = campaign.getStopDate();
		Timestamp now = new Timestamp( System.currentTimeMillis() );

		if ( (startDate != null) && (!startDate.before(now)) )
			return false;

		if ( (stopDate != null) && (!stopDate.after(now)) )
			return false;

		return true;
	}

	protected boolean haveGoalsBeenMet(Campaign campaign)
		throws Exception
	{
		if ( debug.ON )
			debug.out(campaign.getUniqueId());

		// goal logic 0 means all goals must be met (AND), otherwise any one (OR)
		boolean and_goals = (
			(campaign.getGoalLogic() == 0) ?
				true : false);

		List goals = campaign.getGoals();

		// With no goals this returns false, so a goal-less campaign runs until its dates end.
		if ( goals.size() <= 0 )
		{
			if ( debug.ON )
				debug.out("No goals specified for "
					+ campaign.getUniqueId());
			return false;
		}

		long goalCheckTime =
			(bean != null) ? bean.getGoalCheckTime() : DEF_GOAL_CHECK_TIME;

		// Only CampaignImpl campaigns get the cached met flag and throttling; any other Campaign
		// has every goal evaluated on each call.
		CampaignImpl campaignImpl = (campaign instanceof CampaignImpl) ?
			(CampaignImpl) campaign : null;

		if ( (campaignImpl != null) &&
			campaignImpl.haveGoalsBeenMet() )
		{
			return true;
		}
		else if ( (campaignImpl != null) && (goalCheckTime > 0) )
		{
			long lastCheckTime = campaignImpl.getLastGoalCheckTime();

			// With a goalCheckTime of 300000, a last check 120000 ms ago returns false without
			// evaluating, while one 400000 ms ago stamps a new check time and evaluates. A zero or
			// negative goalCheckTime turns throttling off.
			if ( (lastCheckTime > 0) &&
				(System.currentTimeMillis() - lastCheckTime) <= goalCheckTime )
			{
				// we checked recently ..don't bother again yet
				return false;
			}
			else
				campaignImpl.setLastGoalCheckTime();
		}

		Iterator tmp = goals.iterator();
		// The bean's own EJB object is handed to each goal, so goals call back through the
		// container rather than on this instance.
		CampaignService me =
			(CampaignService) sessionContext.getEJBObject();

		if ( debug.ON )
			debug.out("Checking goals for " + campaign.getUniqueId());

		while ( tmp.hasNext() )
		{
			Goal goal = (Goal) tmp.next();
			boolean result = goal.hasBeenMet(me, campaign);

			// AND stops at the first unmet goal and OR stops at the first met one. For example,
			// with goals [false, true], AND returns false at the first goal and OR returns true at
			// the second.
			if ( and_goals )
			{
				if ( !result ) // must be reached
					return false;
			}
			else // logic is OR
			{
				if ( result ) // any one can be reached
				{
					if ( campaignImpl != null )
						campaignImpl.goalsHaveBeenMet();

					return true;
				}
			}
		}

		if ( debug.ON )
			debug.out("Goals have" + ((and_goals) ? "" : " not") +
				" been met for " + campaign.getUniqueId());

		// The met flag is cached only once every AND goal has passed; an OR campaign was already
		// flagged in the loop.
		if ( and_goals && (campaignImpl != null) )
			campaignImpl.goalsHaveBeenMet();

		return and_goals; // true if all AND goals were met, false if no OR goal was met
	}

	/**
	 * Retrieve all Campaigns in the system.	
	 */
	public Collection getDeployedCampaigns()
	{
		// May be empty
		return persistenceManager.getCampaigns();
	}

	/**
	 * Retrieve all active Campaigns (that may not be running
	 * due to end date violations or met goals)
	 */
	public Collection getActiveCampaigns()
	{
		return persistenceManager.getActiveCampaigns();
	}

	/**
	 * Lookup a campaign with this id
	 */
	public Campaign getCampaign(String id)
	{
		return persistenceManager.getCampaign(id);
	}

	/**
	 * Removes the stored end states for a campaign.
	 * @param campaignId
	 * @throws RemoteException
	 * @throws EJBException
	 */
	public void clearEndStates(String campaignId)
		throws RemoteException, EJBException
	{
		Campaign c = persistenceManager.getCampaign(campaignId);

		// An unknown campaign id does nothing and does not look up the ScenarioService.
		if ( c != null )
			getScenarioService().clearEndStates(c);
	}

	/**
	 * Resets a campaign.
	 * @param campaignId
	 * @throws EJBException
	 */
	public void resetCampaign(String campaignId)
		throws EJBException
	{
		persistenceManager.resetCampaign(campaignId);
	}

	public void handleTrackedUserRegistration ( String targetCampaignSessionId, String registeredUserId )
		throws RemoteException, EJBException
	{
		getScenarioService().handleTrackedUserRegistration ( targetCampaignSessionId, registeredUserId );
	}
//
// This section has utilities that more directly interact with other services
//
	protected void clearAds(String userId, Object spec)
		throws RemoteException, ContentException, EJBException
	{
		// A null spec clears nothing, and "all" clears every Campaign-type bucket by passing a
		// null id. A Collection is used as is, and any other object is split on ';', ':' or ','.
		// For example, "a; b,c" becomes ["a","b","c"].
		if ( spec == null )
			return;

		if ( "all".equals(spec) )
		{
			if ( debug.ON )
				debug.out("Clearing all Campaign buckets for",
					userId);
			getAdBucketService().userClearAds(userId,
				null, null, "Campaign");
			return;
		}

		Collection list = null;

		if ( spec instanceof Collection )
			list = (Collection) spec;
		else
		{
			StringTokenizer toker = new StringTokenizer(
				spec.toString(), ";:,");

			list = new ArrayList(toker.countTokens());

			while ( toker.hasMoreTokens() )
			{
				String token = toker.nextToken().trim();

				if ( token.length() >= 0 )
					list.add(token);
			}
		}

		if ( list.size() <= 0 )
			return;

		Iterator items = list.iterator();
		AdBucketService abs = getAdBucketService();

		while ( items.hasNext() )
		{
			Object item = items.next();
			String id = null;

			if ( item != null )
				id = item.toString();

			if ( (id != null) && (id.length() > 0) )
				if ( debug.ON )
					debug.out("Clearing Campaign '" + id +
						"' bucket for", userId);

			// Called for every item in the list, with the item's string form (null for a null
			// item) as the bucket id.
			abs.userClearAds(userId, null, id, "Campaign");
		}
	}

	/**
	 * Each call looks up the home and creates a new ScenarioService; nothing is cached. Remote and
	 * EJB exceptions pass through unchanged, and any other exception is wrapped in an
	 * EJBException.
	 */
	public ScenarioService getScenarioService()
		throws RemoteException, EJBException
	{
		try
		{

			ScenarioServiceHome home = (ScenarioServiceHome)
				JndiHelper.lookupNarrow("java:comp/env/ejb/ScenarioServiceHome",
					ScenarioServiceHome.class);

			return home.create();
		}
		catch ( EJBException ex )
		{
			throw ex;
		}
		catch ( RemoteException ex )
		{
			throw ex;
		}
		catch ( Exception ex )
		{
			throw new EJBException(ex);
		}
	}

	/**
	 * Looks up the home on every call like getScenarioService, but wraps any RemoteException in an
	 * EJBException too.
	 */
	public AdService getAdService() throws EJBException
	{
		try
		{
			AdServiceHome home = (AdServiceHome)
				JndiHelper.lookupNarrow("java:comp/env/ejb/AdServiceHome",
					AdServiceHome.class);

			return home.create();
		}
		catch ( EJBException ex )
		{
			throw ex;
		}
		catch ( Exception ex )
		{
			throw new EJBException(ex);
		}
	}

	/**
	 * Called by clearAds for every clear request, so each cleared event performs one JNDI lookup
	 * and create.
	 */
	public AdBucketService getAdBucketService() throws EJBException
	{
		try
		{
			AdBucketServiceHome home = (AdBucketServiceHome)
				JndiHelper.lookupNarrow("java:comp/env/ejb/AdBucketServiceHome",
					AdBucketServiceHome.class);

			return home.create();
		}
		catch ( EJBException ex )
		{
			throw ex;
		}
		catch ( Exception ex )
		{
			throw new EJBException(ex);
		}
	}

	public MailService getMailService() throws EJBException
	{
		try
		{
			MailServiceHome home = (MailServiceHome)
				JndiHelper.lookupNarrow("java:comp/env/ejb/MailServiceHome",
					MailServiceHome.class);

			return home.create();
		}
		catch ( EJBException ex )
		{
			throw ex;
		}
		catch ( Exception ex )
		{
			throw new EJBException(ex);
		}
	}
} // end of CampaignServiceImpl
