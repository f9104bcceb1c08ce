/*
 * Narrows the inherited result to one value: the first element of a returned collection, or null
 * when the collection is empty.
 */
package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.manager.servlets.attribute.AttributeContext;

import java.util.Collection;

public class SingleValuePropertyResolver extends ContentPropertyResolver
{
  @Override
  public Object resolveAttribute(AttributeContext context)
  {
      Object attr = super.resolveAttribute(context);

      Object rv = null;
        
      // Non-collection results, such as null when the caller may not view the node, are passed
      // through unchanged.
      if (null != attr && attr instanceof Collection) {
          Collection attrs = (Collection)attr;

          if (attrs.size() > 0) {
              rv = attrs.iterator().next();
          } else {
              rv = null;
          }

          return  rv;
      } else {
          return attr;
      }
  }
}
