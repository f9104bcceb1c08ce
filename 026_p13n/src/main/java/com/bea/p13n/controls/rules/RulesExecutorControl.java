/*
 * Declares the rules-executor control contract: four evaluation methods that each return an
 * Iterator, setters that configure result filtering, and a RuleParams property set. RuleParams
 * holds the ruleset URI, the rule name and the filter settings as annotation members with
 * defaults, so a client can configure the control declaratively.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Iterator;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

@ControlInterface
public interface RulesExecutorControl {

  /**
   * evaluateRule and evaluateRuleSet take only the input objects, while evaluate and evaluateAll
   * also receive the ruleset URI and, for evaluate, the rule name as arguments.
   */
  public Iterator evaluateRule(Object[] params)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException;


  public Iterator evaluateRuleSet(Object[] params)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException;


  public Iterator evaluate(String rulesetUri, String ruleName, Object[] inputObjects)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException;


  public Iterator evaluateAll(String rulesetUri, Object[] inputObjects)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException;


  public void setFilterClass(String className)
    throws java.lang.ClassNotFoundException;


  public void setFilterClasses(String[] className)
    throws java.lang.ClassNotFoundException;


  public void setFilterRule(String ruleName);


  public void setDoFilter(boolean _doFilter);


  /**
   * Runtime retention lets the bean read these values from an annotated field or type. Every
   * string member defaults to empty and filterResults defaults to false, so an annotation that
   * names nothing leaves filtering off.
   */
  @PropertySet
  @Target(value = {ElementType.FIELD, ElementType.TYPE})
  @Retention(value = RetentionPolicy.RUNTIME)
  public static @interface RuleParams {
    String rulesetUri()
      default "";

    String ruleName()
      default "";

    boolean filterResults()
      default false;

    String filterClassName()
      default "";

    String filterClassNames()
      default "";

    String filterRuleName()
      default "";

  }


}
