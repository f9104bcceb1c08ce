/*
 * An action clause that wraps one content query in an add-content-selector-object element, so the
 * rule writes the query as its action.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.content.model.ContentQueryModel;

/**
 * The action of a content selector: the content query whose content the selector shows
 * ({@code <wlcs:add-content-selector-object>}).
 */
public class AddContentQueryModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type of the action. */
    public static final String CLAUSE_TYPE = "wlp:add-content-selector";

    /**
     * Starts as an empty query, so a new action can be written before any query is set.
     */
    private ContentQueryModel contentQueryModel = new ContentQueryModel();

    public AddContentQueryModel()
    {
        super(CLAUSE_TYPE);
    }

    public ContentQueryModel getContentQueryModel()
    {
        return contentQueryModel;
    }

    public void setContentQueryModel(ContentQueryModel contentQueryModel)
    {
        this.contentQueryModel = contentQueryModel;
    }

    /**
     * ClauseReader.readAction knows this element by its local name and rebuilds the query from its
     * contentQuery child; if that read fails, the action is kept as raw text.
     */
    protected void writeExpression(StringBuilder xml)
    {
        xml.append("<wlcs:add-content-selector-object>");
        contentQueryModel.appendTo(xml);
        xml.append("</wlcs:add-content-selector-object>");
    }
}
