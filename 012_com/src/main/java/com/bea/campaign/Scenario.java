/*
 * Accessors for a scenario's modification time, classification names combined by AND or OR,
 * ruleset names and accepted event types.
 */
package com.bea.campaign;

import java.util.Collection;
import java.util.List;

public interface Scenario extends ScenarioInfo
{
    short AND = 0;
    short OR = 1;

    long getLastModified();
    List getValidClassificationNames();
    short getValidClassificationsLogic();
    String getScenarioRulesetName();
    String getClassifiersRulesetName();
    boolean checksClassifications();
    Collection getValidEventTypes();
}
