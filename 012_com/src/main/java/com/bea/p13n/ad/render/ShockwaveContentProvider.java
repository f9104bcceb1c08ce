/*
 * Renders movie content as an <object> element with <param> children, followed by an <embed>
 * element carrying the same settings as attributes, all inside one paragraph. The class id,
 * codebase, plugin page and document URI start from built-in defaults, may be overridden from the
 * provider properties for the fixed MIME type, and then feed the two tag prefixes built before the
 * main try. Movie settings come from content properties named by the swf constants. Content that
 * names a target window is delegated to ContentProviders for new-window markup unless option bit 1
 * is set.
 */
package com.bea.p13n.ad.render;

import com.bea.content.Node;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdRenderableContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.util.debug.Debug;

import java.util.Properties;

/**
 * Shockwave content provider.
 */
public class ShockwaveContentProvider implements AdRenderableContentProvider {
  private static final Debug debug = 
    Debug.getInstance(ShockwaveContentProvider.class);

  /**
   * Names of the content properties holding each movie setting; loop and quality always appear in
   * the output, the others only when the property is present.
   */
  private static final String SWF_LOOP = "swfLoop";
  private static final String SWF_QUALITY = "swfQuality";
  private static final String SWF_PLAY = "swfPlay";
  private static final String SWF_BGCOLOR = "swfBGColor";
  private static final String SWF_SCALE = "swfScale";
  private static final String SWF_ALIGN = "swfAlign";
  private static final String SWF_SALIGN = "swfSAlign";
  private static final String SWF_BASE = "swfBase";
  private static final String SWF_MENU = "swfMenu";
  
  public ShockwaveContentProvider() {}

  public String renderContent(Node c, long identifier, String servletBase, 
      int height, int width, int options) 
      throws AdContentException {

    RenderableContent content = RenderableContentFactory.getRenderableContent(c);

    return renderContent(content, identifier, servletBase, height, width,
        options);
  }
  
