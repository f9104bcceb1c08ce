package com.bea.campaign.rules;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.p13n.rules.advislets.RuleResultClassFilter;

/**
 * An advislet can use this to help filter out the results returned
 * by a rule.
 */
public class ActionDefResultObjectFilter extends RuleResultClassFilter {

  /**
   * Classes the parent filter checks rule results against, which are ActionDef and Action.
   */
  private static Class[] classFilters =
  {
    ActionDef.class,
    Action.class };

  public ActionDefResultObjectFilter() {
    super(null, classFilters);
  }
}
