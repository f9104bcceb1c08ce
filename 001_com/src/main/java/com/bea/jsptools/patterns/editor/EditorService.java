package com.bea.jsptools.patterns.editor;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.servlets.services.ContainerServicesFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * EditorService for managing Editors and Editor Groups from the Editors
 * descriptor file.
 * 
 * Editors provide the definition of the content for the main panel of
 * the Portal Administration Tool.  Editors must be statically defined as part
 * of a Portal Application Tools Plug-In.  In addition, Editors are grouped
 * into logical groupings that are selectable by the JSP tools via navigation
 * links.
 * 
 * An EditorService is retrieved by calling EditorService.Factory.getInstance(),
 * which returns the com.bea.jsptools.patterns.editor.JAXBEditorServiceImpl
 * implementation that unmarshals the xml file into java objects.
 */
@ResourceBundlePath( bundlePath = EditorService.EDITORS_RESOURCE_BUNDLE )
public interface EditorService 
{
  /**
   * The bundle for obtaining the user-visible text values from this service.
   */
  public static final String EDITORS_RESOURCE_BUNDLE = "com.bea.jsptools.patterns.editor.editors";


  /**
   * Returns the specified Editor object for the given name.
   * 
   * @param editorName  Name of targeted Editor object.
   * 
   * @return  Editor object.
   */
  public Editor getEditor(String editorName)
      throws EditorServiceException;
  
  /**
   * Get the name of the editor for the targeted tree mode.
   * 
   * @param treeMode  String containing any pre-defined tree mode.
   * 
   * @return  String containing the Editor name for the specified tree mode.
   * 
   * @throws EditorServiceException
   */
  public String getEditorNameForTreeMode(String treeMode)
      throws EditorServiceException;
  
  /**
   * Returns an array of the Editor Groups defined.
   * 
   * @return  Returns an array of all of the defined Editor Groups.
   */
  public EditorGroup[] getEditorGroups()
      throws EditorServiceException;
  
  /**
   * Returns the specified EditorGroup for a given named Editor.
   * 
   * @param editorName  Name of NetUIEditor to be located within an EditorGroup.
   * 
   * @return EditorGroup object that contains the targeted NetUIEditor.
   */
  public EditorGroup getEditorGroupForEditor(String editorName)
      throws EditorServiceException;
  
  /**
   * Get display title (from resource bundle) for the editor group with the given name.
   * 
   * @param editorGroupName  String name of the editor group whose resource will be
   *                         found and used.
   * @param request  HttpServletRequest for the current request.
   * 
   * @return String containing the (localized) title to be associated with the
   *         specified editor group.
   */
  public String getEditorGroupTitle(String editorGroupName, HttpServletRequest request);
  
  /**
   * Get display title (from resource bundle) for the editor with the given name.
   * 
   * @param editorName  String name of the editor whose resource will be
   *                    found and used.
   * @param request     HttpServletRequest for the current request.
   * 
   * @return String containing the (localized) title to be associated with the
   *         specified editor.
   */
  public String getEditorTitle(String editorName, HttpServletRequest request);
  
  
  /**
   * Factory for the EditorService singleton.
   */
  static class Factory
  {
    /**
     * Get the singleton instance of the EditorService.
     * 
     * @param servletContext <code>ServletContext</code> object for the containing webapp.
     * 
     * @return Singleton EditorService instance.
     */
    public static synchronized EditorService getInstance(ServletContext servletContext)
    {
      // Constructed at most once per class loader. The servletContext argument only matters on the
      // first successful call and is ignored afterwards.
      if(_instance == null)
      {
        // Loading the class by name keeps this interface free of a compile-time reference to the
        // implementation class.
        try
        {
          // construct the JAXB implementation reflectively
            Class clazz = Class.forName(EditorService.Factory.jaxbImpl);
            // Guards the cast below; a class that is not an EditorService leaves _instance null.
            if (EditorService.class.isAssignableFrom(clazz))
            {
                // getDeclaredConstructor reaches the package-private constructor that takes a
                // ServletContext; that constructor parses every Editors.xml and can fail.
                Constructor jaxbctor = clazz.getDeclaredConstructor(ServletContext.class);
                _instance = (EditorService) jaxbctor.newInstance(servletContext);
            }
        }
        catch(Exception e)
        {
          // Any failure, including an EditorServiceException from parsing, is discarded. Null is
          // returned and the next call tries again.
          ThrowableUtilities.ignored(e);
        }
      }
      return _instance;
    }
    private Factory()
    {
    }
    private static EditorService _instance = null;
    /**
     * Must name a class with a constructor taking only a ServletContext.
     */
    private static final String jaxbImpl   = "com.bea.jsptools.patterns.editor.JAXBEditorServiceImpl";

  }

  /**
   * Handles editor service from picking up Editors.xml file
   * into Editor's JAXB object model.
   */
  static abstract class AbstractEditorServiceImpl implements EditorService
  {
    protected URL[] getWebAppResources(ServletContext servletContext, String location)
    {
      // Stays null when the container throws IOException; the error is logged, not rethrown.
      URL[] urls = null;
      try
      {
        // May return several URLs; init merges all of them.
        urls = ContainerServicesFactory.getContainerServices().getWebappServices().getResources(servletContext, location);
      } 
      catch (IOException e)
      {
        PortalAdminToolsLogger.errorParsingFile(location, e);
      }
      return urls;
    }

    /**
     * Get display title (from resource bundle) for the editor group with the given name.
     * 
     * @param editorGroupName  String name of the editor group whose resource will be
     *                         found and used.
     * @param request  HttpServletRequest for the current request.
     * 
     * @return String containing the (localized) title to be associated with the
     *         specified editor group.
     */
    public String getEditorGroupTitle(String editorGroupName, HttpServletRequest request)
    {
      // Asserts only run with -ea; otherwise a null name goes straight to the message lookup.
      assert editorGroupName != null : "editorGroupName is null";
      // The group name itself is the message key, looked up in the bundle named by EditorService's
      // ResourceBundlePath.
      return ToolsFrameworkUtilities.getMessage(editorGroupName, request, EditorService.class);
    }
    
    /**
     * Get display title (from resource bundle) for the editor with the given name.
     * 
     * @param editorName  String name of the editor whose resource will be
     *                    found and used.
     * @param request     HttpServletRequest for the current request.
     * 
     * @return String containing the (localized) title to be associated with the
     *         specified editor.
     */
    public String getEditorTitle(String editorName, HttpServletRequest request)
    {
      assert editorName != null : "editorName is null";
      // Same rule as for groups: the editor name is the message key.
      return ToolsFrameworkUtilities.getMessage(editorName, request, EditorService.class);
    }

    
    /**
     * Default descriptor path; subclasses may change it before calling getWebAppResources.
     */
    protected String location = "/WEB-INF/Editors.xml";
    protected final static Debug DEBUG = Debug.getInstance(EditorService.class);
  }
}
