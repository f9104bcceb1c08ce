package com.bea.jsptools.content.repo.forms;

import com.bea.content.federated.IRepositoryConfig;
import com.bea.portal.tools.pageflow.form.Form;

/**
 * Represents a form object that contains fields that belong to a RepositoryConfig
 */

public class RepositoryConfigForm extends Form {

    // Serial version id for serialization
    private static final long serialVersionUID = 1L;
    
    /**
     * Default value of the managed flag
     */
    public static final boolean IS_MANAGED_DEFAULT_VALUE = true;

    /**
     * This is the repository name, kept trimmed by setName. It is the key that
     * cloneToRepositoryConfig matches against.
     */
    private String name;
    
    public RepositoryConfigForm() {
        super();
    }
    
    public RepositoryConfigForm(String repositoryName) {
        super();
        // This goes through setName so that the name given to the constructor is trimmed like one
        // from the form.
        setName(repositoryName); 
    }
    
    public void populate(IRepositoryConfig config) {
        // Only the name is copied here. This value is not trimmed.
        this.name = config.getName();
    }

    /**
     * Checks that the given <code>RepositoryConfig</code> carries the name held by
     * this form. Subclasses copy their own values into it afterwards.
     * 
     * @param repoConfig a <code>RepositoryConfig</code>
     * @throws IllegalArgumentException if the name of <code>repoConfig</code> differs from this form's name
     */
    public void cloneToRepositoryConfig(IRepositoryConfig repoConfig) {
        // The match is exact and case-sensitive. A null name on the config always throws, and so
        // does a null form name against a non-null config name.
        if (repoConfig.getName() != null && repoConfig.getName().equals(name))
        	return;
        else
        	throw new IllegalArgumentException("RepositoryConfig.name");
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = trim(name);
    }
}
