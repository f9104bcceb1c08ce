package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.ejb.rules.RulesManagerEJBControl;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

import java.rmi.RemoteException;
import java.util.Collection;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Every call delegates to the rulesManager control. A RemoteException becomes a
 * P13nControlException carrying the remote exception's text and cause.
 */
@ControlImplementation()
public class RulesManagerControlImpl implements RulesManagerControl, java.io.Serializable {


  static final long serialVersionUID = 9006212639451943560L;

  /**
   * Filled in by RulesManagerControlImplClientInitializer through reflection, so the field must
   * keep the name rulesManager.
   */
  @Control private RulesManagerEJBControl rulesManager;

  /**
   * Get ruleset in XML format.
   *
   * @param   ruleSetUri   an uri representing the ruleset.
   *
   * @return String an XML representation of the ruleset.
   *
   */
  public String getRuleSetXml(String ruleSetUri) throws java.lang.IllegalArgumentException, RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException
  {
    try {
      // With 0 as the second argument, the result is cast to String; the methods below pass 1 and
      // cast the result to RuleSet.
      return (String)rulesManager.getRuleSet(ruleSetUri, RuleSetRepository.FORMAT_XML);
    } catch(RemoteException ex) { throw new com.bea.p13n.controls.exceptions.P13nControlException(ex.toString(), ex); }
  }

  /**
   * Get all rulesets in the system.
   *
   * @return Collection of rulesets.
   *
   */
  public Collection getRuleSets() throws com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException {
	try {
			return rulesManager.getRuleSets();
		} catch (RemoteException ex) {
			throw new com.bea.p13n.controls.exceptions.P13nControlException(
					ex.toString(), ex);
		}
	  
  }



  /**
   * Get the names of the rules in the ruleset.
   *
   * @param   rulesetUri   an uri representing the ruleset.
   *
   * @return String[] an array of rule names.
   *
   */
  public String[] getRulesForRuleSet(String rulesetUri) throws com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException {
	String[] retval = null;
	try {
		RuleSet rs = (RuleSet)rulesManager.getRuleSet(rulesetUri, RuleSetRepository.FORMAT_RULESET);
		// Rule names keep the order returned by getRules. A rule set with no rules gives an empty
		// array.
		Rule[] rulelist = rs.getRules();
		retval = new String[rulelist.length];
		for(int i = 0; i < retval.length; i++) {
			retval[i] = rulelist[i].getName();
		}
		} catch (RemoteException ex) {
			throw new com.bea.p13n.controls.exceptions.P13nControlException(
					ex.toString(), ex);
		}
	return retval;
  }

  /**
   * Get description of a rule for a specific ruleset
   *
   * @param   rulesetUri   an uri representing the ruleset.
   *
   * @param   ruleName    the name of the rule
   *
   * @return String the rule description
   *
   */
  public String getRuleDescription(String rulesetUri, String ruleName) throws RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, com.bea.p13n.controls.exceptions.P13nControlException
  {
    Rule rule = null;
    try {
      rule = ((RuleSet)rulesManager.getRuleSet(rulesetUri, RuleSetRepository.FORMAT_RULESET)).getRule(ruleName);

      // An unknown rule name is reported as IllegalArgumentException, with text naming both the
      // rule and the rule set URI.
      if(rule==null) throw new java.lang.IllegalArgumentException(RulesExceptionTextFormatter.getInstance().noSuchRule(ruleName, rulesetUri));
    } catch(RemoteException ex) { throw new com.bea.p13n.controls.exceptions.P13nControlException(ex.toString(), ex); }

    return rule.getDescription();
  }

}
