/*
 * JAXB model for a single profile property: its set name, property name and value. addLinks gives
 * it one self link to the property resource, built from both names. Equality and hashing cover
 * those three fields and ignore links.
 */
package oracle.p13n.jaxrs.services.profile.model;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementFactory;
import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementTemplateFactory;
import oracle.webcenter.jaxrs.framework.model.LinkElement;
import oracle.webcenter.jaxrs.framework.model.Linked;
import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Serialises as a "property" element with children in the order set name, property name, value.
 */
@XmlRootElement(name = "property")
@XmlType(name = "property", propOrder = { "propertySetName", "propertyName",
		"propertyValue" })
public class MProperty extends Linked {
	private String propertySetName;
	private String propertyName;
	private MPropertyValue propertyValue;

	public MProperty() {
	}

	public MProperty(String propertySetName, String propertyName,
			MPropertyValue propertyValue) {
		this.propertySetName = propertySetName;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	public String getPropertySetName() {
		return propertySetName;
	}

	public void setPropertySetName(String propertySetName) {
		this.propertySetName = propertySetName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public MPropertyValue getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(MPropertyValue propertyValue) {
		this.propertyValue = propertyValue;
	}

	// Adds a link only if none exist yet. For set "prefs" and property "color", the template
	// passes ("prefs", "color") into the PropertyResource path. The resulting link carries rel
	// "self", the property resource type, and the read, update and delete URNs. A null name is
	// passed through to the URI builder unchanged.
	public void addLinks(UriService uriService) {
		if (this.getLinks() == null || this.getLinks().isEmpty()) {
			LinkElement linkElement = LinkElementFactory
					.createLinkElement(LinkElementTemplateFactory
							.getPropertyTemplate(propertySetName, propertyName),
							uriService);
			this.addLink(linkElement);
		}
	}
	
	// Compares property name, set name and value, which delegates to MPropertyValue.equals. Links
	// are not part of the comparison.
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MProperty that = (MProperty) o;

		if (propertyName != null ? !propertyName.equals(that.propertyName)
				: that.propertyName != null)
			return false;
		if (propertySetName != null ? !propertySetName
				.equals(that.propertySetName) : that.propertySetName != null)
			return false;
		if (propertyValue != null ? !propertyValue.equals(that.propertyValue)
				: that.propertyValue != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the three fields as ((set*31)+name)*31+value with nulls counted as 0, so an
		// instance with all fields null hashes to 0.
		int result = propertySetName != null ? propertySetName.hashCode() : 0;
		result = 31 * result + (propertyName != null ? propertyName.hashCode() : 0);
		result = 31 * result + (propertyValue != null ? propertyValue.hashCode() : 0);
		return result;
	}
}
