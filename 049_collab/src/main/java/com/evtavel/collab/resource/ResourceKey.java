package com.evtavel.collab.resource;

import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;

//=============================================================================
//  CLASS
//=============================================================================
/**
 * Represents a coded resource key.  This class contains a list of
 * required keys and optional lists of suggested and optional keys.
 * <p>
 * Sub-classes can override the method {@link #isValidKey}
 * and integrate custom logic.
 */
public class ResourceKey
implements Serializable
    {
//-----------------------------------------------------------------------------
//  Fields
//-----------------------------------------------------------------------------
private ArrayList m_requiredKeys;
/**
 * The suggested and optional lists stay null until their first add. An empty list never occurs,
 * which is why the getters only test for null.
 */
private ArrayList m_suggestedKeys;
private ArrayList m_optionalKeys;
/**
 * This is null when the no-argument constructor was used.
 */
private String m_sKey;

/**
 * It has length zero, so sharing it among callers leaves nothing in it to change.
 */
private static final String[] EMPTY_STRING_ARRAY = new String[] {};

//=============================================================================
//  CONSTRUCTORS
//=============================================================================
public ResourceKey ()
    {
    // The required list always exists after either constructor, so isValidKey and getRequiredKeys
    // need no null check.
    m_requiredKeys = new ArrayList ();
    }

public ResourceKey (String sKey)
    {
    this ();
    // The main key is also the first required key, so validate reports it for every locale file
    // that lacks it.
    m_requiredKeys.add (sKey);
    m_sKey = sKey;
    }

//=============================================================================
//  PUBLIC METHODS
//=============================================================================
//-----------------------------------------------------------------------------
//  isValidKey
//-----------------------------------------------------------------------------
/**
 * Determines whether the given key is a valid key, i.e. is in the required,
 * suggested or optional list.
 * Sub-classes can override the method to take advantage of custom logic.
 *
 * @param    sKey    a {@link String} representing the key to validate
 *
 * @return                 <i>true</i> if the key is satisfied by the implementation, <i>false</i>
 *                         otherwise
 *
 */
public boolean isValidKey (String sKey)
    {
    // The suggested and optional lists may be null, so each is tested before its contains call.
    return (m_requiredKeys.contains (sKey) ||
        (null != m_suggestedKeys && m_suggestedKeys.contains (sKey)) ||
        (null != m_optionalKeys && m_optionalKeys.contains (sKey)));
    }

//-----------------------------------------------------------------------------
//  getKey
//-----------------------------------------------------------------------------
/**
 * Gets the <i>main</i> resource key for this instance. This value is
 * set when using the one-argument constructor.
 * </p>
 *
 * @return the main resource key for this instance
 */
public String getKey ()
    {
    return (m_sKey);
    }

//-----------------------------------------------------------------------------
//  getRequiredKeys
//-----------------------------------------------------------------------------
/**
 * Gets the required keys associated with the resource key.
 * </p>
 *
 * @return    the required keys
 *
 */
public String[] getRequiredKeys ()
    {
    // A new array is built on each call, so changing the result doesn't change this key.
    String[] reqKeys = new String[m_requiredKeys.size ()];
    m_requiredKeys.toArray (reqKeys);
    return (reqKeys);
    }

//-----------------------------------------------------------------------------
//  getSuggestedKeys
//-----------------------------------------------------------------------------
/**
 * Get the suggested keys associated with the resource key.
 * </p>
 *
 * @return    the suggested keys, or an empty array if no suggestions
 *
 */
public String[] getSuggestedKeys ()
    {
    if (null == m_suggestedKeys)
        return (EMPTY_STRING_ARRAY);
    String[] sugKeys = new String[m_suggestedKeys.size ()];
    m_suggestedKeys.toArray (sugKeys);
    return (sugKeys);
    }

//-----------------------------------------------------------------------------
//  getOptionalKeys
//-----------------------------------------------------------------------------
/**
 * Get the optional keys associated with the resource key.
 * </p>
 *
 * @return    the optional keys, or an empty array if no options
 *
 */
public String[] getOptionalKeys ()
    {
    if (null == m_optionalKeys)
        return (EMPTY_STRING_ARRAY);
    String[] optKeys = new String[m_optionalKeys.size ()];
    m_optionalKeys.toArray (optKeys);
    return (optKeys);
    }

//-----------------------------------------------------------------------------
//  addRequiredKey
//-----------------------------------------------------------------------------
/**
 * Intended for use by sub-classes of this class that need to add a key
 * dynamically.
 * </p>
 *
 * @param    sKey    the required key to add
 *
 */
protected void addRequiredKey (String sKey)
    {
    // Duplicates are kept.
    m_requiredKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  addSuggestedKey
//-----------------------------------------------------------------------------
/**
 * Intended for use by sub-classes of this class that need to add a key
 * dynamically.
 * <p>
 * If there are no suggested keys prior to the call, then the first call
 * to this method initializes the suggested key list, otherwise, it's added to
 * the existing list.
 * </p>
 *
 * @param    sKey    the suggested key to add
 *
 */
protected void addSuggestedKey (String sKey)
    {
    if (null == m_suggestedKeys)
        m_suggestedKeys = new ArrayList ();
    m_suggestedKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  addOptionalKey
//-----------------------------------------------------------------------------
/**
 * Intended for use by sub-classes of this class that need to add a key
 * dynamically.
 * <p>
 * If there are no optional keys prior to the call, then the first call
 * to this method initializes the optional key list, otherwise, it's added to
 * the existing list.
 * </p>
 *
 * @param    sKey    the optional key to add
 *
 */
protected void addOptionalKey (String sKey)
    {
    if (null == m_optionalKeys)
        m_optionalKeys = new ArrayList ();
    m_optionalKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  toString
//-----------------------------------------------------------------------------
/**
 * Gets the string representation of the resource key, for debugging.  The
 * format of the string is:
 * <p>
 * <code>{required-keys=key1,key2,key3;suggested-keys=sugkey1,sugkey2;optional-keys=optkey1,optkey2}</code>
 * <p>
 * Where the values <code>required-keys, suggested-keys, optional-keys</code> correspond to the values
 * returned by {@link #getRequiredKeys}, {@link #getSuggestedKeys}, and {@link #getOptionalKeys}.
 * The suggested and optional parts are left out when there are no such lists.
 * </p>
 *
 * @return    a string representation of the resource keys, for debugging
 *
 */
public String toString ()
    {
    StringBuffer buf = new StringBuffer ();
    buf.append ("{");
    buf.append ("required-keys=");
    // The required part is always written, even when the list is empty after the no-argument
    // constructor.
    StringUtility.getCommaSeparatedList (m_requiredKeys, false, buf);
    if (null != m_suggestedKeys)
        {
        buf.append (";suggested-keys=");
        StringUtility.getCommaSeparatedList (m_suggestedKeys, false, buf);
        }
    if (null != m_optionalKeys)
        {
        buf.append (";optional-keys=");
        StringUtility.getCommaSeparatedList (m_optionalKeys, false, buf);
        }
    buf.append ("}");
    return (buf.toString ());
    }

//=============================================================================
//  PROTECTED METHODS
//=============================================================================
//-----------------------------------------------------------------------------
//  checkReferences
//-----------------------------------------------------------------------------
/**
 * Allows a derived class to indicate to the source code scan whether or not
 * references to it should be checked.  The base class always returns <i>true</i>.
 * </p>
 *
 * @return    <i>true</i> if references should be statically checked, <i>false</i> otherwise
 */
protected boolean checkReferences ()
    {
    // testSourceCode reads this. A subclass returning false keeps its fields out of the
    // unreferenced-field report.
    return (true);
    }

}
