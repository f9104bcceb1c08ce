/*
 * Names three node kinds, each with a fixed int code that equals(int) compares raw values against.
 */
package com.bea.portal.tools.content;

public enum NodeType {
	HIERARCHY(0)
	,CONTENT(1)
	,NODE(3)
	;
	private final int nodeType;

	private NodeType(int nodeType) {
		this.nodeType = nodeType;
	}
	
	public final int nodeType() {
		return nodeType;
	}
	
	public final boolean equals(int  nodeType) {
		return nodeType == this.nodeType;
	}
}
