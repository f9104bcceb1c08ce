// Stand-in for the portal framework's API of this name (com.bea.netuix.application.search.WebAppSearchCriteria).
package com.bea.netuix.application.search;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.pagination.FilterMethod;
import java.io.Serializable;

/**
 * What a search of a web application's portal objects looks for: the web application, optionally
 * portal paths, titles (matched with the title filter method) and public objects only.
 */
public class WebAppSearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String webAppName;
    private PortalPath[] portalPaths;
    private String[] titles;
    private FilterMethod titleFilterMethod;
    private boolean localize;
    private boolean publicOnly;

    public WebAppSearchCriteria(String webAppName) {
        this.webAppName = webAppName;
        this.titleFilterMethod = FilterMethod.UNFILTERED;
    }

    public WebAppSearchCriteria(String webAppName, boolean localize) {
        this(webAppName);
        this.localize = localize;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public void setTitle(String title) {
        this.titles = title == null ? null : new String[] {title};
    }

    public PortalPath[] getPortalPaths() {
        return portalPaths;
    }

    public void setPortalPaths(PortalPath[] portalPaths) {
        this.portalPaths = portalPaths;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public FilterMethod getTitleFilterMethod() {
        return titleFilterMethod;
    }

    public void setTitleFilterMethod(FilterMethod titleFilterMethod) {
        this.titleFilterMethod = titleFilterMethod;
    }

    public boolean isLocalize() {
        return localize;
    }

    public void setLocalize(boolean localize) {
        this.localize = localize;
    }

    public boolean isPublicOnly() {
        return publicOnly;
    }

    public void setPublicOnly(boolean publicOnly) {
        this.publicOnly = publicOnly;
    }
}
