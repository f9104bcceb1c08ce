package com.bea.jsptools.patterns.editor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="builder-class" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="mode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="render-refresh-tree-button" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tree-page-label" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "builderClass",
        "mode",
        "renderRefreshTreeButton",
        "treePageLabel"
})
@XmlRootElement(name = "tree-builder", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
public class TreeBuilder {

    // CollapsedStringAdapter trims leading and trailing whitespace and folds inner whitespace runs
    // into single spaces, so a class name wrapped across lines in the XML still arrives as one
    // token. None of these elements is required, so each field may be null.
    @XmlElement(name = "builder-class", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String                 builderClass;
    // mode and renderRefreshTreeButton have no adapter, so their text is kept as written,
    // whitespace included.
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    protected String                 mode;
    @XmlElement(name = "render-refresh-tree-button", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    protected String                 renderRefreshTreeButton;
    @XmlElement(name = "tree-page-label", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String                 treePageLabel;
    // This is an attribute, so it is absent from propOrder, which lists elements only. The leading
    // underscore is needed because default is a Java keyword; the XML name stays default.
    @XmlAttribute(name = "default")
    protected String                 _default;

    /**
     * Gets the value of the builderClass property.
     * 
     */
    public String getBuilderClass() {
        return builderClass;
    }

    /**
     * Sets the value of the builderClass property.
     * 
     */
    public void setBuilderClass(String value) {
        this.builderClass = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     */
    public void setMode(String value) {
        this.mode = value;
    }

    /**
     * Gets the value of the renderRefreshTreeButton property.
     * 
     */
    public String getRenderRefreshTreeButton() {
        return renderRefreshTreeButton;
    }

    /**
     * Sets the value of the renderRefreshTreeButton property.
     * 
     */
    public void setRenderRefreshTreeButton(String value) {
        this.renderRefreshTreeButton = value;
    }

    /**
     * Gets the value of the treePageLabel property.
     * 
     */
    public String getTreePageLabel() {
        return treePageLabel;
    }

    /**
     * Sets the value of the treePageLabel property.
     * 
     */
    public void setTreePageLabel(String value) {
        this.treePageLabel = value;
    }

    /**
     * Gets the value of the default property.
     * 
     */
    public String getDefault() {
        // Returns null when the attribute is absent; no fallback value is supplied.
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     */
    public void setDefault(String value) {
        this._default = value;
    }

}
