package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * ItemClass support.
 * <p>
 * <code>ItemClass</code>es have two fundamental properties: 
 * <ol>
 * <li>Their names</li>
 * <li>The keys (properties) they are interested in (are called "default keys").</li>
 * </ol>
 * ItemClasses may also name a containing item class and a parent item class.
 */
public class ItemClass implements Serializable
{
	protected String m_sInternalName;

	protected Key[] m_defaultKeys;
	

	protected Class m_javaClass;
	
	protected String m_sContainingItemClass;
	
	protected String m_sItemClassParent;

	/**
	 * Map of each ItemClass by internal name.
	 */
	static Map s_classMap = new HashMap();

    /**
     * Package-private constructor.
     * 
     * @param sInternalName the internal name of the ItemClass
     * @param defaultKeys the list of default Keys; <code>null</code> means none.
     * @param javaClass Java class of this ItemClass; must implement IItem.
     */
    ItemClass(String sInternalName, Key[] defaultKeys, Class javaClass, String sContainingItemClass, String sItemClassParent)
    {
        m_sInternalName = sInternalName;
        // A null becomes the shared empty array; otherwise the array is copied so later changes to
        // the caller's array cannot alter this class.
        if (defaultKeys == null)
        {
            m_defaultKeys = Key.EMPTY_KEY_ARRAY;
        }
        else
        {
            m_defaultKeys = new Key[defaultKeys.length];
            System.arraycopy(defaultKeys, 0, m_defaultKeys, 0, defaultKeys.length);
        }
        m_javaClass = javaClass;
        m_sContainingItemClass = sContainingItemClass;
        m_sItemClassParent = sItemClassParent;
    }

	/**
	 * Create/lookup an ItemClass.
	 * <p>
	 * When classes are first created, they are added to an internal
	 * static map which acts as a collection for all classes created
	 * in this ClassLoader.
	 * <br>
	 * Subsequent calls with the same name always return the same
	 * instance as was first added to the collection.
	 * <br>
	 * @param sInternalName the internal name of the ItemClass.
	 * @param defaultKeys the list of default Keys.
	 * @param javaClass Java class of this ItemClass; must implement IItem.
	 * @return ItemClass stored for the given name
	 * @throws CollaborationException
	 */
    public static ItemClass create(String sInternalName, Key[] defaultKeys, Class javaClass, 
                    String sContainingItemClass, String sItemClassParent)
        throws CollaborationException
    {
        Context context = Context.getDefault();

        // Validation runs before taking the map lock, so bad arguments never reach the registry.
        checkValidArguments(context, sInternalName, javaClass);

        // Requires non-null defaultKeys, because the duplicate check reads its length; only the
        // package constructor accepts null.
        if (checkForDuplicates(defaultKeys))
        {
            throw new CollaborationException(context,
                            CollabResourceBundle.ITEMCLASS_CREATE_DUPLICATE_DEFAULT_EXCEPTION,
                            sInternalName);
        }

        // find if this class name has been used before
        ItemClass existingClass = null;

        // only lock around the map

        synchronized (s_classMap)
        {
            // see if the class has already been created potentially from
            // another thread
            existingClass = (ItemClass) s_classMap.get(sInternalName);

            // if no class with this name exists yet, register a new one
            if (existingClass == null)
            {
                // Lookup and insert share one lock, so two threads racing on the same name end up
                // with a single instance.
                ItemClass newClass = new ItemClass(sInternalName, defaultKeys, javaClass, sContainingItemClass, sItemClassParent);
                s_classMap.put(sInternalName, newClass);

                return newClass;
            }
        }

        // if either javaClass is different or the default keys are different
        // then it's truly a case where the wrong thing is being done
        if (differentItemClass(existingClass, javaClass, defaultKeys))
        {
            // Runs outside the lock; the shown code never removes or replaces map entries. Reusing
            // a name needs the same Java class and the same key set, in any order.
            throw new CollaborationException(context,
                            CollabResourceBundle.ITEMCLASS_CREATE_DUPLICATE_NAME_EXCEPTION);
        }

        // since it's already in the map and the same, return existing class
        return existingClass;
    }


