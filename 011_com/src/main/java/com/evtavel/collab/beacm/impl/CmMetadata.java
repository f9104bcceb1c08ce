/*
 * Mutable holder of per-container counts, tied to an ID that is fixed at construction. Every count
 * starts at zero, is changed only through its setter and is printed by toString.
 */
package com.evtavel.collab.beacm.impl;

public class CmMetadata 
{

	private int m_iSubcontainerCount;
	private int m_iTotalItemCount;
	private int m_iUnreadItemCount;
	private int m_iForumCount;
	/**
	 * The counts are independent. No setter checks ranges or any relation between them, so a
	 * negative value is stored as given.
	 */
	private int m_iDeepTopicCount;
	private int m_iTopicCount;
	private String m_sID;
	
	
	
	/**
	 * The constructor is package-private, so only classes in this package can create instances.
	 */
	CmMetadata( String sID )
	{
		m_sID = sID;
	}
	
	public String getID()
	{
		return m_sID;
	}
	
	public int getSubcontainerCount()
	{
		return m_iSubcontainerCount;
	}
	
	public int getTotalItemCount()
	{
		return m_iTotalItemCount;
	}
	
	public int getUnreadItemCount()
	{
		return m_iUnreadItemCount;
	}
	
	public int getForumCount()
	{
		return m_iForumCount;
	}
	public int getTopicCount()
	{
		return m_iTopicCount;
	}

	public int getDeepTopicCount()
	{
		return m_iDeepTopicCount;
	}
	
	public void setSubcontainerCount( int iSubcontainerCount )
	{
		m_iSubcontainerCount = iSubcontainerCount;
	}
	
	public void setTotalItemCount( int iTotalItemCount )
	{
		m_iTotalItemCount = iTotalItemCount;
	}
	
	public void setUnreadItemCount( int iUnreadItemCount )
	{
		m_iUnreadItemCount = iUnreadItemCount;
	}
	
	public void setForumCount( int iForumCount )
	{
		m_iForumCount = iForumCount;
	}

	public void setTopicCount( int iTopicCount )
	{
		m_iTopicCount = iTopicCount;
	}
	
	public void setDeepTopicCount( int iDeepTopicCount )
	{
		m_iDeepTopicCount = iDeepTopicCount;
	}
	
	/**
	 * Appends the ID and then the six counts in field order on one line. A new instance with a
	 * null ID prints "null" for the ID and 0 for each count.
	 */
	public String toString()
	{
		StringBuffer sbBuffer = new StringBuffer();
		
		sbBuffer.append( "{ ID =  " );
		sbBuffer.append( m_sID );
		sbBuffer.append( " ; Subcontianer Count = " );
		sbBuffer.append( m_iSubcontainerCount );
		sbBuffer.append( " ; Total Item Count = " );
		sbBuffer.append( m_iTotalItemCount );
		sbBuffer.append( " ; Unread item count = " );
		sbBuffer.append( m_iUnreadItemCount );
		sbBuffer.append( " ; Forum Count = " );
		sbBuffer.append( m_iForumCount );
		sbBuffer.append( " ; Topic Count = " );
		sbBuffer.append( m_iTopicCount );
		sbBuffer.append( " ; Deep Topic Count = " );
		sbBuffer.append( m_iDeepTopicCount );
		sbBuffer.append( "}" );
		
		return sbBuffer.toString();
	}
	

}
