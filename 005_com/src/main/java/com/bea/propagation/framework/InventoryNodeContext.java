package com.bea.propagation.framework;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An context object may be associated with an inventory node. This provides an
 * intermediary through which inventory framework datum may be stored.
 */

public class InventoryNodeContext {
	/** Used for logging. */
	protected static Debug debug = Debug.getInstance(InventoryNodeContext.class);
	
    /**
     * The taxonomy for this context.
     */
    protected InventoryTaxonomy taxonomy = null;
    
    /**
     * The parent context object.
     */
    protected InventoryNodeContext parentContext = null;
    
    /**
     * A mixed collection of data values: a copy of the parent's shared and shared
     * surviving data, plus the values put on this context.
     */
    protected Map<Serializable, Object> sharedMap = null;

    /**
     * Shared data values that survive, registered with the tree under this
     * context's taxonomy.
     */
    protected Map<Serializable, Serializable> sharedSurviveMap = null;
    
    /**
     * A collection of data values.
     */
    protected Map<Serializable, Object> privateMap = null;

    /**
     * A collection of data values.
     */
    protected Map<Serializable, Serializable> privateSurviveMap = null;
    
    /**
     * The InventoryTree associated with this context.
     */
    protected InventoryTree inventoryTree = null;
    
    /**
     * Convenience method to create the initial, root, InventoryNodeContext.
     * @param newTree The tree this UWContext is associated with.
     * @return A new root InventoryNodeContext.
     */
    public static InventoryNodeContext createRootNodeContext(InventoryTree newTree) {
        // Root contexts always get the root taxonomy and pick up any surviving maps the tree
        // already holds for it.
        return new InventoryNodeContext(newTree);
    }

    /**
     * Private constructor for the root context. Do not invoke.
     * @param newTree The tree this UWContext is associated with.
     */
    private InventoryNodeContext(InventoryTree newTree) {
        inventoryTree = newTree;
        // The taxonomy must be set before initializeSurviving, because that method looks up the
        // surviving maps by taxonomy.toString().
        taxonomy = InventoryTaxonomy.getRootTaxonomy();
        initialize();
        initializeSurviving();
    }

    /**
     * Public constructor. Allows creation of a child InventoryNodeContext.
     * @param parentContext The parent, dominant, InventoryNodeContext.
     */
    public InventoryNodeContext(InventoryNodeContext parentContext) {
        // Leaves taxonomy null and loads no surviving maps. setTaxonomy must be called before any
        // surviving put, since registration uses taxonomy.toString().
        this.parentContext = parentContext;
        // parentContext must be non-null here because it is dereferenced directly.
        this.inventoryTree = parentContext.inventoryTree;
        initialize();
    }

    /**
     * Constructor.
     * @param parentContext Required argument.
     */
    public InventoryNodeContext(InventoryNodeContext parentContext, InventoryTaxonomy taxonomy) {
        this.parentContext = parentContext;
        // A null parent is only logged, not rejected. inventoryTree is then left null.
        if (parentContext == null) {
            InventoryLogger.debug("INTERNAL ERROR: ParentContext is null for taxonomy: " + taxonomy);
        }
        else {
            this.inventoryTree = parentContext.inventoryTree;
        }
        // Set before initializeSurviving for the same lookup reason as in the root constructor.
        this.taxonomy = taxonomy;
        initialize();
        initializeSurviving();
    }

    /**
     * Only the first assignment takes effect. A later, different taxonomy is logged and ignored,
     * so a reused context keeps its original surviving maps.
     */
    public void setTaxonomy(InventoryTaxonomy newTaxonomy) {
        if (this.taxonomy == null) {
            this.taxonomy = newTaxonomy;
            initializeSurviving();
        }
        else {
            if (!this.taxonomy.equals(newTaxonomy)) {
                InventoryLogger.debug("InventoryNodeContext.FIX: context is being reused; original taxonomy: " +
                        this.taxonomy + "  new taxonomy: " + newTaxonomy);
            } // else they are the same, ignore
        }
    }

    /**
     * Private initialization method appropriately initializes the map
     * contents.
     */
    private void initialize() {
        // Private data is never inherited, so privateMap always starts empty.
        privateMap = new HashMap<Serializable, Object>();
        if (parentContext != null) {
            // This sequence is important and should not change.
            this.sharedMap = new HashMap<Serializable, Object>();
            // The parent's surviving entries are copied after its plain shared entries, so on a
            // duplicate key the surviving value wins. For example, parent shared {k=a} and
            // surviving {k=b} give child shared {k=b}. Because this is a copy, later puts on the
            // parent are not seen by this child.
            sharedMap.putAll(parentContext.sharedMap);
            if (parentContext.sharedSurviveMap != null ) {
                // Yes, there is some data we need to add
                sharedMap.putAll(parentContext.sharedSurviveMap);
            }
        }
        if (sharedMap == null) {
            // We reach here only if there is no parentContext
            this.sharedMap = new HashMap<Serializable, Object>();
        }
    }

