package com.bea.jsptools.common.forms;

import com.bea.portal.tools.pageflow.form.Form;

import org.apache.struts.upload.FormFile;

/**
 * Form used to capture uploads.
 */
public class UploadForm extends Form {
    private static final long serialVersionUID = 1L;
    
    /**
     * Result of a file upload.
     */
    protected transient FormFile file;


    /**
     * @return the file
     */
    public FormFile getFile() {
        return this.file;
    }


    /**
     * @param file the file to set
     */
    public void setFile(FormFile file) {
        // The field is transient, so default serialization does not keep it; after deserialization
        // getFile returns null.
        this.file = file;
    }
}
