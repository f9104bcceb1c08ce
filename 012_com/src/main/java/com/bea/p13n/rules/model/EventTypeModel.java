/*
 * A condition clause true when the event's type is one of a list, written as a multi-or of
 * equal-to comparisons on the event variable.
 */
package com.bea.p13n.rules.model;

/**
 * A clause holding when the event is of one of some event types ("wlp:event-type").
 */
public class EventTypeModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type. */
    public static final String CLAUSE_TYPE = "wlp:event-type";

    /**
     * Never null: the setter turns null into an empty array.
     */
    private String[] eventTypes = new String[0];

    public EventTypeModel()
    {
        super(CLAUSE_TYPE);
    }

    public String[] getEventTypes()
    {
        // Returns a copy, so editing the result does not change the clause.
        return eventTypes.clone();
    }

    public void setEventTypes(String[] eventTypes)
    {
        this.eventTypes = (eventTypes == null) ? new String[0] : eventTypes.clone();
    }

    protected void writeExpression(StringBuilder xml)
    {
        // Reading back depends on the getter's local name, get-event-type, which
        // ClauseReader.readCondition matches.
        ClauseReader.writeAnyEqual(xml, "wlcs:get-event-type", "event", eventTypes);
    }
}
