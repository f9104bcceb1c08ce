package com.bea.propagation.framework;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.internal.AbstractPagedResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A linked list of InventoryNodeRelationship instances
 * with helpers for locating relationships by taxonomy.
 */
public class InventoryNodeRelationshipList extends LinkedList<InventoryNodeRelationship>
{	
    /**
     * This method determines if a particular taxnomy
     * node is referenced within this collection.
     * @param taxonomy the desired taxonomy node to check
     * @param checkMaster set true to check the master taxonomy 
     *                    node within each individual relationship
     * @param checkSlave set true to check the slave taxonomy 
     *                   node within each individual relationship
     * @return true if the taxonomy is referened within this collection
     */
    public boolean containsTaxonomy(InventoryTaxonomy taxonomy, boolean checkMaster, boolean checkSlave)
    {
        return (getTaxonomy(taxonomy, checkMaster, checkSlave) != null);
    }

    /**
     * This method returns a particular 
     * node relationship element indicated by
     * a referenced taxonomy node.
     * @param taxonomy the desired taxonomy node to check
     * @param checkMaster set true to check the master taxonomy 
     *                    node within each individual relationship
     * @param checkSlave set true to check the slave taxonomy 
     *                   node within each individual relationship
     * @return the relationship if one is found, otherwise null
     */
    public InventoryNodeRelationship getTaxonomy(InventoryTaxonomy taxonomy, boolean checkMaster, boolean checkSlave)
    {
        // List order decides the result: the first relationship that matches on either enabled
        // side is returned. With master and slave checks both on, a relationship whose master
        // matches wins over an earlier-checked slave only if it comes first in the list. With both
        // flags false, nothing matches and the result is null.
        for(int i=0;i<size();i++)
        {
            InventoryNodeRelationship currentRelationship = get(i);
            // equals is called on the relationship's own taxonomy, so a null taxonomy argument
            // never matches.
            if((checkMaster)&&(currentRelationship.getMasterTaxonomy().equals(taxonomy)))
            {
                return currentRelationship;
            }
            if((checkSlave)&&(currentRelationship.getSlaveTaxonomy().equals(taxonomy)))
            {
                return currentRelationship;
            }
        }
        
        return null;
    }

    /**
     * This method determines the index of
     * a particular node relationship element as indicated by
     * a referenced taxonomy node.
     * @param taxonomy the desired taxonomy node to check
     * @param checkMaster set true to check the master taxonomy 
     *                    node within each individual relationship
     * @param checkSlave set true to check the slave taxonomy 
     *                   node within each individual relationship
     * @return the relationship index if one is found, otherwise -1
     */
    public int getTaxonomyIndex(InventoryTaxonomy taxonomy, boolean checkMaster, boolean checkSlave)
    {
        // Uses the same matching order as getTaxonomy, so both methods agree on which relationship
        // is first.
        for(int i=0;i<size();i++)
        {
            InventoryNodeRelationship currentRelationship = get(i);
            if((checkMaster)&&(currentRelationship.getMasterTaxonomy().equals(taxonomy)))
            {
                return i;
            }
            if((checkSlave)&&(currentRelationship.getSlaveTaxonomy().equals(taxonomy)))
            {
                return i;
            }
        }
        
        return -1;
    }

    /**
     * This method removes all instances of
     * a particular taxonomy node within the given collection.
     * @param taxonomy the desired taxonomy node to check
     * @param checkMaster set true to check the master taxonomy 
     *                    node within each individual relationship
     * @param checkSlave set true to check the slave taxonomy 
     *                   node within each individual relationship
     */
    public void removeTaxonomy(InventoryTaxonomy taxonomy, boolean checkMaster, boolean checkSlave)
    {
        boolean done = false;
        // Each pass rescans from index 0 and removes one match, so the loop ends once no
        // relationship refers to the taxonomy.
        while(!done)
        {
        	int index = getTaxonomyIndex(taxonomy, checkMaster, checkSlave);
        	if(index == -1)
        	{
        	    done = true;
        	}
        	else
        	{
        		remove(index);
        	}
        }
    }
    
    /**
     * This method provides an implementation of
     * a wrapped PagedResult for InventoryNodeRelationship instances.
     * @return a PagedResult for accessing the relationships
     */
    public PagedResult<InventoryNodeRelationship> getRelationshipsPaged()
    {
        return new RelationshipPagedResults(this);
    }
    
    /**
     * This class wraps an InventoryNodeRelationshipList and implements
     * the PagedResult interface so we can easily pull paged data.
     */
    public static class RelationshipPagedResults extends AbstractPagedResult<InventoryNodeRelationship>
    {	
    	protected List<InventoryNodeRelationship> masterList = null;
    	
        public RelationshipPagedResults(List<InventoryNodeRelationship> masterList)
        {
        	// The page size is fixed at 100, and the total count is taken from the list once,
        	// here. For example, 250 relationships give pages of 100, 100 and 50.
        	super(100, masterList.size());
            this.masterList = masterList;
        }

    	protected Iterator<InventoryNodeRelationship> getCurrentPage()
    	{
    		int myPageSize = getPageSize();
    		// For example, page 2 gives start 200 and end 300, and the end is clamped to 250
    		// below.
    		int startIndex = getCurrentPageNumber() * myPageSize;
    		// guard against a negative start index
    		if (startIndex < 0)
    		{
    			startIndex = 0;
    		}
    		int endIndex = startIndex + myPageSize;
    		int lastIndex = masterList.size();
    		if(endIndex > lastIndex)
    		{
    			endIndex = lastIndex;
    		}
    		// subList is a live view of masterList. Changing the list's size while the iterator is
    		// in use makes it throw ConcurrentModificationException. A start index past the list
    		// size throws IndexOutOfBoundsException.
    		List<InventoryNodeRelationship> pageList = masterList.subList(startIndex, endIndex);
    		return pageList.iterator();
    	}
    	
    	public void close()
    	{
    		// After close, getCurrentPage throws NullPointerException.
    		masterList = null;
    	}
    }
}
