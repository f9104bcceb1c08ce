package com.bea.jsptools.content.repo.browse.forms;

import com.bea.content.federated.IRepositoryConfig;
import com.bea.jsptools.content.repo.forms.RepositoryConfigForm;
import com.bea.portal.tools.util.StringUtilities;

import java.util.Properties;

/**
 * Provides data for add/edit repo operations
 */

public class AddRepoForm extends RepositoryConfigForm {
    // Serial version id for serialization
    private static final long serialVersionUID = 1L;

    private String cmDataSource = "contentDataSource";
    private String connectionClass ;
    // Default value of managed is true
    private Boolean managed = true;

    private String query;

    /**
     * Only the two fields with declared defaults are restored here, so that a cleared form again
     * shows them.
     */
    public void clear() {
		super.clear();
        this.managed = true;
        this.cmDataSource = "contentDataSource";        
	}
    
    /**
     * @return Returns the cmDataSource.
     */
    public String getCmDataSource() {
        return cmDataSource;
    }

    /**
     * @param cmDataSource The cmDataSource to set.
     */
    public void setCmDataSource(String cmDataSource) {
        // The trimmed value is stored. Getters return it as stored, and later comparisons see no
        // outer whitespace.
        this.cmDataSource = trim(cmDataSource);
    }

    /**
     * @return Returns the connectionClass.
     */
    public String getConnectionClass() {
        return connectionClass;
    }

    /**
     * @param connectionClass The connectionClass to set.
     */
    public void setConnectionClass(String connectionClass) {
        this.connectionClass = trim(connectionClass);
    }

    /**
     * @return Returns the managed.
     */
    public Boolean getManaged() {
        return managed;
    }

    /**
     * @param managed The managed to set.
     */
    public void setManaged(Boolean managed) {
        // True is passed as the fallback so that this setter agrees with the declared default of
        // the field.
        this.managed = booleanValue(managed, true);
    }

    /**
     * @param query The query to set.
     */
    public void setQuery(String query) {
        this.query = trim(query);
    }

    /**
     * @return Returns the query.
     */
    public String getQuery() {
        return query;
    }

    
    /**
     * The superclass check runs first, so a name mismatch throws before the class name or any
     * property is written.
     */
    public void cloneToRepositoryConfig(IRepositoryConfig repoConfig) {
        super.cloneToRepositoryConfig(repoConfig);
        repoConfig.setClassName(connectionClass);
        Properties repoProperties = repoConfig.getProperties();
        // A new Properties is created when none exists, and line 98 stores it back on the config.
        if (repoProperties == null)
        	repoProperties = new Properties();
        
        // An empty data source is skipped, so any CM_DATA_SOURCE the config already carries is
        // kept.
        if (!StringUtilities.isNullOrEmpty(cmDataSource))
            repoProperties.setProperty("CM_DATA_SOURCE", cmDataSource);
        // This is always written, as the text "true" or "false".
        repoProperties.setProperty("MANAGEMENT_ENABLED", managed.toString());
        repoConfig.setProperties(repoProperties);
    }
}
