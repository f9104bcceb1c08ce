// Stand-in for the portal framework's persistence: communities, members, memberships, invitations (in-memory store).
package com.bea.netuix.application.manager.persistence.memory;

import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.MembershipCriteria;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.netuix.application.communities.internal.CommunityInfoInternal;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.InvitationStatus;
import com.bea.netuix.application.communities.invitations.Invitee;
import com.bea.netuix.application.communities.invitations.InviteeIterator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.internal.CommunityDefinitionInternal;
import com.bea.netuix.application.definition.internal.DesktopDefinitionInternal;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.util.DesktopType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps, JVM-wide and in memory, the communities (each lives in a desktop of {@link PortalStore}),
 * their members and memberships, and the invitations sent to join them.
 */
public final class CommunityStore {

    private static final CommunityStore INSTANCE = new CommunityStore();

    private int sequence;
    private final Map<Integer, CommunityDefinitionInternal> communities =
            new LinkedHashMap<Integer, CommunityDefinitionInternal>();
    private final Map<Integer, CommunityMember> members = new LinkedHashMap<Integer, CommunityMember>();
    private final Map<Integer, Map<MessagingAddressType, MessagingAddress>> addresses =
            new LinkedHashMap<Integer, Map<MessagingAddressType, MessagingAddress>>();
    private final List<Membership> memberships = new ArrayList<Membership>();
    private final Map<Integer, Invitation> invitations = new LinkedHashMap<Integer, Invitation>();

