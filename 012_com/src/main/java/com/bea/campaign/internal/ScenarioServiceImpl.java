/*
 * Evaluates scenario rulesets for incoming events and runs the actions they yield. It also records
 * per-user end states in the SCENARIO_END_STATE table so that ended scenarios are skipped. An
 * event enters through a handleEvent overload, which resolves the user id, drops scenario ids that
 * already have an end state, loads the active Scenario objects, builds request, session and user
 * profile, and hands off to executeScenarios. That method filters each scenario by event type and
 * classifications, then runs its ruleset in either a pooled embedded rules context or the remote
 * RulesManager. For each scenario that yields actions, it posts an activity event and runs them.
 * Static settings read in ejbCreate (application name, attribute names, ruleset prefix) are shared
 * by all instances and used by both the rules path and the SQL path.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignProduct;
import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioContainer;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ServiceLocator;
import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.action.ActionService;
import com.bea.campaign.action.ActionServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.rules.ActionDefResultObjectFilter;
import com.bea.campaign.rules.ClassificationResultObjectFilter;
import com.bea.campaign.tracking.events.CampaignUserActivityEvent;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.RulesExpressionException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.rules.manager.internal.ContextPoolFactory;
import com.bea.p13n.user.Classification;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.ScenarioServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 *  Implementation of the ScenarioService that handles processing of
 *  Scenarios: it evaluates the scenario rulesets for incoming events
 *  and runs the resulting Actions, and keeps track of the users'
 *  scenario end states.
 */
public class ScenarioServiceImpl implements SessionBean {

	/**
	 * Diagnostics go through this instance; most calls check debug.ON first so the message strings
	 * are built only when debugging is enabled.
	 */
	private static final Debug debug = Debug.getInstance(ScenarioServiceImpl.class);

	/**
	 * Shared by all instances; getRandomNumber draws from it once per executeScenarios call.
	 */
	protected static final Random random = new Random();
	/**
	 * Result filters handed to the rules engine: classifiersFilter when reading results of a
	 * classifiers ruleset, actionDefFilter when reading results of a scenario ruleset; static
	 * because every call can share them.
	 */
	protected static final ObjectFilter classifiersFilter = new ClassificationResultObjectFilter();
	protected static final ObjectFilter actionDefFilter = new ActionDefResultObjectFilter();

    /**
     * Set once in ejbCreate under the class lock and bound as APPLICATION_NAME in every end-state
     * SQL statement, so rows of different applications in the same table stay apart.
     */
    private static String applicationName = null;
    /**
     * Names of request and session attributes whose values become extra facts for scenario
     * rulesets; after ejbCreate they hold an empty array rather than null when nothing is
     * configured.
     */
    protected static String[] requestAttrNames = null;
    protected static String[] sessionAttrNames = null;

    /**
     * Prefix put in front of ruleset names that ScenarioManager does not hold, before they are
     * sent to the RulesManager; null means no prefix. Example: prefix "app/" turns "foo" into
     * "app/foo" and leaves "app/foo" unchanged.
     */
    protected static String rulesPrependStr = null;

    /**
     * Kept for getEJBObject (in locateService and executeActions) and getCallerPrincipal (in debug
     * output).
     */
    private SessionContext sessionContext = null;
    /**
     * Remote service stubs, filled on first use by getActionService and getEventService and then
     * reused for the life of this instance.
     */
    private ActionService actionService = null;
    private EventService eventService = null;

    /**
     * Handles the pooling of the rules
     */
    private ContextPoolFactory contextPoolFactory;

    /**
     * The license check runs each time the container instantiates the bean, before
     * setSessionContext and ejbCreate are called.
     */
    public ScenarioServiceImpl() {
        LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
    }

    /**
     * No per-instance resources need handling on activation, removal or passivation; the cached
     * stubs and the pool factory are left as they are.
     */
    public void ejbActivate() {
    }

