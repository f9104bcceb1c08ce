package portlets.collaboration.common.provider;

import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.evtavel.collab.ISession;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.groupware.IGroupwareSession;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.util.CommunityUtility;

/**
 * Wraps one collaboration session and records when it was last checked, which throttles refreshes.
 */
public class ProviderSession implements Serializable
{

  // **** constants ****** //

  static final long serialVersionUID = 1;


  /**
   * The refresh interval in milliseconds: 30000 ms is 30 seconds.
   */
  private static final long DEFAULT_SESSION_CHECK_TIME = 30000;
  private static final String COMMUNITY_URI_ATTRIBUTE = "CommunityUri";


  private ISession m_session = null;
  private Date m_lastCheckedDate;


  /**
   * Constructs a <code>ProviderSession</code> with the given session 
   * object and the given identifier.
   *
   * @param session    	The session object.
   * @param sID  			The account ID the session object is associated with.
   */
  public ProviderSession (ISession session,
                          String sID)
  {
    // The timer starts at construction, so the first refresh comes only after 30 seconds have
    // passed.
    m_session = session;
    Calendar cal = Calendar.getInstance ();
    m_lastCheckedDate = cal.getTime ();
  }


  /**
   * A session counts as valid whenever it is non-null. Nothing else is checked.
   */
  public boolean isValid ()
  {
    if (m_session == null)
      return false;
    else
    {
      return true;
    }
  }


  /**
   * The comparison is strict, so exactly 30000 ms since the last reset still returns false.
   */
  public boolean check ()
  {
    Calendar cal = Calendar.getInstance ();
    long lcurrenttime = cal.getTime ().getTime ();
    if ((lcurrenttime - m_lastCheckedDate.getTime ()) > DEFAULT_SESSION_CHECK_TIME)
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  public void resetCheck ()
  {
    Calendar cal = Calendar.getInstance ();
    m_lastCheckedDate = cal.getTime ();
  }


  /**
   * Get the session object.
   *
   * @return The session cast as an <code>IGroupwareSession</code>. If 
   * the session is not a valid <code>IGroupwareSession</code> then 
   * a <code>PortletException</code> is thrown.
   * @throws PortletException Thrown if the session is not an <code>IGroupwareSession</code>.
   */
  public IGroupwareSession getSession (HttpServletRequest request)
    throws PortletException
  {
    // The request is attached only for ICmSession. In that branch the cast to IGroupwareSession
    // throws ClassCastException if the session is not also a groupware session.
    if (m_session instanceof ICmSession)
    {


      // if the request is non-null, attach it to the session
      if (null != request)
      {
        CommunityContext communityContext = null;
        try
        {
          // Any failure here just leaves the community URI attribute unset.
          communityContext = CommunityUtility.getCommunityContext (request);
        } catch (Throwable t)
        {
          // no community context available
        }
        if (communityContext != null)
        {
          String sCommunityUri = communityContext.getCommunity ().getCommunityURI ().toString ();
          if (null != sCommunityUri)
          {
            // store the community URI as a request context attribute
            EntitlementHelper.setContextAttribute (request,
                                                   1,
                                                   COMMUNITY_URI_ATTRIBUTE, sCommunityUri);

          }
        }
        // The attribute is overwritten on every call with a request, so the session always holds
        // the latest request.
        m_session.setAttribute ("beacm.http_request", request);

      }
      return (IGroupwareSession) m_session;
    }
    else if (m_session instanceof IGroupwareSession)
    {
      return (IGroupwareSession) m_session;
    }
    else
    {
      throw new PortletException (PortletResourceBundle.PROVIDER_SESSION_GET_SESSION_EXCEPTION);
    }
  }
}
