// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ImportPortletsResponse.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a bulk import returned: the portlets made on the producer and those that failed.
 */
public class ImportPortletsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<ImportedPortlet> importedPortlets;
    private final List<ImportFailedPortlet> failedPortlets;

    public ImportPortletsResponse(List<ImportedPortlet> importedPortlets, List<ImportFailedPortlet> failedPortlets) {
        this.importedPortlets = new ArrayList<ImportedPortlet>(importedPortlets);
        this.failedPortlets = new ArrayList<ImportFailedPortlet>(failedPortlets);
    }

    public List<ImportedPortlet> getImportedPortlets() {
        return importedPortlets;
    }

    public List<ImportFailedPortlet> getFailedPortlets() {
        return failedPortlets;
    }
}
