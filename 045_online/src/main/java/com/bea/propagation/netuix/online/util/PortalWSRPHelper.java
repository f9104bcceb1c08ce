/*
 * Carries WSRP proxy-portlet and producer data from propagation inventory nodes into the
 * consumer-side WSRP managers of a target webapp. New proxy definitions come either from a plain
 * registration of a producer-offered portlet or from a bulk import of serialized instance data
 * read through the primary instance's locator. Each new definition is put into the new inventory
 * node's private context under "ATTR_PORTLET_DEFN", which is where updateProxyPortletDefinition
 * later looks for it. Producer nodes are registered or removed through the ProducerManager.
 * Portlet descriptions for the shared path are held in one cache per webapp.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.util.MockRequest;
import com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument;
import com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument;
import com.bea.wsrp.client.ProducerAgent;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.consumer.management.portlet.BulkOperationNotSupportedException;
import com.bea.wsrp.consumer.management.portlet.BulkPortletManager;
import com.bea.wsrp.consumer.management.portlet.ExportedPortlet;
import com.bea.wsrp.consumer.management.portlet.ExportedPortlets;
import com.bea.wsrp.consumer.management.portlet.ImportFailedPortlet;
import com.bea.wsrp.consumer.management.portlet.ImportPortletsResponse;
import com.bea.wsrp.consumer.management.portlet.ImportedPortlet;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManager;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationContext;
import org.apache.xmlbeans.XmlException;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PortalWSRPHelper {
    protected static Debug debug = Debug.getInstance(PortalWSRPHelper.class);

    /**
     * Rebuilds a proxy portlet definition under parentNode from a propagated definition node and
     * returns the newly built node. The presence of the "WSRP_EXPORTED_PORTLET_KEY" resource on
     * the primary instance decides the path. Without it, the portlet is registered by handle
     * through the private overload. With it, the single exported portlet is bulk-imported and a
     * proxy is created from the imported handle. Every failure surfaces as an UNRECOVERABLE
     * InventoryOperationException.
     */
    public static InventoryNode addProxyPortletDefinition( InventoryNode parentNode, InventoryNode portletDefNode )
        throws InventoryOperationException {

        PortletdefinitionDocument.Portletdefinition xmlBean =
            PortalPortletHelper.getPortletDefinitionXmlBean( portletDefNode );

        // These three attributes of the propagated XML identify the producer-side portlet in both
        // paths; webapp also scopes every manager call to one target application.
        String webapp = xmlBean.getATTRWEBAPP();
        String producerHandle = xmlBean.getATTRWSRPPRODUCERHANDLE();
        String portletHandle = xmlBean.getATTRWSRPPORTLETHANDLE();

        InventoryTaxonomy portletDefTax = portletDefNode.getIdentity().getTaxonomy();
        InventoryLogger
                .debug( "WSRPAddingPortletDef", "netuix_prop", new Object[] {portletDefTax} );

        // We'll look for a single Instance in the Definition's hierarchy, that we will use
        // to gather the instance-specific information.  For label-based export,  this can
        // be used to access the WSRP exported portlet key.  For inline import, we will bulk import
        // the instance-specific information
        String primaryPortletTax = portletDefNode.getIdentity().getName() + "Inst";
        // The primary instance is the child named after the definition plus "Inst": a definition
        // named "search" is looked up as child "searchInst". It is the only source of instance
        // data, so when it is missing the method stops with an error.
        InventoryNode instanceNode = portletDefNode.getHierarchy().getChild(primaryPortletTax);
        if( instanceNode == null ) {
            String message = InventoryLogger.formatMessage("WSRPAddProxyDefMissingPrimaryInstance",
                    "netuix_prop", new Object[] {primaryPortletTax} );
            throw new InventoryOperationException( message, "UNRECOVERABLE" );
        }
        // The locator gives access to resources stored with the instance node, including the
        // exported-portlet data read below; without it neither path can be chosen.
        InventoryLocator locator = instanceNode.getDescriber().getInventoryLocator();
        if( locator == null ) {
            String message = InventoryLogger.formatMessage("WSRPAddProxyDefMissingLocator",
                    "netuix_prop", new Object[] {primaryPortletTax} );
            throw new InventoryOperationException( message, "UNRECOVERABLE" );
        }

        PortletDefinition portletDefn = null;
        InputStream is = null;
        ObjectInputStream ois = null;
        try {
            is = locator.openResource( "WSRP_EXPORTED_PORTLET_KEY" );
            if( is == null ) {
                // If we have no instance data, we defer to the BulkPortletManager to determine
                // if the producer supports bulk import.  If it does, we've got a problem, because
                // we have no instance-specific data to bulk-import.  That is, we're missing a
                // portlet here.  If bulk import is not supported, then it's OK for us to do a
                // simple registration

                BulkPortletManager bpm = BulkPortletManager.Factory.getAdapter();
                // A producer that supports bulk import is expected to come with exported instance
                // data; since none was found here, continuing would leave the portlet without its
                // state, so this case fails instead of falling back.
                if( bpm.isImportSupported(producerHandle, webapp, null, null, null) ) {
                    String message = InventoryLogger.formatMessage(
                        "WSRPAddProxyDefInstanceDataMissing", "netuix_prop",
                        new Object[] {primaryPortletTax} );
                    throw new InventoryOperationException( message, "UNRECOVERABLE" );
                }

                InventoryLogger.debug(
                    "WSRPAddingDefForSharedRegistration", "netuix_prop", new Object[] {} );

                // Add the definition using the shared approach
                portletDefn =
                    addProxyPortletDefinition( webapp, producerHandle, portletHandle, portletDefNode );
            } else {
                // Add the definition using the non-shared approach, starting with the
                // instance-specific data from the exported portlet
                InventoryLogger.debug(
                    "WSRPAddingDefForDualRegistration", "netuix_prop", new Object[] {} );

                // The resource is read as one serialized ExportedPortlets object; a different
                // class in the stream fails the cast and is reported as the generic unexpected
                // error below.
                ois = new ObjectInputStream( is );
                ExportedPortlets exportedPortlets = (ExportedPortlets) ois.readObject();
                List<ExportedPortlet> exportList = exportedPortlets.getExportedPortlets();
                // Exactly one exported portlet must be present: a list of 0 or 2 entries stops
                // here, and the count is placed in the message.
                if( exportList.size() != 1 ) {
                    String message = InventoryLogger.formatMessage(
                        "WSRPUnexpectedInstanceDataFound", "netuix_prop",
                        new Object[] {exportList.size()} );
                    throw new InventoryOperationException( message, "UNRECOVERABLE" );
                }

                BulkPortletManager bpm = BulkPortletManager.Factory.getAdapter();
                // No receiving-proxy map is passed, unlike updateProxyPortletInstance, which maps
                // an existing instance id to the exported handle.
                ImportPortletsResponse response = bpm.importPortlets( producerHandle, exportedPortlets, null, webapp );
                List<ImportFailedPortlet> failedImport = response.getFailedPortlets();
                // Only the first failed portlet is reported, with its exported handle and the
                // failure reason.
                if( failedImport != null && failedImport.size() > 0 ) {
                    ImportFailedPortlet failure = failedImport.get(0);
                    String message = InventoryLogger.formatMessage(
                        "WSRPInstanceDataImportFailed", "netuix_prop",
                        new Object[] {failure.getExportPortletHandle(), failure.getFailureReason()} );
                    throw new InventoryOperationException( message, "UNRECOVERABLE" );
                }
                List<ImportedPortlet> importedPortlets = response.getImportedPortlets();
                // Exactly one imported portlet must come back; its handle, not the one in the XML,
                // is the handle used to describe and create the proxy.
                if( importedPortlets == null || importedPortlets.size() != 1 ) {
                    String message = InventoryLogger.formatMessage(
                        "WSRPAddProxyDefMissingImport", "netuix_prop", new Object[] {} );
                    throw new InventoryOperationException( message, "UNRECOVERABLE" );
                }
                ImportedPortlet portlet = importedPortlets.get(0);
                String newPortletHandle = portlet.getPortletHandle();

                // Fetch the portlet description for the new portlet handle from the producer
                ProducerManager producerManager = ProducerManager.Factory.getAdapter();
                // The description is fetched live from the producer agent using the producer's
                // WSDL URL and registration context, bypassing the per-webapp description cache
                // used by the shared path.
                ProducerInfo producerInfo = producerManager.getProducer( producerHandle, webapp );
                String wsdlUrl = producerInfo.getWsdlUrl();
                IRegistrationContext registrationContext = producerInfo.getIRegistrationContext();
                ProducerAgent producerAgent = ProducerAgent.Factory.getAdapter();
                IPortletDescription portletDesc =
                    producerAgent.getPortletDescription( wsdlUrl, registrationContext,
                                                newPortletHandle );

                ProxyPortletManager proxyPortletManager = ProxyPortletManager.Factory.getAdapter();
                Locale locale = Locale.getDefault( );
                MockRequest request = new MockRequest( );
                // createProxyPortlet returns the numeric id of the stored definition, which is
                // wrapped into a PortletDefinitionId so the definition can be read back and
                // edited.
                int id = proxyPortletManager.createProxyPortlet( producerHandle, portletDesc,
                                                                 locale, request, webapp );
                // Look up the definition just created for the proxy portlet
                PortletDefinitionManager portletDefnMngr =
                    PortalFrameworkManagerHelper.getPortletDefinitionManager();
                PortletDefinitionId defId = new PortletDefinitionId(id);
                CustomizationContext cc =
                    PortalFrameworkManagerHelper.getMockCustomizationContext();
                portletDefn =
                    portletDefnMngr.getPortletDefinition( cc, defId );

                // Take the portlet state from the imported portlet
                portletDefn.setPortletState( portlet.getPortletContext().getPortletState() );

                // The rest of these values come from the original portlet definition
                portletDefn.setProducerOfferedPortlet(xmlBean.getATTRWSRPPRODUCEROFFERED());
                // The portlet handle is not overwritten from the XML here, unlike the shared path,
                // so the definition keeps whatever handle createProxyPortlet assigned from the
                // imported portlet's description.
                portletDefn.setRequiresUrlTemplates(xmlBean.getATTRWSRPREQUIRESURLTEMPLATES());
                portletDefn.setStateChangeFlag(xmlBean.getATTRWSRPSTATECHANGEFLAG());
                portletDefn.setTemplatesStoredInSession(xmlBean.getATTRWSRPTEMPLATEINSESSION());

                // Copies the remaining non-WSRP data from the inventory node onto the definition
                // after the WSRP flags have been set.
                PortalPortletHelper.updatePortletDefinition(portletDefn, portletDefNode);

                // Set the User Configurable Properties separately
                Userproperties userProperties = xmlBean.getATTRWSRPUSERPROPERTIES();
                // User properties are optional in the XML; when the element is absent, the
                // definition's specified user properties are left untouched.
                if ( userProperties != null) {
                    String[] userPropertiesArray = userProperties.getATTRWSRPUSERPROPERTYArray();
                    List<String> userPropertiesList = Arrays.asList( userPropertiesArray );
                    PortletDefinitionManager portletDefManager =
                        PortalFrameworkManagerHelper.getPortletDefinitionManager();
                    portletDefManager.setSpecifiedPortletUserProperties(
                        portletDefn.getPortletDefinitionId(), userPropertiesList );
                }

            }

            ///////////////////// PORTLET IS REGISTERED ////////////////////////////////

            if( portletDefn == null ) {
                // Reached only if neither branch produced a definition; callers then get null
                // instead of a new node.
                return null;
            }

            InventoryTree tree = parentNode.getInventoryTree();
            InventoryNodeContext parentContext = parentNode.getInventoryContext();
            // The definition travels in a child context of the parent's context, so the node built
            // next and its children can read it under "ATTR_PORTLET_DEFN".
            InventoryNodeContext defnContext = new InventoryNodeContext( parentContext );
            defnContext.putPrivate( "ATTR_PORTLET_DEFN", portletDefn );
            // The new node reuses the source node's type and name, so its primary instance child
            // keeps the same "<name>Inst" name as in the source hierarchy.
            InventoryNode newDefnNode =
                tree.buildNode( parentNode, portletDefNode.getIdentity().getNodeType(),
                                portletDefNode.getIdentity().getName(), defnContext );

            // Flag the primary instance beneath the new definition as having its definition added
            instanceNode = newDefnNode.getHierarchy().getChild( primaryPortletTax );
            // instanceNode now refers to the child of the newly built node, not the source node;
            // if buildNode created no such child, the NullPointerException here is caught below
            // and rethrown as the generic unrecoverable error.
            InventoryNodeContext context = instanceNode.getInventoryContext();
            // Marks the primary instance so that later processing can tell its definition was
            // already created by this method.
            context.putPrivate( "WSRP_DEF_ADDED", true );

            return newDefnNode;
        } catch( BulkOperationNotSupportedException bonse ) {
            // Raised by the bulk calls when the producer cannot bulk import; it is reported with
            // its own message instead of the generic one below.
            String message = InventoryLogger.formatMessage(
                "WSRPAddProxyDefImportNotSupported", "netuix_prop", new Object[] {} );
            throw new InventoryOperationException( message, "UNRECOVERABLE" );
        } catch( Exception e ) {
            // InventoryOperationExceptions thrown inside the try block also land here and are
            // wrapped again under this generic message, with the original kept as the cause.
            String message = InventoryLogger.formatMessage(
                "WSRPAddProxyDefUnexpectedError", "netuix_prop", new Object[] {} );
            throw new InventoryOperationException( message, "UNRECOVERABLE", e );
        } finally {
            // Runs on every exit, including the early null return and all throws, so the locator's
            // resources and the object stream are always released.
            locator.closeResources();
            InventoryIOUtilities.close( ois );
        }
    }

    /**
     * Shared-registration path: creates a proxy for an existing producer portlet handle and then
     * overwrites its WSRP flags, its handle and its node data from the propagated XML. It returns
     * the stored definition, which is never null on a normal return. Any failure, including the
     * not-found case, is rethrown as WSRPAddProxyDefFailure with the exception, portlet handle,
     * producer handle and webapp.
     */
    private static PortletDefinition addProxyPortletDefinition( String webapp, String producerHandle,
                                                                String portletHandle, InventoryNode newPortlet )
        throws InventoryOperationException {

        MockRequest request = new MockRequest();
        try {
            IPortletDescription portletDescription = getPortletDescription( webapp, producerHandle,
                                                                            portletHandle );
            // A null description means the producer does not know this handle; the exception
            // thrown here is caught below and rewrapped with the failure message.
            if( portletDescription == null ) {
                String message = InventoryLogger.formatMessage(
                    "WSRPPortletNotFoundOnProducer", "netuix_prop",
                    new Object[] {producerHandle, portletHandle} );
                throw new InventoryOperationException( message, "UNRECOVERABLE" );
            }

            Locale locale = Locale.getDefault( );
            ProxyPortletManager proxyPortletManager = ProxyPortletManager.Factory.getAdapter();
            // The id returned here names the persisted definition, which is read back next so it
            // can be updated in place.
            int id = proxyPortletManager.createProxyPortlet( producerHandle, portletDescription,
                                                             locale, request, webapp );

            // Look up the definition just created for the proxy portlet, so it can be
            // updated with the data from the inventory node
            PortletDefinitionManager portletDefnMngr =
                PortalFrameworkManagerHelper.getPortletDefinitionManager();
            PortletDefinitionId defId = new PortletDefinitionId(id);
            CustomizationContext cc =
                PortalFrameworkManagerHelper.getMockCustomizationContext();
            PortletDefinition portletDefn =
                portletDefnMngr.getPortletDefinition( cc, defId );

            // First, overwrite the important WSRP data we were just given
            PortletdefinitionDocument.Portletdefinition xmlBean =
                PortalPortletHelper.getPortletDefinitionXmlBean( newPortlet );
            portletDefn.setProducerOfferedPortlet(xmlBean.getATTRWSRPPRODUCEROFFERED());
            portletDefn.setRequiresUrlTemplates(xmlBean.getATTRWSRPREQUIRESURLTEMPLATES());
            portletDefn.setStateChangeFlag(xmlBean.getATTRWSRPSTATECHANGEFLAG());
            portletDefn.setTemplatesStoredInSession(xmlBean.getATTRWSRPTEMPLATEINSESSION());
            // Unlike the bulk-import path, the handle is forced back to the one in the XML, so the
            // definition points at the same producer portlet as on the source.
            portletDefn.setPortletHandle(xmlBean.getATTRWSRPPORTLETHANDLE());

            PortalPortletHelper.updatePortletDefinition(portletDefn, newPortlet);

            // Set the User Configurable Properties separately
            Userproperties userProperties = xmlBean.getATTRWSRPUSERPROPERTIES();
            // Same optional handling as in the bulk path: nothing is set when the XML carries no
            // user-properties element.
            if ( userProperties != null) {
                String[] userPropertiesArray = userProperties.getATTRWSRPUSERPROPERTYArray();
                List<String> userPropertiesList = Arrays.asList( userPropertiesArray );
                PortletDefinitionManager portletDefManager =
                    PortalFrameworkManagerHelper.getPortletDefinitionManager();
                portletDefManager.setSpecifiedPortletUserProperties(
                    portletDefn.getPortletDefinitionId(), userPropertiesList );
            }

            return portletDefn;
        } catch (Exception e) {
            String message = InventoryLogger.formatMessage(
                "WSRPAddProxyDefFailure", "netuix_prop",
                new Object[] {e, portletHandle, producerHandle, webapp} );
            throw new InventoryOperationException( message, "UNRECOVERABLE", e );
        }
    }

    /**
     * Applies a changed definition node to the PortletDefinition already stored in srcNode's
     * private context under "ATTR_PORTLET_DEFN". The WSRP flags and node data are always
     * refreshed. The portlet handle is refreshed only when the producer cannot bulk import.
     * Failures inside the try block become an UNRECOVERABLE InventoryOperationException.
     */
    public static void updateProxyPortletDefinition(
        InventoryNode srcNode, InventoryNode updatedNode )
        throws InventoryOperationException {

        PortletdefinitionDocument.Portletdefinition xmlBean =
            PortalPortletHelper.getPortletDefinitionXmlBean( updatedNode );
        String webapp = xmlBean.getATTRWEBAPP();
        String producerHandle = xmlBean.getATTRWSRPPRODUCERHANDLE();

        // This value is produced by addProxyPortletDefinition; if the context holds none, the null
        // definition fails at its first use inside the try and is reported as an update error.
        PortletDefinition portletDefn = (PortletDefinition)
            srcNode.getInventoryContext().getPrivate( "ATTR_PORTLET_DEFN" );

        // The portlet handle is only updated when the producer does not support
        // bulk import; otherwise it is left as it is.

        BulkPortletManager bpm = BulkPortletManager.Factory.getAdapter();
        try {
            // With bulk import the definition's handle came from an imported portlet, and
            // replacing it with the source handle would detach it from that imported portlet, so
            // the handle is kept.
            if( !bpm.isImportSupported(producerHandle, webapp, null, null, null) ) {
                portletDefn.setPortletHandle(xmlBean.getATTRWSRPPORTLETHANDLE());
            }

            // The remaining attributes are updated in either case
            portletDefn.setProducerOfferedPortlet(xmlBean.getATTRWSRPPRODUCEROFFERED());
            portletDefn.setRequiresUrlTemplates(xmlBean.getATTRWSRPREQUIRESURLTEMPLATES());
            portletDefn.setStateChangeFlag(xmlBean.getATTRWSRPSTATECHANGEFLAG());
            portletDefn.setTemplatesStoredInSession(xmlBean.getATTRWSRPTEMPLATEINSESSION());
            // Same order as in creation: WSRP flags first, then the general node data, then user
            // properties.
            PortalPortletHelper.updatePortletDefinition(portletDefn, updatedNode);
            Userproperties userProperties = xmlBean.getATTRWSRPUSERPROPERTIES();
            // Absent user properties leave the definition's stored list unchanged rather than
            // clearing it.
            if (userProperties != null) {
                String[] userPropertiesArray = userProperties.getATTRWSRPUSERPROPERTYArray();
                List<String> userPropertiesList = Arrays.asList(userPropertiesArray);
                PortletDefinitionManager portletDefManager = PortalFrameworkManagerHelper.getPortletDefinitionManager();
                portletDefManager.setSpecifiedPortletUserProperties(portletDefn.getPortletDefinitionId(), userPropertiesList);
            }
        } catch( Exception e ) {
            String message = InventoryLogger.formatMessage(
                "WSRPUpdateProxyDefUnexpectedError", "netuix_prop", new Object[] {} );
            throw new InventoryOperationException( message, "UNRECOVERABLE", e );
        }
    }

    /**
     * Bulk-imports the exported instance data stored with updatedNode into an existing proxy
     * portlet instance. Missing instance data and a producer without bulk-import support both end
     * with only a warning and a normal return. A malformed export, failed imports and other errors
     * throw an UNRECOVERABLE InventoryOperationException.
     */
    public static void updateProxyPortletInstance(
        InventoryNode updatedNode, PortletInstanceInternal portletInstance )
        throws InventoryOperationException {

        InventoryTaxonomy tax = updatedNode.getIdentity().getTaxonomy();
        InventoryLogger.debug( "WSRPInstanceDataImportStarting",
                               "netuix_prop", new Object[] {tax} );
        InventoryLogger.debug( portletInstance.toString() );

        // The locator is required to reach the exported data; without it nothing can be imported,
        // so this is treated as fatal rather than warned about.
        InventoryLocator locator = updatedNode.getDescriber().getInventoryLocator();
        if( locator == null ) {
            String message = InventoryLogger.formatMessage("WSRPMissingLocator", "netuix_prop", new Object[] {} );
            throw new InventoryOperationException( message, "UNRECOVERABLE" );
        }

        InputStream is = null;
        ObjectInputStream ois = null;
        try {
            // Read the ExportedPortlets prepared at export time; they carry the
            // instance-specific data to import into the existing proxy portlet.

            is = locator.openResource( "WSRP_EXPORTED_PORTLET_KEY" );
            if ( is == null ) {
                // Without instance data there is nothing to import, so warn and
                // continue on with the update.

                InventoryLogger.warning(
                    "WSRPInstanceDataMissing", "netuix_prop", new Object[] {} );
                // The finally block still runs on this return, closing the locator's resources.
                return;
            }

            ois = new ObjectInputStream( is );
            ExportedPortlets exportedPortlets = (ExportedPortlets) ois.readObject();
            List<ExportedPortlet> exportList = exportedPortlets.getExportedPortlets();
            // As on the creation path, exactly one exported portlet is accepted, and its count is
            // reported otherwise.
            if( exportList.size() != 1 ) {
                String message = InventoryLogger.formatMessage(
                    "WSRPUnexpectedInstanceDataFound", "netuix_prop",
                    new Object[] {exportList.size()} );
                throw new InventoryOperationException( message, "UNRECOVERABLE" );
            }

            ExportedPortlet exportedPortlet = exportList.get(0);
            // This exported handle becomes the value in the receiving-proxy map built below.
            String portletHandle = exportedPortlet.getPortletHandle();

            // The BulkPortletManager needs a map of portlet instance ids to the
            // receiving proxy portlet handle.  We'll just designate our existing proxy
            // portlet as the receiving proxy

            PortletInstanceId portletInstanceId = portletInstance.getPortletInstanceId();
            List<PortletInstanceId> importPortletList = new ArrayList<PortletInstanceId>();
            importPortletList.add( portletInstanceId );
            String producerHandle = portletInstance.getProducerHandle();
            // The webapp is taken from the instance's own definition, not from the propagated XML
            // as the definition methods do.
            String webAppName = portletInstance.getPortletDefinition().getWebAppName();
            // The map ties the existing instance id to the exported portlet handle, for example
            // one id mapped to one handle, so the import writes into this instance instead of a
            // new proxy.
            Map<PortletInstanceId, String> receivingProxyPortlets =
                new HashMap<PortletInstanceId, String>();
            receivingProxyPortlets.put( portletInstanceId, portletHandle );

            BulkPortletManager bpm = BulkPortletManager.Factory.getAdapter();
            // The producer handle and webapp both come from the live instance, so the import
            // targets the producer that instance is already bound to.
            ImportPortletsResponse response =
                bpm.importPortlets( producerHandle, exportedPortlets,
                                    receivingProxyPortlets, webAppName );
            List<ImportFailedPortlet> failedImport = response.getFailedPortlets();
            // Only the first failure is reported, as on the creation path.
            if( failedImport != null && failedImport.size() > 0 ) {
                ImportFailedPortlet failure = failedImport.get(0);
                String message = InventoryLogger.formatMessage(
                    "WSRPInstanceDataImportFailed", "netuix_prop",
                    new Object[] {failure.getExportPortletHandle(), failure.getFailureReason()} );
                throw new InventoryOperationException( message, "UNRECOVERABLE" );
            }
        } catch( BulkOperationNotSupportedException e ) {
            // The producer does not support bulk import; only warn
            InventoryLogger.warning( "WSRPImportNotSupported",
                "netuix_prop", new Object[] {portletInstance.getProducerHandle()} );
            // Lack of bulk support is not fatal for an update: the instance keeps its current
            // state and processing continues.
            return;
        } catch( Exception e ) {
            // InventoryOperationExceptions thrown above, such as the count and import failures,
            // are also caught here and rewrapped under this generic message.
            String message = InventoryLogger.formatMessage(
                "WSRPImportUnexpectedError", "netuix_prop", new Object[] {} );
            throw new InventoryOperationException( message, "UNRECOVERABLE", e );
        } finally {
            locator.closeResources();
            InventoryIOUtilities.close( ois );
        }
    }

    /**
     * Looks up a portlet description through a cache named per webapp: webapp "portalApp" uses
     * cache "Propagation__WSRPPortletDescriptions__portalApp". Entries are keyed by portlet handle
     * alone within that cache. On a miss the description is fetched from the ProducerManager and
     * stored, so later calls for the same handle in the same webapp reuse it.
     * ProducerManagerException passes straight to the caller.
     */
    private static IPortletDescription getPortletDescription( String webapp, String producerHandle,
                                                              String portletHandle ) throws ProducerManagerException {

        Cache descriptionCache = // Behavior will be bounded to a single WAR file
            CacheFactory.getCache( "Propagation__WSRPPortletDescriptions__" + webapp );
        IPortletDescription portletDescription =
            (IPortletDescription) descriptionCache.get( portletHandle );

        if( portletDescription == null ) {
            ProducerManager producerManager = ProducerManager.Factory.getAdapter();
            portletDescription =
                producerManager.getPortletDescription( producerHandle, webapp, portletHandle );

            descriptionCache.put( portletHandle, portletDescription,
                                  600000L);
        }

        return portletDescription;
    }

    /**
     * Returns the user-property names recorded for a definition. Any lookup failure is logged as
     * an error and yields null, so callers must handle null as well as an empty set.
     */
    public static Set<String> getWSRPPortletDefinitionProperties(
        PortletDefinitionId portletDefinitionId ) {
        Set<String> properties = null;
        PortletDefinitionManager portletDefManager =
            PortalFrameworkManagerHelper.getPortletDefinitionManager();
        try {
            properties = portletDefManager.getSpecifiedPortletUserProperties(portletDefinitionId);
        } catch (Exception e) {
                InventoryLogger.error("WSRPProxyPortletHandleLookupFailure", "netuix_prop",
                    e, new Object[] {});
        }
        return properties;
   }

    /**
     * Registers the producer described by a producer inventory node in webApp; nodes of any other
     * type are ignored. The node XML is parsed into a bean and converted to registration info.
     * When the producer already exists on the target, its current WSDL URL is kept in the info.
     * The producer is then either added and registered, or only added, depending on its
     * requiresRegistration flag.
     */
    public static void addWSRPProducerRegistration( InventoryNode newChild, String webApp )
        throws InventoryOperationException {

        if( !newChild.getIdentity().getNodeType().equals(
            "PF_WSRP_PRODUCER_NODE" ) ) {
            return;
        }

        InventoryNodeDescriber srcDescriber = newChild.getDescriber();
        // The describer's XML is the only input; a parse failure is fatal and names the node's
        // taxonomy in the message.
        String srcXml = srcDescriber.getXml(false).toString();
        ProducerDocument.Producer producerXmlBean = null;
        try {
            producerXmlBean = PortalXmlBeanTranslator.constructProducerXmlBean(srcXml);
        } catch( XmlException xmle ) {
            String message = InventoryLogger.formatMessage("WSRPProducerRegistrationXMLParseFailure",
                "netuix_prop", new Object[] {newChild.getIdentity().getTaxonomy()} );
            // The cause type is set through the setter because this constructor takes the cause
            // exception instead of a type.
            InventoryOperationException ioe = new InventoryOperationException( message, xmle );
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }

        // Convert the XML data to an object
        ProducerRegistrationInfo newRegistrationInfo =
            ProducerXmlBeanHelper.extractRegInfoFromBean( producerXmlBean );
        ProducerInfo prodInfo = newRegistrationInfo.getProducerInfo();

        // Get the ProducerManager
        ProducerManager producerManager =
            PortalFrameworkManagerHelper.getProducerManager();

        // Check the requiresRegistration flag
        boolean requiresRegistration = prodInfo.getRequiresRegistration();

        // Look up the existing producer
        try
        {
            // A null result means the producer is new on the target, and the propagated values are
            // used as they are.
            ProducerInfo oldProdInfo =
                producerManager.getProducer( prodInfo.getProducerHandle(), webApp);

            // Now get the current WSDL URL value, if it exists (if it doesn't exist, then the
            // value we already have is the one we want)
            if (oldProdInfo != null) {
                // An existing producer keeps the target's own WSDL URL instead of the one carried
                // over from the source.
                prodInfo.setWsdlUrl( oldProdInfo.getWsdlUrl() );
            }
        }
        catch (Exception e)
        {
            // Besides logging, the stack trace goes to standard error before the lookup failure is
            // wrapped as an add-registration failure.
            e.printStackTrace();
            String producerHandle = prodInfo.getProducerHandle();
            String registrationHandle = prodInfo.getRegistrationHandle();
            String message = InventoryLogger.formatMessage( "WSRPAddProducerRegistrationFailure",
                "netuix_prop", new Object[] {registrationHandle, producerHandle, webApp} );
            throw new InventoryOperationException(message, "UNRECOVERABLE", e );
        }


        try
        {
            // Producers that require registration get the full registration info; others are only
            // added using their ProducerInfo.
            if (requiresRegistration)
            {
                producerManager.addAndRegisterProducer(newRegistrationInfo, webApp,
                    null, null, null);
        }
            else
            {
                // add the producer
                producerManager.addProducer(prodInfo, webApp);
        }

        }
        catch (Exception e)
        {
            // Both registration calls share this handler and one message, giving the registration
            // handle, producer handle and webApp.
            e.printStackTrace();
            String producerHandle = prodInfo.getProducerHandle();
            String registrationHandle = prodInfo.getRegistrationHandle();
            String message = InventoryLogger.formatMessage( "WSRPAddProducerRegistrationFailure",
                "netuix_prop", new Object[] {registrationHandle, producerHandle, webApp} );
            throw new InventoryOperationException(message, "UNRECOVERABLE", e );
        }
    }

    /**
     * Removes the producer named in a producer inventory node from webApp and ignores other node
     * types. Only the producer handle identifies what is removed; the registration handle is read
     * just for the failure message. Parse and removal failures both throw an UNRECOVERABLE
     * InventoryOperationException.
     */
    public static void deleteWSRPProducer( InventoryNode newChild, String webApp )
        throws InventoryOperationException {

        if( !newChild.getIdentity().getNodeType().equals(
            "PF_WSRP_PRODUCER_NODE" ) ) {
            return;
        }

        InventoryNodeDescriber srcDescriber = newChild.getDescriber();
        String srcXml = srcDescriber.getXml(false).toString();
        ProducerDocument.Producer producerXmlBean = null;
        try {
            // The same parsing as for registration is used, so a malformed node fails with the
            // same registration parse message.
            producerXmlBean = PortalXmlBeanTranslator.constructProducerXmlBean(srcXml);
        } catch( XmlException xmle ) {
            String message = InventoryLogger.formatMessage("WSRPProducerRegistrationXMLParseFailure",
                "netuix_prop", new Object[] {newChild.getIdentity().getTaxonomy()} );
            InventoryOperationException ioe = new InventoryOperationException( message, xmle );
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }

        // Get the producer handle and registration handle
        String producerHandle = producerXmlBean.getProducerHandle();
        String registrationHandle = producerXmlBean.getRegistrationHandle();

        // Get the ProducerManager
        ProducerManager producerManager =
            PortalFrameworkManagerHelper.getProducerManager();

        // Just do the removal
        try
        {
            // Removal is keyed on producerHandle and webApp alone; the three nulls are passed
            // unchanged in every call.
            producerManager.removeProducer(producerHandle, webApp,
                null, null, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            String message = InventoryLogger.formatMessage( "WSRPRemoveProducerFailure",
                "netuix_prop", new Object[] {registrationHandle, producerHandle, webApp} );
            throw new InventoryOperationException(message, "UNRECOVERABLE", e );
        }
    }
}
