// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.ConnectInfo.
package com.bea.wsrp.registry;

import java.io.Serializable;

/**
 * How to reach a producer registry: its inquiry URL.
 */
public class ConnectInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String inquiryUrl;

    public ConnectInfo(String inquiryUrl) {
        this.inquiryUrl = inquiryUrl;
    }

    private int maxResults;

    public String getInquiryUrl() {
        return inquiryUrl;
    }

    /** The most entries a search returns (0: no limit). */
    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }
}
