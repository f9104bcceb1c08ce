package com.bea.jsptools.patterns.editor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}editor-group" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "editorGroup"
})
@XmlRootElement(name = "editor-collection", namespace = "http://com.bea.portal/tools/admin/xsd/editor-collection-1_0_0")
public class EditorCollection
{


    // The root element lives in the editor-collection namespace, but its editor-group children
    // must use the editors namespace declared here, or JAXB will not bind them.
    @XmlElement(name = "editor-group", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected List<EditorGroup> editorGroup;


    /**
     * Gets the value of the editorGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the editorGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEditorGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link EditorGroup }
     * 
     * 
     */
    public List<EditorGroup> getEditorGroup()
    {
        // Created on demand so the merge in JAXBEditorServiceImpl.init can add groups to an empty
        // collection without a null check; the live list is returned.
        if (editorGroup == null)
        {
            editorGroup = new ArrayList<EditorGroup>();
        }
        return this.editorGroup;
    }

}
