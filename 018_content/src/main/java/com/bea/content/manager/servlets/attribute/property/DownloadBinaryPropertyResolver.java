/*
 * Resolves a binary property to a download URL string built from the request, the response, the
 * selected node and the property name. The inherited resolveAttributeoverloaded recognises this
 * class by its simple name and streams the property's characters instead.
 */
package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.url.DownloadBinaryURL;

public class DownloadBinaryPropertyResolver extends URLBinaryPropertyResolver
{
    /*--------------------------------------------------------------------------+
    |  M E T H O D S                                                            |
    +--------------------------------------------------------------------------*/

      @Override
      public Object resolveAttribute(AttributeContext context)
      {
        // Unlike the inherited resolveAttribute, this makes no view-permission check and does not
        // read the property; it returns a String, not a Collection.
        validateAttributeContext(context);

        DownloadBinaryURL rv = null;
        rv = DownloadBinaryURL.createDownloadBinaryURL( getRequest(context),
                                                        getResponse(context),
                                                        getSelectedNode(context),
                                                        getPropertyName(context));

        return rv.toString();
      }
}
