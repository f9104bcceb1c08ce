/*
 * Holds an operator and a comparison value as an immutable pair; both are set once in the
 * constructor, may be null, and have no setters.
 */
package com.bea.jsptools.deladmin;

import java.io.Serializable;

/**
 * One condition of an expression: an operator (e.g. "==") and the value compared with.
 */
public class Condition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String operator = null;
	private String value = null;

	public Condition(String operator, String value) {
		this.operator = operator;
		this.value = value;
	}

	public String getOperator() {
		return this.operator;
	}

	public String getValue() {
		return this.value;
	}
}
