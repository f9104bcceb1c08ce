/*
 * Runs a configured rule set through a RulesManager session bean and puts the rule results on an
 * Advice. initialize must be called first to read the rule set name and two boolean flags.
 * getAdvice then calls the protected hooks setupRequest, getRulesManager, getRuleSetName,
 * getRuleNameToFire and getObjectFilter in that order, evaluates the rules, fires a rule event
 * when there are results, and copies the results into the advice. Most failures become processing
 * errors on the advice instead of exceptions, so a caller gets an advice back even when evaluation
 * fails.
 */
package com.bea.p13n.rules.advislets;

import com.bea.p13n.advisor.AbstractAdvislet;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.events.EventService;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.RuleEvent;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class RulesAdvisletImpl
  extends AbstractAdvislet
{
  public static final String RULESET_NAME = "ruleset-name";
  public static final String IGNORE_RULE_NAME = "ignore-rule-name";
  public static final String IGNORE_RULESET_NOT_FOUND = "ignore-ruleset-not-found";
  private static final String EVENT_SERVICE_REF = ".BEA_personalization.EventService";
  /**
   * Set by initialize from the ruleset-name parameter; getAdvice returns an empty advice while it
   * is null.
   */
  private String ruleSetName;
  private boolean ignoreRuleName = false;
  private boolean ignoreRuleSetNotFound = false;
  /**
   * Pairs of attribute key and required type: the filter class name must be a String and the input
   * objects a Collection.
   */
  private Object[] requiredAttributes = { "com.bea.rules.filter.class.name", java.lang.String.class, "com.bea.rules.input.objects", java.util.Collection.class };
  private EventService eventService;
  // Caches looked-up RulesManager homes by JNDI name
  private static HashMap homeCache = new HashMap();
  private static final Debug debug = Debug.getInstance(RulesAdvisletImpl.class);
  
  public RulesAdvisletImpl(Advisor advisor, Metadata metadata)
  {
    super(advisor, metadata);
  }
  
  public boolean initialize(Map parameters, Object parameterDocument)
    throws AdvisorException
  {
    super.initialize(parameters, parameterDocument);
    this.ruleSetName = ((String)this.parametersMap.get("ruleset-name"));
    
    String value = (String)this.parametersMap.get("ignore-rule-name");
    // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" leave the
    // flag false.
    if (value != null) this.ignoreRuleName = Boolean.valueOf(value).booleanValue();
    value = (String)this.parametersMap.get("ignore-ruleset-not-found");
    if (value != null) {
      this.ignoreRuleSetNotFound = Boolean.valueOf(value).booleanValue();
    }
    // Reports failure when the rule set name is missing or empty, though the flags are still read.
    return (this.ruleSetName != null) && (this.ruleSetName.length() > 0);
  }
  
  public Advice getAdvice(AdviceRequest request)
    throws IllegalArgumentException, AdvisorException
  {
    Advice advice = AdvisorFactory.createAdvice();
    // The hooks are called outside the try block, so an AdvisorException they throw reaches the
    // caller instead of becoming a processing error.
    request = setupRequest(advice, request);
    
    RulesManager rulesManager = getRulesManager(advice, request);
    
    String localRuleSetName = getRuleSetName(advice, request);
    String ruleNameToFire = getRuleNameToFire(advice, request);
    ObjectFilter filter = getObjectFilter(advice, request);
    Iterator iterator = null;
    try {
      if ((rulesManager == null) || (this.ruleSetName == null))
      {
        return advice;
      }
      // With no rule name, or with ignore-rule-name set, the whole rule set is evaluated;
      // otherwise only the named rule is evaluated.
      if (ruleNameToFire == null)
      {
        iterator = rulesManager.evaluateRuleSet(localRuleSetName, getInputObjects(advice, request), filter);
      }
      else {
        iterator = rulesManager.evaluateRule(localRuleSetName, ruleNameToFire, getInputObjects(advice, request), filter);
      }
    }
    catch (Exception e)
    {
      // With ignore-ruleset-not-found set, a missing rule set leaves the advice with no result and
      // no error. Any other exception is recorded, including a NullPointerException from a missing
      // input collection.
      if ((this.ignoreRuleSetNotFound) && ((e instanceof RuleSetNotFoundException)))
      {
        debug.out("Ignoring RuleSetNotFound on " + localRuleSetName);
      }
      else
      {
        advice.addProcessingError(AdvisorFactory.createProcessingError(this, new RulesExceptionTextFormatter().errorGeneratingAdvice(), e, null));
      }
    }
    
    if (iterator != null)
    {
      // The event check must come before addResults, which drains the iterator; an empty result
      // fires no event.
      if (iterator.hasNext()) {
        sendRuleEvent(request, advice);
      }
      addResults(advice, iterator);
    }
    return advice;
  }
  
  protected Object[] getInputObjects(Advice advice, AdviceRequest request)
  {
    Collection inputObjects = (Collection)request.getAttribute("com.bea.rules.input.objects");
    // Throws NullPointerException when the attribute is absent and ClassCastException when it is
    // not a Collection; getAdvice catches both.
    return inputObjects.toArray();
  }
  
  protected AdviceRequest setupRequest(Advice advice, AdviceRequest request)
    throws AdvisorException
  {
    return request;
  }
  
  protected String getRuleSetName(Advice advice, AdviceRequest request)
    throws AdvisorException
  {
    return this.ruleSetName;
  }
  
  protected String getRuleNameToFire(Advice advice, AdviceRequest request)
    throws AdvisorException
  {
    if (this.ignoreRuleName) { return null;
    }
    return (String)request.getAttribute("com.bea.rules.rulename.to.fire");
  }
  
  protected ObjectFilter getObjectFilter(Advice advice, AdviceRequest request) throws AdvisorException
  {
    // The filter is built with the same rule name getAdvice fires, which is null when
    // ignore-rule-name is set.
    String ruleName = getRuleNameToFire(advice, request);
    String filterClassName = (String)request.getAttribute("com.bea.rules.filter.class.name");
    
    Class filterClass = null;
    try {
      // A null class name makes Class.forName throw NullPointerException, which is caught like a
      // missing class and recorded; evaluation then runs with a null filter.
      filterClass = Class.forName(filterClassName);
    }
    catch (Exception e) {
      advice.addProcessingError(AdvisorFactory.createProcessingError(this, new RulesExceptionTextFormatter().errorCreatingRulesResultClassFilter(), e, filterClassName));
    }
    
    if (filterClass == null) return null;
    return new RuleResultClassFilter(ruleName, filterClass);
  }
  
  protected void addResults(Advice advice, Iterator iterator)
    throws AdvisorException
  {
    List results = new ArrayList();
    while (iterator.hasNext()) {
      results.add(iterator.next());
    }
    advice.setResult(this, results);
  }
  
  public Object[] getRequiredAttributes()
  {
    return this.requiredAttributes;
  }
  
  protected RulesManager getRulesManager(Advice advice, AdviceRequest request)
    throws AdvisorException
  {
    RulesManager rulesManager = null;
    try {
      RulesManagerHome home = null;
      // Homes are shared by every instance through the static cache, so later calls skip the JNDI
      // lookup; create is still called on the home each time.
      if (homeCache.containsKey("java:comp/env/ejb/RulesManager"))
        home = (RulesManagerHome)homeCache.get("java:comp/env/ejb/RulesManager");
      else {
        home = (RulesManagerHome)JndiHelper.lookupNarrow("java:comp/env/ejb/RulesManager", RulesManagerHome.class);
        homeCache.put("java:comp/env/ejb/RulesManager", home);
      }
      
      rulesManager = home.create();
    }
    catch (Exception e) {
      // On a lookup or create failure, the processing error names the JNDI entry and null is
      // returned, which getAdvice treats as nothing to evaluate.
      advice.addProcessingError(AdvisorFactory.createProcessingError(this, new RulesExceptionTextFormatter().errorFindingRulesManager(), e, "java:comp/env/ejb/RulesManager"));
    }
    
    return rulesManager;
  }
  
  protected void sendRuleEvent(AdviceRequest request, Advice advice)
  {
    try
    {
      ProfileWrapper profile = (ProfileWrapper)request.getAttribute("com.bea.user");
      HttpSession session = (HttpSession)request.getAttribute("com.bea.http_session");
      String sessionId = null;
      String username = null;
      if (session != null) sessionId = session.getId();
      if (profile != null) {
        ProfileIdentity identity = profile.getProfileIdentity();
        if (identity != null) {
          username = identity.getUsername();
        }
      }
      
      // The rule set and rule names come from request attributes, not from this.ruleSetName. The
      // session id and username stay null when the session, profile or identity is missing.
      TrackingEventHelper.dispatchEvent(getEventService(), new RuleEvent(sessionId, username, (String)request.getAttribute("com.bea.rules.ruleset.name"), (String)request.getAttribute("com.bea.rules.rulename.to.fire")));
    }
    catch (Exception e)
    {
      // Event failures are recorded on the advice and do not stop the results from being added
      // afterward.
      advice.addProcessingError(AdvisorFactory.createProcessingError(this, new RulesExceptionTextFormatter().errorFiringRuleEvent(), e, null));
    }
  }
  
  private EventService getEventService()
  {
    // For a versioned application name "app", the lookup name becomes
    // "app.BEA_personalization.EventService".
    String lookupName = ApplicationHelper.getVersionedAppName() + ".BEA_personalization.EventService";
    
    EventService service = null;
    try {
      // Failures are printed only when debugging is on, and null is returned to sendRuleEvent.
      service = TrackingEventHelper.getEventService(lookupName);
    }
    catch (Exception e)
    {
      if (debug.ON) {
        debug.out("Cannot get an instance of the Event Service " + e.getMessage());
      }
    }
    return service;
  }
}
