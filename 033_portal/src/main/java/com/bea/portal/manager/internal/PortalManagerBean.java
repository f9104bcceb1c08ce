/*
 * Serves portals, personalizations and per-request portal state to callers of the session bean,
 * and keeps nothing between calls but the session context. Each call reads the portal definition
 * afresh through readPortal. It then resolves the caller's personalization through
 * personalization, which tries the store's cache, then the store, then a copy of the group's or
 * the portal default's personalization. getUserPortalState combines that result with the group's
 * personalization and with entitlement checks. From these it builds the visible pages and
 * portlets, picks a current page and chooses a skin. Writes go through
 * setMutablePortalPersonalization, which saves to the store before it updates the cache.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.entitlement.taxonomy.PortalPageTaxonomy;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PageState;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.SkinIdentifier;
import com.bea.portal.model.UserPortalState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.security.auth.Subject;

import weblogic.security.Realm;

/**
 * The PortalManager session bean. A portal is read from the portal
 * framework's definitions each time it is asked for (see
 * {@link PortalDefinitionReader}); the personalizations are kept by the
 * {@link PersonalizationStore}. A user without a personalization of its own
 * starts from a copy of its group's (the group "everyone" for a user without
 * one), a group without one from the portal's default configuration. A group
 * that has a personalization kept is a group portal.
 */
public class PortalManagerBean implements SessionBean {

    private static final long serialVersionUID = 1L;

    /**
     * Stands in for any identity whose group name is null, and for anonymous visitors in the
     * entitlement taxonomies built by getUserPortalState.
     */
    private static final String EVERYONE = UserManagerConstants.EVERYONE_USERGROUP_NAME;

    private static Debug debug = Debug.getInstance(PortalManagerBean.class);

    private SessionContext sessionContext;

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The identity is ignored, so every visitor gets the same definition, read anew on each call;
     * a null identifier throws the admin IllegalArgumentException from readPortal.
     */
    public Portal getPortal(ProfileIdentity identity, PortalIdentifier portalIdentifier) throws PortalException {
        return readPortal(portalIdentifier);
    }

    public PortalPersonalization getPortalPersonalization(ProfileIdentity identity,
                                                          PortalIdentifier portalIdentifier)
            throws PortalException {
        // A null identity yields the portal's default personalization rather than an error.
        return personalization(readPortal(portalIdentifier), identity);
    }

    public MutablePortalPersonalization getMutablePortalPersonalization(ProfileIdentity identity,
                                                                        PortalIdentifier portalIdentifier)
            throws PortalException {
        // Same resolution as getPortalPersonalization; the object returned is a
        // PortalPersonalizationImpl, the only kind setMutablePortalPersonalization accepts back.
        return personalization(readPortal(portalIdentifier), identity);
    }

    public void setMutablePortalPersonalization(ProfileIdentity identity,
                                                MutablePortalPersonalization portalPersonalization)
            throws PortalException {
        // Anonymous visitors are refused before anything is written; the default personalization
        // they are given is never stored by this method.
        if (identity == null) {
            throw new com.bea.portal.admin.IllegalArgumentException(
                "An anonymous visitor has no personalization to keep");
        }
        // The cast means a MutablePortalPersonalization of any other implementation fails with
        // ClassCastException.
        PortalPersonalizationImpl p13n = (PortalPersonalizationImpl) portalPersonalization;
        String portalId = p13n.getPortalIdentifier().getId();
        String user = identity.getUsername();
        try {
            // A group identity has no username, so it is saved under the empty user name; e.g.
            // group A is saved as (portalId, "", "A"), the same key personalization loads for that
            // group.
            PersonalizationStore.getInstance().save(portalId, user == null ? "" : user, groupOf(identity), p13n);
        } catch (Exception e) {
            // On a store failure the cache below is not touched by this call.
            throw new PortalException("The personalization " + p13n.getIdentifier() + " cannot be kept", e);
        }
        // Only named users are cached; group personalizations are always read back from the store,
        // matching the lookup in personalization.
        if (user != null) {
            PersonalizationStore.getInstance().cache(portalId, user, groupOf(identity), p13n);
        }
        if (debug.ON) debug.out("Kept " + p13n);
    }

    public List getGroupPortalMembership(ProfileIdentity identity, PortalIdentifier portalIdentifier)
            throws PortalException {
        List result = new ArrayList();
        // Anonymous visitors and identities without a username belong to no group portal.
        if (identity == null || identity.getUsername() == null) {
            return result;
        }
        Set groups;
        try {
            groups = Realm.getRealm().getAllGroups(identity.getUsername());
        } catch (IllegalArgumentException e) {
            return result;
        }
        List groupPortals;
        try {
            groupPortals = PersonalizationStore.getInstance().getGroups(portalIdentifier.getId());
        } catch (Exception e) {
            throw new PortalException("The group portals of " + portalIdentifier + " cannot be read", e);
        }
        // Result order follows the store's list, not the realm's set; e.g. store groups [A, B, C]
        // and realm groups {C, A} yield portals for A then C.
        for (Iterator it = groupPortals.iterator(); it.hasNext();) {
            String group = (String) it.next();
            if (groups.contains(group)) {
                result.add(new GroupPortalImpl(portalIdentifier, group));
            }
        }
        return result;
    }

