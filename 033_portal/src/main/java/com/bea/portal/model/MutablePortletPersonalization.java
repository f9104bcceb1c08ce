/*
 * The writable side of a portlet personalization: it moves a portlet to a placeholder and a
 * position within it, and sets whether the portlet is shown or minimized.
 */
package com.bea.portal.model;

/**
 * A {@link PortletPersonalization} that can be changed.
 */
public interface MutablePortletPersonalization extends PortletPersonalization {

    public void setPlaceholderIdentifier(PlaceholderIdentifier placeholderIdentifier);

    public void setPlaceholderIndex(int index);

    public void setVisible(Boolean visible);

    public void setMinimized(Boolean minimized);
}
