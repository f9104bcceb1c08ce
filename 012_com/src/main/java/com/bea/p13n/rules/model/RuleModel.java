package com.bea.p13n.rules.model;

import com.bea.p13n.model.PropertyContainer.JoinType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rule as the rule editors build it: a name and conditions made of clauses, all of which (AND)
 * or any of which (OR) must hold. {@link RuleModelDocument} writes it in the rules language.
 */
public class RuleModel implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name = "";
    private final ConditionsModel conditionsModel = new ConditionsModel();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = (name == null) ? "" : name;
    }

    public ConditionsModel getConditionsModel()
    {
        return conditionsModel;
    }

    /**
     * The clauses of a rule's conditions and how they are joined.
     */
    public static class ConditionsModel implements Serializable
    {
        private static final long serialVersionUID = 1L;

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
            return clauseModels.toArray(new ClauseModel[clauseModels.size()]);
        }

        public void addClauseModel(ClauseModel clauseModel)
        {
            clauseModels.add(clauseModel);
        }

        public void removeClauseModel(ClauseModel clauseModel)
        {
            clauseModels.remove(clauseModel);
        }
    }
}
