// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ExportImportManager).
package com.bea.netuix.application.manager.persistence;

public interface ExportImportManager {
}
