/*
 * Keeps an in-memory registry of scenarios keyed by URI, which of them are active, and the
 * rulesets they name, and also acts as the RuleSetRepository that holds ruleset XML and parsed
 * RuleSet objects. When a ruleset's XML is set, it is parsed, stored and run through the
 * ScenarioAnalyzer, and the resulting AnalyzeInfo is pushed onto each scenario that names that
 * ruleset, so classification checks and valid event types follow the ruleset. Adding, updating or
 * removing a scenario keeps the scenario maps and the ruleset-to-scenarios index in step, and
 * drops the rulesets the old scenario referenced. All maps are shared state guarded by the single
 * static LOCK, and one instance is created lazily by get() or installed by init().
 */
package com.bea.campaign.internal;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.internal.ScenarioAnalyzer.AnalyzeInfo;
import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.expression.internal.parser.ParserCreationException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.internal.TimedExpirationPolicy;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.ScenarioServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Maintains the set of scenarios and their corresponding rulesets.
 * 
 * 
 */
public class ScenarioManager implements RuleSetRepository
{

    /*----------------------------------------------------------
      PROTECTED MEMBERS
    ----------------------------------------------------------*/
    protected static final Object LOCK = new Object();

    /*----------------------------------------------------------
      PRIVATE MEMBERS
    ----------------------------------------------------------*/
    private static final Debug      debug    = Debug.getInstance( ScenarioManager.class );
    /**
     * Volatile so that the unsynchronized null check in get() sees a fully constructed manager
     * once another thread has published it.
     */
    private static volatile ScenarioManager  instance = null;

    /**
     * Every known scenario by URI, active or not.
     */
    private Map<String, Scenario>               scenarios;
    /**
     * Index from a scenario ruleset name to the scenarios naming it, used to re-apply analysis
     * when that ruleset changes or is removed.
     */
    private Map<String, Collection<Scenario>>   rulesetScenarios;
    /**
     * Latest analysis result per ruleset name; a missing entry makes applyAnalyzation reset a
     * scenario's checks.
     */
    private Map<String, AnalyzeInfo>            rulesetInfo;
    /**
     * Subset of scenarios whose active flag was set when they were added or updated, under the
     * same URI keys as scenarios.
     */
    private Map<String, Scenario>               activeScenarios;

    /**
     * Raw XML by ruleset URI; presence here is what hasRuleSet and removeRuleSet treat as the
     * ruleset existing.
     */
    private Map<String, String>              rulesetXml;
    /**
     * Parsed rulesets by URI; a key may map to null after a failed parse, and getRuleSet then
     * parses again from the XML.
     */
    private Map<String, RuleSet>      rulesets;

    private ScenarioAnalyzer        analyzer;
    private ScenarioServiceHome     scenarioServiceHome;
    /**
     * Only stored here; the two-argument constructor sets it to -1.
     */
    private int                     maxLength;

    /*----------------------------------------------------------
      PUBLIC METHODS
    ----------------------------------------------------------*/

    /**
     * Get the <CODE>ScenarioManager</CODE> singleton for this web app.
     * The object is created lazily on the first call to this method.
     */
    public static ScenarioManager get()
        throws IllegalStateException
    {
        // First check without the lock so that calls after initialization do not contend on LOCK.
        if (instance == null) {
            synchronized(LOCK) {
                // Second check under the lock, since another thread may have finished
                // initialization while this one waited.
                if (instance != null) { return instance; }
                try {
                    ScenarioServiceBean bean =
                        WpsConfigHelper.getScenarioService();
                    ScenarioServiceHome home = null;
                    //create home only if need to do something on removal
                    if (bean != null && bean.getCleanupOnRemove()) {
                        String appName = ApplicationHelper.getVersionedAppName();
                        home = (ScenarioServiceHome)
                                JndiHelper.lookupNarrow(
                                    appName + ".BEA_campaign.ScenarioService",
                                    ScenarioServiceHome.class);
                    }

                    debug.out("Initializing ScenarioManager");
                    ScenarioAnalyzer analyzer = new ScenarioAnalyzer();
                    // Without a configuration bean the maximum length defaults to 254.
                    ScenarioManager mgr =
                        new ScenarioManager(analyzer, home,
                                (bean != null ? bean.getMaxUriLength() : 254));
                    init(mgr);
                }
                catch (Exception ex) {
                    // Any failure, including the JNDI lookup, is wrapped; instance stays null, so
                    // a later call tries again.
                    throw new IllegalStateException(
                        "Unable to initalize the ScenarioManager : " + ex.toString() );
                }
            }
        }
        return instance;
    }


