package com.evtavel.collab.test;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ISession;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class SessionUt extends CollabTestCase {

	/**
	 * constructor
	 */
	public SessionUt(String sName) throws TestException
	{
		super(sName);
	}
	
	public SessionUt(String sName, UtInstance test) throws TestException {
		super(sName, test);
	}

	public static TestSuite suite() throws TestException
	{
		return CollabTestCase.suite(SessionUt.class);
	}

	/**
	 * Assert that the session is in the expected state
	 *
	 * @param session
	 * @param iState
	*/
	protected void assertSessionState(ISession session, int iState) throws CollaborationException
	{
		int iSessionState = session.getState();

		// The message reports both values, e.g. "Unexpected session state 2 != 3".
		assertTrue("Unexpected session state "+ iSessionState + " != " + iState, (iSessionState == iState));
	}
	// This method verifies each of the session states and transitions
	protected void verifySessionStates(ISession session) throws CollaborationException
	{
		// Assert the closed state
		assertSessionState(session, ISession.STATE_INITIALIZED);

		// Open the session
		session.open();

		// Assert the open state
		assertSessionState(session, ISession.STATE_OPEN);

		// Login to the session
		session.login();

		// Assert the logged-in state
		assertSessionState(session, ISession.STATE_AUTHENTICATED);

		// Logout of the session
		session.logout();

		// Assert the open state
		assertSessionState(session, ISession.STATE_OPEN);

		// Close the session
		session.close();

		// Assert the closed state
		assertSessionState(session, ISession.STATE_INITIALIZED);
	}

}
