/*
 * A clause holding expression text that no editor type matched; it writes the text back exactly,
 * so unknown parts of a rule survive a read and write.
 */
package com.bea.p13n.rules.model;

/**
 * A clause of a parsed rule that is of none of the editors' clause types: kept as the expression
 * text it was read from and written back unchanged.
 */
class RawClauseModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    private final String expression;

    RawClauseModel(String expression)
    {
        // The null clause type marks it as matching none of the editor types.
        super(null);
        this.expression = expression;
    }

    protected void writeExpression(StringBuilder xml)
    {
        xml.append(expression);
    }
}
