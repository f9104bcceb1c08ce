/*
 * Holds one identity's personalization of a portal: home page, skin, navigation-bar orientation,
 * the page personalizations keyed by page identifier and the portal's layouts keyed by layout
 * identifier. PortalManagerBean builds new ones with copyFor from a group's or the default
 * personalization. It resets the layouts with setLayouts after each read and walks the pages
 * through getPagePersonalizations in page-index order. The layouts are transient, so after
 * deserialization they stay null until setLayouts is called, which the null checks in getLayout
 * and copyFor allow for.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.SkinIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How a user (or a group) has a portal: home page, skin, navigation bar and
 * the personalization of each page. The layouts are those of the portal the
 * personalization was last read with.
 */
public class PortalPersonalizationImpl implements MutablePortalPersonalization, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortalPersonalizationIdentifier identifier;
    private PageIdentifier homePage;
    private SkinIdentifier selectedSkin;
    private int navBarOrientation;
    /**
     * Insertion order breaks ties between pages of equal index, since the sort in
     * getPagePersonalizations is stable; keys compare by Identifier equality, same class and id.
     */
    private Map pages = new LinkedHashMap();
    /**
     * Being transient, this is null after deserialization, because the field initializer does not
     * run then.
     */
    private transient Map layouts = new HashMap();

    public PortalPersonalizationImpl(PortalPersonalizationIdentifier identifier) {
        this.identifier = identifier;
    }

    /**
     * A copy of this personalization, its pages too, under another identifier.
     */
    public PortalPersonalizationImpl copyFor(PortalPersonalizationIdentifier newIdentifier) {
        // Home page and skin are shared as references, while each page is rebuilt through
        // PagePersonalizationImpl's copying constructor under an identifier for the new profile.
        PortalPersonalizationImpl copy = new PortalPersonalizationImpl(newIdentifier);
        copy.homePage = homePage;
        copy.selectedSkin = selectedSkin;
        copy.navBarOrientation = navBarOrientation;
        for (Iterator it = pages.values().iterator(); it.hasNext();) {
            PagePersonalization page = (PagePersonalization) it.next();
            copy.setPagePersonalization(new PagePersonalizationImpl(
                new PagePersonalizationIdentifier(newIdentifier.getProfileIdentity(),
                    newIdentifier.getPortalIdentifier(), page.getPageIdentifier()), page));
        }
        // A null layout map, as after deserialization, gives the copy an empty layout map rather
        // than null.
        copy.setLayouts(layouts == null ? Collections.EMPTY_LIST : new ArrayList(layouts.values()));
        return copy;
    }

    public PortalPersonalizationIdentifier getIdentifier() {
        return identifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        return identifier.getPortalIdentifier();
    }

    public PageIdentifier getHomePage() {
        return homePage;
    }

    public void setHomePage(PageIdentifier homePage) {
        this.homePage = homePage;
    }

    public SkinIdentifier getSelectedSkin() {
        return selectedSkin;
    }

    public void setSelectedSkin(SkinIdentifier selectedSkin) {
        this.selectedSkin = selectedSkin;
    }

    public int getNavBarOrientation() {
        return navBarOrientation;
    }

    public void setNavBarOrientation(int navBarOrientation) {
        this.navBarOrientation = navBarOrientation;
    }

    public Iterator getPagePersonalizations() {
        // Sorts a fresh snapshot on every call, so the iterator does not see later changes; e.g.
        // pages with indices 3, 1, 2 come out 1, 2, 3.
        List list = new ArrayList(pages.values());
        Collections.sort(list, new Comparator() {
            public int compare(Object a, Object b) {
                int x = ((PagePersonalization) a).getIndex();
                int y = ((PagePersonalization) b).getIndex();
                return x < y ? -1 : (x == y ? 0 : 1);
            }
        });
        return list.iterator();
    }

    public PagePersonalization getPagePersonalization(PageIdentifier pageIdentifier) {
        return (PagePersonalization) pages.get(pageIdentifier);
    }

    public MutablePagePersonalization getMutablePagePersonalization(PageIdentifier pageIdentifier) {
        return (MutablePagePersonalization) pages.get(pageIdentifier);
    }

    public void setPagePersonalization(PagePersonalization pagePersonalization) {
        // Other implementations are wrapped in a PagePersonalizationImpl copy under their own
        // identifier, so the map holds only PagePersonalizationImpl instances; a second page with
        // the same identifier replaces the first.
        PagePersonalization page = pagePersonalization instanceof PagePersonalizationImpl
            ? pagePersonalization
            : new PagePersonalizationImpl(pagePersonalization.getIdentifier(), pagePersonalization);
        pages.put(page.getPageIdentifier(), page);
    }

    public LayoutDefinition getLayout(LayoutIdentifier layoutIdentifier) {
        // Null-safe for the period after deserialization before setLayouts is called.
        return layouts == null ? null : (LayoutDefinition) layouts.get(layoutIdentifier);
    }

    /** Sets the layouts ({@link LayoutDefinition}) of the portal. */
    public void setLayouts(List layoutDefinitions) {
        // Replaces the whole map; a later definition with the same identifier overwrites an
        // earlier one, and a null list throws NullPointerException.
        layouts = new HashMap();
        for (Iterator it = layoutDefinitions.iterator(); it.hasNext();) {
            LayoutDefinition layout = (LayoutDefinition) it.next();
            layouts.put(layout.getIdentifier(), layout);
        }
    }

    public String toString() {
        return "PortalPersonalization[" + identifier + ", home = " + homePage + ", skin = " + selectedSkin
               + ", pages = " + pages.keySet() + "]";
    }
}
