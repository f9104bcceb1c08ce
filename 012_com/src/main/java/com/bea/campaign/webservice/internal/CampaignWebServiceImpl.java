package com.bea.campaign.webservice.internal;

import com.bea.campaign.webservice.WebAppInfo;
import com.bea.content.expression.DefaultPropertyProvider;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyProvider;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.content.ContentQuery;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.placeholder.PlaceholderHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.MimeTypeHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.CampaignServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.LinkedList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CampaignWebServiceImpl
    implements SessionBean
{
    //////////////////////////////////////////////////////////////////
    // Variables
    //////////////////////////////////////////////////////////////////

    private static final Debug debug =
        Debug.getInstance(CampaignWebServiceImpl.class);

    /**
     * Used when the configuration gives no base dir; resolved inside each webapp, after its module
     * URI and '#'.
     */
    protected static final String DEF_EMAIL_BROWSE_BASE_DIR =
        "campaigns/emails";
    /**
     * Matched case-insensitively against a file's extension, so "HTML" also qualifies.
     */
    protected static final String[] DEF_EMAIL_URI_EXTENSIONS = new String[]
    {
        "jsp", "html", "htm", "txt"
    };


    private CampaignServiceBean campaignServiceBean = null;
    private SessionContext sessionContext = null;
    private AdService adService = null;

    // Cache of browse properties
    //
    private String emailBase = null;
    /**
     * Both values are cached per bean instance; configuration read once is not re-read by this
     * instance.
     */
    private String[] emailExtensions = null;

    //////////////////////////////////////////////////////////////////
    // Required EJB Methods
    //////////////////////////////////////////////////////////////////

    // ****** PLEASE DO NOT CHANGE THESE UP UNLESS YOU KNOW WHAT
    // ****** YOUR ARE DOING!

    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void ejbRemove() {}
    public void setSessionContext(SessionContext ctx)
    { sessionContext = ctx; }
    /**
     * Fails bean creation early if the AdService home cannot be found or narrowed; getAdService
     * looks it up again.
     */
    public void ejbCreate()
        throws CreateException
    {
        // Only checks that the AdService home can be found
        try
        {
            // Get the Home interface of AdService
            AdServiceHome home =
                (AdServiceHome)JndiHelper.lookupNarrow(
                             "java:comp/env/ejb/AdService", 
                             AdServiceHome.class);
        }
        catch (ClassCastException ex)
        {
            throw new CreateException("Invalid object at " +
                 "java:comp/env/ejb/AdService" + " (" + ex.getMessage() + ")");
        }
        catch (NamingException ex)
        {
           throw new CreateException("Failed to find AdService: " + ex.toString());
        }
    } // End of ejbCreate

    //////////////////////////////////////////////////////////////////
    // Helpers
    //////////////////////////////////////////////////////////////////

    public AdService getAdService()
        throws RemoteException, CreateException
    {
        // The AdService is created once per bean instance and reused by later calls.
        if (adService != null) { return adService; }

        try
        {
            // Get the Home interface of AdService
            AdServiceHome home =
                (AdServiceHome)JndiHelper.lookupNarrow(
                             "java:comp/env/ejb/AdService", 
                             AdServiceHome.class);

            // And now turn that into a reference to an AdService
            adService = home.create();
            return adService;
        }
        catch (ClassCastException ex)
        {
            throw new CreateException("Invalid object at " +
                 "java:comp/env/ejb/AdService" + " (" + ex.getMessage() + ")");
        }
        catch (NamingException ex)
        {
           throw new CreateException("Failed to find AdService: " + ex.toString());
        }
    } // End of getAdService

    //////////////////////////////////////////////////////////////////
    // API Methods
    //////////////////////////////////////////////////////////////////

    public String[] getAdIds(String userId, String xmlQuery)
        throws EJBException, RemoteException
    {
        if (debug.ON) debug.out("CallerPrincipal: " +
            sessionContext.getCallerPrincipal().getName());

        // Every checked failure is logged and rethrown as EJBException carrying only a message,
        // not the cause.
        try
        {
            // First convert xml into query
            if (debug.ON) debug.out("Parsing xmlQuery: '" + xmlQuery + "'");

            // Namespaces are cleaned up on the raw string, before parsing.
            xmlQuery = PlaceholderHelper.cleanupNamespaces(xmlQuery);
            StringReader reader = new StringReader(xmlQuery);
            InputSource is =
                new InputSource(reader);
            Document doc = ContentQuery.parse(is);

            // Get the property provider based on the userId
            PropertyProvider pp = null;
            // A null or empty userId gives a provider with no profile, so the query is not linked
            // to any user.
            if ((userId != null) && (userId.length() > 0))
            {
                if (debug.ON) debug.out("Linking against user '" + userId + "'");
                pp = new DefaultPropertyProvider(userId, null, null, null);
            }
            else
            {
                // The cast picks the ProfileWrapper constructor; a bare null would be ambiguous
                // with the String one.
                pp = new DefaultPropertyProvider((ProfileWrapper)null, null, null, null);
            }

            // Now turn this into a expression query
            ContentQuery cq =
                new ContentQuery(pp, false);
            Expression query = cq.createExpressionTree(doc.getDocumentElement());

            if (debug.ON) debug.out("getContentPaths(\" " +
                                    ExpressionHelper.toString(query) + " \")");
            Collection ids = getAdService().getContentPaths(query, null);

            return (String[])ids.toArray(new String[ids.size()]);
        }
        catch (CreateException ex)
        {
           debug.out("Failed to get AdService: " + ex.getMessage());
           throw new EJBException(ex.getMessage());
        }
        catch (IllegalArgumentException ex)
        {
            debug.out("Invalid xml contentQuery passed in:", ex);
            throw new EJBException("Invalid xml contentQuery: " + ex.getMessage()); 
        }
        catch (RemoteException ex)
        {
            debug.out("Error talking to AdService:", ex);
            throw new EJBException("Communications problem geting ids from ad service: "
                                   + ex.getMessage());
        }
        catch (AdContentException ex)
        {
            debug.out("Error getting ids:", ex);
            throw new EJBException("Error getting ids from ad service: " + ex.getMessage());
        }
        catch (ProfileNotFoundException ex)
        {
            debug.out("Error in filling getting user profile:", ex);
            throw new EJBException("Unable to get user profile for '" +
                                   userId + "': " + ex.getMessage());
        }
        catch (SAXException ex)
        {
            debug.out("Error in parsing content query:", ex);
            throw new EJBException("Failed to parse xml query: " + ex.toString());
        }
        catch (IOException ex)
        {
            // this really can never happen, we are parsing strings..
            debug.out("Error in parsing content query:", ex);
            throw new EJBException("Failed to parse xml query: " + ex.toString());
        }
        catch (RuntimeException ex)
        {
            // Runtime exceptions are printed and rethrown unchanged, so the container still sees
            // the original type.
            ex.printStackTrace();
            throw ex;
        }
    } // End of getAdIds

    /**
     * Return all the email templates that match the list.
     */
    public String[] getEmailURIs(String webAppURI)
        throws EJBException
    {
        if (debug.ON) debug.out("CallerPrincipal: " +
            sessionContext.getCallerPrincipal().getName());

        // Get Webapp name
        String appName = null;

        try
        {
            // The same versioned name that WebAppInfo.getWebAppInfo() uses by default.
            appName = ApplicationHelper.getVersionedAppName();
        }
        catch (IllegalStateException ex)
        {
            throw new EJBException("Unable to find application name");
        }

        // Get web app context uri.
        Collection<WebAppInfo> webAppList = null;
        try
        {
            webAppList = WebAppInfo.getWebAppInfo(appName);
            if (debug.ON)
            {
                debug.out("Found webapps in " + appName, webAppList);
            }
        }
        catch (Exception ex)
        {
            // Any failure, including IllegalStateException for an unknown application, becomes an
            // EJBException with the cause attached.
            throw new EJBException("Unable to load webapp configuration information: ", ex);
        }
        // Normalise the filter: empty means all webapps, and "shop" becomes "/shop" so it can
        // equal a WebAppInfo contextURI.
        if ((webAppURI != null) && (webAppURI.length() <= 0))
        {
            webAppURI = null; // an empty webapp uri matches all webapps.
        }
        if ((webAppURI != null) && (!webAppURI.startsWith("/")))
        {
            webAppURI = "/" + webAppURI;
        }


        // Now find all the files
        try
        {
            Collection<String> uriList = new LinkedList<String>();

            for (WebAppInfo info : webAppList)
            {
                if (info.contextURI == null)
                {
                    continue;
                }

                // skip those we don't care about;
                if ((webAppURI == null) || (webAppURI.length() <= 0) || (webAppURI.equals(info.contextURI)))
                {
                    getEmailURIs(info, uriList);
                }
            }

            return uriList.toArray(new String[uriList.size()]);
        }
        catch (IOException ex)
        {
            throw new EJBException("Error reading list of email uris: " + ex.toString());
        }
    } // End of getEmailURIs


    /**
     * Return all the email templates (inside the given WebAppInfo and
     * also within the configured email directory base) that match the uri(s).
     *
     * @param info - webapp holding email templates
     * @param list - list to add matching uris to
     */
    private void getEmailURIs(
        WebAppInfo info,
        Collection<String> list)
        throws IOException
    {
        // ** NOTE that the path/uri holding email templates is
        // in one config property.

        // Build filename: webapp uri, #, and base dir within the webapp
        String base = getEmailBrowseBaseDir();
        // Example: uri "shop.war" and base "campaigns/emails" give "shop.war#/campaigns/emails"; a
        // base already starting with "/" gets no extra slash.
        String dir = info.uri + "#";
        if (!base.startsWith("/")) { dir += "/"; }
        dir += base;

        if (debug.ON) debug.out("Looking in '" + dir + "'");

        // Get files and filter to those we actually care about (by extension).
        getEmailURIs(info, dir, list);
    } // End of getEmailURIs(webapp)

    /**
     * Given a webapp and real fs base to look in, for email template(s).
     */
    private void getEmailURIs(
        WebAppInfo info,
        String base,
        Collection<String> list)
        throws IOException
    {
        // A null listing means nothing was found; nothing is added to the list.
        String[] entries= ApplicationHelper.getRecusiveFileNameList(base);
        if (entries == null) { return; } // nothing found.

        for (int i = 0; i < entries.length; i++)
        {
            String file = entries[i];
            debug.out("Found File", file);

            // make relative to webapp first
            if (file.startsWith(info.uri))
            {
                file = file.substring(info.uri.length());

            }
            if (file.startsWith("#")) { file = file.substring(1); }

            // Make relative to context uri
            if (file.startsWith(info.contextURI))
            {
                file = file.substring(info.contextURI.length());
            }

            if (isEmailURI(file))
            {
                // Make into real uri
                String webAppURI = info.contextURI;
                // Insert a slash only when missing, e.g. "/shop" and "a.jsp" give "/shop/a.jsp",
                // while "/campaigns/emails/a.jsp" is appended directly.
                if (!file.startsWith("/"))
                {
                    webAppURI += "/";
                }
                webAppURI += file;
                debug.out("isEmailURI true for", webAppURI);

                list.add(webAppURI);
            }
        }
    } // End of getEmailURIs(base)

    /**
     * Returns true if uri is an email uri. This is done by check
     * the extension of the file portion of the uri and comparing
     * it to those configured in the campaign service bean.
     */
    public boolean isEmailURI(String uri)
    {
        // Null uris and uris with no extension are never email templates.
        if (uri == null) { return false; }

        String ext = MimeTypeHelper.getFileExtension(uri);
        if (ext == null) { return false; }

        String[] exts = getEmailURIExtensions();
        // Configured extensions replace the defaults entirely rather than adding to them.
        for (int i = 0; i < exts.length; i++)
        {
            if (ext.equalsIgnoreCase(exts[i]))
            {
                return true;
            }
        }

        return false;
    } // End of isEmailURI


    //////////////////////////////////////////////////////////////////
    // Configuration
    //////////////////////////////////////////////////////////////////

    protected CampaignServiceBean getCampaignServiceBean()
    {
        // If the configuration returns null, the lookup is tried again on the next call.
        if (campaignServiceBean == null)
        {
            campaignServiceBean = WpsConfigHelper.getCampaignService();
        }
        return campaignServiceBean;
    } // End of getCampaignServiceBean

    protected String getEmailBrowseBaseDir()
    {
        if (emailBase != null) { return emailBase; }

        // Read configuration or look for default.
        CampaignServiceBean bean = getCampaignServiceBean();
        if (bean != null)
        {
            emailBase = bean.getEmailBrowseBaseDir();
        }
        // With no config bean or no configured value the default is used, and it is cached like a
        // configured one.
        if (emailBase == null) { emailBase = DEF_EMAIL_BROWSE_BASE_DIR; }

        return emailBase;
    } // End of getEmailBrowseBaseDir

    protected String[] getEmailURIExtensions()
    {
        if (emailExtensions != null) { return emailExtensions; }

        // Read configuration or look for default.
        CampaignServiceBean bean = getCampaignServiceBean();
        if (bean != null)
        {
            emailExtensions = bean.getEmailUriExtensions();
        }
        if (emailExtensions == null) { emailExtensions = DEF_EMAIL_URI_EXTENSIONS; }

        return emailExtensions;
    } // End of getEmailURIExtensions

} // End of Class
