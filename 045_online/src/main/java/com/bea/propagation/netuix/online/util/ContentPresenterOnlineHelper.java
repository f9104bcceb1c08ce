package com.bea.propagation.netuix.online.util;

import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.ContentPresenterOfflineHelper;

import java.lang.reflect.Method;

/**
 * Bridges portlet preferences that hold content ids to path form for export and back for import;
 * the content helper is resolved by reflection so this class loads even when that helper is
 * absent.
 */
public class ContentPresenterOnlineHelper
{
  private static Method getTypeIdForPath = null;
  private static Method getTypePathForId = null;
  private static Method getNodeIdForPath = null;
  private static Method getNodePathForId = null;

  /**
   *  Set to indicate methods for Content interactions are/are not available.
   */
  private static boolean contentMethodsAvailable = false;


  /**
   * The flag is set only after all four methods resolve, so one missing method disables every
   * conversion and both prepare methods return their input untouched.
   */
  static
  {
    try
    {
      Class contentHelper = Class.forName("com.bea.propagation.content.online.util.ContentHelper");
      getTypeIdForPath = contentHelper.getDeclaredMethod("getTypeIdForPath", new Class[] {String.class, String.class});
      getTypePathForId = contentHelper.getDeclaredMethod("getTypePathForId", new Class[] {String.class});
      getNodePathForId = contentHelper.getDeclaredMethod("getNodePathForId", new Class[] {String.class});
      getNodeIdForPath = contentHelper.getDeclaredMethod("getNodeIdForPath", new Class[] {String.class});
      contentMethodsAvailable = true;
    }
    catch (Exception ex)
    {
      InventoryLogger.error("contentAdapterNotAvailable", "netuix_prop", ex, new Object[0]);
    }
  }

  /**
   * Converts ids to paths in place and returns the same array; preferences not of interest, or a
   * missing content helper, pass through unchanged.
   */
  public static String[] prepareForExport(String portletName, String prefName, String[] values)
  {
    if (!ContentPresenterOfflineHelper.isPreferenceOfInterest(prefName))
    {
      return values;
    }


    if (!contentMethodsAvailable)
    {
      return values;
    }

    if (ContentPresenterOfflineHelper.isQueryBased(values))
    {
      // its a query value:  we need to encode the "type" property
      //     - convert from id to path

      String id = ContentPresenterOfflineHelper.getTypeData(values);
      if (ContentPresenterOfflineHelper.isValueSet(id))
      {
        // an 'id' of 'all', or the string encoding of it, does not need to be shown in the preference
        // it simply means no type is to be queried on
        if (!ContentPresenterOfflineHelper.isSearchTermTypePrefixAll(id))
        {
          try
          {
            // Method.invoke with a null target works only because these helper methods are static;
            // any failure is caught below and the value is left as it was.
            String typePath = (String)getTypePathForId.invoke(null, new Object[] {id});
            ContentPresenterOfflineHelper.replaceTypeData(values, typePath);
          }
          catch (Exception ex)
          {
            // The repository name is read here only for the log message; export needs just the id.
            String repositoryName = ContentPresenterOfflineHelper.getRepositoryName(values);
            InventoryLogger.error("typeLookupForExportFailure",
                                  "netuix_prop",
                                  ex,
                                  new Object[] { portletName, id, repositoryName });
          }
        }
      }
    }
    else
    {
      // its a node value:  we need to encode the preference
      //     - check for paths on cmDatasource
      //     - convert from id to path, and then add the 'badge prefix'

      for (int i = 0; i < values.length; i++)
      {
        String id = values[i];
        if (ContentPresenterOfflineHelper.isValueSet(id))
        {
          try
          {
            // could be one of the highlight positions
            String prefix = ContentPresenterOfflineHelper.getPositionPrefix(id);
            id = ContentPresenterOfflineHelper.stripPositionPrefix(id);

            // only values not starting with '/' are converted,
            // and the position is tacked back on
            if (!id.startsWith("/"))
            {
              String nodePath = (String)getNodePathForId.invoke(null, new Object[] {id});
              nodePath = prefix + nodePath;
              // The badge wraps the whole "prefix + path" string, so import must strip the badge
              // before reading the position prefix.
              values[i] = ContentPresenterOfflineHelper.addNodeBadgePrefix(nodePath);
            }
          }
          catch (Exception ex)
          {
            InventoryLogger.error("nodeLookupForExportFailure",
                                  "netuix_prop",
                                  ex,
                                  new Object[] { portletName, id, "cmDatasource" });
          }
        }
      }
    }

    return values;
  }


