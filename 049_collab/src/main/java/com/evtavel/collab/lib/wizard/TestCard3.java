/*
 * Demo parameter card with five text fields. Forward stays disabled until every field has text,
 * and pressing it passes the five values to "TestCard4" as activation arguments.
 */
package com.evtavel.collab.lib.wizard;

public class TestCard3 extends ParameterCard {
	public TestCard3() {
		super("TestCard3", "TestCard3 Title", "TestCard3 Description", null);
	}

	protected String getHtmlHelp() {
		return "HTML help goes <b>here</b>.";
	}
	
	public ParameterField[] getParameterFields() {
		return new ParameterField[] {
			new ParameterField(null, "Field 1", "http://"),
			new ParameterField(null, "Field 2"),
			new ParameterField(null, "Field 3", null, false),
			new ParameterField(null, "Field 4", null, true),
			new ParameterField(null, "Field 5")
		};
	}

	/**
	 * Each value is cast to String, so every field must return a String here.
	 */
	protected boolean checkForward() {
		// Disable the forward button if any field's value is zero-length
		if (((String)getFieldValue(1)).length() > 0 &&
			((String)getFieldValue(2)).length() > 0 &&
			((String)getFieldValue(3)).length() > 0 &&
			((String)getFieldValue(4)).length() > 0 &&
			((String)getFieldValue(5)).length() > 0)
		{
			return true;
		}
		return false;
	}

	public void forwardPressed(java.awt.event.InputEvent ae) {
		super.forwardPressed(ae);
		// The array follows field numbers 1 to 5, and TestCard4 receives it as args and prints
		// each value.
		m_wizard.setActiveCard("TestCard4",
				new Object[] {getFieldValue(1),
					getFieldValue(2), getFieldValue(3),
					getFieldValue(4), getFieldValue(5)});
	}

	public void backPressed(java.awt.event.InputEvent ae) {
		m_wizard.setActiveCard("TestCard2");
	}
}
