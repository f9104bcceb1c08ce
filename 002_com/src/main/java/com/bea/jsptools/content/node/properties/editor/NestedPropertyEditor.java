/*
 * Edits a property whose value is a group of child properties, optionally repeated as a list of
 * groups. load builds one child editor for each definition of the nested object class and loads
 * them. render writes an HTML table with a row per child for each group, and getValues rebuilds
 * repository Values group by group. The shared cursor currentValue is moved by resetValue and
 * nextValue and embedded as "[n]" by getIndexedName, and the children are given this editor as
 * parent. load must run before render or getValues, since it creates nestedEditors and stores
 * valueSource.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.portal.tools.common.controls.ControlFactoryException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Repository nested property editor
 * 
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.node.properties.editor.NestedPropertyEditor")
public class NestedPropertyEditor extends AbstractPropertyEditor
{

    private static final long serialVersionUID = 1L;


	/**
	 * multiValued decides whether names carry a "[n]" index and whether the group count comes from
	 * the value source or is fixed at one.
	 */
	public NestedPropertyEditor(String name, boolean multiValued, PropertyEditor parentEditor)
    {
        super(name, parentEditor);
        
        this.multiValue = multiValued;
    }
    
    /**
     * Builds a dotted path from the root editor down, adding "[currentValue]" only when
     * multi-valued. Example: parent "address" and this editor "phone" at cursor 2 give
     * "address.phone[2]". Between loops the cursor is -1, so the result ends in "[-1]".
     */
    @Override
    public String getIndexedName()
    {
    	PropertyEditor parentEditor = getParent();
    	String propertyName = getName();
    	
    	if (multiValue)
    	{
    		propertyName = propertyName + "[" + currentValue + "]";
    	}
    	
    	if (parentEditor != null)
    	{
    		return parentEditor.getIndexedName() + "." + propertyName;
    	}
    	else
    	{
    		return propertyName;
    	}
    }

    /**
     * Returns one Value per group, each wrapping a Property array in nestedEditors order: one
     * Property per child, holding that child's values and the type from its definition. valueCount
     * is recomputed first, so the count reflects the value source now. Example: two groups and
     * three children give two Values of three Properties each.
     */
    @Override
    public Value[] getValues(PropertyContext context) throws ParseException, 
                                                             RepositoryException, 
                                                             IOException
    {
    	// Find out how many nested sets there are.
    	setValueCount(valueSource, context);
    	
    	// Set up the nested values
        Value[] values = new Value[valueCount];

        // Get the values of the nested properties
        resetValue(false, -1);
        for (int i = 0; i < valueCount; i++)
        {
            // The cursor moves before the children are asked, so the first pass reads index 0; the
            // boolean result is not needed because the loop already stops at valueCount.
            nextValue(false, -1);
            
        	Property[] nestedProperty = new Property[nestedEditors.size()];
        	
        	for (int j = 0; j < nestedEditors.size(); j++)
        	{
        		PropertyEditor editor = nestedEditors.get(j);
        		
        	    String definitionName = editor.getDefinitionName();
                PropertyDefinition definition = 
                    Utilities.getPropertyDefinition(definitionName, context);

                Value[] nestedValues = editor.getValues(context);        		
        		
                nestedProperty[j] = 
                    new Property(editor.getDefinitionName(), nestedValues);
                nestedProperty[j].setType(definition.getType());
        	}
        	
        	values[i] = new Value(nestedProperty);
        }
        
        return values;
    }

    /**
     * For a binary first child, keeps only the groups whose zero-based positions appear in
     * excludethis, packed at the front of an array of length valueCount. Any slots past the last
     * match stay null. For other children it ignores both extra arguments and behaves like
     * getValues(context). nestedEditors must be non-empty because its first element is inspected.
     */
    @Override
    public Value[] getValues(PropertyContext context, String excludethis, int originalcount) throws ParseException, 
                                                             RepositoryException, 
                                                             IOException
    {
    	// Find out how many nested sets there are.
    	setValueCount(valueSource, context);
    	// Set up the nested values, filtered based on the excludethis info
        Value[] values = new Value[valueCount];
        int counter = 0;
        // Get the values of the nested properties
            int cnt = valueCount;
            // Default StringTokenizer delimiters split on whitespace. Positions must be ascending,
            // because p only advances after a match. Example: "1 3" with originalcount 4 puts
            // group 1 in values[0] and group 3 in values[1].
            StringTokenizer st = new StringTokenizer(excludethis);
            // An empty excludethis selects no position. An unparsable token throws
            // NumberFormatException.
            int p = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : -1;
            resetValue(false, -1);  
            if (nestedEditors.get(0) instanceof BinaryEditor)
            {   // Binary values that are changed get deleted and new values inserted on save
                // So, we need to use the original count to see which ones to drop from excluded list
                // NOTE: this code will fail if no values are selected for deletion!
                cnt = originalcount;
                for (int i = 0; i < cnt; i++)
                {
                    // The cursor is bounded by originalcount rather than valueCount, so the
                    // positions in excludethis refer to the group order as originally counted.
                    nextValue(false, -1, cnt);
                    if (p == i)
                    {
                        Property[] nestedProperty = new Property[nestedEditors.size()];
                    
                        for (int j = 0; j < nestedEditors.size(); j++)
                        {
                            PropertyEditor editor = nestedEditors.get(j);
                    
                            String definitionName = editor.getDefinitionName();
                            PropertyDefinition definition = 
                                Utilities.getPropertyDefinition(definitionName, context);

                            Value[] nestedValues = editor.getValues(context);               
                    
                            nestedProperty[j] = 
                                new Property(editor.getDefinitionName(), nestedValues);
                            nestedProperty[j].setType(definition.getType());
                        }
                        // counter, not i, picks the slot, so the matched groups sit next to each
                        // other from index 0.
                        values[counter] = new Value(nestedProperty);
                        if (st.hasMoreTokens()) p = Integer.parseInt(st.nextToken());
                        else p = -1;
                        counter++;
                    }
                    
                }
            }
            else
            {
                // This path uses neither excludethis nor originalcount.
                for (int i = 0; i < valueCount; i++)
                {
                    nextValue(false, -1);

                    Property[] nestedProperty = new Property[nestedEditors.size()];

                    for (int j = 0; j < nestedEditors.size(); j++)
                    {
                        PropertyEditor editor = nestedEditors.get(j);

                        String definitionName = editor.getDefinitionName();
                        PropertyDefinition definition = 
                            Utilities.getPropertyDefinition(definitionName, context);

                        Value[] nestedValues = editor.getValues(context);               

                        nestedProperty[j] = 
                            new Property(editor.getDefinitionName(), nestedValues);
                        nestedProperty[j].setType(definition.getType());
                    }

                    values[i] = new Value(nestedProperty);
                }
            }
        return values;
    }
    
    /**
     * Runs once per instance: after the first call, later calls return immediately whatever value
     * source they pass. The group count is computed before the children exist.
     * ControlFactoryException is rethrown as an IOException with the original as cause, because
     * the interface's load does not declare it.
     */
    @Override
    public void load(ValueSource valueSource, PropertyContext context) 
                                   throws ClassNotFoundException, 
                                          IOException, 
                                          ParseException, 
                                          RepositoryException
    {
    	if (alreadyInitialized)
    	{
    		return;
    	}
    	alreadyInitialized = true;
    	
    	setValueCount(valueSource, context);
    	
        try
        {
            initNestedEditors(context);
        }
        catch (ControlFactoryException cfe)
        {
            IOException ioException = new IOException(cfe.getMessage());
            ioException.initCause(cfe);
            throw ioException;
        }
        
        // The children load while the cursor is -1, outside any group.
        resetValue(false, -1);
        for (PropertyEditor editor : nestedEditors)
        {
            editor.load(valueSource, context);
        }
        
        // Stored last; setValueCount in getValues and render reads this field.
        this.valueSource = valueSource;
    }
    
    @Override
    public void render(StringBuffer buffer, PropertyContext context) throws ParseException, 
                                                                            RepositoryException, 
                                                                            IOException
    {
        renderInternal(buffer, false, -1, context);    	
    }
    
    /**
     * Renders only the group at sequenceNumber. The add-button table is still appended when
     * multi-valued.
     */
    public void renderFragment(StringBuffer buffer, 
                               int sequenceNumber, 
                               PropertyContext context) throws ParseException, 
                                                               RepositoryException, 
                                                               IOException
    {
        renderInternal(buffer, true, sequenceNumber, context);
    }
    
    /**
     * The outer table's id is "nestedTable_" plus the encoded input name, and propertyCount is the
     * number of child editors. Each group adds an optional header row, then one label row and one
     * editor cell per child.
     */
    private void renderInternal(StringBuffer buffer, 
                                boolean renderFragment, 
                                int sequenceNumber, 
                                PropertyContext context) throws ParseException, 
                                                                RepositoryException, 
                                                                IOException
    {
    	HttpServletRequest request = context.getRequest();
    	
        setValueCount(valueSource, context);
    	
        ObjectClass type = context.getType();
        
        PropertyDefinition definition = null;
        // This editor's definition comes from the context's type. It feeds both the input name and
        // the delete icon title.
        definition = type.getPropertyDefinition(getDefinitionName());
        
    	String propertyName = getIndexedName();
    	String inputName = getInputName(propertyName, definition, context);
        String encodedInputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);
        String encodedDisplayName = ToolsFrameworkUtilities.convertSpecialChars(getName());
    	
        buffer.append("<table cellpadding=\"0\" ");
        buffer.append("cellspacing=\"0\" ");
        buffer.append("summary=\"\"");
        
        buffer.append(" id=\"nestedTable_");
        buffer.append(encodedInputName);
        buffer.append("\"");
        
        buffer.append(" displayName=\"");
        buffer.append(encodedDisplayName);
        buffer.append("\"");
    
        buffer.append(" propertyCount=\"");
        buffer.append(nestedEditors.size());
        buffer.append("\"");
        
        buffer.append(" border=\"0\"");
        buffer.append(" class=\"wlp-list-inner-table background-color-gray2");
        buffer.append(" border-color-gray2\">");
        
    	if (propertyName.endsWith("]"))
    	{
    		propertyName = propertyName.substring(0, propertyName.lastIndexOf('['));
    	}
    	
    	// In fragment mode the cursor starts at sequenceNumber-1, so the loop runs exactly once.
    	// Example: sequenceNumber 3 resets to 2, then nextValue moves to 3 (true) and next to 4
    	// (false, cursor back to -1). In full mode it runs valueCount times from 0.
    	resetValue(renderFragment, sequenceNumber);
    	String colon = ToolsFrameworkUtilities.getMessage("colon", request, NestedPropertyEditor.class);
    	
    	while (nextValue(renderFragment, sequenceNumber))
    	{
    		if (multiValue)
    		{
    			// Header row with the display name and number of this nested value
        		buffer.append("<tr>");
        		buffer.append("<td>");
        		
        		buffer.append("<b>");
        		buffer.append(encodedDisplayName);
        		
        		buffer.append(" ");
        		// Shows a one-based number: cursor 0 is displayed as "1".
        		buffer.append(currentValue + 1);
        		
        		buffer.append(colon);
        		buffer.append("</b>");
        		
        		String propertyTypeMsg = getLocalizedTypeName(request);
        		
        		String deleteIconTitle = 
        			         getDeleteImageTitle(propertyTypeMsg, 
        			        		             definition, 
        			        		             currentValue, 
        			        		             context,
        			        		             null);
        		
        		displayMultiValueDeleteIcon(deleteIconTitle, buffer, context);
        		buffer.append("</td>");
        		
        		buffer.append("</tr>");
    		}
    		
    		for (PropertyEditor nestedEditor : nestedEditors)
    		{
    			String nestedDefinitionName = nestedEditor.getDefinitionName();
                // Child definitions are looked up on the context's type by the child's definition
                // name; isMandatory on the result adds the required marker.
                PropertyDefinition nestedDefinition = 
                                         type.getPropertyDefinition(nestedDefinitionName);
                
    			buffer.append("<tr>");
    			
    			buffer.append("<td class=\"nested-prop-bottom nowrap\">");
    			String encodedNestedDisplayName = 
    				     ToolsFrameworkUtilities.convertSpecialChars(nestedEditor.getName());
    			buffer.append(encodedNestedDisplayName);
    			
    			if (nestedDefinition.isMandatory())
    			{
    				String asterisk = 
    					ToolsFrameworkUtilities.getMessage("asterisk", 
    										 request, 
    										 NestedPropertyEditor.class);
    				
    				buffer.append(" <span class=\"wlp-reqd-info\">");
    				buffer.append(asterisk);
    			    buffer.append("</span>");
    			}
    			
    			buffer.append(colon);
    			buffer.append("</td>");
    			
    			buffer.append("<td class=\"nested-prop-bottom\">");
    			// The child renders while the cursor still points at this group, so a child that
    			// builds its name through this editor's getIndexedName gets this group's index.
    			nestedEditor.render(buffer, context);
    			buffer.append("</td>");
    			buffer.append("</tr>");
    		}
    	}
    	buffer.append("</table>");
    	
    	// The add button refers to the whole list, so its name joins the parent path and this
    	// editor's name without any "[n]".
    	if (multiValue)
    	{
    		buffer.append("<table border=\"0\" summary=\"\">");
    		buffer.append("<tr>");
    		
    		String indexedName = null;
    		if (getParent() != null)
    		{
    			indexedName = getParent().getIndexedName() + "." + getName();
    		}
    		else
    		{
    			indexedName = getName();    			
    		}
    		
            displayAddButton(buffer,
                             indexedName,
                             type.getId(),
                             inputName,
                             true,
                             request);
    		
    		buffer.append("</tr>");
    		buffer.append("</table>");
    	}
    }
    
    @Override
    public String getLocalizedTypeName(HttpServletRequest request)
    {
    	return ToolsFrameworkUtilities.getMessage("nested.property.type.name", 
    			                    request, 
    			                    NestedPropertyEditor.class);
    }
    
    /**
     * Takes the nested object class from this property's definition and creates, through the
     * factory with this editor as parent, one editor per definition returned by
     * NestedHelper.removeNestedPropertyDefinitions. The list order fixes the row order in render
     * and the Property order in getValues.
     */
    private void initNestedEditors(PropertyContext context) 
        throws ControlFactoryException, RepositoryException
    {
        // nested inputs
        String definitionName = getDefinitionName();
        PropertyDefinition definition = Utilities.getPropertyDefinition(definitionName, 
                                                                        context);
        
        ObjectClass nestedObjectClass = definition.getNestedObjectClass();
        
        Collection<PropertyDefinition> nestedDefinitions = null;
        
        PropertyDefinition[] definitions = nestedObjectClass.getPropertyDefinitions();
        
        nestedDefinitions = NestedHelper.removeNestedPropertyDefinitions(definitions);
        
        nestedEditors = new ArrayList<PropertyEditor>(nestedDefinitions.size());
        
        for (PropertyDefinition nestedDefinition : nestedDefinitions)
        {
            PropertyEditor nestedEditor = 
                PropertyEditorFactory.propertyEditor(nestedDefinition.getName(), 
                                                     nestedDefinition, 
                                                     this);
            
            nestedEditors.add(nestedEditor);
        }
    }
    
    private void displayMultiValueDeleteIcon(String deleteIconTitle, 
                                             StringBuffer buffer,
                                             PropertyContext context)
    {
    	String onClick = "deleteMultiValueNested(this)";
    	displayDeleteIcon(deleteIconTitle, onClick, buffer, context);
    }
    
    /**
     * Pre-increments the cursor. In fragment mode it succeeds only when it lands exactly on
     * sequenceNumber; otherwise it succeeds while below valueCount. Any failure resets the cursor
     * to -1, so the next reset starts clean.
     */
    private boolean nextValue(boolean renderFragment, int sequenceNumber)
    {
    	boolean next = false;
    	
    	if (renderFragment)
    	{
    		if (++currentValue == sequenceNumber)
    		{
    			next = true;
    		}
    	}
    	else
    	{
    		if (++currentValue < valueCount)
    		{
    			next = true;
    		}
    	}
    	
    	if (!next)
    	{
    		currentValue = -1;
    	}
    	
    	return next;
    }
    /**
     * Same stepping, but the full-mode bound is cnt instead of valueCount.
     */
    private boolean nextValue(boolean renderFragment, int sequenceNumber, int cnt)
    {
    	boolean next = false;
    	
    	if (renderFragment)
    	{
    		if (++currentValue == sequenceNumber)
    		{
    			next = true;
    		}
    	}
    	else
    	{
    		if (++currentValue < cnt)
    		{
    			next = true;
    		}
    	}
    	
    	if (!next)
    	{
    		currentValue = -1;
    	}
    	
    	return next;
    }
    
    /**
     * Places the cursor one before the first index that nextValue should yield.
     */
    private void resetValue(boolean renderFragment, int sequenceNumber)
    {
    	if (renderFragment)
    	{
    		currentValue = sequenceNumber - 1;
    	}
    	else
    	{
    		currentValue = -1;
    	}
    }

    /**
     * Single-valued always counts 1. Multi-valued asks the value source using the parent path plus
     * this name, without this editor's own index, for example "address.phone". Because the
     * parent's indexed name includes the parent's cursor, the count is per parent group.
     */
    private void setValueCount(ValueSource valueSource, PropertyContext context) throws ParseException, 
                                                                    RepositoryException, 
                                                                    IOException
    {
    	if (multiValue)
    	{
    		PropertyEditor parentEditor = getParent();
    		String propertyName = getName();
    		
    		if (parentEditor != null)
    		{
    			propertyName = parentEditor.getIndexedName() + "." + getName();
    		}
    		
            valueCount = valueSource.getMultiValueNestedCount(propertyName, context);
        }
        else
        {
            valueCount = 1;
        }
    }
    
    /**
     * Null until load calls initNestedEditors.
     */
    private List<PropertyEditor> nestedEditors;
    
    /**
     * -1 means no group is selected.
     */
    private int currentValue = -1;
    
    /**
     * Number of groups, recomputed by setValueCount before each render or getValues.
     */
    private int valueCount; 
    
    private boolean multiValue;
    
    /**
     * Set at the start of load, before the children are built.
     */
    private boolean alreadyInitialized;
}
