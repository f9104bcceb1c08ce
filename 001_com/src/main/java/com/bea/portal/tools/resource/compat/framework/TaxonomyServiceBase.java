/*
 * A common serializable base for taxonomy services and the type DefaultTaxonomyServiceFactory is
 * bound to; each subclass answers for its own resources.
 */
package com.bea.portal.tools.resource.compat.framework;

import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.resource.compat.TaxonomyService;

import java.io.Serializable;

/**
 * Base of the taxonomy services of resource types.
 */
public abstract class TaxonomyServiceBase implements TaxonomyService, Serializable
{
    private static final long serialVersionUID = 1L;

    public abstract TaxonomyBuilder getTaxonomy(Object resource);
}
