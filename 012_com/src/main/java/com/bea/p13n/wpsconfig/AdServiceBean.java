/*
 * Holds the two ad servlet URIs and a map of content providers that WpsConfigHelper.getAdService
 * builds with lower-cased mime type keys. Callers resolve a provider with lookupAdContentProvider.
 */
package com.bea.p13n.wpsconfig;

import java.util.Map;

/**
 * Configuration of the ad service: the URIs of its servlets and the content
 * providers that render ads, by mime type.
 */
public class AdServiceBean
{
    private String adClickThruUri;
    private String showDocUri;
    private Map contentProviders;

    /**
     * @param contentProviders lower-cased mime type (or major type, or
     *        "default") to AdContentProviderBean.
     */
    public AdServiceBean(String adClickThruUri, String showDocUri, Map contentProviders)
    {
        this.adClickThruUri = adClickThruUri;
        this.showDocUri = showDocUri;
        this.contentProviders = contentProviders;
    }

    /** @return the click-through URI, or null. */
    public String getAdClickThruUri()
    {
        return adClickThruUri;
    }

    /** @return the URI of the document display servlet, or null. */
    public String getShowDocUri()
    {
        return showDocUri;
    }

    /**
     * @param mimeType a mime type, a major type ("image") or "default".
     * @return the provider configured for it, or null.
     */
    public AdContentProviderBean lookupAdContentProvider(String mimeType)
    {
        // A null type returns null here instead of failing in toLowerCase.
        if (mimeType == null)
            return null;
        // Lower-casing matches the keys stored by getAdService, so "Image/GIF" finds "image/gif".
        // Only this exact key is tried; falling back to "image" or "default" takes further calls
        // by the caller.
        return (AdContentProviderBean) contentProviders.get(mimeType.toLowerCase());
    }
}
