/*
 * Checks that a message embedded as an attachment in another draft keeps the named properties set
 * on its source, even after the source is deleted. testEmbedded logs in and adds two drafts. It
 * writes six named properties to the source from the static constants, commits it, and embeds it
 * in the target by ID. It then deletes the source, reads the embedded item back from the root
 * container with a fetch profile naming all six keys, and compares each value with the constants.
 * The finally block deletes whatever drafts are still referenced and closes the session.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.exchange.IExchangeMessage;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.MapiKey;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IEmbeddedAttachment;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Date;

import junit.framework.TestSuite;

/**
 Tests embedding messages in exchange.
 */
public class EmbeddedMessagesUt extends ExchangeTestCase
  {
  /**
   * These constants are both the values written to the source and the expected values in the
   * checks, so changing one changes both sides of its assertion.
   */
  private static final int s_iValue = 99;
  private static final String s_sValue = "hello world";
  private static final long s_lValue = 123456;
  private static final byte[] s_yValue = {1,2,3,4};
  private static final boolean s_bValue = true;
  /**
   * The Date is taken once, when the class loads, so the value written and the value compared are
   * the same instant down to the millisecond.
   */
  private static final Date s_value = new Date();


  /**
   Creates a new <code>EmbeddedMessagesUt</code> instance.

   @param sName name of the test to run.
   @exception TestException if an error occurs.
   */
  public EmbeddedMessagesUt(String sName) throws TestException
    {
    super(sName);
    }

  /**
   Creates a new <code>EmbeddedMessagesUt</code> instance.

   @param sName name of the test to run.
   @param instance a <code>UtInstance</code> value
   @exception TestException if an error occurs.
   */
  public EmbeddedMessagesUt(String sName, UtInstance instance) throws TestException
    {
    super(sName, instance);
    }

  /**
   Tests mail messages containing an embedded message with named properties.
   */
  public void testEmbedded()
    {
    IExchangeSession s = null;
    IExchangeMessage target = null;
    IExchangeMessage source = null;

    try
      {
      s = (IExchangeSession)getSession();

      s.login();

      IRootContainer root = s.getDefaultRootContainer();
      IContainer drafts = s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);

      target = (IExchangeMessage) drafts.add(IExchangeMessage.CLASS, false);
      source = (IExchangeMessage) drafts.add(IExchangeMessage.CLASS, false);

      String sPropset = "{00020329-0000-0000-C000-000000000046}";
      // All six keys share the propset string and differ by name and by the numeric first
      // argument; the same key objects are used for writing, fetching and reading, so they must
      // stay in step.
      final MapiKey _int = MapiKey.createNamedPropKey(3, sPropset, "_int");
      final MapiKey _string = MapiKey.createNamedPropKey(1, sPropset, "_string");
      final MapiKey _long = MapiKey.createNamedPropKey(4, sPropset, "_long");
      final MapiKey _binary = MapiKey.createNamedPropKey(8, sPropset, "_binary");
      final MapiKey _boolean = MapiKey.createNamedPropKey(5, sPropset, "_boolean");
      final MapiKey _date = MapiKey.createNamedPropKey(9, sPropset, "_date");

      source.setProperty(_int, s_iValue);
      source.setProperty(_string, s_sValue);
      source.setProperty(_long, new Long(s_lValue));
      source.setProperty(_binary, s_yValue);
      source.setProperty(_boolean, s_bValue);
      source.setProperty(_date, s_value);
      // All six properties are written before this commit, and the commit comes before the
      // source's ID is handed to addEmbeddedAttachment.
      source.commit();

      IEmbeddedAttachment embedded = target.addEmbeddedAttachment(source.getID(), "--", 0);

      // the embedded copy must not depend on the source message
      source.delete();
      // Clearing source after the delete keeps the finally block from deleting it a second time.
      source = null;
      System.out.println(embedded.getID());

      // The lookup uses the ID of the embedded attachment's item, not the deleted source's ID, so
      // the checks below read the copy held inside target.
      String sID = embedded.getItem().getID();
      // The profile names exactly the six keys that are read back in the assertions below.
      FetchProfile fp =
        new FetchProfile(new Key[] {_int, _string, _long, _binary, _boolean, _date});

      IItem item = root.getItemByID(sID, fp);

      assertEquals("Integer set properly", item.getProperty(_int).getInt(), s_iValue);
      assertEquals("String set properly", item.getProperty(_string).getString(), s_sValue);
      assertEquals("Long set properly", item.getProperty(_long).getLong(), s_lValue);

      // The arrays are compared by content, because assertEquals on two arrays would only compare
      // references.
      boolean bEqual = ArrayUtility.compareByteArrays(
        s_yValue, (byte[])item.getProperty(_binary).getObject());
      assertTrue("Binary set properly", bEqual);
      assertEquals("Boolean set properly", item.getProperty(_boolean).getBoolean(), true);
      assertEquals("Date set properly", item.getProperty(_date).getObject(), s_value);
      // On success target is deleted here; the finally block calls delete on it again and ignores
      // any exception.
      target.delete();
      }
    catch (CollaborationException e)
      {
      e.printStackTrace();
      // assertTrue with false turns a CollaborationException into a test failure that carries the
      // exception's message.
      assertTrue(e.getMessage(), false);
      }
    finally
      {
      // Each cleanup step has its own try/catch, so a failure while deleting target still lets
      // source be deleted and the session be closed.
      try
        {
        if (null != target)
          {
          target.delete();
          }
        }
      catch (Exception e)
        {
        }

      try
        {
        if (null != source)
          {
          source.delete();
          }
        }
      catch (Exception e)
        {
        }
      safeClose(s);
      }
    }

  // ===========================================================================
  public static TestSuite suite() throws TestException
    {
    // The Class is looked up by name only on the first call and cached in testClass; later calls
    // reuse it.
    return CollabTestCase.suite(
      testClass == null ? (testClass = classForName("com.evtavel.collab.test.exchange.EmbeddedMessagesUt")) : testClass);
    }

  static Class classForName(String className)
    {
    try
      {
      return Class.forName(className);
      }
    catch (ClassNotFoundException e)
      {
      // A missing class becomes NoClassDefFoundError, an Error, so callers need not declare
      // ClassNotFoundException.
      throw new NoClassDefFoundError(e.getMessage());
      }
    }
  static Class testClass;
  }
