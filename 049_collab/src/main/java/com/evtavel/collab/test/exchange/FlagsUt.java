/*
 * Checks that a message's flag status survives being stored and reloaded. testFlags adds a draft.
 * It then repeatedly reloads the draft by ID through getMessage, asserts its flag status, sets a
 * new status and commits, moving from NONE to RED to WHITE. Because the draft is reloaded between
 * steps, each assertion reads the object returned by a fresh root-container lookup rather than the
 * one just modified. The draft is deleted and the session closed in finally.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.exchange.FlagStatus;
import com.evtavel.collab.exchange.FlagStatusEnum;
import com.evtavel.collab.exchange.IExchangeMailContainer;
import com.evtavel.collab.exchange.IExchangeMessage;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 Test cases for message flag support.
 */
public class FlagsUt extends ExchangeTestCase
  {
  // ===========================================================================
  public FlagsUt(String sName) throws TestException
    {
    super(sName);
    }

  public FlagsUt(String sName, UtInstance test) throws TestException
    {
    super(sName, test);
    }

  public static TestSuite suite() throws TestException
    {
    return CollabTestCase.suite(
      testClass == null ? (testClass = classForName("com.evtavel.collab.test.exchange.FlagsUt")) : testClass);
    }

  public void testFlags()
    {
    IExchangeSession s = null;
    IExchangeMessage msg = null;

    try
      {
      s = (IExchangeSession)getSession();

      IExchangeMailContainer drafts = (IExchangeMailContainer)s.getDefaultContainer(
        DefaultContainerClassEnum.DRAFTS);

      msg = (IExchangeMessage) drafts.add(IExchangeMessage.CLASS, true);
      // The ID is the only handle kept; every later step looks the message up again by it.
      String sID = msg.getID();

      // msg is replaced by each reloaded object, so the finally block deletes the most recently
      // loaded copy.
      msg = getMessage(s, sID);
      FlagStatus status = msg.getFlagStatus();
      // A new draft is expected to report NONE before any flag has been set.
      assertEquals("Flag status is NONE: ", status, FlagStatusEnum.NONE);

      msg.setFlagStatus(FlagStatusEnum.RED);
      // The commit comes before the reload, so the RED check reads what the fresh lookup returns
      // after the change.
      msg.commit();

      msg = getMessage(s, sID);
      status = msg.getFlagStatus();
      assertEquals("Flag status is RED: ", status, FlagStatusEnum.RED);

      msg.setFlagStatus(FlagStatusEnum.WHITE);
      msg.commit();
      msg = getMessage(s, sID);
      status = msg.getFlagStatus();
      assertEquals("Flag status is WHITE: ", status, FlagStatusEnum.WHITE);
      }
    catch (CollaborationException e)
      {
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
      }
    finally
      {
      if (null != msg)
        {
        try
          {
          // Delete failures are swallowed so that safeClose still runs.
          msg.delete();
          }
        catch (Exception e)
          {
          }
        }
      safeClose(s);
      }
    }

  /**
   * Looks the ID up from the session's default root container with a fetch profile of
   * IExchangeMessage's default keys and casts the result to IExchangeMessage.
   */
  private IExchangeMessage getMessage(IExchangeSession s, String sID) throws CollaborationException
    {
    IRootContainer root = s.getDefaultRootContainer();

    FetchProfile fp = new FetchProfile(IExchangeMessage.CLASS.getDefaultKeys());

    IExchangeMessage msg = (IExchangeMessage)root.getItemByID(sID, fp);
    return msg;
    }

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
