/*
 * Second demo card: Back returns to "TestCard" and Forward goes to "TestCard3", both by card ID.
 */
package com.evtavel.collab.lib.wizard;

import javax.swing.JLabel;

public class TestCard2 extends JWizardCard {
	public TestCard2() {
		super("TestCard2", "TestCard2 Title", "TestCard2 Description");
		setBackEnabled(true);
		setForwardEnabled(true);
		setCancelEnabled(true);
		add(new JLabel("TestCard2"));
	}

	public void backPressed(java.awt.event.InputEvent ae) {
		// Unlike forwardPressed, this does not call the base handler before switching.
		m_wizard.setActiveCard("TestCard");
	}

	public void forwardPressed(java.awt.event.InputEvent ae) {
		super.forwardPressed(ae);
		m_wizard.setActiveCard("TestCard3");
	}
}
