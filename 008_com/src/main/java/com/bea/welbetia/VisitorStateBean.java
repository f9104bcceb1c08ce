package com.bea.welbetia;

import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skeleton;
import com.bea.netuix.laf.Skin;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.GenericURL;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 *
 * This class represents mandatory state that needs to be passed around in order
 * for the visitor toolbar to perform its tasks.
 *
 */
public class VisitorStateBean implements Serializable {

    /**
     * The bean is kept in the HTTP session, so it must stay serializable. Changing this id makes
     * copies serialized under the old value fail to load.
     */
    private static final long serialVersionUID = 1L;
    private static final Debug DEBUG = Debug.getInstance(VisitorStateBean.class);

    /**
     * Each key is used three ways: as a URL parameter name, as a hidden field name, and as the
     * name createVisitorStateBean reads back. Renaming one breaks that round trip.
     */
    public static final String KEY_DESKTOP_PATH = "desktopPath";
    public static final String KEY_PORTAL_PATH = "portalPath";
    public static final String KEY_WEBAPP = "webapp";
    public static final String KEY_REFRESH_URL = "refreshUrl";
    public static final String KEY_DESKTOP_TITLE = "desktopTitle";

    /**
     * This value is applied to every URL passed to addVisitorState. It stays false unless changed
     * from within this package.
     */
    boolean forceAmp = false;

    private String desktopPath;
    private String portalPath;
    private String desktopTitle;
    private String webApp;
    private String refreshUrl;


    public String getDesktopTitle() {
        return desktopTitle;
    }

    public void setDesktopTitle(String desktopTitle) {
        this.desktopTitle = desktopTitle;
    }

    /**
     * Does nothing when url is null. The four constructor fields are always added. refreshUrl is
     * added only when it has been set.
     */
    public void addVisitorState(GenericURL url) {

        if (url != null) {
            url.addParameter(KEY_DESKTOP_PATH, desktopPath);
            url.addParameter(KEY_PORTAL_PATH, portalPath);
            url.addParameter(KEY_WEBAPP, webApp);
            url.addParameter(KEY_DESKTOP_TITLE, desktopTitle);
            if ( refreshUrl != null) {
                url.addParameter(KEY_REFRESH_URL, refreshUrl);
            }
            url.setForcedAmpForm(forceAmp);
            // This fixed parameter is added after the visitor state on every URL this method
            // builds.
            url.addParameter("_nfpb", "true");
        }
    }

    /**
     * These parameter names must match the names VisitorDesktopBacking.reinitLaf reads. A part
     * that is null is left off, so it arrives there as a null parameter.
     */
    public void addVisitorState(GenericURL url, PortalLookAndFeel laf) {
        addVisitorState(url);
        if (laf != null) {
            Skeleton skel = laf.getSkeleton();
            if (skel != null) {
                String chromosome = skel.getChromosome();
                if (chromosome != null) {
                    url.addParameter("lafSkelChromosome", chromosome);
                }
                String name = skel.getName();
                if (name != null) {
                    url.addParameter("lafSkelName", name);
                }
                String path = skel.getPath();
                if (path != null) {
                    url.addParameter("lafSkelPath", path);
                }
            }
            Skin skin = laf.getSkin();
            if (skin != null) {
                String chromosome = skin.getChromosome();
                if (chromosome != null) {
                    url.addParameter("lafSkinChromosome", chromosome);
                }
                String name = skin.getName();
                if (name != null) {
                    url.addParameter("lafSkinName", name);
                }
                String path = skin.getPath();
                if (path != null) {
                    url.addParameter("lafSkinPath", laf.getSkin().getPath());
                }
            }
        }
    }

    /**
     * Returns a set of hidden input fields that represent properties in the
     * bean. Used primarily to build forms from a JSP.
     *
     * <code>

     <netui:form id="save" action="saveDesktopAction" method="post">
     <%-- include hidden fields that reference visitorstate --%>
     <%= ((VisitorStateBean)session.getAttribute("com.bea.welbetia.vStateBean")).writeHiddenState()%>

     <netui:form/>
     </code>
     *
     * @return string of hidden fields that represent the state of the bean
     */
    public String writeHiddenState() {

        StringBuffer b = new StringBuffer();

        // Values sit inside single quotes, so each one is attribute-escaped. A null desktopTitle
        // set through the setter is printed by String.format as "null".
        b.append(String.format("<input type='hidden' name='%1$s' value='%2$s'/>", KEY_DESKTOP_PATH, escapeAttribute(desktopPath)));
        b.append(System.getProperty("line.separator"));
        b.append(String.format("<input type='hidden' name='%1$s' value='%2$s'/>", KEY_PORTAL_PATH, escapeAttribute(portalPath)));
        b.append(System.getProperty("line.separator"));
        b.append(String.format("<input type='hidden' name='%1$s' value='%2$s'/>", KEY_DESKTOP_TITLE, escapeAttribute(desktopTitle)));
        b.append(String.format("<input type='hidden' name='%1$s' value='%2$s'/>", KEY_WEBAPP, escapeAttribute(webApp)));
        b.append(System.getProperty("line.separator"));
        if (refreshUrl != null) {
            try {
                // The refresh URL is URL-encoded rather than attribute-escaped. The output holds
                // only letters, digits, ".-*_+" and "%" escapes, so it cannot close the quote. For
                // example, "a b&c" becomes "a+b%26c".
                String encoded = URLEncoder.encode(refreshUrl, "UTF-8");
                b.append(String.format("<input type='hidden' name='%1$s' value='%2$s'/>", KEY_REFRESH_URL, encoded));
            }
            catch (UnsupportedEncodingException ue) {
                // If encoding fails, the field is dropped and the rest of the form is still
                // returned. Every JVM must support UTF-8.
                PortalWelbeTiaLogger.reportEncodingError(ue);
            }
        }
        b.append(System.getProperty("line.separator"));

        String fromBean = b.toString();
        DEBUG.out("hiddenState: " , fromBean);
        return b.toString();
    }

