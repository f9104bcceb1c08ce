/*
 * Import bean whose summary update is empty, so file imports build no summary state.
 */
package com.bea.jsptools.portal.forms.wizard.imports;

import com.bea.portal.tools.common.ResourceContext;

/**
 * The import of a .page or .portal file: its rules, reviewed without a summary.
 */
public class FileImportBean extends ImportBean {
    private static final long serialVersionUID = 1L;

    @Override
    public void updateSummary(ResourceContext requestContext) {
    }
}
