package com.evtavel.collab;

import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Provides Collaboration-specific sorting for a group of properties. Can be used
 * with QueryCriteria or standalone for sorting Java objects. The Sort class can
 * create a Comparator for use in other Java sorting/ordering operations or use
 * it to directly sort an <code>IItem</code> array or a <code>List</code> of
 * <code>IItem</code>s.
 * <p>
 * In addition, a <code>Collator</code> may be passed into those instance
 * methods that use it to sort <code>String</code> data types.
 */
public class Sort implements Serializable, IDigestSupport
{
	private List m_fieldList;

	/**
	 * Constructor.
	 */
	public Sort()
	{
		m_fieldList = new ArrayList();
	}

	/**
	 * The sort is created with an initial array of SortProperties.
	 */
	public Sort(SortProperty[] fields)
	{
		// The fields are copied into a new list, so later changes to the passed array do not
		// affect this sort.
		m_fieldList = new ArrayList( Arrays.asList( fields ) );
	}

	/**
	 * The sort is created with an initial single SortProperty.
	 */
	public Sort(SortProperty field)
	{
		this();
		m_fieldList.add( field );
	}

	/**
	 * Returns a <code>Comparator</code> for the Sort without a
	 * <code>Collator</code>.
	 */
	public Comparator getComparator()
	{
		return getComparator( null );
	}

	/**
	 * Returns a <code>Comparator</code> for the Sort. The Comparator may be
	 * used in other sorting/ordering operations that use a Comparator. A <code>
	 * Collator</code> may be optionally passed in to sort <code>String</code>
	 * values.
	 */
	public Comparator getComparator(Collator collator)
	{
		// The comparator is built from a snapshot of the fields, so fields added later do not
		// affect it. getComparator() passes null when there is no collator.
		return new ItemComparator( toArray(), collator );
	}

	/**
	 * Sorts the items in the
	 * <code>List</code> in place.
	 * 
	 * @param itemList
	 *             a <code>List</code>
	 */
	public void sortItemList(List itemList)
	{
		sortItemList( itemList, null );
	}

	/**
	 * Sorts the items in the
	 * <code>List</code> in place.
	 * 
	 * @param itemList
	 *             a <code>List</code>
	 * @param collator
	 *             a <code>Collator</code> to use to sort <code>String</code>
	 *             data types.
	 */
	public void sortItemList(List itemList, Collator collator)
	{
		// Sorts in place, so the list must support set; an unmodifiable list throws
		// UnsupportedOperationException.
		Collections.sort( itemList, getComparator( collator ) );
	}

	/**
	 * Sorts the items in the
	 * <code>IItem</code> array in place.
	 */
	public void sortItemArray(IItem[] itemArray)
	{
		sortItemArray( itemArray, null );
	}

	/**
	 * Sorts the items in the
	 * <code>IItem</code> array in place.
	 * 
	 * @param collator
	 *             a <code>Collator</code> to use to sort <code>String</code>
	 *             data types.
	 */
	public void sortItemArray(IItem[] itemArray, Collator collator)
	{
		Arrays.sort( itemArray, getComparator( collator ) );
	}

	/**
	 * Converts the sort to an array of SortProperties.
	 * 
	 * @return An array of SortProperty.
	 */
	public SortProperty[] toArray()
	{
		SortProperty[] fields = new SortProperty[ m_fieldList.size() ];
		fields = (SortProperty[]) m_fieldList.toArray( fields );
		return fields;
	}

	/**
	 * Returns the number of fields used by the sort.
	 * 
	 * @return The number of fields used by the sort.
	 */
	public int getFieldCount()
	{
		return m_fieldList.size();
	}

	/**
	 * Indicates whether the sort is empty (has no properties specified).
	 * 
	 * @return <code>true</code> if the sort is empty, <code>false</code>
	 *  otherwise.
	 */
	public boolean isEmpty()
	{
		return m_fieldList.isEmpty();
	}

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
	public boolean equals(Object obj)
	{
		if ( this == obj )
			return true;
		// Comparing getClass means a subclass instance is never equal to a plain Sort.
		if ( obj == null || getClass() != obj.getClass() )
			return false;
		final Sort that = (Sort) obj;
		// Equality depends on field order and on SortProperty.equals.
		return m_fieldList.equals( that.m_fieldList );
	}

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
	public int hashCode()
	{
		return m_fieldList.hashCode();
	}

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#toString()
     */
	public String toString()
	{
		// Two fields a and b give "{a,b}"; no fields give "{}".
		final StringBuffer sb = new StringBuffer();
		sb.append( '{' );
		final int iCount = m_fieldList.size();
		if ( iCount > 0 )
			sb.append( m_fieldList.get( 0 ) );
		for ( int i = 1; i < iCount; i++ )
		{
			sb.append( ',' ).append( m_fieldList.get( i ) );
		}
		sb.append( '}' );
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.evtavel.collab.util.IDigestSupport#updateDigest(java.security.MessageDigest)
	 */
	public void updateDigest( MessageDigest digest )
	{
		// Only each field's key and ascending flag feed the digest, in field order. Sorts with the
		// same keys and directions in the same order update the digest identically.
		SortProperty[] sortProps = this.toArray();
		for ( int i = 0; i < sortProps.length; i++ )
		{
			DigestUtility.updateDigestObject( digest, sortProps[i].getKey() );
			DigestUtility.updateDigestBoolean( digest, sortProps[i].isAscending() );
		}
	}
}
