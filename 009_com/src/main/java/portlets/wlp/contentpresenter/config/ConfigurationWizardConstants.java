/*
 * Shared constants for the configuration wizard controller: form-field keys, step keys and choice
 * values, which must match what the controller reads and writes.
 */
package portlets.wlp.contentpresenter.config;

/**
 * Constants used by the content presenter configuration wizard.
 */
public class ConfigurationWizardConstants
{
	/**
	 * The wizard stores SINGLE under CONTENT_TYPE_VALUE_KEY when the datasource type is
	 * dsTypeSingleNode, and MULTI otherwise.
	 */
	public enum ContentType {SINGLE, MULTI};
	public enum ContentSelection {SPECIFIC, FOLDER, SEARCH, SELECTOR};
	
	//constants for portlet preference retrieval & set up
	public static final String DATASOURCE_STRING_KEY = "dataSourceString";
	public static final String PORTLET_TITLE_KEY     = "portletTitle";
    public static final String PORTLET_DESCRIPTION_KEY    = "portletDescription";
    public static final String PORTLET_THEME_KEY     = "portletTheme";
    public static final String CONTENT_TYPE_VALUE_KEY     = "contentType";
    public static final String KEYWORD_VALUE_KEY = "keyword";
   
    /**
     * On finish, PAGE selects SAVE_CURRENT_PAGE and LIBRARY selects SAVE_PRIMARY, unless a
     * copyToLibrary parameter is present, which forces CREATE_NEW_PRIMARY.
     */
    public static final String SAVE_CHOICE_PAGE = "PAGE";
    public static final String SAVE_CHOICE_LIBRARY = "LIBRARY";
    /**
     * Fills the step-four theme field when the portlet has no theme id; finishWizard turns it back
     * into null.
     */
    public static final String NONE_THEME_KEY = "-1";
    public static final String DEFAULT_PORTLET_PREFERENCE_VALUE = "-";
    
	public static final String SINGLE_NODE_TREE_ID = "singleNodeTreeId";
	public static final String FOLDER_TREE_ID = "folderTreeId";
	public static final String MULTI_NODE_TREE_ID = "multiNodeTreeId";
	public static final String ALL_TYPE_ID = "allTypeId";
	public static final String DEFAULT_TEMPLATE_VIEW = "default_template_view";
	
	public static final String CONTENT_UI_MULTIPLE_NAME_SPACE_NAME = "wlp-content-presenter-multiple";
	public static final String CONTENT_UI_SINGLE_NAME_SPACE_NAME = "wlp-content-presenter-single";
	
    public static final String DISP_TEMPLATE_BEAN_KEY = "wlpDisplayTemplateBean";
    public static final String TEMPLATE_GROUP_BEAN_KEY = "templateGroupBean";
    public static final String TEMPLATE_BEAN_KEY = "templateBean";

	  /**
	   * Map keys for the step forms and forward names; each equals its WizardStepForm step number.
	   */
	  public static final Integer STEP_ONE_KEY = 1;
	  public static final Integer STEP_TWO_KEY = 2;
	  public static final Integer STEP_THREE_KEY = 3;
	  public static final Integer STEP_FOUR_KEY = 4;
	  public static final Integer STEP_FIVE_KEY = 5;
	  
	  public static final String CONTENT_UI_SESSION_STORED_PREFERENCES = "wlp-content-presenter-session-stored-preferences";
	  public static final String CONTENT_UI_SESSION_STORED_TITLE = "wlp-content-presenter-session-stored-title";
}