    /**
     * Keeps references to the tree's registered maps, so every context with the same taxonomy
     * string sees the same surviving entries. With a null taxonomy both maps are left as they
     * were.
     */
    private void initializeSurviving() {
        if (taxonomy != null) {
            // Note: We only want a reference to the maps we are using the most current
            // data.  Avoid copying.
            privateSurviveMap = inventoryTree.getPrivateSurvivalContextMap(taxonomy.toString());
            sharedSurviveMap = inventoryTree.getSharedSurvivalContextMap(taxonomy.toString());
        }
    }

    /**
     * Tree properties live in the private map of the tree's root context. Every context of one
     * tree therefore shares a single set, and it is never copied into children.
     */
    public void putTreeProperty(Serializable key, Object value) {
        // We always use the top level context for TreeProperties
        InventoryNodeContext rootContext = inventoryTree.getRootNodeContext();
        rootContext.putPrivate(key, value);
    }

    public Object getTreeProperty(Serializable key) {
        // We always use the top level context for TreeProperties
        InventoryNodeContext rootContext = inventoryTree.getRootNodeContext();
        return rootContext.getPrivate(key);
    }

    public Object removeTreeProperty(Serializable key) {
        // We always use the top level context for TreeProperties
        InventoryNodeContext rootContext = inventoryTree.getRootNodeContext();
        return rootContext.removePrivate(key);
    }

    /**
     * Goes through clearPrivateProperties, so the root context's private surviving map is emptied
     * as well.
     */
    public void clearTreeProperties() {
        // We always use the top level context for TreeProperties
        InventoryNodeContext rootContext = inventoryTree.getRootNodeContext();
        rootContext.clearPrivate();
    }

    public void putShared(Serializable key, Object value) {
        putSharedProperty(key, value);
    }
    /**
     * Adds a value to the map of all data values known to this node.
     * @param key The name of the value to store. Cannot be null.
     * @param value The object to store. This must not be null. If you want to
     * store a unique but undistinguished value, use "true" in an object, like Boolean.TRUE.
     */
    public void putSharedProperty(Serializable key, Object value) {
        // Null keys and values are silently dropped, so a null from getShared always means the key
        // is absent.
        if (null != key && null != value) {
            // Only this context's map changes. Children created later copy the entry, but existing
            // children do not see it.
            sharedMap.put(key, value);
        }
    }

    public Object getShared(Serializable key) {
        return getSharedProperty(key);
    }
    /**
     * Obtains the shared value for this node, looking in the shared surviving
     * map first and then in the shared map.
     * @param key The key to the value.
     * @return The shared value, or null if none is found.
     */
    public Object getSharedProperty(Serializable key) {
        Object value = null;
        if (null != key) {
            // A surviving value takes precedence over a sharedMap entry for the same key.
            value = getSharedSurvivingProperty(key);
            if (value == null) {
                value = sharedMap.get(key);
            }
        }
        return value;
    }

    public Object getShared(Serializable key, boolean checkChildren) {
        return getSharedProperty(key, checkChildren);
    }
    /**
     * Return the value from the local or any parent node.
     * @param key  The key to the value.
     * @param checkChildren If true then the first value found in any of the parents is returned.
     * If false only the value from the local node is returned.
     * @return The value associated with this key.
     */
    public Object getSharedProperty(Serializable key, boolean checkChildren) {
        Object value = null;
        if (null != key) {
            value = getSharedSurvivingProperty(key);
            if (value == null) {
                value = sharedMap.get(key);
            }
            // checkChildren makes the lookup walk up the parent chain. The recursion stops at the
            // root, whose parentContext is null.
            if (checkChildren && value == null && parentContext != null)
                value = parentContext.getSharedProperty(key, true);
        }
        return value;
    }

    public Object removeShared(Serializable key) {
        return removeSharedProperty(key);
    }
    public Object removeSharedProperty(Serializable key) {
        Object value = null;
        if (null != key) {
            // Removal from the surviving map affects every context sharing that tree-registered
            // map.
            value = removeSharedSurvivingProperty(key);
            // If its in the surviving map, we remove it.  Otherwise, we remove it from the shared map
            if (value != null) {
                // The key is also dropped from sharedMap so an older plain value cannot show
                // through. The surviving value is the one returned.
                sharedMap.remove(key);
            }
            else {
                value = sharedMap.remove(key);
            }
        }
        return value;
    }

