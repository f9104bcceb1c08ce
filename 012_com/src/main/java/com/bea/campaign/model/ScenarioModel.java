/*
 * Holds one scenario's editable state and either its inline rules or a link to a rule set kept
 * elsewhere. Rules and the link get this scenario as parent, so their getRootXmlObject reaches the
 * campaign through it. The package-private ids and otherElements are set only by
 * CampaignModelDocument when reading and are written back, so ids and unchanged elements survive a
 * read and write.
 */
package com.bea.campaign.model;

import com.bea.p13n.model.Model;
import com.bea.p13n.rules.model.RuleModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * A scenario of a campaign as the editors work on it: its name, description, whether it is
 * active, and its rules (or a link to a rule set kept in a document of its own).
 */
public class ScenarioModel extends Model
{
    private static final long serialVersionUID = 1L;

    /**
     * A link to a rule set kept in a document of its own.
     */
    public static class RuleSetLink extends DocumentLink
    {
        private static final long serialVersionUID = 1L;

        /**
         * @param instanceUri the URI of the rule set's document
         * @param xml the link's element
         */
        public RuleSetLink(String instanceUri, String xml)
        {
            super(instanceUri, xml);
        }
    }

    private String id;
    private String dataId;
    /**
     * The data id of the inline rule set as read; when it is null the writer uses "rules".
     */
    private String ruleSetId;
    private String name;
    private String description;
    /**
     * Defaults to true, matching the reader, which treats a missing active attribute as active.
     */
    private boolean active = true;
    private RuleSetLink ruleSetLink;
    /**
     * The writer ignores these while ruleSetLink is set, although the scenario can hold both at
     * once.
     */
    private final List<RuleModel> ruleModels = new ArrayList<RuleModel>();
    /** elements the editors do not change (classifications, long description...), by name, as read */
    final Map<String, String> otherElements = new LinkedHashMap<String, String>();

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    String getDataId()
    {
        return dataId;
    }

    void setDataId(String dataId)
    {
        this.dataId = dataId;
    }

    String getRuleSetId()
    {
        return ruleSetId;
    }

    void setRuleSetId(String ruleSetId)
    {
        this.ruleSetId = ruleSetId;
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

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * @return the link to the scenario's rule set, or null when the scenario holds its rules
     */
    public RuleSetLink getRuleSetLink()
    {
        return ruleSetLink;
    }

    public void setRuleSetLink(RuleSetLink ruleSetLink)
    {
        if (ruleSetLink != null)
        {
            // A null link has no parent to set; storing null makes the writer fall back to the
            // inline rules.
            ruleSetLink.setParent(this);
        }
        this.ruleSetLink = ruleSetLink;
    }

    public void addRuleModel(RuleModel ruleModel)
    {
        ruleModel.setParent(this);
        ruleModels.add(ruleModel);
    }

    /**
     * @return the rules, in order (a copy)
     */
    public List<Model> getChildren()
    {
        // Returns a copy typed as models, so callers cannot add rules that skip the parent setting
        // in addRuleModel.
        return new ArrayList<Model>(ruleModels);
    }

    /**
     * @return the document of the campaign holding the scenario, or the scenario's own
     */
    public XmlObject getRootXmlObject()
    {
        // A scenario inside a campaign answers with the whole campaign document, so every part
        // shares one root; a standalone scenario writes itself as a scenario document and parses
        // that with the campaign schema.
        if (getParent() != null)
        {
            return getParent().getRootXmlObject();
        }
        try
        {
            return CampaignModelDocument.parse(ScenarioModelDocument.toString(this));
        }
        catch (XmlException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
