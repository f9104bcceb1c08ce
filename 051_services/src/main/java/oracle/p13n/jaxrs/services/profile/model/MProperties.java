/*
 * JAXB model for the properties of one property set: the set name plus a list of MProperty items.
 * addLinks attaches a self link for the properties resource of that set, then asks each item to
 * add its own property link. equals and hashCode cover the set name and items only.
 */
package oracle.p13n.jaxrs.services.profile.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementFactory;
import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementTemplateFactory;
import oracle.webcenter.jaxrs.framework.model.LinkElement;
import oracle.webcenter.jaxrs.framework.model.Linked;
import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Serialises as a "properties" element with propertySetName before the wrapped items.
 */
@XmlRootElement(name = "properties")
@XmlType(name = "properties", propOrder = {"propertySetName", "items"})
public class MProperties extends Linked {
	private String propertySetName;
	private List<MProperty> items;

	public MProperties() {
	}

	public MProperties(String propertySetName, List<MProperty> items) {
		this.propertySetName = propertySetName;
		this.items = items;
	}

	public String getPropertySetName() {
		return propertySetName;
	}

	public void setPropertySetName(String propertySetName) {
		this.propertySetName = propertySetName;
	}


    // The list is written inside an "items" wrapper element, one "property" element per entry.
    @XmlElementWrapper(name = "items")
    @XmlElement(name = "property")
    public List<MProperty> getItems() {
		return items;
	}

	public void setItems(List<MProperty> items) {
		this.items = items;
	}

	// Requires items to be non-null. An instance built with the no-argument constructor throws
	// NullPointerException here until setItems is called.
	public void addProperty(MProperty value)
	{
		this.items.add(value);
	}

	// Runs only while this object has no links, so repeated calls do not add duplicate self links.
	// Items added after the first call are not given links by a later call, because the guard
	// skips the whole block.
	public void addLinks(UriService uriService) {
		if (this.getLinks() == null || this.getLinks().isEmpty()) {
			LinkElement linkElement = LinkElementFactory
					.createLinkElement(LinkElementTemplateFactory
							.getPropertiesTemplate(propertySetName),
							uriService);
			this.addLink(linkElement);
			if (items != null) {
				for (MProperty mProperty : items) {
					mProperty.addLinks(uriService);
				}
			}
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MProperties that = (MProperties) o;

		// Links inherited from Linked are not compared, so two instances with different links can
		// still be equal.
		if (items != null ? !items.equals(that.items) : that.items != null)
			return false;
		if (propertySetName != null ? !propertySetName
				.equals(that.propertySetName) : that.propertySetName != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, with a null field counting as 0.
		int result = propertySetName != null ? propertySetName.hashCode() : 0;
		result = 31 * result + (items != null ? items.hashCode() : 0);
		return result;
	}
}