    public UserPortalState getUserPortalState(ProfileIdentity identity, PortalIdentifier portalIdentifier,
                                              PageIdentifier pageIdentifier, EntitlementRequest entitlementRequest)
            throws PortalException {
        PortalImpl portal = readPortal(portalIdentifier);
        PortalPersonalizationImpl p13n = personalization(portal, identity);
        // base is the group's personalization, used to supply portlets for empty pages and as the
        // second skin choice; for a group identity it resolves to that same group, and anonymous
        // visitors have none.
        PortalPersonalizationImpl base = identity == null ? null
            : personalization(portal, new ProfileIdentity(null, groupOf(identity)));
        // Taxonomies are keyed by group, so anonymous visitors are checked as everyone.
        String group = identity == null ? EVERYONE : groupOf(identity);
        Subject subject = subjectOf(entitlementRequest);
        List pageStates = new ArrayList();
        // getPagePersonalizations returns pages sorted by index, so pageStates is in page-index
        // order.
        for (Iterator it = p13n.getPagePersonalizations(); it.hasNext();) {
            PagePersonalization page = (PagePersonalization) it.next();
            PageIdentifier pageId = page.getPageIdentifier();
            // Boolean.TRUE.equals treats a null visibility as hidden; pages the portal no longer
            // defines are dropped even if personalized.
            if (!Boolean.TRUE.equals(page.isVisible()) || !portal.hasPage(pageId)
                || !entitled("PortalPage", new PortalPageTaxonomy(portalIdentifier.getId(), group, pageId.getName()),
                             subject, portalIdentifier)) {
                continue;
            }
            pageStates.add(pageState(portal, page, base, group, subject));
        }
        // The current page is the requested page, else the home page, else the lowest-index
        // visible page; e.g. if the requested page was denied and the home page is hidden, the
        // first surviving page is used, and it stays null only when no page survives.
        PageState current = find(pageStates, pageIdentifier);
        if (current == null) {
            current = find(pageStates, p13n.getHomePage());
        }
        if (current == null && !pageStates.isEmpty()) {
            current = (PageState) pageStates.get(0);
        }
        // The skin is taken from the caller's own personalization, then the group's, then the
        // portal default; it can still be null if none of them selects one.
        SkinIdentifier skin = p13n.getSelectedSkin();
        if (skin == null && base != null) {
            skin = base.getSelectedSkin();
        }
        if (skin == null) {
            skin = portal.getDefaultPersonalization().getSelectedSkin();
        }
        // All the portal's skins are offered, without entitlement filtering.
        return new UserPortalStateImpl(portalIdentifier, pageStates, current, portal.getSkins(), skin,
                                       p13n.getNavBarOrientation());
    }

    /**
     * Builds one page's state from the page personalization; layout and display name fall back to
     * the portal's page definition when the personalization leaves them null.
     */
    private PageState pageState(PortalImpl portal, PagePersonalization page, PortalPersonalizationImpl base,
                                String group, Subject subject) throws PortalException {
        PortalIdentifier portalId = portal.getIdentifier();
        PageIdentifier pageId = page.getPageIdentifier();
        PagePersonalization portletSource = page;
        // The fallback is all or nothing: a page with even one portlet of its own, hidden ones
        // included, ignores the group's portlets entirely.
        if (!page.getPortletPersonalizations().hasNext() && base != null
            && base.getPagePersonalization(pageId) != null) {
            portletSource = base.getPagePersonalization(pageId);
        }
        List portletStates = new ArrayList();
        for (Iterator it = portletSource.getPortletPersonalizations(); it.hasNext();) {
            PortletPersonalization p = (PortletPersonalization) it.next();
            // Each portlet passes the same three filters as pages, with a taxonomy that adds the
            // page and portlet names.
            if (!Boolean.TRUE.equals(p.isVisible()) || !portal.hasPortlet(p.getPortletIdentifier())
                || !entitled("Portlet", new PortletTaxonomy(portalId.getId(), group, pageId.getName(),
                                                            p.getPortletIdentifier().getName()), subject, portalId)) {
                continue;
            }
            Portlet portlet = portal.getPortlet(p.getPortletIdentifier());
            // Display name and URLs come from the portal's definition, not the personalization; a
            // null minimized flag shows the portlet expanded.
            portletStates.add(new PortletStateImpl(p.getPortletIdentifier(), portlet.getDisplayName(),
                p.getPlaceholderIdentifier(), p.getPlaceholderIndex(), Boolean.TRUE.equals(p.isMinimized()),
                portlet.getContentUrl(), portlet.getEditUrl(), portlet.getWebflowNamespace()));
        }
        // Sorted by placeholder index alone, across all placeholders; Collections.sort is stable,
        // so equal indices keep their personalization order, and e.g. indices 2, 0, 1 become 0, 1,
        // 2.
        Collections.sort(portletStates, new Comparator() {
            public int compare(Object a, Object b) {
                int x = ((PortletStateImpl) a).getPlaceholderIndex();
                int y = ((PortletStateImpl) b).getPlaceholderIndex();
                return x < y ? -1 : (x == y ? 0 : 1);
            }
        });
        LayoutIdentifier layout = page.getLayout() != null ? page.getLayout()
                                  : portal.getPage(pageId).getLayoutIdentifier();
        String displayName = page.getDisplayName() != null ? page.getDisplayName()
                             : portal.getPage(pageId).getDisplayName();
        return new PageStateImpl(pageId, displayName, page.getIndex(), layout, portletStates);
    }

