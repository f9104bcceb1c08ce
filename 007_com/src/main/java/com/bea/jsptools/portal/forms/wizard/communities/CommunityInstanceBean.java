/*
 * Collects the wizard's settings for a new community instance and turns them into a CommunityInfo.
 * The settings are title, description, portal and desktop paths, flags, URIs and expiration. Each
 * subclass's createCommunity builds the desktop and creates the community, then calls
 * createCommunityHelper. That helper re-applies this form's info while keeping the stored
 * definition's properties, and re-reads the community. When the community is public, it also makes
 * the logged-in user a member with the creator capability. It then invites the current user as
 * owner and creator and returns a summary form copied from this bean's fields. Expiration lives
 * only in a Calendar that setExpiration fills by parsing text with the constructor's date pattern
 * and locale, and getExpiration formats back.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.wizard.util.LaFShellBean;
import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.InvitationValidationTextGenerator;
import com.bea.netuix.application.communities.invitations.Invitee;
import com.bea.netuix.application.communities.invitations.InviteeFactory;
import com.bea.netuix.application.communities.invitations.SimpleInviteeIterator;
import com.bea.netuix.application.communities.invitations.SimpleValidationTextGenerator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.servlets.manager.communities.CommunityUserContext;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.CommunityInvitationControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portlet.DesktopURL;

import java.rmi.RemoteException;
import java.security.Principal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.Controls;

public abstract class CommunityInstanceBean extends LaFShellBean
{
    /**
     * Any subclass constructor that calls super() with no arguments reaches this and throws
     * IllegalStateException. Usable instances come only from the two-argument constructor, which
     * sets the date pattern and locale.
     */
    protected CommunityInstanceBean()
    {
        throw new IllegalStateException("Should never be called, implemented to satisfy Pageflow");
    }

    /**
     * Return a <code>Create Community Form</code> instance.
     */
    public abstract CommunityInstanceSummaryBean createCommunity(DesktopDefinitionControl dc,
        CommunityManagerControl cc, PortalControl pc, DesktopDefinitionId ddId, HttpServletRequest request)
        throws Exception;

    /**
     * dateFormat is the SimpleDateFormat pattern used by both getExpiration and setExpiration. The
     * locale comes from ToolsFrameworkUtilities for this class and request, so parsing and
     * formatting agree on locale.
     */
    protected CommunityInstanceBean(String dateFormat, HttpServletRequest request)
    {
        this.dateFormatString = dateFormat;
        this.locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
    }

    /**
     * Expects cd to be the community the subclass has just created. The request must carry a user
     * principal, because the invitation steps call getName on it unconditionally. The returned
     * summary reflects this form's values, not values read back from the server.
     */
    public CommunityInstanceSummaryBean createCommunityHelper(CommunityDefinition cd, DesktopDefinitionId ddId,
        CommunityManagerControl cc,
        HttpServletRequest request) throws Exception
    {
        PagedResultUtility.refreshPagedResult(request);

        // The info is rebuilt from the form fields using the request's locale, not the preferred
        // locale stored in this bean.
        CommunityInfo info = getCommunityInfo(ddId.getWebAppName(), request.getLocale());

        CommunityInfo newInfo = cd.getCommunityInfo();
        // getCommunityInfo never sets properties, so copying them from the created definition
        // keeps the update from sending the fresh object's properties in their place.
        info.properties = newInfo.properties;
        cc.updateCommunity(info, cd.getCommunityDefinitionId(), false,
                           ResourceContext.createResourceContext(request, false));

        // Re-reading after the update makes the isPublic check below see the updated definition.
        cd = cc.getCommunity(false, cd.getCommunityDefinitionId(),
                             ResourceContext.createResourceContext(request,
                                                                   false));

        // if the community is public, and the user is logged in, add the current user as a Member and a Creator
        // of the community.
        if (cd.isPublic() && null != request.getUserPrincipal())
        {
            MembershipCapability creator =
                MembershipCapability.getCapability("creator");

            // createMembership reuses an existing member for this principal if one is found, and
            // otherwise creates one before granting the capability.
            createMembership(request, request.getUserPrincipal(), cd,
                             creator);
        }

        // invite the current user as owner and creator of the community
        ArrayList<MembershipCapability> roles =
            new ArrayList<MembershipCapability>(1);
        roles.add(MembershipCapability.getCapability("owner"));
        roles.add(MembershipCapability.getCapability("creator"));

        // The invitee is keyed by the principal's name and carries both owner and creator
        // capabilities.
        Invitee invitee = InviteeFactory.newInvitee(request.getUserPrincipal().getName(),
                                                    null, roles);

        SimpleInviteeIterator iterator = new SimpleInviteeIterator();
        iterator.addInvitee(invitee);

        InvitationValidationTextGenerator gen =
            new SimpleValidationTextGenerator();

        // The invitation shares the community's expiration. It is null when no expiration was
        // entered, because getDate returns null when there is no calendar.
        Date expiration = info.expirationDate;

        InvitationDetails details =
            new InvitationDetails(cd.getCommunityDefinitionId(),
                                  request.getUserPrincipal().getName(), null,
                                  expiration, true, gen);

        // The invitation control is created at runtime from its implementation class name through
        // the thread's context class loader. A wrong name surfaces only when this line runs.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        CommunityInvitationControl cic =
            (CommunityInvitationControl)Controls.instantiate(loader,
                                                             "com.bea.portal.tools.portal.controls.CommunityInvitationControlBean",
                                                             null);
        // The single-invitee iterator and the details built above are sent, together with an empty
        // CommunityInviter array.
        cic.inviteToCommunity(iterator, details, (new CommunityInviter[0]),
                              true,
                              ResourceContext.createResourceContext(request,
                                                                    false));

        CommunityInstanceSummaryBean form =
            new CommunityInstanceSummaryBean();

        form.setTitle(getTitle());
        form.setDescription(getDescription());
        form.setUrl(getUrl());
        form.setPublic(isPublic());
        form.setPublicRegistration(isPublicRegistration());
        form.setPersonalPages(isPersonalPages());
        form.setRegistrationUri(getRegistrationUri());
        form.setErrorUri(getErrorUri());
        // expirationSet is true exactly when a calendar is held. Without one, getExpiration
        // supplies an empty string.
        form.setExpirationSet(isExpirationSet());
        form.setExpiration(getExpiration());
        form.setActive(isActive());
        return form;

    }

    /**
     * Returns the title.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Sets the title after cropping whitespace.
     * @param title The title to set.
     */
    public void setTitle(String title)
    {
        this.title = trim(title);
    }
    private String title;

    /**
     * Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the description after cropping whitespace.
     * @param description The description to set.
     */
    public void setDescription(String description)
    {
        this.description = trim(description);
    }
    private String description;

    /**
     * Returns the desktop path.
     */
    public String getDesktopPath()
    {
        return desktopPath;
    }

    /**
     * Sets the desktop path after cropping whitespace.
     * @param desktopPath The desktop path to set.
     */
    public void setDesktopPath(String desktopPath)
    {
        this.desktopPath = trim(desktopPath);
    }
    private String desktopPath;

    /**
     * Returns the portal path.
     */
    public String getPortalPath()
    {
        return portalPath;
    }

    /**
     * Sets the portal path after cropping whitespace.
     * @param portalPath The portal path to set.
     */
    public void setPortalPath(String portalPath)
    {
        this.portalPath = trim(portalPath);
    }
    private String portalPath;

    /**
     * Returns whether public.
     */
    public Boolean isPublic()
    {
        // The backing field is primitive, so this never returns null. getPublic returns the same
        // value for get-style property access.
        return _public;
    }
    
    public Boolean getPublic()
    {
        return _public;
    }

    /**
     * Sets whether public.
     */
    public void setPublic(Boolean _public)
    {
        this._public = booleanValue(_public);
    }
    /**
     * Defaults to false until setPublic is called.
     */
    private boolean _public;

    /**
     * Returns whether to enable personal pages.
     */
    public Boolean isPersonalPages()
    {
        return personalPages;
    }
    
    public Boolean getPersonalPages()
    {
        return personalPages;
    }

    /**
     * Sets whether to enable personal pages.
     */
    public void setPersonalPages(Boolean personalPages)
    {
        this.personalPages = booleanValue(personalPages);
    }
    private boolean personalPages;

    /**
     * Returns whether to allow public registration.
     */
    public Boolean isPublicRegistration()
    {
        return publicRegistration;
    }

    public Boolean getPublicRegistration()
    {
        return publicRegistration;
    }

    /**
     * Sets whether to allow public registration.
     */
    public void setPublicRegistration(Boolean publicRegistration)
    {
        this.publicRegistration = booleanValue(publicRegistration);
    }
    private boolean publicRegistration;

    /**
     * Returns the registration URI.
     */
    public String getRegistrationUri()
    {
        return registrationUri;
    }

    /**
     * Sets the registration URI after cropping whitespace.
     * @param registrationUri The registration URI to set.
     */
    public void setRegistrationUri(String registrationUri)
    {
        this.registrationUri = trim(registrationUri);
    }
    private String registrationUri;

    /**
     * Returns the error URI.
     */
    public String getErrorUri()
    {
        return errorUri;
    }

    /**
     * Sets the error URI after cropping whitespace.
     * @param errorUri The error URI to set.
     */
    public void setErrorUri(String errorUri)
    {
        this.errorUri = trim(errorUri);
    }
    private String errorUri;

    /**
     * Returns the calendar.
     */
    public Calendar getCalendar()
    {
        return calendar;
    }

    /**
     * Sets the calendar.
     * @param calendar The calendar to set.
     */
    public void setCalendar(Calendar calendar)
    {
        this.calendar = calendar;
    }
    /**
     * A null calendar means no expiration. getDate, getExpirationDate, getNonNullTimeZone,
     * getExpiration and isExpirationSet all derive their results from it.
     */
    private Calendar calendar;

    /**
     * Returns the time.
     */
    public Date getDate()
    {
        // Returns the same result as getExpirationDate: the calendar's instant, or null.
        Date date = null;
        if (calendar != null)
            date = calendar.getTime();
        return date;
    }

    /**
     * Returns the time zone.
     */
    public TimeZone getNonNullTimeZone()
    {
        // Falls back to the JVM default zone, so getCommunityInfo never stores a null time zone.
        if (calendar == null)
            return TimeZone.getDefault();
        else
            return calendar.getTimeZone();
    }

    /**
     * Returns whether active.
     */
    public Boolean isActive()
    {
        return active;
    }

    public Boolean getActive()
    {
        return active;
    }

    /**
     * Sets whether active.
     */
    public void setActive(Boolean active)
    {
        this.active = booleanValue(active);
    }
    /**
     * Public and initialised to true, so a community is active unless the form clears it.
     * getCommunityInfo reads this field directly.
     */
    public boolean active = true;

    /**
     * Sets the URL.
     */
    public void setUrl(HttpServletRequest request,
                       HttpServletResponse response, String webappname)
    {
        // Builds the URL from portalPath and desktopPath, so both must be set before this call.
        // Until it is called, url stays null, and createCommunityHelper copies that null into the
        // summary.
        DesktopURL desktopUrl = DesktopURL.createDesktopURL(request, response, webappname, portalPath, desktopPath);
        desktopUrl.setTemplate("admin-tools-external-resource");
        this.url = desktopUrl.toString();
    }

    /**
     * Gets the url.
     */
    public String getUrl()
    {
        return this.url;
    }
    private String url;

    /**
     * Returns the expiration date.
     */
    public String getExpiration()
    {
        if (calendar == null)
            return "";
        // A new SimpleDateFormat is made per call because the class is not thread-safe. With a
        // pattern of MM/dd/yyyy, a calendar at 31 December 2030 yields "12/31/2030".
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString, locale);
        return dateFormat.format(calendar.getTime());
    }

    public Date getExpirationDate()
    {
        if (calendar != null)
            return calendar.getTime();
        else
            return null;
    }

    /**
     * Sets the expiration date.
     */
    public void setExpiration(String value) throws ParseException
    {
        // Null, empty or whitespace-only text clears the expiration entirely.
        if (value == null || value.trim().length() < 1)
        {
            calendar = null;
        }
        else
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString, locale);
            // An existing calendar is reused, keeping its time zone. A new one takes the default
            // zone and locale.
            if (calendar == null)
                calendar = Calendar.getInstance();
            // The parsed instant replaces the calendar's time. An unparseable value throws
            // ParseException from parse.
            calendar.setTime(dateFormat.parse(value));
        }
    }
    private String dateFormatString;
    private Locale locale;

    /**
     * Computed from the calendar rather than stored, so it cannot disagree with getExpiration.
     */
    public Boolean isExpirationSet()
    {
        return calendar != null;
    }    
    
    public Boolean getExpirationSet()
    {
        return calendar != null;
    }

    /**
     * Returns the template action.
     */
    public Integer getTemplateAction()
    {
        return this.templateAction;
    }

    /**
     * Sets the template action.
     */
    public void setTemplateAction(Integer templateAction)
    {
        // Stored as a primitive int. The portal-file subclass passes this value to
        // createDesktopFromPortalFile.
        this.templateAction = intValue(templateAction);
    }
    private int templateAction;

    /**
     * Returns {@link CommunityInfo}.
     */
    public CommunityInfo getCommunityInfo(String webapp, Locale locale)
    {
        // Builds a fresh CommunityInfo on every call from the current field values. template and
        // global are always false, and properties is left as the new object's default.
        CommunityInfo info = new CommunityInfo();
        // Set the basic information
        info._public = isPublic();
        // The given locale tags the title and description held in the localization resource.
        info.localizationResource = new LocalizationResource(locale, getTitle(), getDescription());
        info.portalPath = PortalPath.createPortalPath(getPortalPath());
        info.desktopPath = DesktopPath.createDesktopPath(getDesktopPath());
        // Calendar -- convert to Date
        info.expirationDate = getDate();
        // Never null, because it falls back to the default zone.
        info.timeZone = getNonNullTimeZone();
        info.template = false;
        info.global = false;
        info.personalPagesEnabled = isPersonalPages();
        info.publicRegistrationEnabled = isPublicRegistration();
        info.registrationPageUri = getRegistrationUri();
        info.errorUri = getErrorUri();
        info.active = active;
        // The desktop id joins webapp with the same portal and desktop paths the subclasses use
        // when creating the desktop, so the community points at that desktop.
        info.communityDesktop = new CommunityDesktop(DesktopDefinitionId.createDesktopDefinitionId(webapp, getPortalPath(), getDesktopPath()),
                                                     false);
        return info;
    }

    /**
     * Validates entered data.
     */
    @Override
    public abstract boolean validate(HttpServletRequest request);

    /**
     * Pairs a display title with an Id. toString shows the title, and getLabel shows the id's
     * string form. It is a non-static inner class, so each instance holds a reference to its
     * enclosing bean.
     */
    public class Element
    {
        private String title;
        private Id id;

        public Element(String title, Id id)
        {
            this.title = title;
            this.id = id;
        }

        public String getTitle()
        {
            return title;
        }

        @Override
        public String toString()
        {
            return title;
        }

        public String getLabel()
        {
            // Throws NullPointerException if the element was built with a null id.
            return id.toString();
        }
    }

    /**
     * These wizard navigation flags always return false in this class.
     */
    public Boolean getIsFirst()
    {
        return Boolean.FALSE;
    }

    public Boolean getIsLast()
    {
        return Boolean.FALSE;
    }

    public Boolean getIsFinishable()
    {
        return Boolean.FALSE;
    }

    /**
     * Membership is looked up by the request's principal but created under user's name. The only
     * caller passes the request's own principal, so the two match.
     */
    private void createMembership(HttpServletRequest request, Principal user, CommunityDefinition cd,
                                  MembershipCapability capability)
            throws RemoteException, NotEntitledException, DuplicateObjectException, ObjectNotFoundException
    {
        CommunityMember member = getMember(request);
        if (null == member)
        {
            // Creates the member as active and not external.
            member = createMember(user.getName(), true, false, request);
        }

        CommunityUserContext cuc = getCommunityUserContext(request);
        // The membership must exist before a capability can be attached to it in the next step.
        cuc.createMembership(member.getId(), cd.getCommunityDefinitionId());

        cuc.addMembershipCapability(member.getId(), cd.getCommunityDefinitionId(), capability);
    }

    private CommunityMember createMember(String username, boolean active, boolean external,
                                         HttpServletRequest request) throws DuplicateObjectException, NotEntitledException, RemoteException
    {
        CommunityUserContext cuc = getCommunityUserContext(request);
        return cuc.createMember(username, active, external);
    }

    private CommunityMember getMember(HttpServletRequest request) throws RemoteException, NotEntitledException
    {
        CommunityUserContext cuc = getCommunityUserContext(request);

        String userId = null;
        Principal userPrincipal = request.getUserPrincipal();
        if (userPrincipal != null)
        {
            userId = userPrincipal.getName();
        }
        // userId is null when the request has no principal. createMembership is reached only after
        // a principal has been checked.
        CommunityMember member = cuc.getMember(userId);

        return member;
    }

    /**
     * Each call fetches the context from the request and sets its cache scope before returning it,
     * so every helper uses the same setting.
     */
    private CommunityUserContext getCommunityUserContext(HttpServletRequest request)
    {
        CommunityUserContext cuc = CommunityUserContext.getCommunityUserContext(request);
        cuc.setCacheScope(1);
        return cuc;
    }
}
