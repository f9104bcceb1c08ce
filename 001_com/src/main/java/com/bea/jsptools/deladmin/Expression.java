/*
 * Serializable holder for one expression: its property set, property, property type, conditional,
 * list of Condition objects and expression text, all set by the constructor. Only the expression
 * text can be changed later.
 */
package com.bea.jsptools.deladmin;

import java.io.Serializable;
import java.util.List;

public class Expression  implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private  String propertySet = null;
	private  String property = null;
	private String propertyType = null;
	private  String conditional = null;
	/**
	 * The list is kept as the reference passed to the constructor and returned as-is by
	 * getConditions, so callers share it.
	 */
	private  List<Condition> conditions = null;
	private String expressionText = null;

	public Expression(String propertySet, String property, 
			String propertyType, String conditional, 
			List<Condition> conditions, String expressionText) {
		this.propertySet = propertySet;
		this.property = property;
		this.propertyType = propertyType;
		this.conditional = conditional;
		this.conditions = conditions;
		this.expressionText = expressionText;
	}
	  
	public String getPropertySet() {
		return this.propertySet;
	}
	  
	public String getProperty() {
		return this.property;
	} 
	  
	public String getPropertyType() {
		return this.propertyType;
	}
	  
	public String getConditional() {
		return this.conditional;
	}
	  
	public List<Condition> getConditions() {
		return this.conditions;
	}
	 
	public String getExpressionText() {
		return this.expressionText;
	}
	
	public void setExpressionText(String expressionText) {
		this.expressionText = expressionText;	
	}
	
}
