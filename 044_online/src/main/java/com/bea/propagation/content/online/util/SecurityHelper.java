/*
 * Reads the stored security policies for a content node, content type, workflow or repository
 * root. Both getSecurityPolicies variants turn the object into a taxonomy resource id through
 * ContentSecurityHelper and settle on a list of capability names. They then query one policy per
 * capability through getSecurityPolicy, which asks SecurityPolicyManager using a probe item for
 * the current application. The five-argument form takes its capabilities from the caller. The
 * four-argument form picks root capability sets from ContentEntitlementHelper according to the
 * policy user.
 */
package com.bea.propagation.content.online.util;

import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.federated.ContentEntitlementHelper;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecurityHelper {
    
    protected static Debug debug = Debug.getInstance( SecurityHelper.class );
    
    public static List<SecurityPolicyItem> getSecurityPolicies(
            int aPolicyUser,
            String aResourceType, 
            Object object,
            String [] capabilities,
            String repoName ) {

        // convert the capability array into a list

        List capabilityNames = Arrays.asList( capabilities );

        // Stays null if no branch below matches, for example when a Node is passed with resource
        // type "type". The lookups then still run with a null resource id.
        String aResourceId = null;

        // get the taxonomy for the given arguments

        if ( object instanceof Node && aResourceType.equals( "content" ))
        {
            aResourceId = ContentSecurityHelper.getTaxonomy((Node)object);
        }
        else if ( object instanceof ObjectClass && aResourceType.equals( "type" ))
        {
            aResourceId = ContentSecurityHelper.getTaxonomy((ObjectClass)object);
        }
        else if ( object instanceof Workflow && aResourceType.equals( "workflow" ))
        {
            aResourceId = ContentSecurityHelper.getTaxonomy((Workflow)object);
        }
        else if ( object == null )
        {
            // A null object stands for the repository root, keyed by repoName and the caller's
            // resource type.
            aResourceId = ContentSecurityHelper.getRootTaxonomy( repoName , aResourceType );
        }

        SecurityPolicyItem spi = null;
        List<SecurityPolicyItem> spiList = new ArrayList<SecurityPolicyItem>();
        // Runs one lookup per capability, in array order. Capabilities with no stored policy are
        // skipped, so the returned list can be empty but is never null.
        for ( Object o: capabilityNames ) {
            String aCapabilityName = ( String ) o;
            spi = getSecurityPolicy( aPolicyUser,aResourceId, aCapabilityName );
            if ( spi != null ) {
                spiList.add(spi);
            }
        }
        return spiList;

    } // getSecurityPolicies/5
    
    public static List<SecurityPolicyItem> getSecurityPolicies(
            int aPolicyUser,
            String aResourceType, 
            Object object,
            String repoName ) {

        // capability names are filled in below based on the resource type

        List capabilityNames = new ArrayList();

        // Capability names stay an empty list unless policyUser is 1 or 2. Any other value, such
        // as 0, returns an empty list without querying anything.
        String aResourceId = null;

        // get the taxonomy for the given arguments and based on the policy user fill capabilities
        // (policy user 2 is DA, 1 is entitlement)
        if ( object instanceof Node && aResourceType.equals( "content" ))
        {
            aResourceId = ContentSecurityHelper.getTaxonomy((Node)object);
            // Policy user 2 selects the DA root capabilities and 1 selects the entitlement ones;
            // the same split repeats below for types, workflows and the repository.
            if ( aPolicyUser == 2) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.DA_CONTENT_ROOT_CAPS);
            } else if ( aPolicyUser == 1) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.ENT_CONTENT_ROOT_CAPS);
            }
        }
        else if ( object instanceof ObjectClass && aResourceType.equals( "type" ))
        {
            aResourceId = ContentSecurityHelper.getTaxonomy((ObjectClass)object);
            if ( aPolicyUser == 2) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.DA_TYPE_ROOT_CAPS);
            } else if ( aPolicyUser == 1) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.ENT_TYPE_ROOT_CAPS);
            }
        }
        else if ( object instanceof Workflow && aResourceType.equals( "workflow" ))
        {
            aResourceId = ContentSecurityHelper.getTaxonomy((Workflow)object);
            if ( aPolicyUser == 2) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.DA_WORKFLOW_ROOT_CAPS);
            } else if ( aPolicyUser == 1) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.ENT_WORKFLOW_ROOT_CAPS);
            }
        }
        else if ( object == null )
        {
            // Unlike the five-argument form, the null-object case here always uses resource type
            // "repository" and ignores aResourceType.
            aResourceId = ContentSecurityHelper.getRootTaxonomy( repoName , "repository" );
            if ( aPolicyUser == 2) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.DA_REPO_ROOT_CAPS);
            } else if ( aPolicyUser == 1) {
                capabilityNames = Arrays.asList( ContentEntitlementHelper.ENT_REPO_ROOT_CAPS);
            }
        }

        SecurityPolicyItem spi = null;
        List<SecurityPolicyItem> spiList = new ArrayList<SecurityPolicyItem>();
        for ( Object o: capabilityNames ) {
            String aCapabilityName = ( String ) o;
            spi = getSecurityPolicy( aPolicyUser,aResourceId, aCapabilityName );
            if ( spi != null ) {
                spiList.add(spi);
            }
        }
        return spiList;

    } // getSecurityPolicies/4
    
    /**
     * Builds a probe SecurityPolicyItem for the current application with no web app name, the
     * given resource id, capability and policy user, and returns whatever SecurityPolicyManager
     * finds for it. Callers drop a null result.
     */
    protected static SecurityPolicyItem getSecurityPolicy(
            int policyUser,
            String aResourceId , 
            String aCapability ) {

        SecurityPolicyItem dspi = null;
        
        // get the dspi

        dspi = new SecurityPolicyItem();
        dspi.setEntAppName( ApplicationHelper.getNonVersionedAppName() );
        dspi.setWebAppName( null );
        dspi.setResourceId( aResourceId );
        dspi.setCapability( aCapability );
        dspi.setPolicyUser( policyUser);
        return SecurityPolicyManager.getSecurityPolicy( dspi );

    } // getSecurityPolicy
}
