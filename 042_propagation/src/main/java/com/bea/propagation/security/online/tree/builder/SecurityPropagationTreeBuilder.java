/*
 * Builds the security propagation inventory tree's nodes from a string type code. setTree sets the
 * tree that each later buildNode call passes, along with the parent and child context, into the
 * constructor of the node class that matches the type. Service-level types ignore the identifier.
 * Instance-level types (providers, roles, visitor-role web apps, web apps and policies) receive it
 * after escape has rewritten its markup characters. A type that matches no branch yields null
 * rather than an error, so callers must check the result.
 */
package com.bea.propagation.security.online.tree.builder;

import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.security.online.node.SecurityServiceNode;
import com.bea.propagation.security.online.node.policies.AppScopedPolicyNode;
import com.bea.propagation.security.online.node.policies.AppScopedPolicyUGMServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyCampaignsServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyContentSelectorsServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyMainServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyNode;
import com.bea.propagation.security.online.node.policies.DAPolicyPlaceholdersServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyProvidersServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicySegmentsServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyUGMServiceNode;
import com.bea.propagation.security.online.node.policies.DAPolicyVisitorRolesServiceNode;
import com.bea.propagation.security.online.node.policies.UGMPolicyMainServiceNode;
import com.bea.propagation.security.online.node.policies.WebAppNode;
import com.bea.propagation.security.online.node.providers.SecurityProviderNode;
import com.bea.propagation.security.online.node.providers.SecurityProviderServiceNode;
import com.bea.propagation.security.online.node.roles.AppScopedRoleNode;
import com.bea.propagation.security.online.node.roles.AppScopedRoleServiceNode;
import com.bea.propagation.security.online.node.roles.DARoleMainServiceNode;
import com.bea.propagation.security.online.node.roles.GlobalRoleNode;
import com.bea.propagation.security.online.node.roles.GlobalRoleServiceNode;
import com.bea.propagation.security.online.node.roles.VisitorRoleNode;
import com.bea.propagation.security.online.node.roles.VisitorRoleServiceNode;
import com.bea.propagation.security.online.node.roles.VisitorRoleWebappNode;

