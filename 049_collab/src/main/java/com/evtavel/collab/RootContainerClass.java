package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;

import java.io.Serializable;

/**
 * This class represents the class of a root container in a collaboration system. 
 * Every root container created is associated with an instance of this class.
 * The class is responsible for tracking all supported properties of a root container.
 * The set of properties used to create a root container class is used
 * by all root containers of that class.
 * <p>
 * This class is a specialization of the ContainerClass class to support the IRootContainer interface.
 */
public class RootContainerClass extends ContainerClass implements Serializable
{
	RootContainerClass( String internalName, Key [] defaultKeys, 
		Class javaClass, ItemClass defaultItemClass, String javaItemClass )
	{
		super( internalName, defaultKeys, javaClass, defaultItemClass, null, javaItemClass );
	}

	/**
	 * Creates and registers a RootContainerClass, or returns the one already
	 * registered under the same name if it matches the given arguments.
	 * 
	 * @param internalName the internal name of the root container class.
	 * @param keys the list of default keys.
	 * @param javaClass the Java class to associate the root container class with.
	 * @param defaultItemClass the default ItemClass for items added to a container
	 * of this class.
	 * @param javaItemClass The name of the class corresponding to the relevant
	 * Java ItemClass
	 * @throws CollaborationException if the default keys contain duplicates or
	 * a different class is already registered under the same name.
	 */
	public static RootContainerClass createRootContainerClass( String internalName, Key[] keys, Class javaClass, ItemClass defaultItemClass, String javaItemClass ) throws CollaborationException
	{
		// Both checks run before the lock, so invalid arguments or duplicate keys never register
		// anything.
		checkValidArguments( Context.getDefault(), internalName, javaClass );
		if ( checkForDuplicates( keys ) )
		{
			throw new CollaborationException( Context.getDefault(), CollabResourceBundle.ITEMCLASS_CREATE_DUPLICATE_DEFAULT_EXCEPTION, internalName );
		}

		RootContainerClass result = null;
		// Holding the shared map's lock makes lookup and insert one step, so concurrent callers
		// with the same name within this method get the same instance.
		synchronized( ContainerClass.s_classMap )
		{
			// If the name is already registered for a plain ContainerClass, this cast throws
			// ClassCastException.
			result = (RootContainerClass)ContainerClass.s_classMap.get( internalName );
			if ( result == null )
			{
				result = new RootContainerClass( internalName, keys, javaClass, defaultItemClass, javaItemClass );
				ContainerClass.s_classMap.put( internalName, result );
			}
			else if(   differentItemClass( result, javaClass, keys ) ||
					   (defaultItemClass != result.getDefaultItemClass()))
			{
				throw new CollaborationException( Context.getDefault(), CollabResourceBundle.ROOTCONTAINERCLASS_CREATE_DUPLICATE_NAME_EXCEPTION );
			}
		}
		return result;
	}

	/**
	 * This method always throws an OperationUnsupportedException.
	 * 
	 * @param context collaboration context
	 * @param internalName the internal name of the container class.
	 * @param keys the list of default keys.
	 * @param javaClass the Java class to associate the container class with.
	 * @param defaultItemClass the default ItemClass for items added to a container
	 * of this class.
	 * @throws OperationUnsupportedException 
	 * If you wish to create a new root container class, you must use the 
	 * static createRootContainerClass() method.
	 */
	public static ContainerClass create( Context context, String internalName, Key[] keys, Class javaClass, ItemClass defaultItemClass ) throws CollaborationException
	{
		// Hides ContainerClass.create so every root container class is made and registered through
		// createRootContainerClass.
		throw new OperationUnsupportedException( context );
	}

	/**
	 * Returns the set of minimum properties defined by IRootContainer.
	 */
	public Key[] getMinimumKeys()
	{
		// Returns a copy so callers cannot change the shared constant array. The Key objects
		// themselves are shared.
		Key[] keys = new Key[IRootContainer.MINIMUM_ROOT_CONTAINER_KEYS.length];
		System.arraycopy( IRootContainer.MINIMUM_ROOT_CONTAINER_KEYS, 0, keys, 0, IRootContainer.MINIMUM_ROOT_CONTAINER_KEYS.length );
		return keys;
	}
}
