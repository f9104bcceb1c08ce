package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceConstants;
import com.bea.p13n.advisor.Advislet;
import com.bea.p13n.advisor.ProcessingError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds one entry map per advislet, keyed by the advislet's metadata name, plus the most recently
 * set result and any processing errors.
 */
public class AdviceImpl implements Advice, AdviceConstants, Serializable {
    private String identifier = null;
    private boolean complete = true;
    private Object lastResult = null;
    /**
     * Both this map and each inner map are TreeMaps, so keys must be non-null and mutually
     * comparable. Mixing String keys with other key types in one map throws ClassCastException.
     */
    private Map advisletMap = new TreeMap();
    private List processingErrorList = null;

    /**
     * Create an AdviceImpl with an identifier
     */
    public AdviceImpl(String identifier) {
        this.identifier = identifier;
    }

    // Returns the per-advislet entry map, creating it on first use
    private Map getAdvisletMap(Advislet advislet) {
        // Advislets whose metadata names are equal share one entry map.
        String advisletName = advislet.getMetadata().getName();
        Map map = (Map) advisletMap.get(advisletName);
        if (map == null) {
            map = new TreeMap();
            advisletMap.put(advisletName, map);
        }
        return map;
    }

    /**
     * Get an entry from the advice results
     *
     * @param advislet the Advislet that was used to generate the Advice
     * @param key the key into the advice database
     *
     * @return the advice for the given key or null if it is not found.
     */
    public Object getEntry(Advislet advislet, Object key) {
        // Even a lookup creates an empty entry map for an advislet that has not been seen yet.
        Map advisletMap = getAdvisletMap(advislet);
        return advisletMap.get(key);
    }

    /**
     * Set an entry for the advislet-advice map
     * If the key value equals "com.bea.results" then the value is stored as
     * the last result.
     *
     * @param advislet the advislet that was used to generate the advice
     * @param key the key into the advice to set
     * @param value the value to set for the key.
     * @see #getResult(Advislet)
     */
    public void setEntry(Advislet advislet, Object key, Object value) {
        Map advisletMap = getAdvisletMap(advislet);
        advisletMap.put(key, value);
        // A null key fails with NullPointerException before reaching here. lastResult follows
        // whichever advislet set a result most recently, across all advislets.
        if (key.equals("com.bea.results")) {
            lastResult = value;
        }
    }

    /**
     *  Set the result value for the given advislet.  This is a short cut to
     *  the standard setEntry method.
     *
     * @param advislet the advislet that was used to generate the advice
     * @param value the value to set for the key.
     * @see #setEntry(Advislet,Object,Object)
     */
    public void setResult(Advislet advislet, Object value) {
        setEntry(advislet, "com.bea.results", value);
    }

    /**
     * Get the object identifier for the result
     * @return returns the identifier for the result
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Get an array of processing errors that occurred during the
     * advice processing
     * @return an array of processing errors
     */
    public ProcessingError[] getProcessingErrors() {
        if (processingErrorList == null) {
            processingErrorList = new ArrayList();
        }
        // The presized array is filled in place. An empty list gives a zero-length array, never
        // null.
        ProcessingError[] returnArray = new ProcessingError[processingErrorList.size()];
        return (ProcessingError[]) processingErrorList.toArray(returnArray);
    }

    /**
     * Add a processing error to the list of processing errors
     * @param error the processing error
     */
    public void addProcessingError(ProcessingError error) {
        if (processingErrorList == null) {
            processingErrorList = new ArrayList();
        }
        processingErrorList.add(error);
    }

    /**
     * Are all of the processing results for this advice complete.
     * This method can be used to find out whether or not any of the
     * underlying advislets required more input before the advice
     * is considered complete.
     * @return true if the advice was not marked incomplete and has no processing errors
     */
    public boolean isComplete() {
        // Any added error makes the advice incomplete, even if setIncomplete was never called.
        // Errors cannot be removed.
        return complete && (processingErrorList == null || processingErrorList.size() == 0);
    }

    /**
     * Set the complete status of the advice.
     * NOTE:  Advice can only be changed from complete to incomplete.  The reverse is not true.
     * This requires the caller to create a new advice if they want to reset the
     * state back to complete.
     */
    public void setIncomplete() {
        complete = false;
    }

    /**
     *  Get the result value for the given advislet.
     *
     * @param advislet the advislet used to generate the corresponding advice
     * @return the result value for that advislet
     */
    public Object getResult(Advislet advislet) {
        return getAdvisletMap(advislet).get("com.bea.results");
    }

    /**
     *  Get the last result of the result map.  This method can only be used
     * if the advice is complete
     * @throws IllegalStateException - if the advice is not complete
     */
    public Object getResult() throws IllegalStateException {
        // An incomplete advice refuses to return a result, even when lastResult is set.
        if (!isComplete()) {
            throw new IllegalStateException();
        }
        return lastResult;
    }

    /**
     * Pretty print the Advice object as a String
     * @return the pretty printed output
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append("\n");
        buffer.append("Identifier: " + identifier);
        buffer.append("\n");
        buffer.append("Complete: " + complete);
        buffer.append("\n");
        buffer.append("Last Result: " + lastResult);
        buffer.append("\n");
        StringBuffer errors = new StringBuffer();
        // This also creates the error list as a side effect. isComplete treats an empty list the
        // same as no list.
        ProcessingError[] errorArray = getProcessingErrors();
        for (int i = 0; i < errorArray.length; i++) {
            errors.append("\n(" + (i + 1) + ") " + errorArray[i]);
        }
        buffer.append("ProcessingError List: " + errors.toString());
        buffer.append("\n");
        buffer.append("AdvisletMap: " + advisletMap);
        buffer.append("\n");
        Set keys = advisletMap.keySet();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            buffer.append("AdvisletMap entry: " + advisletMap.get(keyIt.next()));
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