    /** A member's membership in one community. */
    private static final class Membership implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        int member;
        int community;
        boolean active = true;
        final Set<MembershipCapability> capabilities = new LinkedHashSet<MembershipCapability>();
    }

    private CommunityStore() {
    }

    /**
     * The store; used in a transaction, it takes part in it (see Undo).
     */
    public static CommunityStore getInstance() {
        Undo.enlist(INSTANCE);
        return INSTANCE;
    }

    private static PortalStore portals() {
        return PortalStore.getInstance();
    }

    private static <T> T found(T value, String what, Object id) {
        if (value == null) {
            throw new ObjectNotFoundException(what + " " + id + " not found.");
        }
        return value;
    }

    private CommunityDefinitionInternal community(CommunityDefinitionId id) {
        return found(id == null ? null : communities.get(Integer.valueOf(id.getId())), "Community", id);
    }

    private static CommunityDefinition out(CommunityDefinitionInternal c, CustomizationContext ctx) {
        CommunityDefinitionInternal copy = Copies.deep(c);
        CommunityInfo info = copy.getCommunityInfo();
        info.localizationResource = LocalizationStore.getInstance().resolve(info.localizationResource,
                ctx == null ? null : ctx.getLocales());
        return copy;
    }

    // ---------------------------------------------------------------- communities

    public synchronized CommunityDefinition create(CustomizationContext ctx, CommunityDefinition community,
            boolean template) {
        CommunityDefinitionInternal c = Copies.deep(new CommunityDefinitionInternal(
                toInternal(community.getCommunityInfo())));
        CommunityInfo stored = c.getCommunityInfo();
        DesktopDefinitionId desktopId = c.getDesktopDefinitionId();
        if (desktopId == null) {
            throw new MissingDataException("A community needs its desktop (CommunityInfo.communityDesktop).");
        }
        for (CommunityDefinitionInternal other : communities.values()) {
            if (desktopId.equals(other.getDesktopDefinitionId())) {
                throw new DuplicateObjectException("Desktop " + desktopId + " already holds a community.");
            }
        }
        stored.template = template || stored.template;
        if (stored.portalPath == null) {
            stored.portalPath = desktopId.getPortalPath();
        }
        if (stored.desktopPath == null) {
            stored.desktopPath = desktopId.getDesktopPath();
        }
        stored.localizationResource = LocalizationStore.getInstance().store(stored.localizationResource);
        int number = ++sequence;
        c.setCommunityDefinitionId(new CommunityDefinitionId(number));
        communities.put(Integer.valueOf(number), c);
        portals().markCommunityDesktop(desktopId, stored.template);
        return out(c, ctx);
    }

    private static CommunityInfoInternal toInternal(CommunityInfo from) {
        CommunityInfoInternal to = new CommunityInfoInternal();
        if (from == null) {
            return to;
        }
        to.localizationResource = from.localizationResource;
        to.communityDesktop = from.communityDesktop;
        to.portalPath = from.portalPath;
        to.desktopPath = from.desktopPath;
        to.parentId = from.parentId;
        to._public = from._public;
        to.active = from.active;
        to.global = from.global;
        to.template = from.template;
        to.accessTrackingEnabled = from.accessTrackingEnabled;
        to.personalPagesEnabled = from.personalPagesEnabled;
        to.publicRegistrationEnabled = from.publicRegistrationEnabled;
        to.communityCallbackClass = from.communityCallbackClass;
        to.errorUri = from.errorUri;
        to.registrationPageUri = from.registrationPageUri;
        to.expirationDate = from.expirationDate;
        to.timeZone = from.timeZone;
        to.properties = from.properties;
        return to;
    }

    /**
     * A new community in a copy of the template community's desktop.
     */
    public synchronized CommunityDefinition createFromTemplate(CustomizationContext ctx,
            CommunityDefinitionId templateId, LocalizationResource communityResource, PortalPath portalPath,
            DesktopPath desktopPath, LocalizationResource desktopResource) {
        CommunityDefinitionInternal template = community(templateId);
        DesktopDefinitionId templateDesktop = template.getDesktopDefinitionId();
        DesktopDefinitionInternal source = portals().templateDesktop(templateDesktop);
        DesktopDefinitionId newDesktop = new DesktopDefinitionId(templateDesktop.getWebAppName(), portalPath,
                desktopPath);
        DesktopDefinitionInternal created = portals().copyDesktop(ctx, source, newDesktop, desktopResource, false,
                false, DesktopType.DesktopTypeValue.COMMUNITY);
        CommunityInfo info = Copies.deep(template.getCommunityInfo());
        info.template = false;
        info.parentId = template.getCommunityDefinitionId();
        info.communityDesktop = new CommunityDesktop(created.getDesktopDefinitionId());
        info.portalPath = portalPath;
        info.desktopPath = desktopPath;
        LocalizationResource lr = communityResource == null ? null : Copies.deep(communityResource);
        if (lr != null) {
            lr.setLocalizationIntersectionId(null);
        }
        info.localizationResource = lr;
        return create(ctx, new CommunityDefinition(info), false);
    }

    public synchronized CommunityDefinition get(CustomizationContext ctx, CommunityDefinitionId id) {
        return out(community(id), ctx);
    }

    public synchronized CommunityDefinition get(CustomizationContext ctx, DesktopDefinitionId desktopId) {
        for (CommunityDefinitionInternal c : communities.values()) {
            if (desktopId.equals(c.getDesktopDefinitionId())) {
                return out(c, ctx);
            }
        }
        throw new ObjectNotFoundException("No community in desktop " + desktopId);
    }

    public synchronized List<CommunityDefinition> search(CustomizationContext ctx, CommunitySearchCriteria c) {
        List<CommunityDefinition> list = new ArrayList<CommunityDefinition>();
        Date now = new Date();
        for (CommunityDefinitionInternal d : communities.values()) {
            CommunityDefinition o = out(d, ctx);
            if (!PortalStore.matches(c, d.getWebAppName(), o.getTitle(), d.isPublic())) {
                continue;
            }
            if (c.getPortalPaths() != null && c.getPortalPaths().length > 0) {
                boolean in = false;
                for (PortalPath p : c.getPortalPaths()) {
                    in |= String.valueOf(p).equals(String.valueOf(d.getPortalPath()));
                }
                if (!in) {
                    continue;
                }
            }
            if (c.isTemplate() != d.isTemplate() || (c.isGlobalTemplate() && !d.isGlobal())) {
                continue;
            }
            if (c.isIgnoreExpiredCommunities() && d.getExpirationDate() != null && d.getExpirationDate().before(now)) {
                continue;
            }
            list.add(o);
        }
        return list;
    }

    /**
     * Writes the values of the given community over the stored one (its desktop stays when the
     * new values name none).
     */
    public synchronized CommunityDefinition update(CustomizationContext ctx, CommunityDefinitionId id,
            CommunityDefinition community) {
        CommunityDefinitionInternal old = community(id);
        CommunityInfo info = Copies.deep(community.getCommunityInfo());
        CommunityInfo oldInfo = old.getCommunityInfo();
        if (info.communityDesktop == null) {
            info.communityDesktop = oldInfo.communityDesktop;
        }
        if (info.portalPath == null) {
            info.portalPath = oldInfo.portalPath;
        }
        if (info.desktopPath == null) {
            info.desktopPath = oldInfo.desktopPath;
        }
        LocalizationResource lr = info.localizationResource;
        if (lr != null && lr.getLocalizationIntersectionId() == null && oldInfo.localizationResource != null) {
            lr.setLocalizationIntersectionId(oldInfo.localizationResource.getLocalizationIntersectionId());
        }
        info.localizationResource = lr == null ? oldInfo.localizationResource
                : LocalizationStore.getInstance().store(lr);
        CommunityDefinitionInternal c = new CommunityDefinitionInternal(toInternal(info));
        c.setCommunityDefinitionId(old.getCommunityDefinitionId());
        communities.put(Integer.valueOf(id.getId()), c);
        return out(c, ctx);
    }

    public synchronized void setActive(CommunityDefinitionId id, boolean active) {
        community(id).getCommunityInfo().active = active;
    }

    public synchronized void setPersonalPages(CommunityDefinitionId id, boolean enabled) {
        community(id).getCommunityInfo().personalPagesEnabled = enabled;
    }

    /**
     * Removes a community; with {@code deleteDesktop} its desktop too, with {@code cascade} also its
     * memberships and invitations.
     */
    public synchronized void delete(CommunityDefinitionId id, boolean deleteDesktop, boolean cascade) {
        CommunityDefinitionInternal c = community(id);
        communities.remove(Integer.valueOf(id.getId()));
        if (cascade) {
            for (Iterator<Membership> i = memberships.iterator(); i.hasNext();) {
                if (i.next().community == id.getId()) {
                    i.remove();
                }
            }
            for (Iterator<Invitation> i = invitations.values().iterator(); i.hasNext();) {
                if (id.equals(i.next().getCommunityDefinitionId())) {
                    i.remove();
                }
            }
        }
        if (deleteDesktop && c.getDesktopDefinitionId() != null) {
            try {
                portals().deleteDesktop(c.getDesktopDefinitionId(), true);
            } catch (ObjectNotFoundException e) {
                // the desktop is already gone
            }
        }
    }

    // ---------------------------------------------------------------- members and memberships

    private CommunityMember member(CommunityMemberId id) {
        return found(id == null ? null : members.get(Integer.valueOf(id.getId())), "Member", id);
    }

    public synchronized CommunityMember createMember(String username, boolean active, boolean external) {
        if (username == null) {
            throw new MissingDataException("A member needs a user name.");
        }
        for (CommunityMember m : members.values()) {
            if (username.equals(m.getUsername())) {
                throw new DuplicateObjectException("Member " + username + " already exists.");
            }
        }
        int number = ++sequence;
        CommunityMember m = new CommunityMember(new CommunityMemberId(number), username, active, external);
        members.put(Integer.valueOf(number), m);
        return Copies.deep(m);
    }

    public synchronized CommunityMember getMember(CommunityMemberId id) {
        return Copies.deep(member(id));
    }

    public synchronized CommunityMember getMember(String username) {
        for (CommunityMember m : members.values()) {
            if (m.getUsername().equals(username)) {
                return Copies.deep(m);
            }
        }
        throw new ObjectNotFoundException("Member " + username + " not found.");
    }

    public synchronized void setMemberActive(CommunityMemberId id, boolean active) {
        member(id).setActive(active);
    }

    public synchronized void removeMember(CommunityMemberId id) {
        member(id);
        members.remove(Integer.valueOf(id.getId()));
        addresses.remove(Integer.valueOf(id.getId()));
        for (Iterator<Membership> i = memberships.iterator(); i.hasNext();) {
            if (i.next().member == id.getId()) {
                i.remove();
            }
        }
    }

    private Membership membership(CommunityMemberId memberId, CommunityDefinitionId communityId) {
        for (Membership m : memberships) {
            if (m.member == memberId.getId() && m.community == communityId.getId()) {
                return m;
            }
        }
        throw new ObjectNotFoundException("Member " + memberId + " is not in community " + communityId);
    }

    private CommunityMembership out(Membership m) {
        return new CommunityMembership(Copies.deep(members.get(Integer.valueOf(m.member))),
                new CommunityDefinitionId(m.community), m.capabilities, m.active);
    }

    public synchronized CommunityMembership createMembership(CommunityMemberId memberId,
            CommunityDefinitionId communityId) {
        member(memberId);
        community(communityId);
        for (Membership m : memberships) {
            if (m.member == memberId.getId() && m.community == communityId.getId()) {
                throw new DuplicateObjectException("Member " + memberId + " is already in community " + communityId);
            }
        }
        Membership m = new Membership();
        m.member = memberId.getId();
        m.community = communityId.getId();
        memberships.add(m);
        return out(m);
    }

    public synchronized CommunityMembership getMembership(CommunityMemberId memberId,
            CommunityDefinitionId communityId) {
        return out(membership(memberId, communityId));
    }

    public synchronized CommunityMembership getMembership(String username, CommunityDefinitionId communityId) {
        return out(membership(getMember(username).getId(), communityId));
    }

    public synchronized void setMembershipActive(CommunityMemberId memberId, CommunityDefinitionId communityId,
            boolean active) {
        membership(memberId, communityId).active = active;
    }

    public synchronized void removeMembership(CommunityMemberId memberId, CommunityDefinitionId communityId) {
        memberships.remove(membership(memberId, communityId));
    }

    public synchronized void setCapability(CommunityMemberId memberId, CommunityDefinitionId communityId,
            MembershipCapability capability, boolean has) {
        Membership m = membership(memberId, communityId);
        if (has) {
            m.capabilities.add(capability);
        } else {
            m.capabilities.remove(capability);
        }
    }

    public synchronized List<CommunityMembership> memberships(MembershipCriteria criteria) {
        List<CommunityMembership> list = new ArrayList<CommunityMembership>();
        for (Membership m : memberships) {
            CommunityMember member = members.get(Integer.valueOf(m.member));
            if (criteria instanceof CommunityMembershipCriteria
                    && ((CommunityMembershipCriteria) criteria).getCommunityDefinitionId() != null
                    && ((CommunityMembershipCriteria) criteria).getCommunityDefinitionId().getId() != m.community) {
                continue;
            }
            if (criteria instanceof MemberMembershipCriteria
                    && ((MemberMembershipCriteria) criteria).getCommunityMemberId() != null
                    && ((MemberMembershipCriteria) criteria).getCommunityMemberId().getId() != m.member) {
                continue;
            }
            if (criteria.getUsername() != null && !(criteria.getUsernameFilterMethod() == FilterMethod.EQUALS
                    ? criteria.getUsername().equals(member.getUsername())
                    : criteria.getUsernameFilterMethod().matches(member.getUsername(), criteria.getUsername(), null))) {
                continue;
            }
            boolean ok = true;
            for (Map.Entry<MembershipCapability, Boolean> e : criteria.getMembershipCapabilities().entrySet()) {
                ok &= m.capabilities.contains(e.getKey()) == e.getValue().booleanValue();
            }
            if (ok) {
                list.add(out(m));
            }
        }
        return list;
    }

    public synchronized MessagingAddress getAddress(CommunityMemberId memberId, MessagingAddressType type) {
        member(memberId);
        Map<MessagingAddressType, MessagingAddress> map = addresses.get(Integer.valueOf(memberId.getId()));
        return map == null ? null : Copies.deep(map.get(type));
    }

    public synchronized void setAddress(CommunityMemberId memberId, MessagingAddress address) {
        member(memberId);
        Map<MessagingAddressType, MessagingAddress> map = addresses.get(Integer.valueOf(memberId.getId()));
        if (map == null) {
            map = new LinkedHashMap<MessagingAddressType, MessagingAddress>();
            addresses.put(Integer.valueOf(memberId.getId()), map);
        }
        map.put(address.getType(), Copies.deep(address));
    }

    // ---------------------------------------------------------------- invitations

    /**
     * Stores an invitation for each invitee, then hands each to every inviter.
     */
    public void invite(InviteeIterator invitees, InvitationDetails details, CommunityInviter[] inviters) {
        List<Invitation> sent = new ArrayList<Invitation>();
        synchronized (this) {
            community(details.getCommunityDefinitionId());
            invitees.reset();
            while (invitees.hasNext()) {
                Invitee invitee = invitees.next();
                Invitation inv = new Invitation();
                inv.setInviteeId(new InviteeId(++sequence));
                inv.setCommunityDefinitionId(details.getCommunityDefinitionId());
                inv.setUsername(invitee.getUsername());
                inv.setMessagingAddress(invitee.getMessagingAddress());
                inv.setInviter(details.getInviter());
                inv.setValidationText(details.getValidationTextGenerator() != null
                        ? details.getValidationTextGenerator().generateValidationText(invitee, details)
                        : UUID.randomUUID().toString());
                inv.setInvitationStatus(InvitationStatus.sent);
                inv.setCreatedDate(new Date());
                if (invitee.getCapabilities() != null) {
                    inv.getCapabilities().addAll(invitee.getCapabilities());
                }
                invitations.put(Integer.valueOf(inv.getInviteeId().getId()), inv);
                sent.add(Copies.deep(inv));
            }
        }
        if (inviters != null) {
            for (Invitation inv : sent) {
                for (CommunityInviter inviter : inviters) {
                    if (inviter != null) {
                        inviter.invite(inv, details);
                    }
                }
            }
        }
    }

    public synchronized Invitation getInvitation(InviteeId id) {
        return Copies.deep(found(id == null ? null : invitations.get(Integer.valueOf(id.getId())), "Invitation", id));
    }

    public synchronized Invitation getInvitation(String validationText) {
        for (Invitation inv : invitations.values()) {
            if (inv.getValidationText() != null && inv.getValidationText().equals(validationText)) {
                return Copies.deep(inv);
            }
        }
        throw new ObjectNotFoundException("No invitation for that validation text.");
    }

    public synchronized Invitation getInvitation(CommunityDefinitionId communityId, String username) {
        for (Invitation inv : invitations.values()) {
            if (communityId.equals(inv.getCommunityDefinitionId()) && username != null
                    && username.equals(inv.getUsername())) {
                return Copies.deep(inv);
            }
        }
        throw new ObjectNotFoundException("No invitation of " + username + " to community " + communityId);
    }

    public synchronized List<Invitation> getInvitations(CommunityDefinitionId communityId) {
        List<Invitation> list = new ArrayList<Invitation>();
        for (Invitation inv : invitations.values()) {
            if (communityId == null || communityId.equals(inv.getCommunityDefinitionId())) {
                list.add(Copies.deep(inv));
            }
        }
        return list;
    }

    /**
     * Sets the invitation's status; an accepted invitation of a known user makes the user a member
     * of the community with the invitation's capabilities.
     */
    public synchronized InvitationStatus consume(InviteeId id, InvitationStatus status) {
        Invitation inv = found(id == null ? null : invitations.get(Integer.valueOf(id.getId())), "Invitation", id);
        inv.setInvitationStatus(status);
        if (status == InvitationStatus.accepted && inv.getUsername() != null) {
            CommunityMember member;
            try {
                member = getMember(inv.getUsername());
            } catch (ObjectNotFoundException e) {
                member = createMember(inv.getUsername(), true, false);
            }
            Membership m = null;
            for (Membership existing : memberships) {
                if (existing.member == member.getId().getId()
                        && existing.community == inv.getCommunityDefinitionId().getId()) {
                    m = existing;
                }
            }
            if (m == null) {
                createMembership(member.getId(), inv.getCommunityDefinitionId());
                m = membership(member.getId(), inv.getCommunityDefinitionId());
            }
            m.capabilities.addAll(inv.getCapabilities());
        }
        return status;
    }

    public synchronized void removeInvitation(InviteeId id) {
        found(id == null ? null : invitations.remove(Integer.valueOf(id.getId())), "Invitation", id);
    }

    /** Removes the invitations (of one community, or all when null) that are no longer pending. */
    public synchronized void cleanup(CommunityDefinitionId communityId) {
        for (Iterator<Invitation> i = invitations.values().iterator(); i.hasNext();) {
            Invitation inv = i.next();
            if ((communityId == null || communityId.equals(inv.getCommunityDefinitionId()))
                    && inv.getInvitationStatus() != InvitationStatus.sent) {
                i.remove();
            }
        }
    }
}
