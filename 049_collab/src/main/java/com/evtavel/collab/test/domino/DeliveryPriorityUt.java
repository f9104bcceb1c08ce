/*
 * Checks that a delivery priority set on outgoing memos is seen by the recipient.
 * testDeliveryPriority logs in two sessions. It sends one HIGH and one LOW priority memo from
 * account 1's drafts to account 2's configured SMTP address. It then waits in account 2's inbox
 * for each memo by subject and asserts the priority read back. The finally block deletes both
 * memos and closes both sessions, and suite() lazily caches the Class object in a static field.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.domino.DeliveryPriorityEnum;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.IMemo;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class DeliveryPriorityUt extends DominoTestCase {

  /**
   * Constructs the base test case with the specified name.
   *
   * @see com.evtavel.collab.test.CollabTestCase#CollabTestCase(String)
   */
  public DeliveryPriorityUt (String sName) throws TestException {
    super(sName);
  }

  /**
   * Constructs the specified test with the specified name on the specified
   * object.
   *
   * @see com.evtavel.collab.test.CollabTestCase#CollabTestCase(String, UtInstance)
   */
  public DeliveryPriorityUt (String sName, UtInstance oInstance) throws TestException {
    super(sName, oInstance);
  }

  /**
   * Returns the test suite for this test case.
   *
   * @see com.evtavel.collab.test.CollabTestCase#suite(Class)
   */
  public static TestSuite suite () throws TestException {
    // The Class object is looked up only on the first call and kept in deliveryPriorityUtClass.
    return CollabTestCase.suite((deliveryPriorityUtClass == null) ? (deliveryPriorityUtClass =
      classForName("com.evtavel.collab.test.domino.DeliveryPriorityUt")) :
      deliveryPriorityUtClass);
  }

  /**
   * Test setting the delivery priority on an IMemo.
   */
  public void testDeliveryPriority () {
    IDominoSession s1 = null;
    IDominoSession s2 = null;
    IMemo msgHigh = null;
    IMemo msgLow = null;
    String sSmtp = null;
    // Both subjects share toString and the clock but differ in their HIGH or LOW marker. The two
    // memos stay distinguishable even when currentTimeMillis returns the same value for both
    // lines.
    String sSubjectHigh = new StringBuffer().append(this.toString()).append(" HIGH ").append(System.currentTimeMillis()).toString();
    String sSubjectLow = new StringBuffer().append(this.toString()).append(" LOW ").append(System.currentTimeMillis()).toString();

    try {
      // Session 1 sends and session 2 receives, and both are logged in before any message is
      // built.
      s1 = (IDominoSession) getSession(1);
      s1.login();
      s2 = (IDominoSession) getSession(2);
      s2.login();

      IContainer drafts = s1.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
      msgHigh = (IMemo) drafts.add(IMemo.CLASS, false);
      msgHigh.setSubject(sSubjectHigh);
      msgHigh.setDeliveryPriority(DeliveryPriorityEnum.HIGH);

      // The recipient address comes from account 2's smtp.address property. If it is unset,
      // assertNotNull fails here before anything is sent, and that failure is not caught by the
      // CollaborationException handler.
      sSmtp = this.getAccountProperty(2, "smtp.address");
      assertNotNull("Expected account 2 to have 'smtp.address' set", sSmtp);
      msgHigh.addRecipient(RecipientTypeEnum.TO, sSmtp);
      msgHigh.send(true);

      msgLow = (IMemo) drafts.add(IMemo.CLASS, false);
      msgLow.setSubject(sSubjectLow);
      msgLow.setDeliveryPriority(DeliveryPriorityEnum.LOW);

      sSmtp = this.getAccountProperty(2, "smtp.address");
      msgLow.addRecipient(RecipientTypeEnum.TO, sSmtp);
      msgLow.send(true);

      IContainer inbox = s2.getDefaultContainer(DefaultContainerClassEnum.INBOX);
      // The default memo keys plus DELIVERY_PRIORITY are requested, so the priority is loaded with
      // each received item.
      FetchProfile fp = new FetchProfile(IMemo.CLASS.getDefaultKeys());
      fp.addKey(IMemo.DELIVERY_PRIORITY);
      // msgHigh and msgLow are replaced by the received copies, so the finally block deletes the
      // items found in account 2's inbox.
      msgHigh = (IMemo) waitForItemWithSubject(inbox, fp, sSubjectHigh);
      assertNotNull("Mail message expected", msgHigh);
      // The priority is compared with ==, matching the received value against the enum constant by
      // reference.
      assertTrue("High priority expected", (msgHigh.getDeliveryPriority() == DeliveryPriorityEnum.HIGH));
      msgLow = (IMemo) waitForItemWithSubject(inbox, fp, sSubjectLow);
      assertNotNull("Mail message expected", msgLow);
      assertTrue("Low priority expected", (msgLow.getDeliveryPriority() == DeliveryPriorityEnum.LOW));


    } catch (CollaborationException e) {
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
    } finally {
      // The memos are deleted before either session is closed.
      safeDelete(msgHigh);
      safeDelete(msgLow);
      safeClose(s1);
      safeClose(s2);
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

  static Class deliveryPriorityUtClass;
}