public class
SecurityPropagationTreeBuilder
implements InventoryTreeBuilder
{
    /**
     * Passed to every node built from here on. It stays null until setTree is called, so nodes
     * built before that call receive a null tree.
     */
    protected InventoryTree tree = null;

    public SecurityPropagationTreeBuilder()
    {
    }

    /**
     * Changes the tree only for nodes built after this call. Nodes already built keep the
     * reference they were given at construction.
     */
    public void
    setTree(InventoryTree theTree)
    {
        tree = theTree;
    }


    public InventoryNode
    buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext)
    {
        // Delegates with a null locator, so both overloads build the same node for the same type,
        // parent, identifier and context.
        return buildNode(parent, type, identifier, childContext, null);
    }

    public InventoryNode
    buildNode(InventoryNode parent, String type, String identifier,
              InventoryNodeContext childContext, InventoryLocator locator)
    {
        InventoryNode node = null;
        // The identifier is escaped on every call, but only the instance-level branches use it.
        // For service types such as SEC_SERVICES_NODE the identifier has no effect on the node
        // built.
        String escapedIdentifier = escape(identifier);

        // Matching is exact and case-sensitive through String.equals. A null type throws
        // NullPointerException here, before any node is built, while a null identifier is fine
        // because escape turns it into an empty string.
        if ( type.equals( "SEC_SERVICES_NODE" ) )  {
            node = new SecurityServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_PROVIDER_SERVICE_NODE" ) ) {
            node = new SecurityProviderServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_PROVIDER_INSTANCE_NODE" ) ) {
            // A provider named "p<1>" is built with "p&lt;1&gt;", not the raw name.
            node = new SecurityProviderNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_ADMIN_ROLE_MAIN_SERVICE_NODE" ) ) {
            node = new DARoleMainServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_APP_SCOPED_ROLE_SERVICE_NODE" ) ) {
            node = new AppScopedRoleServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_APP_SCOPED_ROLE_INSTANCE_NODE" ) ) {
            node = new AppScopedRoleNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_VISITOR_ROLE_SERVICE_NODE" ) ) {
            node = new VisitorRoleServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_VISITOR_ROLE_WEB_APP_INSTANCE_NODE" ) ) {
           node = new VisitorRoleWebappNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_VISITOR_ROLE_INSTANCE_NODE" ) ) {
           node = new VisitorRoleNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_GLOBAL_ROLE_SERVICE_NODE" ) ) {
           node = new GlobalRoleServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_GLOBAL_ROLE_INSTANCE_NODE" ) ) {
           node = new GlobalRoleNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_MAIN_SERVICE_NODE" ) ) {
           node = new DAPolicyMainServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_CON_SELS_SERVICE_NODE" ) ) {
           node = new DAPolicyContentSelectorsServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_PROVIDERS_SERVICE_NODE" ) ) {
           node = new DAPolicyProvidersServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_VISITOR_ROLES_SERVICE_NODE" ) ) {
           node = new DAPolicyVisitorRolesServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_CAMPAIGNS_SERVICE_NODE" ) ) {
            node = new  DAPolicyCampaignsServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_PLACE_HLDRS_SERVICE_NODE" ) ) {
            node = new DAPolicyPlaceholdersServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_SEGS_SERVICE_NODE" ) ) {
            node = new DAPolicySegmentsServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_WEB_APP_NODE" ) ) {
            node = new WebAppNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_POLICY_MAIN_UGM_SERVICE_NODE" ) ) {
            node = new UGMPolicyMainServiceNode(tree, parent, childContext);

        }  else if ( type.equals( "SEC_ADMIN_POLICY_UGM_SERVICE_NODE" ) ) {
            node = new DAPolicyUGMServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_APP_SCOPED_POLICY_UGM_SERVICE_NODE" ) ) {
            node = new AppScopedPolicyUGMServiceNode(tree, parent, childContext);

        } else if ( type.equals( "SEC_APP_SCOPED_POLICY_INSTANCE_NODE" ) ) {
            node = new AppScopedPolicyNode(tree, parent, escapedIdentifier, childContext);

        } else if ( type.equals( "SEC_ADMIN_POLICY_INSTANCE_NODE" ) ) {
            node = new DAPolicyNode(tree, parent, escapedIdentifier, childContext);
        }

        // This is null when no branch matched, for example for "SEC_UNKNOWN", so an unrecognised
        // type is never reported as an exception.
        return node;

   }

   /**
    * Rewrites markup characters in an identifier. Null gives an empty string, never null. Example:
    * "a<b>" becomes "a&lt;b&gt;".
    */
   public static String
   escape(String value)
   {
       // The output is never shorter than the input. Each '<' or '>' becomes four characters, '&'
       // becomes three and a tab becomes three ("__" plus the tab itself), while every other char
       // is copied once.
       StringBuffer buf = new StringBuffer();
       if( value != null ) {
           char [] chars = value.toCharArray();
           for(int i=0;i<chars.length;i++) {
               // The input is scanned one UTF-16 char at a time, so a surrogate pair reaches the
               // default branch as two chars and is copied unchanged.
               switch((int)chars[i]) {
               case '>': buf.append("&gt;"); break;
               case '<': buf.append("&lt;"); break;
               // The ampersand becomes the word And rather than an entity, so "a&b" gives "aAndb".
               // This keeps a bare '&' out of the result except inside the &lt; and &gt; this
               // method writes.
               case '&': buf.append("And");  break;
               // a tab gets "__" and is then kept as well
               case '\t' : buf.append("__");
               default : buf.append(chars[i]);
               }
           }
       }
       return buf.toString();
   }
}
