/*
 * Base of the editor models: each keeps a link to its holder and the URI it was read from, and
 * lists its held models through getChildren. It yields its document through getRootXmlObject,
 * which subclasses build. Parent links are set by the holder, as PlaceholderModel does when a
 * query is added.
 */
package com.bea.p13n.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlObject;

/**
 * A part of a personalization document (a campaign, a scenario, a rule, a placeholder...) as the
 * editors work on it: it knows the model it belongs to, the models it holds, the URI of the
 * document it was read from, and gives its document as an XML object (checked against the
 * document's schema by {@link XmlObject#validate}).
 */
public abstract class Model implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until setParent is called; this class never sets it itself.
     */
    private Model parent;
    private String applicationInstanceUri;

    /**
     * @return the model holding this one, or null
     */
    public Model getParent()
    {
        return parent;
    }

    /**
     * @param parent the model holding this one
     */
    public void setParent(Model parent)
    {
        this.parent = parent;
    }

    /**
     * @return the models this one holds, in order (a copy); none by default
     */
    public List<Model> getChildren()
    {
        // A fresh empty list on each call, so adding to it changes nothing; models that hold
        // others override this.
        return new ArrayList<Model>();
    }

    /**
     * @return the URI of the data item the document was read from, or null
     */
    public String getApplicationInstanceUri()
    {
        return applicationInstanceUri;
    }

    /**
     * @param applicationInstanceUri the URI of the data item the document is kept under
     */
    public void setApplicationInstanceUri(String applicationInstanceUri)
    {
        this.applicationInstanceUri = applicationInstanceUri;
    }

    /**
     * @return the document of the model (the whole document of the model at the top)
     */
    public abstract XmlObject getRootXmlObject();
}
