/*
 * Exercises session-level lookups. testSessionAddressEntry logs in and fetches the session's own
 * address entry. testOtherUserFolder logs in two configured sessions and reads the second user's
 * address entry with the address and alias keys. It then passes that entry to the first session to
 * open the second user's default container, whose type comes from configuration. A
 * CollaborationException fails either test, and the sessions are closed or logged out in finally
 * blocks.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.exchange.IExchangeAddressEntry;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.groupware.DefaultContainerClass;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class ExchangeSessionUt extends ExchangeTestCase
  {
  // ===========================================================================
  public ExchangeSessionUt(String sName) throws TestException
    {
    super(sName);
    }

  public ExchangeSessionUt(String sName, UtInstance test) throws TestException
    {
    super(sName, test);
    }

  public static TestSuite suite() throws TestException
    {
    return CollabTestCase.suite(
      testClass == null ? (testClass = classForName("com.evtavel.collab.test.exchange.ExchangeSessionUt")) : testClass);
    }

  public void testSessionAddressEntry()
    {
    IExchangeSession s = null;
    try
      {
      s = (IExchangeSession)getSession();

      s.login();
      // The returned entry is discarded; the test passes as long as the call does not throw.
      s.getAddressEntry();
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
        // logout runs even if login failed; any exception from it, including a
        // NullPointerException when getSession threw before s was set, is caught and ignored.
        s.logout();
        }
      catch (Exception e)
        {
        }
      }
    }

  public void testOtherUserFolder()
    {
    // The container type starts as CALENDAR; for example, a missing or non-numeric property makes
    // parseInt throw, and the empty catch leaves CALENDAR in place.
    String sType = getProperty("ExchangeSession.defaultContainer");
    DefaultContainerClass type = DefaultContainerClassEnum.CALENDAR;
    try
      {
      int iType = 0;
      iType = Integer.parseInt(sType);
      EnumElement enumValue = DefaultContainerClassEnum.i().getElement(iType);
      // If the element returned for the number is not a DefaultContainerClass, the cast throws
      // ClassCastException, which is also swallowed, so CALENDAR stays.
      type = (DefaultContainerClass)enumValue;
      }
    catch (Exception e)
      {
      }

    IExchangeSession s1 = null;
    IExchangeSession s2 = null;

    try
      {
      // get the default root containers of both users
      s1 = (IExchangeSession)getSession(1);
      s1.login();
      s1.getDefaultRootContainer();

      s2 = (IExchangeSession)getSession(2);
      s2.login();
      s2.getDefaultRootContainer();

      // get the second user's address entry
      FetchProfile fp = new FetchProfile();
      // The entry fetched with these two keys is what s1 receives to name whose container it
      // opens.
      fp.addKey(IAddressEntry.ADDRESS);
      fp.addKey(IExchangeAddressEntry.ALIAS);

      IExchangeAddressEntry entry = s2.getAddressEntry(fp);

      FetchProfile fp1 = FetchProfile.ALL;
      s1.getDefaultContainer(entry, type, fp1);
      }
    catch (CollaborationException e)
      {
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
      }
    finally
      {
      // The sessions are closed in the reverse of the order in which they were opened.
      safeClose(s2);
      safeClose(s1);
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
