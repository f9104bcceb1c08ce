/*
 * Shows a community's Date sub-tab. begin looks up the current visitor's membership in the current
 * community and the community definition, then hands both to date.jsp as action outputs.
 * getCommunityMembership asks the inherited visitorControl first for the member behind the request
 * and then for that member's membership in the definition's community. Entitlement or remote
 * failures are logged with a localized resource name and stored on the request as
 * visitorException, and they turn the result into the error page.
 */
package welbeTia.communities.manage.properties.date;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.NotEntitledException;

import java.rmi.RemoteException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import welbeTia.communities.manage.properties.PropertiesController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@ResourceBundlePath(bundlePath = "wlp.visitor.welbeTia.communities.manage.properties.date.dateController")
@Jpf.Controller(loginRequired = true)
public class DateController extends PropertiesController {

    private static final long serialVersionUID = 1L;

    static final String PAGE_DATE = "date.jsp";

    /**
     * Output keys used by begin; they must match the names date.jsp reads the membership and
     * definition from.
     */
    public static final String ACTION_OUTPUT_MEMBERSHIP =
            "membership";

    public static final String ACTION_OUTPUT_COMMUNITY =
        "communityDef";

    /**
     * Shows the Date sub-tab, and initializes the page sections
     *
     * @return
     *         the begin page
     *
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = PAGE_DATE,
                    actionOutputs = {
                            @Jpf.ActionOutput(name = ACTION_OUTPUT_MEMBERSHIP,
                                    type = CommunityMembership.class),
                            @Jpf.ActionOutput(name = ACTION_OUTPUT_COMMUNITY,
                                    type = CommunityDefinition.class) }),
            @Jpf.Forward(name = "error", path = "/welbeTia/errors/error.jsp")
    })
    public Forward begin() {
        // Default to Success.  If write errors are found
        // then we return an error later.
        boolean error = false;
        // Starts as the success forward and is replaced only when a catch sets error, so any
        // outputs already added are dropped along with it on failure.
        Forward forward = createActionForward("success");
        try {
        // The membership can be null when there is no member or no community definition, and it is
        // still added as an output, so the page must cope with a null membership.
        CommunityMembership membership = this.getCommunityMembership();
            forward.addActionOutput(ACTION_OUTPUT_MEMBERSHIP,
                    membership);

            forward.addActionOutput(ACTION_OUTPUT_COMMUNITY,
                    this.getCommunityDefinition());
        }
        catch (NotEntitledException nee) {
            // The resource name is the "membershipResource" message from the bundle named in
            // @ResourceBundlePath, so the log entry uses the request's localized wording.
            String membershipResource = this.getCommunityMembershipResourceToken();
            PortalWelbeTiaLogger.readResourceNotEntitledException(membershipResource, nee);
            // The error page reads the failure from the visitorException request attribute.
            this.getRequest().setAttribute("visitorException", nee);
            error = true;
        }
        catch (RemoteException re) {
            String membershipResource = this.getCommunityMembershipResourceToken();
            PortalWelbeTiaLogger.readResourceRemoteException(membershipResource, re);
            this.getRequest().setAttribute("visitorException", re);
            error = true;
        }

        if (error) {
            forward = createActionForward("error");
        }
        return forward;
    }

    private String getCommunityMembershipResourceToken() {
        return ToolsFrameworkUtilities.getMessage(
                "membershipResource", getRequest(), getClass());
    }

    public CommunityMembership getCommunityMembership()
            throws NotEntitledException, RemoteException {

        CommunityMember member = null;
        CommunityMembership membership = null;

        // Resolves the member from the current request and does not depend on the definition
        // lookup below.
        member = super.visitorControl.getMember(getRequest());

        CommunityDefinition cDef = this.getCommunityDefinition();
        // The membership lookup runs only when both a member and a definition exist; otherwise
        // null is returned without a remote call.
        if (member != null && cDef != null) {
            membership = super.visitorControl
                    .getMembership(member.getId(),
                            cDef.getCommunityDefinitionId(),
                            getRequest());
        }
        return membership;
    }
}
