/*
 * Checks that an address container resolves the SMTP address of test account 2, and that the first
 * entry it returns has enough filled-in properties. Subclasses supply the container and the key
 * list. The test logs in, resolves the address with a fetch profile built from those keys, and
 * counts the non-null values with verifyField. It fails if that count is below a quarter of the
 * keys, and it always closes the session.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.groupware.IAddressEntryContainer;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

public abstract class AddressListTestCase extends GroupwareTestCase
{
  public AddressListTestCase(String sName)
	   throws TestException
  {
    super(sName);
  }
  public AddressListTestCase(String sName, UtInstance instance)
	   throws TestException
  {
    super(sName, instance);
  }

  public void testAddressList()
  {
    IGroupwareSession s = null;
    try
    {
      s = (IGroupwareSession)getSession();
      s.login();

      // Get the GAL from the session
      IAddressEntryContainer gal = getAddressEntryContainer(s);
      assertNotNull("Expected a non-null address book", gal);

      // Get required test data
      String sAddressInfo = getAccountProperty(2, "smtp.address");
      assertNotNull("Expected address info", sAddressInfo);

      // The same key array drives both the fetch profile and the counting loop, so each fetched
      // key is checked exactly once.
      Key[] keys = getKeys();
      FetchProfile fp = new FetchProfile(keys);
      IAddressEntry[] entries;

      entries = gal.resolve(sAddressInfo, fp);
      assertTrue("Expected more than zero entries", entries.length > 0);

      // Only the first resolved entry is checked; any others are ignored.
      IAddressEntry entry = entries[0];
      int iCount = 0;

      for(int i = 0; i < keys.length; i++)
      {
        iCount += verifyField(entry, keys[i]);
      }

      // Integer division sets the threshold: with 10 keys, 10 / 4 = 2, so at least 2 values must
      // be present. With fewer than 4 keys the threshold is 0 and this check cannot fail.
      if(iCount < (keys.length / 4))
      {
        assertTrue(new StringBuffer().append("Expected 50% (").append(keys.length / 4).append("").append(" out of ").append(keys.length).append(") ").append("to be present on the item (").append(iCount).append(")").toString(), false);
      }
    }
    catch(CollaborationException e)
    {
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
    }
    finally
    {
      // This runs even if getSession or login threw, so s may still be null here.
      safeClose(s);
    }
  }

  /**
   * Returns 1 when the entry holds a non-null value for the key. Any exception is counted as
   * absent after its class name is printed.
   */
  private int verifyField(IAddressEntry entry, Key key)
  {
    try
    {
      Object o = entry.getProperty(key).getObject();
      if(null != o)
      {
        return 1;
      }

      return 0;
    }
    catch(Exception e)
    {
      System.out.println(e.getClass().getName());
      return 0;
    }
  }

  // Service methods
  protected abstract Key[] getKeys();
  protected abstract IAddressEntryContainer getAddressEntryContainer(IGroupwareSession session)
	   throws CollaborationException;

}
