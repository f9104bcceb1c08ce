package com.bea.propagation.framework;

import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Policies are used to control working with the inventory.
 * Operations that can be controlled are the adds, updates, and deletes that
 * have been discovered between the file inventory and the target inventory.
 * The policy logic will be managed by each InventoryRule.
 */
public class InventoryNodePolicy implements Serializable {

    /** If true add operations are allowed by this policy. */
    public boolean doAdds = true;

    /** If true delete operations are allowed by this policy. */
    public boolean doDeletes = true;

    /** If true update operations are allowed by this policy. */
    public boolean doUpdates = true;

    /**
     * This is the locator for the inventory node to which this plan applies.  This
     * is used when we are iterating a list of policies.
     */
    public InventoryTaxonomy taxonomy = null;

    /**
     * Creates a policy that allows all operations.
     *
     */
    public InventoryNodePolicy(InventoryTaxonomy taxonomy) {
        // All three operations stay allowed through the field defaults.
        this.taxonomy = taxonomy;
    }

    /** Creates a policy with the supplied decisions.
     * 
     * @param taxonomy
     * @param doAdds
     * @param doUpdates
     * @param doDeletes
     */
    public InventoryNodePolicy(InventoryTaxonomy taxonomy, boolean doAdds, boolean doUpdates, boolean doDeletes) {
        this.taxonomy = taxonomy;
        this.doAdds = doAdds;
        this.doUpdates = doUpdates;
        this.doDeletes = doDeletes;
    }

    public InventoryTaxonomy getTaxonomy() {
        return this.taxonomy;
    }
    
    /**
     * Syntactic sugar that allows the interface polar and discreet making code more readable.
     * @param operationType One of the OPERATION_* names.
     * @return True if operation is allowed.
     */
    public boolean isPolicyApproved(String operationType) {
        // Names match exactly and case-sensitively, and any other name is refused. A null
        // operationType throws NullPointerException.
        if (operationType.equals("OPERATION_ADD"))
            return doAdds;
        else if (operationType.equals("OPERATION_UPDATE"))
            return doUpdates;
        else if (operationType.equals("OPERATION_DELETE"))
            return doDeletes;
        else
            return false;
    }

    /**
     * Tests if the policies have the same policy decisions, but ignores any taxonomy arguments.
     * @param otherPolicy
     * @return True if the plans are equal, not counting the taxonomy.
     */
    public boolean hasSamePolicyDecisions(InventoryNodePolicy otherPolicy) {
        // The taxonomy is deliberately ignored, so policies at different locations can still
        // compare equal here.
        return (this.doAdds == otherPolicy.doAdds
                && this.doUpdates == otherPolicy.doUpdates
                && this.doDeletes == otherPolicy.doDeletes);
    }
    
    /**
     * Writes this policy as key-value pairs into the policy properties
     * of the root context map.
     * @param tree
     */
    public void writePolicyIntoTree(InventoryTree tree) {
        // Policies are stored as a Properties object under "policy.properties" in the root
        // context's shared map, created on first write. Each write takes a new index, so writing
        // the same taxonomy twice adds a second entry.
        InventoryNode rootNode = tree.getRootNode();
        InventoryNodeContext rootNodeContext = rootNode.getInventoryContext();
        Properties props = (Properties) rootNodeContext.getShared("policy.properties");
        if (props == null) {
            props = new Properties();
            rootNodeContext.putShared("policy.properties", props);
        }
        // nextIndex holds the last index used, and a missing or unparsable value counts as 0.
        // Because of the pre-increment, "3" means this policy is written as policy_4 and nextIndex
        // becomes "4". The first policy is policy_1.
        String indexStr = props.getProperty("nextIndex", "0");
        int index = 0;
        try {
            index = Integer.parseInt(indexStr);
        }
        catch (Exception e) {
            // Ignore, use 0 as the index
        }
        props.setProperty("nextIndex", "" + ++index);
        String key = "policy_" + index;
        String taxonomyStr = this.taxonomy.toString();
        // Produces entries such as policy_4_taxonomy, policy_4_adds=Y, policy_4_updates=N and
        // policy_4_deletes=Y, the names readFromProperties looks for.
        props.put(key + "_taxonomy", taxonomyStr);
        props.put(key + "_adds", (doAdds) ? "Y" : "N");
        props.put(key + "_updates", (doUpdates) ? "Y" : "N");
        props.put(key + "_deletes", (doDeletes) ? "Y" : "N");
    }
    
