/*
 * Carries the description of one repository between XML and Java: because of field access, the
 * binding reads and writes the protected fields directly, while other code goes through the
 * getters and setters. The propOrder list fixes the order of the nine child elements on output, so
 * a field added or renamed here must also be added to that list, or JAXB reports an error when it
 * builds the context. Every element is marked required, but nothing in this class enforces it: the
 * setters accept null and a fresh instance holds null in every field.
 */
package com.bea.content.schema.cmis.core;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisRepositoryInfoType complex type.
 * <p>Describes a repository: names, product, root folder, capabilities.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisRepositoryInfoType", propOrder = {
    "repositoryId",
    "repositoryName",
    "repositoryDescription",
    "vendorName",
    "productName",
    "productVersion",
    "rootFolderId",
    "capabilities",
    "cmisVersionSupported"
})
public class CmisRepositoryInfoType {

    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String repositoryName;
    @XmlElement(required = true)
    protected String repositoryDescription;
    @XmlElement(required = true)
    protected String vendorName;
    @XmlElement(required = true)
    protected String productName;
    @XmlElement(required = true)
    protected String productVersion;
    @XmlElement(required = true)
    protected String rootFolderId;
    // Holds a nested bean rather than flat flags, so the whole capability set is read and written
    // as one child element inside this one.
    @XmlElement(required = true)
    protected CmisRepositoryCapabilitiesType capabilities;
    // Kept as BigDecimal so the scale survives a round trip; new BigDecimal("1.0").equals(new
    // BigDecimal("1.00")) is false while compareTo returns 0, so compare versions with compareTo.
    @XmlElement(required = true)
    protected BigDecimal cmisVersionSupported;

    /**
     * Gets the value of the repositoryId property.
     */
    public String getRepositoryId() {
        // Returns whatever was last set or read from XML; there is no default, so an instance
        // built by hand returns null until setRepositoryId is called.
        return repositoryId;
    }

    /**
     * Sets the value of the repositoryId property.
     */
    public void setRepositoryId(String value) {
        this.repositoryId = value;
    }

    /**
     * Gets the value of the repositoryName property.
     */
    public String getRepositoryName() {
        return repositoryName;
    }

    /**
     * Sets the value of the repositoryName property.
     */
    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

    /**
     * Gets the value of the repositoryDescription property.
     */
    public String getRepositoryDescription() {
        return repositoryDescription;
    }

    /**
     * Sets the value of the repositoryDescription property.
     */
    public void setRepositoryDescription(String value) {
        this.repositoryDescription = value;
    }

    /**
     * Gets the value of the vendorName property.
     */
    public String getVendorName() {
        return vendorName;
    }

    /**
     * Sets the value of the vendorName property.
     */
    public void setVendorName(String value) {
        this.vendorName = value;
    }

    /**
     * Gets the value of the productName property.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets the value of the productName property.
     */
    public void setProductName(String value) {
        this.productName = value;
    }

    /**
     * Gets the value of the productVersion property.
     */
    public String getProductVersion() {
        return productVersion;
    }

    /**
     * Sets the value of the productVersion property.
     */
    public void setProductVersion(String value) {
        this.productVersion = value;
    }

    /**
     * Gets the value of the rootFolderId property.
     */
    public String getRootFolderId() {
        return rootFolderId;
    }

    /**
     * Sets the value of the rootFolderId property.
     */
    public void setRootFolderId(String value) {
        this.rootFolderId = value;
    }

    /**
     * Gets the value of the capabilities property.
     */
    public CmisRepositoryCapabilitiesType getCapabilities() {
        return capabilities;
    }

    /**
     * Sets the value of the capabilities property.
     */
    public void setCapabilities(CmisRepositoryCapabilitiesType value) {
        // Stores the caller's reference, not a copy, so later changes to that capabilities object
        // show through this instance and in any XML written from it.
        this.capabilities = value;
    }

    /**
     * Gets the value of the cmisVersionSupported property.
     */
    public BigDecimal getCmisVersionSupported() {
        return cmisVersionSupported;
    }

    /**
     * Sets the value of the cmisVersionSupported property.
     */
    public void setCmisVersionSupported(BigDecimal value) {
        // BigDecimal is immutable, so keeping the caller's instance shares no state that can
        // change afterwards.
        this.cmisVersionSupported = value;
    }
}
