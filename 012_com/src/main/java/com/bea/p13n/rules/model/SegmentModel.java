/*
 * A clause that holds when the visitor's classification equals any one of a list of segment names;
 * it is written out as an any-equal test against wlcs:get-classification.
 */
package com.bea.p13n.rules.model;

/**
 * A clause holding when the visitor is in one of some segments ("wlp:segment-condition"): the
 * visitor's classification is one of the segments' names.
 */
public class SegmentModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type. */
    public static final String CLAUSE_TYPE = "wlp:segment-condition";

    /**
     * Never null: it starts empty, setSegments turns null into an empty array, and both accessors
     * clone, so no caller shares the held array.
     */
    private String[] segments = new String[0];

    public SegmentModel()
    {
        super(CLAUSE_TYPE);
    }

    public String[] getSegments()
    {
        return segments.clone();
    }

    public void setSegments(String[] segments)
    {
        this.segments = (segments == null) ? new String[0] : segments.clone();
    }

    protected void writeExpression(StringBuilder xml)
    {
        ClauseReader.writeAnyEqual(xml, "wlcs:get-classification", "classification", segments);
    }
}
