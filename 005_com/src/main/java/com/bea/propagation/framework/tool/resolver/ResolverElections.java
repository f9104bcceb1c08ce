/*
 * Sorts resolver election items into separate add, delete and update maps, plus a map of items
 * with a manual step and one map holding an item for every taxonomy. Every map is keyed by the
 * taxonomy's toString(). Items come in through addOrUpdateElectionItem, which both constructors,
 * addAll and the XML reader use. Callers can then query items by taxonomy, ancestry or operation,
 * change decision states in bulk, merge or subtract another instance, and write the contents as
 * XMLBeans election XML. createFromXml reads that XML back.
 */
package com.bea.propagation.framework.tool.resolver;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.xmlbeans.Election;
import com.bea.propagation.framework.xmlbeans.ElectionList;
import com.bea.propagation.framework.xmlbeans.ElectionsDocument;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ResolverElections {

    protected static Debug debug = Debug.getInstance(ResolverElections.class);

    /**
     * TreeMap keeps keys in string order, so getAdds, getDeletes, getUpdates and the XML lists all
     * come out sorted by taxonomy string.
     */
    protected Map<String, ResolverElectionItem> addsMap = new TreeMap<String, ResolverElectionItem>();
    protected Map<String, ResolverElectionItem> deletesMap = new TreeMap<String, ResolverElectionItem>();
    protected Map<String, ResolverElectionItem> updatesMap = new TreeMap<String, ResolverElectionItem>();
    /**
     * Holds items that either had a manual step when they were added or were passed to
     * annunciateManualElection, whatever their operation.
     */
    protected Map<String, ResolverElectionItem> manualElectionsMap = new TreeMap<String, ResolverElectionItem>();
    /**
     * One entry per taxonomy string across all operations. A later item replaces an earlier one
     * here even if its operation differs, while the earlier item stays in its own operation map.
     * For example, ADD then UPDATE for key "a/b" leaves the update here, the add in addsMap and
     * the update in updatesMap.
     */
    protected Map<String, ResolverElectionItem> allOpsMap = new TreeMap<String, ResolverElectionItem>();
    protected boolean hasElections = false;
    /**
     * Counts calls to addOrUpdateElectionItem, duplicates included. It is written as the XML
     * electionCount, so it can differ from getTotalNumberOfElections.
     */
    protected int totalNumberOfElections = 0;
    /**
     * These counters count distinct keys entering each operation map. Removals never lower them.
     */
    protected int numAdds = 0;
    protected int numDeletes = 0;
    protected int numUpdates = 0;


    /**
     * Reads every page the result reports and feeds each item through addOrUpdateElectionItem. A
     * later item with the same taxonomy replaces the earlier one in the maps.
     */
    public ResolverElections(PagedResult<ResolverElectionItem> items) {
        InventoryLogger.debug("ResolverElections.ctor:  creating a new ResolverElections with items count: "
                + items.getTotalItemCount());
        while (items.hasNextPage()) {
            Iterator<ResolverElectionItem> page = items.nextPage();
            while (page.hasNext()) {
                ResolverElectionItem item = page.next();
                addOrUpdateElectionItem(item);
            }
        }
    }

    /**
     * Items go in as adds, then updates, then deletes. If one taxonomy appears in several lists,
     * allOpsMap therefore ends up holding its delete item.
     */
    public ResolverElections(List<ResolverElectionItem> adds, List<ResolverElectionItem> deletes, List<ResolverElectionItem> updates) {

        // recreate manuals per ops map
        for (ResolverElectionItem item : adds) {
            addOrUpdateElectionItem(item);
        }
        for (ResolverElectionItem item : updates) {
            addOrUpdateElectionItem(item);
        }
        for (ResolverElectionItem item : deletes) {
            addOrUpdateElectionItem(item);
        }
    }

    /**
     * Becomes true on the first added item and is never reset, even after removals.
     */
    public boolean hasElections() {
        return hasElections;
    }


    /**
     * Counts distinct taxonomies, not calls, unlike totalNumberOfElections.
     */
    public int getTotalNumberOfElections() {
        return allOpsMap.size();
    }


    public boolean hasManualElections() {
        return manualElectionsMap.size() > 0;
    }


   /**
    * Returns the item that was previously stored for this taxonomy in the same operation map, or
    * null. If the operation is none of the three strings, the item only goes into allOpsMap (and
    * the manual map if flagged) and null is returned.
    */
   public ResolverElectionItem addOrUpdateElectionItem(ResolverElectionItem newItem) {
       hasElections = true;
       ResolverElectionItem oldItem = null;
       String taxString = newItem.getTaxonomy().toString();
       // First update the main, all ops summary Map
       allOpsMap.put(taxString, newItem);
       // Two ADD items for "a/b" give totalNumberOfElections 2, numAdds 1 and an allOpsMap size of
       // 1.
       totalNumberOfElections++;
       if (newItem.getOperation().equals("OPERATION_ADD")) {
           // NOTE: must do check before put into the map, after the put the key is always present
           if (!addsMap.containsKey(taxString)) {
               numAdds++;
           }
           oldItem = addsMap.put(taxString, newItem);
       }
       else if (newItem.getOperation().equals("OPERATION_DELETE")) {
           if (!deletesMap.containsKey(taxString)) {
               numDeletes++;
           }
           oldItem = deletesMap.put(taxString, newItem);
       }
       else if (newItem.getOperation().equals("OPERATION_UPDATE")) {
           if (!updatesMap.containsKey(taxString)) {
               numUpdates++;
           }
           oldItem = updatesMap.put(taxString, newItem);
       }
       // This only ever adds to the manual map. A replacing item without a manual step leaves any
       // earlier manual entry for the key in place.
       if (newItem.hasManualStep()) {
           manualElectionsMap.put(taxString, newItem);
       }
       return oldItem;
   }


    /**
     * Removes the item from the add, delete, update and manual Maps (not from the all ops Map).
     */
    public void removeElectionItem(InventoryTaxonomy taxonomy) {
        // hasElections and the add, delete and update counters stay as they are, so
        // getNumberOfAdds can afterwards exceed getAdds().size().
        addsMap.remove(taxonomy.toString());
        deletesMap.remove(taxonomy.toString());
        updatesMap.remove(taxonomy.toString());
        manualElectionsMap.remove(taxonomy.toString());
    }



    /**
     * Flags the item and stores it under its key, replacing any manual entry for that key. The
     * operation maps and allOpsMap are not touched.
     */
    public void annunciateManualElection(ResolverElectionItem item) {
        item.setHasManualStep(true);
        manualElectionsMap.put(item.getTaxonomy().toString(), item);
    }


    /**
     * Looks in adds, then deletes, then updates, and the first match wins. If none of them has the
     * key, the final return yields null.
     */
    public ResolverElectionItem getElectionItem(InventoryTaxonomy taxonomy) {
        ResolverElectionItem item = getAddItem(taxonomy);
        if (item != null) {
            return item;
        }
        item = getDeleteItem(taxonomy);
        if (item != null) {
            return item;
        }
        item = getUpdateItem(taxonomy);
        if (item != null) {
            return item;
        }
        return item;
    }


    /**
     * Scans allOpsMap in full, so the cost grows with the number of elections. A null typeFilter
     * keeps every descendant, and results follow key order.
     */
    public List<ResolverElectionItem> getElectionItemChildren(InventoryTaxonomy taxonomy, boolean onlyDirect, String typeFilter) {
    	List<ResolverElectionItem> descedentElections = new LinkedList<ResolverElectionItem>();

    	Iterator<ResolverElectionItem> iter = allOpsMap.values().iterator();
    	while (iter.hasNext()) {
    		ResolverElectionItem item = iter.next();
    		if (taxonomy.isDescendent(item.getTaxonomy(), onlyDirect, false)) {
    			// then check if the item matches the type filter
    			if (typeFilter != null && !typeFilter.equals(item.getType())) {
    				continue;
    			}
    			descedentElections.add(item);
    		}
    	}
        return descedentElections;
    }


    /**
     * Walks upward from the direct parent and stops on reaching root without looking the root up,
     * giving nearest ancestors first. Lookup goes through getElectionItem, so an ancestor that
     * remains only in allOpsMap, for example after removeElectionItem, is not found. onlyDirect is
     * not read in this method.
     */
    public List<ResolverElectionItem> getElectionItemParents(InventoryTaxonomy taxonomy, boolean onlyDirect) {
        List<ResolverElectionItem> ancestorElections = new LinkedList<ResolverElectionItem>();

        InventoryTaxonomy currentParent = taxonomy.getParent();
        boolean notDone = true;
        while (notDone) {
            if (currentParent.isRoot()) {
                notDone = false;
                continue;
            }

            ResolverElectionItem item = getElectionItem(currentParent);
            if (item != null) {
                ancestorElections.add(item);
            }
            currentParent = currentParent.getParent();
        }


        return ancestorElections;
    }


    /**
     * The values view is backed by allOpsMap, so removing through it changes this object without
     * touching any counter.
     */
    public Collection<ResolverElectionItem> getAllOps() {
        return allOpsMap.values();
    }


	/**
	 * Hands out the internal map itself, so callers share this object's state.
	 */
	public Map<String, ResolverElectionItem> getAllOpsMap() {
		return allOpsMap;
	}


	/**
	 * Only taxonomies missing from this allOpsMap are copied, and existing keys keep this object's
	 * item. For example, with this={a}, other={a,b} only b is added and 1 is returned. The items
	 * are shared, not copied.
	 */
	public int addAll(ResolverElections elections2) {
		Map<String, ResolverElectionItem> election1Items = this.allOpsMap;
    	Map<String, ResolverElectionItem> election2Items = elections2.allOpsMap;

    	Set<String> election2Keys = election2Items.keySet();

    	int numberAddedItems = 0;

        	Iterator<String> iter = election2Keys.iterator();
        	while (iter.hasNext()) {
        		String nextKey = iter.next();
        		ResolverElectionItem item1 = election1Items.get(nextKey);
        		if (item1 == null) {
    				// ONLY add the item if there's not already one in this election's Map
        			ResolverElectionItem item2 = election2Items.get(nextKey);
        			addOrUpdateElectionItem(item2);
        			numberAddedItems++;
        		}
        	}


        return numberAddedItems;
	}


	/**
	 * For each key of the other instance that this allOpsMap holds, removes the key from this
	 * object's operation and manual maps. allOpsMap keeps the key, so calling this again with the
	 * same argument counts and returns the same keys again.
	 */
	public int subtractAll(ResolverElections elections2) {
		Map<String, ResolverElectionItem> election1Items = this.allOpsMap;
    	Map<String, ResolverElectionItem> election2Items = elections2.allOpsMap;

    	Set<String> election2Keys = election2Items.keySet();

    	int numberSubtractedItems = 0;

   		Iterator<String> iter = election2Keys.iterator();
   		while (iter.hasNext()) {
   			String nextKey = iter.next();
   			ResolverElectionItem item1 = election1Items.get(nextKey);
   			if (item1 != null) {
   				removeElectionItem(item1.getTaxonomy());
   				numberSubtractedItems++;
   			}
   		}

        return numberSubtractedItems;
	}





    /**
     * Current size of the manual map; removeElectionItem lowers it.
     */
    public int getNumberOfManualElections() {
        return manualElectionsMap.size();
    }


    public Collection<ResolverElectionItem> getManualElections() {
        return manualElectionsMap.values();
    }


    public ResolverElectionItem getManualItem(InventoryTaxonomy taxonomy) {
        return manualElectionsMap.get(taxonomy.toString());
    }


    /**
     * Returns the counter, not addsMap.size(), so items removed earlier still count.
     */
    public int getNumberOfAdds() {
        return numAdds;
    }


    public Collection<ResolverElectionItem> getAdds() {
        return addsMap.values();
    }


    public ResolverElectionItem getAddItem(InventoryTaxonomy taxonomy) {
        return addsMap.get(taxonomy.toString());
    }

    /**
     * When onlyUnset is true, only items whose state is "RESOLUTION_TODO" are changed.
     */
    public void updateAddItemsResolutionState(String newState, boolean onlyUnset) {
         updateItemsResolutionState(addsMap.values(), newState, onlyUnset);
    }


    public int getNumberOfDeletes() {
        return numDeletes;
    }


    public Collection<ResolverElectionItem> getDeletes() {
        return deletesMap.values();
    }


    public ResolverElectionItem getDeleteItem(InventoryTaxonomy taxonomy) {
        return deletesMap.get(taxonomy.toString());
    }


    public void updateDeleteItemsResolutionState(String newState, boolean onlyUnset) {
        updateItemsResolutionState(deletesMap.values(), newState, onlyUnset);
    }


    public int getNumberOfUpdates() {
        return numUpdates;
    }


    public Collection<ResolverElectionItem> getUpdates() {
        return updatesMap.values();
    }


    public ResolverElectionItem getUpdateItem(InventoryTaxonomy taxonomy) {
        return updatesMap.get(taxonomy.toString());
    }


    public void updateUpdateItemsResolutionState(String newState, boolean onlyUnset) {
        updateItemsResolutionState(updatesMap.values(), newState, onlyUnset);
    }


    /**
     * Items are changed in place, so the change shows through every map that holds the same item.
     */
    public void updateItemsResolutionState(Collection<ResolverElectionItem> list, String newState, boolean onlyUnset) {
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            ResolverElectionItem item = (ResolverElectionItem) iter.next();
            String currentState = item.getDecisionState();
            if (onlyUnset && !"RESOLUTION_TODO".equals(currentState)) {
                // in this case, only set state of the ones that are TODO (ie, unassigned)
                continue;
            }

            item.setDecisionState(newState);
        }
    }



    /**
     * Writes all three operation lists.
     */
    public String getAsXml() {
        return getAsXml(true, true, true);
    }


    /**
     * The top-level count comes from totalNumberOfElections, while each list's count is its
     * current map size. A list whose flag is false is left out of the XML entirely, and
     * createFromXml then reads it as empty.
     */
    public String getAsXml(boolean adds, boolean updates, boolean deletes) {
        ElectionsDocument electionsDoc = ElectionsDocument.Factory.newInstance();
        ElectionsDocument.Elections elections = electionsDoc.addNewElections();
        elections.setElectionCount(totalNumberOfElections);

        if (adds) {
            ElectionList addList = elections.addNewAddElectionList();
            populateElectionList(addsMap.values(), addList);
        }

        if (updates) {
            ElectionList updateList = elections.addNewUpdateElectionList();
            populateElectionList(updatesMap.values(), updateList);
        }

        if (deletes) {
            ElectionList deleteList = elections.addNewDeleteElectionList();
            populateElectionList(deletesMap.values(), deleteList);
        }
        // Pretty-printed, saved with its outer element, encoded as UTF-8 and decoded with the same
        // charset below.
        XmlOptions opts = new XmlOptions();
        opts.setSavePrettyPrint();
        opts.setSaveOuter();
        opts.setCharacterEncoding("UTF-8");

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            elections.save(outStream, opts);

            return outStream.toString("UTF-8");

        }
        catch (Exception e) {
            // Any failure while saving is logged and yields an empty string instead of throwing.
            InventoryLogger.error("xmlElectionsFailure", InventoryLogger.BUNDLE_NAME, e, new Object[]{});
            return "";
        }
        finally {
            try {
                // A failure to close is only logged as a warning, so it never replaces the return
                // value.
                outStream.close();
            }
            catch (IOException ioe) {
                InventoryLogger.warning("closeOutputStreamFailure", InventoryLogger.BUNDLE_NAME, ioe, new Object[]{});
            }
        }
    }

    /**
     * Every manual item is written into the add list, whatever its operation. No top-level
     * electionCount is set.
     */
    public String getManualsAsXml() {
        ElectionsDocument electionsDoc = ElectionsDocument.Factory.newInstance();
        ElectionsDocument.Elections elections = electionsDoc.addNewElections();

        ElectionList addList = elections.addNewAddElectionList();
        populateElectionList(manualElectionsMap.values(), addList);

        XmlOptions opts = new XmlOptions();
        opts.setSavePrettyPrint();
        opts.setSaveOuter();
        opts.setCharacterEncoding("UTF-8");

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            elections.save(outStream, opts);

            return outStream.toString("UTF-8");

        }
        catch (Exception e) {
            InventoryLogger.error("xmlElectionsFailure", InventoryLogger.BUNDLE_NAME, e, new Object[]{});
            return "";
        }
        finally {
            try {
                outStream.close();
            }
            catch (IOException ioe) {
                InventoryLogger.warning("closeOutputStreamFailure", InventoryLogger.BUNDLE_NAME, ioe, new Object[]{});
            }
        }
    }



    protected void populateElectionList(Collection<ResolverElectionItem> elections, ElectionList electionListXBean) {
        // The count is taken from the collection size before the items append themselves through
        // addToElectionList.
        electionListXBean.setElectionCount(elections.size());
        for (ResolverElectionItem election : elections) {
            election.addToElectionList(electionListXBean);
        }
    }


    public static ResolverElections createFromXml(String xml) throws XmlException {
        // Malformed XML raises XmlException from the parse.
        ElectionsDocument electionsDoc = ElectionsDocument.Factory.parse(xml);
        return createFromXml(electionsDoc.getElections());
    }


    private static ResolverElections createFromXml(ElectionsDocument.Elections electionsXBean) {
        List<ResolverElectionItem> addElections = createFromXml(electionsXBean.getAddElectionList());
        List<ResolverElectionItem> updateElections = createFromXml(electionsXBean.getUpdateElectionList());
        List<ResolverElectionItem> deleteElections = createFromXml(electionsXBean.getDeleteElectionList());

        // The arguments follow the constructor's (adds, deletes, updates) parameter order.
        return new ResolverElections(addElections, deleteElections, updateElections);
    }

    private static List<ResolverElectionItem> createFromXml(ElectionList electionListXBean) {
        List<ResolverElectionItem> elections = new ArrayList<ResolverElectionItem>();

        // A list element missing from the XML gives an empty list, not null.
        if (electionListXBean == null) {
            return elections;
        }

        for (Election election : electionListXBean.getElectionArray()) {
            elections.add(ResolverElectionItem.createFromXml(election));
        }

        return elections;
    }


    /**
     * Puts items straight into the target map without going through addOrUpdateElectionItem.
     * hasElections, the per-operation counters and the manual map are not updated; only
     * totalNumberOfElections rises, and only when addToAllOpsMap is true.
     */
    protected void loadMap(Collection<ResolverElectionItem> electionItemList, Map<String, ResolverElectionItem> targetMap, boolean addToAllOpsMap) {

        for (Iterator iter = electionItemList.iterator(); iter.hasNext();) {
            ResolverElectionItem item = (ResolverElectionItem) iter.next();
            targetMap.put(item.getTaxonomy().toString(), item);
            if (addToAllOpsMap) {
                allOpsMap.put(item.getTaxonomy().toString(), item);
                totalNumberOfElections++;
            }
        }

    }


    /**
     * Compares every counter and all five maps entry by entry. Two instances with the same maps
     * but built from a different number of calls, such as a repeated ADD, differ in
     * totalNumberOfElections and are not equal.
     */
    public boolean equals(Object o) {
       if (this == o)
          return true;
       if (!(o instanceof ResolverElections))
          return false;

       final ResolverElections elections = (ResolverElections)o;

       if (hasElections != elections.hasElections)
          return false;
       if (numAdds != elections.numAdds)
          return false;
       if (numDeletes != elections.numDeletes)
          return false;
       if (numUpdates != elections.numUpdates)
          return false;
       if (totalNumberOfElections != elections.totalNumberOfElections)
          return false;
       if (allOpsMap != null ? !allOpsMap.equals(elections.allOpsMap) : elections.allOpsMap != null)
          return false;
       if (addsMap != null ? !addsMap.equals(elections.addsMap) : elections.addsMap != null)
          return false;
       if (updatesMap != null ? !updatesMap.equals(elections.updatesMap) : elections.updatesMap != null)
          return false;
       if (deletesMap != null ? !deletesMap.equals(elections.deletesMap) : elections.deletesMap != null)
          return false;
       if (manualElectionsMap != null ? !manualElectionsMap.equals(elections.manualElectionsMap) : elections.manualElectionsMap != null)
          return false;

       return true;
    }

    /**
     * Mixes the same fields that equals compares, using 29 as the multiplier, so equal instances
     * hash the same.
     */
    public int hashCode() {
       int result;
       result = (addsMap != null ? addsMap.hashCode() : 0);
       result = 29 * result + (deletesMap != null ? deletesMap.hashCode() : 0);
       result = 29 * result + (updatesMap != null ? updatesMap.hashCode() : 0);
       result = 29 * result + (hasElections ? 1 : 0);
       result = 29 * result + totalNumberOfElections;
       result = 29 * result + numAdds;
       result = 29 * result + numDeletes;
       result = 29 * result + numUpdates;
       result = 29 * result + (manualElectionsMap != null ? manualElectionsMap.hashCode() : 0);
       result = 29 * result + (allOpsMap != null ? allOpsMap.hashCode() : 0);
       return result;
    }
}