    public static boolean isInited() { return (instance != null); }
    /**
     * Replaces any existing instance with the given manager without taking LOCK.
     */
    public static void init( ScenarioManager mgr )
    {
        instance = mgr;
    }

    /**
     * All maps start empty; scenarios and rulesets arrive later through the add and set methods.
     */
    public ScenarioManager(ScenarioAnalyzer analyzer,
                           ScenarioServiceHome home,
                           int maxLength)
    {
        this.analyzer = analyzer;
        this.scenarioServiceHome = home;
        this.maxLength = maxLength;

        this.scenarios = new HashMap<String,Scenario>();
        this.rulesetScenarios = new HashMap<String,Collection<Scenario>>();
        this.rulesetInfo = new HashMap<String,AnalyzeInfo>();
        this.activeScenarios = new HashMap<String,Scenario>();

        this.rulesetXml = new HashMap<String,String>();
        this.rulesets = new HashMap<String, RuleSet>();
    }
    
    public ScenarioManager(ScenarioAnalyzer analyzer,
                           ScenarioServiceHome home)
    {
        this(analyzer,home,-1);
    }

    public List<Scenario> getScenarios()
    {
        synchronized(LOCK) {
            // Copies under the lock so callers can iterate without holding LOCK; the Scenario
            // objects themselves are shared, not copied.
            return new ArrayList<Scenario>(scenarios.values());
        }
    }

    public List<Scenario> getActiveScenarios()
    {
        synchronized(LOCK) {
            return new ArrayList<Scenario>(activeScenarios.values());
        }
    }

    /** Return the active scenarios among the given ids, or all active scenarios if no ids are given. */
    public List<Scenario> getActiveScenarios(Collection scenarioIds)
    {
        // A null or empty id collection means all active ones; for ids ["a","b","c"] where only
        // "a" and "c" are active, the result is a list of two.
        if ( scenarioIds != null && scenarioIds.size() > 0 ) {
            synchronized(LOCK) {
                ArrayList<Scenario> list =
                    new ArrayList<Scenario>(scenarioIds.size());
                Scenario s = null;
                for (Iterator iter=scenarioIds.iterator(); iter.hasNext(); ) {
                    // Each id is cast to String, so a non-String element fails with
                    // ClassCastException; inactive or unknown ids are skipped.
                    s = activeScenarios.get((String)iter.next());
                    if(s!=null) { list.add(s); }
                }
                list.trimToSize();
                return list;
            }
        }
        else {
            return getActiveScenarios();
        }
    }

    public Map<String,Scenario> getActiveScenarioMap( Collection scenarioIds )
    {
        synchronized(LOCK) {
            // Same null-or-empty rule as the list variant, but the result is a map copy keyed by
            // id.
            if ( scenarioIds == null || scenarioIds.size() <= 0 ) {
                return new HashMap<String,Scenario>(activeScenarios);
            }

            Map<String,Scenario> m =
                new HashMap<String,Scenario>(scenarioIds.size());
            Scenario s = null;
            for (Iterator iter=scenarioIds.iterator(); iter.hasNext(); ) {
                String id = (String)iter.next();
                s = activeScenarios.get(id);
                if(s!=null) { m.put(id,s); }
            }
            return m;
        }
    }

    public List<String> getScenarioIds()
    {
        synchronized(LOCK) { return new ArrayList<String>(scenarios.keySet()); }
    }

    public List<String> getActiveScenarioIds()
    {
        synchronized(LOCK) { return new ArrayList<String>(activeScenarios.keySet()); }
    }

    public Scenario getScenario(String scenarioId)
    {
        synchronized(LOCK) { return scenarios.get(scenarioId); }
    }

    public Scenario getActiveScenario(String scenarioId)
    {
        synchronized(LOCK) { return activeScenarios.get(scenarioId); }
    }


