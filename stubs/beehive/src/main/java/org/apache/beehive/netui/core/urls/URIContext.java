// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.urls.URIContext.
package org.apache.beehive.netui.core.urls;

/**
 * How a URI is written out: with "&amp;amp;" (for XML/HTML) or "&amp;" between parameters.
 */
public class URIContext {
    private boolean useAmpEntity = true;

    public URIContext() {
    }

    public boolean useAmpEntity() {
        return useAmpEntity;
    }

    public void setUseAmpEntity(boolean useAmpEntity) {
        this.useAmpEntity = useAmpEntity;
    }
}
