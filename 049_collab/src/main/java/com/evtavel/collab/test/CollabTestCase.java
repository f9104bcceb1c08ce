/*
 * Base class for JUnit tests against a collaboration backend, bound to one configured test
 * instance (UtInstance) that supplies the context, the properties and the account and session
 * configuration. The test instance is either passed into the constructor or resolved in setUp()
 * from a snapshot of the test environment scoped to the concrete subclass. The static suite()
 * methods build a JUnit suite from the suite configuration. The remaining helpers open sessions,
 * query containers and clean up items, and most instance methods dereference m_test, so it must be
 * set first.
 */
package com.evtavel.collab.test;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ISession;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.test.framework.SuiteConfig;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestEnvironment;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Iterator;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public abstract class CollabTestCase extends TestCase {
	/**
	 * The configured test instance this case runs under; null until the two-argument constructor
	 * or setUp() sets it.
	 */
	private UtInstance m_test;
	// constructor
	public CollabTestCase(String sName) {
		super(sName);
		// m_test is resolved lazily in setUp() when not supplied here
		if (null != m_test) {
			m_test.getContext().utDebug("CollabTestCase(String): " + getClass());
		}
	}
	public CollabTestCase(String sName, UtInstance test) {
		super(sName);
		m_test = test;
		m_test.getContext().utDebug("CollabTestCase(String, UtInstance): " + getClass());
	}
	
	// method to be called by the test fixture
	public void setUp() throws TestException {
		if (null == m_test) {
			TestEnvironment env = TestEnvironment.i().createSnapshot();
			// set the scope property to this class
			env.setProperty("scope", this.getClass().getName());
			TestContext ctx = TestContext.createDefault(env);
			SuiteConfig conf = ctx.getSuite();
			m_test = conf.getTest(this.getClass());
		}
	}
	
	public TestContext getContext() {
		return m_test.getContext();
	}
	
	public UtInstance getTest() {
		return m_test;
	}
	
	public void tearDown() {
		
	}
	
	/**
	 * Builds the suite for testClass by scoping a snapshot of the environment to the class name
	 * and delegating to the two-argument overload with a default context built from that snapshot.
	 */
	public static TestSuite suite(Class testClass) throws TestException {
		if (TestEnvironment.i().getPropertyValue("utdebug").equals("true")) {
			System.out.println("CollabTestCase.suite(Class): " + testClass);
		}
		TestEnvironment env = TestEnvironment.i().createSnapshot();
		// set the scope property to the actual class that we're building
		// the suite for
		env.setProperty("scope", testClass.getName());
		return CollabTestCase.suite(testClass, TestContext.createDefault(env));
	}

	public static TestSuite suite(Class testClass, TestContext context) throws TestException {
		if (TestEnvironment.i().getPropertyValue("utdebug").equals("true")) {
			System.out.println("CollabTestCase.suite(Class, context): " + testClass);
		}
		SuiteConfig conf = context.getSuite();
		// testClass is used here only for debug output; the tests added are the JUnit tests of
		// each instance that the context's suite configuration returns.
		UtInstance[] tests = conf.getTests();
		// collect the junit tests of every configured test instance
		TestSuite suite = new TestSuite();
		for (int i = 0; i < tests.length; i++) {
			Iterator testsIt = tests[i].getJunitTests().iterator();
			while (testsIt.hasNext()) {
				suite.addTest((Test) testsIt.next());
			}
		}
		return suite;
	}

	protected void debug(Object o) {
		m_test.getContext().utDebug(o);
	}
	
	protected void warn(Object o) {
		m_test.getContext().utWarn(o);
	}
	
	public String getProperty(String sKey) {
		return m_test.getProperty(sKey);
	}
	
	/**
	 * Looks up the account by number in the test instance's account set and returns one of its
	 * properties.
	 */
	public String getAccountProperty(int iAccountNumber, String sKey) {
		return m_test.getUtConfiguration().getAccountSet().getAccount(iAccountNumber).getProperty(sKey);
	}
	
	/////////////////////////////////////////////////////////////
	// Simple utility to create a default session for a test case
	/////////////////////////////////////////////////////////////
	public ISession getSession() throws CollaborationException {
		// use account #1 as default
		return getSession(1);
	}
	
	/**
	 * The session number selects which session properties the test configuration hands to
	 * SessionFactory; the returned session is not opened or logged in here.
	 */
	public ISession getSession(int iSessionNumber) throws CollaborationException {
		return SessionFactory.createSession(getSessionProperties(iSessionNumber));
	}
	
	public Map getSessionProperties(int iSessionNumber) throws CollaborationException {
		return m_test.getUtConfiguration().getSessionProperties(iSessionNumber);
	}
	
	/**
	 * Closes a session for cleanup code, ignoring a null argument and discarding any
	 * CollaborationException.
	 */
	public static void safeClose(ISession session) {
		if (null != session) {
			try {
				session.close();
			} catch (CollaborationException ce) {
			}
		}
	}
	
	/**
	 * Deletes an item, ignoring null and swallowing every exception the delete throws.
	 */
	public static void safeDelete(IItem item) {
		if (null != item) {
			try {
				item.delete();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Queries the container with an equality restriction on the item ID and returns true when at
	 * least one item comes back.
	 */
	public static boolean isIdInContainer(String sID, IContainer cont) throws CollaborationException {
		Restriction r = Restriction.createValueRestriction(IItem.ID, Restriction.EQUAL, sID);
		QueryProfile qp = new QueryProfile(r);
		IItem items[] = cont.getItems(qp);
		boolean bFound;
		if (items.length > 0) {
			bFound = true;
		} else {
			bFound = false;
		}
		return bFound;
	}

	/**
	 * Attempt numerous times to get an item whose subject contains the specified substring out of the container before giving up
	 * @param container
	 * @param fp
	 * @param sSubjectSubstring
	 */
	public IGroupwareItem waitForItemWithSubject(IContainer container, FetchProfile fp, String sSubjectSubstring) throws CollaborationException {
		IGroupwareItem result = null;
		// Delays before each attempt in ms. Attempt 0 runs at once, so its entry is never slept;
		// up to 9 queries run, with 100+300+500+1000+2000+4000+6000+8000 = 21900 ms of sleep in
		// total.
		int[] timeouts = new int[]{0, 100, 300, 500, 1000, 2000, 4000, 6000, 8000};
		// The subject must be fetched with the items, so the key is added to the caller's fetch
		// profile, which is modified in place.
		if (!fp.contains(IGroupwareItem.SUBJECT))
		{fp.addKey(IGroupwareItem.SUBJECT);}
		for (int i=0; (i<timeouts.length) && (result == null); i++) {
			IItem[] items = null;
			if (i != 0) {
				try {
					String dbgStr = "waitForItemWithSubject retry after sleep for " + timeouts[i] + " ms";
					if (null == items || items.length == 0) {
						dbgStr += " because no items were returned.";
					} else {
						dbgStr += " in " + items.length + " items, none match criteria.";
					}
					debug(dbgStr);
					Thread.sleep(timeouts[i]);
				} catch (InterruptedException ie) {
					// do nothing
				}
			}
			// Each attempt refetches the whole container with the fetch profile and no
			// restriction; the subject filter is applied in the loop below.
			items = container.getItems(new QueryProfile(null, fp, null, 0));
			for (int j=0; j<items.length; j++) {
				if (items[j] instanceof IGroupwareItem) {
					IGroupwareItem gi = (IGroupwareItem)items[j];
					try {
						// A plain substring test on the subject. Items with no subject, or whose
						// subject is reported missing, are skipped, and the first match ends both
						// loops.
						if (null != gi.getSubject() && -1 != gi.getSubject().indexOf(sSubjectSubstring)) {
							result = gi;
							break;
						}
					} catch (PropertyMissingException pme) {
						// silently ignore
					}
				}
			}
		}
		// Null when no attempt found a matching item.
		return result;
	}
	
	/**
	 * Deletes every item in the container; an exception from one delete stops the loop and leaves
	 * the remaining items in place.
	 */
	public static void deleteAllItems(IContainer container) throws CollaborationException{
		IItem[] items = container.getItems();
		for (int i=0; i<items.length; i++) {
			items[i].delete();
		}
	}
	
	/**
	 * Builds a display name from the simple class name, the test method name and the
	 * configuration, e.g. "ContainerUt.testContainerList " followed by the configuration's
	 * toString().
	 */
	public String getName() {
		String sClassName = getClass().getName();
		int iLastDot = sClassName.lastIndexOf('.');
		if (-1 != iLastDot) {
			sClassName = sClassName.substring(iLastDot + 1);
		}
		StringBuffer name = new StringBuffer();
		name.append(sClassName);
		name.append(".");
		name.append(super.getName());
		name.append(" ");
		name.append(m_test.getUtConfiguration().toString());
		return name.toString();
	}	
}
