package portlets.collaboration.groupware.mail.content.advancedSearchView;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.FolderNavigationModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.util.ResourcePathResolver;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.messageListView.messageListViewController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailDelegate;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Mail advanced search view
 */
@Jpf.Controller(
        loginRequired=true
        )
public class advancedSearchViewController extends commonMailController
{
    /**
     * This is the form element that displays the search fields
     */
    public static class BeginForm extends messageListViewController.BeginForm  implements Serializable
    {
       /**
        * Store the subject to be used for full text search
        */
        private String subject = "";

       /**
        * Store the body to be used for full text search
        */
        private String body = "";

          /**
        * Store the sender's full addresses to be used in searching
        */
        private String from = "";

           /**
        * Store name of one of the drop down menus options - to be used in searching
        */
        private String dateRange = "0"; // take the default value as 0

          /**
        * Store date range to be used in searching
        */
        private Map dateRangeOptions;

           /**
        * Store date value to be used in searching.
        */
        private Date date;
            /**
        * The date form item name (needed for date pickers)
        */
        private String m_sDateFormItemName;

        /**
        * The date pattern to use with the date picker fields.
        */
        private String m_sDatePattern;

           /**
        * Store date converted value to be used in searching.
        */
        private String m_sDateString;

        /**
         * The sent folder id
         * It stores the id of the sent folder
         */
        private String m_sSentID;

        /**
         * The drafts folder id
         * It stores the id of the drafts folder
         */
        private String m_sDraftsID;

        /**
         * The boolean value to find if this form is generated from advanced search view
         */
        private boolean m_bFromSearchView;

        /**
          * The character ecoding of the folder navigation form
          * it will preserve the character encoding in the form
          */
        private String m_sCharacterEncoding;

        /**
          * The instanceLabel of the folder navigation form
          * it will remember the instanceLabel to not loose it during postbacks
          * (like open/close a folder, or select a different folder)
          */
        private String m_sInstanceLabel;
        /**
         * Modifying the underlying form to use instanceLabel property
         * @param sInstanceLabel
         * the instanceLabel for the form
         */
        @Override
        public void setInstanceLabel( String sInstanceLabel )
        {
            // The parent's setter is not called, so only this class's field holds the label.
            m_sInstanceLabel = sInstanceLabel;
        }

        /**
         * Modifying the underlying form to use getInstanceLabel property
         * @return instanceLabel
         */
        @Override
        public String getInstanceLabel()
        {
            return m_sInstanceLabel;
        }

        /**
         * Modifying the underlying form to use character encoding property
         * @param sCharacterEncoding
         * the character encoding for the form
         */
        @Override
        public void setCharacterEncoding( String sCharacterEncoding )
        {
            // As with the label, only this class's field holds the encoding.
            m_sCharacterEncoding = sCharacterEncoding;
        }

        /**
         * Modifying the underlying form to use getCharacterEncoding property
         * @return CharacterEncoding
         */
        @Override
        public String getCharacterEncoding()
        {
            return m_sCharacterEncoding;
        }

        /**
         * Setter for FromSearchView.
         * @param bFromSearchView is Search view
         */
        public void setFromSearchView( boolean bFromSearchView ){
            this.m_bFromSearchView = bFromSearchView;
        }
        /**
        * Getter for FromSearchView.
        * @return true if it is Search View
        */
        public boolean getFromSearchView(){
            return this.m_bFromSearchView;
        }

        /**
        * Setter for drafts.
        * @param sDraftsID is the drafts identifier
        */
        public void setDraftsID(String sDraftsID) {
           this.m_sDraftsID = sDraftsID;
        }
        /**
         * Getter for drafts.
         * @return m_sDraftsID is the Drafts identifier
         */
        public String getDraftsID() {
            return this.m_sDraftsID;
        }

        /**
        * Setter for sent.
        * @param sSentID is the sent identifier
        */
        public void setSentID(String sSentID) {
           this.m_sSentID = sSentID;
        }
        /**
         * Getter for sent.
         * @return m_sSentID is the Sent identifier
         */
        public String getSentID() {
            return this.m_sSentID;
        }

