/*
 * JAXB binding for a workspace element with field access, so JAXB reads and writes the fields
 * directly and the accessors serve callers only. Marshalling writes the Atom title first, then
 * each collection, then the wildcard content, in propOrder order. The lists have no setters, so
 * callers fill them through the getters, and attributes that no field binds are kept in
 * otherAttributes.
 */
package com.bea.content.schema.cmis.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for appWorkspaceType complex type.
 * <p>An AtomPub workspace: one repository of the service document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "appWorkspaceType", propOrder = {
    "title",
    "collection",
    "any"
})
public class AppWorkspaceType {

    @XmlElement(namespace = "http://www.w3.org/2005/Atom", required = true)
    protected com.bea.content.schema.cmis.atom.AtomTextConstruct title;
    protected List<AppCollectionType> collection;
    // Repository info, links and URI templates of the workspace.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Created with the object, so getOtherAttributes never returns null; unmarshalling puts each
    // unbound attribute here by QName, and marshalling writes them back.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the title property.
     */
    public com.bea.content.schema.cmis.atom.AtomTextConstruct getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     */
    public void setTitle(com.bea.content.schema.cmis.atom.AtomTextConstruct value) {
        this.title = value;
    }

    /**
     * Gets the value of the collection property: the live list, created when first asked for.
     */
    public List<AppCollectionType> getCollection() {
        // Null after unmarshalling when no collection element was present; since there is no
        // setter, this getter is the only way to add collections.
        if (collection == null) {
            collection = new ArrayList<AppCollectionType>();
        }
        return this.collection;
    }

    /**
     * Gets the value of the any property: the live list, created when first asked for.
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

    /**
     * Gets the attributes that no property of this class binds, by name.
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