  /**
   * Converts paths back to ids in place. On a lookup failure before the final pass, the import
   * stops with a BLOCKED exception. On the final pass, it logs and clears the reference instead.
   */
  public static String[] prepareForImport(String portletName, String prefName, String[] values, boolean isFinalPass)
         throws InventoryOperationException
  {
    if (!ContentPresenterOfflineHelper.isPreferenceOfInterest(prefName))
    {
      return values;
    }


    if (!contentMethodsAvailable)
    {
      return values;
    }

    if (ContentPresenterOfflineHelper.isQueryBased(values))
    {
      // we need to DECODE the preference:  its a query value
      //     - convert from path to id

      String typePath = ContentPresenterOfflineHelper.getTypeData(values);
      // Read before the lookup because the type path is resolved within its repository.
      String repositoryName = ContentPresenterOfflineHelper.getRepositoryName(values);
      if (ContentPresenterOfflineHelper.isValueSet(typePath))
      {
        // an 'all types' value does not need to be back-converted
        // it simply means no type is to be queried on
        if (!ContentPresenterOfflineHelper.isSearchTermTypePrefixAll(typePath))
        {
          try
          {
            String typeId = (String)getTypeIdForPath.invoke(null, new Object[] {typePath, repositoryName});
            ContentPresenterOfflineHelper.replaceTypeData(values, typeId);
          }
          catch (Exception ex)
          {
            // at the final pass on the data, reset the type data
            if (!isFinalPass)
            {
              String message = InventoryLogger.formatMessage("typeLookupForImportMissing",
                                                             "netuix_prop",
                                                             new Object[] { portletName, typePath });
              throw new InventoryOperationException(message, "BLOCKED", ex);
            }
            else
            {
              InventoryLogger.error("typeLookupForImportFailure",
                      "netuix_prop",
                      new Object[] { portletName, typePath });

              // On the final pass the unresolved type is reset rather than keeping a path where an
              // id is expected.
              ContentPresenterOfflineHelper.resetTypeData(values);
            }
          }
        }
      }
    }
    else
    {
      // we need to DECODE the preference:
      //     - check for paths on cmDatasource (that had the 'badge prefix')
      //     - convert from path to id

      for (int i = 0; i < values.length; i++)
      {
        if (ContentPresenterOfflineHelper.isValueSet(values[i]))
        {
          // Only badged values were converted on export; anything else is kept as is.
          if (ContentPresenterOfflineHelper.isNodePathBadged(values[i]))
          {
            String nodePath = ContentPresenterOfflineHelper.stripNodeBadgePrefix(values[i]);

            // could be one of the highlight positions
            String prefix = ContentPresenterOfflineHelper.getPositionPrefix(nodePath);
            nodePath = ContentPresenterOfflineHelper.stripPositionPrefix(nodePath);

            try
            {
              String nodeId = (String)getNodeIdForPath.invoke(null, new Object[] {nodePath});
              values[i] = prefix + nodeId;
            }
            catch (Exception ex)
            {
              // at the final pass on the data, empty out this reference
              if (!isFinalPass)
              {
                String message = InventoryLogger.formatMessage("nodeLookupForImportMissing",
                                                               "netuix_prop",
                                                               new Object[] { portletName, nodePath });
                throw new InventoryOperationException(message, "BLOCKED", ex);
              }
              else
              {
                InventoryLogger.error("nodeLookupForImportFailure",
                              "netuix_prop",
                              new Object[] { portletName, nodePath });

                // "-" marks a node reference that could not be resolved on the final pass.
                values[i] = "-";
              }
            }
          }
        }
      }
    }

    return values;
  }

}
