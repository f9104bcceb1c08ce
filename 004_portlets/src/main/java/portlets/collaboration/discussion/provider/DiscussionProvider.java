package portlets.collaboration.discussion.provider;

import com.bea.apps.groupspace.util.SearchUtils;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.IValue;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumCategoryList;
import com.evtavel.collab.beacm.ICmForumList;
import com.evtavel.collab.beacm.ICmForumRootContainer;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.ICmTopicList;
import com.evtavel.collab.util.StringUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.CollabFolderNode;
import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.SortFactory;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.CollabDiscussionFolderNode;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.Topic;

/**
 * The DiscussionProvider is used to interface with BeaCollabCM and
 * work with discussion items.
 *
 */
public class DiscussionProvider extends CollabProvider implements Serializable
{
    /**
     * Created eagerly and shared by all callers through i(), so the provider keeps no per-user
     * state in fields.
     */
    private static final DiscussionProvider s_instance = new DiscussionProvider();

    /**
     *  The current serial version UID for this class.
     */
    static final long serialVersionUID = 1L;

    private DiscussionProvider()
    {
        // no default constructors.
    }
    
    /**
     * Get the instance of the DiscussionProvider.
     * @return the singleton instance of the DiscussionProvider
     */
    public static DiscussionProvider i()
    {
        return s_instance;
    }

