/*
 * Final demo card: isLastCard reports true, and Back returns to the status card "TestCard4".
 */
package com.evtavel.collab.lib.wizard;

import javax.swing.JLabel;

public class TestCard5 extends JWizardCard {
	public TestCard5() {
		super("TestCard5", "TestCard5 Title", "TestCard5 Description");
		setBackEnabled(true);
		setForwardEnabled(true);
		setCancelEnabled(true);
		add(new JLabel("TestCard5"));
	}

	public void backPressed(java.awt.event.InputEvent ae) {
		m_wizard.setActiveCard("TestCard4");
	}

	public boolean isLastCard() {
		return true;
	}
}