    private static PageState find(List pageStates, PageIdentifier pageId) {
        // A null pageId ends the loop at once and yields null, which lets getUserPortalState fall
        // through to its next choice.
        for (Iterator it = pageStates.iterator(); pageId != null && it.hasNext();) {
            PageState state = (PageState) it.next();
            if (state.getPageIdentifier().equals(pageId)) {
                return state;
            }
        }
        return null;
    }

    private static boolean entitled(String type, com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase taxonomy,
                                    Subject subject, PortalIdentifier portalId) throws PortalException {
        try {
            // Any result other than an explicit DENY counts as visible; a helper failure becomes a
            // PortalException and aborts the whole state build.
            return !EntitlementHelper.DENY.equals(EntitlementHelper.checkEntitlement(type, taxonomy, "VISIBLE", subject));
        } catch (EntitlementHelperException e) {
            throw new PortalException(e.getMessage(), e);
        }
    }

    private static Subject subjectOf(EntitlementRequest entitlementRequest) {
        // With no request, no user name, or a user unknown to the realm, an empty Subject with no
        // principals is checked instead.
        String user = entitlementRequest == null ? null : entitlementRequest.getUserName();
        if (user != null) {
            try {
                return Realm.getRealm().getSubject(user);
            } catch (IllegalArgumentException e) {
                if (debug.ON) debug.out("No user " + user + " in the realm");
            }
        }
        return new Subject();
    }

    /** @return the group of an identity; "everyone" for one without a group */
    private static String groupOf(ProfileIdentity identity) {
        // Because both store keys and taxonomies use this, a null group and everyone share one
        // personalization.
        return identity.getGroupname() == null ? EVERYONE : identity.getGroupname();
    }

    private static PortalImpl readPortal(PortalIdentifier portalIdentifier) throws PortalException {
        if (portalIdentifier == null) {
            throw new com.bea.portal.admin.IllegalArgumentException("No portal named");
        }
        try {
            // Failures of any kind are wrapped, with the cause's message added to the text.
            return PortalDefinitionReader.read(portalIdentifier);
        } catch (Exception e) {
            throw new PortalException("The portal " + portalIdentifier + " cannot be read: " + e.getMessage(), e);
        }
    }

    /**
     * @return the personalization of an identity: kept, else made from its group's (a user's) or
     *         the portal's default (a group's); the default for no identity
     */
    private static PortalPersonalizationImpl personalization(PortalImpl portal, ProfileIdentity identity)
            throws PortalException {
        if (identity == null) {
            return portal.getDefaultPersonalization();
        }
        PersonalizationStore store = PersonalizationStore.getInstance();
        String portalId = portal.getIdentifier().getId();
        String user = identity.getUsername();
        String group = groupOf(identity);
        // Only named users are looked up in the cache; a group always goes to the store.
        PortalPersonalizationImpl p13n = user == null ? null : store.getCached(portalId, user, group);
        try {
            if (p13n == null) {
                p13n = store.load(portalId, user == null ? "" : user, group);
                if (p13n == null) {
                    // A user with nothing stored copies its group's personalization, found by
                    // recursing with a null-user identity; that call ends at the portal default
                    // when the group has none, so the recursion is one level deep.
                    PortalPersonalizationImpl base = user == null ? portal.getDefaultPersonalization()
                        : personalization(portal, new ProfileIdentity(null, group));
                    // The copy carries this identity's identifier; it is cached for a named user
                    // but not saved here, so it reaches the store only through
                    // setMutablePortalPersonalization.
                    p13n = base.copyFor(new PortalPersonalizationIdentifier(identity, portal.getIdentifier()));
                }
                if (user != null) {
                    store.cache(portalId, user, group, p13n);
                }
            }
        } catch (Exception e) {
            // Store failures, including a PortalException from the recursive group lookup, are
            // rewrapped with the identity in the message.
            throw new PortalException("The personalization of " + identity + " cannot be read", e);
        }
        // Layouts are transient and not stored, so they are reset from the current portal
        // definition on every read, cached objects included.
        p13n.setLayouts(portal.getLayouts());
        return p13n;
    }
}
