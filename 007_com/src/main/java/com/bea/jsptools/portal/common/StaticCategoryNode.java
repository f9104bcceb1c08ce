/*
 * Serializable bean describing one category node by id, label and taxonomy, with an optional
 * editor page, content and icon. The fields are independent, and every one of them has a plain
 * getter and setter with no checks.
 */
package com.bea.jsptools.portal.common;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so tools that create beans through a default constructor
 * cannot instantiate this class.
 */
public class StaticCategoryNode
    implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String label;
    private String content;
    private String nodeId;
    private String taxonomy;
    private String editorPage;
    private String icon;

    public String getNodeId()
    {
        return nodeId;
    }

    public void setNodeId(String nodeId)
    {
        this.nodeId = nodeId;
    }

    public String getTaxonomy()
    {
        return taxonomy;
    }

    public void setTaxonomy(String taxonomy)
    {
        this.taxonomy = taxonomy;
    }

    public String getEditorPage()
    {
        return editorPage;
    }

    public void setEditorPage(String editorPage)
    {
        this.editorPage = editorPage;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    /**
     * Leaves editorPage, content and icon null until their setters are called.
     */
    public StaticCategoryNode(String nodeId, String label, String taxonomy)
    {
        this.nodeId = nodeId;
        this.label = label;
        this.taxonomy = taxonomy;
    }

    /**
     * Like the three-argument constructor, but it also sets the editor page; content and icon
     * still start null.
     */
    public StaticCategoryNode(String nodeId,
                              String label,
                              String taxonomy,
                              String editorPage)
    {
        this.nodeId = nodeId;
        this.label = label;
        this.taxonomy = taxonomy;
        this.editorPage = editorPage;
    }
}
