/*
 * Set that accepts elements only until it holds limit of them, after which add throws the checked
 * LimitExceededException; readers get an unmodifiable view.
 */
package com.bea.welbetia.helpers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Limited Set that has a maximum number of elements.
 * 
 */

public class BoundedSet <T> {
    private int limit = 0;
    private HashSet<T> set = new HashSet<T>();
    
    public BoundedSet(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Invalid Limit");
        }
        
        this.limit = limit;
    }
    
    public int getLimit() {
        return this.limit;
    }

    /**
     * Size is checked before adding, so once full even an element already present throws: with
     * limit 2 holding a and b, add(a) fails. A limit of 0 rejects every add.
     */
    public void add(T o) throws LimitExceededException {
        if (set.size() < limit) {
            set.add(o);
        }
        else {
            throw new LimitExceededException();
        }
    }
    
    public Set<T> getSet() {
        return Collections.unmodifiableSet(this.set);
    }

    
    public static class LimitExceededException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
