/*
 * A JAXB root element for one property set, carrying hypermedia links inherited from Linked. After
 * the fields are filled, addLinks passes the set's name to the template and link factories to
 * build two links. Property definitions are written inside a propertyDefinitions element, one
 * propertyDefinition per entry.
 */
package oracle.p13n.jaxrs.services.profile.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementFactory;
import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementTemplateFactory;
import oracle.webcenter.jaxrs.framework.model.Linked;
import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * One property set: its name, description, type and property definitions (those stay unset for a
 * set that exists only in the user's profile).
 */
@XmlRootElement(name = "propertySet")
@XmlType(name = "propertySet", propOrder = { "name", "description", "type", "propertyDefinitions" })
public class MPropertySet extends Linked {
	private String name;
	private String description;
	private String type;
	private List<MPropertyDefinition> propertyDefinitions;

	public MPropertySet() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@XmlElementWrapper(name = "propertyDefinitions")
	@XmlElement(name = "propertyDefinition")
	public List<MPropertyDefinition> getPropertyDefinitions() {
		return propertyDefinitions;
	}

	public void setPropertyDefinitions(List<MPropertyDefinition> propertyDefinitions) {
		this.propertyDefinitions = propertyDefinitions;
	}

	// Adds the set's own link and the link to its properties, only when no link exists yet.
	public void addLinks(UriService uriService) {
		// Once any link exists, nothing is added, so calling this again is harmless and a set that
		// already has links keeps only those.
		if (this.getLinks() == null || this.getLinks().isEmpty()) {
			// Set name before calling this, because both templates are built from it.
			this.addLink(LinkElementFactory.createLinkElement(
					LinkElementTemplateFactory.getPropertySetTemplate(name), uriService));
			// Added after the set's own link, so the link list keeps that order.
			this.addLink(LinkElementFactory.createLinkElement(
					LinkElementTemplateFactory.getPropertiesTemplate(name, false), uriService));
		}
	}
}
