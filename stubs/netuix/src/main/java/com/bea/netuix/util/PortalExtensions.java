// Stand-in for the portal framework's API of this name (com.bea.netuix.util.PortalExtensions).
package com.bea.netuix.util;

/**
 * The file extensions of the portal framework.
 */
public final class PortalExtensions {

    private static final String[] EXTENSIONS = {".portal", ".book", ".page", ".portlet", ".laf", ".shell", ".theme",
        ".layout", ".menu"};

    private PortalExtensions() {
    }

    /**
     * Whether the URI names a file of the portal framework (.portal, .book, .page, .portlet,
     * .laf, .shell, .theme, .layout, .menu).
     */
    public static boolean uriHasPortalExtension(String uri) {
        if (uri == null) {
            return false;
        }
        String path = uri;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        for (String extension : EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