    /**
     * Returns false and changes nothing if the URI is already registered; use updateScenario to
     * replace.
     */
    protected boolean addScenario(String uri, Scenario info)
    {
        synchronized(LOCK) {
            Scenario old = scenarios.get(uri);
            if (old != null) { return false; }
            if ( debug.ON ) debug.out( "Adding scenario " + uri );
            // Analysis is applied before the scenario becomes visible in the maps, so readers see
            // it with its ruleset's current checks.
            applyAnalyzation(info);
            scenarios.put(uri, info);
            if (info.getActiveFlag()) {
                activeScenarios.put(uri, info);
            }
            String rulesetName = info.getScenarioRulesetName();
            // Scenarios without a scenario ruleset name are not indexed and so are not touched by
            // later ruleset changes.
            if( rulesetName != null && rulesetName.length() > 0 ) {
                Collection<Scenario> c = rulesetScenarios.get(rulesetName);
                // A newly created list must be put back into the index, which the put two lines
                // below does.
                if (c == null) { c = new LinkedList<Scenario>(); }
                c.add(info);
                rulesetScenarios.put(rulesetName, c);
            }
            return true;
        }
    }

    protected boolean updateScenario(String uri, Scenario info)
    {
        synchronized(LOCK) {
            Scenario old = scenarios.get(uri);
            // Unknown URIs are not added here; the call returns false.
            if (old == null) { return false; }

            if( debug.ON ) debug.out( "Updating scenario " + uri );

            applyAnalyzation(info);
            scenarios.put(uri, info);
            // Removing before the conditional put makes an update that clears the active flag also
            // deactivate the scenario.
            activeScenarios.remove(uri);
            if(info.getActiveFlag()) {
                activeScenarios.put(uri, info);
            }
            // The old object is detached from the index under its old ruleset name, which may
            // differ from the new one.
            String rulesetName = old.getScenarioRulesetName();
            Collection<Scenario> c = null;
            if( rulesetName != null && rulesetName.length() > 0 ) {
                c = rulesetScenarios.get(rulesetName);
                if(c != null) { c.remove(old); }
            }
            // The new object is indexed under its ruleset name as is, with no null or empty check
            // as addScenario has.
            rulesetName = info.getScenarioRulesetName();
            c = rulesetScenarios.get(rulesetName);
            if(c == null) { c = new LinkedList<Scenario>(); }
            c.add(info);
            rulesetScenarios.put(rulesetName, c);

            // Drops the old scenario's rulesets; through setRuleSet(uri, null) this also removes
            // that ruleset's index entry and resets analysis on the scenarios listed there, and a
            // missing ruleset is ignored.
            try {
                removeRuleSet(old.getScenarioRulesetName());
            }
            catch(RuleSetNotFoundException ignore) {
            }
            try {
                removeRuleSet(old.getClassifiersRulesetName());
            }
            catch(RuleSetNotFoundException ignore) {
            }
        }
        return true;
    }

    protected boolean removeScenario(String uri)
    {
        synchronized(LOCK) {
            Scenario info = scenarios.get(uri);
            if (info == null) { return false; }
            if (debug.ON) debug.out("Removing scenario " + uri);
            // End-state cleanup runs first, while the scenario is still registered; its failures
            // are logged, not thrown.
            cleanupScenario(info);
            scenarios.remove(uri);
            activeScenarios.remove(uri);
            String rulesetName = info.getScenarioRulesetName();
            if (rulesetName != null && rulesetName.length() > 0) {
                Collection<Scenario> c = rulesetScenarios.get(rulesetName);
                if (c != null) { c.remove(info); }
            }

            // Dropping the scenario's rulesets also removes their XML, parsed forms and analysis
            // for every scenario sharing them.
            try {
                removeRuleSet(info.getScenarioRulesetName());
            }
            catch (RuleSetNotFoundException ignore) {}

            try {
                removeRuleSet(info.getClassifiersRulesetName());
            }
            catch (RuleSetNotFoundException ignore) {}

            return true;
        }
    }

    /**
     * Does nothing without a service home; otherwise it creates a service through the home on each
     * call and clears stored end states for the scenario's unique id, logging any exception.
     */
    protected void cleanupScenario(Scenario s)
    {
               if (scenarioServiceHome == null) { return; }
                try {
                        ScenarioService ss = scenarioServiceHome.create();
                        ss.clearEndStates(s.getUniqueId());
                }
                catch (Exception ex) {
                        CampaignLogger.scenarioCleanupError(s.getUniqueId(), ex);
                }
    }

