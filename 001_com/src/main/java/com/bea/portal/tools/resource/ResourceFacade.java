package com.bea.portal.tools.resource;

/**
 * The console's view of one resource, reached through its identifier.
 *
 * @param <ID> the identifier class of the resource
 */
public interface ResourceFacade<ID extends ResourceID>
{
    /**
     * @return the identifier of the resource
     */
    public ID getResourceID();
}
