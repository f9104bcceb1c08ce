package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.spi.Context;

final class ContextFactory
{
	static private Context m_context = null;

	/**
	 * Created once at class load as a child of the default context, named by the resource path.
	 * All callers share this single instance.
	 */
	static
	{
		m_context = Context.getDefault( ).createChild( "com.evtavel.collab.beacm.impl.cm_resources" );
	}

	/**
	 * Get the default context object for the CollabEng components
	 * 
	 * @return the shared child context
	 */
	static public Context getDefault( )
	{
		return m_context;
	}
}
