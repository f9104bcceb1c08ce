/*
 * Collects what a portal tree walk finds for the requested portlet labels: a title and URI for
 * each matched label, plus URL parameters from the desktop and look and feel that all portlets
 * share. isComplete lets the walk stop once every label has a match.
 */
package com.bea.wlp.rest.portlet.command;

import java.util.HashMap;
import java.util.Map;

public class ControlInfo {
    
    private String[] labels;
    private Map<String,PortletControlInfo> portlets;
    private Map<String,Object> params; 
    
    public ControlInfo(String[] labels) {
        this.labels = labels;
        this.portlets = new HashMap<String,PortletControlInfo>(labels.length);
        this.params = new HashMap<String,Object>(10);
    }

    public String[] getLabels() {
        return labels;
    }

    public Map<String,PortletControlInfo> getPortlets() {
        return portlets;
    }

    public void putPortlet(String label, PortletControlInfo info) {
        portlets.put(label, info);
    }

    public Map getParams() {
        return params;
    }

    public void putParam(String name, Object value) {
        this.params.put(name, value);
    }
    
    /**
     * Determines whether all the portlets have been found.
     **/
    public boolean isComplete() {
        // Counts distinct matched labels, so duplicate requested labels keep this false.
        return (labels.length == portlets.size());
    }
}
