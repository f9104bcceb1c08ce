/*
 * Checks that a Domino session can report its mailbox quota. testQuota logs in session 1 and calls
 * getMailboxQuota, discarding the result, so the test fails only if login or the quota call
 * throws. The finally block hands the session to safeClose whether or not those calls succeed,
 * including when getSession threw and userA is still null.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 * Testcases for the domino mailbox quota.
 *
 */
public class MailboxQuotaUt extends DominoTestCase {

    public MailboxQuotaUt( String sName ) throws TestException {
        super(sName);
    }

    public MailboxQuotaUt( String sName, UtInstance test ) throws TestException {
        super( sName, test );
    }

    public static TestSuite suite() throws TestException {
        return CollabTestCase.suite(mailboxQuotaUtClass == null ? (mailboxQuotaUtClass = classForName("com.evtavel.collab.test.domino.MailboxQuotaUt")) : mailboxQuotaUtClass);
    }

    public void testQuota() throws CollaborationException 
    {
       int iSession = 1;
       IDominoSession userA = null; 
       
       try
       {    
          userA = ( IDominoSession )getSession( iSession );
          userA.login();
          
          userA.getMailboxQuota();
       }
       finally
       {
          safeClose( userA );
       }
    }

    static Class mailboxQuotaUtClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
