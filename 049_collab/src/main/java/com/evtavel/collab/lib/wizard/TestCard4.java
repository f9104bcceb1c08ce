/*
 * Demo status card that runs five dummy operations, each sleeping a random time and failing about
 * one time in ten; it prints its arguments when activated.
 */
package com.evtavel.collab.lib.wizard;

import java.util.Random;

public class TestCard4 extends StatusCard {
	private Random m_random = new Random();

	public TestCard4() {
		super("TestCard4", "TestCard4 Title", "TestCard4 Description", null);
	}

	public String[] getOperationLabels()
		{ return new String[] {"Operation 1", "Operation 2", "Operation 3",
			"Operation 4", "Operation 5"};
	}
	public String[] getOperationDescriptions()
		{ return new String[] {"Operation 1 Description", "Operation 2 Description",
			"Operation 3 Description", "Operation 4 Description", "Operation 5 Description"};
	}
	public String executeOperation(Object[] args, int iOperationNumber) {
		System.out.println("Execute "+iOperationNumber);
		// The remainder of a random long lies between -4999 and 4999, so the absolute value gives
		// a sleep of 0 to 4999 ms; an interrupt from deactivation ends the sleep early.
		try { Thread.sleep(Math.abs(m_random.nextLong() % 5000)); } catch (InterruptedException ie) {}
		// Sometimes generate an error
		double dRandom = m_random.nextDouble();
		// With a 10% chance of failure per step, all five succeed with probability 0.9^5, about
		// 59%.
		return dRandom > 0.9 ? "HTML error message goes <b>here</b>." : null;
	}
	
	protected void setCardActive(Object[] args) {
		if (null != args)
			for (int i = 0; i < args.length; i++)
				System.out.println(args[i]);
		super.setCardActive(args);
	}

	// ********************* BUTTON ACTIONS *******************
	
	public void backPressed(java.awt.event.InputEvent ae) {
		m_wizard.setActiveCard("TestCard3");
	}
	public void forwardPressed(java.awt.event.InputEvent ae) {
		super.forwardPressed(ae);
		m_wizard.setActiveCard("TestCard5");
	}
}
