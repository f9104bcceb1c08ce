/*
 * Builds and searches an in-memory tree of path segments. build takes a root name and a list of
 * slash- or backslash-separated paths whose first segment stands for the root. It adds one node
 * for each remaining segment and shares nodes where paths have a common prefix. Each node holds
 * its parent, a name, a path string and a changeable child list. Equality, findTreeNode and
 * removeChild all compare names only.
 */
package com.bea.jsptools.portal.helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageBookTreeNode implements Serializable {
   private static final long serialVersionUID = 1L;
   private String artifactPath;
   private String artifactName;
   private PageBookTreeNode parentTreeNode;

   // list of PageBookTreeNode values.
   private List<PageBookTreeNode> children;

   /**
    * Example: troot "/portal" with items {"portal\\books\\a.book", "portal/books/b.book"} gives
    * root "portal" with one child "books", which holds "a.book" and "b.book". Each node created
    * for an item takes the whole item as its path. So "books" keeps "portal/books/a.book", the
    * path of the first item that reached it.
    */
   public static PageBookTreeNode build(String troot, String[] items) {
      // get rid of the / because it doesn't map to a root
      if (troot.startsWith("/") && troot.length() > 1) {
         troot = troot.substring(1);
      }

      PageBookTreeNode root = new PageBookTreeNode(null, troot, troot);

      for (int i = 0; i < items.length; i++) {
         // first change dos slashes to unix slashes!
         String item = items[i].replace('\\', '/');
         String[] levels = item.split("/"); // split on unix slashes.
         // remember the first is the same as the troot, we don't process it.
         assert(levels.length > 1);
         PageBookTreeNode parent = root;

         // Starting at index 1 skips the first segment whatever its text. An item without a
         // separator splits to one segment and adds nothing. A leading slash gives an empty first
         // segment, so "/x/y" adds "x" then "y".
         for (int j = 1; j < levels.length; j++) {
            String level = levels[j];
            // The lookup searches only the direct children of parent. A segment name already
            // present among them is reused instead of being added again.
            PageBookTreeNode node = null;
            for (PageBookTreeNode child : parent.getChildren()) {
               if (child.getArtifactName().equals(level)) {
                  node = child;
                  break;
               }
            }

            if (node == null) {
               node = new PageBookTreeNode(parent, item, level);
               parent.addChild(node);
            }
            parent = node;
         }
      }

      return root;
   }

   public PageBookTreeNode(PageBookTreeNode parent,
                           String artifactPath,
                           String name) {
      assert(artifactPath != null);
      assert(name != null);
      children = new ArrayList<PageBookTreeNode>();
      setArtifactPath(artifactPath);
      setArtifactName(name);
      setParentTreeNode(parent);
   }

   public PageBookTreeNode getParentTreeNode() {
      return this.parentTreeNode;
   }

   public void setParentTreeNode(PageBookTreeNode parentArtifactTreeNode) {
      this.parentTreeNode = parentArtifactTreeNode;
   }

   public String getArtifactName() {
      return artifactName;
   }

   public void setArtifactName(String artifactName) {
      this.artifactName = artifactName;
   }

   /**
    * A null list, which setChildren can install, also counts as no children.
    */
   public boolean isLeaf() {
      List ch = getChildren();
      return (ch == null || ch.size() == 0);
   }

   public PageBookTreeNode findTreeNode(Object artifact) {
      assert(artifact != null);
      return findChild(this, artifact);
   }

   /**
    * Depth-first search that tests atn itself, then each child in list order, descending into a
    * child's subtree before moving to the next child. It returns the first node whose name equals
    * artifact. Because names are Strings, an artifact of any other type never matches.
    */
   private PageBookTreeNode findChild(PageBookTreeNode atn, Object artifact) {
      assert(atn != null);
      assert(artifact != null);

      if (atn.getArtifactName().equals(artifact)) {
         return atn;
      } else {
         List<PageBookTreeNode> children = atn.getChildren();
         if (children == null) return null;
         for (int i = 0; i < children.size(); i++) {
            PageBookTreeNode artifactTreeNode = children.get(i);
            if (artifactTreeNode.getArtifactName().equals(artifact)) {
               return artifactTreeNode;
            } else if (artifactTreeNode.getChildSize() > 0) {
               PageBookTreeNode match = findChild(artifactTreeNode, artifact);
               if (match != null) {
                  return match;
               }
            }
         }
      }

      return null;
   }

   /**
    * Searches the whole subtree below this node but never this node itself. It removes only the
    * first node whose name equals child's name, even if that node is a different object. Returns
    * false when no such node exists.
    */
   public boolean removeChild(PageBookTreeNode child) {
      assert(child != null);
      List<PageBookTreeNode> children = getChildren();

      for (int i = 0; i < children.size(); i++) {
         PageBookTreeNode artifactTreeNode = children.get(i);
         if (artifactTreeNode.equals(child)) {
            children.remove(artifactTreeNode);
            return true;
         } else if (artifactTreeNode.getChildSize() > 0) {
            if (artifactTreeNode.removeChild(child)) {
               return true;
            }
         }
      }

      return false;
   }

   public int getChildSize() {
      return children.size();
   }

   public void setChildSize(int childSize) {
   }

   public String getArtifactPath() { return artifactPath; }

   public void setArtifactPath(String artifactPath) {
      this.artifactPath = artifactPath;
   }

   public void addChild(PageBookTreeNode pa) {
      children.add(pa);
   }

   public List<PageBookTreeNode> getChildren() {
      return this.children;
   }

   public void setChildren(List<PageBookTreeNode> children) {
      this.children = children;
   }

   /**
    * Only the name decides, so nodes with the same name under different parents or with different
    * paths are equal.
    */
   public boolean equals(Object o) {
      if (!(o instanceof PageBookTreeNode)) {
         return false;
      }

      PageBookTreeNode atn = (PageBookTreeNode)o;

      Object name = atn.getArtifactName();
      if (name == null || !name.equals(getArtifactName())) {
         return false;
      }

      return true;
   }
}
