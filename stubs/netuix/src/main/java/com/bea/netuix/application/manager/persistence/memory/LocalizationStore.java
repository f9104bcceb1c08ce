// Stand-in for the portal framework's persistence: localized titles and descriptions (part of the in-memory store).
package com.bea.netuix.application.manager.persistence.memory;

import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps, JVM-wide and in memory, the titles and descriptions of portal objects: one resource per
 * locale for each intersection id.
 */
public final class LocalizationStore {

    private static final LocalizationStore INSTANCE = new LocalizationStore();

    private final Map<Integer, Map<Locale, LocalizationResource>> resources =
            new LinkedHashMap<Integer, Map<Locale, LocalizationResource>>();
    private final Map<Locale, Integer> locales = new LinkedHashMap<Locale, Integer>();
    private int nextIntersection;

    private LocalizationStore() {
    }

    /**
     * The store; used in a transaction, it takes part in it (see Undo).
     */
    public static LocalizationStore getInstance() {
        Undo.enlist(INSTANCE);
        return INSTANCE;
    }

    private static Locale localeOf(LocalizationResource resource) {
        LocalizationLocale l = resource.getLocalizationLocale();
        return l == null || l.getLocale() == null ? Locale.getDefault() : l.getLocale();
    }

    private LocalizationLocale localizationLocale(Locale locale) {
        Integer id = locales.get(locale);
        if (id == null) {
            id = Integer.valueOf(locales.size() + 1);
            locales.put(locale, id);
        }
        return new LocalizationLocale(new LocalizationLocaleId(id.intValue()), locale);
    }

    /**
     * Stores the resource under a new intersection id when it has none, else under its own id;
     * returns a copy carrying the id.
     */
    public synchronized LocalizationResource store(LocalizationResource resource) {
        if (resource == null) {
            return null;
        }
        LocalizationResource copy = Copies.deep(resource);
        if (copy.getLocalizationIntersectionId() == null) {
            copy.setLocalizationIntersectionId(new LocalizationIntersectionId(++nextIntersection));
        }
        put(copy, copy.getLocalizationIntersectionId());
        return Copies.deep(copy);
    }

    private void put(LocalizationResource resource, LocalizationIntersectionId id) {
        Locale locale = localeOf(resource);
        resource.setLocalizationIntersectionId(id);
        resource.setLocalizationLocale(localizationLocale(locale));
        Map<Locale, LocalizationResource> byLocale = resources.get(Integer.valueOf(id.getId()));
        if (byLocale == null) {
            byLocale = new LinkedHashMap<Locale, LocalizationResource>();
            resources.put(Integer.valueOf(id.getId()), byLocale);
        }
        byLocale.put(locale, resource);
    }

    public synchronized void add(LocalizationResource resource, LocalizationIntersectionId id) {
        put(Copies.deep(resource), id);
    }

    public synchronized void update(LocalizationResource resource) {
        if (resource.getLocalizationIntersectionId() == null) {
            throw new ObjectNotFoundException("The localization resource has no intersection id.");
        }
        put(Copies.deep(resource), resource.getLocalizationIntersectionId());
    }

    public synchronized void delete(LocalizationLocaleId localeId, LocalizationIntersectionId id) {
        Map<Locale, LocalizationResource> byLocale = resources.get(Integer.valueOf(id.getId()));
        if (byLocale == null) {
            throw new ObjectNotFoundException("No localization resources for intersection " + id);
        }
        for (Map.Entry<Locale, Integer> e : locales.entrySet()) {
            if (e.getValue().intValue() == localeId.getId()) {
                if (byLocale.remove(e.getKey()) == null) {
                    throw new ObjectNotFoundException("No localization resource for locale " + e.getKey());
                }
                return;
            }
        }
        throw new ObjectNotFoundException("Unknown locale id " + localeId);
    }

    public synchronized LocalizationResource[] get(LocalizationIntersectionId id) {
        Map<Locale, LocalizationResource> byLocale = id == null ? null : resources.get(Integer.valueOf(id.getId()));
        if (byLocale == null) {
            return new LocalizationResource[0];
        }
        List<LocalizationResource> list = new ArrayList<LocalizationResource>();
        for (LocalizationResource r : byLocale.values()) {
            list.add(Copies.deep(r));
        }
        return list.toArray(new LocalizationResource[list.size()]);
    }

    public synchronized LocalizationLocale getLocale(LocalizationLocaleId id) {
        for (Map.Entry<Locale, Integer> e : locales.entrySet()) {
            if (e.getValue().intValue() == id.getId()) {
                return new LocalizationLocale(id, e.getKey());
            }
        }
        throw new ObjectNotFoundException("Unknown locale id " + id);
    }

    public synchronized LocalizationLocale[] getLocales() {
        List<LocalizationLocale> list = new ArrayList<LocalizationLocale>();
        for (Map.Entry<Locale, Integer> e : locales.entrySet()) {
            list.add(new LocalizationLocale(new LocalizationLocaleId(e.getValue().intValue()), e.getKey()));
        }
        return list.toArray(new LocalizationLocale[list.size()]);
    }

    /**
     * The stored resource of the same intersection in the first of the wanted locales that has
     * one (by locale, then by language), else the one given.
     */
    public synchronized LocalizationResource resolve(LocalizationResource resource, List<Locale> wanted) {
        if (resource == null || resource.getLocalizationIntersectionId() == null) {
            return resource;
        }
        Map<Locale, LocalizationResource> byLocale =
                resources.get(Integer.valueOf(resource.getLocalizationIntersectionId().getId()));
        if (byLocale == null || byLocale.isEmpty()) {
            return resource;
        }
        if (wanted != null) {
            for (Locale l : wanted) {
                if (byLocale.containsKey(l)) {
                    return Copies.deep(byLocale.get(l));
                }
            }
            for (Locale l : wanted) {
                for (Map.Entry<Locale, LocalizationResource> e : byLocale.entrySet()) {
                    if (e.getKey().getLanguage().equals(l.getLanguage())) {
                        return Copies.deep(e.getValue());
                    }
                }
            }
        }
        LocalizationResource own = byLocale.get(localeOf(resource));
        return Copies.deep(own != null ? own : byLocale.values().iterator().next());
    }
}
