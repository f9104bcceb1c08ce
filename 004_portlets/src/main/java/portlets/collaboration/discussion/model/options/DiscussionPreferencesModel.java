/*
 * Holds the discussion preferences alongside the shared options state: the constructor hands
 * capabilities, general preferences, account and request to OptionsModel, then keeps the
 * discussion preferences for getDiscussionPreferences.
 */
package portlets.collaboration.discussion.model.options;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

public class
DiscussionPreferencesModel
extends OptionsModel
implements Serializable
{
  private static final long serialVersionUID = 1L;

  private DiscussionPreferences          m_discussionPrefs;

  public
  DiscussionPreferencesModel(
    Accounts                  account,
    ProviderCapabilities      capabilities,
    GeneralPreferences        groupwarePrefs,
    DiscussionPreferences     discussionPrefs,
    HttpServletRequest                    req
  )
  {
    // The superclass takes capabilities first and the account third, unlike this constructor's own
    // parameter order, so arguments are reordered here.
    super(capabilities, groupwarePrefs, account, req) ;

    m_discussionPrefs = discussionPrefs ;
  }

  public DiscussionPreferences
  getDiscussionPreferences()
  {
    return( m_discussionPrefs ) ;
  }
}
