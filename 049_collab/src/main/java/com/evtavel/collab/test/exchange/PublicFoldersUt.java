/*
 * Checks that items created in public folders come back with the right type. The test prints the
 * names of the public root's direct subfolders, then reads three slash-separated folder paths from
 * properties. For each non-blank path, checkType walks down from the public root, adds an
 * appointment, task or contact and commits it with a unique subject. It then reloads the item by
 * ID from the root, asserts its interface type and deletes it. A blank path skips that type.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeCalendarContainer;
import com.evtavel.collab.exchange.IExchangeContact;
import com.evtavel.collab.exchange.IExchangeContactsContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IExchangeTask;
import com.evtavel.collab.exchange.IExchangeTasksContainer;
import com.evtavel.collab.groupware.DefaultRootContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.StringUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import junit.framework.TestSuite;

/**
 * Tests public folders using properties to obtain paths to public calendar, tasks, and contacts folders.
 */
public class PublicFoldersUt
extends ExchangeTestCase {
	
	/**
	 * Codes that tell checkType which item kind to create and which interface to expect after the
	 * reload.
	 */
	private static final int TYPE_APPOINTMENT = 0;
	private static final int TYPE_TASK = 1;
	private static final int TYPE_CONTACT = 2;
	
	public PublicFoldersUt(String sName)
	throws TestException {
		super(sName);
	} // ctor
	
	public PublicFoldersUt(String sName, UtInstance instance)
	throws TestException {
		super(sName, instance);
	} // ctor
	
	public static TestSuite suite()
	throws TestException {
		return CollabTestCase.suite(testClass != null ? testClass : (testClass = classForName("com.evtavel.collab.test.exchange.PublicFoldersUt")));
	} // suite()
	
	public void testPublicFolders() {
		IExchangeSession s = null;
		try {
			s = (IExchangeSession) getSession();
			s.login();
			IRootContainer root = s.getRootContainer(DefaultRootContainerClassEnum.PUBLIC_CONTAINERS);
			// Only minimal container keys are fetched, since the subfolders are used just for
			// printing their names.
			IContainer[] subs = root.getSubcontainers(new QueryProfile(IContainer.MINIMUM_CONTAINER_KEYS));
			System.out.print("Available containers: ");
			for (int i=0; i<subs.length; i++) {
				System.out.print("'" + subs[i].getName() + "' ");
			}
			System.out.println();
			// Each path is resolved below the public root, and a blank value skips that check.
			String sCalendarPath = getProperty("PublicFoldersUt.calendarPath");
			String sTaskPath = getProperty("PublicFoldersUt.taskPath");
			String sContactPath = getProperty("PublicFoldersUt.contactPath");
			checkType(root, sCalendarPath, TYPE_APPOINTMENT);
			checkType(root, sTaskPath, TYPE_TASK);
			checkType(root, sContactPath, TYPE_CONTACT);
		} catch (CollaborationException e) {
			e.printStackTrace();
			assertTrue(e.getMessage(), false);
		} finally {
			safeClose(s);
		}
	} // testPublicFolders()
	
	private void checkType(IRootContainer root, String sPath, int iType)
	throws CollaborationException {
		// A blank path means the type is not configured, so nothing is created or deleted.
		if (StringUtility.isBlank(sPath)) {
			return;
		}
		IGroupwareItem item = null;
		// The first token is looked up on the root and each later token on the previous container.
		// For example, 'A/B/C' walks from the root to A, then B, then C.
		StringTokenizer st = new StringTokenizer(sPath, "/");
		IContainer container = root.getSubcontainer(st.nextToken());
		while (st.hasMoreTokens()) {
			container = container.getSubcontainer(st.nextToken());
		}
		// Checks the container reached for the final path segment.
		assertNotNull("Expected container named '" + sPath + ".'  It may not exist.", container);
		// The container is cast to the folder kind for iType, so a path that points at a folder of
		// another kind throws ClassCastException.
		switch (iType) {
			case TYPE_APPOINTMENT: {
				IExchangeCalendarContainer calendar = (IExchangeCalendarContainer) container;
				item = (IGroupwareItem) calendar.add(IExchangeAppointment.CLASS, false);
				IExchangeAppointment appt = (IExchangeAppointment) item;
				// Only appointments get times, a 14:00 to 14:30 slot today. Tasks and contacts get
				// just a subject.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY, 14);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				Date startTime = cal.getTime();
				cal.add(Calendar.MINUTE, 30);
				Date endTime = cal.getTime();
				appt.setDates(startTime, endTime);
				break;
			}
			case TYPE_TASK: {
				IExchangeTasksContainer tasks = (IExchangeTasksContainer) container;
				item = (IGroupwareItem) tasks.add(IExchangeTask.CLASS, false);
				break;
			}
			case TYPE_CONTACT: {
				IExchangeContactsContainer contacts = (IExchangeContactsContainer) container;
				item = (IGroupwareItem) contacts.add(IExchangeContact.CLASS, false);
				break;
			}
		}
		// The subject is the test name plus the current milliseconds. The item is committed before
		// its ID is used for the lookup.
		item.setSubject(toString() + " " + System.currentTimeMillis());
		item.commit();
		// Reloading by ID from the root, rather than reusing the created object, checks the type
		// the store returns for the saved item.
		item = (IGroupwareItem) root.getItemByID(item.getID());
		switch (iType) {
			case TYPE_APPOINTMENT: {
				assertTrue("Expected type to be IExchangeAppointment", item instanceof IExchangeAppointment);
				break;
			}
			case TYPE_TASK: {
				assertTrue("Expected type to be IExchangeTask", item instanceof IExchangeTask);
				break;
			}
			case TYPE_CONTACT: {
				assertTrue("Expected type to be IExchangeContact", item instanceof IExchangeContact);
				break;
			}
		}
		safeDelete(item);
	} // checkType()
	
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
	
} // PublicFoldersUt
