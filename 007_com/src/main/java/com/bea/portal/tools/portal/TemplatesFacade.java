package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The TemplatesFacade serves as the facade for a universal portal Templates,
 * which is a collection of <code>Template</code> for a specific master portal.
 * <p>
 * As a facade, this limits access to the designated universal portal Templates resources for either
 * reading its data or indirectly changing it. To change the Templates data, a caller uses
 * a <code>ResourceManager</code> instance that defines management methods to modiy
 * what the universal portal Templates resources represent, but does not allow direct access to
 * the universal portal Templates that the caller is otherwise using for reading. By isolating reading and
 * writing to the universal portal Templates resources, it allows implementations to better
 * manage any locking, be it thread-level or global, to ensure that resources are
 * not dead-locked or new threads reading the universal portal Templates are not blocked while the
 * data is being modified.
 * </p>
 */
public interface TemplatesFacade
    extends ResourceFacade<TemplatesID>
{

}
