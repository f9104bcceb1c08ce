// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.CustomizationContext).
package com.bea.netuix.application.manager;

import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import javax.servlet.http.HttpServletRequest;

/**
 * Who asks the managers of the framework, in which locales and in which mode (visitor or administrator).
 */
public class CustomizationContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Locale> locales;
    private transient HttpServletRequest request;
    private boolean visitorMode;
    private String[] daCapabilities;
    private int disassemblerTemplateAction;
    private short proliferationMode;
    private String resourcePrefix;
    private boolean retrieveResultsIfNoLocale;

    public CustomizationContext(HttpServletRequest request) {
        this(request == null ? null : request.getLocale(), request);
    }

    public CustomizationContext(Locale locale, HttpServletRequest request) {
        this(locale == null ? null : Collections.singletonList(locale), request);
    }

    public CustomizationContext(List<Locale> locales, HttpServletRequest request) {
        this.locales = locales == null ? new ArrayList<Locale>() : new ArrayList<Locale>(locales);
        this.request = request;
    }

    /**
     * The locales titles and descriptions are wanted in, most wanted first.
     */
    public List<Locale> getLocales() {
        return Collections.unmodifiableList(locales);
    }

    /**
     * The entitlement request of the web request the context was made for (what entitlement
     * decisions look at), or null without one.
     */
    public EntitlementRequest getRequest() {
        return request == null ? null : EntitlementHelper.createEntitlementRequest(request);
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public String[] getDaCapabilities() {
        return daCapabilities;
    }

    /**
     * The delegated-administration capabilities the calls with this context need.
     * @throws EntitlementsException if the capabilities cannot be taken (the framework checks them
     *         against its entitlements; this stand-in keeps them as given)
     */
    public void setDaCapabilities(String[] daCapabilities) throws EntitlementsException {
        this.daCapabilities = daCapabilities;
    }

    public int getDisassemblerTemplateAction() {
        return disassemblerTemplateAction;
    }

    public void setDisassemblerTemplateAction(int disassemblerTemplateAction) {
        this.disassemblerTemplateAction = disassemblerTemplateAction;
    }

    public short getProliferationMode() {
        return proliferationMode;
    }

    public void setProliferationMode(short proliferationMode) {
        this.proliferationMode = proliferationMode;
    }

    public String getResourcePrefix() {
        return resourcePrefix;
    }

    public void setResourcePrefix(String resourcePrefix) {
        this.resourcePrefix = resourcePrefix;
    }

    public boolean isRetrieveResultsIfNoLocale() {
        return retrieveResultsIfNoLocale;
    }

    public void setRetrieveResultsIfNoLocale(boolean retrieveResultsIfNoLocale) {
        this.retrieveResultsIfNoLocale = retrieveResultsIfNoLocale;
    }
}
