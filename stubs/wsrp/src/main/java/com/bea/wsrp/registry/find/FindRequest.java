// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.find.FindRequest.
package com.bea.wsrp.registry.find;

import java.util.ArrayList;
import java.util.List;

import java.io.Serializable;

/**
 * The criteria of a registry search.
 */
public class FindRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> names = new ArrayList<String>();
    private final List<String> keywords = new ArrayList<String>();
    private String addedProducerWebApp;
    private String producerServiceKey;

    /** Asks for entries whose name matches the pattern ('%': any characters). */
    public void addName(String namePattern) {
        names.add(namePattern);
    }

    public List<String> getNames() {
        return names;
    }

    /** Asks for entries with any of the keywords. */
    public void addKeywords(List<String> keywordList) {
        keywords.addAll(keywordList);
    }

    public List<String> getKeywords() {
        return keywords;
    }

    /** Keeps only the entries of producers the web application has added. */
    public void doFilterByAddedProducer(String webApp) {
        this.addedProducerWebApp = webApp;
    }

    /** The web application whose added producers the search is limited to, or null. */
    public String getAddedProducerFilter() {
        return addedProducerWebApp;
    }

    /** Asks for the entries of the producer whose service has the registry key. */
    public void setProducerServiceKey(String producerServiceKey) {
        this.producerServiceKey = producerServiceKey;
    }

    public String getProducerServiceKey() {
        return producerServiceKey;
    }
}
