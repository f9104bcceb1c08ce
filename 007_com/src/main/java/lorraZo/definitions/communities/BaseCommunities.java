package lorraZo.definitions.communities;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CapabilityBean;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.CommunityMemberControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.details.DetailsCommunityController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Base class for Community Definitions.
 */
@ResourceBundlePath(
	bundlePath = "wlp.tools.lorraZo.definitions.communities.details.DetailsCommunityController")
public abstract class BaseCommunities
	extends BasePortal<CommunityDefinitionForm>
{
	// -------------------------------------------------------------------------
	// Member variables of this abstract Controller
	// -------------------------------------------------------------------------

	/**
	 * Injected
	 * @beehive:injection
	 */
	protected CommunityManagerControl communityManagerControl;

	/**
	 * Injected
	 * @beehive:injection
	 */
	private DesktopDefinitionControl desktopControl;

	/**
	 * Injected
	 * @beehive:injection
	 */
	protected CommunityMemberControl communityMemberControlBean;

	/**
	 * Member Id
	 */
	public static final String PARAM_MEMBER_ID = "memberId";

	// -------------------------------------------------------------------------
	// Shared methods of this abstract Controller
	// -------------------------------------------------------------------------


	/**
	 * Get the current Community
	 * @param controller Community Manager Control
	 * @param request Used to create the Resource Context
	 * @param bean Used to get the current portal and desktop from the taxonomy 
	 * structure
	 * @return The current Community
	 * @throws ToolsException An error occurred attempting to retrieve the Community
	 */
	public static final CommunityDefinition getCommunityByPath(
		CommunityManagerControl controller, HttpServletRequest request, TreeStateBean bean)
		throws ToolsException
	{
		// The portal and desktop paths both come from the selected tree taxonomy. The community
		// returned is therefore the one for the node currently selected in the tree, within the
		// current web application.
		ResourceContext context = ResourceContext.createResourceContext(request, false);
		String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
		String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), request);
		CommunityDefinition def = controller.getCommunity(
			Utilities.getCurrentWebApp(request.getSession()), PortalPath
				.createPortalPath(portalPath), DesktopPath.createDesktopPath(desktopPath), true,
			context);
		return def;
	}

	/**
	 * Update the Tree Options of the currently selected Community.
	 * @param form the CommunityDefinitionForm associated with this community
	 * @return Forward to "success" (getResources.do)
	 */
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
	protected Forward updateOpt(CommunityDefinitionForm form)
	{
		// Obtain a reference to the current Request
		HttpServletRequest outerRequest = getOuterRequest();
		// Obtain the TreeStateBean for this user session
		TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
		// Load the SelectedTaxonomy and create an array of the Tokens
		String[] taxonomy = treeState.getSelectedTaxonomy().split("\t");
		// If the Taxonomy String is not valid return
		if (taxonomy.length < 1) return createActionForward("success");
		// If the Form Instance is NULL then return
		if (form != null)
		{
			// Each failure kind is logged and reported on the request under its own message key.
			// The action still forwards to getResources.do, so the page reloads and shows the
			// error instead of leaving the flow.
			try
			{
				// The desktop to update is taken from the community found by path, not from the
				// form. The form supplies only the tree-optimized flag.
				ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
				// Get the Current Community
				CommunityDefinition communityDef = BaseCommunities.getCommunityByPath(
					communityManagerControl, getRequest(), treeState);
				// Update the Tree Option in the DesktopDefinition Control
				desktopControl.updateTreeOptimization(form.getTreeOptimized(),
					Utilities.getCurrentWebApp(getSession()), communityDef
						.getDesktopDefinitionId().getPortalPath(), communityDef
						.getDesktopDefinitionId().getDesktopPath(), context);
			}
			catch (ToolsException e)
			{
				// Tokens are positional: action label, path label, node label. They fill the
				// logger's three parameters in that order.
				String[] tokens = getUpdateErrorTokens(treeState.getSelectedNodeLabel(),
					outerRequest);
				String key = PortalAdminToolsLogger
					.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
				// Add the error to the Request
				Utilities.reportError(outerRequest, key,
					"wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) getUpdateErrorTokens(treeState.getSelectedNodeLabel(), outerRequest));
			}
			catch (NotEntitledException e)
			{
				String[] tokens = getUpdateErrorTokens(treeState.getSelectedNodeLabel(),
					outerRequest);
				String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0],
					tokens[1], tokens[2]);
				// Add the error to the request
				Utilities.reportError(outerRequest, key,
					"wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) getUpdateErrorTokens(treeState.getSelectedNodeLabel(), outerRequest));
			}
			catch (ObjectNotFoundException e)
			{
				String[] tokens = getUpdateErrorTokens(treeState.getSelectedNodeLabel(),
					outerRequest);
				String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0],
					tokens[1], tokens[2]);
				// Add the error to the request
				Utilities.reportError(outerRequest, key,
					"wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) getUpdateErrorTokens(treeState.getSelectedNodeLabel(), outerRequest));
			}
		}
		// Forward back to getResources.do
		return createActionForward("success");
	}

	/**
	 * Return Localized Tokens
	 * @param title Tree Node label
	 * @param req Request
	 * @return String of tokens to be used in the localized message
	 */
	private static String[] getUpdateErrorTokens(String title, HttpServletRequest req)
	{
		// Order matters. Callers pass tokens[0], tokens[1] and tokens[2] to the logger and pass
		// the whole array as message arguments.
		String[] tokens =
		{
			ToolsFrameworkUtilities.getMessage("updateAction", req,
				DetailsCommunityController.class),
			ToolsFrameworkUtilities.getMessage("communityPathLbl", req,
				DetailsCommunityController.class), title
		};
		return tokens;
	}

	public String getCapabilityFilter()
	{
		return this.capabilityFilter;
	}

	// -------------------------------------------------------------------------
	// Helper instances
	// -------------------------------------------------------------------------

	public static class MemberDetailsView
		implements Serializable
	{
		/**
		 * @see java.io.Serializable
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The associated Community Membership
		 */
		private CommunityMembership membership;

		/**
		 * primary address for this user
		 */
		private String primaryAddress;

		/**
		 * Get the Community Membership member.
		 * @return specified Community Membership
		 */
		public CommunityMembership getMembership()
		{
			return membership;
		}

		/**
		 * Set the Community Membership value
		 * @param value New Community Membership value
		 */
		public void setMembership(CommunityMembership value)
		{
			this.membership = value;
		}

		/**
		 * Get the user's primary address
		 * @return primary address for this user
		 */
		public String getPrimaryAddress()
		{
			return this.primaryAddress;
		}

		/**
		 * Set the primary address for this user
		 * @param value primary address for this user
		 */
		public void setPrimaryAddress(String value)
		{
			this.primaryAddress = value;
		}
	}

	/**
	 * Capability filter
	 */
	private transient String capabilityFilter;

	/**
	 * Returns null when there is no memberId parameter, when it is not an integer, or when the
	 * community or membership lookup fails. These failures are swallowed, so callers must handle
	 * null. Only the membership is filled in here.
	 */
	public MemberDetailsView getMemberDetailsView()
	{
		HttpServletRequest outerRequest = getOuterRequest();
		ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
		TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(outerRequest);

		String memberIdStr = outerRequest.getParameter(PARAM_MEMBER_ID);
		MemberDetailsView view = null;
		if (memberIdStr != null)
		{
			try
			{
				// For example, "12" gives member 12, while "abc" or "" throws here and leaves view
				// null.
				int memberId = Integer.parseInt(memberIdStr);
				CommunityDefinition cDef = getCommunityByPath(communityManagerControl, outerRequest,
					treeStateBean);
				CommunityMembership membership = communityMemberControlBean.getMembership(
					new CommunityMemberId(memberId), cDef.getCommunityDefinitionId(),
					resourceContext);
				view = new MemberDetailsView();
				view.setMembership(membership);
			}
			catch (NumberFormatException e)
			{
				// A malformed member id is treated the same as an absent one: the result is null.
				ThrowableUtilities.ignored(e);
			}
			catch (ToolsException e)
			{
				ThrowableUtilities.ignored(e);
			}
		}
		return view;
	}

	/**
	 * A new iterator is built on every call, over all membership capabilities. Its elements come
	 * out as CapabilityBean, not as MembershipCapability.
	 */
	public L10NCapabilityIterator getCapabilities()
	{
		@SuppressWarnings("unchecked")
		Collection<MembershipCapability> c = MembershipCapability.getAllMembershipCapabilities();
		return new L10NCapabilityIterator(c);
	}

	/**
	 * @return int 
	 */
	public int getCapabilityLength()
	{
		// The count is taken by walking a fresh iterator, which builds one CapabilityBean per
		// capability. Each call costs a full pass.
		L10NCapabilityIterator capabilities = getCapabilities();
		int i = 0;
		while (capabilities.hasNext())
		{
			capabilities.next();
			i++;
		}
		return i;

	}

	/**
	 * Read-only adapter that wraps each MembershipCapability with its canonical name in a
	 * CapabilityBean as it is reached.
	 */
	protected final class L10NCapabilityIterator
		implements Iterator,
		Serializable
	{
		/**
		 * @see java.io.Serializable
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * L10N Capability Iterator.
		 */
		private Iterator<MembershipCapability> memberships;

		/**
		 * Constructor
		 * @param memberships Membership capabilities
		 */
		public L10NCapabilityIterator(Collection<MembershipCapability> memberships)
		{
			super();
			// The iterator is taken once here, so each instance can be walked only a single time.
			this.memberships = memberships.iterator();
		}

		/**
		 * Return TRUE or FALSE if there is another element in the list 
		 * @see java.util.Iterator#hasNext()
		 * @return boolean
		 */
		public boolean hasNext()
		{
			return this.memberships.hasNext();
		}

		/**
		 * Retrieve the next element
		 * @see java.util.Iterator#next()
		 * @return Object
		 */
		public Object next()
		{
			// Follows the Iterator contract. Once the underlying iterator is exhausted, this
			// throws NoSuchElementException.
			MembershipCapability cap = memberships.next();
			String capName = cap.getCanonicalName();
			return new CapabilityBean(cap, capName);
		}

		/**
		 * THIS METHOD IS NOT SUPPORTED.
		 * @see java.util.Iterator#remove()
		 */
		public void remove()
		{
			// Removal is refused so the capability collection cannot be changed through this view.
			throw new UnsupportedOperationException();
		}

	}

	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
	public Forward begin()
	{
		// Entry goes straight to getResources.do so the first display follows the normal load
		// path.
		return createActionForward("success");
	}
}