    public void clearShared() {
        clearSharedProperties();
    }
    /**
     * Clears only sharedMap. The shared surviving map, which is held by the tree, is left intact,
     * unlike clearPrivateProperties.
     */
    public void clearSharedProperties() {
        if (sharedMap != null) {
            sharedMap.clear();
        }
        sharedMap.clear();
    }

    /**
     * This method is used to put values into a special map associated with
     * the context that are not allowed to be overwritten by values from the children
     * to the parents.
     * @param key
     * @param value
     */
    public void putSharedSurvivingProperty(Serializable key, Serializable value) {
        // The first surviving put creates the map and registers it with the tree under
        // taxonomy.toString(). This happens even if key or value is null.
        if (sharedSurviveMap == null) {
            // We will only create it on reference because it is rarely used and we don't
            // want to put a ton of empty maps through the system
            sharedSurviveMap = new HashMap<Serializable, Serializable>();
            // Need to register the Map with the Tree
            inventoryTree.putSharedSurvivalContextMap(taxonomy.toString(), sharedSurviveMap);
        }
        if (null != key && null != value) {
            sharedSurviveMap.put(key, value);
        }
    }

    /**
     * This method is used to get values from a special map associated with
     * the context that are not allowed to be overwritten by values from the children
     * to the parents.
     * @param key
     * @return The value, or null if none is found.
     */
    public Serializable getSharedSurvivingProperty(Serializable key) {
        Serializable value = null;
        if (sharedSurviveMap !=null && null != key) {
            value = sharedSurviveMap.get(key);
        }
        return value;
    }

