package com.bea.p13n.ad;

import com.bea.content.Node;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.util.debug.Debug;

/**
 * Provides methods for rendering content of different mime types.
 */
public class AdContentProviderBase implements AdRenderableContentProvider {
	private static final Debug debug = Debug.getInstance(AdContentProviderBase.class);

	/**
	 * <p> Renders an ad display element, which in our case is a Node </p>
	 * @param c ad content object to render
	 * @param identifier a unique identifier for this element
	 * @param servletBase the web application base url to use for links
	 * @param width optimal ad width in pixels, 0 or less for unconstrained
	 * @param height optimal ad height in pixels, 0 or less for unconstrained
	 * @param options optional flags to control rendering mode.
	 * @return string representing the ad
	 */
	public String renderContent(Node c, long identifier, String servletBase, int width, int height, int options)
			throws AdContentException {
    // Node content is wrapped here so that both overloads share one rendering path.
    RenderableContent content =  RenderableContentFactory.getRenderableContent(c);
    return renderContent(content, identifier, servletBase, width, height, options);

  }

  /**
   * <p> Renders an ad display element, which in our case is a Node </p>
   * @param c ad content object to render
   * @param identifier a unique identifier for this displayed element
   * @param servletBase the web application base url to use for links
   * @param width optimal ad width in pixels, 0 or less for unconstrained
   * @param height optimal ad height in pixels, 0 or less for unconstrained
   * @param options optional flags to control rendering mode.
   * @return string representing the ad
   */
  public String renderContent(RenderableContent c, long identifier, String servletBase, int width, int height, int options)
      throws AdContentException {
    try {
      // get the mime type of this content
      String mimeType = AdHelper.getPrimaryMimeType(c);
      // nothing to render?
      if (mimeType == null) {
				if (debug.ON)
					debug.out("No renderable property for Node " + c.getPath());
				// Content without a renderable property renders as an empty string, not as an
				// error.
				return "";
			}

			// Parameters after ';' are dropped before the provider lookup, so "text/html;
			// charset=UTF-8" looks up "text/html".
			int divider = mimeType.indexOf(";");

			if (divider >= 0)
				mimeType = mimeType.substring(0, divider);

			// get content provider for this mime type
			AdRenderableContentProvider cp = ContentProviders.getRenderableContentProvider(mimeType);

      // render the content with this provider
      return cp.renderContent(c, identifier, servletBase, width, height, options);
    } catch (AdContentException ex) {
      if (debug.ON)
        debug.out(ex.getMessage(), ex);
      // This catch comes first so that ad exceptions, including those from the chosen provider,
      // pass through without being wrapped again below.
      throw ex;
    } catch (Exception ex) {
    	// Any other failure, from the mime lookup or from the provider, is wrapped, with the
    	// content path appended when it can be read.
    	String err = "Unable to get MimeType for content:" + ex.getMessage();
    	if(c!=null) {
    		try {
    			// getPath may fail as well. That failure is ignored so the original one is still
    			// reported.
    			err += ": " + c.getPath();
    		} catch (Exception e) {
    			// ignore this
    		}
    	}
    	
      if (debug.ON)
        debug.out(err, ex);
      throw new AdContentException(err, ex);
    }
  }
}
