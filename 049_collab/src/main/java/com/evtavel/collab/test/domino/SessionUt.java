/*
 * A Domino variant of the shared session test. testSession logs the properties of account 1, casts
 * its session to IDominoSession and passes it to the inherited verifySessionStates. suite() caches
 * the class looked up by name in sessionUtClass.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

/**
 * Session test for a Domino session.
 */
public class SessionUt extends com.evtavel.collab.test.SessionUt
{

    /* ----------------------------- constructors ----------------------------- */

    public SessionUt(String sName) throws TestException
    {
        super(sName);
    }

    public SessionUt(String sName, UtInstance oParent) throws TestException
    {
        super(sName, oParent);
    }

    /* ----------------------------- event handlers ----------------------------- */

    public static junit.framework.TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(sessionUtClass == null ? sessionUtClass
            = (classForName("com.evtavel.collab.test.domino.SessionUt")) : sessionUtClass);
    }

    public void testSession() throws CollaborationException
    {
        // The properties are logged before the session is taken, so they appear even if the cast
        // below throws ClassCastException.
        debug(getSessionProperties(1));
        IDominoSession sess = (IDominoSession)getSession(1);
        verifySessionStates(sess);
    }

    /* ----------------------------- private ----------------------------- */

    static Class sessionUtClass;
    static Class classForName(String sClassName)
    {
        try {
            return Class.forName(sClassName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
