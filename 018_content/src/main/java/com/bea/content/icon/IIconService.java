package com.bea.content.icon;

import com.bea.content.Node;
import com.bea.content.Property;

/**
 * The icon service defines the methods for getting small and large icons
 * for properties and nodes.
 */
public interface IIconService {

	/**
	 * Gets a path to a large icon resource for a specific property.
	 * @param property The property that should be used for getting
	 * the icon.
	 * @return The value of the big icon stored in the icon service.
	 */
	String getLargeIcon(Property property);
	
	/**
	 * Gets a path to the small icon for a particular property.
	 * @param property The property context.
	 * @return The icon data.
	 */
	String getSmallIcon(Property property);
	
	/**
	 * Gets a path to the small icon for a particular node.
	 * @param node The node context.
	 * @return The icon data.
	 */
	String getSmallIcon(Node node);
	
	/**
	 * Gets a path to the large icon for a particular node.
	 * @param node The node context.
	 * @return The icon data.
	 */
	String getLargeIcon(Node node);
}
