/*
 * Mail container variant that cannot be deleted: it inherits all the configurable mail behaviour
 * of CmMailContainerImpl and only overrides delete.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.beacm.ICmMailDefaultContainer;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * Mail Default Container Implementation.
 * Supports configurable mail by overriding delete to throw a CollaborationException.
 * @see com.evtavel.collab.groupware.impl.MailContainerImpl
 */

public class CmMailDefaultContainerImpl extends CmMailContainerImpl implements ICmMailDefaultContainer
{
    //////////////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////////////

    public CmMailDefaultContainerImpl(Context context, RootContainerImpl root, ContainerClass type)
            throws CollaborationException
    {
        super(context, root, type);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Implementation of the ICmMailDefaultContainer interface
    ///////////////////////////////////////////////////////////////////////////////

    public void delete() throws CollaborationException
    {
    	// Every call throws, before the superclass delete can run, so the container stays in place
    	// and callers must handle the CollaborationException.
    	throw new CollaborationException(m_context, CmResourceBundle.CMMAILDEFAULTCONTAINERIMPL_DELETE);    	
    }
}//CmMailDefaultContainerImpl
