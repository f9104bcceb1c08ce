/*
 * The editable form of a rule: its name, an optional description, conditions joined by AND or OR,
 * and a list of actions, all held as clause objects. RuleModelDocument writes it in the rules
 * language and parses text back into a new RuleModel. setXmlObject loads a parsed rule into this
 * existing object. getRootXmlObject and getRule expose the written text as a whole schema-typed
 * document or as one rule element.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.model.Model;
import com.bea.p13n.model.ModelSchema;
import com.bea.p13n.model.PropertyContainer.JoinType;
import com.bea.p13n.rules.schema.RuleDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * A rule as the rule editors build it: a name, a description, conditions made of clauses, all of
 * which (AND) or any of which (OR) must hold, and the actions (clauses too) it takes.
 * {@link RuleModelDocument} writes it in the rules language.
 */
public class RuleModel extends Model
{
    private static final long serialVersionUID = 1L;

    /**
     * Never null: the setter turns null into "", so a rule element always gets a name.
     */
    private String name = "";
    /**
     * May be null; appendRule then leaves out the description element.
     */
    private String description;
    /**
     * Final, so references callers hold stay valid; setXmlObject refills these objects in place
     * rather than replacing them.
     */
    private final ConditionsModel conditionsModel = new ConditionsModel();
    private final ActionsModel actionsModel = new ActionsModel();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = (name == null) ? "" : name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public ConditionsModel getConditionsModel()
    {
        return conditionsModel;
    }

    public ActionsModel getActionsModel()
    {
        return actionsModel;
    }

    /**
     * @return the rule's document, typed by the rules language's schema
     */
    public XmlObject getRootXmlObject()
    {
        // Writes the full document, with its XML declaration, and parses it against the rules
        // schema. A schema failure is rethrown unchecked, since it means this model wrote text the
        // schema rejects.
        try
        {
            return ModelSchema.parse(RuleModelDocument.SCHEMA, RuleModelDocument.toString(this));
        }
        catch (XmlException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the rule element of the rule
     */
    public RuleDocument.Rule getRule()
    {
        // Passes no extra attributes, so the element carries only is-complete and the namespace
        // declarations.
        StringBuilder xml = new StringBuilder();
        RuleModelDocument.appendRule(xml, this, "");
        return new RuleDocument.Rule(getName(), xml.toString());
    }

    /**
     * Makes this model the rule of a rule element (of a rule set).
     *
     * @param parent the document holding the rule; may be null
     * @param rule the rule element
     * @throws XmlException the element is not a rule
     */
    public void setXmlObject(Object parent, RuleDocument.Rule rule) throws XmlException
    {
        // Reparses the rule's XML text with default options into a temporary model, then copies
        // its parts over this one's.
        RuleModel read = RuleModelDocument.parseRuleModel(rule.xmlText(), null);
        setName(read.getName());
        setDescription(read.getDescription());
        conditionsModel.outerJoin = read.conditionsModel.outerJoin;
        // Cleared before the copy, so clauses of the old rule do not linger alongside the new
        // ones.
        conditionsModel.clauseModels.clear();
        conditionsModel.clauseModels.addAll(read.conditionsModel.clauseModels);
        actionsModel.clauseModels.clear();
        actionsModel.clauseModels.addAll(read.actionsModel.clauseModels);
    }

    /**
     * The clauses of a rule's conditions and how they are joined.
     */
    public static class ConditionsModel implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * AND unless set; the parser sets OR only for a multi-or.
         */
        private JoinType outerJoin = JoinType.AND;
        private final List<ClauseModel> clauseModels = new ArrayList<ClauseModel>();

        public JoinType getOuterJoin()
        {
            return outerJoin;
        }

        public void setOuterJoin(JoinType outerJoin)
        {
            this.outerJoin = outerJoin;
        }

        /**
         * @return the clauses, in order (a copy)
         */
        public ClauseModel[] getClauseModels()
        {
            // A fresh array on each call; the clauses themselves are shared, not copied.
            return clauseModels.toArray(new ClauseModel[clauseModels.size()]);
        }

        public void addClauseModel(ClauseModel clauseModel)
        {
            clauseModels.add(clauseModel);
        }

        public void removeClauseModel(ClauseModel clauseModel)
        {
            // Removes the first clause equal to the argument and does nothing when none is.
            clauseModels.remove(clauseModel);
        }
    }

    /**
     * The actions of a rule: clauses that each make something (an ad for placeholders, a content
     * query, an e-mail...) when the conditions hold.
     */
    public static class ActionsModel implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final List<ClauseModel> clauseModels = new ArrayList<ClauseModel>();

        /**
         * @return the actions, in order (a copy)
         */
        public ClauseModel[] getClauseModels()
        {
            // A fresh array; change the list through addClauseModel and removeClauseModel.
            return clauseModels.toArray(new ClauseModel[clauseModels.size()]);
        }

        public void addClauseModel(ClauseModel clauseModel)
        {
            clauseModels.add(clauseModel);
        }

        public void removeClauseModel(ClauseModel clauseModel)
        {
            // Removes the first equal action and does nothing when none is.
            clauseModels.remove(clauseModel);
        }
    }
}
