/*
 * Holds one item as drag data and offers it only as a string, the item's ID.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.IItem;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ItemTransferable implements Transferable
	{

	private IItem m_item;
	
	public ItemTransferable( IItem item )
		{
		m_item = item;
		}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
		{
		// we only support strings
		return flavor.equals( DataFlavor.stringFlavor );
		}
	
	public DataFlavor[] getTransferDataFlavors()
		{ 
		return new DataFlavor[] { DataFlavor.stringFlavor }; 
		}
	
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException
		{
		// Any other flavor is rejected, matching isDataFlavorSupported.
		if( false == flavor.equals( DataFlavor.stringFlavor ))
			throw new UnsupportedFlavorException( flavor );

		// The ID is read when the data is requested, not when the transferable is built.
		return m_item.getID();
		}

	}
