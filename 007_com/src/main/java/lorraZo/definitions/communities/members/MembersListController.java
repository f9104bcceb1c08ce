/*
 * Page-flow controller for a community's members list. getMembersPagedResults builds the member
 * list on first use, with page size 10. It caches the list in PagedResultService under
 * PRE_PEND_MEMBERS plus the selected taxonomy. getResources refilters that cached list by username
 * and forwards to the JSP. updateCapabilities sets one member's capabilities to match the
 * submitted check boxes. deleteMembers removes the selected members from the community. Both of
 * those forward back to getResources.do, which redisplays the list. getMemberDetailsView,
 * getCapabilities and getCapabilityLength supply data to the JSP.
 */
package lorraZo.definitions.communities.members;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CapabilityBean;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.CommunityMemberControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.BaseCommunities;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath =
        "wlp.tools.lorraZo.definitions.communities.members.membersList")
@Jpf.Controller()
public class MembersListController
        extends BasePortal<CommunityDefinitionForm> {
    private static final long serialVersionUID = 1L;

    protected CommunityManagerControl communityManagerControl;
    protected CommunityMemberControl communityMemberControlBean;

    /**
     * Request parameter that getMemberDetailsView parses as the id of the member whose membership
     * it shows.
     */
    public static final String PARAM_MEMBER_ID = "memberId";
    private transient String capabilityFilter;

    /**
     * Request parameter holding the canonical names of the checked capabilities;
     * updateCapabilities removes any capability not listed here.
     */
    public static final String PARAM_UPDATE_CAPS = "updateCaps";
    /**
     * Key prefix for the cached paged result; the selected taxonomy is appended, so each taxonomy
     * keeps its own member list.
     */
    public static final String PRE_PEND_MEMBERS = "prePendMembers";

    /**
     * Reapplies the form's filter to the cached member list and stores the result again. It does
     * this only when a query string was sent and a cached list exists; otherwise it just forwards.
     */
    @Override
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success",
                            path = "membersList.jsp")
            }
    )
    public Forward getResources(CommunityDefinitionForm form) {
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest);
        final String taxonomy = bean.getSelectedTaxonomy();
        PagedResultService prService = PagedResultService.Factory.getInstance();
        SortableFilterablePagedResult<?> memberDefs;
        assert bean != null : "Failed to get the required tree state bean.";
        // The list is put there by getMembersPagedResults, so it is null until that method has run
        // for this taxonomy.
        memberDefs = (SortableFilterablePagedResult<?>)prService.getPagedResult(outerRequest,
                                                                                PRE_PEND_MEMBERS +
                                                                                taxonomy);

        Locale locale = getLocale(form.getLocalizationLocaleId(), getRequest());
        String filterMethod = getFilterMethod(form);

        String queryString = getQueryString(form);
        if (queryString != null && memberDefs != null) {
            // valueOf throws IllegalArgumentException if the form's filter method is not the name
            // of a FilterMethod constant.
            FilterMethod fm = FilterMethod.valueOf(filterMethod);
            // A blank query such as "   " trims to empty and switches the filter off instead of
            // matching nothing.
            if (queryString.trim().equals("")) {
                fm = FilterMethod.UNFILTERED;
            }
            // Matches the query against the USERNAME field, using the locale resolved from the
            // form.
            determineRefilter(memberDefs, fm, queryString,
                              "USERNAME", locale);
            // Writes the refiltered list back under the same key, so later paging sees the new
            // filter.
            prService.setPagedResult(outerRequest, PRE_PEND_MEMBERS +
                                                   taxonomy, memberDefs);
        }

        Forward forward = createActionForward("success");
        
        return forward;
    }

    /**
     * Makes the chosen member's capabilities match the submitted set exactly. Each known
     * capability is added if its canonical name was checked and removed if it was not, so
     * submitting nothing removes them all.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "getResources.do")
            }
    )
    public Forward updateCapabilities(CommunityDefinitionForm form) {
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(outerRequest);
        ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
        String[] updateCaps = outerRequest.getParameterValues(PARAM_UPDATE_CAPS);
        Forward f = createActionForward("success");
        List capMap = null;
        // A missing or empty parameter becomes an empty list, and every capability then takes the
        // remove branch.
        if (updateCaps == null || updateCaps.length == 0) {
            capMap = Collections.emptyList();
        } else {
            capMap = Arrays.asList(updateCaps);
        }

        // A member id of -1 means no member was chosen; nothing is changed and the success forward
        // is still returned.
        if (form.getMemberId() != -1) {
            try {
                CommunityDefinition def = BaseCommunities.getCommunityByPath(communityManagerControl, outerRequest, treeStateBean);
                int id = form.getMemberId();
                CommunityMemberId cid = new CommunityMemberId(id);

                // Walks every defined capability, not just the submitted names, so unchecked ones
                // can be removed.
                L10NCapabilityIterator allCaps = getCapabilities();
                while (allCaps != null && allCaps.hasNext()) {
                    CapabilityBean bean = (CapabilityBean) allCaps.next();
                    MembershipCapability mCap = bean.getCapability();
                    if (!capMap.isEmpty() && capMap.contains(mCap.getCanonicalName())) {
                        try {
                            communityMemberControlBean.addMembershipCapability(cid, def.getCommunityDefinitionId(), mCap, resourceContext);
                        } catch (ObjectNotFoundException e) {
                            // A not-found error on one capability is ignored, so the loop carries
                            // on with the remaining capabilities.
                            ThrowableUtilities.ignored(e);
                        }
                    } else {
                        try {
                            communityMemberControlBean.removeMembershipCapability(cid, def.getCommunityDefinitionId(), mCap, resourceContext);
                        } catch (ObjectNotFoundException e) {
                            ThrowableUtilities.ignored(e);
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure is placed on the request as "exception" and selects the
                // "error" forward. Capabilities changed before the failure are not rolled back.
                outerRequest.setAttribute("exception", e);
                f = createActionForward("error");
            }
        }
        return(f);
    }

    /**
     * Removes the members whose ids are in the communityMemberIds parameter. All ids must parse as
     * integers; one bad value, for example "abc", cancels the whole delete and adds an error
     * message instead.
     */
    @Jpf.Action(
            forwards = { @Jpf.Forward(name = "success", path = "getResources.do") }
    )
    protected Forward deleteMembers(CommunityDefinitionForm form) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        // Localized word for a member, passed as the token in both error reports below.
        String[] tokens = new String[] {ToolsFrameworkUtilities.getMessage("membersList.member", request, ((Object) this).getClass())};
        String[] requestParam = outerRequest.getParameterValues("communityMemberIds");
        if (requestParam == null) {
            // A missing parameter counts as zero ids, which leads to a success message reporting
            // "0".
            requestParam = new String[0];
        }
        // Each parsed id keeps the index of its source string, so the removal loop can iterate
        // over requestParam.length.
        int[] communityMemberIds = new int[requestParam.length];
        
        try {
            boolean failedIds = false;
            if(requestParam != null) {
                for(int index = 0; index < requestParam.length; index++) {
                    try {
                        communityMemberIds[index] = Integer.parseInt(requestParam[index]);
                    } catch (NumberFormatException nfex) {
                        PortalAdminToolsLogger.numberFormatException(requestParam[index], nfex);
                        failedIds = true;
                    }
                }
            }
            if(failedIds) {
                Utilities.addErrorMessage(outerRequest,
                    ToolsFrameworkUtilities.getMessage("membersList.failedIds", outerRequest, ((Object) this).getClass()));
            } else {
                CommunityDefinition cDef =
                        CommunityHelper.getCommunityDefinition(communityManagerControl, request);
                // Removal runs only when the current community and its id resolve. The success
                // message below is added either way.
                if(cDef != null && cDef.getCommunityDefinitionId() != null) {
                    for(int index = 0; index < requestParam.length; index++) {
                        CommunityMemberId communityMemberId =
                                new CommunityMemberId(communityMemberIds[index]);
                        // A fresh resource context is created for each removal, from the inner
                        // request.
                        ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                        communityMemberControlBean.removeCommunityMembership(communityMemberId,
                                cDef.getCommunityDefinitionId(), resourceContext);
                    }
                }
                // The count is the number of submitted ids; three ids format as the argument "3".
                String message =
                        MessageFormat.format(ToolsFrameworkUtilities.getMessage(
                                "membersList.deleteCategorySuccess",
                                outerRequest, ((Object) this).getClass()),
                                Integer.toString(requestParam.length));
                Utilities.addSuccessMessage(outerRequest, message);
                setRefilterOverride();
            }
        } catch (ToolsException e) {
            // report that the members could not be deleted.
            String[] params = new String[] {
                tokens[0]
            };
            // The logger call returns the message key that reportError then resolves in the named
            // localizer, with the member token as its argument.
            String key = PortalAdminToolsLogger.deleteDefinitionToolsException(tokens[0], e);

            Utilities
                .reportError(
                    outerRequest,
                    key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) params);
        } catch (ObjectNotFoundException e) {
            // Marked as unexpected first, then reported in the same way as a ToolsException.
            ThrowableUtilities.unexpected(e);
            String[] params = new String[] {
                tokens[0]
            };
            String key = PortalAdminToolsLogger.deleteDefinitionObjectNotFoundException(tokens[0]);

            Utilities
                .reportError(
                    outerRequest,
                    key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) params);
        }

        return createActionForward("success");
    }


    /**
     * Returns the cached member list for the selected taxonomy. On the first call it builds the
     * list from the current community with page size 10 and caches it, so getResources and
     * deleteMembers work on this same object.
     */
    public SortableFilterablePagedResult getMembersPagedResults() {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request);

        String taxonomy = treeStateBean.getSelectedTaxonomy();
        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();
        SortableFilterablePagedResult<?> communityMembersList =
                (SortableFilterablePagedResult<?>) pagedResultService.getPagedResult(outerRequest, PRE_PEND_MEMBERS+taxonomy);

        if(communityMembersList == null) {
                communityMembersList =
                        CommunityHelper.getMembers(10, communityManagerControl, communityMemberControlBean, outerRequest);
                pagedResultService = PagedResultService.Factory.getInstance();
                pagedResultService.setPagedResult(outerRequest, PRE_PEND_MEMBERS+taxonomy, communityMembersList);
        }
        return(communityMembersList);
    }

    public String getCapabilityFilter() {
        return capabilityFilter;
    }

    /**
     * Builds a details view of the membership named by the memberId parameter. It returns null
     * when the parameter is missing, is not a number, or the lookup throws ToolsException.
     */
    public MemberDetailsView getMemberDetailsView() {
        HttpServletRequest outerRequest = getOuterRequest();
        ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(outerRequest);
        String memberIdStr = outerRequest.getParameter(PARAM_MEMBER_ID);
        MemberDetailsView view = null;
        if (memberIdStr != null) {
            try {
                int memberId = Integer.parseInt(memberIdStr);
                CommunityDefinition cDef = BaseCommunities.getCommunityByPath(communityManagerControl, outerRequest, treeStateBean);
                // Looks up the membership within the community resolved from the tree state's
                // selected path.
                CommunityMembership membership = communityMemberControlBean.getMembership(new CommunityMemberId(memberId), cDef.getCommunityDefinitionId(), resourceContext);
                view = new MemberDetailsView();
                view.setMembership(membership);
            } catch (NumberFormatException e) {
                ThrowableUtilities.ignored(e);
            } catch (ToolsException e) {
                ThrowableUtilities.ignored(e);
            }
        }
        return(view);
    }

    /**
     * Serializable holder the details page reads the membership from.
     */
    public static class MemberDetailsView
            implements Serializable {
        private static final long serialVersionUID = 1L;

        private CommunityMembership membership;
        private String primaryAddress;

        public MemberDetailsView() {
        }

        public CommunityMembership getMembership() {
            return membership;
        }

        public void setMembership(CommunityMembership membership) {
            this.membership = membership;
        }

        public String getPrimaryAddress() {
            return primaryAddress;
        }

        public void setPrimaryAddress(String primaryAddress) {
            this.primaryAddress = primaryAddress;
        }
    }

    /**
     * Builds a new iterator on each call, so callers can walk the capabilities more than once.
     */
    public L10NCapabilityIterator getCapabilities() {
        Collection<MembershipCapability> c = MembershipCapability.getAllMembershipCapabilities();
        return (new L10NCapabilityIterator(c));
    }

    /**
     * Counts the capabilities by draining a fresh iterator, because the iterator has no size.
     */
    public int getCapabilityLength() {
        L10NCapabilityIterator capabilities = getCapabilities();
        int i = 0;
        while (capabilities.hasNext()) {
            capabilities.next();
            i++;
        }
        return i;
    }

    /**
     * Read-only adapter that turns each capability into a CapabilityBean; remove always throws.
     */
    protected final class L10NCapabilityIterator implements Iterator,
                                                            Serializable {
        private static final long serialVersionUID = 1L;

        private Iterator<MembershipCapability> memberships;

        public L10NCapabilityIterator(Collection<MembershipCapability> memberships) {
            this.memberships = memberships.iterator();
        }

        public boolean hasNext() {
            return memberships.hasNext();
        }

        /**
         * Labels the bean with the capability's canonical name, the same name updateCapabilities
         * compares with the submitted values.
         */
        public Object next() {
            MembershipCapability cap = memberships.next();
            String capName = cap.getCanonicalName();
            return new CapabilityBean(cap, capName);
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Entry action; it forwards straight to getResources.do.
     */
    @Jpf.Action(
            forwards = { @Jpf.Forward(name = "success", path = "getResources.do") }
    )
    public Forward begin() {
        return createActionForward("success");
    }

}
