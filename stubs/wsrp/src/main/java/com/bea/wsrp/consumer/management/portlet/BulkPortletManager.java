// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.BulkPortletManager.
package com.bea.wsrp.consumer.management.portlet;

import com.bea.netuix.application.identifier.PortletInstanceId;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Exports the state of remote portlets from their producer and imports it into a producer.
 * <p>
 * Stand-in: no remote producer is reachable from this program, so no producer is known to offer
 * bulk export or import, and asking for either fails with BulkOperationNotSupportedException.
 */
public interface BulkPortletManager {

    boolean isExportSupported(String producerHandle, String webApp, HttpServletRequest request,
        HttpServletResponse response, ServletContext context);

    boolean isImportSupported(String producerHandle, String webApp, HttpServletRequest request,
        HttpServletResponse response, ServletContext context);

    /**
     * Exports the producer-side state of the given proxy portlet instances.
     *
     * @param includeState whether the portlets' state is exported with them
     */
    ExportPortletsResponse exportPortlets(String producerHandle, List<PortletInstanceId> portletInstanceIds,
        boolean includeState, String webApp) throws BulkPortletManagerException;

    /**
     * Imports exported portlets into the producer.
     *
     * @param receivingProxyPortlets the proxy portlet instances that take the imported state, with
     *     the handle of the exported portlet each takes (null: new proxy portlets)
     */
    ImportPortletsResponse importPortlets(String producerHandle, ExportedPortlets exportedPortlets,
        Map<PortletInstanceId, String> receivingProxyPortlets, String webApp) throws BulkPortletManagerException;

    /** Gives the bulk portlet manager. */
    public static final class Factory {

        private static final BulkPortletManager ADAPTER = new BulkPortletManager() {
            public boolean isExportSupported(String producerHandle, String webApp, HttpServletRequest request,
                HttpServletResponse response, ServletContext context) {
                return false;
            }

            public boolean isImportSupported(String producerHandle, String webApp, HttpServletRequest request,
                HttpServletResponse response, ServletContext context) {
                return false;
            }

            public ExportPortletsResponse exportPortlets(String producerHandle,
                List<PortletInstanceId> portletInstanceIds, boolean includeState, String webApp)
                throws BulkPortletManagerException {
                throw new BulkOperationNotSupportedException("Producer " + producerHandle
                    + " does not offer bulk export");
            }

            public ImportPortletsResponse importPortlets(String producerHandle, ExportedPortlets exportedPortlets,
                Map<PortletInstanceId, String> receivingProxyPortlets, String webApp)
                throws BulkPortletManagerException {
                throw new BulkOperationNotSupportedException("Producer " + producerHandle
                    + " does not offer bulk import");
            }
        };

        private Factory() {
        }

        public static BulkPortletManager getAdapter() {
            return ADAPTER;
        }
    }
}
