/*
 * Builds an EndState action whose only parameter, endState, holds the given flag as a Boolean; the
 * no-argument constructor passes true.
 */
package com.bea.campaign.rules;

import com.bea.campaign.action.ActionDef;

import java.util.HashMap;
import java.util.Map;

public class EndScenarioActionDef extends ActionDef {

  public EndScenarioActionDef(boolean end) {

    Map params = new HashMap();
    params.put("endState", end ? Boolean.TRUE : Boolean.FALSE);
    setActionParams(params);
    setActionType("EndState");
  }

  public EndScenarioActionDef() {
    this(true);
  }
}
