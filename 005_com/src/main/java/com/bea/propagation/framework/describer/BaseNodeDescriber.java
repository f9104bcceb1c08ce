package com.bea.propagation.framework.describer;

import com.bea.p13n.pagination.PagedResult;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.locator.MemoryResidentLocator;
import com.bea.propagation.framework.util.XmlHeaderUtil;

import java.util.Iterator;
import java.util.Properties;

/**
 * This class is a housing for common behavior of
 * {@link InventoryNodeDescriber} implementations.
 */
public abstract class BaseNodeDescriber implements InventoryNodeDescriber
{
    protected InventoryNode thisNode;
    protected InventoryLocator locator;

    protected BaseNodeDescriber(InventoryNode node)
    {
        this(node,null);
    }

    /**
     * With no locator given, a memory-resident one named after the node is created, so locator is
     * non-null after construction; a null node gives it a null name.
     */
    protected BaseNodeDescriber(InventoryNode node, InventoryLocator locator)
    {
        this.thisNode = node;

        if(locator!=null)
        {
            this.locator = locator;
        } 
        else
        {
            String name=null;
            if (node!=null)
                name=node.getIdentity().getName();
            this.locator = new MemoryResidentLocator(name, null);
        }
    }

    /**
     * Default implementation of {@link InventoryNodeDescriber#getXml(java.util.Properties)}
     * 
     * @see InventoryNodeDescriber#getXml(java.util.Properties)
     */
    @Override
    public InventoryNodeXml getXml(Properties xmlOptions)
    {
		InventoryNodeXml xml = null;
        boolean includeChildren = false;
        boolean includeVersionHeader = true;

        // No options? handle with defaults
		if(xmlOptions==null)
		{
			// Null options means the version header is included and children are not.
			return getXml(includeVersionHeader);
		}

        // Check if the caller doesn't want the version header
		includeVersionHeader = Boolean.valueOf(xmlOptions.getProperty("includeVersionHeader","true")).booleanValue();

        // Check if the caller asked for children
        includeChildren = Boolean.valueOf(xmlOptions.getProperty("includeChildren","false")).booleanValue();

        // Options are read as strings, and only "true" in any case turns a flag on, so an
        // unrecognised includeVersionHeader value turns the header off.
        if (!includeChildren)
        {
			xml = getXml(includeVersionHeader);
        }
        else
        {
			String childElementName = xmlOptions.getProperty("childElementName","child");
			xml = getXmlWithChildren(childElementName, includeVersionHeader);
		}

		return xml;
    }

    @Override
    public InventoryNodeXml getXmlWithChildren(String childElementName, boolean includeVersionHeader)
    {
        // Children are spliced in before the last '<', taken to start the closing tag. Example:
        // "<a>\n</a>" splits into "<a>\n" and "</a>". With no '<' at all, children go at the end.
        String theXml = getXml(includeVersionHeader).toString();
        String begin  = theXml;
        String end    = "";
     
        // Find the final '<', we should add child elements before the closing tag.
        // This is hokie, but all PropXml tags will have the tag on it's own line,
        // so this will work.
        
        int index = theXml.lastIndexOf("<");
        if (index!=-1)
        {
            begin= theXml.substring(0,index);
            end  = theXml.substring(index);
        }        
        
        StringBuffer buffer = new StringBuffer();
        buffer.append(begin);
        buffer.append(getXmlChildren(childElementName));
        buffer.append(end);

        return new InventoryNodeXml(buffer.toString());
    }

    /**
     * Each child is wrapped in childElementName tags and described with its own children but no
     * version header, so the whole subtree is included.
     */
    protected String getXmlChildren(String childElementName)
    {
        // Created lazily, sized from the first child's xml fragment
        StringBuffer    allChildrenBuffer = null ;

        InventoryNodeHierarchy thisHierarchy = thisNode.getHierarchy();
        // With no children an empty string is returned without fetching the paged result.
        int childCount = thisHierarchy.getChildCount();
        if (childCount==0)
            return "";

        PagedResult<InventoryNode> pages = thisHierarchy.getChildrenNodes();

        while (pages.hasNextPage())
        {
            Iterator<InventoryNode> children = pages.nextPage();
            while(children.hasNext())
            {
                StringBuffer childBuffer = new StringBuffer();
                InventoryNode child = children.next();
                InventoryNodeDescriber childDescriber = child.getDescriber();

                // Start child tag
                childBuffer.append("\n<");
                childBuffer.append(childElementName);
                childBuffer.append(">\n");
                String childXml = childDescriber.getXmlWithChildren(childElementName,false).toString();
                // Remove xml version if present.
                childXml = XmlHeaderUtil.removeXmlVersion(childXml);
                childBuffer.append(childXml);
               // Close tag
                childBuffer.append("\n</");
                childBuffer.append(childElementName);
                childBuffer.append(">\n");

                if (allChildrenBuffer==null)
                {
                    // Create buffer on the first xml of the children xml fragment
                    allChildrenBuffer = new StringBuffer(childCount*(childBuffer.length()+50));
                }
                allChildrenBuffer.append(childBuffer.toString());
            }
        }
        // The paged result is closed once all pages have been read.
        pages.close();

        return allChildrenBuffer.toString();
    }

    /**
     * Returns the locator configured as the current backing for the xml.
     * 
     * @return locator, or null if not configured
     */
    @Override
    public InventoryLocator getInventoryLocator() {
        return locator;
    }
    
    /**
     * Sets the backing locator for this xml, changing it's source type.
     *  
     * @param locator the new locator
     */
    @Override
    public void setInventoryLocator(InventoryLocator locator) {
        this.locator = locator;
    }
}
