/*
 * Makes the item list a drag source. A drag gesture starts a drag with the move cursor that
 * carries the selected item's ID as a string. When the drag ends, whatever the result, the list's
 * model reloads its container so the list reflects any change the drop made.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.IItem;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JList;

public class ListDndHandler implements DragSourceListener, DragGestureListener
	{

	private JList m_list;
	private DragSource m_dragSource;
	
	public ListDndHandler( JList list )
		{
		m_list = list;
		m_dragSource = new DragSource();
		// Both copy and move gestures are recognized.
		m_dragSource.createDefaultDragGestureRecognizer( m_list,
												 		 DnDConstants.ACTION_COPY_OR_MOVE,
												 		 this );
		}
	
	public void dragGestureRecognized( DragGestureEvent dge )
		{
		Object selected = m_list.getSelectedValue();
		// With no selection there is nothing to drag.
		if(selected == null)
			return;
		// The selected value is cast to IItem, so the list's model must hold items.
		m_dragSource.startDrag( dge, 
							    DragSource.DefaultMoveDrop, 
							    new ItemTransferable( (IItem)selected ),
							    this );
		}


	// DragSourceEventListeners
	public void dragEnter( DragSourceDragEvent dsde )
		{
		}
		
	public void dragOver( DragSourceDragEvent dsde )
		{
		}
		
	public void dropActionChanged( DragSourceDragEvent dsde )
		{
		}
		
	public void dragExit( DragSourceEvent dse )
		{
		}
		
	public void dragDropEnd( DragSourceDropEvent e )
		{
		// The list's model must be an ItemModel. The reload also runs when the drop failed or was
		// cancelled.
		ItemModel model = (ItemModel)m_list.getModel();
		model.setContainer( model.getContainer() );
		}

	}
