/*
 * Creates visitor communities from community templates and supports the pages that pick a
 * template. A template search fetches the first page of matches for the visitor's portal path and
 * wraps it with the total count in an IteratorInfo. A separate lookup returns a template's
 * localized description. createVisitorCommunity copies a form into a CommunityInfo and creates the
 * community from the chosen template. It then either makes the current user a member or sends that
 * user an invitation. Most failures are logged and reported on the request instead of thrown, so
 * callers get null back and must check for it.
 */
package com.bea.welbetia.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.Invitee;
import com.bea.netuix.application.communities.invitations.InviteeFactory;
import com.bea.netuix.application.communities.invitations.SimpleInviteeIterator;
import com.bea.netuix.application.communities.invitations.SimpleValidationTextGenerator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.servlets.manager.communities.CommunityInvitationHelper;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.welbetia.Capabilities;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.forms.CreateVisitorCommunityForm;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.Principal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@ResourceBundlePath(bundlePath="com.bea.welbetia.helpers.CreateCommunityHelper")
public class CreateCommunityHelper {
    /**
     * Page size passed to getCommunityTemplates. The field is static and not final, so a change
     * affects every later search. Only the first page is kept, so with 300 matches the iterator
     * holds 250 items while getSize reports 300.
     */
    public static int DEFAULT_SEARCH_PAGE_SIZE = 250;
    public static final Debug DEBUG =
    	Debug.getInstance(CreateCommunityHelper.class);

