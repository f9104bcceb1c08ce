/*
 * Read-write contract for one entry of a link list: its name, description, icon, icon alt text and
 * a map of URL parameters for the page it leads to. It extends Serializable, so every
 * implementation must be serializable too.
 */
package com.bea.jsptools.patterns.link;

import java.io.Serializable;
import java.util.Map;

/**
 * A link of a link list: its name, description, icon and the parameters of the page URL it leads
 * to.
 */
public interface ILink extends Serializable {

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    Map<String, String> getUrlParameterMap();

    void setUrlParameterMap(Map<String, String> map);

    String getIcon();

    void setIcon(String icon);

    String getIconAlt();

    void setIconAlt(String iconAlt);
}