    /**
     * Reads rulesetInfo without locking itself, so callers in this class call it while holding
     * LOCK; it returns true only when analysis for the scenario's ruleset was found and applied.
     */
    protected boolean applyAnalyzation(Scenario s)
    {
        String rulesetName = s.getScenarioRulesetName();
        if (rulesetName == null || rulesetName.length() < 0) { return false; }
        // Only ScenarioImpl exposes the setters used below; other Scenario types are left
        // unchanged.
        if (s instanceof ScenarioImpl == false) { return false; }
        ScenarioImpl impl = (ScenarioImpl)s;

        AnalyzeInfo info = rulesetInfo.get(rulesetName);
        // With no analysis on record, the scenario stops checking classifications and loses its
        // valid event types.
        if (info == null) {
            debug.out("("+s.getUniqueId()+"): removing analyzation");
            impl.setChecksClassifications(false);
            impl.clearValidEventTypes();
            return false;
        }

        if (debug.ON) {
            debug.out("("+s.getUniqueId()+"): applying analyzation: ", info);
        }

        // The Boolean has three states; null, meaning nothing was found either way, is treated as
        // false.
        if (info.foundClassificationCheck == null) {
            impl.setChecksClassifications(false);
        }
        else {
            impl.setChecksClassifications(info.foundClassificationCheck.booleanValue());
        }

        // Event types from the analysis are added one by one; a null or empty set clears the
        // scenario's list instead.
        if (info.eventTypes != null && info.eventTypes.size() > 0) {
            for(Iterator iter=info.eventTypes.iterator(); iter.hasNext(); ) {
                impl.addValidEventType((String)iter.next());
            }
        }
        else {
            impl.clearValidEventTypes();
        }
        return true;
    }

    protected boolean analyzeScenarioRuleset(String rulesetName, String ruleset)
    {
        try {
            if (debug.ON)
                debug.out("Analyzing ruleset '" + rulesetName + "'");
            // The analysis runs before LOCK is taken in this method; only storing the result and
            // updating scenarios happens under it.
            AnalyzeInfo info = analyzer.analyze(rulesetName, ruleset);

            synchronized(LOCK) {
                // A null result removes any earlier analysis, so dependent scenarios are reset
                // below.
                if (info != null) {
                    rulesetInfo.put(rulesetName, info);
                    if (debug.ON)
                        debug.out("Analyzed ruleset '" + rulesetName + "':", info);
                }
                else {
                    rulesetInfo.remove(rulesetName);
                }

                // Every scenario indexed under this ruleset gets the new or removed analysis
                // applied.
                Collection<Scenario> c = rulesetScenarios.get(rulesetName);
                if(c != null) {
                    for (Scenario sc : c) {
                        applyAnalyzation(sc);
                    }
                }
                return (info != null);
            }
        }
        catch (Exception ex) {
            // Any exception is only logged; the earlier rulesetInfo entry, if any, stays in place
            // and false is returned.
            debug.out("Failed to analyze ruleset '" + rulesetName + "':", ex);
            return false;
        }
    }

    public void clear()
    {
        synchronized(LOCK) {
            scenarios.clear();
            activeScenarios.clear();
            rulesetScenarios.clear();
            rulesetInfo.clear();
    
            rulesetXml.clear();
            // Each cached parsed ruleset is expired before the map is cleared; null entries left
            // by failed parses are skipped.
            for(RuleSet rs : rulesets.values()) {
                if(rs == null) { continue; }
                ExpirationPolicy p = rs.getExpirationPolicy();
                if(p != null) { p.expire(); }
            }
            rulesets.clear();
        }
    }

    /*----------------------------------------------------------
      RuleSetRepository Implementation
    ----------------------------------------------------------*/
    public void setRuleSet(RuleSetArchive archive)
        throws ApplicationException
    {
            setRuleSet(archive.getUri(), archive.getRuleSet());
    }

