// Stand-in for the portal framework's API of this name (com.bea.netuix.laf.PortalLookAndFeel).
package com.bea.netuix.laf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * The look and feel (skin and skeleton) a page is rendered with.
 */
public class PortalLookAndFeel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Skin skin;
    private Skeleton skeleton;
    private final DynamicHtmlRenderDependencies dynamicHtmlRenderDependencies = new DynamicHtmlRenderDependencies();
    private final Map<String, List<String>> scriptDependencies = new LinkedHashMap<String, List<String>>();

    public PortalLookAndFeel(Skin skin, Skeleton skeleton) {
        this.skin = skin;
        this.skeleton = skeleton;
    }

    /**
     * The look and feel the portal renders the request with (request attribute of this class's
     * name), or null when the portal does not render it.
     */
    public static PortalLookAndFeel getInstance(HttpServletRequest request) {
        return (PortalLookAndFeel) request.getAttribute(PortalLookAndFeel.class.getName());
    }

    /**
     * Puts this look and feel on the request, for {@link #getInstance(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(PortalLookAndFeel.class.getName(), this);
    }

    public Skin getSkin() {
        return skin;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * Switches to another skin and skeleton.
     */
    public void reinit(String skinName, String skinPath, String skinChromosome, String skeletonName,
            String skeletonPath, String skeletonChromosome) {
        this.skin = new Skin(skinName, skinPath, skinChromosome);
        this.skeleton = new Skeleton(skeletonName, skeletonPath, skeletonChromosome);
    }

    public DynamicHtmlRenderDependencies getDynamicHtmlRenderDependencies() {
        return dynamicHtmlRenderDependencies;
    }

    /**
     * Adds a script call to a page event (onload, ...).
     */
    public void addDynamicScriptDependency(String event, String script) {
        List<String> list = scriptDependencies.get(event);
        if (list == null) {
            list = new ArrayList<String>();
            scriptDependencies.put(event, list);
        }
        list.add(script);
    }

    public List<String> getDynamicScriptDependencies(String event) {
        List<String> list = scriptDependencies.get(event);
        return list == null ? Collections.<String>emptyList() : Collections.unmodifiableList(list);
    }
}
