/*
 * Restores a portal look and feel from request parameters before a JSP backing does its normal
 * postback handling. handlePostbackData calls reinitLaf. reinitLaf reads six parameters, named
 * like those VisitorStateBean.addVisitorState(GenericURL, PortalLookAndFeel) adds to URLs, and
 * reinitialises the request's PortalLookAndFeel from them. Only when debugging is on does it then
 * log those parameters and the resulting skin and skeleton.
 */
package com.bea.welbetia.backing;

import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skeleton;
import com.bea.netuix.laf.Skin;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VisitorDesktopBacking extends AbstractJspBacking {

    private static final long serialVersionUID = 1L;
    public static final Debug DEBUG = Debug.getInstance(VisitorDesktopBacking.class);

    @Override
    public boolean handlePostbackData(HttpServletRequest request, HttpServletResponse response) {
        // Runs before the superclass call, so the inherited postback processing already sees the
        // reset look and feel.
        reinitLaf(request);
        return super.handlePostbackData(request, response);
    }

    private void reinitLaf(final HttpServletRequest request) {
        String skeletonChromosome = request.getParameter("lafSkelChromosome");
        String skeletonName = request.getParameter("lafSkelName");
        String skeletonPath = request.getParameter("lafSkelPath");
        String skinChromosome = request.getParameter("lafSkinChromosome");
        String skinName = request.getParameter("lafSkinName");
        String skinPath = request.getParameter("lafSkinPath");
        PortalLookAndFeel pLaf = PortalLookAndFeel.getInstance(request);
        if (pLaf != null) {
            // Reinit runs only when at least one skin or skeleton name or path is present.
            // Chromosome values alone, for example just lafSkinChromosome, leave the look and feel
            // unchanged, and absent values are passed on as null.
            if (!(skeletonName == null && skeletonPath == null && skinName == null && skinPath == null)) {
                pLaf.reinit(skinName, skinPath, skinChromosome, skeletonName, skeletonPath, skeletonChromosome);
            }
        }


        if (DEBUG.isOn()) {
            DEBUG.out("skeletonChromosome reqParam", skeletonChromosome);
            DEBUG.out("skeletonName reqParam", skeletonName);
            DEBUG.out("skeletonPath reqParam", skeletonPath);

            DEBUG.out("skinChromosome reqParam", skinChromosome);
            DEBUG.out("skinName reqParam", skinName);
            DEBUG.out("skinPath", skinPath);
            printLAFInfo(pLaf);
        }
    }

    private static void printLAFInfo(final PortalLookAndFeel pLaf) {
        if (pLaf != null) {
            Skin skin = pLaf.getSkin();
            if (skin != null) {
                DEBUG.out(skin.getName());
                DEBUG.out(skin.getPath());
                DEBUG.out(skin.getChromosome());
            }
            Skeleton skel = pLaf.getSkeleton();
            if (skel != null) {
                DEBUG.out(skel.getName());
                DEBUG.out(skel.getPath());
                DEBUG.out(skel.getChromosome());
            }
        }
    }
}
