/*
 * Backs one authentication provider resource. Its name and version come from its
 * AuthenticationProviderID. The matching AtnProviderDescription is found by asking the owning
 * manager's DelegatedProviderManagerControlFacade control for all providers of the current outer
 * request. A found description is kept in a reference guarded by its own lock, so later calls skip
 * the lookup.
 */
package com.bea.portal.tools.security.authentication.provider.internal;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderID;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ugm.providers.controls.DelegatedProviderManagerControlFacade;
import com.bea.portal.tools.ugm.providers.controls.NoProvidersFoundException;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.TransientObjectReference;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class InternalAuthenticationProviderFacade
    extends ResourceFacadeBase<AuthenticationProviderID>
    implements AuthenticationProviderFacade
{
    /**
     * The manager builds this package-private facade in createResource and passes itself in, so
     * the facade can reach its controls.
     */
    InternalAuthenticationProviderFacade(InternalAuthenticationProviderManager manager,
        AuthenticationProviderID authenticationProviderID)
    {
        super(authenticationProviderID);

        this.manager = manager;
        
        this.atnProviderDescriptionReference = new TransientObjectReference<AtnProviderDescription>();
    }

    public String getName()
    {
        String name = resourceID.getName();

        return name;
    }

    public String getVersion()
    {
        String version = resourceID.getVersion();

        return version;
    }

    public AtnProviderDescription getAtnProviderDescription()
        throws PolicyRefException, NoProvidersFoundException
    {
        AtnProviderDescription atnProviderDescription = null;

        // Locking the reference makes the check, the lookup and the store one step, so concurrent
        // callers do not look up twice.
        synchronized(atnProviderDescriptionReference)
        {
            atnProviderDescription = atnProviderDescriptionReference.get();

            if (atnProviderDescription == null)
            {
                try
                {
                    atnProviderDescription = findAtnProviderDescription();
                }
                finally
                {
                    // The store runs in finally, so a failed lookup stores null; since null also
                    // means not yet found, a later call after a failure or a miss looks up again.
                    atnProviderDescriptionReference.set(atnProviderDescription);
                }
            }
        }

        return atnProviderDescription;
    }

    private AtnProviderDescription findAtnProviderDescription()
        throws PolicyRefException, NoProvidersFoundException
    {
        AtnProviderDescription atnProviderDescription = null;

        DelegatedProviderManagerControlFacade delegatedProviderManager = this.manager.getControlInternal(
            DelegatedProviderManagerControlFacade.class);

        // Providers are listed for the outer request held by HttpContext, so the result depends on
        // the request in progress at the first successful lookup.
        HttpServletRequest outerRequest = HttpContext.getOuterRequest();
        List<AtnProviderDescription> atnProviderDescriptions =
            delegatedProviderManager.getAtnProviders(outerRequest);

        if (atnProviderDescriptions != null)
        {
            String name = this.getName();
            String version = this.getVersion();
            
            for (AtnProviderDescription candidate : atnProviderDescriptions)
            {
                String nameOfCandidate = candidate.getDisplayName();
                String versionOfCandidate = candidate.getVersion();
                
                // A candidate must match on both display name and version, compared through
                // ObjectUtilities.equals; the first match ends the loop, and with no match or a
                // null list the result is null.
                if (ObjectUtilities.equals(name, nameOfCandidate) && ObjectUtilities.equals(
                    version, versionOfCandidate))
                {
                    atnProviderDescription = candidate;
                    break;
                }
            }
        }
        
        return atnProviderDescription;
    }
    
    private static final long serialVersionUID = 1L;

    private final InternalAuthenticationProviderManager manager;
    private final TransientObjectReference<AtnProviderDescription> atnProviderDescriptionReference;
}
