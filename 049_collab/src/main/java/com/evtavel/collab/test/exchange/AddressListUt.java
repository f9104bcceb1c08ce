package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.exchange.IExchangeAddressEntry;
import com.evtavel.collab.groupware.DefaultRootContainerClassEnum;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.groupware.IAddressEntryContainer;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.framework.exchange.WebdavUtConfiguration;
import com.evtavel.collab.test.groupware.AddressListTestCase;

import junit.framework.TestSuite;

/**
 * Class for unit testing Exchange address list operations.  This class
 * (and its superclass) contain only unit tests.  This class is part of
 * the test framework and does not implement any production code.
 */
public class AddressListUt extends AddressListTestCase
{
    /**
     * The test configuration.  Saved here as a matter of convenience.
     */
    private UtInstance                    m_test = null;

    /**
     * Class object used to create test suite.
     */
    static Class                          suiteClass;

    public AddressListUt(String sName) throws TestException
    {
        super(sName);
    }

    public AddressListUt(String name, UtInstance test) throws TestException
    {
        super(name, test);

        // Only this constructor sets m_test, which getAddressEntryContainer reads.
        m_test = test;
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(
            suiteClass == null ? 
            (suiteClass = classForName("com.evtavel.collab.test.exchange.AddressListUt")) : 
            suiteClass);
    }

    /**
     * Properties fetched for each address entry: the Exchange-specific fields plus the generic
     * address and SMTP address.
     */
    protected Key[] getKeys()
    {
        return new Key[]
        {
            IAddressEntry.ADDRESS,
            IExchangeAddressEntry.ADDRESS_TYPE,
            IExchangeAddressEntry.BUSINESS2_TELEPHONE_NUMBER,
            IExchangeAddressEntry.INITIALS,
            IExchangeAddressEntry.LOCALITY,
            IExchangeAddressEntry.MOBILE_TELEPHONE_NUMBER,
            IExchangeAddressEntry.PAGER_TELEPHONE_NUMBER,
            IExchangeAddressEntry.POSTAL_CODE,
            IExchangeAddressEntry.PRIMARY_ACCOUNT,
            IExchangeAddressEntry.PRIMARY_FAX_NUMBER,
            IPerson.SMTP_ADDRESS,
            IExchangeAddressEntry.STATE_OR_PROVINCE,
            IExchangeAddressEntry.STREET_ADDRESS,
        };
    }

    protected IAddressEntryContainer getAddressEntryContainer(
        IGroupwareSession s)
        throws CollaborationException
    {
        IRootContainer    root;
        root = s.getRootContainer(
               DefaultRootContainerClassEnum.GLOBAL_ADDRESS_LIST);
               
        IContainer[] containers;
        // This list is used only to print the available names; the WebDAV branch fetches the
        // subcontainers again.
        containers = root.getSubcontainers();

        // For WebDAV the first subcontainer is used and galName is ignored; an empty list throws
        // an ArrayIndexOutOfBoundsException.
        if(m_test.getUtConfiguration() instanceof WebdavUtConfiguration)
        {
            // If this is a WebDAV connection we need the first 
            // subcontainer
            //
            return (IAddressEntryContainer)root.getSubcontainers()[0];
        }

        // The names are printed so AddressListUt.galName can be set to one of them.
        System.out.print("Available root subcontainers: ");
        for(int i = 0; i < containers.length; i++)
        {
            System.out.print("'" + containers[i].getName() + "' ");
        }
        System.out.println();

        // If we don't find the correct contact list, you might need
        // to read the messages that are printed from this class.
        String sSub  = getProperty("AddressListUt.galName");
        // The test fails if AddressListUt.galName is not configured.
        assertNotNull("Expected an address list subcontainer", sSub);
        IAddressEntryContainer gal;
        gal = (IAddressEntryContainer)root.getSubcontainer(sSub);

        // The test also fails if no subcontainer has that name.
        assertNotNull("Expected a non-null address book", gal);

        return gal;
    }

    static Class classForName(String sName)
    {
        try
        {
            return Class.forName(sName);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
