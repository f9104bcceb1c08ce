/*
 * Keeps a HashMap's storage and lookup but changes its views: entrySet builds a new list-backed
 * set of the entries sorted by value with ValueComparator, and keySet walks that sorted set to
 * copy out the keys in the same order. Both views are rebuilt on every call, so they are
 * snapshots, and adding to or removing from them leaves the map unchanged. StandardSet supplies
 * the ordered set, because its LinkedList keeps insertion order where a hash-based set would not.
 */
package portlets.collaboration.common.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ValueSortedMap extends HashMap implements Serializable
{
	public ValueSortedMap()
	{
	}
	
    public Set keySet() 
    {
    	 entrySet();

        // Keys are unique in the map, so the list-backed set needs no duplicate check when they
        // are copied in sorted order.
        Set newSet = new StandardSet(); 
        
         // Copy to StandardSet
         Iterator iterator = entrySet().iterator(); 

         while( iterator.hasNext() )
         {
              Map.Entry entry = (Map.Entry) iterator.next();
              newSet.add( entry.getKey() ); 
         }        
    
        return( newSet ); 
    }

    public Set entrySet() 
    {
         Set entrySet = super.entrySet();

         List sortedEntries = new LinkedList( entrySet );
         // Each value is cast to String, so a non-String value throws ClassCastException here;
         // Collections.sort is stable, so values that are equal ignoring case keep the HashMap's
         // iteration order.
         Collections.sort( sortedEntries, new ValueComparator() );
         Set newEntrySet = new StandardSet();
         
         newEntrySet.addAll( sortedEntries );

        return( newEntrySet );
    }
        
    /**
     * add appends without checking for duplicates, while contains and remove come from AbstractSet
     * and walk the list; callers depend on it keeping the order in which elements were added.
     */
    class StandardSet extends AbstractSet implements Serializable
    {
    	private List m_list;
    	
    	public StandardSet()
    	{
   	        m_list = Collections.synchronizedList( new LinkedList() );
    	}
    	
    	
    	public boolean add( Object obj )
    	{
    		return( m_list.add( obj ) );
    	}

    	public int size()
    	{
    		return( m_list.size() );
    	}

    	public Iterator iterator()
    	{
    		return( m_list.iterator() );
    	}
    
    }
    
    static class ValueComparator implements Comparator, Serializable
    {
            public ValueComparator() 
            {
            	
            }

             public int compare( Object o1, Object o2 ) 
             {
                 int order = -1 ; 
                 
 	            if (( o1 == null ) || ( o2 == null ))
 	            {
 	            }
 	            else
 	            {
 	           	 	Map.Entry entry1 = (Map.Entry)o1 ;
 	           	 	Map.Entry entry2 = (Map.Entry)o2 ;
 	            	
                 	String val1 =(String)entry1.getValue();
                 	String val2 =(String)entry2.getValue();
                  
                 	// Null values sort before any string and compare equal to each other;
                 	// otherwise case is ignored, so the values null, "b" and "A" come out as null,
                 	// "A", "b".
                 	if (( val1 == null ) && ( val2 == null ))
                 	{
                 		order = 0;
                 	}
	               	else if (( val1 == null ) && ( val2 != null ))
	               	{
	               		order = -1;
	               	}
                	else if (( val1 != null ) && ( val2 == null ))
            	   	{
            	   		order = 1;
		              	} 
                 	else
                 	{
                 		order=val1.toUpperCase().compareTo( val2.toUpperCase() );
                 	}
                 
 	            }
                
                 return( order ); 
             }

         public boolean equals( Object obj )
         {
        	 boolean equal = false;
        	 
        	 return( equal );
         }
    }

}
