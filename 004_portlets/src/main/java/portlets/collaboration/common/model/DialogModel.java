package portlets.collaboration.common.model;

import java.io.Serializable;

import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;

/**
 * The base class for all dialog models. All dialog models carry the current
 * skin path and the collaboration stylesheet and image paths derived from it.
 */
public abstract class DialogModel extends AbstractModel implements Serializable
{
   public static final String DIALOG_SESSION_ATTRIBUTE = "collaboration.dialog.m_pageModel";
   
   private static final String CSS_COLLABORATION   = "/css/collaboration.css";
   private static final String IMAGES_COLLABORATION = "/images/collaboration/";
   
   private String m_sSkinPath;
   private String m_collaborationCSS;
   private String m_collaborationImages;

   /**
    * Constructor for DialogModel
    */
   public DialogModel( ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,  String sSkinPath )
   {
      // Dialog models carry no accounts, so getInCommunity throws on them.
      super( capabilities, groupwarePrefs, null );
      m_sSkinPath = sSkinPath;
      // Derived paths are plain concatenation; for example, skin path "/skins/a" gives
      // "/skins/a/css/collaboration.css". A null skin path gives "null/css/collaboration.css", and
      // a trailing slash doubles the slash.
      m_collaborationCSS = sSkinPath + CSS_COLLABORATION;
      m_collaborationImages = sSkinPath + IMAGES_COLLABORATION;
   }
   
   /**
    * Get the current skin path
    * 
    * @return m_sSkinPath skin path 
    */
   public String getCurrentSkinPath()
   {
      return m_sSkinPath;
   }
   
   public String getCollaborationCSS()
   {
      return m_collaborationCSS;
   }
   
   public String getCollaborationImages()
   {
      return m_collaborationImages;
   }

}
