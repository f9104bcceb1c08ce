package com.bea.content.ui.framework.services.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that contains static methods to help with the ordering
 * of preference values.
 *
 */
public class OrderingUtils {
	
	/**
	 * Width of the zero-padded counter prefix at the front of each stored preference value.
	 */
	public static final int ID_LENGTH = 4;
	
	/**
	 * This method is used to create a formatted numeric node ID from
	 * and integer.  This is used to provide ordering to the preference
	 * values that hold all the node IDs.
	 * @param id			Int based ID that counter increment style
	 * @return String		Formatted string to be used as counter ID
	 */
	public static String createCounterBasedId(int id) {
		String filterId = Integer.toString(id);
		// Pads to ID_LENGTH digits, so 7 becomes "0007"; a number with more digits, such as 12345,
		// is returned unpadded.
		while(filterId.length() < ID_LENGTH) {
			filterId = "0" + filterId;
		}
		return filterId;
	}
	
	
	/**
	 * This method is used to get an integer out of a formatted numeric node
	 * ID.  This is used to provide ordering to the preference values that
	 * hold all the node IDs.
	 * @param id
	 * @return
	 */
	public static int getIntFromCounterBasedId(String id) {
		// Strips leading zeros but keeps the last character, so "0000" gives 0 and "0042" gives
		// 42.
		while (id.startsWith("0") && id.length() > 1) {
			id = id.substring(1);
		}
		return Integer.parseInt(id);
	}
	
	/**
	 * This method is used to provide ordering over an array of preference
	 * values.  It will create a list of node IDs ordered by their
	 * counter-based prefixes.
	 * @param datasource
	 * @return List<String>		ordered list of node IDs
	 */
	public static List<String> getOrderedNodeIdsFromPortletPreferenceValues (String[] datasource) {
    	List<String> selectedMultiNodes = new ArrayList<String>();
        Map<String, String> nodeIds = new HashMap<String, String>();
        // Each value must be at least ID_LENGTH characters, a counter followed by a node id. The
        // list is first filled in input order only to give it the right size.
        for (String nodeId : datasource) {
			String id = nodeId.substring(0, OrderingUtils.ID_LENGTH);
			nodeId = nodeId.substring(OrderingUtils.ID_LENGTH);
			nodeIds.put(id, nodeId);
			selectedMultiNodes.add(nodeId);
		}
		// Each id is moved to the index named by its counter, so counters must run 0..n-1. For
		// example, {"0001b", "0000a"} gives [a, b]. With a repeated counter the map keeps only the
		// later id.
		for (String id : nodeIds.keySet()) {
			int order = OrderingUtils.getIntFromCounterBasedId(id);
			selectedMultiNodes.set(order, nodeIds.get(id));
		}
		return selectedMultiNodes;
    }
}
