/*
 * Checks that one user can open another user's default folders. Both accounts log in, and account
 * 1 opens account 2's folder through account 2's address entry. The item count account 1 sees must
 * equal the count account 2 gets from its own folder. INBOX is the only folder class in the list
 * checked.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.exchange.IExchangeAddressEntry;
import com.evtavel.collab.exchange.IExchangeMailContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.groupware.DefaultContainerClass;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 * Tests opening another user's default folders.
 */
public class OpenUserFolderUt
extends ExchangeTestCase {
	
	public OpenUserFolderUt(String sName)
	throws TestException {
		super(sName);
	} // ctor
	
	public OpenUserFolderUt(String sName, UtInstance instance)
	throws TestException {
		super(sName, instance);
	} // ctor
	
	public static TestSuite suite()
	throws TestException {
		return CollabTestCase.suite(testClass != null ? testClass : (testClass = classForName("com.evtavel.collab.test.exchange.OpenUserFolderUt")));
	} // suite()
	
	public void testFolders() {
		IExchangeSession s1 = null;
		IExchangeSession s2 = null;
		try {
			s1 = (IExchangeSession) getSession(1);
			s2 = (IExchangeSession) getSession(2);
			s1.login();
			s2.login();
			IExchangeAddressEntry address = s2.getAddressEntry();
			// Folder classes to compare. Each entry is cast to DefaultContainerClass below, so
			// only such elements can be added here.
			EnumElement[] elements = {DefaultContainerClassEnum.INBOX};
			for (int i=0; i<elements.length; i++) {
				DefaultContainerClass cClass = (DefaultContainerClass) elements[i];
				// Opens the folder of the address entry's user through session 1, fetching the
				// default mail-container keys.
				IContainer container = (IContainer) s1.getDefaultContainer(address, cClass, new FetchProfile(IExchangeMailContainer.CLASS.getDefaultKeys()));
				int iActual = getFolderItemCount(s2, cClass);
				int iFound = container.getItemCount();
				// The two counts are read at different moments, so they must match exactly with no
				// items arriving in between.
				assertEquals("Folder access; " + cClass, iActual, iFound);
			}
		} catch (CollaborationException e) {
			e.printStackTrace();
			assertTrue(e.getMessage(), false);
		} finally {
			safeClose(s1);
			safeClose(s2);
		}
	} // testFolders()

	/**
	 * Counts the items in the given default folder as the session's own user sees it.
	 */
	private int getFolderItemCount(IExchangeSession s, DefaultContainerClass cClass)
	throws CollaborationException {
		IContainer container = s.getDefaultContainer(cClass);
		return container.getItemCount();
	}

	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so suite() needs no
	 * handler for it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} // classForName()

	/**
	 * Cache for suite(), null until the first call.
	 */
	static Class testClass;

} // OpenUserFolderUt