	/**
     * Create a category via the BeaCollabCM discussion product.
     * @param session the session of the portlet; this is the temporary session
     * that maps to the collabSession
	 * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
     * @param category set data to this object to create the category.
     * 		       category CmForum defined by BeaCollabCm.
     * @return the id of the created category
     * @throws PortletException when the user does not have permissions
     * 	       to create a category, or if there is no batch available.
     */    
    public String createCategory (final PortletSession session, final HttpServletRequest req, final Category category)
    	throws PortletException 
  	{
  		try 
  		{
   			ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer frc = cmSession.getForumRootContainer();
  			ICmForumCategory newCategory = null;
            // set basic information about the category
            String sTmp = category.getName();
            if (sTmp == null || sTmp.length() == 0)
            {
                throw new PortletException (PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
            }

            // A non-empty ID means the existing category is updated and its name overwritten.
            // Without an ID, a new category is added under the forum root.
            String sID = category.getID();
            if (null != sID && sID.length() > 0)
            {
                newCategory = cmSession.getForumRootContainer().getForumCategoryByID (sID);
                newCategory.setName (sTmp);
            }
            else
            {
                // create new category
                newCategory = frc.addForumCategory (sTmp);
            }

            // A null author or body leaves the current value as it is, which matters on update.
            sTmp = category.getAuthor();
            if (sTmp != null)
            	newCategory.setAuthor (sTmp);

			newCategory.setMaskAuthor(category.isMaskAuthor());            

            sTmp = category.getBodyText();
            if (sTmp != null)
            {
                String sContentType = category.getContentType();
                newCategory.setBody (sTmp, sContentType);
            }
            
            if (category.getKeywords() != null && category.getKeywords().length() > 0)
            {
                List<String> tmpKeywords = new LinkedList<String>();
                // StringTokenizer skips empty tokens and does not trim. For example, "a;;b" gives
                // ["a","b"] and "a; b" gives ["a"," b"].
                StringTokenizer tok = new StringTokenizer (category.getKeywords(), ";");
                while (tok.hasMoreTokens())
                {
                    String keyword = tok.nextToken();
                    tmpKeywords.add (keyword);
                }
                
                String[] keywords = new String [tmpKeywords.size()];
                keywords = tmpKeywords.toArray (keywords);
                newCategory.setKeywords (keywords);
            }

            // Nothing is stored before commit. A CollaborationException at any step is rethrown as
            // a PortletException.
            newCategory.commit();
 			return newCategory.getID();
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
     * Create a forum via the BeaCollabCM discussion product.
     * @param session the session of the portlet; this is the temporary session
     * that maps to the collabSession
     * @param req the servlet request; this object is used to get the
     * PortletContext from which we extract the current portlet mode.
     * @param sParentCategoryID the id of the parent category to which this
     * forum belongs.
     * @param forum portletForum to use as the basis for creating.
     * CmForum defined by BeaCollabCm.
     * @return the string id of the forum
     * @throws PortletException when the user does not have permissions
     * to create a forum, or if there is no batch available.
     */    
    public String createForum (final PortletSession session, final HttpServletRequest req, final String sParentCategoryID, Forum forum)
    	throws PortletException, 
               FileNotFoundException, 
               IOException, 
               CollaborationException 
	{
        String sTmp;
        final ProviderSession providerSession = validateGroupwareSession(session, req);
		final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
		ICmForum newForum = null;
        sTmp = forum.getName();
        // Unlike createTopic, an empty name is rejected here as well as a null one.
        if (sTmp == null || sTmp.length() == 0)
            throw new PortletException (PortletResourceBundle.DISCUSSION_PROVIDER_CREATE_FORUM_EXCEPTION);
   
        String sID = forum.getID();
        if (null != sID && sID.length() > 0)
        {
            newForum = cmSession.getForumRootContainer().getForumByID (sID);   			
            newForum.setName (sTmp);
        }
        else
        {
            // The parent category is only looked up when the forum has no ID of its own.
            ICmForumCategory category = cmSession.getForumRootContainer().getForumCategoryByID (sParentCategoryID);
            if (category != null)
		    {
    	        newForum = category.addForum (sTmp);
		    }
        }
        
        sTmp = forum.getAuthor();
        if (sTmp != null)
        	newForum.setAuthor (sTmp);

        sTmp = forum.getBodyText();
        if (sTmp != null)
        	newForum.setBody (sTmp, forum.getContentType());

        newForum.setMaskAuthor (forum.isMaskAuthor());
        
        if (forum.getKeywords() != null && forum.getKeywords().length() > 0)
        {
            List<String> tmpKeywords = new LinkedList<String>();
            StringTokenizer tok = new StringTokenizer (forum.getKeywords(), ";");
            while (tok.hasMoreTokens())
            {
                String keyword = tok.nextToken();
                tmpKeywords.add (keyword);
            }
            
            String[] keywords = new String [tmpKeywords.size()];
            keywords = tmpKeywords.toArray (keywords);
            newForum.setKeywords (keywords);
        }

        // Only commit is wrapped. A CollaborationException from the lookups or from the attachment
        // propagates unwrapped, as the method declares.
        try {
            newForum.commit();
        }
        catch (CollaborationException ce)
        {
            throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
        }
        
        // The attachment is added after commit, so the forum already exists on the server before
        // the upload stream is read. An IOException from the stream propagates as it is.
        FormFile file = forum.getFile();
        if (null != file)
        {
            InputStreamAttachmentSource inputStreamAttachmentSource =
                new InputStreamAttachmentSource (file.getInputStream(), file.getFileName(), file.getFileSize());
            
            newForum.addAttachment (inputStreamAttachmentSource);
        }
        
        return newForum.getID();
 	}
    
    /**
     * Create a topic via the BeaCollabCM discussion product.
     * @param session the session of the portlet; this is the temporary session
     * that maps to the collabSession
     * @param req the servlet request; this object is used to get the
     * PortletContext from which we extract the current portlet mode.
     * @param topic set data to this object to create the topic.
     * @return the id of the created topic
     * @throws PortletException when the user does not have permissions
     * to create a topic, or if there is no batch available.
     */    
    public String createTopic (final PortletSession session, final HttpServletRequest req, Topic topic)
    	throws PortletException,
               FileNotFoundException, 
               IOException
  	{
  		try
  		{
  			ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
			ICmTopic newTopic = null;
            // set basic information about the topic
            String sTmp = topic.getName();
            // Only a null name is rejected. An empty name is passed on to the server.
            if (sTmp == null)
            {
                throw new PortletException (PortletResourceBundle.DISCUSSION_PROVIDER_CREATE_TOPIC_EXCEPTION);
            }

            // Precedence is: own ID means update, then a parent topic ID means a reply, then a
            // parent forum ID means a top-level topic. With none of these set, the call fails.
            if (null != topic.getID() && topic.getID().length() > 0)
            {
                newTopic = cmSession.getForumRootContainer().getTopicByID (topic.getID());
                newTopic.setName (sTmp);
            }
            else if (null != topic.getParentTopicID() && topic.getParentTopicID().length() > 0)
                {
    	            // add subtopic
    	            ICmTopic parentTopic = cmSession.getForumRootContainer().getTopicByID (topic.getParentTopicID());
                    newTopic = parentTopic.addTopic (sTmp);
                }
                else if (null != topic.getParentForumID() && topic.getParentForumID().length() > 0)
                    {
                        ICmForum forum = cmSession.getForumRootContainer().getForumByID (topic.getParentForumID());
                        newTopic = forum.addTopic (sTmp);
    		        }
                    else
                    {
                        throw new PortletException (PortletResourceBundle.DISCUSSION_PROVIDER_CREATE_TOPIC_EXCEPTION);
                    }

            sTmp = topic.getAuthor();
            if (sTmp != null)
            	newTopic.setAuthor (sTmp);

            sTmp = topic.getBodyText();
            if (sTmp != null)
            	newTopic.setBody (sTmp, topic.getContentType());

            newTopic.setMaskAuthor (topic.isMaskAuthor());
            
            if (topic.getKeywords() != null && topic.getKeywords().length() > 0)
            {
                List<String> tmpKeywords = new LinkedList<String>();
                StringTokenizer tok = new StringTokenizer (topic.getKeywords(), ";");
                while (tok.hasMoreTokens())
                {
                    String keyword = tok.nextToken();
                    tmpKeywords.add (keyword);
                }
                
                String[] keywords = new String [tmpKeywords.size()];
                keywords = tmpKeywords.toArray (keywords);
                newTopic.setKeywords (keywords);
            }

            newTopic.commit();

            // As in createForum, the attachment follows commit. Here its CollaborationException is
            // still wrapped, since it happens inside the try block.
            FormFile file = topic.getFile();
            if (null != file)
            {
                InputStreamAttachmentSource inputStreamAttachmentSource =
                    new InputStreamAttachmentSource (file.getInputStream(), file.getFileName(), file.getFileSize());
                
                newTopic.addAttachment (inputStreamAttachmentSource);
            }
 			
  			return newTopic.getID();
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
     * Adds a new sub-topic under the specified node.
	 * @param portletSession the session of the portlet; this is the temporary session
	 * that maps to the collabSession
     * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
     * @param sParentID The parent topic ID.
     * @param topic set data to this object to create the topic.
     * @return id of the created topic, or an empty string if no topic is given.
     * @throws PortletException if the topic has no name or the topic cannot be created.
     */
    public String addTopicToTopic (final PortletSession portletSession, 
                                   final HttpServletRequest req, 
                                   final String sParentID, 
                                   Topic topic) throws PortletException
    {
        try
        {
            ProviderSession providerSession = validateGroupwareSession(portletSession, req);
            final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
            // The parent is fetched before the null check, so a null topic still costs one lookup
            // before returning "".
            ICmTopic collabTopic = cmSession.getForumRootContainer().getTopicByID (sParentID); 
            if (topic == null)
            {
                return "";
            }
            // set basic information about the topic
            String sTmp = topic.getName();
            if (sTmp == null)
            {
                throw new PortletException (PortletResourceBundle.DISCUSSION_PROVIDER_CREATE_TOPIC_EXCEPTION);
            }
            // add subtopic
            ICmTopic newTopic = collabTopic.addTopic (sTmp);

            sTmp = topic.getAuthor();
            if (sTmp != null)                                                         
           	   newTopic.setAuthor (sTmp);

            sTmp = topic.getBodyText();
            if (sTmp != null)
            {
                String sContentType = topic.getContentType();
                // A missing content type defaults to "text" here, whereas createTopic passes it
                // through unchanged.
                if (sContentType == null || sContentType.length() == 0)
                {
                    sContentType = "text";
                }
                newTopic.setBody (sTmp, sContentType);
            }

            newTopic.setMaskAuthor (topic.isMaskAuthor());

            // Keywords and attachments are not copied by this method; only name, author, body and
            // mask flag are set.
            newTopic.commit();
            return newTopic.getID();
        }
        catch (CollaborationException ce)
        {
        	throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
        }
    }

    /**
	 * Retrieve the pageSize number of categories under the current
	 * forum root container, given the pageIndex.
	 * @param session the session of the portlet; this is the temporary session
	 * that maps to the collabSession
	 * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param locale the current client locale
	 * @param colSortProperty collabserver SortProperty
	 * @param iPageIndex the page index
	 * @param iPageSize the page size
     * @return CollabItemList a CollabItemList of Category
	 * @throws PortletException if the portlet mode cannot be found in the
	 * given request.
     */      
    public CollabItemList getCategories (final PortletSession session,
                                         final HttpServletRequest req, 
                                         final Locale locale,
                                         SortProperty colSortProperty,
		     							 final int iPageIndex, 
		     							 final int iPageSize) throws PortletException
  	{
  		try
  		{
 			final ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
  			
  			Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_CATEGORY_KEYS;
            if (colSortProperty == null)
                colSortProperty = SortFactory.DEFAULT_DISCUSSION_CATEGORY;
  			Sort sort = new Sort (colSortProperty);
  			QueryProfile qp = new QueryProfile (keys, sort);
  			ICmForumCategoryList collabCategories = root.getForumCategories (qp, iPageSize, iPageIndex);
  			CollabItemList itemList = new CollabItemList(null);
            
            // page indexes below 1 are treated as the first page
            int iOriIndex = iPageIndex;
            if (iOriIndex <= 0)
            	iOriIndex = 1;
            
            ICmForumCategory[] categories = null;
            categories = DiscussionDelegate.convertCategories (collabCategories, req, keys, null);
            // The paging figures are copied as the server reports them for the page it returned.
            itemList = new CollabItemList (categories); 
			itemList.setTotalItemCount (collabCategories.getTotalItemCount());
			itemList.setPageItemCount (collabCategories.getItemCount());
			itemList.setPageNumber (collabCategories.getPage());
			itemList.setPageCount (collabCategories.getPageCount());
			itemList.setStartIndex (collabCategories.getItemStartIndex());
			return itemList;
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

	/**
	 * Retrieves the ICmForumRootContainer.id
	 * @param session the session of the portlet; this is the temporary session
	 * that maps to the collabSession
     * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @return String the ICmForumRootContainer id
	 * @throws PortletException if the portlet mode cannot be found in the
	 * given request.
     */
    public String getForumRootContainerID (PortletSession session, HttpServletRequest req) throws PortletException
    {
  	    // Validation happens outside the try block, so only failures from the collaboration calls
  	    // are wrapped.
  	    ProviderSession providerSession = validateGroupwareSession (session, req);

		try
		{
  		    final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
    		ICmForumRootContainer rootContainer = cmSession.getForumRootContainer();
   		    return rootContainer.getID();
   		}
   		catch (CollaborationException ce)
   		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
    }

    /**
	 * Retrieve the pageSize number of forums under the given category CmForumCategory
	 * given the pageIndex
	 * @param session the session of the portlet; this is the temporary session
	 * that maps to the collabSession
     * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param sCategoryID the id of the category to which the forum belongs.
	 * @param bDetailed get the detailed list of keys or not.
	 * @param colSortProperty the property to use to sort.
	 * @param iPageIndex the page index
	 * @param iPageSize the page size 
	 * @return an CollabItemList containing PortletForum
	 * @throws PortletException if the portlet mode cannot be found in the
	 * given request.
	 */      
    public CollabItemList getForumList (final PortletSession session,
                                        final HttpServletRequest req, 
										final String sCategoryID,
										final boolean bDetailed,
                                        SortProperty colSortProperty,
										final int iPageIndex,
										final int iPageSize) throws PortletException
  	{
  		try
  		{
  			final ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();

			Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS;
			// bDetailed only widens the keys fetched for each forum. The category itself is always
			// read with the basic category keys.
			if (bDetailed)
				keys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS_DETAILED;

			Key[] categoryKeys = DiscussionDelegate.PROPS_COLLAB_BEACM_CATEGORY_KEYS;
 			FetchProfile categoryFp = new FetchProfile (categoryKeys);
  			ICmForumCategory category = root.getForumCategoryByID (sCategoryID, categoryFp);

            if (colSortProperty == null)
                colSortProperty = SortFactory.DEFAULT_DISCUSSION_FORUM;
            Sort sort = new Sort (colSortProperty);
  			QueryProfile qp = new QueryProfile(keys, sort);
			CollabItemList itemList = new CollabItemList(null);

  			// page indexes below 1 are treated as the first page
            int iOriIndex = iPageIndex;
            if (iOriIndex <= 0)
            	iOriIndex = 1;

			Forum[] forums = null;
  			// The page index is at least 1 here, following the rule above.
  			ICmForumList forumList = category.getForums (qp, iPageSize, iOriIndex);
  			forums = DiscussionDelegate.convertForums (forumList.getForums(), req, keys, null);
  			itemList = new CollabItemList (forums);
  			itemList.setTotalItemCount (forumList.getTotalItemCount());
  			itemList.setPageItemCount (forumList.getItemCount());
  			itemList.setPageNumber (forumList.getPage());
  			itemList.setPageCount (forumList.getPageCount());
  			itemList.setStartIndex (forumList.getItemStartIndex());
  			return itemList;
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
	 * Retrieve the pageSize number of top level topics under the given forum
	 * CmForum, given the pageIndex.
	 * @param portletSession the session of the portlet; this is the temporary session
	 * that maps to the collabSession.
     * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param sParentItemID the id of the parent item which
     * could be a forum or a topic.
	 * @param fetchAllKeys the flag indicating to fetch all the keys or not.
	 * @param colSortProperty the property to use to sort.
	 * @param iPageIndex the page index
	 * @param iPageSize the page size 
	 * @return an CollabItemList containing PortletTopic
	 * @throws PortletException if the portlet mode cannot be found in the
	 * given request.
     */
    public CollabItemList getTopicList (final PortletSession portletSession, 
                                        final HttpServletRequest req, 
    						            final String sParentItemID,
    						            final boolean fetchAllKeys, 
                                        SortProperty colSortProperty,
    						            final int iPageIndex, 
    						            final int iPageSize) throws PortletException
  	{
  		try
  		{
  			final ProviderSession providerSession = validateGroupwareSession (portletSession, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();

  			// fetch the common keys for batch mode ops.
  			final Key[] keys = (fetchAllKeys) ?
  					DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED :
						DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS;
            
			Key[] forumItemKeys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_ITEM_KEYS;
 			FetchProfile forumFp = new FetchProfile (forumItemKeys);
  			IItem item  = root.getItemByID (sParentItemID, forumFp);

            if (colSortProperty == null)
                colSortProperty = SortFactory.DEFAULT_DISCUSSION_TOPIC;
            Sort sort = new Sort (colSortProperty);
			QueryProfile qp = new QueryProfile (keys, sort);
			CollabItemList itemList = new CollabItemList(null);

  			// page indexes below 1 are treated as the first page
            int iOriIndex = iPageIndex;
            if (iOriIndex <= 0)
 				iOriIndex = 1;

			Topic[] topics = null;
			ICmTopicList topicList = null;
			// The parent may be a forum or a topic. Only its direct topics are listed, one page at
			// a time.
			if (item instanceof ICmForum)
  				topicList = ((ICmForum)item).getTopics (qp, iPageSize, iOriIndex);
  			else if (item instanceof ICmTopic)
  					topicList = ((ICmTopic)item).getTopics (qp, iPageSize, iOriIndex);

			topics = DiscussionDelegate.convertTopics (topicList.getTopics(), null, null, req, keys, null);
  			itemList = new CollabItemList (topics);
  			itemList.setTotalItemCount (topicList.getTotalItemCount());
  			itemList.setPageItemCount (topicList.getItemCount());
  			itemList.setPageNumber (topicList.getPage());
  			itemList.setPageCount (topicList.getPageCount());
  			itemList.setStartIndex (topicList.getItemStartIndex());
  			return itemList;
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
	 * Retrieve the topics with the given ids, counting against the deep topic
	 * count of the given parent topic.
	 * @param portletSession the session of the portlet; this is the temporary session
	 * that maps to the collabSession.
	 * @param sParentTopicID the parent topic of the listed topics.
	 * @param topicIDArray the list of topic IDs to return.
	 * @return an empty CollabItemList if there are no topics,
	 * or a CollabItemList of topics.
	 * @throws PortletException
     */
    public CollabItemList getTopicListByIDs (final PortletSession portletSession,
                                             final HttpServletRequest req, 
									         final String sParentTopicID,
									         final String[] topicIDArray, 
                                             final boolean bDetailed,
                                             final Locale locale) 
  	    throws PortletException
  	{
  		try
  		{
  			final ProviderSession providerSession = validateGroupwareSession (portletSession, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();

			Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS;
			if (bDetailed)
				keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED;

			FetchProfile topicFp = new FetchProfile (keys);
  			IItem parentCollabTopic  = root.getItemByID (sParentTopicID, topicFp);
  			CollabItemList portletItemList = new CollabItemList(null);
  			// An empty ID array returns an empty list, but only after the parent has already been
  			// fetched.
  			if (null == topicIDArray || topicIDArray.length < 1)
  				return portletItemList;

			Topic parentTopic = null;
  			if (parentCollabTopic instanceof ICmTopic)
  				parentTopic = DiscussionDelegate.convertTopic ((ICmTopic) parentCollabTopic, req, keys, locale);

			IItem[] itemArray = root.getItemsByID (topicIDArray, topicFp);
  			if (itemArray == null || itemArray.length < 1)
  				return portletItemList;

  	 		// convert the array to an ArrayList to use List methods 
   			ArrayList arrayList = new ArrayList(Arrays.asList(itemArray));
			ICmTopic[] collabTopicArray = new ICmTopic[arrayList.size()];
  			collabTopicArray = (ICmTopic[])arrayList.toArray (collabTopicArray);

			Topic[] topics = null;
 			topics = DiscussionDelegate.convertTopics (collabTopicArray, null, topicIDArray, req, keys, locale);

  			// The total is the parent topic's deep topic count, not the number of topics returned,
  			// while the page fields always describe a single page.
  			int iTotalTopicCount = parentTopic.getDeepTopicCount();
  			portletItemList = new CollabItemList (topics);
  			portletItemList.setTotalItemCount (iTotalTopicCount);
  			portletItemList.setPageItemCount (topics.length);
  			portletItemList.setPageNumber (1);
  			portletItemList.setPageCount (1);
  			portletItemList.setStartIndex (1);
  			return portletItemList;
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
	 * Retrieves a deep list of topics under a parent topic or a forum.
	 * @param session the session of the portlet; this is the temporary session
	 * that maps to the collabSession.
     * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param sItemID the parent node for this list.
	 * @param bDetailed get detailed keys?
	 * @param colSortProperty the property to use to sort.
	 * @param bConvertAllAtOnce not used.
	 * @param locale the current client locale.
	 * @return a CollabItemList of all the topics under the item passed in.
	 * @throws PortletException
     */
    public CollabItemList getDeepTopicList (final PortletSession session,
                                            final HttpServletRequest req, 
    				                        final String sItemID, 
    				                        final boolean bDetailed,
                                            SortProperty colSortProperty,
    				                        final boolean bConvertAllAtOnce, 
                                            final Locale locale)
    	    throws PortletException
  	{
    	try
    	{
  			final ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
			final Key[] keys = (bDetailed) ?
									DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED :
                                    DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS;

  			Key[] forumItemKeys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS;
 			FetchProfile forumFp = new FetchProfile (forumItemKeys);
  			IItem item = root.getItemByID (sItemID, forumFp);

            if (colSortProperty == null)
                colSortProperty = SortFactory.DEFAULT_DISCUSSION_TOPIC;
            Sort sort = new Sort (colSortProperty);
            QueryProfile qp = new QueryProfile (null, keys, sort, -1);
  			CollabItemList itemList = new CollabItemList(null);

  			Topic[] topics = null;
  			ICmTopic[] collabTopics = null;
  			Topic parentTopic = null;
  			if (item instanceof ICmForum)
  			{
  				// No paging is applied: all matching topics come back as one page, and the total
  				// equals the array length.
  				collabTopics = ((ICmForum)item).getTopics (qp);
  			}
			else 
				if (item instanceof ICmTopic)
		       {
  					// Only a topic parent is converted and passed on. For a forum, parentTopic
  					// stays null.
  					parentTopic = DiscussionDelegate.convertTopic ((ICmTopic) item, req, keys, locale);
  					collabTopics = ((ICmTopic)item).getTopics (qp);
		       }

   			topics =  DiscussionDelegate.convertTopics (collabTopics, parentTopic, null, req, keys, locale);
  			itemList = new CollabItemList (topics);
  			itemList.setTotalItemCount (topics.length);
  			itemList.setPageItemCount (topics.length);
  			itemList.setPageNumber (1);
  			itemList.setPageCount (1);
  			itemList.setStartIndex (1);
  			return itemList;
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
	}

    /**
	 * Searches a forum for topics that match a set of criteria.
	 * @param session the session of the portlet; this is the temporary session
	 * that maps to the collabSession.
     * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param sItemID the forum id - could be a forum or topic id.
     * @param pageIndex the jsp page to view in the results.
     * @param pageSize the number of items per page.
     * @param sSearchTerm the query to search for.
     * @param bSearchSubject search subject field for matching topics.
     * @param bSearchBody search body field for matching topics.
     * @param iSearchType search type (Like, StartsWith, etc.)
     * @param searchDate search for occurrance of term on this date.
     * @param iDateSearchType search type of date.
     * @param colSortProperty the property to use for sorting.
	 * @param timeZone the timezone to use for creating and comparing all Dates
	 * during the search.
	 * @return a CollabItemList of the matching topics.
	 * @throws PortletException if the forum root container cannot be found,
	 * a collabItem id cannot be found for the given id, there was a problem 
	 * batch-gathering the collaborations programatically, or there was a problem 
	 * performing the search when creating the query or retrieving the items. 
     */
    public CollabItemList searchDeepTopicList (final PortletSession session, 
                                               final HttpServletRequest req, 
                                               final String sItemID,
                                               final int pageIndex, 
                                               final int pageSize, 
                                               String sSearchTerm,
                                               final boolean bSearchSubject,
                                               final boolean bSearchBody,
                                               final boolean bSearchKeywords,
                                               final boolean bSearchAuthor,
                                               final int iSearchType,
                                               final Date searchDate,
                                               final int iDateSearchType,
                                               SortProperty colSortProperty,
                                               final TimeZone timeZone, 
                                               final Locale locale) 
    	throws PortletException
    {
    	try
    	{
  			final ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();

			final Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED;
  			Key[] forumItemKeys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS;
 			FetchProfile forumFp = new FetchProfile (forumItemKeys);
  			IItem item = root.getItemByID (sItemID, forumFp);
            Restriction finalRestriction = null;
            Restriction dateRestriction = null;
			Restriction nameRestriction = null;
			Restriction bodyRestriction = null;
			Restriction keywordsRestriction = null;
			Restriction authorRestriction = null;
            ArrayList<Restriction> restrictionList = new ArrayList<Restriction>(4);            
            if (searchDate != null)
            {
                // for an exact date match, restrict to the span from the given date
                // up to the start of the following day
                if (iDateSearchType == Restriction.EQUAL) {
                    dateRestriction = Restriction.createValueRestriction (ICmTopic.DATE_CREATED, Restriction.GREATER_EQUAL, searchDate);
                    Calendar cal = Calendar.getInstance (timeZone, locale);
                    cal.setTime (searchDate);
                    cal.set (Calendar.MINUTE, 0);
                    cal.set (Calendar.MILLISECOND, 0);
                    cal.set (Calendar.HOUR_OF_DAY, 0);
                    // Calendar is lenient by default, so adding one to the day of the month rolls
                    // over at the end of a month: the last day of a month becomes the first day of
                    // the next. The hour, minute and millisecond fields are cleared before this,
                    // so the upper bound falls on the following day in the given time zone, not
                    // exactly 24 hours after searchDate.
                    cal.set (Calendar.DAY_OF_MONTH, cal.get (Calendar.DAY_OF_MONTH) + 1);
                    Restriction secondaryDateRestriction = Restriction.createValueRestriction (ICmTopic.DATE_CREATED, Restriction.LESS, cal.getTime());
                    dateRestriction = Restriction.createAndRestriction (dateRestriction, secondaryDateRestriction);
                }
                else {
                    dateRestriction = Restriction.createValueRestriction (ICmTopic.DATE_CREATED, iDateSearchType, searchDate);
                }
            }
            
            // A blank term adds no text restriction at all, even when field flags are set, so the
            // result depends only on the date.
            if (!StringUtility.isBlank(sSearchTerm))
            {
				if (bSearchSubject)
				{
					nameRestriction = Restriction.createContentRestriction(IContainer.NAME, sSearchTerm, iSearchType, true);
            		restrictionList.add(nameRestriction);
				}
				if (bSearchBody)
				{
					bodyRestriction = Restriction.createContentRestriction(ICmTopic.BODY, sSearchTerm, iSearchType, true);
            		restrictionList.add(bodyRestriction);
            	}
				if (bSearchKeywords)
				{
					// For search type 2 the term is split into single words, and a topic matches
					// if any word matches a keyword. For every other type the whole term is
					// matched against the keywords as one value.
					if (iSearchType == Restriction.WHERE_SUBSTRING) {
						// split the search term into single keywords and match any of them
						String[] wordsArray = SearchUtils.toArray (sSearchTerm);
						List<Restriction> wordsList = new ArrayList<Restriction>();
						
						for (String word : wordsArray) {
							Restriction wordRestriction = Restriction.createContentRestriction (ICmTopic.KEYWORDS, word, iSearchType, true);
							wordsList.add (wordRestriction);
						}
						
						keywordsRestriction = Restriction.createOrRestriction (wordsList.toArray (new Restriction[wordsList.size()]));
						restrictionList.add(keywordsRestriction);
					}
					else {
						keywordsRestriction = Restriction.createContentRestriction (ICmTopic.KEYWORDS, sSearchTerm, iSearchType, true);
	            		restrictionList.add (keywordsRestriction);
					}
            	}
				if (bSearchAuthor)
				{
					authorRestriction = Restriction.createContentRestriction (ICmTopic.AUTHOR, sSearchTerm, iSearchType, true );
            		restrictionList.add (authorRestriction);
            	}
            }
            
            Restriction[] restrictionArray = new Restriction[restrictionList.size()];
            
            if(restrictionList.size() > 0)
            {
            	// All text restrictions are ORed together, so a topic matches if any one selected
            	// field matches. The date restriction is then ANDed on top. For example, subject
            	// and body with a date gives (name OR body) AND date.
            	finalRestriction = Restriction.createOrRestriction (restrictionList.toArray (restrictionArray));
            
            	if(dateRestriction != null)
            	{
            		finalRestriction = Restriction.createAndRestriction (finalRestriction, dateRestriction);
            	}
            }
            else if (dateRestriction != null)
            {
            	finalRestriction = dateRestriction;
            }
                
            Sort sort = new Sort (colSortProperty);
            FetchProfile topicsFP = new FetchProfile(keys);

            QueryProfile qp = new QueryProfile (finalRestriction, topicsFP, sort, -1 );
  			CollabItemList itemList = new CollabItemList(null);

  			// page indexes below 1 are treated as the first page
            int iOriIndex = pageIndex;
            if (iOriIndex <= 0)
            	iOriIndex = 1;

			Topic[] topics = null;
			ICmTopicList topicList = null;
  			if (item instanceof ICmForum)
  				topicList = ((ICmForum)item).getTopics (qp, pageSize, iOriIndex);
  			else if (item instanceof ICmTopic)
  					topicList = ((ICmTopic)item).getTopics (qp, pageSize, iOriIndex);

			topics = DiscussionDelegate.convertTopics (topicList.getTopics(), null, null, req, keys, null);
  			itemList = new CollabItemList (topics);
  			itemList.setTotalItemCount (topicList.getTotalItemCount());
  			itemList.setPageItemCount (topicList.getItemCount());
  			itemList.setPageNumber(topicList.getPage());
  			itemList.setPageCount (topicList.getPageCount());
  			itemList.setStartIndex (topicList.getItemStartIndex());
  			return itemList;
  		}
		catch (CollaborationException ce)
		{
			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
		}
    }

    /**
     * Builds the folder navigation from the cached folder node tree.
     *
     * @param session the session of the portlet; this is the temporary session
	 * that maps to the collabSession.
	 * @param req the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param sFolderID the folder that is currently open
	 * @param expandFolderIDs the folders that are open
	 * @param bMemoCount show memo count.
	 * @return the folder navigation
	 * @throws PortletException if the portlet mode cannot be found in the
	 * given request.
     */
    public FolderNavigation getFolderNavigation (PortletSession session,
                                             final HttpServletRequest req,
                                             final String sFolderID,
    		                                 String[] expandFolderIDs,
    		                                 final boolean bMemoCount)
    		throws PortletException
  	{
        Log.getLogger().log (PortletLogPrototype.METHOD_ENTRY,
            new Object[] { "BeaCollabCmDiscussionProvider", "getFolderNatigation()" });

        // keep track of the open folder and all the subfolders
        FolderNavigation folderNav = new FolderNavigation (sFolderID, expandFolderIDs);

        Log.getLogger().log (PortletLogPrototype.DEV_DEBUG, "current folder ID: " + sFolderID);
        // Null is normalized only after FolderNavigation has been built, so FolderNavigation
        // receives the array as passed, including null.
        if (null == expandFolderIDs) {
            expandFolderIDs = new String[0];
        }
        
        for (int i=0; i < expandFolderIDs.length; i++)
        {
            Log.getLogger().log (PortletLogPrototype.DEV_DEBUG, "open ID: " + expandFolderIDs[i]);
        }

        // create the RootNode that will be the entry point to the 
		// rest of the tree
        ProviderSession providerSession = validateGroupwareSession (session, req);
        String sAccountID = session.getCurrentAccount().getID();
        Map folderNodeMap = getFolderNodeMap (session, req);

  		try
  		{
			CollabDiscussionFolderNode navTreeNode = (CollabDiscussionFolderNode)
													getRootNavTreeNode (session, req, sAccountID, folderNodeMap);
			String sRootFolerID = getForumRootContainerID (session, req);

  			// A single blank entry means nothing is expanded yet, so the root ID is put in its
  			// place and the root opens by default. This writes into the caller's array.
  			if ((expandFolderIDs.length == 1) && 
                ((expandFolderIDs[0] == null) || (expandFolderIDs[0].trim().length() <= 0)))
  				expandFolderIDs[0] = sRootFolerID;

			// The root node is added first with an empty parent ID. prepareFolderNavigation then
			// adds the expanded descendants after it in depth-first order.
			folderNav.addFolderNode (navTreeNode.getID(),
                                     navTreeNode.getName(),
                                     navTreeNode.getDepth(),
                                     navTreeNode.hasChildren(),
                                     navTreeNode.isRoot(),
                                     navTreeNode.getSubFolderCount(),
                                     navTreeNode.getTopicCount(),
                                     navTreeNode.getType(),
                                     navTreeNode.isModifiable(),
                                     navTreeNode.supportsSubFolders(),
                                     "");

			ICmSession cmSession = (ICmSession) providerSession.getSession (req);
			prepareFolderNavigation (cmSession, 
                                     folderNav, 
                                     navTreeNode, 
                                     sRootFolerID, 
                                     expandFolderIDs,
    							              folderNodeMap);
 
 			return folderNav;
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
     * Gets or creates the navigation tree root node.
     * 
     * @param session the PortletSession
     * @param req the current HttpServletRequest
     * @param sCollabUsername the account ID
     * @param folderNodeMap the Map of CollabFolderNodes
     */
    private CollabFolderNode getRootNavTreeNode ( 
                                        final PortletSession session,
                                        final HttpServletRequest req,
                                        final String sCollabUsername,
                                        final Map folderNodeMap)
        throws com.evtavel.collab.CollaborationException,
               PortletException
    {
        // The navigation tree is cached in the session folder map, keyed by the forum root
        // container ID.
        CollabFolderNode rootNode = (CollabFolderNode)folderNodeMap.get(getForumRootContainerID(session, req));
        // The cached root node is rebuilt when it is missing or reports no children. A root
        // without any categories is therefore rebuilt on every call.
        if (rootNode == null || ! rootNode.hasChildren())
        {
            rootNode = refreshRootFolderNode (session, req, rootNode, folderNodeMap);
        }
        return rootNode;
    }

    /**
     * Refresh/create a root folder node.
     * 
     * @param session the PortletSession
     * @param req the current HttpServletRequest
     * @param navTreeNode the root folder node, or null to create one
     * @param hmFolderNodeMap the Map of CollabFolderNode
     */
    private CollabFolderNode refreshRootFolderNode (
                        PortletSession session,
                        final HttpServletRequest req,
                        CollabFolderNode navTreeNode,
                        final Map hmFolderNodeMap)
 		throws com.evtavel.collab.CollaborationException,
               PortletException
    {
		// An existing root node is refreshed in place, keeping the expanded branches below it.
		// Only a missing node is built from scratch.
		if (navTreeNode != null)
        {
            ProviderSession providerSession = validateGroupwareSession (session, req);
            ICmSession cmSession = (ICmSession) providerSession.getSession (req);
            refreshFolderNode (cmSession, navTreeNode, hmFolderNodeMap);
        }
        else
        {
            navTreeNode = createRootFolderNode (session, req, hmFolderNodeMap);
        }
        return navTreeNode;
    }

    /**
     * Create a root folder node for the folder navigation 
     * 
     * @param session the portlet session
     * @param req the current HttpServletRequest
     * @param folderNodeMap the Map of CollabFolderNode
     */
    private CollabFolderNode createRootFolderNode (
        PortletSession session,
        final HttpServletRequest req,
        final Map folderNodeMap)
        throws com.evtavel.collab.CollaborationException,
               PortletException
    {
        final Key[] aKeys = new Key[]
           {
              IContainer.NAME,
              IContainer.SUBCONTAINER_COUNT,
              IContainer.HAS_SUBCONTAINERS,
              ICmForumCategory.FORUM_COUNT
           };

		// get a root container
        ProviderSession providerSession = validateGroupwareSession (session, req);
        ICmSession collabSession = (ICmSession) providerSession.getSession (req);
		ICmForumRootContainer rootContainer = collabSession.getForumRootContainer();

        // get all categories under the root, sorted by name
        Sort sort = new Sort(new SortProperty(IContainer.NAME, SortOrderEnum.ASCENDING));
		QueryProfile qpProfile = new QueryProfile(aKeys, sort);
        ICmForumCategory[] aContainers = rootContainer.getForumCategories(qpProfile);

        // the root node is non-user modable - has a depth of zero
        CollabFolderNode navTreeNode = new CollabDiscussionFolderNode (rootContainer.getID(), "\\", 4, 0, true, false, true, true, aContainers.length > 0, null, -1, -1, false, false);
        navTreeNode.setMap (folderNodeMap);
        
        // this list will contain only known child folders
        ArrayList listContainers = new ArrayList();

        // for each of the category
        CollabFolderNode childNode = null;

        // Only the categories under the root are loaded here. Their forums are loaded later, when
        // a category is expanded.
        for (int i=0; i < aContainers.length; i++) {
            boolean bHasSubFolder = false;
            IValue value = aContainers[i].getProperty(IContainer.HAS_SUBCONTAINERS);
            if (value != null) {
                bHasSubFolder = value.getBoolean();
            }
               
            // each child node is at depth 1, user modifiable, his parent is navTreeNode
            childNode = new CollabDiscussionFolderNode (aContainers[i].getID(), 
                                         aContainers[i].getName(),
                                         FolderNavigation.FolderNode.TYPE_CATEGORY,
                                         1,
                                         false,   // not root
                                         true,    // shows subfolder count
                                         true,    // shows topic count
                                         false,   // doesn't allow move of sub folders
                                         bHasSubFolder,
                                         navTreeNode,
                                         aContainers[i].getForumCount(),
                                         -1,
                                         true,
                                         false);

            childNode.setMap (folderNodeMap);
            listContainers.add (childNode);
        }
        navTreeNode.setListChildren (listContainers);
        return navTreeNode;
    }

    /**
	 * Recursively adds the expanded folder nodes to the folder navigation.
	 */
  	private void prepareFolderNavigation (ICmSession session,
                                          FolderNavigation folderNav,
                                     	  CollabDiscussionFolderNode navTreeNode,
                                          String sRootFolderID,
                                    	  String[] expandFolderIDs,
                                          Map folderNodeMap) 
								throws CollaborationException
	{	
		if (null == navTreeNode)
			return;

	 	// With no expanded IDs, nothing below the given node is added.
	 	if ((null != expandFolderIDs) &&
			(expandFolderIDs.length > 0))
  		{	
			CollabDiscussionFolderNode child = navTreeNode;
			if (child.hasChildren())
			{
				// Only expanded nodes are descended into. Their children are loaded from the
				// server only when no child list has been cached yet, so an existing list is
				// reused as it is.
				if (DiscussionDelegate.isFolderExpanded (expandFolderIDs, child.getID()))
                { 
                    // do not get subfolders again if they exist
                    if ((null == child.getListChildren()) ||
                        (child.getListChildren().size() <= 0))
                    {
                        // if the list is NULL, get the childen from the collab server if we have children
                        setCollabSubfolderNodes (session, child, folderNodeMap);
                    }
       					
                    if (null != child.getListChildren())
                    {
                        Iterator iter = child.getListChildren().iterator();
                        while(iter.hasNext())
                        {
                            child = (CollabDiscussionFolderNode)iter.next();
                            // A child missing from the folder map is skipped together with its
                            // whole subtree.
                            if(folderNodeMap.containsKey(child.getID()))
							{
								// skip any child node that is not part of the current folder map
            				    folderNav.addFolderNode(child.getID(),
                                                        child.getName(),
                                                        child.getDepth(),
                                                        child.hasChildren(),
                                                        child.isRoot(),
                                                        child.getSubFolderCount(),
                                                        child.getTopicCount(),
                                                        child.getType(),
                                                        child.isModifiable(),
                                                        child.supportsSubFolders(),
                                                        child.getParent().getID());
                                // go deeper with recursion
								prepareFolderNavigation(session,
				    						            folderNav,
							                            child,
                                                        sRootFolderID,
				    						            expandFolderIDs,
                                                        folderNodeMap);
							}
						}
					}
				}
    		}
  		}
	}

	/**
	 * Loads the direct subfolders of the given folder node from the collaboration
	 * server and sets them as the node's children.
	 */
    public static void setCollabSubfolderNodes (
         ICmSession session,
         CollabFolderNode folderNode,
         Map hmFolderMap)
		throws com.evtavel.collab.CollaborationException
    {
        // Without a map, nothing is loaded and the node's children are left unchanged.
        if (hmFolderMap == null)
			return;

        // the root container, the IContainer ID is the folder ID
        IRootContainer root = session.getDefaultRootContainer();

        // get the top-level container
        IContainer container = root.getContainerByID (
								folderNode.getID(),
								new FetchProfile (new Key[] {IContainer.HAS_SUBCONTAINERS }));

		if (null == container)
			return;

		IValue value = container.getProperty (IContainer.HAS_SUBCONTAINERS);
		// A missing container, or a missing or false HAS_SUBCONTAINERS value, also leaves the
		// node's existing children unchanged.
		if ((null == value) || (! value.getBoolean()))
			return;

        SortProperty sortProperty = new SortProperty(IContainer.NAME, SortOrderEnum.ASCENDING);
        Sort sort = new Sort(sortProperty);

		Key[] aCollabContainerKeys;
		// Which keys are fetched depends on the container. Subcontainers of the root need no
		// counts, subcontainers of a category need the forum count, and anything else gets topic
		// counts.
		if (container instanceof ICmForumRootContainer)
	    {
	    	// the folder is of type ICmForumRootContainer
	    	aCollabContainerKeys =
				new Key[]
		      {
	    			IContainer.NAME,
	    			IItem.PARENT_ID,
	    			IContainer.SUBCONTAINER_COUNT
		      };
	    }
	    else if (container instanceof ICmForumCategory)
	    {	// the folder is of type ICmForumCategory
	    	aCollabContainerKeys = 
				new Key[]
		      {
				IContainer.NAME,
				IItem.PARENT_ID,
				IContainer.SUBCONTAINER_COUNT,
				ICmForumCategory.FORUM_COUNT
		      };
	    }
	    else
	    {	// any other container
		    aCollabContainerKeys =
				new Key[]
		        {
					IContainer.NAME,
					IItem.PARENT_ID,
					IContainer.SUBCONTAINER_COUNT,
					ICmForum.TOPIC_COUNT,
					ICmForum.DEEP_TOPIC_COUNT
		        };
	    }

        // and get the subfolders here but don't traverse their subfolders to include subfolders of subfolders
        QueryProfile qp = new QueryProfile(aCollabContainerKeys, sort);
		IContainer[] aSubcontainers = container.getSubcontainers(qp);
		if (null != aSubcontainers)
		{
            // Only categories and forums become nodes. Subcontainers of any other type are dropped
            // from the list.
            List tempList = Collections.synchronizedList (new ArrayList());
			for (int iIndex=0; iIndex < aSubcontainers.length; iIndex++)
			{
				IContainer subcontainer = aSubcontainers[iIndex]; 
				if (subcontainer instanceof ICmForumCategory)
				{
					ICmForumCategory cat = (ICmForumCategory)subcontainer;
					value = cat.getProperty(IContainer.HAS_SUBCONTAINERS);

					// Category nodes get type 6, depth one below the parent, the forum count, and
					// -1 for the topic count. Forum nodes below get type 7, -1 for the subfolder
					// count, and the topic count.
					CollabFolderNode tempFolder = new CollabDiscussionFolderNode (
									cat.getID(),
									cat.getName(),
									FolderNavigation.FolderNode.TYPE_CATEGORY,
									folderNode.getDepth()+1,
									false,
									true,
									true,
									false,
									(value != null) ? value.getBoolean() : false, 
									folderNode,
									cat.getForumCount(),
									-1,
									true,
									false);
					tempFolder.setMap (hmFolderMap);
					tempList.add (tempFolder);
				}
				else if (subcontainer instanceof ICmForum)
				{   // forum subfolder
					ICmForum forum = (ICmForum)subcontainer;
					value = forum.getProperty(IContainer.HAS_SUBCONTAINERS);

					CollabFolderNode tempFolder = new CollabDiscussionFolderNode (
									forum.getID(),
									forum.getName(),
									FolderNavigation.FolderNode.TYPE_FORUM,
									folderNode.getDepth()+1,
									false,
									true,
									true,
									false,
									(value != null) ? value.getBoolean() : false,
									folderNode,
									-1,
									forum.getTopicCount(),
									true,
									true);
					tempFolder.setMap (hmFolderMap);
					tempList.add (tempFolder);
				}
            }
			// The child list is replaced as a whole, but only when the server returned an array. A
			// null result keeps the old children.
			folderNode.setListChildren (tempList);
			folderNode.setMap(hmFolderMap);
		}
	}

    /**
     * Refresh the given node because it might be out of date: reload its
     * subfolders, drop the ones that no longer exist and update its own values.
     *
     * @param node the node to refresh; nothing is done if it is null.
     * @param hmFolderNodeMap the Map used to contain CollabFolderNodes; nothing
     * is done if it is null.
     */
	public static void refreshFolderNode (ICmSession session, CollabFolderNode node, Map hmFolderNodeMap)
		throws com.evtavel.collab.CollaborationException
    {
        if ((null == hmFolderNodeMap) || (null == node))
            return;

        // mark the ID, name and has-subcontainer key fetch profile
        Key[] aKeys = null;
        
        // The root test comes first, so a root node gets root keys whatever its type. Type 6 is
        // the type given to category nodes in this class, and type 7 to forum nodes.
        if (node.isRoot())  
        {
            aKeys = new Key[]
               {
                  IContainer.SUBCONTAINER_COUNT,
                  IContainer.NAME,
                  IContainer.HAS_SUBCONTAINERS
               };
        }
        else if (node.getType() == FolderNavigation.FolderNode.TYPE_CATEGORY) {
            aKeys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS;
        }
        else if (node.getType() == FolderNavigation.FolderNode.TYPE_FORUM) { 
            aKeys = new Key[]
               {
                  ICmForum.TOPIC_COUNT,
                  ICmForum.DEEP_TOPIC_COUNT,
                  IContainer.NAME,
                  IContainer.HAS_SUBCONTAINERS
               };
        }
        else {
           aKeys = new Key[]
                   {
                      IContainer.SUBCONTAINER_COUNT,
                      IContainer.NAME,
                      IContainer.HAS_SUBCONTAINERS
                   };
        }
		IContainer container =
                session.getDefaultRootContainer().getContainerByID (node.getID(),
                                                                    new FetchProfile (aKeys));
		// if the folder can no longer be found the node is left as it is
        Object[] os = new IContainer[0];
        if (null != container)
		{
            Sort sort = new Sort(new SortProperty(IContainer.NAME, SortOrderEnum.ASCENDING));
            QueryProfile qp = new QueryProfile (aKeys, sort);
	    	if (container instanceof ICmForumRootContainer)
	    	{
				os = ((ICmForumRootContainer)container).getForumCategories (qp);
            }
	    	else if (container instanceof ICmForumCategory)
	    	{
				os = ((ICmForumCategory)container).getForums (qp);
            }

            // create a List to hold the new list of subfolders
        	ArrayList subfolderList = new ArrayList(os.length);

			// create a List to hold any nodes that are marked for removal because of updated lists
			ArrayList removeList = new ArrayList();

   		 	CollabDiscussionFolderNode tempFolder = null;
			int iLength = os.length;
            for (int iIndex=0; iIndex < iLength; iIndex++) {
                IContainer subcontainer = (IContainer)os[iIndex];
                if ((subcontainer instanceof ICmForumCategory) || (subcontainer instanceof ICmForum)) {
                    if (subcontainer instanceof ICmForumCategory)
                    {
                        ICmForumCategory cat = (ICmForumCategory)subcontainer;
                        IValue value = cat.getProperty(IContainer.HAS_SUBCONTAINERS);
                        tempFolder = new CollabDiscussionFolderNode (
                                        cat.getID(),
                                        cat.getName(),
                                        FolderNavigation.FolderNode.TYPE_CATEGORY,
                                        node.getDepth()+1,
                                        false,
                                        true,
                                        true,
                                        false,
                                        (value != null) ? value.getBoolean() : false,
                                        node,
                                        cat.getForumCount(),
										-1,
										true,
										false);
                    }
                    else if (subcontainer instanceof ICmForum)
                    {   // forum subfolder
                        ICmForum forum = (ICmForum)subcontainer;
                        IValue value = forum.getProperty(IContainer.HAS_SUBCONTAINERS);
                        tempFolder = new CollabDiscussionFolderNode (
                                        forum.getID(),
                                        forum.getName(),
                                        FolderNavigation.FolderNode.TYPE_FORUM,
                                        node.getDepth()+1,
                                        false,
                                        true,
                                        true,
                                        false,
                                        (value != null) ? value.getBoolean() : false, 
                                        node,
                                        -1,
                                        forum.getTopicCount(),
										true,
										true);
                    }
    				// if the folder node is not currently in the basic list of folders then
    				// just add it to the tempList
    				if (! hmFolderNodeMap.keySet().contains (subcontainer.getID()))
    				{
    					subfolderList.add (tempFolder);
						// make sure this new tempFolder is stored in the tree map
    					tempFolder.setMap (hmFolderNodeMap);
    				}
    				else if (hmFolderNodeMap.keySet().contains (subcontainer.getID()))
    				{
    					// the basic list of folders contains a folder with this ID - so update it but keep its children
    					CollabDiscussionFolderNode tempOldFolder =
                            (CollabDiscussionFolderNode)hmFolderNodeMap.get (tempFolder.getID());

                        if (tempOldFolder != null)
                        {
                            tempOldFolder.setName (tempFolder.getName());
                            tempOldFolder.setHasChildren (tempFolder.hasChildren());
                            tempOldFolder.setSubFolderCount (tempFolder.getSubFolderCount());
                            tempOldFolder.setTopicCount (tempFolder.getTopicCount());
                            tempOldFolder.setShowsSubFolderCount (tempFolder.showsSubFolderCount());
                            tempOldFolder.setShowsTopicCount (tempFolder.showsTopicCount());
                            tempOldFolder.setMap (hmFolderNodeMap);
                        }
    				}
                }
		    }

		    // (re)set the folder's list of subfolders - removing any subfolders that no longer
		    // appear under the current folder
		    Iterator iter = null;
		    List originalChildren = node.getListChildren();
   		    if (null != originalChildren)
		    {
    			iter = originalChildren.iterator();
	    		if (null != iter)
	    		{
    				while(iter.hasNext())
    				{
    					tempFolder = (CollabDiscussionFolderNode)iter.next();
    					// is the folder still among the current subfolders?
    	    			boolean bContinue = false;
    					// Linear scan of the fresh subfolders for each old child. The cost is old
    					// children times current subfolders, which is acceptable for folder-sized
    					// lists.
    					for (int iIndex=0; iIndex < iLength; iIndex++)
    					{
    						if ( ((IContainer)os[iIndex]).getID().equals (tempFolder.getID()))
    						{
    							// the tempFolder is still in the list - so don't remove it
    							bContinue = true;
    							break;
     						}
    					}

				        if (bContinue)
    						continue;

    					// If the tempFolder is not in the basic list then remove the folder from
    					// the tree
    					removeList.add (tempFolder);
						// The node also leaves the shared map. A later refresh that finds this ID
						// again treats it as a new folder rather than updating a stale node.
						hmFolderNodeMap.remove (tempFolder.getID());
  					}
    			}

    			// remove all of the children who do not meet the requirements for
    			// being still in the list of children from the Collab server
	    		originalChildren.removeAll (removeList);
		    }
   		    else
	    	    originalChildren = new ArrayList();
		    
		    // Nodes kept from before stay in their old order, and new nodes are appended after
		    // them. The combined list is therefore not fully sorted by name, even though each
		    // query is.
		    originalChildren.addAll (subfolderList);

		    // now reset the children for this node
		    node.setListChildren (originalChildren);

   		    // reset the folder's ID and name
			node.setID (container.getID());
			node.setName (container.getName());

	        IValue value = container.getProperty(IContainer.HAS_SUBCONTAINERS);
	        if (null != value)
	            node.setHasChildren (value.getBoolean());
            else
                node.setHasChildren (false);

			if (node instanceof CollabDiscussionFolderNode)
			{
				CollabDiscussionFolderNode finalNode = (CollabDiscussionFolderNode) node;

				finalNode.setShowsSubFolderCount (true);
				finalNode.setShowsTopicCount (true);

				// The subfolder count is overwritten only when the property is present, so a
				// missing value keeps the previous count.
				value = container.getProperty(IContainer.SUBCONTAINER_COUNT, false);
				if (value != null)
					finalNode.setSubFolderCount(value.getInt());

				// Category nodes (type 6) hide the topic count. Forum nodes (type 7) take their
				// topic count from the container when it was fetched.
				if (finalNode.getType() == FolderNavigation.FolderNode.TYPE_CATEGORY) {
					// categories show no topic count
					finalNode.setShowsTopicCount (false);
				}
				else if (finalNode.getType() == FolderNavigation.FolderNode.TYPE_FORUM)
				{
					// forums have topic counts
					value = container.getProperty (ICmForum.TOPIC_COUNT, false);
					if (value != null)
						finalNode.setTopicCount (value.getInt());
		    	}
			}
			node.setMap(hmFolderNodeMap);
		}
    }

    /**
     * Takes the folderID passed-in by the user - one which is supposed to change the
	 * current set of expanded folder IDs - and returns an expanded (or collapsed) set of
	 * folder IDs.
	 * @param expandFolderIDs the folders that are open
	 * @param sCurrentFolderID the folder that is currently open
     */
	public static String[] updateExpandedFolderIDs (String[] expandFolderIDs,
            							  			String sCurrentFolderID)
	{
		// A null current ID is handled as "". It is appended only if no blank entry matched it.
		if (null == sCurrentFolderID)
			sCurrentFolderID = "";

		if (null == expandFolderIDs)
			expandFolderIDs = new String[0];
				
        /* This list will contain an updated collection of expanded folder IDs,
		   minus the one whose ID was passed in
         */
		List<String> tempUpdatedExpandedFolderIDs = new ArrayList<String>(expandFolderIDs.length);

        // the current ID is added unless it was already on the list
		boolean bAdd = true;
        for (int i = 0; i < expandFolderIDs.length; i++)
        {
			// if the folder id is currently on the list
			// then don't use it - let it get collapsed, do not add it to the list
            if (sCurrentFolderID.equalsIgnoreCase (expandFolderIDs[i]))
			{
				bAdd = false;
			}
			else if (expandFolderIDs[i].trim().length() > 0)
            {
				// keep the other non-blank folder ids on the list
				tempUpdatedExpandedFolderIDs.add (expandFolderIDs[i]);
			}
        }

		if (bAdd)
			tempUpdatedExpandedFolderIDs.add (sCurrentFolderID);

		// now put the new List into a new array
		String[] tempExpandFolderIDs = tempUpdatedExpandedFolderIDs.toArray(new String[tempUpdatedExpandedFolderIDs.size()]);
			
		return tempExpandFolderIDs;
	}	    

    /**
      * Retrieve a CmForumCategory item by its id.
      *
	  * @param session the session of the portlet; this is the temporary session
	  * that maps to the collabSession.
      * @param req the servlet request; this object is used to get the
	  * PortletContext from which we extract the current portlet mode.
	  * @param sCategoryID the id of the CmForumCategory we want to retrieve.
      * @return the portlet representation of this CmForumCategory, including
	  * details.
      * @throws PortletException if the CmForumCategory cannot be found.
      */
    public Category getCategory (String sCategoryID, 
                                 final PortletSession session, 
                                 final HttpServletRequest req, 
                                 final Locale locale)
   		throws PortletException
	{
  		try
  		{
			ProviderSession providerSession = validateGroupwareSession (session, req);
			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
			final Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_CATEGORY_KEYS_DETAILED;
			FetchProfile fp = new FetchProfile (keys);
			ICmForumCategory collabCategory = root.getForumCategoryByID (sCategoryID, fp);
            Category category = DiscussionDelegate.convertCategory (collabCategory, req, keys, locale);
   			return category;
  		}
  		catch (CollaborationException ce)
  		{
            Log.getLogger().log (ce, PortletLogPrototype.DEV_DEBUG,
                "unable to retrieve category with id: " + sCategoryID);
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
      * Retrieve a CmForum item by its id.
      *
	  * @param session the session of the portlet; this is the temporary session
	  * that maps to the collabSession.
      * @param req the servlet request; this object is used to get the
	  * PortletContext from which we extract the current portlet mode.
	  * @param sForumID the id of the CmForum item we want to retrieve.
	  * @param locale the current client locale.
	  * @param bDetailed set the keys.
      * @return the portlet representation of this CmForum item, including
	* details.
      * @throws PortletException if the CmForum item cannot be found.
      */
    public Forum getForum (String sForumID, 
						   final PortletSession session, 
                           final HttpServletRequest req, 
                           final Locale locale,
						   final boolean bDetailed)
    	throws PortletException
  	{
  		try
  		{
			ProviderSession providerSession = validateGroupwareSession (session, req);
			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
			Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS;
			if (bDetailed)
				keys = DiscussionDelegate.PROPS_COLLAB_BEACM_FORUM_KEYS_DETAILED;
			FetchProfile fp = new FetchProfile (keys);
			ICmForum collabForum = root.getForumByID (sForumID,fp);
            Forum forum = DiscussionDelegate.convertForum (collabForum, req, keys, locale);
            return forum;
  		}
  		catch (CollaborationException ce)
  		{
            Log.getLogger().log (ce, PortletLogPrototype.DEV_DEBUG,
                "unable to retrieve forum with id: " + sForumID);
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
      * Retrieve a CmTopic item by its id.
      *
      * @param session the session of the portlet; this is the temporary session
	  * that maps to the collabSession.
      * @param req the servlet request; this object is used to get the
	  * PortletContext from which we extract the current portlet mode.
      * @param sTopicID the id of the CmTopic item we want to retrieve.
	  * @param locale the current client locale.
	  * @param bDetailed set the keys.
      * @return the portlet representation of this CmTopic item, including
	* details.
      * @throws PortletException if the CmTopic item cannot be found.
      */
    public Topic getTopic (String sTopicID, 
                           final PortletSession session, 
                           final HttpServletRequest req, 
                           final Locale locale,
						   final boolean bDetailed,
						   final boolean bGetParentTopic)
    	throws PortletException
  	{
  		try
  		{
			ProviderSession providerSession = validateGroupwareSession (session, req);
			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
			Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED;
			if (bDetailed)
				keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED;
			FetchProfile fp = new FetchProfile (keys);
			ICmTopic collabTopic = root.getTopicByID (sTopicID,fp);
            Topic topic = DiscussionDelegate.convertTopic (collabTopic, req, keys, locale);

			if (bGetParentTopic)
			{
				FetchProfile parentFp = new FetchProfile (DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED);
				// A topic without a parent leaves parentTopic unset. The parent is converted with
				// the same keys as the topic.
				ICmTopic parentCollabTopic = collabTopic.getParentTopic (parentFp);
				if (parentCollabTopic != null)
				{
					Topic parentTopic = DiscussionDelegate.convertTopic (parentCollabTopic, req, keys, locale);
					topic.setParentTopic (parentTopic);
				}
			}
            return topic;
  		}
  		catch (CollaborationException ce)
  		{
            Log.getLogger().log (ce, PortletLogPrototype.DEV_DEBUG,
                "unable to retrieve topic with id: " + sTopicID);
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

	/**
      * Retrieve a CmTopic item by its id - return its top-level topic.
      *
      * @param session the session of the portlet; this is the temporary session
	  * that maps to the collabSession.
      * @param req the servlet request; this object is used to get the
	  * PortletContext from which we extract the current portlet mode.
      * @param sTopicID the id of the CmTopic item we want to retrieve.
	  * @param locale the current client locale.
	  * @param bDetailed set the keys.
      * @return the portlet representation of this CmTopic item, including
	* details.
      * @throws PortletException if the CmTopic item cannot be found.
      */
    public Topic getTopLevelTopic (final String sTopicID, 
                                   final PortletSession session, 
                                   final HttpServletRequest req, 
                                   final Locale locale,
						           final boolean bDetailed,
						           final boolean bGetParentTopic)
    	throws PortletException
  	{
  		try
  		{
			ProviderSession providerSession = validateGroupwareSession (session, req);
			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
			Key[] keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED;
			if (bDetailed)
				keys = DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED;
			FetchProfile fp = new FetchProfile (keys);
			ICmTopic currentCollabTopic = root.getTopicByID (sTopicID,fp);

			// Get the master topic ID of this topic/post
			String sMasterTopicId = currentCollabTopic.getMasterTopicID();
			// The topic returned is the master topic of the requested one, and the parent lookup
			// below is done on that master topic.
			ICmTopic collabTopic = root.getTopicByID (sMasterTopicId, fp);		

            Topic topic = DiscussionDelegate.convertTopic (collabTopic, req, keys, locale);

			if (bGetParentTopic)
			{
				FetchProfile parentFp = new FetchProfile (DiscussionDelegate.PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED);
				ICmTopic parentCollabTopic = collabTopic.getParentTopic (parentFp);
				if (parentCollabTopic != null)
				{
					Topic parentTopic = DiscussionDelegate.convertTopic (parentCollabTopic, req, keys, locale);
					topic.setParentTopic (parentTopic);
				}
			}
            return topic;
  		}
  		catch (CollaborationException ce)
  		{
            Log.getLogger().log (ce, PortletLogPrototype.DEV_DEBUG,
                "unable to retrieve topic with id: " + sTopicID);
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
     * Retrieve a BEACollabCM discussion item by its id.
     *
     * @param sId the ID of the discussion item.
     * @param session the session of the portlet; this is the temporary session
     * that maps to the collabSession.
     * @param req the servlet request; this object is used to get the
     * PortletContext from which we extract the current portlet mode.
     * @return the collaboration item with this id.
     * @throws PortletException if the discussion item cannot be found.
     */
    public Object getDiscussionItem (final String sId, final PortletSession session, final HttpServletRequest req)
    	throws PortletException 
  	{        
  		try 
  		{
  			ProviderSession providerSession = validateGroupwareSession (session, req);
  			final ICmSession cmSession = (ICmSession) providerSession.getSession (req);
  			ICmForumRootContainer root = cmSession.getForumRootContainer();
            // The raw collaboration item is returned without conversion and fetched without a
            // fetch profile. Callers must check its type.
            Object discussionItem =  root.getItemByID (sId);
  			return discussionItem;
  		}
  		catch (CollaborationException ce)
  		{
            Log.getLogger().log (ce, PortletLogPrototype.DEV_DEBUG,
                "unable to retrieve discussion item with id: " + sId);
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
  		}
  	}

    /**
	 * Deletes a forum item.
	 *
	 * @param portletSession the session of the portlet; this is the temporary session
	 * that maps to the collabSession.
     * @param request the servlet request; this object is used to get the
	 * PortletContext from which we extract the current portlet mode.
	 * @param sID the id of the CmForum, CmTopic or CmForumCategory
	 * @throws PortletException if the item cannot be deleted
     */
    public void deleteForumItem (final PortletSession portletSession, 
                                 final HttpServletRequest request,
                                 final String sID)
    	throws PortletException
    {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
    			new Object[]{"DiscussionProvider", "deleteForumItem()"});

  		// Session validation sits outside the try block, so its PortletException reaches the
  		// caller directly.
  		final ProviderSession providerSession = validateGroupwareSession (portletSession, request);
  		final ICmSession cmSession = (ICmSession) providerSession.getSession (request);

  		try
  		{
            IRootContainer root = cmSession.getForumRootContainer();
            // The forum root container is used for categories, forums and topics alike.
            deleteItem (root, sID);
  		}
  		catch (CollaborationException ce)
  		{
  			throw new PortletException (ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
 		}
    }

    /**
     * Create a full tree
     * 
     * @param items list of CollabItem node
     * @return HashMap containing the tree. The map key is the parent node and
     * its value is an ArrayList containing the children nodes.
     * 
     */
    public Map<Topic, ArrayList<Topic>> createTree (final Topic[] items)
    {
    	Map<Topic, ArrayList<Topic>> map = new HashMap<Topic, ArrayList<Topic>>();
    	
    	// Every item gets an entry first, so the second pass can attach children in any input
    	// order.
    	for (int i = 0; i < items.length; i++)
    	{
    		Topic item = items[i];
    		map.put (item, new ArrayList<Topic>());
    	}
    	for (int i = 0; i < items.length; i++)
    	{
    		Topic item = items[i];
    		// The lookup uses Topic equals and hashCode. A topic whose parent is not among the
    		// items is linked to nothing, but it still has its own entry and is reachable only as
    		// a branch root.
    		ArrayList<Topic> childList = map.get (item.getParentTopic());
    		
    		if (null != childList)
    			childList.add (item);
    	}
    	return map;
    }

    /**
     * Traverse the tree
     * 
     * @param sTrunkParentID the node parent ID representing the top of the tree
     * @param map the Item tree Map
     * @param items the list of topics needed for quick lookup
     * @return list of nodes
     */
    public ArrayList<Topic> traverseTree (
        final String sTrunkParentID, 
        final Map<Topic, ArrayList<Topic>> map,
        final Topic[] items)
    {
		ArrayList<Topic> resultTreeList = new ArrayList<Topic>();
		
		// the topic with the trunk ID itself is skipped
		for (int i = 0; i < items.length; i++)
		{
			Topic item = items[i];
			if (! item.getID().equals (sTrunkParentID))
			{
				// Every item other than the trunk itself must have a parent topic, or this call
				// fails with a NullPointerException.
				String sParentID = item.getParentTopic().getID();
				// Only traverse the branches starting at branches whose
				// parent ID == the trunk-level parent node ID
				if (sParentID.equals (sTrunkParentID))
				{
					traverseBranch (item, 0, map, resultTreeList);
				}
			}
			else
				Log.getLogger().log (PortletLogPrototype.DEV_DEBUG,
						  "top level topc ID: " + sTrunkParentID);
		}
		
		return resultTreeList;        
    }
    
    /**
     * Traverse the branches of the tree
     * 
     * @param parentNode parent node
     * @param iCurrentDepth node depth
     * @param map Item tree Map
     * @param resultTreeList resulting tree list
     */
    private void traverseBranch (
        Topic parentNode, 
        int iCurrentDepth, 
        final Map<Topic, ArrayList<Topic>> map,
        ArrayList<Topic> resultTreeList)
    {
		// Depth is one more than the caller's depth, and nodes are listed in pre-order. For
		// example, a reply to the trunk gets depth 1 and a reply to that reply gets depth 2.
		parentNode.setDepth (iCurrentDepth + 1);
		resultTreeList.add (parentNode);

		// Every node reached here is a key in the map, because branch roots come from the items
		// and deeper nodes come from the map's own lists, so listChildren is never null.
		ArrayList<Topic> listChildren = map.get (parentNode);
		
		Iterator<Topic> iterator = listChildren.iterator();
		while (iterator.hasNext()) 
		{
			Topic item = iterator.next();
			// Recursion goes as deep as the reply chain is long.
			traverseBranch (item, iCurrentDepth + 1, map, resultTreeList);            			
        }
    }

    /**
     * Creates a list of <code>FolderNavigation</code> objects representing the current collaboration folder structure.
     * @param portletSession the current <code>PortletSession</code>; this is the temporary session
	 * @param request the current <code>HttpServletRequest</code>
     * @param sSelectedFolderID the ID of the currently selected (e.g. highlighted)folder
     * @param expandFolderIDs an array of IDs representing the currently expanded folders
     * @return a <code>FolderNavigation</code> object
     * @throws PortletException if the portlet mode cannot be found in the
	 * @throws CollaborationException if there is a problem getting user information from the webapp framework
     */
    public FolderNavigation getFolderNavigation (
    	PortletSession portletSession,
        final HttpServletRequest request,
		String sSelectedFolderID,
		String[] expandFolderIDs
	) 
		throws PortletException,
            CollaborationException
	{
		// get the provider session
        ProviderSession providerSession = validateGroupwareSession (portletSession, request);
		final ICmSession cmSession = (ICmSession) providerSession.getSession (request);

        // get a root container
        ICmForumRootContainer rootContainer = cmSession.getForumRootContainer();

		// create the RootNode that will be the entry point to the
		// rest of the tree; its name comes from the resource bundle
		// for the session locale
        ResourceBundle bundle = ResourceBundle.getBundle("portlets.collaboration.wlp-discussion-resources", cmSession.getLocale());
        // The root label comes from the resource bundle for the session locale. getBundle and
        // getString throw MissingResourceException when the bundle or the key is missing.
        String sRootFolderName = bundle.getString ("discussion.folder_navigation.text.root_folder");
        CollabFolderNode rootNode =
            new CollabFolderNode (rootContainer.getID(),
                                  sRootFolderName,
                                  4,
                                  0,    // depth
                                  true, // root
                                  false, // doesn't show subfolder count
                                  true, // shows topic count
                                  true, // subfolders of the root node are movable
                                  true, // has children
                                  null);  // parent node is null because it's the root - it has no parent

		// A blank selection falls back to the forum root, so there is always a selected folder.
		if ((sSelectedFolderID == null) || (sSelectedFolderID.length() <= 0))
			sSelectedFolderID = rootContainer.getID();

		// keep track of the open folder and all the subfolders
		FolderNavigation folderNavigation = new FolderNavigation (sSelectedFolderID, expandFolderIDs);
	    
		if (expandFolderIDs == null)
			expandFolderIDs = new String[0];

        folderNavigation.addFolderNode (rootNode.getID(),
                                        rootNode.getName(),
                                        0,
                                        true,   // has children
                                        true,   // is the root folder
                                        0,      // does not have sub folders
                                        0,      // does not have topics
                                        6,
                                        false,  // item is not modifiable
                                        true,   // but folder supports sub-folders
                                        "");

	    // add the subfolders of the root container to the folder navigation
		folderNavigation = getSubFolders (portletSession,
											request,
					  						folderNavigation,
											rootContainer,
											rootNode.getDepth(),
					  						expandFolderIDs);

		return folderNavigation;        
    }

    /**
     * Recursively creates (and expands) a list of <code>FolderNavigation</code> objects representing BeaCollabCM 
	 * discussion folders.
     * @param portletSession the current <code>PortletSession</code>
	 * @param request the current <code>HttpServletRequest</code>
     * @param folderNavigation the current <code>folderNavigation</code> object
     * @param currentContainer the current <code>IContainer</code> object
     * @param iCurrentContainerDepth the current depth of the <code>IContainer</code> object
	 * @param expandFolderIDs the current expanded folder IDs
     * @return a <code>FolderNavigation</code> object
     * @throws PortletException if the portlet mode cannot be found in the
	 * @throws CollaborationException if there is a problem getting user information from the webapp framework
     */
    private FolderNavigation getSubFolders (
        final PortletSession portletSession, 
        final HttpServletRequest request, 
        FolderNavigation folderNavigation, 
        final IContainer currentContainer,
        final int iCurrentContainerDepth,
        final String[] expandFolderIDs
	) 
		throws PortletException, CollaborationException
	{
        // The default category sort is used at every level of the tree, not only for categories.
        SortProperty sortProperty = SortFactory.DEFAULT_DISCUSSION_CATEGORY;
		Sort sort = new Sort(sortProperty);
		QueryProfile qp = new QueryProfile(sort);        
        IContainer[] subFolders = currentContainer.getSubcontainers(qp);
	     
        for (int i = 0; i < subFolders.length; i++)
        {
			boolean bSubFolders = false;

			// One extra server call is made per subfolder, just to learn whether it has subfolders
			// of its own.
			IContainer[] subSubFolders = subFolders[i].getSubcontainers();
			if (null != subSubFolders && subSubFolders.length > 0)
				bSubFolders = true;

			CollabFolderNode subFolderNode = new CollabFolderNode (subFolders[i].getID(),
                     														 subFolders[i].getName(),
                     														 4,
                     														 iCurrentContainerDepth+1,
                     														 true,
                     														 false,
                     														 true,
                     														 true,
																			 bSubFolders,
																			 null);
			// add folder to navigation tree
			folderNavigation.addFolderNode (subFolderNode.getID(),
												subFolderNode.getName(),
												iCurrentContainerDepth+1,
												bSubFolders,
												false,
												0, // no sub folder count
												0, // no topic count
                                                4,
                                                true,
                                                true,
                                                currentContainer.getID());
           
			if (isFolderExpanded(expandFolderIDs, subFolders[i].getID()))
            {   // go get the children of this folder
				// The result is not reassigned, because the same FolderNavigation object is filled
				// in by every level.
				getSubFolders (portletSession,
								request,
								folderNavigation,
							  	subFolders[i],
							  	subFolderNode.getDepth(),
							  	expandFolderIDs);
			}
        }

    	return folderNavigation;
    }

	public static boolean isFolderExpanded (String[] expandFolderIDs, String sCurrentFolderID)
	{
		boolean bIsExpanded = false;

		// The comparison ignores case. The expanded array and the current ID must be non-null,
		// while null entries in the array simply never match.
		for (int i=0; i < expandFolderIDs.length; i++)
		{
			if (sCurrentFolderID.equalsIgnoreCase (expandFolderIDs[i]))
			{
				bIsExpanded = true;
			    break;
			}
		}

		return bIsExpanded;
	}
}
