/*
 * Turns an image file name into a URL path for the request's skin, taking the skin from the portal
 * look and feel and prefixing the web application's context path.
 */
package com.bea.jsptools.laf;

import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;

import javax.servlet.http.HttpServletRequest;

/**
 * Finds the images of the console's skin.
 */
public final class SkinImageService
{
    /** The skin folder used when the portal renders no look and feel for the request. */
    public static final String DEFAULT_SKIN_PATH = "/framework/skins/default";

    private SkinImageService()
    {
    }

    /**
     * @param imageName the image's file name, e.g. "wlp-folder-16.gif"
     * @param request the request
     * @return the URL path of the image in the request's skin (its images folder)
     */
    public static String resolve(String imageName, HttpServletRequest request)
    {
        PortalLookAndFeel laf = (request == null) ? null : PortalLookAndFeel.getInstance(request);
        Skin skin = (laf == null) ? null : laf.getSkin();
        // Example without a skin and with context path "/console": "wlp-folder-16.gif" becomes
        // "/console/framework/skins/default/images/wlp-folder-16.gif"; paths not starting with a
        // slash are returned unprefixed.
        String path = (skin == null) ? DEFAULT_SKIN_PATH + "/images/" + imageName : skin.resolveImagePath(imageName);
        if ((request != null) && path.startsWith("/"))
        {
            path = request.getContextPath() + path;
        }
        return path;
    }
}
