/*
 * Holds a placeholder's settings and its ordered query definitions, and adopts each added query as
 * its child so the query can reach the whole placeholder document. The document comes from writing
 * the model through PlaceholderModelDocument and parsing that text with the placeholder schema.
 */
package com.bea.p13n.placeholder.model;

import com.bea.p13n.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * A placeholder as the editors work on it: its name, description, the type of content it shows,
 * whether it mixes in the ads of every visitor, and its query definitions.
 * {@link PlaceholderModelDocument} reads and writes its document.
 */
public class PlaceholderModel extends Model
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String type;
    private boolean mixGlobals;
    /**
     * Final and private: only addQueryDefinitionModel adds to it, and nothing removes from it.
     */
    private final List<QueryDefinitionModel> queryDefinitionModels = new ArrayList<QueryDefinitionModel>();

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

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public boolean getMixGlobals()
    {
        return mixGlobals;
    }

    public void setMixGlobals(boolean mixGlobals)
    {
        this.mixGlobals = mixGlobals;
    }

    /**
     * @return the query definitions, in order (a copy), or null when there are none
     */
    public QueryDefinitionModel[] getQueryDefinitionModels()
    {
        // An empty list gives null, not an empty array; the writer relies on this to leave out
        // contentQueries, and every caller must check for null.
        if (queryDefinitionModels.isEmpty())
        {
            return null;
        }
        return queryDefinitionModels.toArray(new QueryDefinitionModel[queryDefinitionModels.size()]);
    }

    public void addQueryDefinitionModel(QueryDefinitionModel queryDefinitionModel)
    {
        // Setting the parent first lets the query's getRootXmlObject delegate to this placeholder;
        // a null argument fails here, before anything is added.
        queryDefinitionModel.setParent(this);
        queryDefinitionModels.add(queryDefinitionModel);
    }

    public List<Model> getChildren()
    {
        return new ArrayList<Model>(queryDefinitionModels);
    }

    /**
     * @return the placeholder's document, typed by the placeholder schema
     */
    public XmlObject getRootXmlObject()
    {
        try
        {
            // Writes and then reparses, so each call builds a new document and changes to it never
            // reach this model; a parse failure becomes an unchecked IllegalStateException.
            return PlaceholderModelDocument.parse(PlaceholderModelDocument.toString(this));
        }
        catch (XmlException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
