/*
 * Declares the four read operations the rules manager control offers on rulesets: one ruleset's
 * XML text, all rulesets, the rule names in a ruleset, and one rule's description.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.rules.manager.RuleSetNotFoundException;

import java.util.Collection;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Rules manager control interface.
 *
 */
@ControlInterface ()
public interface RulesManagerControl extends java.io.Serializable  {

  // Both the bean and its BeanInfo look this method up by name and a single String parameter, so
  // changing its signature makes their class initialisation fail.
  public String getRuleSetXml(String ruleSetUri) throws java.lang.IllegalArgumentException, RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException;

  public Collection getRuleSets() throws com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException;

  public String[] getRulesForRuleSet(String rulesetUri) throws com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException;

  public String getRuleDescription(String rulesetUri, String ruleName) throws RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, com.bea.p13n.controls.exceptions.P13nControlException;

}
