/*
 * Stores one recent or favorite entry as mutable bean properties, with identity reduced to the id.
 * Equals and hashCode look only at the id, so sets and maps hold one entry per taxonomy regardless
 * of label, icon or URL parameters.
 */
package com.bea.jsptools.patterns.item;

import java.util.HashMap;
import java.util.Map;

/**
 * A recent or favorite item: a tree node, by its taxonomy (the id), with its label and the
 * parameters of the page URL that selects it. Two items are equal when their ids are.
 */
public class DefaultItemLink implements IItemLink {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;
    private String pagePath;
    private Map<String, String> urlParameterMap;
    private String icon;
    private String iconAlt;

    /**
     * @param id the item's id (the taxonomy of its tree node)
     * @param name the name shown
     * @param pagePath the path of the page the item leads to; null for tree items
     * @param urlParameterMap the parameters of the page URL
     */
    public DefaultItemLink(String id, String name, String pagePath, Map<String, String> urlParameterMap) {
        this.id = id;
        this.name = name;
        this.pagePath = pagePath;
        // A null map is replaced by an empty HashMap so callers can add parameters at once; a
        // given map is kept as is, not copied, so later changes by the caller show here.
        this.urlParameterMap = (urlParameterMap == null) ? new HashMap<String, String>() : urlParameterMap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPagePath() {
        return pagePath;
    }

    public Map<String, String> getUrlParameterMap() {
        return urlParameterMap;
    }

    public void setUrlParameterMap(Map<String, String> map) {
        // The map is stored as given, so setting null here makes getUrlParameterMap return null.
        this.urlParameterMap = map;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconAlt() {
        return iconAlt;
    }

    public void setIconAlt(String iconAlt) {
        this.iconAlt = iconAlt;
    }

    public boolean equals(Object o) {
        // Compares against any IItemLink by id, with two null ids counting as equal; e.g. links
        // with id "a/b" named "X" and "Y" are equal.
        return (o instanceof IItemLink) && (id == null ? ((IItemLink) o).getId() == null : id.equals(((IItemLink) o).getId()));
    }

    public int hashCode() {
        return (id == null) ? 0 : id.hashCode();
    }

    public String toString() {
        return "DefaultItemLink[" + id + ", " + name + "]";
    }
}
