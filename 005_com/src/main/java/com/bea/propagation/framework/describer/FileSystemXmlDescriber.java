package com.bea.propagation.framework.describer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.util.XmlHeaderUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This is an implementation of the {@link com.bea.propagation.framework.InventoryNodeDescriber} interface,
 * to support the most primitive form of obtaining xml-based configuration 
 * from the locator provided to it. If no locator is set, it will look for
 * the "nodeXml" on the configured node context, and failing that it will log a
 * warning and return empty xml.
 */
public class FileSystemXmlDescriber extends RegisterableNodeDescriber
{
    /**
     * Shared debug logger, for all instances of <code>FileSystemXmlDescriber</code>
     */
	private static final Debug debug = Debug.getInstance(FileSystemXmlDescriber.class);


    /**
     * Override Key for setting xml on the context for reuse in Describer
     */
    public static final String NODE_XML_OVERRIDE = "nodeXmlOverride";

    /**
     * Constructor that takes the locator backing the xml.
     *
     * @param locator the locator from which the xml is read
     */
    public FileSystemXmlDescriber(InventoryLocator locator) {
        // The node is left null here, so setInventoryNode must be called before getXml, which
        // dereferences thisNode.
        super(locator);
    }


	/**
	 * Returns the xml of the node. The xml is taken from the
	 * {@link #NODE_XML_OVERRIDE} entry of the node context if present, otherwise
	 * it is read from the locator. Returns <code>null</code> if reading fails.
	 */
    @Override
    public InventoryNodeXml getXml(boolean includeVersionHeader) 
    {
        InventoryNodeContext context = thisNode.getInventoryContext();
        thisNode.getIdentity().getName();
                        
        String xml = null;

		// Without a locator, a missing "nodeXml" context entry gives empty xml and a warning.
		if(locator==null)
		{
			// Let's see if a String was place into the context,
			// this might be the case if nodeXml(String) was called
			// on the builder but a locator was not passed
			xml = (String)context.getPrivate("nodeXml");
			if (xml==null)
			{
                // There should have been some xml place in the context. Issue a warning.
                InventoryLogger.warning("xmlMissingFromContext", InventoryLogger.BUNDLE_NAME, 
                                        thisNode.getIdentity().getTaxonomy());
                return new InventoryNodeXml("");
			}
		}

		// Let's check for a sideline for where the xml content should come from

		String overrideXml = (String)context.getPrivate(NODE_XML_OVERRIDE);
		if (overrideXml!=null)
			xml = overrideXml;


		// The locator is read only when no override is present on the context.
		if (xml==null)
		{
			InputStream xmlInputStream = null;
			BufferedReader br = null;
			try
			{
				xmlInputStream = locator.openPrimaryResource();
				if (xmlInputStream!=null)
				{
					// The content is decoded as UTF-8 whatever encoding its own xml declaration
					// names.
					br = new BufferedReader( new InputStreamReader(xmlInputStream,"UTF-8"));

					// Populate buffer with the lines of xml, separated by newlines
					StringBuffer buffer = new StringBuffer();
					boolean isFirstLine = true;
					// Lines are joined with "\n", so original line endings all become "\n" and a
					// trailing line ending is not kept.
					String line;
					while((line = br.readLine()) != null)
					{
						if (!isFirstLine)
							buffer.append("\n");

						isFirstLine = false;
						 buffer.append(line);
					}

                    xml = buffer.toString();

					// check for an xml tag, and remove if present
                    XmlHeaderUtil.removeXmlVersion(xml);

					// Add in the xml tag if we should
					if (includeVersionHeader)
					{
						buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
					}
				}
			}
			catch(FileNotFoundException fnfe)
			{
				// Read failures are logged against the node's taxonomy and return null, not empty
				// xml.
				InventoryLogger.error("xmlRetrieveFailure", InventoryLogger.BUNDLE_NAME, fnfe, 
                new Object[] { thisNode.getIdentity().getTaxonomy() } );
				return null;
			}
			catch(IOException ioe)
			{
				InventoryLogger.error("xmlRetrieveFailure", InventoryLogger.BUNDLE_NAME, ioe, 
                new Object[] { thisNode.getIdentity().getTaxonomy() } );
				return null;
			}
			finally
			{
				// Closing in finally releases the stream and reader on every path, including the
				// early returns.
				InventoryIOUtilities.close(xmlInputStream);
				InventoryIOUtilities.close(br);
			}
		}
		
		InventoryNodeXml nodeXml = null;
		
		if (xml!=null)
		{
			// Last but not least, let's strip out the xmlVersion
			xml = XmlHeaderUtil.removeXmlVersion(xml);
			
			// Any declaration from the source is dropped and, if asked for, a fixed UTF-8
			// declaration is put in front instead.
			if (includeVersionHeader)
			{
				// replace the xml version, even if the one passed in could be off
				xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml;
			}
	
			nodeXml = new InventoryNodeXml(xml);
		}

		return nodeXml;
    }

	@Override
	public InventoryLocator getInventoryLocator()
	{
		return this.locator;
	}
}