  /**
   * Because the MIME type is fixed, the provider properties are always looked up under it rather
   * than under the content's own type.
   */
  public String renderContent(RenderableContent content, long identifier, String servletBase, 
      int height, int width, int options) 
      throws AdContentException {
    // Default class id, codebase and plug-in page for Shockwave; these may
    // be overridden from the content provider properties.
    //
    String mimeType = "application/x-shockwave-flash";
    String showDocURI = ContentProviders.getShowDocURI();
    
    String classid = "clsid:D27CDB6E-AE6D-11cf-96B8-444553540000";
    String codebase =
      "http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=5,0,0,0";
   String pluginspage =
      "http://www.macromedia.com/shockwave/download/index.cgi?P1_Prod_Version=ShockwaveFlash";

    // Any exception while reading the provider properties is swallowed, leaving the defaults in
    // force.
    try {
      // Override the defaults from the content provider properties when
      // they are available.
      //
      Properties p = ContentProviders.getContentProviderProperties(mimeType);

      showDocURI  = p.getProperty("ShowDocURI", showDocURI);
      classid = p.getProperty("obj.classid", classid);
      codebase = p.getProperty("obj.codebase", codebase);
      pluginspage = p.getProperty("embed.pluginspage", pluginspage);
    } catch (Exception ex)  {;}
    
      // The prefixes are built after the override step so property values take effect, and the
      // object prefix is left open so the width and height attributes can follow it.
      StringBuffer buf = new StringBuffer();
      buf.append("<object classid=\"");
      buf.append(classid).append("\" codebase=\"");
      buf.append(codebase).append("\" ");
      String SHOCKWAVE_OBJ = buf.toString();
      
      buf = new StringBuffer();
      buf.append("<embed type=\"").append(mimeType);
      buf.append("\" PLUGINSPAGE=\"").append(pluginspage).append("\" ");
      String SHOCKWAVE_EMBED = buf.toString();
      
    try {
      StringBuffer contentString = new StringBuffer();
      
      String target = AdHelper.getPropertyValueString(content, "adWinTarget");

      // With option bit 1 clear and adWinTarget set, the method returns the new-window markup at
      // once and emits none of the tags below.
      if ((options & 1) == 0 && target != null) {
        // If not rendering inside the new window and the content requires a
        // target window then create the new window content and give it to them.
        //
        return ContentProviders.createNewWindowContent(content, identifier, target, servletBase, options);
      }

      // String parameters
      String loop = AdHelper.getPropertyValueString(content, SWF_LOOP);
      if (loop == null)
        loop = "true";

      String quality = AdHelper.getPropertyValueString(content, SWF_QUALITY);
      if (quality == null)
        // Default quality
        quality = "high";

      String play = AdHelper.getPropertyValueString(content, SWF_PLAY);
      String color = AdHelper.getPropertyValueString(content, SWF_BGCOLOR);
      String scale = AdHelper.getPropertyValueString(content, SWF_SCALE);
      String align = AdHelper.getPropertyValueString(content, SWF_ALIGN);
      String salign = AdHelper.getPropertyValueString(content, SWF_SALIGN);
      String base = AdHelper.getPropertyValueString(content, SWF_BASE);
      String menu = AdHelper.getPropertyValueString(content, SWF_MENU);

      // Get the appropriate values for height and width.  Values passed in
      // take precedence.  If these are not positive the Content is
      // checked so that the values may be picked up from there.
      if (height <= 0)
        height = AdHelper.getPropertyAsInt(content, "height", height);
      // A positive argument wins; otherwise the content's height or width property is read, with
      // the non-positive argument as fallback.
      if (width <= 0)
        width = AdHelper.getPropertyAsInt(content, "width", width);


      // Non-positive sizes become 100%: height 0 with no height property gives "100%", and width
      // 250 gives "250".
      String heightVal = (height > 0) ? Integer.toString(height) : "100%";
      String widthVal = (width > 0) ? Integer.toString(width) : "100%";

      // <object> tag with params, followed by an <embed> tag with the same
      // values as attributes.

      contentString.append("<p>").append(SHOCKWAVE_OBJ);

      contentString.append("width=\"").append(widthVal).append("\" ");
      contentString.append("height=\"").append(heightVal).append("\"");
      contentString.append(">");

      // The movie URL is built the same way as the embed src below: servlet base if any, a slash,
      // the document URI, a slash only when the path lacks a leading one, then the encoded path.
      contentString.append("<param name=\"movie\" value=\"");
      if (servletBase != null)
        contentString.append(servletBase);
      contentString.append("/").append(showDocURI);
      if (!content.getPath().startsWith("/"))
        contentString.append("/");
      // Escape the path
      //
      String path = content.getPath();
      contentString.append(AdHelper.pathInfoEncode(path));
      contentString.append("\"/>");

      // This indicates whether the movie loops.
      contentString.append(createParam("loop", loop));
      // The optional params follow in a fixed order and the embed attributes repeat that order, so
      // both tags carry the same settings.
      contentString.append(createParam("quality", quality));
      if (play != null)
        contentString.append(createParam("play", play));
      if (color != null)
        contentString.append(createParam("bgcolor", color));
      if (scale != null)
        contentString.append(createParam("scale", scale));
      if (align != null)
        contentString.append(createParam("align", align));
      if (salign != null)
        contentString.append(createParam("salign", salign));
      if (base != null)
        contentString.append(createParam("base", base));
      if (menu !=  null)
        contentString.append(createParam("menu", menu));


      // The <embed> tag
      contentString.append(SHOCKWAVE_EMBED);
      contentString.append("src=\"");
      if (servletBase != null)
        contentString.append(servletBase);
      contentString.append("/").append(showDocURI);
      if (!content.getPath().startsWith("/"))
        contentString.append("/");
      // Escape the path
      contentString.append(AdHelper.pathInfoEncode(content.getPath()));
      contentString.append("\" ");

      // Unlike on the object tag, width and height here pass through createAttribute and are
      // escaped.
      contentString.append(createAttribute("width", widthVal));
      contentString.append(createAttribute("height", heightVal));

      contentString.append(createAttribute("loop", loop));
      contentString.append(createAttribute("quality", quality));
      if (play != null)
        contentString.append(createAttribute("play", play));
      if (color != null)
        contentString.append(createAttribute("bgcolor", color));
      if (scale != null)
        contentString.append(createAttribute("scale", scale));
      if (align != null)
        contentString.append(createAttribute("align", align));
      if (salign != null)
        contentString.append(createAttribute("salign", salign));
      if (base != null)
        contentString.append(createAttribute("base", base));
      if (menu !=  null)
        contentString.append(createAttribute("menu", menu));

      // The embed element is closed explicitly before the object and paragraph close.
      contentString.append("></embed>");

      // Finished
      contentString.append("</object></p>");


      return contentString.toString();
    } catch (Exception ex) {
        // Any failure, for instance from a null path, is rethrown as an AdContentException with
        // only the original message.
        String err = "Unable to render for shockwave conent:" + ex.getMessage();
        throw new AdContentException(err);
    }
  }
  
  /**
   * Only the value is escaped, and the trailing space lets attributes be chained: ("loop", "true")
   * gives loop="true" followed by a space.
   */
  private String createAttribute(String name, String value) {
    return new StringBuffer(name).append("=\"")
      .append(cnvrtSC(value)).append("\" ").toString();
  }

  /**
   * Both name and value are escaped, and each call yields one self-closed element such as <Param
   * name="quality" value="high"/>; because it is protected, a subclass can override it to change
   * the param format.
   */
  protected String createParam(String name, String value) {
    // Use Shockwave Flash "PARAM NAME=LOOP VALUE=TRUE"
    StringBuffer content = new StringBuffer();

    content.append("<Param name=\"").append(cnvrtSC(name));
    content.append("\" value=\"").append(cnvrtSC(value)).append("\"/>");

    return content.toString();
  }
  
  /**
   * Delegates to AdHelper.toHTML and is shared by the attribute and param builders.
   */
  public static final String cnvrtSC(String s) {
    return AdHelper.toHTML(s);
  }

}