    /**
     * Builds the lines describing a policy in the properties file format.
     * @param index
     * @param taxonomy
     * @param doAdds
     * @param doUpdates
     * @param doDeletes
     * @return The policy lines.
     */
    public static String constructPolicyLineForFile
    (int index, InventoryTaxonomy taxonomy, boolean doAdds, boolean doUpdates, boolean doDeletes)
    {
        StringBuilder buffer = new StringBuilder();
        String key = "policy_" + index;
        // "\\:" is backslash-colon, which the properties file format reads back as a plain ':'.
        String taxonomyStr = taxonomy.toString("\\:");

        // Produces the same four key names as writePolicyIntoTree, one per line. For example,
        // index 2 gives policy_2_taxonomy=..., then policy_2_adds, policy_2_updates and
        // policy_2_deletes.
        buffer.append(key);
        buffer.append("_taxonomy=");
        buffer.append(taxonomyStr);
        buffer.append("\n");
        buffer.append(key);
        buffer.append("_adds=");
        buffer.append((doAdds) ? "Y" : "N");
        buffer.append("\n");
        buffer.append(key);
        buffer.append("_updates=");
        buffer.append((doUpdates) ? "Y" : "N");
        buffer.append("\n");
        buffer.append(key);
        buffer.append("_deletes=");
        buffer.append((doDeletes) ? "Y" : "N");
        buffer.append("\n");
        
        return buffer.toString();
    }
    
    /**
     * Removes only the first property whose trimmed value equals the taxonomy string, normally one
     * policy_N_taxonomy entry. Its flag entries and nextIndex remain, but readFromProperties no
     * longer builds that policy. The removal happens to the Properties object shared by the root
     * context.
     */
    public static void clearPolicyFromTree(InventoryTree tree, InventoryTaxonomy taxonomy) {
        InventoryNode rootNode = tree.getRootNode();
        InventoryNodeContext rootNodeContext = rootNode.getInventoryContext();
        Properties props = (Properties) rootNodeContext.getShared("policy.properties");
        if (props == null) {
            return;
        }
        String taxStr = taxonomy.toString();
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement().toString();
            String value = props.getProperty(name, "").trim();
            if (taxStr.equals(value)) {
                props.remove(name);
                return;
            }
        }
    }
    
    public static Map<InventoryTaxonomy, InventoryNodePolicy> readFromProperties(Properties props) {
        Map<InventoryTaxonomy, InventoryNodePolicy> policies = new HashMap<InventoryTaxonomy, InventoryNodePolicy>();
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement().toString();
            if (name.endsWith("_taxonomy")) {
                // Every name ending in "_taxonomy" defines one policy. 9 is the length of that
                // suffix, so policy_4_taxonomy gives the key policy_4.
                String taxonomyStr = props.getProperty(name, "YYY").trim();
                InventoryTaxonomy taxonomy = new InventoryTaxonomy(taxonomyStr);
                String key = name.substring(0, name.length() - 9);
                String addsStr;
                boolean adds = true;
                // A missing flag defaults to allowed. Only N, NO, n, no, false and FALSE deny, so
                // values like "No" or "0" allow.
                addsStr = props.getProperty(key + "_adds", "Y");
                if (addsStr.equals("N") || addsStr.equals("NO") ||
                    addsStr.equals("n") || addsStr.equals("no") ||
                    addsStr.equals("false") || addsStr.equals("FALSE")) {
                    adds = false;
                }
                String updatesStr;
                boolean updates = true;
                updatesStr = props.getProperty(key + "_updates", "Y");
                if (updatesStr.equals("N") || updatesStr.equals("NO") ||
                    updatesStr.equals("n") || updatesStr.equals("no") ||
                    updatesStr.equals("false") || updatesStr.equals("FALSE")) {
                    updates = false;
                }
                String deletesStr;
                boolean deletes = true;
                deletesStr = props.getProperty(key + "_deletes", "Y");
                if (deletesStr.equals("N") || deletesStr.equals("NO") ||
                    deletesStr.equals("n") || deletesStr.equals("no") ||
                    deletesStr.equals("false") || deletesStr.equals("FALSE")) {
                    deletes = false;
                }
                InventoryNodePolicy newPolicy = new InventoryNodePolicy(taxonomy, adds, updates, deletes);
                InventoryLogger.debug("InventoryNodePolicy: found an entry in the policy.properties file."
                                           + " key: " + key
                                           + " taxonomy: " + taxonomy
                                           + " adds: " + adds
                                           + " updates: " + updates
                                           + " deletes: " + deletes);
                // Keyed by taxonomy. When two entries name equal taxonomies, the one enumerated
                // last wins, and Properties enumeration order is unspecified.
                policies.put(taxonomy, newPolicy);
            }
        }
        return policies;
    }
    
    /**
     * Policies whose taxonomy matches no node in the tree are skipped silently.
     */
    public static void notifyTreeOfPolicies(Map<InventoryTaxonomy, InventoryNodePolicy> policies, InventoryTree tree) {
        Iterator<InventoryTaxonomy> iter = policies.keySet().iterator();
        while (iter.hasNext()) {
            InventoryTaxonomy taxonomy = iter.next();
            InventoryNode node = tree.find(taxonomy);
            if (node != null) {
                InventoryNodeRules rules = node.getRules();
                rules.setNodePolicy(policies.get(taxonomy));
            }
        }
    }
    
    /**
     * The global policy is the one stored for the root taxonomy, or null if none was read.
     */
    public static InventoryNodePolicy getGlobalPolicy(Map<InventoryTaxonomy, InventoryNodePolicy> policies) {
        InventoryTaxonomy rootTaxonomy = InventoryTaxonomy.getRootTaxonomy();
        return policies.get(rootTaxonomy);
    }
}
