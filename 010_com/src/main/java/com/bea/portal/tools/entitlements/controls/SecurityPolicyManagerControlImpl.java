/*
 * Carries out the security policy operations by checking the request context and arguments, then
 * delegating to the static SecurityPolicyManager methods. Every public method calls
 * checkResourceContext and then checkArgumentNotNull, both inherited from ArgumentChecker, before
 * it makes any manager call. listPoliciesForResource turns the manager's Object[][] rows into
 * ResourcePolicyBean objects. getSecurityPolicyItem also checks the item's key fields and converts
 * a null lookup into a PolicyNotFoundException whose message comes from a resource bundle.
 */
package com.bea.portal.tools.entitlements.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.PolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation for the {@link SecurityPolicyManagerControl}  interface.
 */
@ResourceBundlePath( bundlePath =
        "com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControl" )
@ControlImplementation( isTransient = true )
public class SecurityPolicyManagerControlImpl extends ArgumentChecker implements
        SecurityPolicyManagerControl
{
    /**
     * @see SecurityPolicyManagerControl#listPoliciesForResource(SecurityPolicyItem, ResourceContext)
     */
    public List<ResourcePolicyBean> listPoliciesForResource( SecurityPolicyItem securityPolicyItem,
                                                             ResourceContext context )
    {
        checkResourceContext( context );
        checkArgumentNotNull( context, securityPolicyItem, "securityPolicyItem" );

        // In each row, index 0 holds the P13nResource and the later indexes hold its PolicyItem
        // entries.
        Object[][] resourcePolicies = SecurityPolicyManager.listPoliciesForResource( securityPolicyItem );
        ArrayList<ResourcePolicyBean> list = new ArrayList<ResourcePolicyBean>();
        buildResourcePolicyBeans( resourcePolicies, list );
        return list;
    }

    /**
     * Appends one bean per usable row: null rows and rows whose resource is null are skipped
     * entirely, and null policy entries are dropped. For example, {r, null, p1} yields a bean for
     * r that holds only p1, and {null, p1} yields nothing.
     */
    private static final void buildResourcePolicyBeans( Object[][] resourcePolicies,
                                                        ArrayList<ResourcePolicyBean> list )
    {

        for( int i = 0; i < resourcePolicies.length; i++ )
        {

            Object[] objects = resourcePolicies[ i ];
            if( objects != null )
            {

                P13nResource resource = ( P13nResource ) objects[ 0 ];
                if( resource != null )
                {
                    ResourcePolicyBean bean = new ResourcePolicyBean( resource );
                    // Starts at index 1 because index 0 holds the resource.
                    for( int k = 1; k < objects.length; k++ )
                    {
                        if( objects[ k ] != null )
                        {
                            PolicyItem pi = ( PolicyItem ) objects[ k ];
                            bean.add( pi );
                        }
                    }
                    list.add( bean );
                }
            }
        }
    }

    /**
     * @see SecurityPolicyManagerControl#policyExists(SecurityPolicyItem, ResourceContext)
     */
    public boolean policyExists( SecurityPolicyItem aSecurityPolicyItem, ResourceContext context )
    {
        checkResourceContext( context );
        checkArgumentNotNull( context, aSecurityPolicyItem, "securityPolicyItem" );

        return SecurityPolicyManager.policyExists( aSecurityPolicyItem );
    }

    /**
     * @see SecurityPolicyManagerControl#removeSecurityPolicy(SecurityPolicyItem, ResourceContext)
     */
    public void removeSecurityPolicy( SecurityPolicyItem aSecurityPolicyItem,
                                      ResourceContext context )
            throws PolicyNotFoundException, PolicyRemoveException
    {
        checkResourceContext( context );
        checkArgumentNotNull( context, aSecurityPolicyItem, "securityPolicyItem" );

        SecurityPolicyManager.removeSecurityPolicy( aSecurityPolicyItem );
    }

    /**
     * @see SecurityPolicyManagerControl#getSecurityPolicyItem(SecurityPolicyItem, ResourceContext)
     */
    public SecurityPolicyItem getSecurityPolicyItem( SecurityPolicyItem item,
                                                     ResourceContext context )
            throws PolicyNotFoundException
    {
        checkResourceContext( context );
        checkArgumentNotNull( context, item, "item" );
        // Only this lookup also requires a non-empty entAppName and resourceId, which
        // SecurityPolicyManager.getSecurityPolicy uses to find the stored policy.
        checkStringNotEmpty( context, item.getEntAppName(), "item.getEntAppName()" );
        checkStringNotEmpty( context, item.getResourceId(), "item.getResourceId()" );

        SecurityPolicyItem newItem = SecurityPolicyManager.getSecurityPolicy( item );
        // A missing policy comes back as null and is reported as a checked PolicyNotFoundException
        // instead of returning null.
        if( newItem == null )
        {
            // The bundle is resolved for the current request with this class as the key; the
            // class's ResourceBundlePath annotation names the DelegatedRolePolicyManagerControl
            // bundle, which must contain the policyItemNotFound entry.
            ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( context.getRequest(),
                                                                               SecurityPolicyManagerControlImpl.class );
            throw new PolicyNotFoundException( bundle.getString( "policyItemNotFound" ) );
        }

        return newItem;

    }

    /**
     * @see SecurityPolicyManagerControl#createSecurityPolicy(SecurityPolicyItem, ResourceContext)
     */
    public void createSecurityPolicy( SecurityPolicyItem securityPolicyItem, ResourceContext context ) throws PolicyExistsException, PolicyCreateException
    {
        checkResourceContext( context );
        checkArgumentNotNull( context, securityPolicyItem, "securityPolicyItem" );

        // PolicyExistsException and PolicyCreateException from the manager pass straight through
        // to the caller.
        SecurityPolicyManager.createSecurityPolicy( securityPolicyItem );
    }

    /**
     * @see SecurityPolicyManagerControl#updateSecurityPolicy(SecurityPolicyItem, ResourceContext)
     */
    public void updateSecurityPolicy( SecurityPolicyItem securityPolicyItem,
                                      ResourceContext context )
            throws PolicyNotFoundException, PolicyCreateException
    {
        checkResourceContext( context );
        checkArgumentNotNull( context, securityPolicyItem, "securityPolicyItem" );

        // An update is carried out by SecurityPolicyManager.setSecurityPolicy, and its checked
        // exceptions propagate unchanged.
        SecurityPolicyManager.setSecurityPolicy( securityPolicyItem );
    }

}