        /**
        * Setter for dateString.
        * @param sDateString is the dateString
        */
      public void setDateString(String sDateString) {
           this.m_sDateString = sDateString;
        }
        /**
         * Getter for dateString.
         * @return m_sDateString
         */
        public String getDateString() {
            return this.m_sDateString;
        }

        /**
         * Setter for datePattern.
         * @param sDatePattern the date pattern to use with the date picker fields.
         */
        public void setDatePattern( String sDatePattern )
        {
            m_sDatePattern = sDatePattern;
        }

        /**
         * Getter for datePattern.
         * @return datePattern the date pattern to use with the date picker fields.
         */
        public String getDatePattern()
        {
            return m_sDatePattern;
        }

        /**
         * Setter for dateFormItemName.
         * @param sDateFormItemName the name of the date input field
         */
        public void setDateFormItemName( String sDateFormItemName )
        {
            m_sDateFormItemName = sDateFormItemName;
        }

        /**
         * Getter for dateFormItemname.
         * @return dateFormItemname the name of the date input field
         */
        public String getDateFormItemName()
        {
            return m_sDateFormItemName;
        }
        /**
         * Setter for subject.
         * @param sSubject is the subject
         */
        public void setSubject(String sSubject) {
           this.subject = sSubject;
        }
        /**
         * Getter for subject.
         * @return return the subject
         */
        public String getSubject() {
            return this.subject;
        }

        /**
         * Setter for body.
         * @param sBody is the body
         */
        public void setBody(String sBody) {
           this.body = sBody;
        }
        /**
         * Getter for body.
         * @return return the body
         */
        public String getBody() {
            return this.body;
        }

        /**
         * Setter for from.
         * @param sFrom is the from
         */
        public void setFrom(String sFrom) {
           this.from = sFrom;
        }
        /**
         * Getter for from.
         * @return return the from
         */
        public String getFrom() {
            return this.from;
        }

        /**
         * Setter for date.
         * @param date is the date
         */
         public void setDate(Date date) {
            this.date = date;
         }
         /**
         * Getter for date.
         * @return return the date
         */
         public Date getDate() {
             return this.date;
         }

         /**
         * Setter for dateRange.
         * @param sDateRange is the dateRange
         */
         public void setDateRange(String sDateRange) {
             this.dateRange = sDateRange;
         }
         /**
         * Getter for dateRange.
         * @return return the dateRange
         */
         public String getDateRange() {
             return this.dateRange;
         }

        /**
         * Setter for dateRangeOptions.
         * @param dateRangeOptions the options of dateRange
         */
         public void setDateRangeOptions(Map dateRangeOptions) {
             this.dateRangeOptions = dateRangeOptions;
         }
         /**
         * Getter for dateRangeOptions.
         * @return return the options of dateRange
         */
         public Map getDateRangeOptions() {
             return this.dateRangeOptions;
         }

      }

    private static final long serialVersionUID = 1L;
    
