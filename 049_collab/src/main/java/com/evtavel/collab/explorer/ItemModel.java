/*
 * List model of the items in one container. It starts empty. setContainer fetches every item with
 * the show-everything query profile, replaces the array and notifies the list.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;

import javax.swing.AbstractListModel;

public class ItemModel extends AbstractListModel
	{

	private IItem[]		m_items	   = new IItem[0];
	private IContainer	m_container;
	
	public ItemModel()
		{
		}

	private void init()
		{
		try
			{
			m_items = m_container.getItems( Main.showEverythingProfile() );
			}
		catch(CollaborationException e)
			{
			e.printStackTrace();
			// On failure the list is emptied instead of keeping the previous container's items.
			m_items = new IItem[0];
			}
		}
	
	public int getSize( )
		{
		return m_items.length;
		}

	public Object getElementAt( int iIndex )
		{
		// There is no bounds check, so the index must be below getSize.
		return m_items[iIndex];
		}
		
	public void setContainer( IContainer container )
		{
		m_container = container;
		init();
		fireContentsChanged( this, 0, m_items.length );
		}

	/**
	 * Package-private, so the drag handler can reload the same container after a drop.
	 */
	IContainer getContainer()
		{ 
		return m_container; 
		}
	}