    /**
     * This method is used to remove a value from the shared surviving map associated
     * with the context.
     * @param key
     * @return The removed value, or null if none was present.
     */
    protected Serializable removeSharedSurvivingProperty(Serializable key) {
        Serializable value = null;
        if (sharedSurviveMap != null && null != key) {
            value = sharedSurviveMap.remove(key);
        }
        return value;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // The private data contained in this context is valid only for this context. It is not
    // visible to children contexts.

    public void putPrivate(Serializable key, Object value) {
        putPrivateProperty(key, value);
    }
    /**
     * Adds a value to the map of all data values known to this node.
     * @param key The name of the value to store. Cannot be null.
     * @param value The object to store. This must not be null. If you want to
     * store a unique but undistinguished value, use "true" in an object, like Boolean.TRUE.
     */
    public void putPrivateProperty(Serializable key, Object value) {
        // Null keys and values are silently dropped, as with shared data.
        if (null != key && null != value) {
            privateMap.put(key, value);
        }
    }

    public Object getPrivate(Serializable key) {
        return getPrivateProperty(key);
    }
    public Object getPrivateProperty(Serializable key) {
        Object value = null;
        if (null != key) {
            // A private surviving value takes precedence over a privateMap entry.
            value = getPrivateSurvivingProperty(key);
            if (value == null) {
                value = privateMap.get(key);
            }
        }
        return value;
    }

    public Object removePrivate(Serializable key) {
        return removePrivateProperty(key);
    }
    public Object removePrivateProperty(Serializable key) {
        Object value = null;
        if (null != key) {
            value = removePrivateSurvivingProperty(key);
            // If its in the surviving map, we remove it.  Otherwise, we remove it from the private map
            if (value != null) {
                // Also dropped from privateMap so an older plain value cannot show through.
                privateMap.remove(key);
            }
            else {
                value = privateMap.remove(key);
            }
        }
        return value;
    }

    public void clearPrivate() {
        clearPrivateProperties();
    }
    public void clearPrivateProperties() {
        // This also empties the private surviving map, which is the tree's registered instance for
        // this taxonomy string.
        if (privateSurviveMap != null) {
            privateSurviveMap.clear();
        }
        privateMap.clear();
    }

    /**
     * This method is used to put values into a special map associated with
     * the context that are not allowed to be overwritten by values from the children
     * to the parents.
     * @param key
     * @param value
     */
    public void putPrivateSurvivingProperty(Serializable key, Serializable value) {
        // Created and registered with the tree on first use, keyed by taxonomy.toString(). The
        // taxonomy must be non-null by then.
        if (privateSurviveMap == null) {
            // We will only create it on reference because it is rarely used and we don't
            // want to put a ton of empty maps through the system
            privateSurviveMap = new HashMap<Serializable, Serializable>();
            // Need to register the Map with the Tree
            inventoryTree.putPrivateSurvivalContextMap(taxonomy.toString(), privateSurviveMap);
        }
        if (null != key && null != value) {
            privateSurviveMap.put(key, value);
        }
    }

    /**
     * This method is used to get values from a special map associated with
     * the context that are not allowed to be overwritten by values from the children
     * to the parents.
     * @param key
     * @return The value, or null if none is found.
     */
    public Serializable getPrivateSurvivingProperty(Serializable key) {
        Serializable value = null;
        if (privateSurviveMap !=null && null != key) {
            value = privateSurviveMap.get(key);
        }
        return value;
    }

    /**
     * This method is used to remove a value from the private surviving map associated
     * with the context.
     * @param key
     * @return The removed value, or null if none was present.
     */
    protected Serializable removePrivateSurvivingProperty(Serializable key) {
        Serializable value = null;
        if (privateSurviveMap != null && null != key) {
            value = privateSurviveMap.remove(key);
        }
        return value;
    }

    /**
     * Recursively search up the parents for the cumulative number
     * of levels of ancestors that exist.
     * @return The number of parent's present.
     */
    public int getParentDepthRecur() {
        // Counts ancestors: root 0, its child 1, grandchild 2.
        if (parentContext == null) {
            return 0;
        }
        return parentContext.getParentDepthRecur() + 1;
    }
    
    public String toString() {
        return this.toString(true, false);
    }

    /**
     * Debugging method to assist with the display of the data values known to this context.
     * showAsHTML parameter is used for to display the results on a web page for debugging.
     * @param showDataValues
     * @param showAsHTML
     * @return The description of the context.
     */
    public String toString(boolean showDataValues, boolean showAsHTML) {
        // The surviving maps are not printed themselves. sharedMap may still hold surviving values
        // copied from the parent.
        StringBuffer buffer = new StringBuffer();
        if (showAsHTML) {
            buffer.append("<b>Instance:</b> " + super.toString());
            buffer.append("<br>\n <b>Parent Depth:</b> " + getParentDepthRecur());
            buffer.append("<br>\n <b>[Shared Data]</b><br>\n");
            buffer.append(toString_Map(sharedMap, showDataValues, showAsHTML));
            buffer.append("<br>\n <b>[Private Data]</b><br>\n");
            buffer.append(toString_Map(privateMap, showDataValues, showAsHTML));
        }
        else {
            buffer.append("** InventoryContext State - BEGIN\n");
            buffer.append("** Instance: " + super.toString());
            buffer.append("\n** Parent Depth: " + getParentDepthRecur());
            buffer.append("** [Shared Data]\n");
            buffer.append(toString_Map(sharedMap, showDataValues, showAsHTML));
            buffer.append("** [Private Data]\n");
            buffer.append(toString_Map(privateMap, showDataValues, showAsHTML));
            buffer.append("** InventoryContext State - END");
        }
        return buffer.toString();
    }

    /**
     * The primary, convoluted, method for the display method. This method is used for both data
     * maps of the context.
     * @param scope
     * @param showDataValues
     * @param showAsHTML
     * @return The description of the map.
     */
    private String toString_Map(Map scope, boolean showDataValues, boolean showAsHTML) {
        // An empty map yields a single "No data" line.
        if (scope.size() == 0) {
            // The map is empty
            if (showAsHTML)
                return "&nbsp &nbsp &nbsp No data in this scope.<br> \n";
            else
                return "     No data in this scope.\n";
        }
        else {
            StringBuffer buffer = new StringBuffer();
            Set keys = scope.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                if (showDataValues) {
                    Object value = scope.get(key);
                    // Collections and Maps are summarized by their size rather than printed
                    // element by element.
                    if (value instanceof java.util.Collection) {
                        Collection valueCollection = (Collection) value;
                        if (showAsHTML) {
                            buffer.append("&nbsp &nbsp &nbsp" +
                                    " <b>key:</b> " + key + " <b>value:</b> Collection of size " + valueCollection.size()
                                    + "<br> \n");
                        }
                        else {
                            buffer.append("     key: " + key + " value: Collection of size " + valueCollection.size()
                                    + "\n");
                        }
                    }
                    else if (value instanceof java.util.Map) {
                        Map valueMap = (Map) value;
                        if (showAsHTML) {
                            buffer.append("&nbsp &nbsp &nbsp" +
                                    " <b>key:</b> " + key + " <b>value:</b> Map of size " + valueMap.size()
                                    + "<br> \n");
                        }
                        else {
                            buffer.append("     key: " + key + " value: Map of size " + valueMap.size()
                                    + "\n");
                        }
                    }
                    else {
                        if (showAsHTML) {
                            buffer.append("&nbsp &nbsp &nbsp" +
                                    " <b>key:</b> " + key + " <b>value:</b>" + value + "<br> \n");
                        }
                        else {
                            buffer.append("     key: " + key + " value: " + value + "\n");
                        }
                    }
                } // if (showDataValues)
                else {
                    if (showAsHTML) {
                        buffer.append("&nbsp &nbsp &nbsp" +
                                " <b>key:</b> " + key + "<br> \n");
                    }
                    else {
                        buffer.append("     key: " + key + "\n");
                    }
                }
            }
            return buffer.toString();

        }
    }

}
