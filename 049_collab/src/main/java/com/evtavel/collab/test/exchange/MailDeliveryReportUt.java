/*
 * Sends a draft that requests a delivery receipt to the address in the "exchange.deliveryreport"
 * property and waits two seconds. It then searches the inbox by subject and expects the first
 * match to be an IDeliveryReport. The search combines a content restriction on the subject key
 * with a fetch profile of the default mail keys plus subject. A CollaborationException fails the
 * test, and the session is closed in finally.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.exchange.IDeliveryReport;
import com.evtavel.collab.exchange.IExchangeMessage;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 Tests Exchange mail Delivery reports.
 */
public class MailDeliveryReportUt extends ExchangeTestCase
  {
  // ===========================================================================
  public MailDeliveryReportUt(String sName) throws TestException
    {
    super(sName);
    }

  public MailDeliveryReportUt(String sName, UtInstance instance) throws TestException
    {
    super(sName, instance);
    }

  public static TestSuite suite() throws TestException
    {
    return CollabTestCase.suite(
      testClass == null ? (testClass = classForName("com.evtavel.collab.test.exchange.MailDeliveryReportUt")) : testClass);
    }

  public void testDeliveryReport()
    {
    IGroupwareSession sess = null;
    try
      {
      sess = (IGroupwareSession)getSession();
      sess.login();

      IMailContainer drafts = (IMailContainer)sess.getDefaultContainer(
        DefaultContainerClassEnum.DRAFTS);

      IExchangeMessage msg = (IExchangeMessage)
        drafts.add(IExchangeMessage.CLASS, false);

      // create the message
      String sSubject = "test delivery";

      // The recipient comes from test configuration; the subject string is also used as the body
      // and as the search term.
      String sTo = getProperty("exchange.deliveryreport");

      msg.setSubject(sSubject);
      msg.setBody(sSubject);
      msg.setDeliveryReceiptRequested(true);

      // The receipt request is set before the recipient is added and before send, all on the same
      // unsaved draft.
      msg.addRecipient(RecipientTypeEnum.TO, sTo);

      msg.send(true);

      // give the delivery report time to arrive
      try { Thread.sleep(2000); } catch (InterruptedException e) {}

			// look for the delivery report in the inbox
      IMailContainer inbox = (IMailContainer)sess.getDefaultContainer(
        DefaultContainerClassEnum.INBOX);

      // The same key is added to the fetch profile and used in the restriction, so the matched
      // field is also fetched.
      final Key key = IGroupwareItem.SUBJECT;

      FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
      fp.addKey(key);

      // Inbox items are matched on sSubject under this restriction; the assertion below looks only
      // at the first result.
      Restriction res = Restriction.createContentRestriction(key, sSubject, 2, true);
      QueryProfile qp = new QueryProfile(res, fp, null, 0);
      IItem[] items = inbox.getItems(qp);
      // If the result array is empty, indexing it throws ArrayIndexOutOfBoundsException, which is
      // not a CollaborationException and so is not caught by the block below.
      assertTrue(items[0] instanceof IDeliveryReport);
      }
    catch (CollaborationException e)
      {
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
      }
    finally
      {
      try
        {
        // Any exception from close is ignored, including a NullPointerException when getSession
        // threw before sess was set.
        sess.close();
        }
      catch (Exception e)
        {
        }
      }
    }

  // ===========================================================================
  static Class classForName(String className)
    {
    try
      {
      return Class.forName(className);
      }
    catch (ClassNotFoundException e)
      {
      throw new NoClassDefFoundError(e.getMessage());
      }
    }
  static Class testClass;
  }