	/**
	 * Checks the default keys for duplicate (identical) entries.
	 * @param defaultKeys
	 * @return boolean
	 */
	protected static boolean checkForDuplicates(Key[] defaultKeys) {
		// Compares by identity, not equals. An empty array gives a bound of -1, so the loop never
		// runs.
		for (int i = 0; i < defaultKeys.length - 1; i++)
			for (int j = i + 1; j < defaultKeys.length; j++)
				if (defaultKeys[i] == defaultKeys[j])
					return true;
							
		return false;
	}

	/**
	 * Checks for valid arguments
	 * @param sInternalName
	 * @param javaClass
	 * @exception CollaborationException if anything is wrong with the arguments.
	 */
	static void checkValidArguments(Context context, String sInternalName, Class javaClass) throws CollaborationException {
		// check for sane arguments
		if (sInternalName == null)
			throw new CollaborationException(context,
				CollabResourceBundle.ITEMCLASS_CHECKVALIDARGUMENTS_NULL_NAME_EXCEPTION);

		// The IItem check needs a non-null class, so this test has to come first.
		if (javaClass == null)
			throw new CollaborationException(context,
				CollabResourceBundle.ITEMCLASS_CHECKVALIDARGUMENTS_NULL_CLASS_EXCEPTION);

		// verify that it is assignable from IItem
		if (false == IItem.class.isAssignableFrom(javaClass))
			throw new CollaborationException(context,
				CollabResourceBundle.ITEMCLASS_CHECKVALIDARGUMENTS_INVALID_CLASS_EXCEPTION,
				new Object[] { javaClass.getName(), IItem.class.getName()});
	}
	
	/**
	 * Determines if the classes are different.
	 * @return boolean whether or not the two classes are different
	 */
	static boolean differentItemClass(ItemClass existingClass, Class javaClass, Key[] defaultKeys)
	{
		//if either javaClass is different or the default keys are different
			// then it's truly a case where the wrong thing is being done
		return javaClass != existingClass.m_javaClass
			|| differentKeys(defaultKeys, existingClass.m_defaultKeys);
	}
	
	
	/**
	 * Takes two arrays and determines if they hold different keys,
	 * regardless of order.
	 * @param keys1
	 * @param keys2
	 */
	private static boolean differentKeys(Key[] keys1, Key[] keys2) {
		// Covers the same array, including both arrays being null.
		if ( keys1 == keys2 )
			return false;
		
		if ( null == keys1 || null == keys2 )
			return true;
		
		if ( keys1.length != keys2.length )
			return true;
		
		// Each key of keys1 must equal some key of keys2. Lengths already match, so {A,B} against
		// {B,A} counts as the same.
		for (int i = 0; i < keys1.length; i++) {
			boolean bFound = false;
			for (int j = 0; j < keys2.length; j++) {
				if (keys1[i].equals( keys2[j] ) )
					bFound = true;				
			}
			if ( !bFound )
				return true;
		}
		return false;
	}


    
    /**
	 * Obtains a copy of the default Keys of this ItemClass.
	 * <br>
	 * @return <code>Key[]</code> array of the default Keys.
	 */
	public Key[] getDefaultKeys()
	{
		// A copy, so callers cannot change the stored defaults.
		Key[] def = new Key[m_defaultKeys.length];
		System.arraycopy( m_defaultKeys, 0, def, 0, m_defaultKeys.length );
		return def;
	}
	
	/**
	 * Obtains the minimum Keys of any item.
	 * <br>
	 * @return <code>Key[]</code> the <code>IItem.MINIMUM_ITEM_KEYS</code> array.
	 */
	public Key[] getMinimumKeys()
	{
		// Returns the constant's own array, not a copy as getDefaultKeys does.
		return IItem.MINIMUM_ITEM_KEYS;
	}
	
