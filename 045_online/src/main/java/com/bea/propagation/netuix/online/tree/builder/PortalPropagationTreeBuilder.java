/*
 * Builds inventory nodes for portal propagation by matching a type string to a node class and
 * constructing it with the tree held here, the given parent and the child context. Callers hand
 * over the tree through setTree first and then call buildNode for each node, where the short
 * overload forwards with no locator. Several types share one class and pass the type along so the
 * node can tell the variants apart. Entitlement, placeholder and admin policy instance nodes get
 * their identifier run through escape first. A type that matches no branch yields null.
 */
package com.bea.propagation.netuix.online.tree.builder;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.netuix.online.node.PortalBookDefnNode;
import com.bea.propagation.netuix.online.node.PortalBookMemberNode;
import com.bea.propagation.netuix.online.node.PortalBookNode;
import com.bea.propagation.netuix.online.node.PortalCommunityInfoNode;
import com.bea.propagation.netuix.online.node.PortalCommunityPreferenceNode;
import com.bea.propagation.netuix.online.node.PortalCommunityPreferenceValueNode;
import com.bea.propagation.netuix.online.node.PortalCommunityPreferencesNode;
import com.bea.propagation.netuix.online.node.PortalDesktopDefnNode;
import com.bea.propagation.netuix.online.node.PortalDesktopNode;
import com.bea.propagation.netuix.online.node.PortalLafDefnNode;
import com.bea.propagation.netuix.online.node.PortalLayoutDefnNode;
import com.bea.propagation.netuix.online.node.PortalLibraryNode;
import com.bea.propagation.netuix.online.node.PortalLocalizationNode;
import com.bea.propagation.netuix.online.node.PortalMenuDefnNode;
import com.bea.propagation.netuix.online.node.PortalPageDefnNode;
import com.bea.propagation.netuix.online.node.PortalPageMemberNode;
import com.bea.propagation.netuix.online.node.PortalPageNode;
import com.bea.propagation.netuix.online.node.PortalPortalNode;
import com.bea.propagation.netuix.online.node.PortalPortletCategoryNode;
import com.bea.propagation.netuix.online.node.PortalPortletDefnNode;
import com.bea.propagation.netuix.online.node.PortalPortletNode;
import com.bea.propagation.netuix.online.node.PortalPortletPreferenceNode;
import com.bea.propagation.netuix.online.node.PortalPortletPreferenceValueNode;
import com.bea.propagation.netuix.online.node.PortalPortletPreferencesNode;
import com.bea.propagation.netuix.online.node.PortalServiceNode;
import com.bea.propagation.netuix.online.node.PortalShellDefnNode;
import com.bea.propagation.netuix.online.node.PortalThemeDefnNode;
import com.bea.propagation.netuix.online.node.PortalWSRPProducerNode;
import com.bea.propagation.netuix.online.node.PortalWebappNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalGlobalDAPolicyNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalGlobalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalGlobalEntitlementNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalGlobalEntitlementServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalPlaceholderEntitlementNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalPlaceholderEntitlementServiceNode;

/***
 * This factory builds nodes based on type.
 *
 */
public class PortalPropagationTreeBuilder implements InventoryTreeBuilder {

  // ||----------------------------------------------------------------------||
  // || Constant(s)
  // ||----------------------------------------------------------------------||
  protected static Debug debug = Debug.getInstance(PortalPropagationTreeBuilder.class);

  // ||----------------------------------------------------------------------||
  // || Instance Variable(s)
  // ||----------------------------------------------------------------------||
  protected InventoryTree tree = null;

  // ||----------------------------------------------------------------------||
  // || Constructor(s)
  // ||----------------------------------------------------------------------||
  public PortalPropagationTreeBuilder() {
    super();
  }

  // ||----------------------------------------------------------------------||
  // || Setter Method(s)
  // ||----------------------------------------------------------------------||
  public void setTree(InventoryTree theTree) {
    // Every node that buildNode creates receives this tree; until this setter is called the field
    // is null and nodes are built with a null tree.
    tree = theTree;
  }

