package com.bea.propagation.framework.filter;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryTaxonomy;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Accepts taxonomies listed explicitly, the ancestors added implicitly for them, and any
 * descendant of an explicit entry when matchOnParent is set.
 */
public class ListTreeFilter implements InventoryNodeFilter {

   private static final Debug debug
      = Debug.getInstance(ListTreeFilter.class);

   /**
    * Both sets hold taxonomy strings from toString, kept sorted; lookups compare those strings,
    * not taxonomy objects.
    */
   protected TreeSet<String> explicitNodeSet = null;
   protected TreeSet<String> implicitNodeSet = null;
   protected boolean explicitApplicationNode = false;
   protected boolean matchOnParent = false;
   /**
    * Last explicit match, set only in acceptNode, so descendants checked right after it are
    * accepted without scanning the explicit set.
    */
   protected InventoryTaxonomy lastMatchedExplicitParent = null;

   public ListTreeFilter() {
      explicitNodeSet = new TreeSet<String>();
      implicitNodeSet = new TreeSet<String>();
      // The root is always implicit, so it stays reachable even with no scopes added.
      implicitNodeSet.add(InventoryTaxonomy.getRootTaxonomy().toString());
   }

   public boolean acceptNode(InventoryNode node) {
      InventoryTaxonomy nodeTaxonomy = node.getIdentity().getTaxonomy();
      return acceptNode(nodeTaxonomy);
   }

   public boolean acceptNode(InventoryTaxonomy taxonomy) {
   
      // An explicit root combined with parent matching covers the whole tree, so everything passes
      // with no lookups.
      if (explicitApplicationNode && matchOnParent) {
         return true;
      }
   
      String nodeTaxonomyStr = taxonomy.toString();

      if (InventoryTaxonomy.getRootTaxonomy().equals(taxonomy)) {
         // Always accept the root node, so that we can get the matches
         // in the interior of the hierarchy.
         return true;
      }
   
      // If the exact name is in the scope list, then we accept the node:
      if (explicitNodeSet.contains(nodeTaxonomyStr)) {
         if (debug.ON) {
            debug.out(taxonomy + " was accepted explicitly.");
         }
         lastMatchedExplicitParent = taxonomy;
         return true;
      }

      if (implicitNodeSet.contains(nodeTaxonomyStr)) {
         if (debug.ON) {
            debug.out(taxonomy + " was accepted implicitly.");
         }
         return true;
      }

      if (matchOnParent) {
         // Check first for a recently matched branch higher in the tree
         if ((lastMatchedExplicitParent != null)
             && (lastMatchedExplicitParent.isDescendent(taxonomy, false, true))) {
            if (debug.ON) {
               debug.out(taxonomy + " was accepted as a descendant of the explicit taxonomy " + lastMatchedExplicitParent);
            }
            return true;
         }
   
         // If a parent of the exact name is in the scope list,
         // then we accept the node:
         for(String explicitTaxStr : explicitNodeSet) {
            // Each explicit entry is parsed from its string again on every call, so cost grows
            // with the size of the explicit set.
            InventoryTaxonomy explicitTax
               = new InventoryTaxonomy(explicitTaxStr);
            if ((lastMatchedExplicitParent != null)
                && (lastMatchedExplicitParent.equals(explicitTax))) {
               // Don't double-check the thing that just passed above
               continue;
            }
            if (explicitTax.isDescendent(taxonomy, false, true)) {
               if (debug.ON) {
                  debug.out(taxonomy + " was accepted as a descendant of the explicit taxonomy " + explicitTaxStr);
               }
               return true;
            }
         }
      } else {
         // Without matchOnParent, only exact explicit or implicit entries pass.
         if (debug.ON) {
            debug.out(taxonomy + " was not accepted");
         }
      }
      // Return false if we haven't already bailed.
      return false;
   }

   public void addNode(InventoryNode node, boolean addParents) {
      InventoryTaxonomy nodeTaxonomy = node.getIdentity().getTaxonomy();
      addNode(nodeTaxonomy, addParents);
   }

