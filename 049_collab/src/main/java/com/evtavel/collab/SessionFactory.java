package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.SupportedSchema;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * A factory for creating {@link ISession} instances.  This implementation 
 * contains only a single factory method, {@link #createSession}.
 */
public class SessionFactory
{
	private SessionFactory()
	{}

	// parameter types of the session implementation constructor
	private static final Class[] SESSION_PARAM_TYPES = new Class[]	
		{ProviderImpl.class, 
		 SupportedSchema.class, 
		 Map.class};

	/**
	 * Creates a session implementation object configured using the 
	 * information in the {@link java.util.Map} passed in.
	 * <p>
	 * @param properties SessionImpl configuration properties. 
	 * Cannot be <code>null</code>.
	 * Must contain "collaboration.service_provider",
	 * may possibly have others required by the provider.
	 * <p>
	 * @return an implementation of the {@link com.evtavel.collab.ISession} 
	 * interface.
	 * <p>
	 * @exception CollaborationException the session could not be created.
	 */
	public static ISession createSession( Map properties ) throws CollaborationException
	{
		// The properties map must not be null; the first get on it would throw
		// NullPointerException.
		Context ctx = Context.getDefault();

		Object oProvider = properties.get( "collaboration.service_provider" );
		if (null == oProvider)
		{
			throw new CollaborationException( ctx, CollabResourceBundle.SESSIONIMPL_MISSING_ARGUMENT_PROP_PROVIDER_EXCEPTION );
		}
		if (!(oProvider instanceof String))
		{
			throw new CollaborationException( ctx, CollabResourceBundle.SESSIONIMPL_ILLEGAL_ARGUMENT_PROP_PROVIDER_EXCEPTION );
		}
		ProviderImpl provider = (ProviderImpl)CollaborationManager.i().getProvider( (String)oProvider );
		if (null == provider)
		{
			throw new CollaborationException( ctx, CollabResourceBundle.SESSIONIMPL_ILLEGAL_ARGUMENT_BAD_PROVIDER_EXCEPTION, new Object[] {oProvider, CollaborationManager.i().getAllProvidersString()} );
		}

		// get the schema.
		Object oVal = properties.get( "collaboration.schema" );
		// The schema is optional. When it is absent, null is passed to getSupportedSchema, and a
		// null result then reports that no schemas are available.
		if ((null != oVal) && !(oVal instanceof String))
		{
			throw new CollaborationException( ctx, CollabResourceBundle.SESSIONIMPL_ILLEGAL_ARGUMENT_PROP_SCHEMA_EXCEPTION, new Object[] {oProvider, oVal} );
		}

		// see if the schema exists
		if ((null != oVal) && (null == CollaborationManager.i().getSchema( (String)oVal )))
		{
			throw new CollaborationException( ctx, CollabResourceBundle.SESSIONFACTORY_NONEXISTENT_SCHEMA_EXCEPTION, new Object[] {oVal} );
		}

		// see if the requested schema is supported by the provider
		SupportedSchema supportedSchema = provider.getSupportedSchema( (String)oVal );
		
		if ( supportedSchema == null )
		{
			if ( oVal != null )
			{
				throw new CollaborationException( ctx, CollabResourceBundle.SESSIONFACTORY_SCHEMA_NOT_SUPPORTED_EXCEPTION, new Object [] { oVal, oProvider } );
			}
			else
			{
				throw new CollaborationException( ctx, CollabResourceBundle.SESSIONFACTORY_NO_SCHEMAS_AVAILABLE_EXCEPTION, new Object [] { oProvider } );
			}
		}

		Class sessionClass = supportedSchema.getSessionImplClass();
		Constructor constructor = null;
		try
		{
			// getConstructor finds only public constructors. The session class therefore needs a
			// public (ProviderImpl, SupportedSchema, Map) constructor, or this throws the
			// no-constructor error.
			constructor = sessionClass.getConstructor( SESSION_PARAM_TYPES );
		}
		catch (SecurityException e)
		{
			throw new CollaborationException( e, ctx, CollabResourceBundle.SESSIONFACTORY_CREATESESSION_SECURITY_EXCEPTION, sessionClass.getName() );
		}
		catch (NoSuchMethodException e)
		{
			throw new CollaborationException( e, ctx, CollabResourceBundle.SESSIONFACTORY_CREATESESSION_NOCONSTRUCTOR_EXCEPTION, sessionClass.getName() );
		}

		// The same properties map is passed to the session constructor, so provider-specific
		// entries reach it unchanged.
		Object[] args = new Object[] {provider, supportedSchema, properties};
		try
		{
			return (ISession)constructor.newInstance( args );
		}
		catch (IllegalArgumentException e)
		{
			throw new CollaborationException( e, ctx, CollabResourceBundle.SESSIONFACTORY_CREATESESSION_ARGUMENT_EXCEPTION, sessionClass.getName() );
		}
		catch (InstantiationException e)
		{
			throw new CollaborationException( e, ctx, CollabResourceBundle.SESSIONFACTORY_CREATESESSION_ABSTRACT_EXCEPTION, sessionClass.getName() );
		}
		catch (IllegalAccessException e)
		{
			throw new CollaborationException( e, ctx, CollabResourceBundle.SESSIONFACTORY_CREATESESSION_ACCESS_EXCEPTION, sessionClass.getName() );
		}
		catch (InvocationTargetException e)
		{
			// The target exception is unwrapped so the cause is what the session constructor
			// threw, not the reflection wrapper.
			throw new CollaborationException( e.getTargetException(), ctx, CollabResourceBundle.SESSIONFACTORY_CREATESESSION_CONSTRUCTOR_EXCEPTION, sessionClass.getName() );
		}
	}

}
