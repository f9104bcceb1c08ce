/*
 * Stores where a linked part lives and the link element's text, which the campaign writer copies
 * back verbatim through getXml; the link holds none of the part's content.
 */
package com.bea.campaign.model;

import com.bea.p13n.model.Model;

import org.apache.xmlbeans.XmlObject;

/**
 * A link from a campaign document to a part kept in a document of its own (a scenario, a rule
 * set): the part's document URI and the link's element as it was read.
 */
public abstract class DocumentLink extends Model
{
    private static final long serialVersionUID = 1L;

    private final String instanceUri;
    private final String xml;

    /**
     * @param instanceUri the URI of the part's document
     * @param xml the link's element
     */
    protected DocumentLink(String instanceUri, String xml)
    {
        this.instanceUri = instanceUri;
        this.xml = xml;
    }

    public String getInstanceUri()
    {
        return instanceUri;
    }

    String getXml()
    {
        return xml;
    }

    public XmlObject getRootXmlObject()
    {
        // A link climbs to its parent's document; a link never added to a scenario or campaign has
        // no document and returns null.
        return (getParent() == null) ? null : getParent().getRootXmlObject();
    }
}
