// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ExportImportManagerHome).
package com.bea.netuix.application.manager.persistence;

public interface ExportImportManagerHome {
}