    /**
     * Escapes characters that are special inside a quoted HTML attribute value.
     */
    private static String escapeAttribute(String value) {
        // Null passes through unchanged, and the caller's format call then prints it as "null".
        if (value == null) {
            return null;
        }
        // "&" must be replaced first. Otherwise the entities added by the later replacements would
        // be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Create a VisitorStateBean instance based on the request parameters or on the
     * session variable.
     *
     * <b>Note</b>: this method sets the bean into the session - finding
     *   it can be done easily through this code:
     *
     *   VisitorStateBean v = (VisitorStateBean)session.getAttribute("com.bea.welbetia.vStateBean");
     *
     * @param req - request object from the triggering request.
     * @return a valid VisitorStateBean or null if one could not be constructed or found in session
     */
    public static VisitorStateBean createVisitorStateBean(HttpServletRequest req) {

    	// Parameters are read from the outermost request, so values sent to the portal are found
    	// even when req is a scoped wrapper. The session is still taken from req.
    	HttpServletRequest oreq = ScopedServletUtils.getOuterRequest(req);

        String desktop = oreq.getParameter(KEY_DESKTOP_PATH);
        String portal = oreq.getParameter(KEY_PORTAL_PATH);
        String webapp = oreq.getParameter(KEY_WEBAPP);
        String dName = oreq.getParameter(KEY_DESKTOP_TITLE);

        DEBUG.out("desktop: ", desktop);
        DEBUG.out("portalPath: ", portal);
        DEBUG.out("webapp: ", webapp);
        DEBUG.out("desktopTitle", dName);

        final String SESSION_KEY_VISITOR_STATE_BEAN = "com.bea.welbetia.vStateBean";

        // A complete set of four parameters always builds a new bean and replaces the one in the
        // session. If any parameter is absent, the constructor throws and the session copy is
        // returned, which may be null.
        VisitorStateBean vs = null;
        try {
            vs = new VisitorStateBean(webapp, portal, desktop, dName);
            req.getSession().setAttribute(SESSION_KEY_VISITOR_STATE_BEAN, vs);

        } catch (IllegalArgumentException ae) {
            //could not create object with the given data, it might be in session
            if (vs == null) {
                if (DEBUG.isOn()) {
                    String msg = "VisitorStateBean cannot be contructed from the request. Checking the user's session.";
                    DEBUG.out(msg);
                    DEBUG.out("request uri: ", req.getRequestURL());
                }
                vs = (VisitorStateBean) req.getSession().getAttribute(SESSION_KEY_VISITOR_STATE_BEAN);
                if (vs == null) {
                    DEBUG.out("VisitorBean not found.");
                }
            }
        }

        return vs;
    }


    /**
     * All four values are required, and null throws IllegalArgumentException. Empty strings are
     * accepted. refreshUrl is not set here.
     */
    public VisitorStateBean(String webApp, String portalPath, String desktopPath, String desktopTitle) {
        //checks for validity
        if (webApp == null) {
            throw new IllegalArgumentException("null webapp");
        }
        if (portalPath == null) {
            throw new IllegalArgumentException("null portalPath");
        }
        if (desktopPath == null) {
            throw new IllegalArgumentException("null desktopPath");
        }
        if (desktopTitle == null) {
            throw new IllegalArgumentException("null desktop name");
        }
        this.webApp = webApp;
        this.portalPath = portalPath;
        this.desktopPath = desktopPath;
        this.desktopTitle = desktopTitle;
    }


    public String getWebApp() {
        return webApp;
    }

    public String getDesktopPath() {
        return desktopPath;
    }

    public String getPortalPath() {
        return portalPath;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    /**
     * Requires refreshUrl to be set first.
     */
    public String getRefreshUrlUTF8Encoded() throws UnsupportedEncodingException {
        String encStr = URLEncoder.encode(this.refreshUrl, "UTF-8");
        return encStr;
    }

    public void setRefreshUrl(final String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }


    public String toString() {
        StringBuffer sb = new StringBuffer()
                .append("webapp: ")
                .append(getWebApp())
                .append("portalPath: ")
                .append(getPortalPath())
                .append("desktopPath: ")
                .append(getDesktopPath());
        return sb.toString();
    }

    /**
     * Only desktopPath and portalPath are compared, so beans for the same desktop with different
     * titles or webapps are equal. hashCode must use the same fields.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisitorStateBean that = (VisitorStateBean) o;

        if (!desktopPath.equals(that.desktopPath)) return false;
        if (!portalPath.equals(that.portalPath)) return false;

        return true;
    }

    /**
     * return a unique id string for the desktop.
     *
     * @return the portal path and the desktop path separated by a tab
     */
    public String getDesktopId() {

        // A tab separates the two paths. For example, "/p" and "/d" give "/p\t/d". The id stays
        // unique as long as neither path contains a tab.
        String id = getPortalPath() + "\t" + getDesktopPath();
        return id;
    }

    public int hashCode() {
        int result;
        result = desktopPath.hashCode();
        // Combines the same two fields that equals compares, using 29 as the multiplier.
        result = 29 * result + portalPath.hashCode();
        return result;
    }


}
