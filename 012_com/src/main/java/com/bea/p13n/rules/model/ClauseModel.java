/*
 * Base of every condition and action clause: it holds the clause type and makes each subclass
 * append its own expression text, which RuleModelDocument.appendRule joins into a rule.
 */
package com.bea.p13n.rules.model;

import java.io.Serializable;

/**
 * One clause of the conditions of a rule, of a clause type (e.g. "wlp:date-is"); it writes
 * itself as an expression of the rules language (see {@link RuleModelDocument}).
 */
public abstract class ClauseModel implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Null for RawClauseModel, whose text matches none of the editors' types.
     */
    private final String clauseType;

    protected ClauseModel(String clauseType)
    {
        this.clauseType = clauseType;
    }

    /**
     * @return the clause type, e.g. "wlp:user-to-literal"
     */
    public String getClauseType()
    {
        return clauseType;
    }

    /**
     * Appends the clause as an expression element.
     *
     * @param xml where to write
     */
    protected abstract void writeExpression(StringBuilder xml);

    /**
     * Returns only this clause's expression fragment, with no declaration and no enclosing rule.
     */
    public String toString()
    {
        StringBuilder xml = new StringBuilder();
        writeExpression(xml);
        return xml.toString();
    }
}
