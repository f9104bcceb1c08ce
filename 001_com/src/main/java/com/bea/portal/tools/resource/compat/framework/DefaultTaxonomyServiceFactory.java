/*
 * Makes a taxonomy service of a given class the first time it is asked for, then hands out that
 * same instance to every later caller.
 */
package com.bea.portal.tools.resource.compat.framework;

import com.bea.portal.tools.resource.ResourceException;

import java.io.Serializable;

/**
 * Registers a taxonomy service: its class, made once through its no-argument constructor. A
 * service's registration is a subclass with a public no-argument constructor, named in the
 * taxonomy service registry (see {@link com.bea.portal.tools.resource.compat.TaxonomyService}).
 *
 * @param <T> the service class
 */
public class DefaultTaxonomyServiceFactory<T extends TaxonomyServiceBase> implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Class<T> taxonomyServiceClass;
    /**
     * Transient, so a deserialized factory starts with null here and makes a fresh service on its
     * next call.
     */
    private transient T taxonomyService;

    /**
     * @param taxonomyServiceClass the service class
     */
    protected DefaultTaxonomyServiceFactory(Class<T> taxonomyServiceClass)
    {
        this.taxonomyServiceClass = taxonomyServiceClass;
    }

    /**
     * @return the service, made on the first call
     */
    public synchronized T getTaxonomyService()
    {
        if (taxonomyService == null)
        {
            try
            {
                // The declared constructor is taken, so a private or protected no-argument
                // constructor also works once it is made accessible.
                java.lang.reflect.Constructor<T> constructor = taxonomyServiceClass.getDeclaredConstructor();
                if (!constructor.isAccessible())
                {
                    constructor.setAccessible(true);
                }
                taxonomyService = constructor.newInstance();
            }
            catch (Exception e)
            {
                // Any failure, such as a missing constructor, is wrapped, and the field stays
                // null, so a later call tries again.
                throw new ResourceException("Cannot make the taxonomy service " + taxonomyServiceClass.getName(), e);
            }
        }
        return taxonomyService;
    }
}
