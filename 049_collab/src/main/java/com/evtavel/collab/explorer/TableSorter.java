/*
 * Shows the rows of a wrapped table model sorted by one column, without copying its data. A header
 * click picks the column and direction and drops the cached row mapping. Every read or write by
 * view row goes through modelRow, which rebuilds that mapping when needed and then passes the call
 * to the wrapped model. A change in the wrapped model also drops the mapping before the table is
 * told.
 */
package com.evtavel.collab.explorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column. A click on a
 * column header of the table sorts by that column; another click on it reverses the order.
 * Cells are compared as <code>Comparable</code>s when both are of the same class, otherwise
 * by their text; empty cells come first.
 */
public class TableSorter extends AbstractTableModel
	{
	private TableModel m_model;
	/**
	 * Maps a view row index to a model row index; null means the mapping must be rebuilt on its
	 * next use.
	 */
	private Integer[] m_viewToModel;
	/**
	 * A negative value means no sorting, so view rows equal model rows.
	 */
	private int m_iSortColumn = -1;
	private boolean m_bAscending = true;

	public TableSorter( TableModel model )
		{
		m_model = model;
		m_model.addTableModelListener( new TableModelListener()
			{
			public void tableChanged( TableModelEvent e )
				{
				// The rows changed under us: sort again before telling the table.
				m_viewToModel = null;
				// A header-row event means the column structure changed, which needs a different
				// notice than changed data.
				if ( e.getFirstRow() == TableModelEvent.HEADER_ROW )
					fireTableStructureChanged();
				else
					fireTableDataChanged();
				}
			} );
		}

	/**
	 * Sorts by a column when its header is clicked.
	 */
	public void setTableHeader( final JTableHeader header )
		{
		header.addMouseListener( new MouseAdapter()
			{
			public void mouseClicked( MouseEvent e )
				{
				int iViewColumn = header.columnAtPoint( e.getPoint() );
				if ( iViewColumn < 0 )
					return;
				int iColumn = header.getTable().convertColumnIndexToModel( iViewColumn );
				// A second click on the sorted column flips the direction; a new column always
				// starts ascending.
				if ( iColumn == m_iSortColumn )
					m_bAscending = !m_bAscending;
				else
					{
					m_iSortColumn = iColumn;
					m_bAscending = true;
					}
				m_viewToModel = null;
				fireTableDataChanged();
				}
			} );
		}

	private int modelRow( int iViewRow )
		{
		if ( m_iSortColumn < 0 )
			return iViewRow;
		// A length check also forces a rebuild, so the cached indexes stay in range when the
		// model's row count differs from the mapping.
		if ( null == m_viewToModel || m_viewToModel.length != m_model.getRowCount() )
			{
			Integer[] rows = new Integer[m_model.getRowCount()];
			for ( int i = 0; i < rows.length; i++ )
				rows[i] = new Integer( i );
			Arrays.sort( rows, new Comparator()
				{
				public int compare( Object o1, Object o2 )
					{
					Object v1 = m_model.getValueAt( ((Integer)o1).intValue(), m_iSortColumn );
					Object v2 = m_model.getValueAt( ((Integer)o2).intValue(), m_iSortColumn );
					int iResult;
					// Nulls sort below any value: column values 3, null, 1 in model rows 0 to 2
					// give the ascending order 1, 2, 0.
					if ( null == v1 )
						iResult = ( null == v2 ) ? 0 : -1;
					else if ( null == v2 )
						iResult = 1;
					else if ( v1 instanceof Comparable && v1.getClass() == v2.getClass() )
						iResult = ((Comparable)v1).compareTo( v2 );
					else
						iResult = v1.toString().compareTo( v2.toString() );
					// Negating reverses the whole order, nulls included, so descending gives 0, 2,
					// 1 with the null last.
					return m_bAscending ? iResult : -iResult;
					}
				} );
			m_viewToModel = rows;
			}
		return m_viewToModel[iViewRow].intValue();
		}

	public int getRowCount()
		{ return m_model.getRowCount(); }

	public int getColumnCount()
		{ return m_model.getColumnCount(); }

	public String getColumnName( int iColumn )
		{ return m_model.getColumnName( iColumn ); }

	public Class getColumnClass( int iColumn )
		{ return m_model.getColumnClass( iColumn ); }

	public Object getValueAt( int iRow, int iColumn )
		{ return m_model.getValueAt( modelRow( iRow ), iColumn ); }

	public boolean isCellEditable( int iRow, int iColumn )
		{ return m_model.isCellEditable( modelRow( iRow ), iColumn ); }

	public void setValueAt( Object value, int iRow, int iColumn )
		{ m_model.setValueAt( value, modelRow( iRow ), iColumn ); }
	}
