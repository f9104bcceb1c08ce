package com.bea.propagation.framework;

/**
 * This class holds the xml representation of a node.
 */
public class InventoryNodeXml
{
    /** <I>xmlString</I>
     * contains the text of the XML representation for this node.
     */
    protected String xmlString = null;
    

    /**
     * Constructor; set the xmlstring.
     * @param theString the xml string
     */
    public InventoryNodeXml(String theString)
    {
        xmlString = theString;
    }
    
    public String toString()
    {
        // Returns the stored text unchanged, or null if it was constructed with null.
        return xmlString;
    }
    
}
