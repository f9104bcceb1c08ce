package com.bea.jsptools.portal.forms;

import java.io.Serializable;

/**
 * Subclass of PortalResourceForm with no additional data, serving as a
 * separate form type.
 */
public class ProxyPortletsResourceForm extends PortalResourceForm implements Serializable
{
    /**
     * Kept at 1 so serialized forms stay compatible while no fields are added.
     */
    private static final long serialVersionUID = 1L;

}
