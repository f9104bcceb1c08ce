/*
 * Opens and tracks connections to a collaboration provider for an account. createSession calls
 * getProperties to turn the user's connection values into properties, rejecting blank required
 * ones. For the two BEA provider types it adds fixed settings, creates an ISession, logs in, wraps
 * the result in a ProviderSession and stores it on the account, marking the account connected. The
 * tracing methods need that stored session: startTrace starts profiling on it and endTrace returns
 * the profile text. When there is no session, the tracing methods return without doing anything.
 */
package portlets.collaboration.common.provider;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ISession;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.beacm.IEntitlementsListener;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.c11n.EntitlementsListenerFactory;
import portlets.collaboration.common.exception.ConnectionException;
import portlets.collaboration.common.exception.MissingConnectionPropertiesException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

public class SessionManager implements Serializable
{
    static final long   serialVersionUID      = 1L;
    
    /**
     * For a provider value other than the two BEA values, the switch does nothing, so a null
     * provider session is stored and the account is still marked connected.
     */
    public static void createSession(ProfileWrapper userProfileWrapper, Account account, IConnectionPropertyValue[] values, HttpServletRequest request, boolean bTrace) throws ConnectionException, MissingConnectionPropertiesException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"SessionManager", "createSession()"});

        try
        {
            // Put the connection property values into a Properties object
            Properties connProps = getProperties(account, values);
            // A plain map is used because it also has to hold a listener object alongside the
            // string settings.
            Map objectProps = new HashMap();
            objectProps.putAll(connProps);

            ProviderSession providerSession = null;

            //
            // Create session and store it in the account for further use
            //
            int iProviderValue = account.getProviderType().getValue();
            switch (iProviderValue)
            {
                case ProviderType.VALUE_BEA_CM:
                case ProviderType.VALUE_BEA_CM_MAIL:
                {
                    String sRootPath = (String)objectProps.get("beacm.repository_root_path");
                  
                    // Mail accounts get a subfolder per account: root "/repo" with account ID 42
                    // becomes "/repo/42".
                    if (iProviderValue == ProviderType.VALUE_BEA_CM_MAIL)
                    {
                        sRootPath = sRootPath + "/" + account.getID();
                        objectProps.put("beacm.repository_root_path", sRootPath);
                    }
                   
                    if (null == sRootPath)
                    {
                        Log.getLogger().log(PortletLogPrototype.SESSION_MANAGE_NULL_REPO_LOG);
                    }
                    else
                    {
                        Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "Use repository path " + sRootPath);
                    }

                    objectProps.put("beacm.create_root_node", "true");
                    objectProps.put("beacm.mail_auto_create_mail_folders", "true");

                    // Set up Entitlements Listener
                    IEntitlementsListener entitlementsListener = EntitlementsListenerFactory.i().getListener(request);

                    objectProps.put("beacm.entitlements_listener", entitlementsListener);

                    // in the case of sessions, we need to disable fetchLatestFolders behavior.
                    objectProps.put("collaboration.auto_fetch", "false");

                    // all objects in BEA CM must have an owner, so when creating them
                    // we will use the username of the current portal user
                    objectProps.put("beacm.owner", userProfileWrapper.getUsername());

                    ISession session = SessionFactory.createSession(objectProps);
                    session.setAttribute("beacm.http_request", request);

                    // If login fails, the session is closed before the error is rethrown, so no
                    // half-opened session remains; the outer catch then wraps the error.
                    try
                    {
                        session.login();
                    }
                    catch (Throwable t)
                    {
                        PortletSession.safeCloseSession(session);
                        
                        throw t;
                    }

                    // The session's hash code, written as a decimal string, serves as its
                    // identifier; a hash of 123456 gives "123456".
                    providerSession = new ProviderSession(session, (new Integer(session.hashCode())).toString());
                    break;
                }
            }

            account.setProviderSession(userProfileWrapper, providerSession);
            account.setIsConnectedToProvider(true);
        }
        catch (MissingConnectionPropertiesException mcpe)
        {
            account.setIsConnectedToProvider(false);
            throw mcpe;
        }
        catch (Throwable th)
        {
            // Any other failure, including a failed login, leaves the account marked disconnected
            // and is reported as a ConnectionException.
            account.setIsConnectedToProvider(false);
            throw new ConnectionException(account, th);
        }
    }


    /**
     * Each non-blank value is stored under its property's name, so a later value for the same
     * property overwrites an earlier one. A blank optional value is skipped, and a blank required
     * value is recorded. If any were recorded, all of them are thrown together in input order: a
     * blank required "host" and "port"="80" throws with host listed. An empty array gives empty
     * properties.
     */
    public static Properties getProperties(Account account, IConnectionPropertyValue[] values) throws MissingConnectionPropertiesException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"SessionManager", "getProperties()"});

        Properties props = new Properties();
        List missingPropsList = new LinkedList();

        // check for required connection properties that have blank values
        for (int i = 0; i < values.length; i++)
        {											  		
            if (values[i].getConnectionProperty().isRequired())
                if (StringUtility.isBlank(values[i].getValue()))
                    missingPropsList.add(values[i].getConnectionProperty());

            if (!(StringUtility.isBlank(values[i].getValue())))
                props.setProperty(values[i].getConnectionProperty().getProperty(), values[i].getValue());
        }
     
        if (!missingPropsList.isEmpty())
        {
            ConnectionProperty[] missingProps = new ConnectionProperty[missingPropsList.size()];		
            missingProps = (ConnectionProperty[])missingPropsList.toArray(missingProps);
            throw new MissingConnectionPropertiesException(account, null, missingProps);
        }

        return props;
    }


    // start profiling trace for session
    public static void startTrace(Account account, HttpServletRequest req) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"SessionManager", "startTrace()"});

        try
        {
            // An account that has not connected yet is skipped silently, not treated as an error.
            if (account.getProviderSession() == null)
                return;

            ISession session = account.getProviderSession().getSession(req);

            try
            {
                session.startProfile();
            }
            catch (CollaborationException ce)
            {
                Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "unable to start profiling BEA Collaboration CM stub calls");
            }
        }
        catch (PortletException ge)
        {
            throw ge;
        }
    }


    /**
     * Returns the profile text collected since startTrace. It returns null when the account has no
     * provider session, no ISession for this request, or when profiling fails.
     */
    public static String endTrace(Account account, HttpServletRequest req) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"SessionManager", "endTrace()"});

        try
        {
            ProviderSession providerSession = account.getProviderSession();
            if (providerSession == null)
                return null;

            ISession session = providerSession.getSession(req);

            if (session == null)
                return null;

            try
            {
                return session.endProfile();
            }
            catch (CollaborationException ce)
            {
                Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "unable to profile Collaboration CM stub calls");
            }

            return null;
        }
        catch (PortletException ge)
        {
            throw ge;
        }
    }
}
