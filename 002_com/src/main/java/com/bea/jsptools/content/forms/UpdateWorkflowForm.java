/*
 * Carries a single workflow value; the setter stores it after the inherited trim, and the getter
 * returns it unchanged.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class UpdateWorkflowForm extends Form {
	
	private static final long serialVersionUID = 1L;
	private String workFlow;

	public UpdateWorkflowForm(){
		super();
	}

	public String getWorkFlow() {
		return workFlow;
	}

	public void setWorkFlow(String workFlow) {
		this.workFlow = trim(workFlow);
	}

}
