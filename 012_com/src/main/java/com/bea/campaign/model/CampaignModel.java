/*
 * Holds a campaign's editable state and the scenarios under it, and gives any part of the tree a
 * way to reach the whole campaign document. Adding a scenario or a link sets the child's parent to
 * this model, which is how ScenarioModel and DocumentLink climb up to getRootXmlObject here.
 * CampaignModelDocument fills the fields, including the package-private otherElements, when
 * reading, and reads them back through the getters when writing. getRootXmlObject runs that writer
 * and then parses its output against the schema.
 */
package com.bea.campaign.model;

import com.bea.p13n.model.Model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * A campaign as the editors work on it: its details, whether it is active, the dates it runs
 * between, and its scenarios (or links to scenarios kept in documents of their own).
 * {@link CampaignModelDocument} reads and writes its document.
 */
public class CampaignModel extends Model
{
    private static final long serialVersionUID = 1L;

    /**
     * A link to a scenario kept in a document of its own.
     */
    public static class ScenarioLink extends DocumentLink
    {
        private static final long serialVersionUID = 1L;

        /**
         * @param instanceUri the URI of the scenario's document
         * @param xml the link's element
         */
        public ScenarioLink(String instanceUri, String xml)
        {
            super(instanceUri, xml);
        }
    }

    private String id;
    private String name;
    private String description;
    private String sponsor;
    private boolean active;
    private boolean shutdown;
    private Calendar startDate;
    private Calendar stopDate;
    /**
     * Holds ScenarioModel and ScenarioLink entries mixed in one list, so the document writer keeps
     * them in the order they were added or read.
     */
    private final List<Model> children = new ArrayList<Model>();
    /** elements the editors do not change (value proposition, goals...), by name, as read */
    final Map<String, String> otherElements = new LinkedHashMap<String, String>();

    /**
     * @return the campaign of the document (this model: the campaign element's model)
     */
    public CampaignModel getCampaign()
    {
        return this;
    }

    /**
     * @return the campaign's id (its document's id attribute), or null
     */
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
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

    public String getSponsor()
    {
        return sponsor;
    }

    public void setSponsor(String sponsor)
    {
        this.sponsor = sponsor;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isShutdown()
    {
        return shutdown;
    }

    public void setShutdown(boolean shutdown)
    {
        this.shutdown = shutdown;
    }

    public Calendar getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Calendar startDate)
    {
        this.startDate = startDate;
    }

    public Calendar getStopDate()
    {
        return stopDate;
    }

    public void setStopDate(Calendar stopDate)
    {
        this.stopDate = stopDate;
    }

    /**
     * @return the scenarios and scenario links, in order (a copy)
     */
    public List<Model> getChildren()
    {
        // Returns a copy, so children can only be added through the add methods, which set the
        // parent first.
        return new ArrayList<Model>(children);
    }

    public void addScenarioModel(ScenarioModel scenarioModel)
    {
        // Setting the parent before adding lets the scenario's getRootXmlObject return this
        // campaign's document instead of building a document of its own.
        scenarioModel.setParent(this);
        children.add(scenarioModel);
    }

    public void addScenarioLink(ScenarioLink scenarioLink)
    {
        scenarioLink.setParent(this);
        children.add(scenarioLink);
    }

    /**
     * @return whether the campaign held the link
     */
    public boolean removeScenarioLink(ScenarioLink scenarioLink)
    {
        return children.remove(scenarioLink);
    }

    /**
     * @return the campaign's document, typed by the campaign schema
     */
    public XmlObject getRootXmlObject()
    {
        try
        {
            // Builds a fresh document from the current state on every call, so edits made after a
            // call are not seen in the object it returned; an XmlException from the schema parse
            // surfaces as an IllegalStateException.
            return CampaignModelDocument.parse(CampaignModelDocument.toString(this));
        }
        catch (XmlException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