   public void addNode(InventoryTaxonomy nodeTaxonomy, boolean addParents) {

      // Add all the parents of the node as implicit nodes
      // so that later searching will find them properly as parents.

      if (addParents) {
         boolean firstElement = true;
         // Builds each ancestor prefix joined with ':'. For parts A, B, C this adds "A", "A:B" and
         // "A:B:C". acceptNode finds them only if InventoryTaxonomy.toString joins parts the same
         // way.
         StringBuffer ancestorTaxonomyStr = new StringBuffer();
         for(Iterator iter = nodeTaxonomy.getTaxonomyIterator() ;
             iter.hasNext() ; ) {
            if (!firstElement) {
               ancestorTaxonomyStr.append(":");
            } else {
               firstElement = false;
            }
            ancestorTaxonomyStr.append(iter.next().toString());
            implicitNodeSet.add(ancestorTaxonomyStr.toString());
            if (debug.ON) {
               debug.out("Adding " + ancestorTaxonomyStr.toString() + " only to give access to a child below it.");
            }
         }
      }

      // Add the node itself to the explicit list
      // and note if it is a root, to shortcut checking it:
      if (debug.ON) {
         debug.out("Adding " + nodeTaxonomy + " explicitly.");
      }
      explicitNodeSet.add(nodeTaxonomy.toString());
      // A root entry enables the accept-all shortcut in acceptNode when matchOnParent is also set.
      if (nodeTaxonomy.isRoot()) {
         explicitApplicationNode = true;
      }

      return;
   }

   /**
    * Removes only this taxonomy's own entries; ancestors added implicitly for it remain.
    */
   public void removeNode(InventoryTaxonomy nodeTaxonomy) {
   
      // Remove the explicit node itself:
      explicitNodeSet.remove(nodeTaxonomy.toString());
      // Remove that node from the implicit set, if it was present:
      implicitNodeSet.remove(nodeTaxonomy.toString());
   
      // Clear the root node if need be:
      if (nodeTaxonomy.isRoot()) {
         explicitApplicationNode = false;
      }

      return;
   }

   public void setMatchOnParent(boolean policy) {
      matchOnParent = policy;
   }

   /**
    * Writes explicit entries as prefix0, prefix1, ... in sorted order. "Application" is skipped
    * without using an index, so the numbers stay consecutive.
    */
   public void setIntoProperties(String prefix, Properties props) {

      Iterator iter = explicitNodeSet.iterator();
      int index = 0;
      while(iter.hasNext()) {
         String nextTaxonomy = iter.next().toString();
         if ("Application".equals(nextTaxonomy)) {
            // Skip Application:
            continue;
         }
         props.setProperty(prefix + index, nextTaxonomy); 
         index++;
      }

      return;
   }

   /**
    * Returns null when no property name starts with prefix.
    */
   public static ListTreeFilter getFromProperties(String prefix,
                                                  Properties props,
                                                  boolean addParents) {
      ListTreeFilter filter = new ListTreeFilter();
      return getFromProperties(prefix, props, addParents, filter);
   }

   protected static ListTreeFilter getFromProperties(String prefix,
                                                     Properties props,
                                                     boolean addParents,
                                                     ListTreeFilter filterInstance) {
      boolean hasScope = false;
      Enumeration names = props.propertyNames();
      while(names.hasMoreElements()) {
         String name = names.nextElement().toString();
         // Every name with the prefix counts, in enumeration order; the suffix after the prefix is
         // never parsed.
         if (name.startsWith(prefix)) {
            String taxonomyStr = props.getProperty(name);
            if (taxonomyStr == null) {
               continue;
            }
            InventoryTaxonomy taxonomy = new InventoryTaxonomy(taxonomyStr);
            filterInstance.addNode(taxonomy, addParents);
            hasScope = true;
         }
      }

      if (!hasScope) {
         filterInstance = null;
      }

      return filterInstance;
   }


   /**
    * Lists the explicit scopes in sorted order, separated by two spaces.
    */
   public String getRuleDescription() {

      StringBuffer description
         = new StringBuffer("This is a scoping filter with these scopes: ");

      Iterator iter = explicitNodeSet.iterator();
      int index = 0;
      while(iter.hasNext()) {
         String nextTaxonomy = iter.next().toString();
         description.append(nextTaxonomy);
         description.append("  ");
      }

      return description.toString();
   }

}