    public void ejbRemove() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }

    /**
     * Static configuration is set under the class lock so concurrent bean creations do not race.
     * applicationName and the attribute name arrays are filled only while still null.
     * rulesPrependStr is re-read on each creation whenever a config bean exists.
     */
    public void ejbCreate() throws CreateException {
        synchronized (ScenarioServiceImpl.class) {
            if (applicationName == null)
                applicationName = ApplicationHelper.getNonVersionedAppName();
            // The config bean may be null; each use below checks for that.
            ScenarioServiceBean bean = WpsConfigHelper.getScenarioService();
            if (requestAttrNames == null || sessionAttrNames == null) {
                String[] names;
                // A missing bean or a missing name list yields an empty array, so executeScenarios
                // can loop over the arrays without its own defaults.
                names = (bean != null) ? bean.getRulesRequestAttrNames() : null;
                requestAttrNames = (names != null) ? names : new String[0];
                names =  (bean != null) ? bean.getRulesSessionAttrNames() : null;
                sessionAttrNames = (names != null) ? names : new String[0];
                if (debug.ON) {
                    debug.out("requestAttrNames=", requestAttrNames);
                    debug.out("sessionAttrNames=", sessionAttrNames);
                }
            }
            // An empty prefix counts as no prefix; when the bean is absent, the previous prefix
            // value is kept.
            if (bean != null) {
                String prefix = bean.getPrependRulesUrisWith();
                if (prefix != null && prefix.length() > 0)
                    rulesPrependStr = prefix;
                else
                    rulesPrependStr = null;
            }
            // Each instance gets its own pool factory over ScenarioManager.get(), created inside
            // the lock as well; getActions and getClassifications reserve contexts from it per
            // ruleset name.
            this.contextPoolFactory = new ContextPoolFactory(ScenarioManager.get(), 1);
        }
    }


    /**
     * Resolves a service by short name. "ScenarioService" returns this bean's own remote object;
     * any other name is looked up as java:comp/env/ejb/<name>Home and created through its create()
     * method, so "AdBucketService" uses java:comp/env/ejb/AdBucketServiceHome. When cl is given,
     * the service is returned only if cl is assignable from the home's remote interface. Lookup
     * failures, type mismatches and creation failures all yield null rather than an exception.
     */
    public Object locateService(String name, Class cl) {
        if ("ScenarioService".equals(name)) {
            ScenarioService service = (ScenarioService)sessionContext.getEJBObject();
            // The test accepts ScenarioService itself or any of its supertypes; a null cl accepts
            // anything.
            if (cl == null || cl.isAssignableFrom(ScenarioService.class)) {
                return service;
            } else {
                return null;
            }
        }

        EJBHome home = null;
        String srvName = "java:comp/env/ejb/" + name + "Home";
        try {
            home = (EJBHome)JndiHelper.lookupNarrow(srvName, EJBHome.class);
        } catch (Exception ex) {
            if (debug.ON)
                debug.out("ScenarioService: lookup of service '" + srvName + "' failed: " + ex.toString());
            return null;
        }

        // With no class to check, the create() result is returned unchecked.
        if (cl == null)
            return getService(home);

        try {
            // The home's metadata gives the remote interface class, so the type check happens
            // without creating the bean first.
            EJBMetaData md = home.getEJBMetaData();
            Class remoteCl = md.getRemoteInterfaceClass();
            if (cl.isAssignableFrom(remoteCl)) {
                return getService(home);
            } else if (debug.ON) {
                debug.out("Service '" + srvName + "' class mismatch (expecting a "
                + cl.getName() + ", got a home for " + remoteCl.getName() + ")");
            }
        } catch (Exception ex) {
            if (debug.ON)
                debug.out("error checking service '" + srvName + "' classes: ", ex);
        }

        return null;
    }

    /**
     * Calls create() on the concrete home class by reflection, because EJBHome declares no create
     * method. getDeclaredMethod only sees methods declared on that exact class. Any failure in
     * finding or invoking the method is logged and returns null.
     */
    protected Object getService(EJBHome home) {
        try {
            Method m = home.getClass().getDeclaredMethod("create");
            return m.invoke(home);
        } catch (Exception ex) {
            if (debug.ON)
                debug.out("create() failed on EJBHome '" + home + "': ", ex);
            return null;
        }
    }

    /**
     * Handles one event for several containers at once. An empty or null map counts as handled and
     * returns true. An event without a user id or a user profile returns false.
     * getActiveScenariosFromMap removes ended scenarios with a single end-state query and resolves
     * the rest to active Scenario objects. Each container's scenarios then run with one
     * classificationsMap shared across all containers, so a classifiers ruleset that several
     * containers use is evaluated only once for this event.
     */
    public boolean handleEvent(Map scenarioIdMap, Event evt)
    throws EJBException {
        // scenarioIdMap maps each ScenarioContainer to a Collection of scenario ids
        if (scenarioIdMap == null || scenarioIdMap.size() <= 0) {
            return true;
        }

        // Without a user id, no end state can be looked up, so handling stops with false.
        String userId = ScenarioHelper.getUserId(evt);
        if (userId == null) {
            return false;
        }

        if (debug.ON)
            debug.out("Getting activeScenarios callerPrinicipal='" + sessionContext.getCallerPrincipal() + "'");

        // A database error while reading end states surfaces as EJBException. An empty result
        // means no remaining id resolved to an active scenario.
        Map scenarioMap = getActiveScenariosFromMap(scenarioIdMap, userId);

        if (debug.ON)
            debug.out("Done getting activeScenarios callerPrinicipal='" + sessionContext.getCallerPrincipal() + "'");


        if (scenarioMap.size() <= 0) {
            if (debug.ON)
                debug.out("No current active scenarios");
            return true;
        }

        Map classificationsMap = null;
        try {
            // create objects needed to execute the scenario
            Request request = ScenarioHelper.getRequestFromEvent(evt);
            Session session = ScenarioHelper.getSessionFromEvent(evt);
            // A missing request is replaced by an empty one, and so is a missing session.
            if (request == null) {
                if (debug.ON) {
                    debug.out("Warning: No request found in event=", evt);
                }
                request = new Request();
            }
            if (session == null) {
                if (debug.ON) {
                    debug.out("Warning: No session found in event=", evt);
                }
                session = new Session();
            }
            // The session is attached to the request; postCampaignUserActivityEvent reads it back
            // through getP13NSession.
            request.setP13NSession(session);

            // Profile lookup errors are logged and turned into null, which ends handling with
            // false before any scenario runs.
            ProfileWrapper user = getUserFromRequest(request, userId);
            if (user == null) {
                if (debug.ON) {
                    debug.out("Warning: No user found in event=", evt);
                }
                return false;
            }

            Iterator entries = scenarioMap.entrySet().iterator();
            Map.Entry entry = null;
            // One map for all containers lets classification results be reused between containers
            // in the same event; an EJBException from any container ends the loop.
            classificationsMap = new HashMap();
            while (entries.hasNext()) {
                entry = (Map.Entry)entries.next();
                // execute scenarios
                executeScenarios((Collection)entry.getValue(), (ScenarioContainer)entry.getKey(), evt, user, request, session, classificationsMap);
            }
            return true;
        } finally {
            if (classificationsMap != null) {
                classificationsMap.clear();
                classificationsMap = null;
            }
            if (scenarioMap != null) {
                scenarioMap.clear();
                scenarioMap = null;
            }
        }
    }

    /**
     * Single-container variant. It filters ended scenarios with getUserEndStates, resolves the
     * remaining ids through ScenarioManager, and runs them with null as the classificationsMap, so
     * executeScenarios creates its own. It returns true when there is nothing to do or execution
     * completes, and false when no user id or profile is found.
     */
    public boolean handleEvent(ScenarioContainer container, Event evt, Collection scenarioIdList)
    throws EJBException {
        if (scenarioIdList == null || scenarioIdList.size() <= 0) {
            return true;
        }

        String userId = ScenarioHelper.getUserId(evt);
        if (userId == null) {
            return false;
        }

        // One query restricted to this container and these ids. Example: ids [a, b, c] with a
        // stored end state for b leave [a, c] to run.
        Collection endedIds = getUserEndStates(userId, container, scenarioIdList);
        if (endedIds != null && endedIds.size() > 0) {
            // copy before removing the ended scenario ids
            scenarioIdList = new LinkedList(scenarioIdList);
            scenarioIdList.removeAll(endedIds);
        }

        // An empty result ends handling with true, before any request or profile work is done.
        Collection scenarios = getActiveScenariosFromIds(scenarioIdList);
        if (scenarios.size() <= 0) {
            return true;
        }

        try {
            // create objects needed to execute the scenario
            Request request = ScenarioHelper.getRequestFromEvent(evt);
            Session session = ScenarioHelper.getSessionFromEvent(evt);
            if (request == null) {
                if (debug.ON) {
                    debug.out("Warning: No request found in event=", evt);
                }
                request = new Request();
            }
            if (session == null) {
                if (debug.ON) {
                    debug.out("Warning: No session found in event=", evt);
                }
                session = new Session();
            }
            request.setP13NSession(session);

            ProfileWrapper user = getUserFromRequest(request, userId);
            if (user == null) {
                if (debug.ON) {
                    debug.out("Warning: no user profile found anywhere in event=", evt);
                }
                return false;
            }

            // execute scenarios
            executeScenarios(scenarios, container, evt, user, request, session, null);

            return true;

        } finally {
            scenarios.clear();
            scenarios = null;
        }
    }

    /**
     * Both a missing profile and a remote failure are logged through CampaignLogger and reported
     * as null; both handleEvent variants treat null as no user and stop.
     */
    public ProfileWrapper getUserFromRequest(Request req, String userId) {
        try {
            return ScenarioHelper.getUserProfileWrapper(userId, req);
        } catch (ProfileNotFoundException ex) {
            CampaignLogger.userProfileError(ex.getMessage());
            return null;

        } catch (RemoteException ex) {
            CampaignLogger.userProfileError(ex.getMessage());
            return null;
        }
    }

    /**
     * nextInt(101) excludes 101, so the value lies in 0..100. executeScenarios draws it once and
     * passes the same number to every scenario's facts and every action of the event.
     */
    public Number getRandomNumber() {
        return new Integer(random.nextInt(101));
    }

    /**
     * Runs each scenario in scenarioList for one event. Scenarios that are null or inactive, lack
     * a scenario ruleset name, reject the event type, or require classifications the user lacks
     * are skipped. For the rest, the scenario ruleset is evaluated over the base facts plus the
     * scenario and the user's classifications. When it yields at least one Action or ActionDef, an
     * activity event is posted and the actions run. classificationsMap caches classifier results
     * by ruleset name and may be shared by the caller; a null map is replaced by a local one.
     */
    public void executeScenarios(Collection scenarioList, ScenarioContainer container, Event evt,
    ProfileWrapper user, Request request, Session session, Map classificationsMap)
    throws EJBException {
        // The event's timestamp, not the current clock, is the time rules and actions see, both as
        // a Timestamp and as an XML TimeInstant.
        Timestamp now = new Timestamp(evt.getTimeStamp());
        TimeInstant xmlNow = TimeInstant.createTimeInstant(now);
        Number random = getRandomNumber();

        if (classificationsMap == null)
            classificationsMap = new HashMap();

        // objects resused
        List actionList = null;
        // Facts for classifiers rulesets: user, request, session and the two time values, but not
        // the container, event, random number or scenario. The initial capacity is only a sizing
        // hint.
        List classifierObjects = new ArrayList(4);
        if (user != null) classifierObjects.add(user);
        if (request != null) classifierObjects.add(request);
        if (session != null) classifierObjects.add(session);
        classifierObjects.add(now);
        classifierObjects.add(xmlNow);

        // Facts shared by every scenario ruleset run in this call. Null values are left out, so
        // the engine only receives real objects.
        List baseScenarioObjects = new LinkedList();
        if (container != null)      baseScenarioObjects.add(container);
        if (user != null)           baseScenarioObjects.add(user);
        if (request != null)        baseScenarioObjects.add(request);
        if (session != null)        baseScenarioObjects.add(session);
        baseScenarioObjects.add(now);
        baseScenarioObjects.add(xmlNow);
        if (evt != null)            baseScenarioObjects.add(evt);
        baseScenarioObjects.add(random);

        // add request and session attributes if configured to do so
        Object val = null;
        // Configured attribute values are added as extra facts, and an absent (null) attribute is
        // skipped. request and session are dereferenced here, so they must be non-null whenever
        // the name arrays are non-empty; both handleEvent variants replace missing ones with empty
        // objects.
        if (requestAttrNames != null) {
            for (int i=0; i < requestAttrNames.length; i++) {
                val = request.getAttribute(requestAttrNames[i]);
                if (val != null) {
                    baseScenarioObjects.add(val);
                }
            }
        }
        if (sessionAttrNames != null) {
            for (int i=0; i < sessionAttrNames.length; i++) {
                val = session.getAttribute(sessionAttrNames[i]);
                if (val != null) {
                    baseScenarioObjects.add(val);
                }
            }
        }

        // Built on first use and refilled from baseScenarioObjects for each scenario, so facts
        // added for one scenario (the scenario itself and its classifications) do not carry over
        // to the next.
        Collection scenarioObjects = null;

        try {

            Iterator scenarios = scenarioList.iterator();
            Scenario scenario = null;
            ScenarioImpl scenarioImpl = null; // when possible
            Collection classifications = null;
            String rulesetName = null;
            Iterator actions = null;
            Object action = null;
            while (scenarios.hasNext()) {
                scenario = (Scenario)scenarios.next();
                if (scenario == null || !scenario.getActiveFlag()) {
                    if (debug.ON)
                        debug.out("scenario=" + scenario + " is not active..ignoring");
                    continue;
                }
                if (debug.ON)
                    debug.out("executing scenario " + scenario.getUniqueId() + " in container " + container.getUniqueId());
                rulesetName = scenario.getScenarioRulesetName();
                if (rulesetName == null) {
                    if (debug.ON) {
                        debug.out("scenario(" + scenario.getUniqueId() + ") does not have a " +
                        "scenario ruleset name" + "..ignorning");
                    }
                    continue;
                }

                // if eventType checking available, check it..
                if (scenario instanceof ScenarioImpl) {
                    scenarioImpl = (ScenarioImpl)scenario;
                    // Only ScenarioImpl instances carry an event-type check; other Scenario
                    // implementations accept any event type.
                    if (!scenarioImpl.isValidEventType(evt.getType())) {
                        if (debug.ON) {
                            debug.out("eventType(" + evt.getType() + ") is not valid for scenario("
                                + scenario.getUniqueId() + ")..ignoring");
                        }
                        continue;
                    }
                } else {
                    scenarioImpl = null;
                }

                // Scenarios of other types are always checked, while a ScenarioImpl is checked
                // only when checksClassifications() is true. hasClassifications fills
                // classificationsMap, so the later getClassifications call for the same scenario
                // usually finds the cached result.
                if (scenarioImpl == null || scenarioImpl.checksClassifications()) {
                    if (!hasClassifications(scenario, classificationsMap, classifierObjects)) {
                        if (debug.ON) {
                            debug.out("scenario(" + scenario.getUniqueId() +
                                      "): user does not have valid-classifications");
                        }
                        continue;
                    }
                }

                // execute!

                if (scenarioObjects == null) {
                    // The first qualifying scenario creates the list; later ones clear and refill
                    // it instead of allocating a new one.
                    scenarioObjects = new LinkedList(baseScenarioObjects);
                } else {
                    scenarioObjects.clear();
                    scenarioObjects.addAll(baseScenarioObjects);
                }
                // add scenario to objects by default
                scenarioObjects.add(scenario);

                if (scenarioImpl == null || scenarioImpl.checksClassifications()) {
                    //		Get user classifications if needed
                    if (debug.ON)
                        debug.out("scenario(" + scenario.getUniqueId() + "): getting classifications (probably cached)");
                    // The classifiers ruleset's results are added as facts so the scenario rules
                    // can test them. null means the scenario has no classifiers ruleset and
                    // nothing is added.
                    classifications = getClassifications(scenario, classifierObjects, classificationsMap);
                    if (classifications != null)
                        scenarioObjects.addAll(classifications);
                }

                //		Get actions based on scenario-ruleset-name

                if (debug.ON)
                    debug.out("scenario(" + scenario.getUniqueId() + "): getting actions");
                // A ruleset failure surfaces as EJBException, which ends the whole loop, so later
                // scenarios in the list do not run for this event.
                actions = getActions(rulesetName, scenarioObjects);

                // Reused like scenarioObjects. Only Action and ActionDef results are kept;
                // anything else the ruleset asserted is dropped here.
                if (actionList == null) {
                    actionList = new LinkedList();
                } else {
                    actionList.clear();
                }

                while (actions != null && actions.hasNext()) {
                    action = actions.next();
                    if (action instanceof ActionDef || action instanceof Action)
                        actionList.add(action);
                }

                // The activity event is posted once per scenario that produced actions, before
                // they run, and whether or not individual actions later fail.
                if (actionList.size() > 0) {
                    postCampaignUserActivityEvent(scenario, container, evt, request);

                    // 	Execute actions
                    executeActions(actionList, scenario, container, evt, user, request, session, now, random);
                }
            }

        } catch (EJBException ex) {
            throw ex;
        } finally {
            // Clears the reusable lists on every exit path, including the rethrown EJBException.
            if (classifierObjects != null) {
                classifierObjects.clear();
                classifierObjects = null;
            }
            if (baseScenarioObjects != null) {
                baseScenarioObjects.clear();
                baseScenarioObjects = null;
            }
            if (scenarioObjects != null) {
                scenarioObjects.clear();
                scenarioObjects = null;
            }
            if (actionList != null) {
                actionList.clear();
                actionList = null;
            }
        }
    }

    /**
     * Dispatches a CampaignUserActivityEvent built from the request's session, the request, and
     * the container and scenario ids. Any exception from obtaining the event service or
     * dispatching is logged and swallowed, so a tracking failure does not prevent the scenario's
     * actions from running.
     */
    protected void postCampaignUserActivityEvent(Scenario scenario, ScenarioContainer container,
    Event origEvt, Request req) {
        Event evt = new CampaignUserActivityEvent(req.getP13NSession(), req,
        container.getUniqueId(), scenario.getUniqueId());
        try {
            getEventService().dispatchEvent(evt);
            if (debug.ON)
                debug.out("Fired event " + evt);
        } catch (Exception ex) {
            if (debug.ON)
                debug.out("Failed to post CampaignUserActivityEvent: " + ex);
            CampaignLogger.postEventFailed("CampaignUserActivityEvent", ex);
        }
    }

    /**
     * Evaluates a scenario ruleset over the given facts and returns an iterator over the results
     * that actionDefFilter selects. A ruleset held by ScenarioManager runs in a pooled Context.
     * Any other name gets rulesPrependStr added and is sent to the RulesManager bean. Each
     * exception is logged, together with its cause when there is one, and rethrown as an
     * EJBException naming the ruleset.
     */
    protected Iterator getActions(String rulesetName, Collection objects)
    throws EJBException {

        try {


            if (ScenarioManager.get().hasRuleSet(rulesetName)) {
                if (debug.ON)
                    debug.out("executing embedded scenario-ruleset " + rulesetName);


                // The reserved context must go back through release() in the finally block, so it
                // returns to the pool even when adding facts or running the rules fails.
                Context context = contextPoolFactory.getContextPool("ScenarioServiceImpl", rulesetName).reserveContext();
                try {
                    context.addObject(objects.toArray());
				    context.run();
					return context.getObjects(actionDefFilter);
                } catch (RulesExpressionException ex) {
                    // For a rule expression error, the bad lines are shown against the ruleset's
                    // XML text. Any failure while doing so is ignored, so the original exception
                    // is the one rethrown.
                    try {
                        ex.showBadLines((String)ScenarioManager.get().getRuleSet(rulesetName, RuleSetRepository.FORMAT_XML));
                    } catch (Exception ignore) {
                    }
                    throw ex;

                } finally {
                    if (context != null) {
                        context.release();
                    }
                }
            }

            // The prefix is applied only on the RulesManager path and never twice. Example: with
            // prefix "p/", both "x" and "p/x" become "p/x".
            if (rulesPrependStr != null && !rulesetName.startsWith(rulesPrependStr))
                rulesetName = rulesPrependStr + rulesetName;
            if (debug.ON)
                debug.out("executing scenario-ruleset " + rulesetName);

            RulesManager mgr = getRulesManager();
            try {
				// A remote failure is wrapped here and then caught by the outer handler, which
				// logs it and wraps it again with the ruleset name in the message.
				return mgr.evaluateRuleSet(rulesetName, objects.toArray(), actionDefFilter);
			} catch (RemoteException ex) {
				throw new EJBException(ex);
			}
		} catch (Exception ex) {
            CampaignLogger.cannotExecuteRuleSet(rulesetName, ex);
            Throwable em = ex.getCause();
            if (em != null) {
                CampaignLogger.cannotExecuteEmbeddedRuleset(rulesetName, em);
            }

            //	always throw an exception if using scenario rulesets
            throw new EJBException("Error executing " + rulesetName + ": " + ex);
        }
    }

    /**
     * Runs the actions in list order. ActionDef entries are turned into Actions through the
     * ActionService. A definition that cannot be converted is logged and skipped, and so is an
     * entry of any other type. Each Action gets the same context (service locator, event, user,
     * request, session, container, scenario, timestamp, random). An ActionException from one
     * action is logged and the remaining actions still run.
     */
    protected void executeActions(Collection actionList, Scenario scenario,
    ScenarioContainer container, Event evt,
    ProfileWrapper user, Request request,
    Session session, Timestamp now, Number random) {

        Iterator actions = actionList.iterator();
        Object actionEntry = null;
        Action action = null;

        // This bean's own remote object is cast to ServiceLocator once before the loop and handed
        // to every action.
        ServiceLocator serviceLocator = (ServiceLocator)sessionContext.getEJBObject();
        while (actions.hasNext()) {
            actionEntry = actions.next();
            if (actionEntry instanceof Action) {
                action = (Action)actionEntry;
            } else if (actionEntry instanceof ActionDef) {
                //	Convert ActionDefs into Actions

                try {
                    // getActionService caches the stub in a field, so only the first conversion in
                    // this bean instance does the JNDI lookup and create().
                    ActionService s = getActionService();
                    action = s.createAction((ActionDef)actionEntry);
                } catch (Exception ex) {
                    CampaignLogger.noActionDef(((ActionDef)actionEntry).getActionType(), ex.getMessage());
                    continue;
                }
            } else {
                // Ignore unrecognized objects
                CampaignLogger.invalidActionDef(actionEntry.getClass().getName());
                continue;
            }

            // All setters run before run(), so an Action that came straight from the ruleset gets
            // this event's context just like one built from an ActionDef.
            action.setServiceLocator(serviceLocator);
            action.setEvent(evt);
            action.setUser(user);
            action.setRequest(request);
            action.setSession(session);
            action.setScenarioContainer(container);
            action.setScenario(scenario);
            action.setTimestamp(now);
            action.setRandom(random);
            if (debug.ON)
                debug.out("ScenarioService: executing action=" + action);
            try {
                action.run();
            } catch (ActionException ex) {
                CampaignLogger.cannotExecuteAction(ex.toString(), ex);
            }
        }
    }

    /**
     * Decides whether the user qualifies for a scenario. A scenario with no valid classification
     * names, or with no classifiers ruleset, qualifies at once. Otherwise the classifiers ruleset
     * result is taken from classificationsMap, or evaluated and cached, and then matched against
     * the valid names with the scenario's AND/OR logic.
     */
    public boolean hasClassifications(Scenario scenario, Map classificationsMap,
    Collection classifierObjects) throws EJBException {
        if (scenario.getValidClassificationNames().size() <= 0) {
            if (debug.ON)
                debug.out("scenario(" + scenario.getUniqueId() + "): has no valid-classifications..returning true");
            return true;
        }
        String classifiersRulesetName = scenario.getClassifiersRulesetName();
        if (classifiersRulesetName == null) {
            if (debug.ON)
                debug.out("scenario(" + scenario.getUniqueId() + "): has no classifiers-ruleset..returning true");
            return true;
        }
        // Going through the map caches the result under the ruleset name, so other scenarios that
        // share this classifiers ruleset reuse it within the same call.
        Collection classifications = getClassifications(classifiersRulesetName, classifierObjects, classificationsMap);
        return hasClassifications(scenario, classifications);
    }

    /**
     * Returns null when the scenario has no classifiers ruleset; executeScenarios then adds no
     * classifications.
     */
    public Collection getClassifications(Scenario scenario, Collection classifierObjects, Map classificationsMap)
    throws EJBException {
        String name = scenario.getClassifiersRulesetName();
        if (name == null)
            return null;
        return getClassifications(name, classifierObjects, classificationsMap);
    }

    /**
     * Memoizes classifier results per ruleset name in classificationsMap, which must not be null.
     * Only non-null results are stored. The evaluating overload returns a list or throws, so an
     * empty list is cached too and the ruleset is not rerun for the same map.
     */
    public Collection getClassifications(String classifiersRulesetName, Collection classifierObjects, Map classificationsMap)
    throws EJBException {
        Collection classifications = (Collection)classificationsMap.get(classifiersRulesetName);
        if (classifications == null) {
            classifications = getClassifications(classifiersRulesetName, classifierObjects);
            if (classifications != null) {
                classificationsMap.put(classifiersRulesetName, classifications);
            }
        }
        return classifications;
    }

    /**
     * Evaluates a classifiers ruleset and copies the classifiersFilter results into a new list. It
     * uses the same choice between embedded and RulesManager evaluation, and the same name
     * prefixing, as getActions. Unlike getActions, it logs nothing: each exception becomes an
     * EJBException that keeps the original as its cause.
     */
    public Collection getClassifications(String rulesetName, Collection objects)
    throws EJBException {
        try {
            if (ScenarioManager.get().hasRuleSet(rulesetName)) {
                if (debug.ON) {
                    debug.out("executing embedded classifiers-ruleset " + rulesetName);
                }
                Context context = contextPoolFactory.getContextPool("ScenarioServiceImpl", rulesetName).reserveContext();
                try {
				    context.addObject(objects.toArray());
				    context.run();

					// Results are copied into a list before the finally block releases the
					// context, so the caller keeps them after the pooled context is handed out
					// again.
					Iterator it = context.getObjects(classifiersFilter);
					Collection list = new LinkedList();
					while (it.hasNext()) {
						list.add(it.next());
					}
					return list;
                } catch (RulesExpressionException ex) {
                    try {
                        ex.showBadLines((String)ScenarioManager.get().getRuleSet(rulesetName, RuleSetRepository.FORMAT_XML));
                    } catch (Exception ignore) {
                    }
                    throw ex;
				} finally {
					if (context != null) {
						context.release();
					}
				}
            }
            // Same prefix rule as in getActions: it is added only when the name does not already
            // start with it.
            if (rulesPrependStr != null && !rulesetName.startsWith(rulesPrependStr)) {
                rulesetName = rulesPrependStr + rulesetName;
            }
            if (debug.ON)
                debug.out("executing classifiers-ruleset " + rulesetName);
            RulesManager mgr = getRulesManager();
			try {
				Iterator i = mgr.evaluateRuleSet(rulesetName, objects.toArray(), classifiersFilter);
				Collection list = new LinkedList();
                while (i.hasNext()) {
					list.add(i.next());
                }
				return list;
			} catch (RemoteException ex) {
				throw new EJBException(ex);
			}
		} catch (Exception ex) {
            throw new EJBException("Error executing " + rulesetName, ex);
        }
    }

    /**
     * Matches the scenario's valid classification names against the user's classifications. With
     * AND logic, the first missing name returns false. With OR logic, the first present name
     * returns true. Example: valid names [gold, silver] and user classifications [silver]: AND
     * stops at gold with false, while OR passes gold and returns true at silver. An empty name
     * list gives true for AND and false for OR.
     */
    public boolean hasClassifications(Scenario scenario, Collection classificationList) {
        // logic value 0 means AND, anything else OR
        boolean and = (scenario.getValidClassificationsLogic() == 0);
        if (debug.ON) {
            debug.out("scenario(" + scenario.getUniqueId() + "): checking valid-classifications (" +
                      (and?"AND":"OR") + ")");
        }
        Iterator validNames = scenario.getValidClassificationNames().iterator();
        String validName = null;
        while (validNames.hasNext()) {
            validName = (String)validNames.next();
            if (!containsClassification(classificationList, validName)) {
                if (debug.ON)
                    debug.out("scenario(" + scenario.getUniqueId() +
                        "): user doesn't have classification '" + validName + "'");
                if (and) {
                    if (debug.ON)
                        debug.out("scenario(" + scenario.getUniqueId() +
                                  "): AND logic requires all classifications");
                    return false;
                }
            } else {
                if (debug.ON)
                    debug.out("scenario(" + scenario.getUniqueId() +
                      "): user does have classification '" + validName + "'");
                if (!and) { // OR logic so we're finished
                    if (debug.ON)
                        debug.out("scenario(" + scenario.getUniqueId() +
                                "): OR logic requires only one classification");
                    return true;
                }
            }
        }
        // Reached only when no early return fired: for AND, no name was missing; for OR, none was
        // found.
        return and;
    }

    /**
     * A result matches when it is a Classification whose getName() equals the name, or a String
     * equal to the name; other result types never match. The comparison is case-sensitive, and the
     * list must not be null.
     */
    public boolean containsClassification(Collection classificationList, String classificationName) {

        Iterator classifications = classificationList.iterator();
        Object classification = null;
        while (classifications.hasNext()) {
            classification = classifications.next();
            if (classification instanceof Classification) {
                if (classificationName.equals(((Classification)classification).getName()))
                    return true;
            } else if (classification instanceof String) {
                if (classificationName.equals(classification))
                    return true;
            }
        }
        return false;
    }

    private Collection getActiveScenariosFromIds(Collection scenarioIdList) throws EJBException {
        return ScenarioManager.get().getActiveScenarios(scenarioIdList);
    }

    /**
     * Turns a container-to-ids map into a container-to-active-Scenario map for one user, in three
     * steps. One query fetches the user's end states for all containers. The ended ids are removed
     * from copies of each container's id list. The union of the remaining ids is resolved through
     * ScenarioManager in a single call. Containers with no resolved scenario are left out of the
     * result. Entries whose key or value has the wrong type are skipped. The caller's map and
     * lists are not modified.
     */
    private Map getActiveScenariosFromMap(Map scenarioIdMap, String userId)
    throws EJBException {

        Connection con = null;

        //  Scenario objects
        Map scenarioMap = null;

        //  scenario ids of all containers as a set
        Collection idSet = new HashSet();

        Map.Entry entry = null;
        Iterator entries = null;
        Collection endedIds = null;

        Map map = new HashMap();
        ScenarioContainer container = null;
        Collection idList = null;

        Map endStateMap = null;
        // The connection is closed in finally before any scenario lookup, so it is held only for
        // the end-state query.
        try {
            con = getConnection();
            endStateMap = getUserEndStateMap(con, userId, scenarioIdMap.keySet());

        } catch (SQLException ex) {
            throw new EJBException("Database error getting active scenarios: " + ex.getMessage());
        } finally {
            ScenarioHelper.close(con);
            con = null;
        }

        // create activeScenarios map

        entry = null;
        entries = scenarioIdMap.entrySet().iterator();
        while (entries.hasNext()) {
            entry = (Map.Entry)entries.next();
            try {
                container = (ScenarioContainer)entry.getKey();
                idList = new LinkedList((Collection)entry.getValue());

                // End states are keyed by ContainerInfo (id and type), so a key built from the
                // ScenarioContainer equals the key built from a query row. Example: container "c1"
                // of type "T" finds the ids stored under ("c1", "T").
                endedIds = (Collection)endStateMap.get(new ContainerInfo(container));

                if (endedIds != null) {
                    idList.removeAll(endedIds);
                }
                map.put(container, idList);

            } catch (ClassCastException ex) {
                // A key that is not a ScenarioContainer, or a value that is not a Collection,
                // skips that entry.
                continue;
            }
            idSet.addAll(idList);
        }

        // When every id has ended, or no ids were given, ScenarioManager is not called at all.
        if (idSet.size() <= 0) {
            return new HashMap();
        }
        // scenarioMap is keyed by id string, hence the toString() on each id below. The filtered
        // map then takes the place of scenarioIdMap, and a new map collects the result.
        scenarioMap = ScenarioManager.get().getActiveScenarioMap(idSet);
        scenarioIdMap = map;
        map = new HashMap();

        Scenario scenario = null;
        Collection scenarios = null;
        Iterator ids = null;
        entry = null;
        entries = scenarioIdMap.entrySet().iterator();
        while (entries.hasNext()) {
            entry = (Map.Entry)entries.next();
            try {
                container = (ScenarioContainer)entry.getKey();
                ids = ((Collection)entry.getValue()).iterator();
            } catch (ClassCastException ex) {
                continue;
            }
            while (ids.hasNext()) {
                // Ids that do not resolve to a scenario are dropped. A container's list is created
                // on its first match, so containers without any match never appear in the result.
                scenario = (Scenario)scenarioMap.get(ids.next().toString());
                if (scenario == null)
                    continue;
                scenarios = (Collection)map.get(container);
                if (scenarios == null) {
                    scenarios = new LinkedList();
                    map.put(container, scenarios);
                }
                scenarios.add(scenario);
            }
        }
        return map;
    }

    public Collection getDeployedScenarios() {
        return ScenarioManager.get().getScenarios();
    }

    public Collection getActiveScenarios() {
        return ScenarioManager.get().getActiveScenarios();
    }

    public Scenario getScenario(String id) {
        return ScenarioManager.get().getScenario(id);
    }

    /**
     * Looks up the RulesManager home and creates a new bean on each call, unlike the cached action
     * and event services. EJBExceptions pass through unchanged, and other failures are wrapped.
     */
    public RulesManager getRulesManager() throws EJBException {
        try {
            RulesManagerHome home = (RulesManagerHome)JndiHelper.lookupNarrow(
                       "java:comp/env/ejb/RulesManagerHome", RulesManagerHome.class);
            return home.create();
        } catch (EJBException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * Uses its own connection from getConnection, closes it in finally, and turns SQL errors into
     * EJBException.
     */
    public Collection getUserEndStates(String userId, ScenarioContainer container,
    Collection scenarioIds) throws EJBException {

        Connection con = getConnection();
        try {
            return getUserEndStates(con, userId, container, scenarioIds);
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } finally {
            ScenarioHelper.close(con);
        }
    }

    /**
     * Returns the scenario ids that have an end-state row for this user and container. When
     * scenarioIds is non-empty, the result is limited to those ids; a null or empty collection
     * returns every ended id of the container. The IN list gets one placeholder per id, so three
     * ids give "IN (?, ?, ?)" bound at parameters 5, 6 and 7. The ids must be Strings. The caller
     * owns the connection; the statement and result set are closed here.
     */
    public Collection getUserEndStates(Connection con, String userId, ScenarioContainer container,
    Collection scenarioIds) throws SQLException {
        // get all entries for scenarioIds

        StringBuffer sql = new StringBuffer("SELECT SCENARIO_XML_REF FROM SCENARIO_END_STATE" +
        " WHERE APPLICATION_NAME = ? AND USER_NAME = ? AND CONTAINER_REF = ? AND CONTAINER_TYPE = ?");

        // idsSize also drives the binding loop below, so placeholder count and bound values stay
        // equal.
        int idsSize = (scenarioIds != null?scenarioIds.size():0);
        if (idsSize > 0) {
            sql.append(" AND SCENARIO_XML_REF IN (");
            for (int i=0; i < idsSize; i++) {
                if (i != 0) {
                    sql.append(", ");
                }
                sql.append("?");
            }
            sql.append(')');
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if (debug.ON)
                debug.out("executing sql=" + sql.toString());

            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, applicationName);
            if (debug.ON)
                debug.out("    1. '" + applicationName + "'");

            stmt.setString(2, userId);
            if (debug.ON)
                debug.out("    2. '" + userId + "'");

            stmt.setString(3, container.getUniqueId());
            if (debug.ON)
                debug.out("    3. '" + container.getUniqueId() + "'");

            stmt.setString(4, container.getContainerType());
            if (debug.ON)
                debug.out("    4. '" + container.getContainerType() + "'");

            if (idsSize > 0) {

                Iterator ids = scenarioIds.iterator();
                // The first four parameters are fixed, so ids start at index 5.
                int i = 5;
                String id;
                while (ids.hasNext()) {
                    id = (String)ids.next();
                    stmt.setString(i, id);
                    if (debug.ON)
                        debug.out("    " + i + ". '" + id + "'");
                    i++;
                }
            }

            rs = stmt.executeQuery();

            Collection c = new LinkedList();
            while (rs.next()) {
                c.add(rs.getString(1));
            }
            if (debug.ON)
                debug.out("returning ids=", c);
            return c;
        } finally {
            ScenarioHelper.close(rs);
            ScenarioHelper.close(stmt);
        }
    }


    /**
     * Fetches all end-state rows of a user for the given containers in one query and groups the
     * scenario ids by (container id, container type). Each container adds a "(CONTAINER_REF = ?
     * AND CONTAINER_TYPE = ?)" clause, joined by OR. Two containers give "AND ((...) OR (...))"
     * with parameters 3 to 6. With an empty container list, no container filter is added and every
     * end state of the user in this application is returned.
     */
    private Map getUserEndStateMap(Connection con, String userId, Collection containerList) throws SQLException  {
        StringBuffer sql = new StringBuffer("SELECT SCENARIO_XML_REF, CONTAINER_REF, " +
        "CONTAINER_TYPE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND USER_NAME = ?");
        if (containerList.size() > 0)
            sql.append(" AND (");
        Iterator containers = containerList.iterator();
        ScenarioContainer container = null;
        int i = 0;
        // This pass only builds the SQL text. The values are bound in a second pass over the same
        // collection, which must visit the containers in the same order.
        while (containers.hasNext()) {
            container = (ScenarioContainer)containers.next();
            if (i > 0)
                sql.append(" OR ");
            sql.append("(CONTAINER_REF = ? AND CONTAINER_TYPE = ?)");
            i++;
        }
        if (containerList.size() > 0)
            sql.append(")");

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            if (debug.ON)
                debug.out("executing sql=" + sql.toString());
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, applicationName);
            if (debug.ON)
                debug.out("    1. '" + applicationName + "'");
            stmt.setString(2, userId);
            if (debug.ON)
                debug.out("    2. '" + userId + "'");


            containers = containerList.iterator();
            i = 3;
            while (containers.hasNext()) {
                container = (ScenarioContainer)containers.next();

                if (debug.ON)
                    debug.out("   " + i + ". '" + container.getUniqueId() + "'");
                // i++ binds the id and moves on to the type's index, so the k-th container uses
                // parameters 2k+1 and 2k+2; for example, the first uses 3 and 4.
                stmt.setString(i++, container.getUniqueId());

                if (debug.ON)
                    debug.out("   " + i + ". '" + container.getContainerType() + "'");

                stmt.setString(i++, container.getContainerType());
            }

            rs = stmt.executeQuery();

            Map map = new HashMap();
            String scenarioId = null;
            ContainerInfo info = null;
            Collection ids = null;

            while (rs.next()) {
                scenarioId = rs.getString(1);
                // Rows become ContainerInfo keys so getActiveScenariosFromMap can look them up
                // with a key built from a ScenarioContainer.
                info = new ContainerInfo(rs.getString(2), rs.getString(3));

                ids = (Collection)map.get(info);
                if (ids == null) {
                    ids = new LinkedList();
                    map.put(info, ids);
                }
                ids.add(scenarioId);
            }
            if (debug.ON)
                debug.out("returning map=", map);

            return map;
        } finally {
            ScenarioHelper.close(rs);
            ScenarioHelper.close(stmt);
        }
    }
    /**
     * Value key for a container, used in HashMaps across separately built instances. Two keys are
     * equal when both id and type are equal. Both fields must be non-null, because equals and
     * hashCode call methods on them.
     */
    private static class ContainerInfo {
        public String containerId;
        public String type;

        public ContainerInfo(String containerId, String type) {
            this.containerId = containerId;
            this.type = type;
        }
        public ContainerInfo(ScenarioContainer container) {
            this(container.getUniqueId(), container.getContainerType());
        }
        public boolean equals(Object o) {
            if (o == null)
                return false;
            if (o instanceof ContainerInfo) {
                ContainerInfo info = (ContainerInfo)o;
                return containerId.equals(info.containerId) && type.equals(info.type);
            }
            return false;
        }
        /**
         * Summing the two string hashes keeps hashCode consistent with equals: equal id and type
         * always give equal sums.
         */
        public int hashCode() {
            return containerId.hashCode() + type.hashCode();
        }
    }
    /**
     * Records that a user has ended a scenario in a container, using its own connection; SQL
     * errors become EJBException.
     */
    public void setUserEndState(String userId, ScenarioContainer container, String scenarioId)
    throws EJBException {
        // add entry for scenarioId for this user and container
        Connection con = getConnection();
        try {
            setUserEndState(con, userId, container, scenarioId);
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } finally {
            ScenarioHelper.close(con);
        }
    }

    /**
     * Inserts the end-state row only when a lookup for this exact scenario id finds none, so
     * repeated calls leave one row. The check and the insert are two separate statements on the
     * caller's connection.
     */
    public void setUserEndState(Connection con, String userId, ScenarioContainer container, String scenarioId)
    throws SQLException  {
        // only add the entry if it doesn't already exist
        Collection c = new LinkedList();
        c.add(scenarioId);
        if (debug.ON)
            debug.out("Checking if already have end state");
        // Reuses the filtered query with a one-element list, which produces "... AND
        // SCENARIO_XML_REF IN (?)".
        c = getUserEndStates(con, userId, container, c);
        if (c.size() > 0) {
            // already set there..
            return;
        }

        String sql = "INSERT INTO SCENARIO_END_STATE (APPLICATION_NAME, USER_NAME, CONTAINER_REF, CONTAINER_TYPE, SCENARIO_XML_REF) VALUES (?, ?, ?, ?, ?)";

        PreparedStatement stmt = null;

        try {
            if (debug.ON) {
                debug.out("ScenarioService: executing sql=INSERT INTO " +
                          "SCENARIO_END_STATE (APPLICATION_NAME, USER_NAME, " +
                          "CONTAINER_REF, CONTAINER_TYPE, SCENARIO_XML_REF) " +
                          "VALUES (?, ?, ?, ?, ?)");
            }
            stmt = con.prepareStatement("INSERT INTO SCENARIO_END_STATE " +
                    "(APPLICATION_NAME, USER_NAME, CONTAINER_REF, CONTAINER_TYPE, SCENARIO_XML_REF) " +
                    "VALUES (?, ?, ?, ?, ?)");
            stmt.setString(1, applicationName);
            if (debug.ON)
                debug.out("    1. '" + applicationName + "'");
            stmt.setString(2, userId);
            if (debug.ON)
                debug.out("    2. '" + userId + "'");
            stmt.setString(3, container.getUniqueId());
            if (debug.ON)
                debug.out("    3. '" + container.getUniqueId() + "'");
            stmt.setString(4, container.getContainerType());
            if (debug.ON)
                debug.out("    4. '" + container.getContainerType() + "'");
            stmt.setString(5, scenarioId);
            if (debug.ON)
                debug.out("    5. '" + scenarioId + "'");
            stmt.executeUpdate();

        } finally {
            ScenarioHelper.close(stmt);
        }
    }

    /**
     * Removes the end states of all users for one container, matched by id and type, in this
     * application. Afterwards, handleEvent no longer filters out any of that container's scenarios
     * for anyone.
     */
    public void clearEndStates(ScenarioContainer container) throws EJBException {
        // delete entries for this container

        Connection con = getConnection();
        try {
            clearEndStates(con, container);
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } finally {
            ScenarioHelper.close(con);
        }

    }

    public void clearEndStates(Connection con, ScenarioContainer container)
    throws SQLException {
        String sql = "DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ? AND CONTAINER_TYPE = ?";
        PreparedStatement stmt = null;

        try {
            stmt = con.prepareStatement("DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ? AND CONTAINER_TYPE = ?");
            if (debug.ON)
                debug.out("executing sql=DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ? AND CONTAINER_TYPE = ?");
            stmt.setString(1, applicationName);
            if (debug.ON)
                debug.out("    1. '" + applicationName + "'");
            stmt.setString(2, container.getUniqueId());
            if (debug.ON)
                debug.out("    2. '" + container.getUniqueId() + "'");
            stmt.setString(3, container.getContainerType());
            if (debug.ON)
                debug.out("    3. '" + container.getContainerType() + "'");
            stmt.executeUpdate();

        } finally {
            ScenarioHelper.close(stmt);
        }
    }

    /**
     * Removes the end states for one scenario id across all users and containers of this
     * application.
     */
    public void clearEndStates(String scenarioId) throws EJBException {
        // delete all entries with this value as scenarioId
        Connection con = getConnection();
        try {
            clearEndStates(con, scenarioId);
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } finally {
            ScenarioHelper.close(con);
        }

    }

    public void clearEndStates(Connection con, String scenarioId)
    throws SQLException {
        String sql = "DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND SCENARIO_XML_REF = ?";
        PreparedStatement stmt = null;

        try {
            stmt = con.prepareStatement("DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND SCENARIO_XML_REF = ?");
            if (debug.ON)
                debug.out("executing sql=DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND SCENARIO_XML_REF = ?");

            stmt.setString(1, applicationName);
            if (debug.ON)
                debug.out("    1. '" + applicationName + "'");
            stmt.setString(2, scenarioId);
            if (debug.ON)
                debug.out("    2. '" + scenarioId + "'");
            stmt.executeUpdate();

        } finally {
            ScenarioHelper.close(stmt);
        }
    }


    /**
     * Moves one user's end states to another user name, using its own connection and turning SQL
     * errors into EJBException.
     */
    public void switchUserEndStates(String srcUserId, String destUserId) throws EJBException {

        Connection con = getConnection();
        try {
            switchUserEndStates(con, srcUserId, destUserId);
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } finally {
            ScenarioHelper.close(con);
        }
    }

    /**
     * Moves the source user's end states to the destination user in two steps. The UPDATE renames
     * only those rows that the destination does not already have for the same scenario, container
     * and application, so no duplicate rows arise. The DELETE then removes the source's leftover
     * rows, which are exactly the ones the destination already had. Example: source has A and B,
     * destination has B; A is renamed, the source's B is deleted, and the destination ends with A
     * and B.
     */
    public void switchUserEndStates(Connection con, String srcUserId, String destUserId)
    throws SQLException {
        String updateSql = "UPDATE SCENARIO_END_STATE SET USER_NAME = ? WHERE " +
        "APPLICATION_NAME = ? AND USER_NAME = ? AND NOT EXISTS (SELECT 1 FROM " +
        "SCENARIO_END_STATE S2 WHERE S2.SCENARIO_XML_REF = SCENARIO_END_STATE.SCENARIO_XML_REF " +
        "AND S2.CONTAINER_REF = SCENARIO_END_STATE.CONTAINER_REF " +
        "AND S2.CONTAINER_TYPE = SCENARIO_END_STATE.CONTAINER_TYPE " +
        "AND S2.APPLICATION_NAME = SCENARIO_END_STATE.APPLICATION_NAME " +
        "AND S2.USER_NAME = ?)";

        String deleteSql = "DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND USER_NAME = ?";

        PreparedStatement stmt = null;
        try {
            stmt = con.prepareStatement("UPDATE SCENARIO_END_STATE SET USER_NAME = ? WHERE " +
            "APPLICATION_NAME = ? AND USER_NAME = ? AND NOT EXISTS (SELECT 1 FROM " +
            "SCENARIO_END_STATE S2 WHERE S2.SCENARIO_XML_REF = SCENARIO_END_STATE.SCENARIO_XML_REF " +
            "AND S2.CONTAINER_REF = SCENARIO_END_STATE.CONTAINER_REF " +
            "AND S2.CONTAINER_TYPE = SCENARIO_END_STATE.CONTAINER_TYPE " +
            "AND S2.APPLICATION_NAME = SCENARIO_END_STATE.APPLICATION_NAME " +
            "AND S2.USER_NAME = ?)");

            if (debug.ON) {
                debug.out("executing sql=UPDATE SCENARIO_END_STATE SET USER_NAME = ? WHERE " +
                "APPLICATION_NAME = ? AND USER_NAME = ? AND NOT EXISTS (SELECT 1 FROM " +
                "SCENARIO_END_STATE S2 WHERE S2.SCENARIO_XML_REF = SCENARIO_END_STATE.SCENARIO_XML_REF " +
                "AND S2.CONTAINER_REF = SCENARIO_END_STATE.CONTAINER_REF " +
                "AND S2.CONTAINER_TYPE = SCENARIO_END_STATE.CONTAINER_TYPE " +
                "AND S2.APPLICATION_NAME = SCENARIO_END_STATE.APPLICATION_NAME " +
                "AND S2.USER_NAME = ?)");
            }
            // execute the first statement
            stmt.setString(1, destUserId);
            if (debug.ON)
                debug.out("    1. '" + destUserId + "'");
            stmt.setString(2, applicationName);
            if (debug.ON)
                debug.out("    2. '" + applicationName + "'");
            stmt.setString(3, srcUserId);
            if (debug.ON)
                debug.out("    3. '" + srcUserId + "'");
            stmt.setString(4, destUserId);
            if (debug.ON)
                debug.out("    4. '" + destUserId + "'");
            stmt.executeUpdate();

            // The UPDATE statement is closed before the DELETE is prepared, and stmt is reset so
            // the finally block does not close the UPDATE statement a second time.
            ScenarioHelper.close(stmt);
            stmt = null;
            // now execute the second statement
            stmt = con.prepareStatement("DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND USER_NAME = ?");
            if (debug.ON)
                debug.out("executing sql=DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND USER_NAME = ?");

            stmt.setString(1, applicationName);
            if (debug.ON)
                debug.out("    1. '" + applicationName + "'");
            stmt.setString(2, srcUserId);
            debug.out("    2. '" + srcUserId + "'");
            stmt.executeUpdate();

        } finally {
            ScenarioHelper.close(stmt);
        }
    }

    /**
     * Transfers the end states recorded under trackingId to userId. Then, when an AdBucketService
     * can be located, it moves the ad data between the same two ids. An ad service that cannot be
     * located is skipped silently, while a ContentException from it becomes an EJBException.
     */
    public void handleTrackedUserRegistration(String trackingId, String userId)
    throws RemoteException, EJBException {

        // Move the end states from trackingId to userId
        switchUserEndStates(trackingId, userId);

        // Now move ad info over as well..
        AdBucketService abs = (AdBucketService)locateService("AdBucketService",
                                                             AdBucketService.class);
        if (debug.ON)
            debug.out("AdBucketService=", abs);
        if (abs != null) {
            try {
                abs.userSwitchAds(trackingId, userId, null, null, null);
            } catch (ContentException ex) {
                throw new EJBException(ex);
            }
        }
    }

	/**
	 * Creates the ActionService stub on first use and caches it in this instance. A failed lookup
	 * or a wrong object type becomes CreateException, and create() itself may throw
	 * RemoteException or CreateException.
	 */
	protected ActionService getActionService()
	throws CreateException, RemoteException {
		if (actionService != null) {
			return actionService;
		}
        try {
            ActionServiceHome home = (ActionServiceHome) JndiHelper.lookupNarrow(
                "java:comp/env/ejb/ActionServiceHome",
                ActionServiceHome.class);
    		actionService = home.create();
		} catch (NamingException ex) {
			throw new CreateException("Unable to find ActionServiceHome: " + ex.toString());
        } catch (ClassCastException ex) {
			throw new CreateException("Invalid object at java:comp/env/ejb/ActionServiceHome");
        }
		return actionService;
	}

	/**
	 * Same lazy caching as getActionService, for the EventService used by
	 * postCampaignUserActivityEvent.
	 */
	protected EventService getEventService()
	throws CreateException, RemoteException {
		if (eventService != null) {
			return eventService;
		}
        try {
            EventServiceHome home = (EventServiceHome) JndiHelper.lookupNarrow(
                "java:comp/env/ejb/EventServiceHome",
                EventServiceHome.class);
    		eventService = home.create();
		} catch (NamingException ex) {
			throw new CreateException("Unable to find EventServiceHome: " + ex.toString());
        } catch (ClassCastException ex) {
			throw new CreateException("Invalid object at java:comp/env/ejb/EventServiceHome");
        }
		return eventService;
	}

    /**
     * Returns a new connection from the portalFrameworkPool data source on each call; callers own
     * it and close it through ScenarioHelper.close. Each kind of failure becomes an EJBException
     * with its own message. NameNotFoundException is caught before NamingException because it is a
     * subclass.
     */
    public Connection getConnection() throws EJBException {
        try {
            DataSource src = JndiHelper.lookupDataSource(
            "portalFrameworkPool");
            return src.getConnection();
        } catch (SQLException ex) {
            throw new EJBException("Failed to get a connection from DataSource", ex);
        } catch (NameNotFoundException ex) {
            throw new EJBException("Bad EJB Configuration (missing portalFrameworkPool" +
            " environment setting");
        } catch (NamingException ex) {
            throw new EJBException("Failed to get DataSource portalFrameworkPool: " + ex.toString());
        } catch (ClassCastException ex) {
            throw new EJBException("Bad EJB Configuration (not a DataSource at portalFrameworkPool)");
        }
    }
}
