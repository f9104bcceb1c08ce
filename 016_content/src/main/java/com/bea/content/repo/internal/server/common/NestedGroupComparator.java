package com.bea.content.repo.internal.server.common;

import com.bea.content.repo.internal.client.common.PropertyValueData;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator Class used for sorting PropertyValueData(s) by their parentGroupId.
 * </br>
 * nestedGroupId contains a '.' delimited string whose last element is the
 * parent group id of the given property value. 
 */
public class NestedGroupComparator implements Comparator<PropertyValueData>, Serializable {

	private static final long serialVersionUID = 234982365L;

	public int compare(PropertyValueData objOne, PropertyValueData objTwo) {
		// Sorts by the last '.'-separated element as a number. For example, "3.17.42" gives 42 and
		// "9" sorts before "10". A null id, or a last element that is not an integer, throws.
		Integer propertyGroupOne = getParentGroupId(objOne.getNestedGroupId());
		Integer propertyGroupTwo = getParentGroupId(objTwo.getNestedGroupId());
		
		return propertyGroupOne.compareTo(propertyGroupTwo);
		
	}

	private Integer getParentGroupId(String nestedGroupId) {
	    int i = nestedGroupId.lastIndexOf(".");
		return new Integer(nestedGroupId.substring(i+1));
	}

}
