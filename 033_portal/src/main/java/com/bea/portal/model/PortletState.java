/*
 * A portlet as rendered on a visitor's page. It holds the portlet's placeholder and position, the
 * controls it offers (maximize, minimize, edit, float, remove), whether it is minimized, and a URL
 * for each mode.
 */
package com.bea.portal.model;

/**
 * A portlet as shown on a visitor's page. A portlet has a URL per mode:
 * {@link #CONTENT_URL} (what it shows), {@link #EDIT_URL} (its edit view) and
 * {@link #MAXIMIZED_URL} (what it shows maximized).
 */
public interface PortletState {

    /**
     * Mode keys passed to getUrl and setUrl; each mode keeps its own URL.
     */
    public static final int CONTENT_URL = 1;
    public static final int EDIT_URL = 8;
    public static final int MAXIMIZED_URL = 11;

    public PortletIdentifier getPortletIdentifier();

    public String getDisplayName();

    public PlaceholderIdentifier getPlaceholderIdentifier();

    public int getPlaceholderIndex();

    public boolean isMinimized();

    /**
     * The getter answers a primitive boolean while this setter takes a Boolean, so the interface
     * does not say how a null that was set is read back.
     */
    public void setMinimized(Boolean minimized);

    public boolean isMaximizable();

    public boolean isMinimizable();

    public boolean isEditable();

    public boolean isFloatable();

    public boolean isRemovable();

    /** @return the URL of a mode, or null */
    public String getUrl(int mode);

    public void setUrl(int mode, String url);

    /** @return the webflow namespace of the portlet, or null */
    public String getWebflowNamespace();
}
