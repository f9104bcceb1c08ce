/*
 * Builds URL strings for a node's content from the current request and response. getRenderUrl
 * creates a show-property URL and narrows it by the property's indexed name and the version name
 * when those wrappers are set. getDownloadUrl addresses only the node, and toString returns the
 * render URL.
 */
package com.bea.content.el.support;

import com.bea.content.url.DownloadBinaryURL;
import com.bea.content.url.ShowPropertyURL;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UrlServiceImpl
{
  private static final Debug debug = Debug.getInstance(UrlServiceImpl.class);

  private NodeWrapperImpl nodeWrapper;
  private PropertyWrapperImpl propertyWrapper;
  /**
   * Set only by the version constructor; when present, its version name goes into the render URL.
   */
  private VersionWrapperImpl versionWrapper;
  private HttpServletRequest request;
  private HttpServletResponse response;

  public UrlServiceImpl(HttpServletRequest request, HttpServletResponse response, NodeWrapperImpl nodeWrapper, PropertyWrapperImpl propertyWrapper)
  {
    debug.here();
    this.nodeWrapper = nodeWrapper;
    this.propertyWrapper = propertyWrapper;
    this.request = request;
    this.response = response;
    return;
  }

  public UrlServiceImpl(HttpServletRequest request, HttpServletResponse response, VersionWrapperImpl versionWrapper, PropertyWrapperImpl propertyWrapper)
  {
    // The node comes from the version wrapper, so that wrapper must not be null.
    this(request, response, versionWrapper.getNodeWrapper(), propertyWrapper);
    debug.here();
    this.versionWrapper = versionWrapper;
    return;
  }

  public String getRenderUrl()
  {
    debug.here();
    // Throws IllegalStateException when there is no node wrapper; toString calls this method, so
    // it throws too.
    if (null == nodeWrapper)
    {
      throw new IllegalStateException("Expected node wrapper.");
    }
    ShowPropertyURL url = ShowPropertyURL.createShowPropertyURL(this.request, this.response, nodeWrapper.getAsNode());
    if (null != propertyWrapper)
    {
      // The indexed name, not the plain name, identifies the exact property entry.
      String propName = propertyWrapper.getIndexedName();
      url.setPropertyName(propName);
    }
    if (null != this.versionWrapper)
    {
      url.setVersionId(versionWrapper.getVersionName());
    }
    String rv = url.toString();
    debug.out("url: " + rv);
    return rv;
  }

  public String getDownloadUrl()
  {
    debug.here();
    // Uses only the node, so the property and version wrappers have no effect on the download URL.
    DownloadBinaryURL url = DownloadBinaryURL.createDownloadBinaryURL(request, response, nodeWrapper.getAsNode());
    String rv = url.toString();
    debug.out(rv);
    return rv;
  }

  @Override
  public String toString()
  {
    String rv = this.getRenderUrl();
    if (debug.ON)
    {
      debug.here();
      debug.out("toString called. Returning getRenderUrl()..." + rv);
    }
    return rv;
  }
}
