/*
 * Base controller for community-management page flows, requiring login, that finds the managed
 * community from the visitor state stored in the request. getCommunityDefinition turns that state
 * into a community URI and asks the remote visitor control for its definition. getPagedResultKey
 * derives a per-subclass, per-desktop key for cached paged results, and getInvitationWizardUrl
 * builds a link to the member wizard that carries the same visitor state.
 */
package welbeTia.communities.manage;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.controls.CommunityVisitorContextControl;

import global.internal.AbstractBaseController;

import java.rmi.RemoteException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

@ResourceBundlePath(bundlePath="wlp.visitor.welbeTia.communities.manage.manageController")
@Jpf.Controller(loginRequired=true)
public class ManageController extends AbstractBaseController
{
    private static final long serialVersionUID = 1L;
    
    private static final Debug DEBUG = Debug.getInstance(ManageController.class);
    
    /*
     * visitor utilities access to remote communities services
     */
    protected CommunityVisitorContextControl visitorControl;

    /**
     * The pattern comes from the current request together with this class's loader, so it can vary
     * from request to request.
     */
    public String getDateFormat() {
        final String datePattern =
            ToolsFrameworkUtilities.getCalendarDateTimeFormat(
                getRequest(),
                getClass().getClassLoader());
        return datePattern;
    }
    
    public Locale getDateFormatLocale() {
        final Locale dateFormatLocale = ToolsFrameworkUtilities.getPreferredLocale(getClass(),
                                                                                   getRequest());
        return dateFormatLocale;
    }

    /**
     * Obtain the <code>CommunityDefinition</code> from community context.
     */
    public CommunityDefinition getCommunityDefinition()
    {
        final VisitorStateBean bean = Utilities
                .getVisitorStateBeanForManageCommunity(getRequest());

        // The URI is assembled from the web app, portal path and desktop path of the visitor state
        // for the managed community.
        final CommunityURI uri = new CommunityURI(bean.getWebApp(), bean.getPortalPath(), bean
                .getDesktopPath());
        // On RemoteException the stack trace is printed and null is returned, so callers get null
        // rather than an exception.
        CommunityDefinition def = null;
        try
        {
            def = visitorControl.getCommunityDefinition(uri, getRequest());
        }
        catch (RemoteException e)
        {
            // TODO log error
            e.printStackTrace();
        }
        return def;
    }

    public static String getManageCommunityPageResultKey(final Class c,
            final HttpServletRequest request)
    {
        final VisitorStateBean bean = Utilities.getVisitorStateBeanForManageCommunity( request );
        
        final String clazz = c.getName();

        // For example, MembersController on desktop path "d" gives
        // "welbeTia.communities.manage.members.MembersController_d", which keeps each controller's
        // paged results apart on each desktop.
        final String key = clazz + "_" + bean.getDesktopPath();

        return key;
    }

    public String getPagedResultKey()
    {
        // getClass() returns the runtime subclass, so each subclass gets its own key.
        final String key = getManageCommunityPageResultKey(this
                .getClass(), getRequest());
        return key;
    }

    public GenericURL getInvitationWizardUrl()
    {
        final VisitorStateBean bean = Utilities
                .getVisitorStateBeanForManageCommunity(getRequest());

        final GenericURL url = GenericURL.createGenericURL(getRequest(),
                getResponse());
        url.setContextualPath("/welbeTia/communities/manage/wizard/MemberWizard.jpf");
        // Copies the visitor state onto the URL so the wizard request carries the same community
        // context.
        bean.addVisitorState(url);
        DEBUG.out("url for invitation wizard: ", url);
        return url;
    }
}
