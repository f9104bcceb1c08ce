/*
 * Serializable form bean that holds a map of accounts and the currently chosen account string,
 * each set and read through plain accessors with no checks.
 */
package portlets.collaboration.common;

import java.io.Serializable;
import java.util.Map;

public class Form implements Serializable
{
    protected Map m_accounts;
    protected String m_sAccount;


    public Map getAccounts()
    {
        return this.m_accounts;
    }


    public void setAccounts( Map accounts )
    {
        this.m_accounts = accounts;
    }


    public String getAccount()
    {
        return this.m_sAccount;
    }


    public void setAccount( String account )
    {
        this.m_sAccount = account;
    }

}