    /**
     * Returns the description given a templateManager and a templateId.
     * @param id template id
     * @param defaultDescription description returned if none is found
     * @param templateControl
     * @param request
     * @return
     */
    public static String getDescriptionForCommunityTemplateDefinition(String id, String defaultDescription, TemplateDefinitionControl templateControl, HttpServletRequest request) {
	// The default is returned unless a template is found and it has a non-null localized
	// description.
	String description = defaultDescription;
	Integer intId = null;
	// A null or non-numeric id leaves intId null and skips the lookup. For example, "12a" is
	// logged as a number format error and the default is returned.
	if(id != null) {
	    try {
		intId = Integer.parseInt(id);
	    } catch (NumberFormatException nfex) {
		PortalWelbeTiaLogger.numberFormatException(id, nfex);
	    }
	}
	if(intId != null) {
	    // Used only to name the resource in the log entry if the read fails.
	    final String resourceName = 
		ToolsFrameworkUtilities.getMessage("resourceName", request, CreateCommunityHelper.class);
	    TemplateDefinition def = null;
	    try {
		// The context is built in the read form of visitor mode as decided by Utilities.
		def = templateControl.getCommunityTemplate(new CommunityDefinitionId(intId), 
			ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request)));
		// Both the template and its localization resource may be null, so each is checked before
		// getDescription is called.
		if(def != null && def.getLocalizationResource() != null) {
		    if(def.getLocalizationResource().getDescription() != null) {
			description = def.getLocalizationResource().getDescription();
		    }
		}
	    } catch (ToolsException e) {
		// The failure is logged and printed, and the default description is returned. Callers
		// never see the ToolsException.
		PortalWelbeTiaLogger.readResourceToolsException(resourceName, e);
		e.printStackTrace();
	    }
	}
	DEBUG.out("description: " + description);
	return description;
    }

    /**
     * Fails fast with IllegalArgumentException so that a missing control is caught before any
     * search criteria or context are built.
     */
    private static void checkControl(TemplateDefinitionControl control) {
	if(control == null) {
	    throw new IllegalArgumentException(
		"Null TemplateDefinitionControl found.");
	}
    }

    /**
     * This is a wrapper to return the IteratorInfo(int, Iterator)
     * with the Iterator getting the size and page information
     */
    public static class IteratorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Total item count across all pages of the search, not the number of items in page.
	 */
	private int size;
	/**
	 * Iterator over the first page only, as returned by nextPage() on the paged result.
	 */
	private Iterator page;
	public IteratorInfo(int size, Iterator i) {
	    this.size = size;
	    this.page = i;
	}
	public int getSize() {
	    return size;
	}
	public void setSize(int size) {
	    this.size = size;
	}
	public Iterator getPage() {
	    return page;
	}
	public void setPage(Iterator page) {
	    this.page = page;
	}
    }

    /**
     * Returns all community templates given the filter string that
     * the user searched. If the filter string is null, then all
     * are returned.
     * @param formSearchString string to search
     * @param templateControl the template definition control
     * @param locale locale, must not be null
     * @param request user's servlet request
     * @return page iterator object, or null if nothing was found or an error occurred
     */
    public static IteratorInfo getCommunityTemplates(
	String formSearchString,
	TemplateDefinitionControl templateControl,
	Locale locale,
	HttpServletRequest request) 
    {
	// Both argument checks throw before any lookup is made. These are the only failures of this
	// method that reach the caller.
	checkControl(templateControl);
	if(locale == null) {
	    throw new IllegalArgumentException(
		"Please specify a Locale.");
	}
	final String resourceName = 
	    ToolsFrameworkUtilities.getMessage("resourceName", request, 
		CreateCommunityHelper.class);
	// Stays null when there is no visitor state bean, when the result is null or has no page, or
	// when a ToolsException occurs.
	IteratorInfo i = null;
	CommunitySearchCriteria criteria;
	try {
	    VisitorStateBean bean = 
		Utilities.getVisitorStateBean(request);
	    // Without a VisitorStateBean no search runs and null is returned, and no error is
	    // reported.
	    if(bean != null) {
		criteria = new CommunitySearchCriteria(
		    Utilities.getWebApp(request));
		criteria.setLocalize(true);
		// Restricts the search to the single portal path held in the visitor's state.
		criteria.setPortalPaths(new PortalPath[]{
		    PortalPath.createPortalPath(bean.getPortalPath())});
		// Sets the criteria's global-template and template flags.
		criteria.setGlobalTemplate(true);
		criteria.setTemplate(true);
		// A null or empty search string adds no title filter, so all matching templates are
		// returned. Otherwise a title containing the string matches; for example, "sales" matches
		// "Regional Sales".
		if(formSearchString != null &&
		    !formSearchString.equals("")) 
		{
		    criteria.setTitle(formSearchString);
		    criteria.setTitleFilterMethod(FilterMethod.CONTAINS);
		}
		// The context carries every locale the request accepts, in order, along with the read form
		// of visitor mode.
		ResourceContext context = 
		    ResourceContext.createResourceContext(
		    Collections.list(
			(Enumeration) ObjectUtilities.implicitCast(request.getLocales())),
			    request, Utilities.isVisitorModeForRead(request));
		SortableFilterablePagedResult pResult =
		    templateControl.getCommunityTemplates(
			DEFAULT_SEARCH_PAGE_SIZE, criteria, false, context);
		if(pResult != null &&
		    pResult.hasNextPage()) 
		{
		    pResult.getTotalItemCount();
		    // Pairs the total count with the first page, which holds at most
		    // DEFAULT_SEARCH_PAGE_SIZE items.
		    i = new IteratorInfo(pResult.getTotalItemCount(), pResult.nextPage());
		}
	    } 
	} catch (ToolsException e) {
	    // The logger returns a message key, which is reported on the outer request with the
	    // logger's localizer. Null is then returned.
	    String key = PortalWelbeTiaLogger.readResourceToolsException(resourceName, e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{resourceName});
 
	}
	return i;
    }

    /**
     * This wrapper method does the work of creating a community from a template
     * using
     * communityControl.createCommunityFromTemplateAndUpdateInfo(...). It catches
     * all possible exceptions and returns a community given a form containin
     * community definition template data.
     * @param visitor the visitor context control
     * @param community the community manager control
     * @param desktopControl the desktop def control
     * @param form the community creation form (as a bean)
     * @param request user's http servlet request
     * @param dateFormat pattern used to parse the expiration date
     * @param f user's forward
     * @return community definition
     * @throws DuplicateObjectException
     */
    public static CommunityDefinition createVisitorCommunity(
	CommunityVisitorContextControl visitor,
	CommunityManagerControl community,
	DesktopDefinitionControl desktopControl,
	CreateVisitorCommunityForm form,
	HttpServletRequest request,
	String dateFormat,
	Forward f) throws DuplicateObjectException 
    {
	// Both messages are used only in error logging and reports in the catch blocks below.
	final String actionMsg = 
	    ToolsFrameworkUtilities.getMessage("createAction", request, 
		CreateCommunityHelper.class);
	final String resourceName = 
	    ToolsFrameworkUtilities.getMessage("resourceName", request, 
		CreateCommunityHelper.class);
	// Null is returned whenever one of the caught exceptions occurs. DuplicateObjectException is
	// not caught and propagates to the caller.
	CommunityDefinition def = null;
	try {
	    CommunityInfo info = new CommunityInfo();
	    // copy the form values into the community info
	    info.errorUri = form.getErrorUrl();
	    // Copies the form's URLs and boolean settings into the community info before creation.
	    info.registrationPageUri = form.getRegistrationUrl();
	    info.personalPagesEnabled = form.getAllowPersonalPagesEnabled();
	    info._public = form.getPublicEnabled();
	    info.publicRegistrationEnabled = form.getPublicRegistrationEnabled();
	    info.accessTrackingEnabled = form.getTrackingEnabled();
	    Locale preferred = 
		ToolsFrameworkUtilities.getPreferredLocale(CreateCommunityHelper.class, request);
	    // The date format is built with the user's preferred locale, so locale-dependent text in
	    // the pattern, such as month names, is parsed in that locale.
	    SimpleDateFormat df = new SimpleDateFormat(
		dateFormat, 
		preferred);
	    // Expire Date is not required
	    String dateValue = form.getExpireDate();
	    // A null or blank expiry date leaves expirationDate unset, so the community gets no
	    // expiration.
	    if(dateValue != null && !dateValue.trim().equals("")) {
		try {
		    Date exDate = df.parse(dateValue);
		    info.expirationDate = exDate;
		} catch (ParseException e) {
		    // Throw Warning and continue on.
		    String key = PortalWelbeTiaLogger.parseException(dateValue, dateFormat, e);
		    Localizer loc = L10nLookup.getLocalizer(request.getLocale(), "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
		    // If either the key or the localizer is null, the warning is not shown; only the log
		    // entry remains.
		    if(key != null && loc != null) {
			String body = loc.getBody(key);
			// The localized body is filled with the rejected value as {0} and the pattern as {1}.
			String formatted = MessageFormat.format(body, dateValue, dateFormat);
			ToolsFrameworkUtilities.addWarningMessage(request, formatted);
		    }
		}
	    }
	    // The same portal and desktop paths are passed again to the create call below.
	    info.portalPath = PortalPath.createPortalPath(form.getPortalPath());
	    info.desktopPath = DesktopPath.createDesktopPath(form.getDesktopPath());
	    LocalizationResource resource =
		new LocalizationResource(
		    request.getLocale(), 
		    form.getDesktopName(), 
		    form.getDescription());
	    info.localizationResource = resource;
	    // The new community is a plain, non-global community, not a template.
	    info.template = false;
	    info.global = false;
	    info.active = form.getActive();
	    // The template's time zone, copied into the form; else the JVM default time zone (the
	    // locale does not choose the zone).
	    TimeZone tz = form.getTimeZone(preferred);
	    info.timeZone = tz;
	    // This context uses the visitor-mode check without the read form used by the template
	    // searches, together with all of the request's locales.
	    ResourceContext ctx = ResourceContext.createResourceContext(
		Collections.list(
		    (Enumeration) ObjectUtilities.implicitCast(request.getLocales())), 
			request, Utilities.isVisitorMode(request));
	    // The info is dumped only when debugging is on for this class, which avoids the cost
	    // otherwise.
	    if(DEBUG.isOn()) {
		Utilities.printDebugCommunityInfo(info, preferred);
	    }
	    // Creates the community from the chosen template id, using the form's name, description
	    // and paths together with the info built above.
	    def = community.createCommunityFromTemplateAndUpdateInfo(
		info, 
		form.getDesktopName(), 
		form.getDescription(), 
		PortalPath.createPortalPath(form.getPortalPath()),
		DesktopPath.createDesktopPath(form.getDesktopPath()),
		new CommunityDefinitionId(form.getTemplateId()),
		ctx);
	    // With no authenticated principal, the community is created but no membership or
	    // invitation is made, and the success message is still added.
	    Principal user = request.getUserPrincipal();
	    if(user != null) {
		MembershipCapability creator = 
		    MembershipCapability.getCapability(
			Capabilities.creator.toString());
		MembershipCapability owner =
		    MembershipCapability.getCapability(
			Capabilities.owner.toString());
		DEBUG.out("public: ", form.getPublicEnabled());
		DEBUG.out("publicRegEnabled: ", form.getPublicRegistrationEnabled());
		// For a public community the user becomes a member at once with only the creator
		// capability. For a non-public one the user is instead sent an invitation carrying both
		// the creator and owner capabilities.
		if(form.getPublicEnabled()) {
		    createMembership(
			visitor, 
			request, 
			user, 
			def, 
			creator);
		} else {
		    List<MembershipCapability> caps = 
			new ArrayList<MembershipCapability>();
		    caps.add(creator);
		    caps.add(owner);
		    createInvitation(
			request,
			caps,
			def);
		}
	    } 
	    // Reached only when creation and the membership or invitation step did not throw.
	    String message = ToolsFrameworkUtilities.getMessage("createSuccessMessage", request,
		CreateCommunityHelper.class);
	    ToolsFrameworkUtilities.addSuccessMessage(request, message);
	} catch (RemoteException e) {
	    // Every catch below follows the same pattern: it logs with the logger method for that
	    // exception type, then reports the returned key on the outer request with the action,
	    // resource name and exception as arguments.
	    String key = PortalWelbeTiaLogger.cuResourceRemoteException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (NotEntitledException e) {
	    String key = PortalWelbeTiaLogger.cuResourceNotEntitledException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (MissingDataException e) {
	    String key = PortalWelbeTiaLogger.cuResourceMissingDataException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (ObjectNotFoundException e) {
	    String key = PortalWelbeTiaLogger.cuResourceObjectNotFoundException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (CommunityCallbackException e) {
	    String key = PortalWelbeTiaLogger.cuResourceCommunityCallbackException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (ObjectInUseException e) {
	    String key = PortalWelbeTiaLogger.cuResourceObjectInUseException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (IllegalOperationException e) {
	    String key = PortalWelbeTiaLogger.cuResourceIllegalOperationException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	} catch (ToolsException e) {
	    String key = PortalWelbeTiaLogger.cuResourceToolsException(
		actionMsg, resourceName, form.getDesktopName(), e);
	    ToolsFrameworkUtilities.reportError(ScopedServletUtils.getOuterRequest(request), key, 
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[]{actionMsg, resourceName, e});
	}
	return def;
    }

    /**
     * Order matters here: a member must exist before a membership can be created, and the
     * capability is added to that membership last. Any failure propagates to
     * createVisitorCommunity, which reports it.
     */
    private static void createMembership(
	CommunityVisitorContextControl visitor,
	HttpServletRequest request,
	Principal user, 
	CommunityDefinition def, 
	MembershipCapability cap)
	throws RemoteException, NotEntitledException, 
	DuplicateObjectException, ObjectNotFoundException 
    {
	//get CommunityMember
	CommunityMember member = visitor.getMember(request);
	//if member doesn't exist, create it
	if(member == null) {
	    // Reuses the visitor's existing member when there is one. Otherwise a member named after
	    // the principal is created, and its id is used for both calls below.
	    member = visitor.createMember(user.getName(), true, false, request);
	}
	visitor.createMembership(def.getCommunityDefinitionId(),
	    member.getId(), request);
	visitor.addCapability(member.getId(),
	    def.getCommunityDefinitionId(), 
	    cap,
	    request);
    }

    /**
     * Sends one invitation to the current user to join the community. The caller has already
     * checked that getUserPrincipal() is non-null, which both name lookups here depend on.
     */
    private static void createInvitation(
	HttpServletRequest request, 
	List<MembershipCapability> caps,
	CommunityDefinition def) throws RemoteException, NotEntitledException 
    {
	CommunityInvitationHelper iHelper =
	    CommunityInvitationHelper.getCommunityInvitationHelper(request);
	SimpleInviteeIterator simpleInviteeIterator =
	    new SimpleInviteeIterator();
	Invitee invitee = 
	    InviteeFactory.newInvitee(
		request.getUserPrincipal().getName(), // Invitee ID
		null, // Optional WebUrl
		caps); // Optional Capabilities
	// The iterator holds exactly one invitee: the current user, with the given capabilities.
	simpleInviteeIterator.addInvitee(invitee);
	SimpleValidationTextGenerator validator =
	    new SimpleValidationTextGenerator();
	// The current user's name is passed as the second argument. The header and body are left null,
	// and the email flag is set to true.
	InvitationDetails iDetails = 
	    new InvitationDetails(def.getCommunityDefinitionId(),
		request.getUserPrincipal().getName(),
		null, // message header
		null, // message body
		true, // whether to send email
		validator);
	// No CommunityInviter implementations are passed; only the invitee iterator and the details
	// drive the invitation.
	iHelper.inviteToCommunity(
	    simpleInviteeIterator,
	    iDetails,
	    new CommunityInviter[] {});
    }
}
