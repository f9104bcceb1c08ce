package com.bea.jsptools.patterns.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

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
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}button-builder" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}common-tasks" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}da-builder" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}entitlement-builder" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}image-builder" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}parameter" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}popup-builder" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}shared-actions-content-uri" minOccurs="0"/>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}tree-builder" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="contentSelector" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="headerIcon" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       <attribute name="landingDefLabel" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="providerSelector" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="scopeSelector" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="webAppSelector" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <anyAttribute processContents='lax' namespace='##other'/>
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
    "buttonBuilder", "commonTasks", "daBuilder", "entitlementBuilder", "imageBuilder", "parameter", "popupBuilder", "sharedActionsContentUri", "treeBuilder"
})
@XmlRootElement(name = "editor", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
public class Editor
{


    // Builder elements pass through CollapsedStringAdapter, which drops leading and trailing
    // whitespace and collapses inner runs to one space, so "  a\n  b " reads as "a b".
    @XmlElement(name = "button-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String buttonBuilder;
    // Null when the editor has no common-tasks element; unlike the lists, nothing creates it on
    // demand.
    @XmlElement(name = "common-tasks", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    protected CommonTasks commonTasks;
    @XmlElement(name = "da-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String daBuilder;
    @XmlElement(name = "entitlement-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String entitlementBuilder;
    @XmlElement(name = "image-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String imageBuilder;
    // No lazy creation here: getParameter returns null when the XML had no parameter elements, and
    // setParameter(null) restores that state.
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    protected List<Parameter> parameter;
    @XmlElement(name = "popup-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String popupBuilder;
    // Unlike the builder fields, this value keeps its whitespace exactly as written in the XML.
    @XmlElement(name = "shared-actions-content-uri", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    protected String sharedActionsContentUri;
    // Read through getTreeBuilder, which replaces null with an empty list; JAXBEditorServiceImpl
    // matches tree modes against these entries.
    @XmlElement(name = "tree-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    protected List<TreeBuilder> treeBuilder;
    // The selector attributes are optional, stay null when absent and are not
    // whitespace-collapsed.
    @XmlAttribute
    protected String contentSelector;
    // Declared as the document ID, so each headerIcon value must be unique within one document and
    // follow XML name rules; it is whitespace-collapsed first.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String headerIcon;
    // Unmarshalling without schema validation leaves this null when the attribute is absent.
    @XmlAttribute(required = true)
    protected String landingDefLabel;
    // Used as the lookup key in JAXBEditorServiceImpl and as the resource key for the editor
    // title. Matching is exact and the value is not collapsed, so stray spaces prevent a match.
    @XmlAttribute(required = true)
    protected String name;
    // Not in the schema fragment above. When present, its trimmed value names the resource bundle
    // for this editor's title instead of the default editors bundle.
    @XmlAttribute(required = false)
    protected String bundleName;
    @XmlAttribute
    protected String providerSelector;
    @XmlAttribute
    protected String scopeSelector;
    @XmlAttribute
    protected String webAppSelector;

    // Keeps attributes from other namespaces that no field binds; created eagerly so
    // getOtherAttributes never returns null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();


    /**
     * Gets the value of the buttonBuilder property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getButtonBuilder()
    {
        return buttonBuilder;
    }


    /**
     * Sets the value of the buttonBuilder property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setButtonBuilder(String value)
    {
        this.buttonBuilder = value;
    }


    /**
     * Gets the value of the commonTasks property.
     * 
     * @return possible object is {@link CommonTasks }
     * 
     */
    public CommonTasks getCommonTasks()
    {
        return commonTasks;
    }


    /**
     * Sets the value of the commonTasks property.
     * 
     * @param value
     *          allowed object is {@link CommonTasks }
     * 
     */
    public void setCommonTasks(CommonTasks value)
    {
        this.commonTasks = value;
    }


    /**
     * Gets the value of the daBuilder property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDaBuilder()
    {
        return daBuilder;
    }


    /**
     * Sets the value of the daBuilder property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setDaBuilder(String value)
    {
        this.daBuilder = value;
    }


    /**
     * Gets the value of the entitlementBuilder property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEntitlementBuilder()
    {
        return entitlementBuilder;
    }


    /**
     * Sets the value of the entitlementBuilder property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setEntitlementBuilder(String value)
    {
        this.entitlementBuilder = value;
    }


    /**
     * Gets the value of the imageBuilder property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getImageBuilder()
    {
        return imageBuilder;
    }


    /**
     * Sets the value of the imageBuilder property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setImageBuilder(String value)
    {
        this.imageBuilder = value;
    }


    /**
     * Gets the value of the parameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot, or null if no list has been set.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Parameter }
     * 
     * 
     */
    public List<Parameter> getParameter()
    {
        // May be null, so callers must check before iterating.
        return this.parameter;
    }


    /**
     * Sets the value of the parameter property.
     * 
     * @param value
     *          allowed object is {@code List<Parameter>}
     */
    public void setParameter(List<Parameter> value)
    {
        // Stores the caller's list itself, so later changes to that list show through this Editor.
        this.parameter = value;
    }

    /**
     * Gets the value of the popupBuilder property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPopupBuilder()
    {
        return popupBuilder;
    }


    /**
     * Sets the value of the popupBuilder property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setPopupBuilder(String value)
    {
        this.popupBuilder = value;
    }


    /**
     * Gets the value of the sharedActionsContentUri property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSharedActionsContentUri()
    {
        return sharedActionsContentUri;
    }


    /**
     * Sets the value of the sharedActionsContentUri property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setSharedActionsContentUri(String value)
    {
        this.sharedActionsContentUri = value;
    }


    /**
     * Gets the value of the treeBuilder property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTreeBuilder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TreeBuilder }
     * 
     * 
     */
    public List<TreeBuilder> getTreeBuilder()
    {
        // Created on first access so the tree-mode search can iterate without a null check; the
        // live list is returned.
        if (treeBuilder == null)
        {
            treeBuilder = new ArrayList<TreeBuilder>();
        }
        return this.treeBuilder;
    }


    /**
     * Sets the value of the treeBuilder property.
     * 
     * @param value
     *          allowed object is {@code List<TreeBuilder>}
     */
    public void setTreeBuilder(List<TreeBuilder> value)
    {
        // Null is allowed here and turns back into an empty list on the next getTreeBuilder call.
        this.treeBuilder = value;
    }

    /**
     * Gets the value of the contentSelector property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getContentSelector()
    {
        return contentSelector;
    }


    /**
     * Sets the value of the contentSelector property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setContentSelector(String value)
    {
        this.contentSelector = value;
    }


    /**
     * Gets the value of the headerIcon property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHeaderIcon()
    {
        return headerIcon;
    }


    /**
     * Sets the value of the headerIcon property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setHeaderIcon(String value)
    {
        // The new value must stay unique among headerIcon IDs in the document for marshalling to
        // produce valid XML.
        this.headerIcon = value;
    }


    /**
     * Gets the value of the landingDefLabel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLandingDefLabel()
    {
        return landingDefLabel;
    }


    /**
     * Sets the value of the landingDefLabel property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setLandingDefLabel(String value)
    {
        this.landingDefLabel = value;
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
        // Renaming changes both lookup by name and the resource key used for the title.
        this.name = value;
    }


    /**
     * Gets the value of the providerSelector property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProviderSelector()
    {
        return providerSelector;
    }


    /**
     * Sets the value of the providerSelector property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setProviderSelector(String value)
    {
        this.providerSelector = value;
    }


    /**
     * Gets the value of the scopeSelector property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getScopeSelector()
    {
        return scopeSelector;
    }


    /**
     * Sets the value of the scopeSelector property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setScopeSelector(String value)
    {
        this.scopeSelector = value;
    }


    /**
     * Gets the value of the webAppSelector property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getWebAppSelector()
    {
        return webAppSelector;
    }


    /**
     * Sets the value of the webAppSelector property.
     * 
     * @param value
     *          allowed object is {@link String }
     * 
     */
    public void setWebAppSelector(String value)
    {
        this.webAppSelector = value;
    }


    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and the value is the string value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute by updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return always non-null
     */
    public Map<QName, String> getOtherAttributes()
    {
        // Live map: entries added here are written as extra attributes when marshalled.
        return otherAttributes;
    }

    /**
     * 
     * @return a resource bundle used for this editor.
     */
    public String getBundleName()
    {
       // There is no setter, so only unmarshalling sets this field. The value may carry
       // surrounding whitespace, which the title lookup trims.
       return bundleName;
    }
}
