/*
 * First card of a demo wizard: Back is disabled, and Forward moves to the card with ID
 * "TestCard2".
 */
package com.evtavel.collab.lib.wizard;

import java.awt.Color;

import javax.swing.JLabel;

public class TestCard extends JWizardCard {

	/**
	 * Construct the TestCard.
	 */
	public TestCard() {
		super("TestCard", null, "TestCard Description");
		setBackEnabled(false);
		setForwardEnabled(true);
		setCancelEnabled(true);
		add(new JLabel("TestCard"));
		setBackground(Color.white);
	}

	// ******************** CARD CALLBACKS ********************
	
	protected void setCardActive(Object[] args) {
		// Do nothing
	}
	
	protected void setCardInactive() {
		// Do nothing
	}

	// ********************* BUTTON ACTIONS *******************
	
	public void forwardPressed(java.awt.event.InputEvent ae) {
		super.forwardPressed(ae);
		// Switches cards by ID string, so this must match the ID passed in TestCard2's
		// constructor.
		m_wizard.setActiveCard("TestCard2");
	}
}
