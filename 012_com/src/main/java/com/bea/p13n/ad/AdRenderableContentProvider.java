package com.bea.p13n.ad;

import com.bea.p13n.content.internal.RenderableContent;

/**
 * Provides methods for rendering single content items.
 * We need this extra step because compound ads
 * like the Context Ad need RenderableItems.
 */
public interface AdRenderableContentProvider extends AdContentProvider {
  /**
   * id of the version when rendering preview content
   */
  public static final String VERSION_ID = "versionId";

  /**
   * This method is called to render a piece of content
   * stored in a Content Node.
   * @param c the content object to render
   * @param identifier a unique identifier for this displayed element
   * @param servletBase the URL to generate the relative URL for any links that it may generate
   * @param width optimal width of content in pixels, 0 or less for unconstrained
   * @param height optimal height of content in pixels, 0 or less for unconstrained
   * @param options optional flags to control rendering mode.
   * @return string representing the ad.
   */
  public String renderContent(RenderableContent c, long identifier, String servletBase, int width, int height, int options)
    throws AdContentException;
}
