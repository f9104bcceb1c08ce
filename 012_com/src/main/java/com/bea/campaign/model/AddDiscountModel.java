/*
 * Holds the name and description of a discount action and writes them as XML for a scenario rule.
 * The constructor tags the clause with CLAUSE_TYPE, and writeExpression wraps both fields, each
 * written through RuleModelDocument.element, in one add-discount-object element.
 */
package com.bea.campaign.model;

import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModelDocument;

/**
 * The action of a scenario rule that gives the visitor a discount ({@code <wlcs:add-discount-object>}):
 * the discount's name and description.
 */
public class AddDiscountModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type of the action. */
    public static final String CLAUSE_TYPE = "wlp:add-discount";

    private String name;
    private String description;

    public AddDiscountModel()
    {
        // Passing CLAUSE_TYPE gives every instance the wlp:add-discount type.
        super(CLAUSE_TYPE);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    protected void writeExpression(StringBuilder xml)
    {
        xml.append("<wlcs:add-discount-object>");
        // The name is written before the description, and element is called for both whether or
        // not they were set.
        RuleModelDocument.element(xml, "wlcs:name", name);
        RuleModelDocument.element(xml, "wlcs:description", description);
        xml.append("</wlcs:add-discount-object>");
    }
}
