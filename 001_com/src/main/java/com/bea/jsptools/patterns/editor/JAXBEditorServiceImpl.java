package com.bea.jsptools.patterns.editor;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * JAXBEditorServiceImpl is a specific implementation of an EditorService
 * that loads the editor xml file via the JAXB technology.
 * 
 * The Editors.xml file should be located in the webapp under
 * /WEB-INF/Editors.xml.
 *  
 * 
 */
public class JAXBEditorServiceImpl extends EditorService.AbstractEditorServiceImpl
{
  
  /**
   * JAXBEditorServiceImpl constructor - construct and initialize
   * the specified EditorService singleton.
   */
  JAXBEditorServiceImpl(ServletContext servletContext)
      throws EditorServiceException
  {
    _servletContext = servletContext;
    
    // Parsing happens inside the constructor, so a failed load means no instance exists.
    init();
  }
  
  /**
   * Load every Editors.xml resource found at the configured location and
   * merge its editor groups into the editor collection.
   */
  private void init() 
    throws EditorServiceException
  {
    // The location defaults to /WEB-INF/Editors.xml, inherited from the base class.
    URL[] urls = getWebAppResources(_servletContext, this.location);

    // build up the parse tree using JAXB
    editorCollection = (new ObjectFactory()).createEditorCollection();
    // Each URL may hold either a whole editor-collection or a single editor-group root.
    for (URL url : urls)
    {
       try
       {
         // Unmarshallers are not thread-safe, so one is made per document while the cached context
         // is reused.
         Unmarshaller u = getJAXBContext(packageName).createUnmarshaller();
         if (DEBUG.ON)
         {
            // The listener only traces, and it is attached only when debugging is on.
            u.setListener(new UnmarshallerListener());
         }
         Object unmarshalledObject = u.unmarshal(url);

         if (unmarshalledObject instanceof EditorCollection)
         {
             for (EditorGroup editorGroup: ((EditorCollection)unmarshalledObject).getEditorGroup())
             {
                 // Is this EditorGroup already present?
                 EditorGroup existingEditorGroup = getEditorGroup(editorGroup.getName());
                 // The first group loaded with a given name keeps its defLabel, defaultEditor and
                 // bundleName; later groups contribute only their editors. Duplicate names within
                 // one file merge the same way.
                 if (existingEditorGroup == null)
                 {
                     editorCollection.getEditorGroup().add(editorGroup);
                 }
                 else
                 {
                     // The EditorGroup is already registered, merge the
                     // the editors.
                     existingEditorGroup.getEditor().addAll(editorGroup.getEditor());
                 }
             }
         }
         else if (unmarshalledObject instanceof EditorGroup)
         {
             EditorGroup editorGroup = (EditorGroup) unmarshalledObject;
             EditorGroup existingEditorGroup = getEditorGroup(editorGroup.getName());
             if (existingEditorGroup == null)
             {
                 editorCollection.getEditorGroup().add(editorGroup);
             }
             else
             {
                 // The EditorGroup is already registered, merge the
                 // the editors.
                 existingEditorGroup.getEditor().addAll(editorGroup.getEditor());
             }
         }
         else 
         {
             // Any other root element aborts loading entirely, and groups merged from earlier URLs
             // are dropped with the failed instance.
             throw new EditorServiceException("Unsupported type found: " + unmarshalledObject);
         }

      }
      catch (JAXBException e)
      {
         // Reported, then rethrown wrapped, so the Factory sees the failure.
         ThrowableUtilities.unexpected(e);
         throw new EditorServiceException("Error initializing EditorService.", e);
      }
    }
    
  }
  
