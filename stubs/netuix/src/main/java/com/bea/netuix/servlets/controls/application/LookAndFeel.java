// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.LookAndFeel).
package com.bea.netuix.servlets.controls.application;

import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;
import com.bea.netuix.nf.UIContext;
import com.bea.netuix.nf.UIControl;

import javax.servlet.http.HttpServletRequest;

/**
 * The look and feel control of a desktop: the attributes {@code skin}, {@code skinPath},
 * {@code skinChromosome}, {@code skeleton}, {@code skeletonPath} and {@code skeletonChromosome}
 * of the look and feel file the desktop names (null when the file sets none).
 */
public class LookAndFeel extends UIControl {

    private final String skin;
    private final String skinPath;
    private final String skinChromosome;
    private final String skeleton;
    private final String skeletonPath;
    private final String skeletonChromosome;

    public LookAndFeel(String skin, String skinPath, String skinChromosome, String skeleton, String skeletonPath,
                       String skeletonChromosome) {
        this.skin = skin;
        this.skinPath = skinPath;
        this.skinChromosome = skinChromosome;
        this.skeleton = skeleton;
        this.skeletonPath = skeletonPath;
        this.skeletonChromosome = skeletonChromosome;
    }

    /**
     * The URL path of an image of the skin the context's request is rendered with (of the default
     * skin, /framework/skins/default, when the portal renders no look and feel for it); null
     * without a request.
     */
    public static String findImagePath(String imageName, UIContext context) {
        HttpServletRequest request = context == null ? null : context.getServletRequest();
        if (request == null) {
            return null;
        }
        PortalLookAndFeel laf = PortalLookAndFeel.getInstance(request);
        Skin skin = laf == null ? null : laf.getSkin();
        String path = skin == null ? "/framework/skins/default/images/" + imageName : skin.resolveImagePath(imageName);
        return path.startsWith("/") ? request.getContextPath() + path : path;
    }

    public String getSkin() {
        return skin;
    }

    public String getSkinPath() {
        return skinPath;
    }

    public String getSkinChromosome() {
        return skinChromosome;
    }

    public String getSkeleton() {
        return skeleton;
    }

    public String getSkeletonPath() {
        return skeletonPath;
    }

    public String getSkeletonChromosome() {
        return skeletonChromosome;
    }
}
