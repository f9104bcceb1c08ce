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
 * Content provider for image content.
 */
public class ImageContentProvider implements AdRenderableContentProvider {
  private static final Debug debug = 
    Debug.getInstance(ImageContentProvider.class);

 
  public ImageContentProvider() {}
  
  public String renderContent(Node c, long identifier, String servletBase, 
      int height, int width, int options) 
      throws AdContentException {

    RenderableContent content = RenderableContentFactory.getRenderableContent(c);

    return renderContent(content, identifier, servletBase, height, width,
        options);
  }

  /**
   * Renders an img tag, optionally wrapped in a click-through anchor. Options bit 1 means
   * rendering inside the new window, and bit 2 adds preview=true.
   */
  public String renderContent(RenderableContent content, long identifier, String servletBase,
      int height, int width, int options) 
      throws AdContentException {
    
    // These lookups run outside the try, so their exceptions are not wrapped in
    // AdContentException.
    String uid = content.getId().getUid();
    String repo = content.getId().getRepositoryName();

    String adClickThruURI = ContentProviders.getAdClickThruURI();
    String showDocURI = ContentProviders.getShowDocURI();
    
    try {
      // Override the defaults from the content provider properties when
      // they are available.
      //
      Properties p = ContentProviders.getContentProviderProperties(
        AdHelper.getPrimaryMimeType(content));

      adClickThruURI  = p.getProperty("AdClickThruURI", adClickThruURI);
      showDocURI = p.getProperty("ShowDocURI", showDocURI);
    } catch (Exception ex)  {;}
    
    try {
      StringBuffer contentString = new StringBuffer();


      String target = AdHelper.getPropertyValueString(content, "adWinTarget");

      // Outside the new window, a set adWinTarget replaces the whole output with new-window
      // content. Options are passed through so preview survives.
      if ((options & 1) == 0 && target != null) {
        // If not rendering inside the new window and the content requires a
        // target window then create the new window content and give it to them.
        //
        String newWindowContent = ContentProviders.createNewWindowContent(content, identifier, target, servletBase, options);
        return newWindowContent;
      }


      // Alternate text to display if image cannot be seen
      String alt = AdHelper.getPropertyValueString(content, "adAltText");
      String map = null;

      // Client side image map name
      //
      String mapName = AdHelper.getPropertyValueString(content, "adMapName");

      // The map markup goes before the img tag. usemap is written only when both adMapName and
      // adMap are present.
      if (mapName != null) {
        map = AdHelper.getPropertyValueString(content, "adMap");
            // The map is only used when a map name is given.
        if (map != null)
          contentString.append(map);
      }

      // Image border width
      String border = AdHelper.getPropertyValueString(content, "adBorder");
      // Without adBorder the image gets border="0".
      if (border == null) {
        border = "0";
      }

      // Target window for the click target if specified.
      String aTarget = AdHelper.getPropertyValueString(content, "adClickTarget");

      // adUseXhtml
      String useXhtml = AdHelper.getPropertyValueString(content, "adUseXhtml");

      String targetUrl = ContentProviders.getClickTarget(content, servletBase);

      if (targetUrl != null) {
        // Outside the new window the anchor navigates normally and may carry a target attribute.
        if ((options & 1) == 0) {
          // Hotlink to the click through
          //
          contentString.append("<a href=\"");
          if (servletBase != null)
            contentString.append(servletBase);
          // The query order is name, contpath, optional preview, then identifier. For example,
          // identifier 42 ends with "&identifier=42".
          contentString.append("/").append(adClickThruURI).append("?name=");
          contentString.append(cnvrtSC(targetUrl));
          contentString.append("&contpath=");
          contentString.append(cnvrtSC(content.getPath()));

          if ((options & 2) != 0)
            contentString.append("&preview=true");

          contentString.append("&identifier=");
          contentString.append(identifier);
          contentString.append("\" ");
          if (aTarget != null)  {
            // If a target specified the opening window will be displayed
            // there.
            //
            contentString.append("target=\"");
            contentString.append(cnvrtSC(aTarget));
            contentString.append("\" ");
          }
          // If a target is not specified then no target parameter
          // will be specified.
          //
          contentString.append(">");
        }
        else {
          // Inside the new window the click through is sent to the opener
          // window through javascript and the new window is closed.
          //
          contentString.append("<a href=\"javascript:window.opener.location='");
          if (servletBase != null)
            contentString.append(servletBase);
          contentString.append("/").append(adClickThruURI).append("?name=");
          contentString.append(cnvrtSC(targetUrl));
          contentString.append("&contpath=");
          contentString.append(cnvrtSC(content.getPath()));
          contentString.append("&identifier=");
          contentString.append(identifier);

          if ((options & 2) != 0)
            contentString.append("&preview=true");

          // The script sends the opener to the click-through and closes the popup. adClickTarget
          // is not applied here because navigation goes through the opener.
          contentString.append("'; self.close();\" >");

          // We needn't deal with specified target window as we are affecting
          // the target through the javascript, not the generated anchor.
        }
      }

      // The img tag with the displayed content, referenced with the
      // "nodeId" parameter.
      //
      contentString.append("<img src=\"");
      if (servletBase != null)
        contentString.append(servletBase);
      // Only the repository name is path-encoded; the uid is appended as it stands. For example,
      // "nodeId=/<encoded repo>/<uid>".
      contentString.append("/").append(showDocURI);
      // Escape the repository name
      //
      contentString.append("?nodeId=/" + AdHelper.pathInfoEncode(repo) 
          + "/" + uid);
      contentString.append("\" ");

      // Add the number format parameters
      if (height > 0)
        contentString.append("height=\"").append(height).append("\" ");
      if (width > 0)
        contentString.append("width=\"").append(width).append("\" ");


      // Add the absolute parameters
      if (map != null)
        contentString.append("usemap=\"#").append(cnvrtSC(mapName)).append("\" ");

      // Inside the new window the border should be zero.
      //
      if ((options & 1) != 0)
        contentString.append("border=\"0\" ");

      // Add the string values
      if (alt != null)
        contentString.append("alt=\"").append(cnvrtSC(alt)).append("\" ");
      if (border != null)
        contentString.append("border=\"").append(cnvrtSC(border)).append("\" ");

      // Only "true", in any letter case, closes the tag XHTML-style as "/>".
      if (useXhtml != null && useXhtml.equalsIgnoreCase("true"))
        contentString.append("/");

        // Close the img tag
      contentString.append(">");
      // The anchor is closed exactly when it was opened, which is whenever targetUrl is non-null.
      if (targetUrl != null)
        // If a target URL was specified close up the hotlink.
        contentString.append("</a>");

      debug.out("returning image content string: " + contentString.toString());
      return contentString.toString();
    } catch (Exception ex) {
        String err = "Unable to render for image content:" + ex.getMessage();
        throw new AdContentException(err);
    }
  }
  
  public static final String cnvrtSC(String s) {
    return AdHelper.toHTML(s);
  }
}
