package com.evtavel.collab;

/**
 * This class represents a (key, SortOrder).
 *
 * @see		com.evtavel.collab.SortOrder
 */
public class SortProperty
    implements java.io.Serializable {
	
    //################################################
    //                                         
    //     Constructors                        
    //                                             
    //################################################
    /**
     * Create a new SortProperty object from the parameters.
     *
     */
    public SortProperty(Key key, SortOrder order) {
	// Neither argument is checked. A null key makes hashCode throw.
	m_key = key;
	m_order = order;
	}

    //################################################
    //                                         
    //     Public Methods                      
    //                                             
    //################################################
    /**
      * Return the Key for this SortProperty.
      * @return A Key is returned.
     */
    public Key getKey() {
	return m_key;
	}

    /**
      * Return if the sort direction is ascending or not.
      * @return True is returned if the sort direction is ascending,
      * false if the sort direction is descending.
     */
    public boolean isAscending() {
	// This compares references, so it relies on ASCENDING being the only ascending instance. Any
	// other order, including null, counts as descending.
	return m_order == SortOrderEnum.ASCENDING;
	}

    /**
      * Return the SortOrder for this SortProperty.
      * @return A SortOrder is returned.
     */
    public SortOrder getSortOrder() {
	return m_order;
	}

    /**
      * Determine of this SortProperty is equal to another SortProperty.
      * @return True is returned if the obj is another SortProperty and
      * the key and ascending order is equal, otherwise false is returned.
     */
    public boolean equals(Object obj) {
	if (this == obj) {
            return true;
	    }
	if (obj == null || getClass() != obj.getClass()) {
            return false;
	    }
	SortProperty that = (SortProperty)obj;
	// Orders are compared by identity, and keys by identity first, then by equals. A null m_key
	// throws unless the other key is also null.
	return (m_order == that.m_order) &&
                ((m_key == that.m_key) ||
                 m_key.equals(that.m_key));
	}

    /**
      * Return a hash code value for this object.
      * @return Returns a hash code value for this object.
     */
    public int hashCode() {
	// For example, a key hash of 5 gives 11 when ascending and 10 when descending. This agrees
	// with equals only if Key.hashCode agrees with Key.equals.
	return (m_key.hashCode() << 1) +
            (m_order == SortOrderEnum.ASCENDING ? 1 : 0);
	}

    /**
      * Return the object as a human readable string.
      * @return A string with curly brackets, the key
      * as a string, a comma, the letter 'A' if the direction is
      * ascending or a 'D' if the direction is descending, and
      * a right curly bracket is returned.
     */
    public String toString() {
	// For example, this gives "{k,A}", where k is the key's string form.
	return "{"+m_key+','+
            (m_order == SortOrderEnum.ASCENDING ? 'A' : 'D')+'}';
	}
		
    //################################################
    //                                         
    //     Instance Variables              
    //                                             
    //################################################
    private Key         m_key;
    private SortOrder   m_order;
	
    }