  /**
   * Returns the specified Editor object for the given name.
   * 
   * @param editorName  Name of targeted Editor object.
   * 
   * @return  Editor object.
   */
  public Editor getEditor(String editorName)
  {
    // Null or empty names return null without searching.
    if (null != editorName && editorName.length() > 0)
    {
      Editor editor = null;
      List<EditorGroup> egs = editorCollection.getEditorGroup();
      for (EditorGroup eg : egs)
      {
        List<Editor> es = eg.getEditor();
        for (Editor e : es)
        {
          if (editorName.equals(e.getName()))
          {
            editor = e;
            break;
          }
        }
      }
      return editor;
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the editor group with the given name.
   * 
   * @param editorGroupName name of the editor group
   * @return the EditorGroup, or null if none matches
   */
  public EditorGroup getEditorGroup(String editorGroupName)
  {
    // Null or empty names match nothing; names are compared exactly, with no trimming.
    if (StringUtilities.isNullOrEmpty(editorGroupName))
    {
    	return null;
    }
    EditorGroup editorGroup = null;
    List<EditorGroup> egs = editorCollection.getEditorGroup();
    for (EditorGroup eg : egs)
    {
      if (editorGroupName.equals(eg.getName()))
      {
          editorGroup = eg;
          break;
      }
    }
    return editorGroup;
  }

  
  /**
   * Returns the specified EditorGroup for a given named Editor.
   * 
   * @param editorName  Name of NetUIEditor to be located within an EditorGroup.
   * 
   * @return EditorGroup object that contains the targeted NetUIEditor.
   */
  public EditorGroup getEditorGroupForEditor(String editorName) 
  {
    /* NOTE : here we can assume that editors will only appear in one group
     * A better solution would be a map perhaps that is cached, however this is a
     * a tree walk from the top.
     */
    if (null != editorName && editorName.length() > 0)
    {
      EditorGroup editorGroup = null;
      List<EditorGroup> egs = editorCollection.getEditorGroup();
      for (EditorGroup eg : egs)
      {
        List<Editor> es = eg.getEditor();
        for (Editor e : es)
        {
          if (editorName.equals(e.getName()))
          {
            editorGroup = eg;
            break;
          }
        }
      }
      return editorGroup;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Returns an array of the Editor Groups defined.
   * 
   * @return  Returns an array of all of the defined Editor Groups.
   */
  public EditorGroup[] getEditorGroups()
  {
    // Returns a new array on each call. Reordering it leaves the collection alone, but the groups
    // inside are the live objects.
    return editorCollection.getEditorGroup().toArray(new EditorGroup[0]);
  }

  /**
   * Get the name of the editor for the targeted tree mode.
   * 
   * @param treeMode  String containing any pre-defined tree mode.
   * 
   * @return  String containing the Editor name for the specified tree mode,
   *          or null if no editor uses it.
   */
  public String getEditorNameForTreeMode(String treeMode)
  {
    if (null != treeMode && treeMode.length() > 0)
    {
      Editor editor = null;
      List<EditorGroup> egs = editorCollection.getEditorGroup();
      for (EditorGroup eg : egs)
      {
        List<Editor> es = eg.getEditor();
        for (Editor e : es)
        {
          List<TreeBuilder> tbs = e.getTreeBuilder();
          for (TreeBuilder tb : tbs)
          {
            // Null entries in a tree-builder list are skipped instead of failing the search.
            if (null != tb && treeMode.equals(tb.getMode()))
            {
              editor = e;
              break;
            }
          }
        }
      }
      return editor != null ? editor.getName() : null;
    }
    else
    {
      return null;
    }
  }
  
  private JAXBContext getJAXBContext(String packageName)
    throws JAXBException
  {
    // Contexts are cached per package in a static map shared by all instances; JAXBContext is
    // thread-safe, so reuse is allowed.
    JAXBContext context = (JAXBContext)contextMap.get(packageName);
    if (null == context)
    {
      // Two threads may both miss and build a context; the later put wins and both contexts work.
      context = JAXBContext.newInstance(packageName);
      contextMap.put(packageName, context);
    }
    return context;
  }
  
  
  private ServletContext  _servletContext;
  
  private static Map      contextMap     = Collections.synchronizedMap(new HashMap());
  private static final String    packageName  = "com.bea.jsptools.patterns.editor";
  private EditorCollection    editorCollection;
  private final static Debug DEBUG = Debug.getInstance(EditorService.class);
  
  /**
   * Only logs; it never alters the objects being built.
   */
  static class UnmarshallerListener extends Unmarshaller.Listener
  {
    public void afterUnmarshal(Object target, Object parent)
    {
      if (DEBUG.ON)
      {
         DEBUG.out("AFTER unmarshall ");
         if (null != target)
           DEBUG.out("Target " + target);
         if (null != parent)
           DEBUG.out("Parent " + parent);
      }
    }

    public void beforeUnmarshal(Object target, Object parent)
    {
       if (DEBUG.ON)
       {
          DEBUG.out("BEFORE unmarshall ");
          if (null != target)
             DEBUG.out("Target " + target);
          if (null != parent)
             DEBUG.out("Parent " + parent);
       }
    }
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
    assert editorGroupName != null : "editorGroupName is null";
    // A group with a non-empty bundleName takes its title from that bundle, trimmed. Otherwise, or
    // when no group matches, the default editors bundle is used.
    EditorGroup editorGroup = getEditorGroup(editorGroupName);
    if ((editorGroup != null) && !StringUtilities.isNullOrEmpty(editorGroup.getBundleName()))
        return ToolsFrameworkUtilities.getMessage(editorGroupName, request, StringUtilities.trim(editorGroup.getBundleName()));
    else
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
    // Same choice as for groups, using the editor's bundleName; the editor name remains the
    // message key either way.
    Editor editor = getEditor(editorName);
    if ((editor != null) && !StringUtilities.isNullOrEmpty(editor.getBundleName()))
      return ToolsFrameworkUtilities.getMessage(editorName, request, StringUtilities.trim(editor.getBundleName()));
    else
      return ToolsFrameworkUtilities.getMessage(editorName, request, EditorService.class);
  }
}