    /**
     * A null xml removes the ruleset; any other value replaces it and is parsed and analyzed.
     */
    public void setRuleSet(String uri, String xml)
        throws ApplicationException
    {
        RuleSet old = null;
        ParseException exception = null;
        synchronized(LOCK) {
            if(xml == null) {
                if(debug.ON) { debug.out("Removing ruleset "+uri); }
                // The removed parsed ruleset is kept in old so it can be expired below.
                old = rulesets.remove(uri);
                rulesetXml.remove(uri);
                rulesetInfo.remove(uri);
                Collection<Scenario> c = rulesetScenarios.get(uri);
                if(c != null) {
                    // rulesetInfo no longer has this URI, so applyAnalyzation resets each
                    // dependent scenario before the index entry is dropped.
                    for (Scenario sc : c) { applyAnalyzation(sc); }
                    c.clear();
                }
                rulesetScenarios.remove(uri);
            }
            else {
                if(debug.ON) { debug.out("Setting ruleset "+uri); }
                try {
                    // put returns the previous parsed ruleset, which is expired below once
                    // replaced.
                    old = rulesets.put(uri, parseRuleSet(uri, xml));
                }
                catch (ParseException ex) {
                    // On a parse error the XML is still stored and analyzed, with a null parsed
                    // entry; the error is rethrown only after the synchronized block ends.
                    exception = ex;
                    rulesets.put(uri, null);
                }
                rulesetXml.put(uri, xml);
                analyzeScenarioRuleset(uri, xml);
            }
            if( old != null ) {
                ExpirationPolicy p = old.getExpirationPolicy();
                if( p != null ) {
                    p.expire();
                }
            }
        }
        if( exception != null ) { throw exception; }
    }

    public boolean hasRuleSet(String uri)
    {
        // True whenever XML is stored, even if parsing it failed.
        synchronized(LOCK) { return (rulesetXml.get(uri) != null); }
    }

    public Object getRuleSet(String uri, int format)
        throws RuleSetNotFoundException, IllegalArgumentException,
            ApplicationException
    {
        synchronized(LOCK) {
            Object rs = null;
            // FORMAT_XML and FORMAT_RULESET are the two formats accepted; any other value raises
            // IllegalArgumentException.
            if (format == FORMAT_XML) {
                rs = rulesetXml.get(uri);
            }
            else if(format == FORMAT_RULESET) {
                // The cached parsed form is returned if present; otherwise the XML is parsed now
                // and cached, so after a failed parse each request parses again and fails again.
                rs = rulesets.get(uri);
                if(rs != null) { return rs; }
                String xml = rulesetXml.get(uri);
                if(xml != null) {
                    rs = parseRuleSet(uri, xml);
                    rulesets.put(uri, (RuleSet)rs);
                }
            }
            else {
                throw new IllegalArgumentException("bad format ("+format+")");
            }
            // Neither form being found, or a URI without stored XML, gives
            // RuleSetNotFoundException.
            if(rs == null) { throw new RuleSetNotFoundException(uri, this); }
            else { return rs; }
        }
    }

    public Collection getRuleSets()
    {
        synchronized(LOCK) {
            // Returns URIs, not RuleSet objects, including URIs whose parse failed and map to
            // null.
            return new ArrayList<String>(rulesets.keySet());
        }
    }

    public void removeRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException
    {
        synchronized(LOCK) {
            // Existence is judged by stored XML, matching hasRuleSet.
            if(rulesetXml.get(ruleSetUri) == null) {
                throw new RuleSetNotFoundException(ruleSetUri, this);
            }
            try {
                // The removal path parses nothing, and an ApplicationException from it is
                // converted to an InternalError that keeps the original as its cause.
                setRuleSet(ruleSetUri, null);
            }
            catch(ApplicationException ignore) {
                throw (InternalError) new InternalError(ignore.getMessage()).initCause(ignore);
            }
        }
    }

    /**
     * Creates a new parser for each call and gives each parsed ruleset its own
     * TimedExpirationPolicy, which setRuleSet and clear expire when the ruleset is replaced or
     * dropped.
     */
    private RuleSet parseRuleSet(String uri, String xml)
        throws ParseException, ParserCreationException
    {
        RuleSet rs = (RuleSet)RuleSetParserFactory.createParser().parse(
                uri, new StringReader(xml));
        rs.setExpirationPolicy(new TimedExpirationPolicy());
        return rs;
    }

}
