package com.bea.jsptools.patterns.editor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}editor" maxOccurs="unbounded"/>
 *       </sequence>
 *       <attribute name="defLabel" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="defaultEditor" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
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
    "editor"
})
@XmlRootElement(name = "editor-group", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
public class EditorGroup
{


    // Filled during JAXBEditorServiceImpl.init. When another group with the same name is loaded,
    // its editors are appended to this list.
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected List<Editor> editor;
    // defLabel and defaultEditor are whitespace-collapsed on read, so surrounding spaces in the
    // XML do not reach callers.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String defLabel;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String defaultEditor;
    // Not collapsed: group lookup and merging compare this exactly, so "Users" and " Users" stay
    // separate groups.
    @XmlAttribute(required = true)
    protected String name;
    // Optional and outside the schema fragment. When non-empty, its trimmed value selects the
    // bundle for this group's title.
    @XmlAttribute(required = false)
    protected String  bundleName;


    /**
     * Gets the value of the editor property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the editor property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEditor().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Editor }
     * 
     * 
     */
    public List<Editor> getEditor()
    {
        // Never returns null; the returned list is the live one that merging appends to.
        if (editor == null)
        {
            editor = new ArrayList<Editor>();
        }
        return this.editor;
    }


    /**
     * Gets the value of the defLabel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDefLabel()
    {
        return defLabel;
    }


    /**
     * Sets the value of the defLabel property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setDefLabel(String value)
    {
        this.defLabel = value;
    }


    /**
     * Gets the value of the defaultEditor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDefaultEditor()
    {
        return defaultEditor;
    }


    /**
     * Sets the value of the defaultEditor property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setDefaultEditor(String value)
    {
        this.defaultEditor = value;
    }


    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName()
    {
        return name;
    }


    /**
     * Sets the value of the name property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setName(String value)
    {
        // Renaming after loading changes which later merge or title lookup finds this group.
        this.name = value;
    }

    // There is no setter; the value comes only from the XML attribute.
    public String getBundleName()
    {
       return bundleName;
    }

}
