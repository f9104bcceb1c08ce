/*
 * Syntax-tree node for the variable element; it reads its type alias and its optional name from
 * the text of its child elements named type-alias and name.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.Node;

/**
 * The &lt;variable&gt; element of the expression language: a reference to
 * a variable by the alias of its type (&lt;type-alias&gt;) and, optionally,
 * its name (&lt;name&gt;).
 */
public class VariableNode extends Node
{
    private static final long serialVersionUID = 1L;

    public VariableNode()
    {
    }

    /**
     * @return the text of the first child element of that name, or null.
     */
    private String getChildText(String childName)
    {
        // Children are matched by local name only, and the scan stops at the first match. The text
        // is trimmed, so "  int " gives "int", and a missing child gives null.
        for (int i = 0; i < numChildren(); i++) {
            Node child = getChild(i);
            if (childName.equals(child.getName()))
                return child.getText().trim();
        }
        return null;
    }

    /** @return the text of &lt;type-alias&gt;, or null. */
    public String getTypeAlias()
    {
        return getChildText("type-alias");
    }

    /** @return the text of &lt;name&gt;, or null. */
    public String getVariableName()
    {
        return getChildText("name");
    }
}
