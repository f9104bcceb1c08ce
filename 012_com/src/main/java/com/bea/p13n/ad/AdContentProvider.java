package com.bea.p13n.ad;

import com.bea.content.Node;

/**
 * Provides methods for rendering single content items
 * Can be used to create specialized renderers for compound
 * ads (e.g. context ad)
 */
public interface AdContentProvider {
  /** Flag to indicate to the provider of the rendering should open in a new window. */
  public static final String NEW_WINDOW_TYPE = "newwindow";

  /** rendering option, renders ad in a new window */
  public static final int NEW_WINDOW = 1;

  /** rendering option, for preview */
  public static final int PREVIEW = 2;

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
  abstract public String renderContent(Node c, long identifier, String servletBase, int width, int height, int options)
    throws AdContentException;
}
