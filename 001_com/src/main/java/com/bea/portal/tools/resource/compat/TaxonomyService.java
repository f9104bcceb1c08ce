/*
 * Finds the taxonomy of a resource by asking every registered taxonomy service in registry order
 * and returning the first non-null answer. Factory builds the service list once, on the first
 * lookup, from the factories named in the registry lists, and keeps it in a static field. The
 * single composite service reads that list on every call. A factory that cannot be loaded or made
 * is logged and left out. A service that throws ResourceIDException counts as not knowing the
 * resource.
 */
package com.bea.portal.tools.resource.compat;

import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.service.framework.PropertiesBasedServiceUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Gives the delegated-administration taxonomy of a resource (a facade, an identifier or a tree
 * element).
 * <p>
 * Each service is registered by its factory class (a {@link DefaultTaxonomyServiceFactory} with a
 * public no-argument constructor) named in the list resource {@link Factory#REGISTRY} (or in the
 * lists of the parts, {@code META-INF/services/NNN-com.bea.portal.tools.resource.compat.TaxonomyService}).
 */
public interface TaxonomyService
{
    /**
     * @param resource the resource
     * @return its taxonomy, or null when the service does not know the resource
     */
    public TaxonomyBuilder getTaxonomy(Object resource);

    /**
     * Finds the taxonomy services.
     */
    public static final class Factory
    {
        /** The list resource naming the registered service factories. */
        public static final String REGISTRY = "META-INF/services/com.bea.portal.tools.resource.compat.TaxonomyService";

        /**
         * Built on the first call to getServices and read-only after that; it is null until then,
         * so every read goes through that synchronized method.
         */
        private static List<TaxonomyService> services;
        private static final TaxonomyService TAXONOMY_SERVICE = new CompositeTaxonomyService();

        private Factory()
        {
        }

        /**
         * @return the service asking each registered service in turn; the first taxonomy found is
         *         the answer
         */
        public static TaxonomyService getTaxonomyService()
        {
            return TAXONOMY_SERVICE;
        }

        static synchronized List<TaxonomyService> getServices()
        {
            if (services == null)
            {
                List<TaxonomyService> found = new ArrayList<TaxonomyService>();
                // The true argument skips factories that cannot be loaded or made, so one broken
                // part does not hide the others; each listed class is made through its no-argument
                // constructor.
                Collection<DefaultTaxonomyServiceFactory> factories = PropertiesBasedServiceUtilities.getInstances(
                    DefaultTaxonomyServiceFactory.class, TaxonomyService.class.getClassLoader(), REGISTRY, true,
                    new Class[0], new Object[0]);
                for (DefaultTaxonomyServiceFactory<?> factory : factories)
                {
                    // If a factory cannot make its service, the ResourceException leaves
                    // getServices with the list still null, so the next call tries the whole
                    // registry again.
                    found.add(factory.getTaxonomyService());
                }
                services = Collections.unmodifiableList(found);
            }
            return services;
        }
    }

    /**
     * The service of all registered services.
     */
    static final class CompositeTaxonomyService implements TaxonomyService, Serializable
    {
        private static final long serialVersionUID = 1L;

        public TaxonomyBuilder getTaxonomy(Object resource)
        {
            if (resource == null)
            {
                return null;
            }
            // Order matters: the first service whose answer is not null wins, so a service listed
            // earlier overrides later ones for the same resource.
            for (TaxonomyService service : Factory.getServices())
            {
                TaxonomyBuilder taxonomy;
                try
                {
                    taxonomy = service.getTaxonomy(resource);
                }
                catch (ResourceIDException e)
                {
                    // an identifier of a type the service cannot narrow to: not its resource
                    continue;
                }
                if (taxonomy != null)
                {
                    return taxonomy;
                }
            }
            return null;
        }
    }
}