  // ||----------------------------------------------------------------------||
  // || Business Method(s)
  // ||----------------------------------------------------------------------||
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext) {
    // Forwards with a null locator, so a PF_WSRP_PORTLET_NODE built through this overload gets no
    // locator, just as a PF_PORTLET_NODE always does.
    return buildNode(parent, type, identifier, childContext, null);
  }

  /**
   * The first matching branch picks the class; if none matches, node stays null and null is
   * returned. Type is compared with equals on the receiver, so a null type throws
   * NullPointerException at the first comparison.
   */
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext,
                                 InventoryLocator locator) {

    InventoryNode node = null;
    // Every *_SERVICE_NODE branch in this method, this one included, ignores the identifier
    // argument and builds the node from tree, parent and context alone.
    if (type.equals("PF_PORTAL_SERVICE_NODE")) {
      node = new PortalServiceNode(tree, parent, childContext);
    } else if (type.equals("PF_WEBAPP_NODE")) {
      // The container and definition branches in this chain receive the identifier unchanged; only
      // the security instance branches further down escape it.
      node = new PortalWebappNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PORTAL_NODE")) {
      node = new PortalPortalNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_LIBRARY_NODE")) {
      node = new PortalLibraryNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_DESKTOP_TEMPLATE_NODE")) {
      // Desktop template, desktop definition, community template and community types all build a
      // PortalDesktopDefnNode, and the type is passed through so the node knows which of the four
      // it stands for.
      node = new PortalDesktopDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_DESKTOPDEFN_NODE")) {
      node = new PortalDesktopDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_DESKTOP_NODE")) {
      node = new PortalDesktopNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_COMMUNITY_TEMPLATE_NODE")) {
      node = new PortalDesktopDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_COMMUNITY_NODE")) {
      node = new PortalDesktopDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_COMMUNITY_INFO_NODE")) {
      node = new PortalCommunityInfoNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_COMMUNITYPREFS_NODE")) {
      node = new PortalCommunityPreferencesNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_COMMUNITYPREF_NODE")) {
      node = new PortalCommunityPreferenceNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_COMMUNITYPREF_VALUE_NODE")) {
      node = new PortalCommunityPreferenceValueNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_BOOKDEFN_NODE")) {
      // Book definitions take the type as well, because PF_WSRP_BOOK_DEFN_NODE reuses this class
      // further down.
      node = new PortalBookDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_BOOK_NODE")) {
      node = new PortalBookNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_BOOKMEMBER_NODE")) {
      node = new PortalBookMemberNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_SHELLDEFN_NODE")) {
      node = new PortalShellDefnNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_THEMEDEFN_NODE")) {
      node = new PortalThemeDefnNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_LAFDEFN_NODE")) {
      node = new PortalLafDefnNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_LAYOUTDEFN_NODE")) {
      node = new PortalLayoutDefnNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_LOC_NODE")) {
      node = new PortalLocalizationNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_MENUDEFN_NODE")) {
      node = new PortalMenuDefnNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PAGEDEFN_NODE")) {
      node = new PortalPageDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_PAGE_NODE")) {
      node = new PortalPageNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PAGEMEMBER_NODE")) {
      node = new PortalPageMemberNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PORTLETCATEGORY_NODE")) {
      node = new PortalPortletCategoryNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PORTLET_FILE_DEFN_NODE")) {
      // PortalPortletDefnNode takes identifier before type, the reverse of the other constructors
      // here. Four type strings share it: file, database, and their WSRP forms.
      node = new PortalPortletDefnNode(tree, parent, identifier, type, childContext);
    } else if (type.equals("PF_PORTLET_DB_DEFN_NODE")) {
      node = new PortalPortletDefnNode(tree, parent, identifier, type, childContext);
    } else if (type.equals("PF_PORTLET_NODE")) {
      // Local portlets always get a null locator, whatever the caller passed; only the WSRP
      // portlet branch forwards it.
      node = new PortalPortletNode(tree, parent, type, identifier, childContext, null);
    } else if (type.equals("PF_PORTLETPREFS_NODE")) {
      node = new PortalPortletPreferencesNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PORTLETPREF_NODE")) {
      node = new PortalPortletPreferenceNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_PORTLETPREF_VALUE_NODE")) {
      node = new PortalPortletPreferenceValueNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_WSRP_PRODUCER_NODE")) {
      node = new PortalWSRPProducerNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_WSRP_PORTLET_DB_DEFN_NODE")) {
      node = new PortalPortletDefnNode(tree, parent, identifier, type, childContext);
    } else if (type.equals("PF_WSRP_PORTLET_FILE_DEFN_NODE")) {
      node = new PortalPortletDefnNode(tree, parent, identifier, type, childContext);
    } else if (type.equals("PF_WSRP_PORTLET_NODE")) {
      // This is the only branch that uses the locator argument.
      node = new PortalPortletNode(tree, parent, type, identifier, childContext, locator);
    } else if (type.equals("PF_WSRP_BOOK_DEFN_NODE")) {
      node = new PortalBookDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_WSRP_BOOK_NODE")) {
      // WSRP book and page nodes reuse the local classes. Unlike their definition counterparts,
      // they are not given the type, so the constructor call is the same as for PF_BOOK_NODE and
      // PF_PAGE_NODE.
      node = new PortalBookNode(tree, parent, identifier, childContext);
    } else if (type.equals("PF_WSRP_PAGE_DEFN_NODE")) {
      node = new PortalPageDefnNode(tree, parent, type, identifier, childContext);
    } else if (type.equals("PF_WSRP_PAGE_NODE")) {
      node = new PortalPageNode(tree, parent, identifier, childContext);
    } 

    // START PORTAL ENTITLEMENTS NODES
    else if (type.equals("SEC_PF_ENTITLEMENT_SERVICE_NODE")) {
      node = new PortalEntitlementServiceNode(tree, parent, childContext);
    } else if (type.equals("SEC_PF_ENTITLEMENT_INSTANCE_NODE")) {
      // Instance identifiers are escaped before use, so '&', '<', '>' and tabs never reach the
      // node as they were. For example, "a<b" arrives as "a&lt;b".
      node = new PortalEntitlementNode(tree, parent, escape(identifier), childContext);    
    }     
    // END PORTAL ENTITLEMENTS NODES
    
    // START GLOBAL ENTITLEMENT SERVICE NODES
    else if (type.equals("SEC_PF_GLOBAL_ENTITLEMENT_SERVICE_NODE")) {
      node = new PortalGlobalEntitlementServiceNode(tree, parent, childContext);     
    } else if (type.equals("SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE")) {
      // Global entitlement instance identifiers go through the same escape as the portal ones
      // above.
      node = new PortalGlobalEntitlementNode(tree, parent, escape(identifier), childContext); 
    }
    // END GLOBAL ENTITLEMENT SERVICE NODES
    
    
    // START PLACEHOLDER ENTITLEMENT SERVICE NODES
    else if (type.equals("SEC_PF_PLACEHOLDER_SERVICE_NODE")) {
      // This string matches NODE_TYPE in PortalPlaceholderEntitlementServiceNode but is written
      // out here rather than read from that constant, so the two must be kept equal.
      node = new PortalPlaceholderEntitlementServiceNode(tree, parent, childContext);    
    }else if (type.equals("SEC_PF_PLACEHOLDER_INSTANCE_NODE")) {
      node = new PortalPlaceholderEntitlementNode(tree, parent, escape(identifier), childContext); 
    }
    // END PLACEHOLDER ENTITLEMENT SERVICE NODES
    
    
    // START PORTAL DA POLICY NODES
    else if (type.equals("SEC_PF_GLOBAL_ADMIN_POLICY_SERVICE_NODE")) {
      node = new PortalGlobalDAPolicyServiceNode(tree, parent, childContext);    
    }else if (type.equals("SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")) {
      // Global admin policy instance identifiers are escaped like the entitlement ones.
      node = new PortalGlobalDAPolicyNode(tree, parent, escape(identifier), childContext); 
    }
    //DA Nodes on a resource at the service level
    if (type.equals("SEC_PF_ADMIN_POLICY_SERVICE_NODE")) {
      node = new PortalDAPolicyServiceNode(tree, parent, childContext);    
    }else if (type.equals("SEC_PF_ADMIN_POLICY_INSTANCE_NODE")) {
        node = new PortalDAPolicyNode(tree, parent, escape(identifier), childContext); 
      }
    // END PORTAL DA POLICY NODES
    
    
    
    return node;
  } // end buildNode

  /**
   * Rewrites characters one at a time: '&' becomes "And", '<' becomes "&lt;", '>' becomes "&gt;"
   * and a tab becomes "__". Everything else is kept as is. A null value gives an empty string.
   * Example: "a&b<c" becomes "aAndb&lt;c". Escaping twice changes the result, because the '&' from
   * an earlier pass becomes "And" ("&lt;" turns into "Andlt;").
   */
  public static String escape(String value) {
    StringBuffer buf = new StringBuffer();

    if (value != null) {
      char[] chars = value.toCharArray();

      for (int i = 0; i < chars.length; i++) {
        // Each case appends one replacement and breaks, so a character is rewritten at most once
        // per call. The output can therefore be longer than the input; for example, a single '<'
        // grows to four characters.
        switch (chars[i]) {
        case '&':
          // '&' becomes a word rather than an entity, so the only '&' characters left in the
          // result are the ones that open "&lt;" and "&gt;".
          buf.append("And");
          break;
        case '<':
          buf.append("&lt;");
          break;
        case '>':
          buf.append("&gt;");
          break;
        case '\t':
          buf.append("__");
          break;
        default: {
          // Any other character is copied unchanged, including control characters other than tab,
          // such as newline.
          buf.append(chars[i]);
          break;
        }
        }
      }
    }

    return buf.toString();
  }

} // end class PortalPropagationTreeBuilder
