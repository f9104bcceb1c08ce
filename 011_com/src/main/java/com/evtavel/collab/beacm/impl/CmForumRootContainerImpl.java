package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumCategoryList;
import com.evtavel.collab.beacm.ICmForumRootContainer;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.impl.ProfileProxyStub;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.Stub;

/**
 * Root container for forum categories. It refuses generic subcontainers, so categories are created
 * only through addForumCategory, which sets FORUM_COUNT.
 */
public class CmForumRootContainerImpl extends RootContainerImpl implements ICmForumRootContainer
{
	// for forum categories, restrict the items to be returned based on the presence
	// of the FORUM_COUNT metadata
	private static Restriction s_categoryOnlyRestriction = null;
	static{
		// Built once when the class loads and shared by every category query. A subcontainer
		// counts as a category only if FORUM_COUNT exists on it.
		s_categoryOnlyRestriction = Restriction.createExistsRestriction(ICmForumCategory.FORUM_COUNT);
	}
		
	public CmForumRootContainerImpl(Context context, RootContainerClass type) throws CollaborationException
	{
		super(context, type);
	}

	/**
	 * Always throws, because a plain subcontainer would lack FORUM_COUNT and getForumCategories
	 * would never list it.
	 */
	public IContainer addSubcontainer(String sName) throws CollaborationException
	{
		// throw OperationUnsupportedException. 
		throw new OperationUnsupportedException(m_context, CmResourceBundle.FORUM_ROOT_ADD_SUBCONTAINER);
	}

	public ICmForum getForumByID(String sId) throws CollaborationException
	{
		return getForumByID(sId, null);
	}
	
	public ICmTopic getTopicByID(String sId) throws CollaborationException
	{
		return getTopicByID(sId,null);
	}
	
	public ICmForumCategory getForumCategoryByID(String sId) throws CollaborationException
	{
		return getForumCategoryByID(sId, null);
	}

	public ICmForum getForumByID(String sId, FetchProfile fp) throws CollaborationException
	{
		IContainer forum = null;
		// A null profile becomes an empty FetchProfile. Any ID that resolves to something other
		// than an ICmForum yields null rather than an exception.
		if (null == fp)
		{
			FetchProfile defaultFP = new FetchProfile();
			forum = this.getContainerByID(sId, defaultFP);
		}
		else
		{
			forum = this.getContainerByID(sId, fp);
		}
		
		if (forum instanceof ICmForum){
			return (ICmForum)forum;
		}
		else
			return null;
	}
	
	public ICmTopic getTopicByID(String sId, FetchProfile fp) throws CollaborationException
	{
		IItem topic = null;
		// Same null handling as getForumByID. A non-topic item under this ID returns null.
		if (null == fp)
		{
			FetchProfile defaultFP = new FetchProfile();
			topic = this.getItemByID(sId, defaultFP);
		}
		else
		{
			topic = this.getItemByID(sId, fp);
		}
		
		if (topic instanceof ICmTopic){
			return (ICmTopic)topic;
		}
		else
			return null;
	}
	
	public ICmForumCategory getForumCategoryByID(String sId, FetchProfile fp) throws CollaborationException
	{
		IContainer category = null;
		// Unlike the forum and topic lookups, the default profile here names its keys: the minimum
		// container keys plus FORUM_COUNT.
		if (null == fp)
		{
			//fetch the minimum container keys plus the forum count
			FetchProfile defaultFP = new FetchProfile();
			defaultFP.addKeys(IContainer.MINIMUM_CONTAINER_KEYS);
			defaultFP.addKey(ICmForumCategory.FORUM_COUNT);
			category = this.getContainerByID(sId, defaultFP);
		}
		else
		{
			category = this.getContainerByID(sId, fp);
		}
		
		if (category instanceof ICmForumCategory){
			return (ICmForumCategory)category;
		}
		else
			return null;
	}
	
	/**
	 * Adds a new CmForumCategory subcontainer to this root
	 * @param sName the name of the subcontainer
	 * @return the newly created CmForumCategory
	 * @throws CollaborationException if the add fails 
	 */
	public ICmForumCategory addForumCategory(String sName) throws CollaborationException
	{
		//create a Forum Category
		ICmForumCategory category = (ICmForumCategory) add(ICmForumCategory.CLASS,false);
		// The category was added with commit false, so these properties are set before any commit.
		// Nothing in this method commits it.
		category.setProperty(IContainer.PARENT_ID, this.getID());
		category.setProperty(IContainer.NAME, sName);
		// Starting at 0 rather than leaving the count unset matters: s_categoryOnlyRestriction
		// tests for the presence of FORUM_COUNT.
		category.setProperty(ICmForumCategory.FORUM_COUNT, new Integer(0));
		return category;
	}
		
