/*
 * Marker node type for content query elements in rule syntax trees, adding nothing beyond Node
 * except a serial version.
 */
package com.bea.p13n.content.query;

import com.bea.p13n.expression.internal.parser.ast.Node;

/**
 * An element of the content query language (&lt;contentQuery&gt;,
 * &lt;contentPropertyComparison&gt;, &lt;literal&gt;, &lt;property&gt;,
 * ...) inside a rule. Rules pass the &lt;contentQuery&gt; node on as is;
 * {@link com.bea.p13n.content.RulesContentQuery} turns it into a query.
 */
public class ContentQueryNode extends Node
{
    private static final long serialVersionUID = 1L;

    public ContentQueryNode()
    {
    }
}
