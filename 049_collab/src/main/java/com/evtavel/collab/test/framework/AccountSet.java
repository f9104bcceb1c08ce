/*
 * Groups the accounts read from one accountset element, together with its id attribute and the
 * entity that owns it. createSets finds the accountset elements, casts each one to Element and
 * calls create. create reads the id and delegates to Account.createAccounts for the member
 * accounts. Lookups through getAccount use 1-based numbering.
 */
package com.evtavel.collab.test.framework;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;

import java.text.MessageFormat;
import java.util.ArrayList;

/*
 * Represents a test account collection.
 *
 */

public class AccountSet extends SiteEntity {
    //
    // Private members
    //
    private SiteEntity m_parent;
    /**
     * Filled once by the factory and returned directly by getAccounts, so callers share this
     * array.
     */
    private Account[] m_accounts;

    //
    // Public constants
    //
    public static final String PROPERTY_ID = "id";

    //
    // XML element node constants
    //
    public static final String NODE_NAME = "accountset";

    //
    // Constructors
    //
    private AccountSet(TestContext ctx, String sId, Account[] accounts,
                       SiteEntity parent) {
        super(ctx, NODE_NAME);
        putProperty(PROPERTY_ID, sId);
        m_accounts = accounts;
        m_parent = parent;
    }

    //
    // Public methods
    //
    public String getId() {
        return getProperty(PROPERTY_ID);
    }

    public SiteEntity getParent() {
        return m_parent;
    }

    /**
     * Returns the stored array itself, so writes into it change what getAccount returns.
     */
    public Account[] getAccounts() {
        return m_accounts;
    }

    /**
     * Account numbers start at 1, not 0.
     */
    public Account getAccount(int iNumber) {
        Account[] accounts = getAccounts();
        // Valid numbers run from 1 to the account count. With 3 accounts, 0 and 4 are rejected,
        // and 3 maps to accounts[2]. The error message gets the requested number and the count as
        // its two arguments.
        if (iNumber > accounts.length || iNumber < 1) {
            throw new IllegalArgumentException(
                MessageFormat.format(
                    m_context.getBundle().getString("AccountSet.bad_account_number"),
                    new Integer[] { new Integer(iNumber), new Integer(accounts.length)}));
        }
        return accounts[iNumber - 1];
    }
    
    //
    // Static factory methods
    //
    static AccountSet create(TestContext ctx, Element element, 
                             SiteEntity parent) {
        // The id is stored as the id property, while the parent stays in a plain field and is not
        // written to the property store.
        String sId = XmlUtility.getAttributeValue(element, "id");
        return
            new AccountSet(ctx, sId, 
                           Account.createAccounts(ctx, element), parent);
    }

    public static AccountSet[] createSets(TestContext ctx, 
                                          Element element,
                                          SiteEntity parent) {
        NodeList nodes =
            XmlUtility.getElementsByTagName(element, NODE_NAME, false);
        ArrayList accountSets = new ArrayList();
        for(int i=0; i<nodes.getLength(); i++) {
            // Each set receives the same parent, and the sets keep the XML order.
            accountSets.add(create(ctx, (Element)(nodes.item(i)), parent));
        }

        AccountSet[] accountSetArray = new AccountSet[accountSets.size()];
        accountSets.toArray(accountSetArray);
        return accountSetArray;
    }
}