	/**
	 * @param qp the query defining what ICmForumCategory objects will be returned
	 * @return an array containing the ICmForumCategory items associated with this query
	 * @throws CollaborationException if the query fails
	 * @see IContainer.getSubcontainers()
	 */
	public ICmForumCategory[] getForumCategories(QueryProfile qp) throws CollaborationException
	{
		//combine the provided qp (if any) so that we only work with
		// forum categories which have the FORUM_COUNT metadata
		if(null == qp) {
			qp = new QueryProfile(s_categoryOnlyRestriction);
		}
		else
		{
			// The caller's profile is not modified; a new one is built. Its restriction is ANDed
			// with the category check. Fetch profile, sort and depth are kept, but start index and
			// length are not.
			Restriction finalRestriction = null;
			Restriction r = qp.getRestriction();
			
			if(null == r) {finalRestriction = s_categoryOnlyRestriction;}
			else {finalRestriction = Restriction.createAndRestriction(r, s_categoryOnlyRestriction);}

			qp = new QueryProfile( finalRestriction, 
								   qp.getFetchProfile(), 
								   qp.getSort(), 
								   qp.getDepth());
		}
		
		IContainer[] subcontainers = getSubcontainers(qp);
		ICmForumCategory[] categories = new ICmForumCategory[subcontainers.length];
		// System.arraycopy throws ArrayStoreException if any element is not an ICmForumCategory.
		// The restriction above keeps the results to categories.
		System.arraycopy (subcontainers, 0, categories, 0, subcontainers.length);
		return categories;
	}
	
	/**
	 * Get all ICmForumCategory subcontainers under this container
	 * @return an array of all ICmForumCategory subcontainers
	 * @throws CollaborationException if the query fails
	 * @see IContainer.getSubcontainers()
	 */
	public ICmForumCategory[] getForumCategories() throws CollaborationException
	{
		return getForumCategories(new QueryProfile(ICmForumCategory.MINIMUM_CATEGORY_KEYS));
		
	}
	
	/**
	 * Returns a paginated list of ICmForumCategory objects that fit the parameters of a given query profile.
	 * @param qp a QueryProfile specifying the search parameters
	 * @param iPageSize the expected size of the page
	 * @param iPage the page index of the paginated list
	 * @return a paginated list of ICmForumCategory object
	 * @throws CollaborationException if the query fails
	 * @see IItemList
	 */
	public ICmForumCategoryList getForumCategories(QueryProfile qp, int iPageSize, int iPage) throws CollaborationException
	{
		// This paged form filters on the category's class name, not on FORUM_COUNT presence.
		qp = buildProfile(qp, ICmForumCategory.CLASS);

		Stub stub = m_context.getStub();
		// Paged getItems is reached through CmStub, so a ProfileProxyStub is unwrapped first. Any
		// other stub type fails the cast with ClassCastException.
		if(stub instanceof ProfileProxyStub) {stub = ((ProfileProxyStub)stub).getUnderlyingStub();}
		CmStub cmStub = (CmStub)stub;
		IItemList itemList = cmStub.getItems(this, qp, iPageSize, iPage,false);
		IItem[]  items  = itemList.getItems();
      
        ICmForumCategory[] forumCategoryList = new ICmForumCategory[items.length];		
        System.arraycopy (items, 0, forumCategoryList, 0, items.length);
        
        int pageCount = itemList.getPageCount();

        CmForumCategoryListImpl categoryList = new CmForumCategoryListImpl(
        		forumCategoryList,
                        itemList.getPage(),
                        pageCount,
                        itemList.getTotalItemCount(),
                        itemList.getItemStartIndex());
                        
        return categoryList;
	}
	
	/**
	 * Formats the QueryProfile according to the ItemClass which is to be queried. This method constructs and ands a
	 * Restriction on the class key using the internal name of the second argument.
	 * If the oldProfile object is null, a QueryProfile is created
	 * using the new Restriction and the default keys of the ItemClass. Otherwise, it will constuct a
	 * QueryProfile, using the previous profile as a template--keeping the same sort, fetch profile, depth,
	 * start index and length values.
	 */
	protected QueryProfile buildProfile(QueryProfile oldProfile, ItemClass itemClass) throws CollaborationException
	{
		Restriction newRestriction = null;
		QueryProfile qp = null;
		Restriction classRestriction = null;
		Key classKey = null;
		// Container classes are matched on CONTAINER_CLASS and all other item classes on
		// ITEM_CLASS.
		if(itemClass instanceof ContainerClass)
		{
			classKey = IContainer.CONTAINER_CLASS;
		}
		else
		{
			classKey = IItem.ITEM_CLASS;
		}
		classRestriction = Restriction.createValueRestriction(classKey, Restriction.EQUAL,itemClass.getInternalName());

		if(oldProfile == null)
		{
			// With no old profile, only the class's default keys are fetched. Start index and
			// length keep their QueryProfile defaults.
			qp = new QueryProfile( classRestriction, itemClass.getDefaultKeys());
		}
		else
		{
			Restriction oldRestriction = oldProfile.getRestriction();
			if(oldRestriction != null)
			{
				newRestriction = Restriction.createAndRestriction(classRestriction, oldRestriction);
			}
			else
			{
				newRestriction = classRestriction;
			}
			qp = new QueryProfile(newRestriction,
							      oldProfile.getFetchProfile(),
								  oldProfile.getSort(),
								  oldProfile.getDepth());
			// The four-argument constructor does not take start index or length, so they are
			// copied separately to keep the requested window.
			qp.setStartIndex(oldProfile.getStartIndex());
			qp.setLength(oldProfile.getLength());
		}
		return qp;
	}//buildProfile
		

}