	/**
	 * Obtain whether of not a Key is a default Key.
	 * <br>
	 * @param key <code>Key</code> to check if it's a default key.
	 * @return <code>boolean</code> true if the key is a default key,
	 * <code>false</code> otherwise.
	 */
	public boolean isDefaultKey( Key key )
	{
	    for( int i=0;i<this.m_defaultKeys.length; i++)
	        if ( m_defaultKeys[i].equals(key) )
	            return true;
	    return false;
	}
	

	/**
	 * Obtains the internal name of this <code>ItemClass</code>.
	 * The internal name of the <code>ItemClass</code> is that which
	 * was supplied at the creating of the object by <code>create()</code>.
	 * <br>
	 * @return <code>String</code> internal name of the ItemClass
	 */
	public String getInternalName()
	{
		return m_sInternalName;
	}
	
    /**
     * Obtains the Java class for this <code>ItemClass</code>.
     * <br>
     * @return <code>Class</code> the Java class object for this <code>ItemClass</code>
     * @see Class
     */
    public Class getJavaClass()
	{
        return m_javaClass;
	}
    
	/**
	 * Lookup an already-created <code>ItemClass</code> by name.
	 * <br>
     * @param sInternalName internal name of the desired ItemClass
	 * @return <code>ItemClass</code> previously created ItemClass, null otherwise if
	 * nothing was found.
	 */
	public static ItemClass lookupItemClass(String sInternalName) {
		ItemClass ic;
		
		// Same lock as create, because HashMap is not safe for concurrent access; an unknown name
		// gives null.
		synchronized (s_classMap) {
			ic = (ItemClass) s_classMap.get(sInternalName);
		}
		
		return ic;
	}
	
	/**
	 * Obtain a string representation of this object.
	 * <br>
	 * @return <code>String</code> representation of this ItemClass.
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append("internal-name=");
		buf.append(m_sInternalName);
		buf.append(";class=");
		buf.append(m_javaClass.getName());
		buf.append("}");
		
		return buf.toString();
	}

    /**
     *  Returns the name of the containing class for this itemclass.
     */
    public String getContainingItemClass() 
    {
        return m_sContainingItemClass;
    }
    
    /**
     * Determines whether this is a particular class, or
     * a subclass of a particular class.
     * @param itemClass <code>ItemClass</code> to check
     * @return <code>true</code> if <code>this</code> is 
     * a member of the class <code>itemClass</code> or
     * a subclass of <code>itemClass</code>.  <code>false</code>
     * otherwise.
     */
    public boolean isInstanceOf(ItemClass itemClass)
    {
    	ItemClass current = this;
		
        boolean bInstanceOf = false;
        
        do
		{
        	// Equality is by internal name, so a match means any registered class of that name.
        	if ( current.equals( itemClass ) )
        	{
        		bInstanceOf = true;
				break;
        	}
        	
			String sParent = current.getItemClassParent();
        	// The walk stops at a class with no parent or at a parent name that was never
        	// registered.
        	current = null == sParent ? null : ItemClass.lookupItemClass( sParent );
		}while ( null != current );
        
        return bInstanceOf;               
    }
    
    /**
	 *  Returns the name of the class that this itemclass extends.
	 *  <br> 
     *  @return <code>String</code> parent name of this ItemClass
     */
    public String getItemClassParent() 
    {
        return m_sItemClassParent;
    }

	/**
	 * Obtain the hash code for this object.
	 * <br>
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Consistent with equals: both use only the internal name, so keys and Java class play no
		// part.
		return m_sInternalName.hashCode();
	}

	/**
	 * Determine if two ItemClasses have the same names.
	 * <br>
	 * @param obj object to check for equality
	 * @return <code>boolean</code> true if the object is an ItemClass
	 * and the names are the same, false otherwise.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if ( !(obj instanceof ItemClass) )
			return false;
			
		return m_sInternalName.equals( ((ItemClass)obj).m_sInternalName );
	}
}
