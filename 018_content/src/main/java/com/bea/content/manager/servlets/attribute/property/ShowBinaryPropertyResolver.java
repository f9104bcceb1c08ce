/*
 * Resolves a binary property to a show-property URL string for the selected node. The URL carries
 * the property name and, when a nodeVersion is set in the context, that version id.
 */
package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.url.ShowPropertyURL;

public class ShowBinaryPropertyResolver extends URLBinaryPropertyResolver
{
  /*--------------------------------------------------------------------------+
  |  M E T H O D S                                                            |
  +--------------------------------------------------------------------------*/

    @Override
    public Object resolveAttribute(AttributeContext context)
    {
      validateAttributeContext(context);

      ShowPropertyURL rv = null;
      rv = ShowPropertyURL.createShowPropertyURL( getRequest(context),
                                                  getResponse(context),
                                                  getSelectedNode(context));
      rv.setPropertyName(getPropertyName(context));
      String versionId = getNodeVersion(context);
      // Without a nodeVersion, the URL names no version.
      if (versionId != null) { 
        rv.setVersionId(versionId); 
      }


      return rv.toString();
    }
}
