/*
 * A JAXB bean that writes one property definition as XML, with elements in the order given by
 * propOrder. Every field is read and written only through its getter and setter. The no-argument
 * constructor lets JAXB create instances when reading.
 */
package oracle.p13n.jaxrs.services.profile.model;

import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * The definition of one property of a set: its name, description, type name, whether it holds
 * several values, whether its values are restricted (and to which), and its default values.
 */
@XmlType(name = "propertyDefinition", propOrder = { "propertyName", "description", "type",
		"multiValued", "restricted", "restrictedValues", "defaultValues" })
public class MPropertyDefinition {
	private String propertyName;
	private String description;
	private String type;
	// Both booleans default to false, so a definition whose flags are never set reads as
	// single-valued and unrestricted.
	private boolean multiValued;
	private boolean restricted;
	// This is a raw collection, so its element type is not fixed. Its getter writes the items
	// inside a restrictedValues element, one value element per item.
	private Collection restrictedValues;
	private Collection<Object> defaultValues;

	public MPropertyDefinition() {
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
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

	public boolean isMultiValued() {
		return multiValued;
	}

	public void setMultiValued(boolean multiValued) {
		this.multiValued = multiValued;
	}

	public boolean isRestricted() {
		return restricted;
	}

	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	@XmlElementWrapper(name = "restrictedValues")
	@XmlElement(name = "value")
	public Collection getRestrictedValues() {
		return restrictedValues;
	}

	public void setRestrictedValues(Collection restrictedValues) {
		this.restrictedValues = restrictedValues;
	}

	// Uses the same layout as the restricted values: a defaultValues element with one value
	// element per entry.
	@XmlElementWrapper(name = "defaultValues")
	@XmlElement(name = "value")
	public Collection<Object> getDefaultValues() {
		return defaultValues;
	}

	public void setDefaultValues(Collection<Object> defaultValues) {
		this.defaultValues = defaultValues;
	}
}