    @Jpf.Action(
            forwards={
                @Jpf.Forward(name="success",path="advancedSearchView.jsp")
            }
            )
    protected Forward begin( BeginForm form ) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "advancedSearchViewController","begin()" });
        FolderNavigation folderNav;
        Locale locale = getPortletLocale();
        MailProvider mailProvider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession sess = mailProvider.getPortletSession(getSession(), request);
        ProfileWrapper pw = MailProvider.getProfileWrapper(request);
        PortletBackingContext pc = PortletBackingContext.getPortletBackingContext( request );
        GeneralPreferences commonPrefs = sess.getCommonPreferences(pw, pc );
        MailPreferences mailPreferences = sess.getMailPreferences( pw, pc );

        // Prepare page model
        final MailModel model = new MailModel(
                sess.getProviderCapabilities(),
                commonPrefs,
                mailPreferences,
                sess.getAccounts());
        model.setTitle( "mail.advanced_search_view.text.title" );

           // Work with the folder navigation

        // Retrieve expanded folder Ids
        String[] sExpandedFolderIDs = (String[])getSession().getAttribute( "collaboration.folder_expanded_ids" );

        // Toggle Expanded Folder Ids (if needed)
        String sOpenCloseFolderID = form.getOpenCloseFolderID();
        // The toggle id is cleared right after it is read. The form handed to the page at the end
        // of this action then carries an empty value rather than the id just applied.
        form.setOpenCloseFolderID( "" );
        sExpandedFolderIDs = mailProvider.updateExpandedFolderIDs( sess, request, sExpandedFolderIDs, sOpenCloseFolderID );

        // Update session with new Expanded Folder IDs
        getSession().setAttribute("collaboration.folder_expanded_ids", sExpandedFolderIDs);

        // if a selected folder ID is provided it will be used to open a view
        String sSelectedFolderID = form.getSelectedFolderID();

        // Load FolderNavigation using expanded and selected folder Ids
        folderNav = mailProvider.getFolderNavigation(sess, request, sSelectedFolderID, sExpandedFolderIDs);
        // Here the label comes from the new page model. refreshFolderNavigationAction instead
        // takes it from the posted form.
        folderNav.setInstanceLabel( model.getInstanceLabel() );

        // put the folder navigation in the model
        model.setFolderNavigation( folderNav );

        // folder types: 3 = drafts, 2 = sent
        String sDraftsFolderID = folderNav.getFolderIdByType(FolderNavigation.FolderNode.TYPE_DRAFTS);
        String sSentFolderID = folderNav.getFolderIdByType(FolderNavigation.FolderNode.TYPE_SENT);
        // Either id may be whatever getFolderIdByType returns when no folder of that type exists;
        // the value is stored as given.
        form.setDraftsID(sDraftsFolderID);
        form.setSentID(sSentFolderID);

        ResourceBundle rb = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);
        // Builds the href for doneAction, which forwards to the message list view. The result is
        // used as the Browse tab link.
        String sHref = PageFlowUtils.getRewrittenActionURI(
                getServletContext(), // servlet context holding this URI
                getRequest(),        // current request
                getResponse(),       // current response
                "doneAction",        // named forward or action
                null,                // array of context relative path tokens (e.g., "../")
                null,                // immediate parameters
                true                 // is this URI for an href attribute
                );
        // Two tabs by three columns. Column 0 is the label text, column 1 the link and column 2
        // the icon file name. Row 0 is Browse and row 1 is Search.
        String[][] tabs = new String[2][3];
        tabs[0][0] = rb.getString("mail.tabs.browse");
        tabs[0][1] = sHref;
        tabs[0][2] = "wlp-list-view-16.gif"; // tab icon
        tabs[1][0] = rb.getString("mail.tabs.search");
        // The Search tab gets no link because this action renders that tab's own page.
        tabs[1][1] = null;
        tabs[1][2] = "wlp-search-16.gif"; // tab icon
        request.setAttribute("advancedSearchTabs", tabs);

        // Finish up
        m_pageModel = model;
        // Keys are the values posted back in dateRange: "1" for after, "0" for on and "-1" for
        // before. The form's default of "0" selects "dated on". HashMap keeps no fixed order, so
        // any order on the page comes from the page itself.
        Map dateRangeOptions = new HashMap();
        dateRangeOptions.put( "1", rb.getString( "mail.advanced_search_view.text.dated_after" ) );
        dateRangeOptions.put( "0", rb.getString( "mail.advanced_search_view.text.dated_on" ) );
        dateRangeOptions.put( "-1", rb.getString("mail.advanced_search_view.text.dated_before") );
        form.setDateRangeOptions(dateRangeOptions);
         // getting the date form item name
            String sDateFormItemName = URLRewriterService.getNamePrefix(
              getServletContext(), // servlet context holding this URI
              getRequest(),        // current request
              "{actionForm.dateString}" // the expression to be evaluated while the rewriting is done
            ) + "{actionForm.dateString}";
            // The name is the rewriter's prefix followed by the same expression. With a prefix
            // "p1_" the name is "p1_{actionForm.dateString}", which ties the picker to the
            // dateString field.
            form.setDateFormItemName( sDateFormItemName );

            // getting the date pattern
            String sDatePattern = MailDelegate.convertDatePattern(DateFormat.MEDIUM, locale);
            // This is the locale's MEDIUM date pattern, converted for the picker. The picker and
            // the typed date string then share one pattern.
            form.setDatePattern( sDatePattern );
            // Set on every pass through begin. The flag travels with the form when it is posted to
            // searchMessagesAction.
            form.setFromSearchView(true);

        // The same form instance goes to the page. The folder ids, date options, field name and
        // pattern set above are all read from it.
        return new Forward("success",form);
    }

   /**
     * The refreshFolderNavigationAction will open a folder view for the selected folder
     * It can also open/close a folder or folders
     */
    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward(
                        name = "success",
                        path = "/portlets/collaboration/common/content/folderNavRadio.jsp",
                        redirect = true )
            } )
    protected Forward refreshFolderNavigationAction( BeginForm form ) throws Exception
    {
        MailProvider mailProvider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession sess = mailProvider.getPortletSession(getSession(), request);

        // Retrieve expanded folder Ids
        String[] sExpandedFolderIDs = (String[])getSession().getAttribute( "collaboration.folder_expanded_ids" );

        // Toggle Expanded Folder Ids (if needed)
        String sOpenCloseFolderID = form.getOpenCloseFolderID();
        // Unlike begin, the open/close id is not cleared here. This action hands no form on, so
        // the value stays only on the posted form.
        sExpandedFolderIDs = mailProvider.updateExpandedFolderIDs( sess, request, sExpandedFolderIDs, sOpenCloseFolderID );

        // Update session with new Expanded Folder IDs
        getSession().setAttribute( "collaboration.folder_expanded_ids", sExpandedFolderIDs );

        // if a selected folder ID is provided it will be used to open a view
        String sSelectedFolderID = form.getSelectedFolderID();

        // Load FolderNavigation folders view using expanded and selected folder Ids
        FolderNavigation folderNavigation = mailProvider.getFolderNavigation(sess, request, sSelectedFolderID, sExpandedFolderIDs);
        folderNavigation.setInstanceLabel( form.getInstanceLabel() );

        // These values go into the model stored below, since the redirected page can only reach
        // them through the session.
        String sImageURL = ResourcePathResolver.getGroupwareImagesPath( getRequest());
        Locale locale = getPortletLocale();
        // get the cofigured Character Encoding and set it to the folder navigaiton so
        // it will be preserved
        String sCharacterEncoding = form.getCharacterEncoding();
        folderNavigation.setCharacterEncoding( sCharacterEncoding );

        FolderNavigationModel mm = new FolderNavigationModel( folderNavigation );
        mm.setImageURL( sImageURL );
        mm.setLocale( locale );

        // Stored in the session rather than the request, because the "success" forward is a
        // redirect. folderNavRadio.jsp is then rendered in a new request that would not see
        // request attributes.
        getSession().setAttribute( "collaboration.folder_navigation", mm );

        return new Forward( "success" );
    }
    
    @Jpf.Action(
            forwards={
                 @Jpf.Forward(name="success",
                             path="/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf"),
            }
            )
    protected Forward doneAction() throws Exception
    {
        // No form is passed, so the message list view starts from its own defaults.
        return new Forward("success");
    }
    
     @Jpf.Action(
            forwards={
                 @Jpf.Forward(name="success",
                             path="/portlets/collaboration/groupware/mail/content/advancedSearchResults/advancedSearchResultsController.jpf"),
            }
            )
    protected Forward searchMessagesAction( BeginForm form ) throws Exception
    {
        // The filled-in form is passed on to the results controller unchanged.
        return new Forward("success",form);
    }
}
