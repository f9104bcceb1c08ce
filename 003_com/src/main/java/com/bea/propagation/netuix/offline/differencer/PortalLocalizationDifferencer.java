/*
 * Decides whether a localization node must be compared during propagation. Its absence on either
 * side never counts as a change. On the first needsProcessing call it inspects the parent node's
 * type once and caches the result. For the listed portal object types, the node is processed only
 * when its XML holds at least two locale elements; for any other parent it is always processed.
 */
package com.bea.propagation.netuix.offline.differencer;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.differencer.SimpleXmlDifferencer;

/**
 * Differencer for localization nodes. Absence is never significant, and for
 * localizations of portal objects only nodes holding more than one locale
 * need processing.
 */
public class PortalLocalizationDifferencer extends SimpleXmlDifferencer
{
    /**
     * Guards the one-time parent inspection in initialize; once true, needsProcessingCompute is
     * never recomputed for this instance.
     */
    protected boolean isInitialized = false;
    /**
     * True when the parent is one of the portal object types checked in initialize; false means
     * every node is processed without looking at its XML.
     */
    protected boolean needsProcessingCompute = false;

    public boolean isAbsenceSignificant()
    {
        return false;
    }

    /**
     * Always needs processing, unless the parent is a portal object and the
     * node holds only a single locale.
     */
    public boolean needsProcessing(InventoryNode that)
    {
        // Must run before needsProcessingCompute is read, because that flag stays false until
        // initialize sets it.
        initialize();
        boolean needsProcessing = true;
        if ( needsProcessingCompute ) {
            // Uses this node's own XML only; the other node passed in is not consulted.
            String thisXml = thisNode.getDescriber().getXml(true).toString();
            needsProcessing = hasMultipleLocales( thisXml );
        }
        return needsProcessing;
    }

    /**
     * Finds the locale element tag, then searches again starting just past the first hit; for
     * example, XML with two such tags gives true and XML with one gives false.
     */
    private boolean hasMultipleLocales( String xml )
    {
        int firstInstance = xml.indexOf( "<ATTR_LOCALE" );
        if ( firstInstance>0 ) {
            int secondInstance = xml.indexOf( "<ATTR_LOCALE", firstInstance + 1 );
            if ( secondInstance>0 ) return true;
        }
        return false;
    }

    private void initialize()
    {
        if ( !isInitialized ) {
            // The parent is read only here, so the decision reflects the parent as it was at the
            // first call.
            InventoryNode parent = thisNode.getHierarchy().getParent();
            String parentType = parent.getIdentity().getNodeType();

            if ( parentType.equals( "PF_PORTLET_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_PAGE_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_PAGEDEFN_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_BOOK_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_BOOKDEFN_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_DESKTOP_TEMPLATE_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_DESKTOPDEFN_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_COMMUNITY_TEMPLATE_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_COMMUNITY_NODE" ) )
            {
                needsProcessingCompute = true;
            }
            else if ( parentType.equals( "PF_DESKTOP_NODE" ) )
            {
                needsProcessingCompute = true;
            }

            isInitialized = true;
        }
    }
}
