/*
 * Form bean whose text properties go through the inherited trim helper as they are set, while the
 * uploaded file is stored as given.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

import org.apache.struts.upload.FormFile;

/**
 * A workflow added to a repository: its name, comment and the uploaded workflow document.
 */
public class UploadWorkflowForm extends Form {

    private static final long serialVersionUID = 1L;

    private String name;
    private String comment;
    private String repositoryName;
    /**
     * Struts upload handle, kept as set without copying; it stays null until setFile is called.
     */
    private FormFile file;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = trim(name);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = trim(comment);
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = trim(repositoryName);
    }

    public FormFile getFile() {
        return file;
    }

    public void setFile(FormFile file) {
        this.file = file;
    }
}
