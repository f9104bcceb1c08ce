/*
 * Represents a logical OR over several sub-restrictions, using LogicalRestriction to hold them and
 * reporting "OR" as its logical label and TYPE_OR as its type code.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.Restriction;

import java.io.Serializable;

/**
 * This class represents a logical OR operation among Restriction entities.
 *
 */
public class OrRestriction extends LogicalRestriction implements Serializable
{
    public OrRestriction(Restriction[] subRestrictions)
    {
        super(subRestrictions);
    }

    public String getLogical()
    {
        return "OR";
    }

    public int getType()
    {
        return TYPE_OR;
    }

    public int hashCode()
    {
        return m_subRestrictions.hashCode() + 2054444422;
    }
}
