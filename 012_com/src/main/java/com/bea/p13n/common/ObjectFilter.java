package com.bea.p13n.common;

/**
 * Chooses objects from a collection (e.g. the results of a rule set).
 */
public interface ObjectFilter {

    /**
     * Tells whether the object is wanted.
     * @param o an object
     * @return boolean
     */
    public boolean accept(Object o);
}
