/*
 * Creates the rules, validator and differencer helpers for an inventory node by reading a class
 * name for the node type from InventoryNodeTypeHelper and instantiating it reflectively with its
 * no-argument constructor. Rules and differencers fall back to SimpleRules and
 * SimpleXmlDifferencer when no class is named or creation fails, while validators stay null; each
 * helper returned is initialized with the node first.
 */
package com.bea.propagation.framework.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryNodeValidator;
import com.bea.propagation.framework.differencer.SimpleXmlDifferencer;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.SimpleRules;

/**
 * SubinterfaceFactory - a utility class for instantiating new
 * Subinterfaces based on an InventoryNode.
 */
public class SubinterfaceFactory {
	
	/**
	 * Reads the type from the node's identity, so the node must already have one; BaseNode's
	 * constructor uses the two-argument form because subclasses set the identity only after it
	 * runs.
	 */
	public static InventoryNodeRules createRulesImpl(InventoryNode node) {
		String type = node.getIdentity().getNodeType();
		return createRulesImpl(node, type);
	}
	
	public static InventoryNodeRules createRulesImpl(InventoryNode node, String type) {
		InventoryNodeRules rules = null;
		String classname = InventoryNodeTypeHelper.getTypeRulesImpl(type);
		if (classname != null) {
			try {
				// Any failure here, whether an unknown class, a failed constructor or a class not
				// implementing the interface at the cast, is logged with the class name and type
				// and then replaced by the default.
				Class clazz = Class.forName(classname);
				rules = (InventoryNodeRules) clazz.newInstance();
			} catch (Exception ex) {
				InventoryLogger.error("subInterfaceNoRules", InventoryLogger.BUNDLE_NAME, 
						ex, new Object[]{ classname, type });
				rules = null;
			}
		}
		if (rules == null) {
			rules = new SimpleRules();
		}
		rules.initialize(node);
		return rules;
	}

	
	public static InventoryNodeValidator createValidatorImpl(InventoryNode node) {
		String type = node.getIdentity().getNodeType();
		return createValidatorImpl(node, type);
	}

	
	public static InventoryNodeValidator createValidatorImpl(InventoryNode node, String type) {
		InventoryNodeValidator validator = null;
		String classname = InventoryNodeTypeHelper.getTypeValidator(type);
		if (classname != null) {
			try {
				Class clazz = Class.forName(classname);
				validator = (InventoryNodeValidator) clazz.newInstance();
			} catch (Exception ex) {
				InventoryLogger.error("subInterfaceNoValidator", InventoryLogger.BUNDLE_NAME, 
						ex, new Object[]{ classname, type });
				validator = null;
			}
		}		
		// No default validator exists, so a type without a validator class, or one whose class
		// fails to load, leaves the node with null.
		if (validator != null) {
			validator.initialize(node);
		}
		return validator;
	}

	
	public static InventoryNodeDifferencer createDifferencerImpl(InventoryNode node) {
		String type = node.getIdentity().getNodeType();
		return createDifferencerImpl(node, type);
	}


	
	public static InventoryNodeDifferencer createDifferencerImpl(InventoryNode node, String type) {
		InventoryNodeDifferencer diff = null;
		String classname = InventoryNodeTypeHelper.getTypeDifferencer(type);
		if (classname != null) {
			try {
				Class clazz = Class.forName(classname);
				diff = (InventoryNodeDifferencer) clazz.newInstance();
			} catch (Exception ex) {
				InventoryLogger.error("subInterfaceNoDiff", InventoryLogger.BUNDLE_NAME, 
						ex, new Object[]{ classname, type });
				diff = null;
			}
		}		
		if (diff == null) {
			diff = new SimpleXmlDifferencer();
		}
		diff.initialize(node);
		return diff;
	}
}
