/*
 * JAXB model for a property's value: a raw list of values plus a flag saying whether the property
 * is multi-valued. It carries no link logic of its own.
 */
package oracle.p13n.jaxrs.services.profile.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import oracle.webcenter.jaxrs.framework.model.Linked;

/**
 * Has no XmlRootElement, so it appears only nested, as in MProperty.
 */
@XmlType(name = "propertyValue", propOrder = { "values" })
public class MPropertyValue extends Linked {
	private boolean isMultiValue = false;
	private List values;

	public MPropertyValue() {
	}

	public MPropertyValue(List values) {
		this.values = values;
	}

	public MPropertyValue(boolean multiValue, List values) {
		this.isMultiValue = multiValue;
		this.values = values;
	}

	@XmlElementWrapper(name = "values")
	@XmlElement(name = "value")
	public List getValues() {
		return values;
	}

	public void setValues(List values) {
		this.values = values;
	}

    // The flag is written as an XML attribute rather than a child element.
    @XmlAttribute
	public boolean isMultiValue() {
		return isMultiValue;
	}
    
	public void setMultiValue(boolean multiValue) {
		isMultiValue = multiValue;
	}
	
	// Two values are equal only when both the flag and the lists match. A single-valued and a
	// multi-valued instance with the same list are not equal.
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MPropertyValue that = (MPropertyValue) o;

		if (isMultiValue != that.isMultiValue)
			return false;
		if (values != null ? !values.equals(that.values) : that.values != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Starts from 1 or 0 for the flag, then folds in the list hash with factor 31.
		int result = (isMultiValue ? 1 : 0);
		result = 31 * result + (values != null ? values.hashCode() : 0);
		return result;
	}
}
