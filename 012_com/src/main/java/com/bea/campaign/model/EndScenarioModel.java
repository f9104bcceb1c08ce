/*
 * Models an action with no settings: writeExpression always writes the same empty element, and
 * initializeNew has nothing to reset, whatever clause type it is given.
 */
package com.bea.campaign.model;

import com.bea.p13n.rules.model.ClauseModel;

/**
 * The action of a scenario rule that ends the scenario for the visitor, so that its rules run
 * once ({@code <wlcs:end-scenario>}).
 */
public class EndScenarioModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type of the action. */
    public static final String CLAUSE_TYPE = "wlp:end-scenario";

    public EndScenarioModel()
    {
        super(CLAUSE_TYPE);
    }

    /**
     * Makes the action a new one of the clause type (it has nothing to set).
     *
     * @param clauseType the clause type
     */
    public void initializeNew(String clauseType)
    {
    }

    protected void writeExpression(StringBuilder xml)
    {
        xml.append("<wlcs:end-scenario/>");
    }
}
