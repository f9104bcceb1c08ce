/*
 * Holds one rule, its name and its element serialised as text, wrapped in a document object;
 * RuleSetDocument.Factory builds these Rule objects while it reads a rule set, and neither class
 * changes them afterwards.
 */
package com.bea.p13n.rules.schema;

import java.io.Serializable;

/**
 * A rule document of the rules language ({@code <rule>}).
 */
public final class RuleDocument implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Rule rule;

    /**
     * @param rule the document's rule
     */
    public RuleDocument(Rule rule)
    {
        // There is no null check, so a null rule is stored and handed back as is.
        this.rule = rule;
    }

    public Rule getRule()
    {
        return rule;
    }

    /**
     * A rule element: its name and its XML.
     */
    public static final class Rule implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * This can be null: the rule-set reader passes null when the rule element has no name
         * child.
         */
        private final String name;
        private final String xml;

        /**
         * @param name the rule's name
         * @param xml the rule element
         */
        public Rule(String name, String xml)
        {
            this.name = name;
            this.xml = xml;
        }

        public String getName()
        {
            return name;
        }

        /**
         * @return the rule element
         */
        public String xmlText()
        {
            return xml;
        }
    }
}
