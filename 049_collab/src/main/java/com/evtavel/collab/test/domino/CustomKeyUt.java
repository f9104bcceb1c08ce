/*
 * Checks that custom Domino properties survive a store round trip. testCustomKey creates a draft
 * mail message in session 1's drafts container, sets a subject and two custom properties keyed by
 * DominoKey objects, and commits. It then finds the message again by its unique subject through
 * waitForItemWithSubject, using a fetch profile that names those keys, and compares the string and
 * int values. The finally block deletes the fetched message and closes the session. suite() caches
 * the test class in a static field, loaded once through classForName.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.domino.DominoKey;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class CustomKeyUt extends DominoTestCase {

  /**
   * Constructs the base test case with the specified name.
   *
   * @see com.evtavel.collab.test.CollabTestCase#CollabTestCase(String)
   */
  public CustomKeyUt (String sName) throws TestException {
    super(sName);
  }

  /**
   * Constructs the specified test with the specified name on the specified
   * object.
   *
   * @see com.evtavel.collab.test.CollabTestCase#CollabTestCase(String, UtInstance)
   */
  public CustomKeyUt (String sName, UtInstance oInstance) throws TestException {
    super(sName, oInstance);
  }

  /**
   * Returns the test suite for this test case.
   *
   * @see com.evtavel.collab.test.CollabTestCase#suite(Class)
   */
  public static TestSuite suite () throws TestException {
    // The Class object is resolved only on the first call and reused from customKeyUtClass
    // afterwards.
    return CollabTestCase.suite((customKeyUtClass == null) ? (customKeyUtClass =
      classForName("com.evtavel.collab.test.domino.CustomKeyUt")) :
      customKeyUtClass);
  }

  public void testCustomKey () {
    IDominoSession s = null;
    IMailMessage msg = null;
    // The subject joins this test's toString, a space and the current millisecond time. That makes
    // it distinct per run, so the wait below matches this message and not one left by an earlier
    // run.
    String sSubject = new StringBuffer().append(this.toString()).append(" ").append(System.currentTimeMillis()).toString();

    try {
      // Uses account 1's session and logs in explicitly before touching any container.
      s = (IDominoSession) this.getSession(1);
      s.login();

      // Custom key and value
      String sCustomString = new String("this is a string");
      int sCustomInt = 42;

      // Keys for the custom properties
      DominoKey newStringKey = new DominoKey("BEA_Custom_String", 1, 2);
      // The same key objects serve for setting, for the fetch profile and for reading back, so a
      // change to a key's arguments here applies in all three places.
      DominoKey newIntKey = new DominoKey("BEA_Custom_Int", 3, 2);

      IContainer drafts = s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
      msg = (IMailMessage) drafts.add(IMailMessage.CLASS, false);
      msg.setSubject(sSubject);
      msg.setProperty(newStringKey, sCustomString);
      // The int value is stored through its own key and read back below with getInt.
      msg.setProperty(newIntKey, sCustomInt);

      msg.commit();

      // Requests the subject and both custom keys, the three values asserted below.
      FetchProfile fp = new FetchProfile();
      fp.addKey(IGroupwareItem.SUBJECT);
      fp.addKey(newStringKey);
      fp.addKey(newIntKey);

      // msg now refers to the fetched copy, which is the object the finally block deletes.
      msg = (IMailMessage) this.waitForItemWithSubject(drafts, fp, sSubject);
      String sAnswer = msg.getProperty(newStringKey).getString();
      int iAnswer = msg.getProperty(newIntKey).getInt();

      assertEquals("Message subject", sSubject, msg.getSubject());
      assertTrue("Message custom string", sCustomString.equals(sAnswer));
      // Compares primitive ints, so the stored 42 must come back as exactly 42.
      assertTrue("Message custom int", sCustomInt == iAnswer);

    } catch (CollaborationException e) {
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
    } finally {
      safeDelete(msg);
      safeClose(s);
    }
  }

  private void verifyReceive (int iSession, String sSubject) throws CollaborationException {
    IGroupwareSession s = null;
    IMailMessage item = null;
    try {
      s = (IGroupwareSession) getSession(iSession);
      s.login();
      FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
      fp.addKey(IMailMessage.UNREAD);
      IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
      item = (IMailMessage) waitForItemWithSubject(inbox, fp, sSubject);
      assertNotNull("Message found for session " + iSession, item);
    } finally {
      safeDelete(item);
      safeClose(s);
    }
  }

  static Class classForName (String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // =============================================================
  // Class Variables
  //

  static Class customKeyUtClass;
}
