package com.bea.content.schema.cmis.app;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for appCategoriesType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="appCategoriesType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="category" type="{http://www.w3.org/2007/app}appCategoryType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="fixed" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "appCategoriesType", propOrder = {
    "category"
})
public class AppCategoriesType {

    
    // With field access this list binds to repeated "category" child elements, qualified in the
    // app namespace by the package settings. The schema wants at least one, but nothing here
    // enforces that.
    protected List<AppCategoryType> category;
    // Kept as a Boolean so an absent attribute stays null and is not read as false.
    @XmlAttribute(name = "fixed")
    protected Boolean fixed;

    /**
     * Gets the value of the category property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the category property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCategory().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AppCategoryType }
     *
     *
     */
    public List<AppCategoryType> getCategory() {
        // The list is created on first access, so a document with no category elements still
        // yields an empty list, never null.
        if (category == null) {
            category = new ArrayList<AppCategoryType>();
        }
        return this.category;
    }

    /**
     * Gets the value of the fixed property.
     *
     * @return
     *     possible object is {@link Boolean }
     *
     */
    public Boolean isFixed() {
        return fixed;
    }

    /**
     * Sets the value of the fixed property.
     *
     * @param value
     *     allowed object is {@link Boolean }
     *
     */
    public void setFixed(Boolean value) {
        this.fixed = value;
    }

}
