/*
 * Renders the current page of the enclosing QueryResponseListTag's paged result as an HTML table,
 * with one column per field registered through addField. doStartTag opens the table, takes the
 * page iterator and publishes the first item under the var page attribute. doAfterBody then drives
 * repeated body passes in phases: a header pass that ends in writeHeader, one pass per item, and a
 * closing footer pass. doEndTag closes the table. Sortable header cells link to a script call that
 * names the enclosing tag's form and the field's sort name. row, itemNo, empty and the two
 * building flags are per-use state reset in doStartTag.
 */
package com.bea.welbetia.patterns.list;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.list.FieldValue;
import com.bea.jsptools.patterns.list.ListFieldsContext;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.welbetia.patterns.AbstractTag;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Lists the members for an object in a table rows.
 * Each member is represented by a column with a header cell (th). The
 * members may be used supported a sort field.
 */
@ResourceBundlePaths( resourceBundlePaths = {
		@ResourceBundlePath( bundlePath =  "com.bea.welbetia.patterns.list.QueryResponseListTag" ), //$NON-NLS-1$
		@ResourceBundlePath( name = "l10n", bundlePath =  "com.bea.jsptools.patterns.list.ListFieldsTag" ) //$NON-NLS-1$ //$NON-NLS-2$
	})
public class ListFieldsTag
extends AbstractTag
implements ListFieldsContext
{
	private static final long serialVersionUID = 1L;

	// Defaults for the table and header markup; each is written as an attribute value as is, and
	// the matching setter replaces it.
	private String tableClass = "wlp-pagination border-color-color4 wlp-table-grid background-color-gray0";
	private String tableCellPadding = "3";
	private String tableCellSpacing = "0";
	private String tableWidth= "100%";
	private String oddRowClass = "";
	private String evenRowClass = "background-color-gray2";
	private String nonSortedClass = "background-color-color2 wlp-summary-table-head";
	private String sortDescImage  = "welbeTia/resources/images/sort_down.gif"; //$NON-NLS-1$
	private String sortAscImage  = "welbeTia/resources/images/sort_up.gif"; //$NON-NLS-1$
	private String sortableImage  = "welbeTia/resources/images/sortable.gif"; //$NON-NLS-1$
	private String anchorClass = "wlp-link wlp-link-disabled";

	// Set only by setMaxItems, so the row limit applies only when maxItems was given; without this
	// flag the default 0 would end the loop after the first row, since ++itemNo >= 0 holds at
	// once.
	boolean maxItemsSet = false;
	
	// May be null, or left from an earlier use, when the pager has no current page; empty then
	// stays true, and doAfterBody tests empty before it touches the iterator.
	private Iterator iterator;
	// Rows opened so far in this table; its parity picks the row class in writeOpenRowTR.
	private int row = 0;
	// Filled by addField and cleared in doStartTag and release(). Its size decides both the header cells and
	// the colspan of the empty-list cell.
	private List<FieldValue> children = new ArrayList<FieldValue>();

	// buildingHeader is true only for the first body pass; buildingFooter marks the one extra pass
	// after the data or after the empty-list message.
	private boolean buildingHeader, buildingFooter;
	// Page attribute name under which each current item is published before its body pass.
	private String var = "CURRENT_OBJECT";
	// Data rows closed since doStartTag, counted against maxItems.
	private int itemNo = 0;
	private int maxItems;
	
	// True until doStartTag finds at least one item on the current page.
	private boolean empty;
	public boolean isEmpty()
	{
		return empty;
	}

	/**
	 * Name of the attribute that will be used to store the current
	 * item in the iteration.
	 * @return the iterator variable name.
	 */
	public String getVar()
	{
		return var;
	}
	public void setVar( String var )
	{
		this.var = var;
	}


	/**
	 * The maximum number of rows to display.
	 * @return maxItems
	 */
	public int getMaxItems()
	{
		return maxItems;
	}
	/**
	 * The maximum number of rows to display.
	 * @param maxItems
	 */
	public void setMaxItems( int maxItems )
	{
		this.maxItems = maxItems;
		maxItemsSet = true;
	}
	public String getTableCellSpacing() {
		return tableCellSpacing;
	}
	public void setTableCellSpacing(String tableCellSpacing) {
		this.tableCellSpacing = tableCellSpacing;
	}
	public String getTableWidth() {
		return tableWidth;
	}
	public void setTableWidth(String tableWidth) {
		this.tableWidth = tableWidth;
	}
	public String getTableClass() {
		return tableClass;
	}
	public void setTableClass(String tableClass) {
		this.tableClass = tableClass;
	}
	public String getTableCellPadding() {
		return tableCellPadding;
	}
	public void setTableCellPadding(String tableCellPadding) {
		this.tableCellPadding = tableCellPadding;
	}

	/** 
	 * Add in a field 
	 * @param v
	 */
	public void addField( FieldValue v )
	{
		// Fields are kept in the order they register, which is the left-to-right order of the
		// header cells.
		assert( v != null ) : "null ListFieldTag for child";
		children.add(v);
	}

	public String getSortableImage() {
		return sortableImage;
	}
	public void setSortableImage(String sortableImage) {
		this.sortableImage = sortableImage;
	}
	public String getNonSortedClass() {
		return nonSortedClass;
	}

	/**
	 * The cascading style sheet class for the header cell which is
	 * not actively used for sorting.  This is used when the cell
	 * is not being used as a sort indicator and or is not available
	 * for sort.
	 * 
	 * @param nonSortedClass
	 */
	public void setNonSortedClass(String nonSortedClass) {
		this.nonSortedClass = nonSortedClass;
	}

	public String getAnchorClass() {
		return anchorClass;
	}

	/**
	 * For sortable fields the link class defines what the style looks
	 * like.
	 * @param anchorClass
	 */
	public void setAnchorClass(String anchorClass) {
		this.anchorClass = anchorClass;
	}
	public String getSortDescImage() {
		return sortDescImage;
	}
	public void setSortDescImage(String sortDownImage) {
		this.sortDescImage = sortDownImage;
	}
	public String getSortAscImage() {
		return sortAscImage;
	}
	public void setSortAscImage(String sortUpImage) {
		this.sortAscImage = sortUpImage;
	}
	public String getOddRowClass() {
		return oddRowClass;
	}
	public void setOddRowClass(String oddRowClass) {
		this.oddRowClass = oddRowClass;
	}
	public String getEvenRowClass() {
		return evenRowClass;
	}
	public void setEvenRowClass(String evenRowClass) {
		this.evenRowClass = evenRowClass;
	}

	public boolean isBuildingHeader()
	{
		return buildingHeader;
	}
	public boolean isBuildingFooter()
	{
		return buildingFooter;
	}
	
	// Returns the live list, not a copy, so a caller's changes affect both the header and the
	// empty-list colspan.
	public List<FieldValue> getChildren()
	{
		return children;
	}
	
	public int doStartTag() throws JspException  
	{
		// Per-use state is reset first so that a reused tag instance starts with no fields and no
		// items.
		empty = true;
		itemNo = 0;
		children.clear();
		try
		{
			// The enclosing QueryResponseListTag supplies the paged result and the id used in the
			// table id; for example, list id users gives table id tableusers.
			QueryResponseListTag qlt = (QueryResponseListTag)findAncestorWithClass(this, QueryResponseListTag.class);
			assert( qlt != null ) : "could not find QueryResponseListTag parent ";
			// The cast requires the looked-up result to be a RemotePagedResult; any other
			// PagedResult type throws ClassCastException here.
			RemotePagedResult pager = (RemotePagedResult) qlt.getQueryResponse();
			assert( pager != null ) : "null page iterator";
			JspWriter writer = pageContext.getOut();
			writer.append("<").append("table");
			writeAttribute("cellspacing",getTableCellSpacing());
			writeAttribute("cellpadding",getTableCellPadding());
			writeAttribute("width",getTableWidth());
			writeAttribute("class", getTableClass());
			writeAttribute("id", "table"+qlt.getId());
			writeAttribute("summary", "");
			writer.append( ">");
			// Row parity restarts with each table.
			row = 0;

			// A page number of -1 means no page has been reached yet; QueryResponseListTag moves
			// past it when a next page exists, so a result still at -1 leaves the list empty.
			if( pager != null && pager.getCurrentPageNumber()>-1 )
			{
				
				iterator = pager.currentPage();
				if( iterator != null && iterator.hasNext() )
				{ 
					empty = false;
					// The first item is published before the header pass, so the body can already
					// see it during that pass.
					pageContext.setAttribute(getVar(), iterator.next());
				}
			}
			// The first body pass is the header pass: the body runs once before any row markup,
			// and doAfterBody then writes the header from the fields registered by then.
			buildingHeader = true;
			return EVAL_BODY_INCLUDE;
		}
		catch( IOException io )
		{
			log( io );
		
			// After a write failure the body is skipped, but doEndTag still writes the closing
			// table tag.
			return SKIP_BODY;
		}
	}

	/**
	 * Lists the headers out based on the fields for the meta data objects
	 * found previously with the response.
	 * @throws IOException
	 */
	protected void writeHeader() throws IOException
	{
		JspWriter writer = pageContext.getOut();
		writer.append("<").append("tr").append(" ");
		writeAttribute("class", "background-color-color2");
		writer.write(">");
		QueryResponseListTag list = (QueryResponseListTag)findAncestorWithClass(this, QueryResponseListTag.class);
		assert( list != null ) : "null list";
		PagedResult qr = list.getQueryResponse();
		assert( qr != null ) : "null query response";
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		boolean prIsSortable = ( qr instanceof SortablePagedResult );
		SortablePagedResult<?> spr = null;
		// sortables stays null when the result is not sortable; the short-circuit in
		// fieldIsSortable keeps contains from being called in that case.
		Set<String> sortables = null;
		if( prIsSortable )
		{
			spr = (SortablePagedResult)qr;
			sortables = spr.getSortableProperties();
		}
		for( int i = 0; i < children.size(); i++ )
		{
			FieldValue field = children.get(i);
			// A field is sortable only if the result is a SortablePagedResult and the field has a
			// sort name, and either the field allows sorting and the result lists that name among
			// its sortable properties, or the name is DEFAULT_SORT_ORDER.
			boolean fieldIsSortable = prIsSortable && field.getSortableFieldName() != null &&
									((field.isSortable() && sortables.contains( field.getSortableFieldName() )) || 
											(field.getSortableFieldName().equals(  "DEFAULT_SORT_ORDER"  )));

			if( !fieldIsSortable )
			{
				// Plain cells are opened by hand with the non-sorted class, while sortable ones go
				// through openTag; both kinds are closed by the closeTag after the branch.
				writer.append("<").append("th").append(" ");
				writeAttribute("class", this.getNonSortedClass() );
				writer.write(">");
				writer.write( field.getDisplayName() );
			}
			else
			{       
				    openTag("th");
					writer.append("<").append("a").append(" ");
					// For list id users and sort name lastName, the anchor id is
					// users.sort_lastName.link and onClick is
					// queryResponseSort(document.usersqueryResponseForm,'lastName'), which names
					// the form that QueryResponseListTag writes.
					writeAttribute("id", getSortAnchorId(list, field));
					writeAttribute("href","#");
					writeAttribute("onClick",getSortUrl(list,field));
					writeAttribute("class", getAnchorClass());
					SortOrder order = spr.getSortOrder();
					String sprop = spr.getSortProperty();
					boolean isCurrentField = sprop != null && sprop.equals( field.getSortableFieldName() );
					// When no sort property is set, the DEFAULT_SORT_ORDER field counts as the
					// active column in ascending order.
					if( sprop == null && field.getSortableFieldName().equals(  "DEFAULT_SORT_ORDER"  ) )
					{
						isCurrentField = true;
						order = SortOrder.ASCENDING;
					}
					String sortTitle = getSortTitle( isCurrentField, field, order );
					
					writeAttribute("title",sortTitle );					
					writer.write( ">");
					writer.write( field.getDisplayName() );
					// The arrow image shows the active column's order; every other sortable
					// column, and an active one whose order is neither of these two, gets the
					// neutral sortable image.
					if( isCurrentField && order.equals(SortOrder.ASCENDING ) )
					{
						writeImgIncludeContextPath(request, getSortAscImage(), "0", null, null, sortTitle, sortTitle );
					}
					else if( isCurrentField && order.equals(SortOrder.DESCENDING ) )
					{
						writeImgIncludeContextPath(request, getSortDescImage(), "0", null, null, sortTitle, sortTitle );
					}
					else
					{
						writeImgIncludeContextPath(request, getSortableImage(), "0", null, null, sortTitle, sortTitle );
					}
					writer.append( "</").append("a").append( ">");
			}
			closeTag("th");
		}
		closeTag( "tr" );
	}
	
	private String getSortTitle( boolean sortedBy, FieldValue field, SortOrder order )
	{
		HttpServletRequest request = HttpContext.getRequest();
		// The localized pattern comes from the l10n bundle: sorted.ascending.only for an ascending
		// DEFAULT_SORT_ORDER column, sorted.ascending or sorted.descending for the active column,
		// and sort.by otherwise, including when a lookup gives null.
		String format = null;
		if( sortedBy )
		{
			switch( order )
			{
				case ASCENDING :
					if( field.getSortableFieldName().equals(  "DEFAULT_SORT_ORDER"  ) )
					{
						format = ToolsFrameworkUtilities.getMessage( "sorted.ascending.only", "l10n", request, this.getClass() ); //$NON-NLS-1$ //$NON-NLS-2$
					}
					else
					{
						format = ToolsFrameworkUtilities.getMessage( "sorted.ascending", "l10n", request, this.getClass() ); //$NON-NLS-1$ //$NON-NLS-2$
					}
					break;
				case DESCENDING :
					format = ToolsFrameworkUtilities.getMessage( "sorted.descending", "l10n", request, this.getClass() ); //$NON-NLS-1$ //$NON-NLS-2$
					break;
			}
		}
		if( format == null )
		{
			format = ToolsFrameworkUtilities.getMessage( "sort.by", "l10n", request, this.getClass() ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// The pattern may use {0} for the field name, {1} for the display name and {2} for the
		// sort name; for example, Sort by {1} with display name Last Name gives Sort by Last Name.
		String sortTitle = MessageFormat.format(format, field.getName(), field.getDisplayName(), field.getSortableFieldName() );
		return sortTitle;
	}
	
	/**
	 * Generate the unique sort URL for this field. 
	 * @param lt	QueryResponseListTag 
	 * @param field FieldValue
	 * @return	String representing the javascript URL portion 
	 * 			providing the id of the form as well as the field
	 * 			being used to sort on.
	 */
	private String getSortUrl( QueryResponseListTag lt, FieldValue field )
	{
		return "queryResponseSort(document."+lt.getId()+"queryResponseForm,'"+field.getSortableFieldName()+"')";
	}

	private String getSortAnchorId( QueryResponseListTag lt, FieldValue field )
	{
		return new StringBuilder(lt.getId()).append(".sort_").append(field.getSortableFieldName()).append(".link").toString();
	}	

	private void writeOpenRowTR() throws IOException
	{
		pageContext.getOut().append("<").append("tr").append(" ");
		// row++ tests the old value, so the first row (0) takes oddRowClass and the second takes
		// evenRowClass; rows 0, 1 and 2 get odd, even and odd.
		if( row++%2 == 0  )
		{
			writeAttribute( "class", this.getOddRowClass() );
		}
		else
		{
			writeAttribute("class", this.getEvenRowClass() );
		}
		pageContext.getOut().append(">");		
	}

	public int doAfterBody() throws JspException
	{
		try
		{
			// Branches are tested in this order: header pass, empty list, next item, end of data,
			// footer. The empty test must come before the iterator tests because the iterator can
			// be null when the page had no items.
			if( isBuildingHeader() )
			{
				// The flag is cleared before writing so the next pass is treated as data; the
				// header row is written, then the first data row is opened for the next body pass
				// to fill.
				buildingHeader = false;
				writeHeader();
				writeOpenRowTR();
			}
			else if( !isBuildingFooter() && isEmpty() )
			{
				// no data: write the empty list message across all columns
				QueryResponseListTag qlt = (QueryResponseListTag)findAncestorWithClass(this, QueryResponseListTag.class);
				JspWriter writer = pageContext.getOut();
				String message = "" + qlt.getEmptyListMessage();
				writer.append("<").append("td");
				List children = getChildren();
				// colspan is written only when fields were registered; three fields give
				// colspan="3", so the message spans the whole row.
				if(children != null && children.size() > 0)
				{
					writeAttribute("colspan", ""+children.size());
				}
				writer.append(">").append('\n');
				writer.write(message);
				closeTag("td");
				// This closes the row opened after the header pass.
				closeTag("tr");

				// The empty case then takes one footer pass and ends in the final branch.
				buildingFooter = true;
			}
			else if( !isBuildingFooter() && iterator.hasNext() )
			{
				// The row just filled is closed, then the limit is checked: with maxItems 2 and
				// items a, b and c, rows a and b are written and itemNo reaches 2 before c is
				// fetched, so the loop ends without a footer pass.
				closeTag( "tr" );
				if(maxItemsSet)
				{
					if( ++itemNo >= getMaxItems())
					{
						return EVAL_PAGE;
					}
				}
				// The next item is published and its row is opened for the next body pass.
				pageContext.setAttribute( getVar(), iterator.next()  );
				writeOpenRowTR();
			}
			else if( !isBuildingFooter() && !iterator.hasNext()  )
			{
				// Data has run out, so one more body pass runs as the footer; isBuildingFooter
				// lets the body tell this pass apart.
				buildingFooter = true;
			}
			else if( !isBuildingFooter() )
			{
				return EVAL_PAGE;
			}
			else
			{
				// After the footer pass the flag is cleared and the body is not repeated, because
				// any value other than EVAL_BODY_AGAIN ends the repetition.
				buildingFooter = false;
				return EVAL_PAGE;
			}
		}
		catch( IOException io )
		{
			// A write failure ends the loop, and doEndTag still closes the table.
			log( io );
			return EVAL_PAGE;
		}
		return EVAL_BODY_AGAIN;
	}

	public Iterator getIterator()
	{
		return iterator;
	}
	public void release()
	{
		// Only per-use state is dropped; the presentation settings are kept.
		itemNo = 0;
		iterator = null;
		children.clear();
		super.release();
	}	

	public int doEndTag() throws JspException
	{
		try
		{
			closeTag( "table" );
		}
		catch( IOException io )
		{
			log(io);
		}
		
		return EVAL_PAGE;
	}

}
