package com.bea.campaign.rules;

import com.bea.p13n.rules.advislets.RuleResultClassFilter;
import com.bea.p13n.user.Classification;

/**
 * An advislet can use this to help filter out the results returned
 * by a rule.
 */
public class ClassificationResultObjectFilter extends RuleResultClassFilter {

  /**
   * Rule results are checked only against Classification, and the first argument is passed as
   * null.
   */
  public ClassificationResultObjectFilter() {
    super(null, Classification.class);
  }
}
