/*
 * A branch clause that writes back the exact expression it was built from, and carries a bottom
 * and a top number for the editor alone.
 */
package com.bea.p13n.rules.model;

/**
 * A clause of a scenario's branch ("wlp:branch-condition") with the bottom and top value the
 * editor sets; the rules language has no expression of its own for it, so the clause keeps the
 * expression it was made from.
 */
public class BranchModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type. */
    public static final String CLAUSE_TYPE = "wlp:branch-condition";

    /**
     * Written unchanged by writeExpression.
     */
    private final String expression;
    /**
     * Neither bottom nor top ever reaches the written expression; they default to 0 and live only
     * in this object.
     */
    private int bottom;
    private int top;

    /**
     * @param expression the clause's expression in the rules language
     */
    public BranchModel(String expression)
    {
        super(CLAUSE_TYPE);
        this.expression = expression;
    }

    public int getBottom()
    {
        return bottom;
    }

    public void setBottom(int bottom)
    {
        this.bottom = bottom;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    protected void writeExpression(StringBuilder xml)
    {
        xml.append(expression);
    }
}
