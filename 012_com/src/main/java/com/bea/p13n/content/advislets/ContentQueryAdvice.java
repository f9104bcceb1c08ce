/*
 * Wraps a ContentQueryNode so an advice request can carry a query tree under one attribute.
 */
package com.bea.p13n.content.advislets;

import com.bea.p13n.content.query.ContentQueryNode;

public class ContentQueryAdvice
{
    ContentQueryNode query = null;

    public ContentQueryAdvice(ContentQueryNode query)
    {
        this.query = query;
   	}

   	public ContentQueryNode getQueryNode()
  	{
        return this.query;
   	}
}
