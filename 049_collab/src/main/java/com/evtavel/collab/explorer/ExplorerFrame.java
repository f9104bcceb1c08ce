/*
 * Shows an item list above a table of values in a vertical split pane. When a ContainerTreeNode is
 * selected in a tree, that container's items go into the list and the container itself goes into
 * the value table. Selecting an item in the list then shows that item's values instead. When the
 * value model rejects a selection, an error dialog is shown with texts from the explorer resource
 * base.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.IItem;
import com.evtavel.collab.resource.ResourceBundleCache;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ExplorerFrame extends JPanel implements TreeSelectionListener, ListSelectionListener
	{
	private ItemModel	m_itemModel;
	private JList		m_itemList;

	private ValueModel	m_valueModel;
	private JTable		m_valueTable;

	private ResourceBundleCache m_rb;

	private static final String RESOURCE_BASE =
			"com/evtavel/collab/explorer/explorer_resources";
	
	public ExplorerFrame()
		{
		super();
		setLayout( new BorderLayout() );

		m_itemModel = new ItemModel();
		m_itemList = new JList( m_itemModel );
		// The handler hooks itself to the list through a drag gesture recognizer, so no field
		// needs to hold it.
		new ListDndHandler( m_itemList );
		m_itemList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		m_valueModel = new ValueModel();

		// The table reads the value model through the sorter. The sorter gets the table header
		// only after the JTable exists, because the JTable creates that header.
		TableSorter sorter = new TableSorter( m_valueModel );
		m_valueTable = new JTable( sorter );
		sorter.setTableHeader( m_valueTable.getTableHeader() );

		m_itemList.addListSelectionListener( this );

		JScrollPane listPane =
				new JScrollPane( m_itemList, 
								 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
								 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		JScrollPane tablePane =
				new JScrollPane( m_valueTable, 
								 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
								 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		JSplitPane splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT,
											   listPane,
											   tablePane );

		splitPane.setContinuousLayout( true );
		splitPane.setOneTouchExpandable( true );
		// The list starts 125 pixels tall, and the table takes the rest.
		splitPane.setDividerLocation( 125 );

		add(splitPane, BorderLayout.CENTER);
		m_rb = new ResourceBundleCache( RESOURCE_BASE );
		}

	public ItemModel getItemModel()
		{ return m_itemModel; }

	public void valueChanged( TreeSelectionEvent e )
		{
		TreePath newPath = e.getNewLeadSelectionPath();
		// The lead path is null when the selection is cleared, and nothing changes then.
		if(newPath == null)
			return;
		newPath.getLastPathComponent();
		ContainerTreeNode node = (ContainerTreeNode)newPath.getLastPathComponent();
		m_itemModel.setContainer( node.getContainer() );

		// The container itself is passed to setItem, so the table shows the container's own
		// values.
		boolean bValid = m_valueModel.setItem( node.getContainer() );
		if(!bValid)
			{
			showMessageDialog(
				m_rb.getString("ExplorerFrame.valueChanged.no_such_item"),
				m_rb.getString("ExplorerFrame.valueChanged.no_such_item_title"),
				JOptionPane.ERROR_MESSAGE);
			}
		// Clearing the selection fires the list listener with index -1, which returns early, so
		// the table keeps the container's values.
		m_itemList.clearSelection();
		m_itemList.validate();
		}

	public void valueChanged( ListSelectionEvent e )
		{
		// Skips the intermediate events sent while the selection is still being changed.
		if (e.getValueIsAdjusting())
			return;
			
		int iIndex = ((JList)e.getSource()).getSelectedIndex();
		if(iIndex == -1)
			return;

		// The index refers to the items loaded by the last tree selection.
		IItem item = (IItem)m_itemModel.getElementAt( iIndex );
		boolean bValid = m_valueModel.setItem( item );
		if(!bValid)
			{
			showMessageDialog(
				m_rb.getString("ExplorerFrame.valueChanged.no_such_item"),
				m_rb.getString("ExplorerFrame.valueChanged.no_such_item_title"),
				JOptionPane.ERROR_MESSAGE);
			}			
		}
	
	public void showMessageDialog(String sMessage, String sTitle, int iType)
		{
		JOptionPane.showMessageDialog(this , sMessage, sTitle, iType);
		}
	
	}
