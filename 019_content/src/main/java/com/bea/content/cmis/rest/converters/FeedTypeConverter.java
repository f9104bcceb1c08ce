/*
 * Turns repository content into CMIS Atom feeds: the children of a folder, the parent of an
 * object, the direct child types of a type, and a nested tree of descendant types. Each public
 * method builds a FeedTypeWrapper for the feed header, fills it with entries made by the shared
 * EntryTypeConverter, and returns the wrapped FeedType. The paged listings clamp maxItems and
 * skipCount the same way, fetch one item past the page to learn whether more exist, and add next,
 * previous and first links. Type listings check each repository's type-inheritance capability and,
 * when it is not fully supported, scan the viewable types instead. Descendant trees are built by
 * recursion that nests each non-empty child feed inside its parent's entry.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.capability.TypeFeatureCapability;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ICapabilityManager;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.IObjectFilter;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.SortCriteria;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.content.paging.internal.QueryResult;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.FeatureCapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.util.debug.Debug;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Converter bound to one BaseCMISResource. The context, uriService and restObjectFactory fields
 * used below are not declared in this class and come through ConverterBase.
 */
public class FeedTypeConverter extends ConverterBase {
    /**
     * Page size used when a caller passes zero or a negative maxItems; for example, maxItems = 0
     * becomes 25.
     */
    public static int DEFAULT_MAX_ITEMS = 25;
    /**
     * Upper bound on a page. A request for 1000 items is cut to 250, which also caps the
     * look-ahead fetch at 251 items.
     */
    public static int MAX_ITEMS_LIMIT = 250;

    /**
     * Builds every atom entry in these feeds. It is created from the same resource, so entries and
     * feed headers share one context.
     */
    private final EntryTypeConverter entryTypeConverter;
    private static final Debug debug = Debug.getInstance(FeedTypeConverter.class);

    /**
     * The entry converter is built here from the same resource, so every feed method below can
     * rely on it being non-null.
     */
    public FeedTypeConverter(BaseCMISResource resource) throws RepositoryException {
        super(resource);
        this.entryTypeConverter = new EntryTypeConverter(resource);
    }

    /**
     * Build a list of children of a given object.
     *
     * @param folderId                                 id of the folder whose children we're listing.
     * @param orderBy                                  ordering properties; currently not applied.
     * @param propertyNameFilter                       list of filter properties; null or empty means all.
     * @param includeAllowableActions
     * @param maxItems
     * @param skipCount
     * @return a feed of the children of the given folder
     * @throws RepositoryException when something goes wrong.
     */
    public FeedType toChildNodeFeed(ID folderId, Collection<String> orderBy, Collection<String> propertyNameFilter,
                                    boolean includeAllowableActions, int maxItems, int skipCount)
            throws RepositoryException
    {
        // Federation is decided only by the id's class. The flag is passed to every entry, so ids
        // inside entries keep the same federated or plain form as the folder id.
        boolean isFederated = folderId instanceof FederatedID;
        FeedTypeWrapper feed = initNodeFeed(folderId, TypeOfFeed.Children);

        if (maxItems <= 0) {
            maxItems = DEFAULT_MAX_ITEMS;
        }
        if (maxItems > MAX_ITEMS_LIMIT) {
            maxItems = MAX_ITEMS_LIMIT;
        }
        if (skipCount < 0) {
            skipCount = 0;
        }
        // Records page size and offset on the feed. The third argument is 0 here, whereas the
        // descendants feed passes its depth in that position.
        feed.setPageRepresentation(maxItems, skipCount, 0);
        boolean hasMore = false;
        // -1 marks the total as unknown. Only the non-root branch sets it, so the federated root
        // never gets a last link or an item count.
        int fullSize = -1;
        // The federated root lists every repository without paging. Because hasMore stays false
        // there, it never gets a next link, but prev and first links are still added when
        // skipCount is not 0.
        if (!CMISRootFolder.isFederatedRoot(folderId)) {
            // Anything that is not a folder is rejected with IllegalArgumentException rather than
            // being returned as an empty feed.
            if (!ConverterHelper.isFolder(folderId, context)) {
                throw new IllegalArgumentException("Not a folder: "+folderId);
            }
            
            ISortableFilterablePagedList<Node> nodeList = ContentManagerFactory.getNodeManager().getNodes(context, folderId);
            // The cast through Object lets the list's adapter be used as an ItemLoadingAdapter so
            // items can be fetched by offset and count. A list backed by another adapter kind
            // fails here with ClassCastException.
            ItemLoadingAdapter<Node,ID> adapter = (ItemLoadingAdapter) (Object) nodeList.getAdapter();
                       
            // retrieve items
            QueryMetadata qm = new QueryMetadata(context, SortCriteria.UNSORTED, FilterCriteria.UNFILTERED);
            // Asks for one item more than the page, starting at offset skipCount. With maxItems 25
            // and skipCount 50, it fetches up to 26 items starting at the 51st, and a 26th item
            // proves that another page exists.
            QueryResult<Node> query = adapter.fetchItems(qm, skipCount, maxItems+1, ContentListKeys.ALL_ITEMS);
            // Total number of children as reported natively by the adapter. It is used only for
            // the last link and the numItems element.
            fullSize = adapter.nativeSize(qm, ContentListKeys.ALL_ITEMS);
            // iterate over the node list
            int entryCount = 0;                        
            for (Node n : query.getItems()) {
                // The post-increment compares the count of items before this one. The
                // (maxItems+1)th item therefore only sets hasMore and is never converted into an
                // entry.
                if (entryCount++ == maxItems) {
                    hasMore = true;
                    break;
                }
                try {
                    // The null final argument is passed the same way for every child here and for
                    // the parent entry in toObjectParentsFeed.
                    EntryType entry = entryTypeConverter.toEntry(n, isFederated, propertyNameFilter, includeAllowableActions, null);
                    // add the path segment
                    entry.getAnyOther().add(restObjectFactory.createPathSegment(n.getName()));
                    feed.addEntry(entry);
                } catch (NoSuchNodeException skip) {
                    debug.out(skip);
                }
            }
            
        } else {
            // the federated root: a list of federated repos
            for (String repo : ContentManagerFactory.getVirtualRepositoryManager().getRepositoryNames(context)) {
                // Each repository is represented by its federated root folder, and its path
                // segment is the repository name.
                EntryType entry = entryTypeConverter.toEntry(CMISRootFolder.getFederatedRepoRootFolder(context, repo),
                        isFederated, propertyNameFilter, includeAllowableActions, null);
                // add the path segment
                entry.getAnyOther().add(restObjectFactory.createPathSegment(repo));
                feed.addEntry(entry);
            }
        }
        // paging
        if (hasMore){
             // The next page starts right after this one: skipCount 50 with maxItems 25 links to
             // offset 75.
             feed.addLink(ResourceLink.nextFolder, folderId, maxItems, skipCount+maxItems);
             if (fullSize != -1){
                 // Offset of the last page's first item. With fullSize 120 and maxItems 25,
                 // (119/25)*25 = 100. With fullSize 100, (99/25)*25 = 75, so the last page holds
                 // items 75 to 99.
                 feed.addLink(ResourceLink.lastFolder, folderId, maxItems, maxItems*((fullSize-1)/maxItems));
                 // The total item count is published only when more pages exist.
                 feed.getFeedType().getAnyOther().add(restObjectFactory.createNumItems(BigInteger.valueOf(fullSize)));
             }

         }

         if (skipCount != 0) {
            // The previous page is clamped at 0. With skipCount 10 and maxItems 25, prev would be
            // -15, so it links to offset 0.
            int prev = skipCount  - maxItems;
            if (prev < 0) prev = 0;
            feed.addLink(ResourceLink.prevFolder, folderId, maxItems, prev );
            feed.addLink(ResourceLink.firstFolder, folderId, maxItems, 0 );
        }
        return feed.getFeedType();
    }

    /**
     * Custom object filter that keeps only the direct child types of parentId. Top-level types
     * with no parent class are assigned to the base document or base folder type according to
     * whether they are folder types. toTypesChildrenFeed installs it through the context parameter
     * IObjectFilter.OBJECT_FILTER_KEY.
     */
    private static class ChildTypeFilter implements IObjectFilter {
        private final ID parentId;
        private final boolean isBaseDoc;
        private final boolean isBaseFolder;

        /**
         * Static set shared by every instance and returned as is from getSupportedTypes.
         */
        private static final Set<Class> supportedTypes = new HashSet<Class>();
        static {
            supportedTypes.add(Node.class);
            supportedTypes.add(ObjectClass.class);
            supportedTypes.add(BaseCMISObjectClass.class);
        }

        ChildTypeFilter(ID parentId) {
            this.parentId = parentId;
            EnumBaseObjectTypeIds t = null;
            if (parentId instanceof BaseTypeId) {
                t = ((BaseTypeId)parentId).getType();
            }
            // For an id that is not a BaseTypeId, t stays null and both flags are false. In that
            // case a top-level type is never accepted, and only types whose parent id equals
            // parentId pass.
            this.isBaseDoc = EnumBaseObjectTypeIds.CMIS_DOCUMENT.equals(t);this.isBaseFolder = EnumBaseObjectTypeIds.CMIS_FOLDER.equals(t);
        }

        public boolean accept(ContentContext context, Object item) throws RepositoryException {
            ObjectClass oc;
            // A Node is judged by its object class. Any other item is cast to ObjectClass and
            // throws ClassCastException if it is not one.
            if (item instanceof Node) {
                Node n = (Node) item;
                oc = n.getObjectClass();
            } else {
                oc = (ObjectClass) item;
            }
            ID pid = oc.getParentObjectClassId();
            // A type with no parent class is top-level. Under the base document type, a non-folder
            // type passes and a folder type fails; under the base folder type, the opposite holds.
            if (pid == null){
                boolean isFolder = ConverterHelper.isFolder(oc);
                if (isBaseDoc){
                    return !isFolder;
                } else if (isBaseFolder) {
                    return isFolder;
                } else {
                    return false;
                }
            } else {
                // A type with a parent passes only when that parent id equals the filter's
                // parentId according to ID.equals.
                return pid.equals(parentId);
            }
        }

        /**
         * Left empty: the filter takes its parent from the constructor and ignores the filter
         * string and locale.
         */
        public void setState(ContentContext context, String filterString, Locale filterLocale) {
        }

        public Set<Class> getSupportedTypes(ContentContext context) {
            return supportedTypes;
        }
    }

    /**
     * Builds the header for a folder feed in one of three ways: from the stored folder when the id
     * has a uid, as a repository root when it has only a repository name, and as the federated
     * root when it has neither. The parent id chosen here becomes the feed's parent link.
     */
    private FeedTypeWrapper initNodeFeed(ID folderId, TypeOfFeed typeOfFeed) throws RepositoryException {
        String name = null;
        String createdBy = null;
        String modifiedBy = null;
        Calendar modifiedDate = null;
        ID parentId = null;

        if (folderId.getUid() != null) {
            Node folder =
                    ContentManagerFactory.getNodeManager().getNodeByUUID(context, folderId);
            name = folder.getName();
            createdBy = getUser(folder.getCreatedBy());
            modifiedBy = getUser(folder.getModifiedBy());
            modifiedDate = folder.getModifiedDate();
            parentId = folder.getParentId();
            // The parent of a federated folder is wrapped in FederatedID so that its link stays in
            // the federated space.
            if (folderId instanceof FederatedID) {
                parentId = new FederatedID(parentId);
            }            
        } else if (folderId.getRepositoryName() != null) {
            // a federated repository
            String repoName = folderId.getRepositoryName();
            name = repoName;
            createdBy = repoName;
            modifiedBy = repoName;
            modifiedDate = Calendar.getInstance();
            if (folderId instanceof FederatedID) {
                // The parent of a federated repository is the federated root id, which has no uid.
                // A plain repository root gets no parent, so parentId stays null.
                parentId = new FederatedID("ora:sysr:federated", null);
            }
        } else {
            // the federated root
            name = "ora:sysr:federated";
            modifiedBy = "ora:sysr:federated";
            createdBy = "ora:sysr:federated";
            modifiedDate = Calendar.getInstance();            
        }
        FeedTypeWrapper feed = new FeedTypeWrapper(folderId, TypeOfEntry.Folder, typeOfFeed, uriService, context, parentId);
        feed.setName(name);
        feed.addAuthor(createdBy);
        // The contributor is set only for a known modifier. A value of "cmis.unknown" leaves the
        // feed with an author only.
        if (!modifiedBy.equals("cmis.unknown")) {
            feed.setContributor(modifiedBy);
        }
        feed.setUpdated(modifiedDate);       
        return feed;
    }


    /**
     * Builds a feed representing the possible parents of the given object.
     *
     * @param baseNode                                 object whose parents we're listing.
     * @param isFederated
     * @param propertyNameFilter                       list of filter properties; null or empty means all.
     * @param includeAllowableActions
     * @param includeRelativePathSegment
     * @return a feed of the parents of the given object
     * @throws RepositoryException when something goes wrong.
     */
    public FeedType toObjectParentsFeed(Node baseNode, boolean isFederated, Collection<String> propertyNameFilter,
                                          boolean includeAllowableActions, boolean includeRelativePathSegment)
            throws RepositoryException
    {
        // The feed is keyed by the child object's own id and has no parent id, because its single
        // entry is itself the parent.
        FeedTypeWrapper feed = new FeedTypeWrapper(baseNode.getId(), TypeOfEntry.Folder, TypeOfFeed.DocumentParents, uriService,
                context, null);
        feed.setName(baseNode.getName());
        String createdBy = getUser(baseNode.getCreatedBy());
        String modifiedBy = getUser(baseNode.getModifiedBy());
        feed.addAuthor(createdBy);
        if (!modifiedBy.equals("cmis.unknown")) {
            feed.setContributor(modifiedBy);
        }
        // The updated time is the moment of the request, not the node's modified date.
        feed.setUpdated(Calendar.getInstance());

        INodeManager nodeManager = ContentManagerFactory.getNodeManager();        
        // Only the one parent returned by getParentId is listed, so the feed always has exactly
        // one entry.
        ID parentId = baseNode.getParentId();
        Node node = null;
        // A parent id without a uid names a repository root. That root is loaded through
        // CMISRootFolder in its federated or plain form according to isFederated.
        if (parentId.hasUid()) {
            node = nodeManager.getNodeByUUID(context, parentId);
        } else {
            // This is the root parent. Fish out the parent root.
            if (isFederated) {
                node = CMISRootFolder.getFederatedRepoRootFolder(context, parentId.getRepositoryName());
            } else {
                node = CMISRootFolder.getRootFolder(context, parentId.getRepositoryName());
            }
        }
        EntryType entry = entryTypeConverter.toEntry(node, isFederated, propertyNameFilter, includeAllowableActions, null);
        if (includeRelativePathSegment) {
            // When requested, the entry is tagged with the child's name, which is the child's path
            // segment relative to this parent.
            entry.getAnyOther().add(restObjectFactory.createRelativePathSegment(baseNode.getName()));
        }
        feed.addEntry(entry);
        return feed.getFeedType();
    }

    /**
     * Builds a feed representing the children types of the given object.
     *
     * @param rootTypeId                               objectType id for whose children we're looking.
     * @param includePropertyDefinitions
     * @param maxItems
     * @param skipCount
     * @return a feed of the child types of the given type
     * @throws RepositoryException when something goes wrong.
     */
    public FeedType toTypesChildrenFeed(ID rootTypeId, boolean includePropertyDefinitions, int maxItems, int skipCount)
            throws RepositoryException
    {
        // An id is federated if it is a FederatedID, or if it is a BaseTypeId whose repository
        // name is "ora:sysr:federated".
        boolean isFederated = (rootTypeId instanceof FederatedID) ||
                (rootTypeId instanceof BaseTypeId && "ora:sysr:federated".equals(rootTypeId.getRepositoryName()));
        ObjectClass rootType = null;

        ID parentTypeId = null;
        boolean isBaseDoc = false;
        boolean isBaseFolder = false;
        if (rootTypeId instanceof BaseTypeId) {
            EnumBaseObjectTypeIds t = ((BaseTypeId)rootTypeId).getType();
            isBaseDoc = EnumBaseObjectTypeIds.CMIS_DOCUMENT.equals(t);
            isBaseFolder = EnumBaseObjectTypeIds.CMIS_FOLDER.equals(t);
        } 
        // The base document and base folder types are synthetic classes with no parent, so
        // parentTypeId stays null for them.
        if (isBaseDoc) {
            rootType = BaseCMISObjectClass.getBaseDocumentObjectClass(this.context, rootTypeId.getRepositoryName(), isFederated);
        } else if (isBaseFolder) {
            rootType = BaseCMISObjectClass.getBaseFolderObjectClass(this.context, rootTypeId.getRepositoryName(), isFederated);            
        } else if (rootTypeId.hasUid() && !BaseCMISObjectClass.isRootFolderId(rootTypeId)) {
            rootType =
                    ContentManagerFactory.getTypeManager().getType(this.context, rootTypeId);
            parentTypeId = rootType.getParentObjectClassId();
            if (parentTypeId == null) {
                // need to root the thing
                ObjectClass base =
                     BaseCMISObjectClass.getBaseObjectClassOf(this.context, rootType, isFederated);
                parentTypeId = base.getId();
            } else if (isFederated) {
                parentTypeId = new FederatedID(parentTypeId);
            }
        }

        FeedTypeWrapper feed = new FeedTypeWrapper(rootTypeId, TypeOfEntry.Type, TypeOfFeed.TypesChildren, uriService,
                this.context, parentTypeId);
        feed.setUpdated(Calendar.getInstance());
        // A null rootType means the id names neither a base type nor a stored type. The feed then
        // lists the two base types, document first, with no paging or links.
        if (rootType == null) {
            // no specific type: list the base types
            feed.setName("CMIS Base Types");
            feed.addEntry(entryTypeConverter.toEntry(BaseCMISObjectClass.getBaseDocumentObjectClass(this.context, rootTypeId.getRepositoryName(), isFederated),
                    isFederated, includePropertyDefinitions));
            feed.addEntry(entryTypeConverter.toEntry(BaseCMISObjectClass.getBaseFolderObjectClass(this.context, rootTypeId.getRepositoryName(), isFederated),
                    isFederated, includePropertyDefinitions));
            return feed.getFeedType();
        } 
        // An empty or missing description falls back to a generated title, for example "Children
        // of type invoice" for a type named invoice.
        String title = rootType.getDescription();
        if (title == null || "".equals(title)) {
            title = "Children of type "+rootType.getName();
        }
        feed.setName(title);

        if (maxItems <= 0) {
            maxItems = DEFAULT_MAX_ITEMS;
        }
        if (maxItems > MAX_ITEMS_LIMIT) {
            maxItems = MAX_ITEMS_LIMIT;
        }
        if (skipCount < 0) {
            skipCount = 0;
        }

        feed.setPageRepresentation(maxItems, skipCount, 0);

        int skipped = 0;
        int entryCounter = 0;
        boolean hasMore = false;
        ICapabilityManager capMgr = ContentManagerFactory.getCapabilityManager();
        ICapabilityDefinition capDef = new FeatureCapabilityDefinition(ITypeManager.class.getName(),
                                                               TypeFeatureCapability.TypeInheritance);
        List<String> repositories;
        // Only a federated base-type request spans every repository. Any other request looks in
        // the single repository named by the id.
        if (isFederated && (isBaseDoc || isBaseFolder)) {
            // This means we want all base types of the given type in all defined repositories
            repositories =  ContentManagerFactory.getVirtualRepositoryManager().getRepositoryNames(this.context);
        } else {
            repositories = Arrays.asList(rootTypeId.getRepositoryName());
        }
        for (String repo : repositories) {
            // The capability is checked per repository, so repositories in one federated listing
            // can take different branches below.
            boolean canGetChildren = capMgr.checkRepositoryCapability(this.context, capDef, repo) ==
                                     CapabilityLevel.FullySupported;
            // Each repository works on a copy of the context, so the filter parameters set below
            // stay out of this.context and out of other repositories' queries.
            ContentContext localContext = this.context.copy();
            ISortableFilterablePagedList<ObjectClass> typeList;
            FilterCriteria fc = FilterCriteria.UNFILTERED;
            // getChildTypes is used only for a specific type in a repository with full type
            // inheritance. Base-type requests always take the filtered path, because their
            // children are the top-level types.
            if (canGetChildren && !(isBaseDoc || isBaseFolder)) {
                // the repository supports type inheritance: ask it for the child types directly
                typeList =
                        ContentManagerFactory.getTypeManager().getChildTypes(localContext, rootTypeId);
            } else {
                // in this case we must work a little harder: the only solution is to run a filter for direct descendants among
                // all viewable types that belong to the given repository
                typeList =
                        ContentManagerFactory.getTypeManager().getViewableTypes(localContext, repo);
               ArrayList<ChildTypeFilter> filterList = new ArrayList<ChildTypeFilter>();
               filterList.add(new ChildTypeFilter(rootTypeId));
               localContext.setParameter(IObjectFilter.OBJECT_FILTER_KEY,filterList);
               // The CUSTOM filter method, paired with the filter list stored under
               // OBJECT_FILTER_KEY, makes the list run ChildTypeFilter over each viewable type.
               fc = new FilterCriteria(FilterMethod.CUSTOM, null, "__CUSTOM_OBJECT_FILTER", null);
            }
            ArrayList<FilterCriteria> criteriaList = new ArrayList<FilterCriteria>();
            criteriaList.add(fc);
            // The criteria are placed both in the context and in the QueryMetadata, so the adapter
            // sees the filter either way.
            localContext.setParameter(ContentListKeys.FILTER_CRITERIA_KEY,criteriaList);
            QueryMetadata qm = new QueryMetadata(localContext, SortCriteria.UNSORTED, fc);
            ItemLoadingAdapter<ObjectClass,ID> adapter = (ItemLoadingAdapter) (Object) typeList.getAdapter();
            // retrieve items
            QueryResult<ObjectClass> query = adapter.fetchItems(qm, 0, maxItems - entryCounter + skipCount + 1,
                    ContentListKeys.ALL_ITEMS); 
            List<ObjectClass> types = query.getItems();            
            for (Iterator typeIterator = types.iterator(); typeIterator.hasNext();) {
                ObjectClass t = (ObjectClass) typeIterator.next();
                // skipCount applies to the combined list across repositories. Items skipped in one
                // repository reduce how many are skipped in the next.
                if (skipped++ < skipCount) {
                    continue;
                }
                // The page is full and another type exists, so stop here. The check below also
                // ends the loop over the remaining repositories.
                if (entryCounter == maxItems) {
                    hasMore = true;
                    break;
                }
                feed.addEntry(entryTypeConverter.toEntry(t, isFederated, includePropertyDefinitions));
                entryCounter++;
            }
            if (hasMore) {
                break;
            }            
        }

        if (hasMore) {
            feed.addLink(ResourceLink.nextType, rootTypeId, maxItems, skipCount + maxItems);
        }

        // With skipCount 10 and maxItems 25, the previous link is clamped to offset 0. A first
        // link is always added alongside it.
        if (skipCount != 0) {
            int prev = skipCount  - maxItems;
            if (prev < 0) prev = 0;
            feed.addLink(ResourceLink.prevType, rootTypeId, maxItems, prev );
            feed.addLink(ResourceLink.firstType, rootTypeId, maxItems, 0 );
        }

        return feed.getFeedType();
    }

    /**
     * Builds a feed representing the proper descendants of the given object.
     *
     * @param rootTypeId                              objectType id whose descendants we're listing.
     * @param includePropertyDefinitions
     * @param depth of sub-tree to fetch.
     * @return a feed of the descendant types of the given type
     * @throws RepositoryException when something goes wrong.
     */
    public FeedType toTypesDescendantsFeed(ID rootTypeId, boolean includePropertyDefinitions, int depth)
            throws RepositoryException
    {
        // The root of the tree can be either Folder or Document or any specific type
        boolean isFederated = (rootTypeId instanceof FederatedID) ||
                (rootTypeId instanceof BaseTypeId && "ora:sysr:federated".equals(rootTypeId.getRepositoryName()));
        // A negative depth means unlimited. Integer.MAX_VALUE keeps the depth-1 recursion from
        // ever reaching 1.
        if (depth < 0) {
            depth = Integer.MAX_VALUE;
        }
        // A depth of 0 is treated as 2: the direct children plus one nested level.
        if (depth == 0) {
            depth = 2;
        }

        ObjectClass rootType  = null;

        ID parentTypeId = null;
        boolean isBaseDoc = false;
        boolean isBaseFolder = false;
        if (rootTypeId instanceof BaseTypeId){
            EnumBaseObjectTypeIds t = ((BaseTypeId)rootTypeId).getType();
            isBaseDoc = EnumBaseObjectTypeIds.CMIS_DOCUMENT.equals(t);
            isBaseFolder = EnumBaseObjectTypeIds.CMIS_FOLDER.equals(t);
        }
        if (isBaseDoc) {
            rootType = BaseCMISObjectClass.getBaseDocumentObjectClass(context, rootTypeId.getRepositoryName(), isFederated);
        } else if (isBaseFolder) {
            rootType = BaseCMISObjectClass.getBaseFolderObjectClass(context, rootTypeId.getRepositoryName(), isFederated);
        } else if (rootTypeId.hasUid() && !BaseCMISObjectClass.isRootFolderId(rootTypeId)) {
            rootType =
                ContentManagerFactory.getTypeManager().getType(context,rootTypeId); 
            parentTypeId = rootType.getParentObjectClassId();
            if (parentTypeId == null) {
                // need to root the thing
                ObjectClass base = BaseCMISObjectClass.getBaseObjectClassOf(context, rootType, isFederated);
                parentTypeId = base.getId();
            } else if (isFederated) {
                parentTypeId = new FederatedID(parentTypeId);
            }
        }

        FeedTypeWrapper feed = new FeedTypeWrapper(rootTypeId, TypeOfEntry.Type, TypeOfFeed.TypesDescendants, uriService,
                context, parentTypeId);
        feed.setUpdated(Calendar.getInstance());
        // Descendant feeds are not paged. Page size and offset are 0, and only the depth is
        // recorded.
        feed.setPageRepresentation(0,0,depth);

        if (rootType != null) {
            String title = rootType.getDescription();
            if (title == null || "".equals(title)) {
               title = "Descendants of type "+rootType.getName();
            }
            feed.setName(title);
        } else {
            feed.setName("All Types");
        }

        // With no specific root, the tree starts at both base types, folder first and then
        // document. Each gets a nested feed of its descendants when depth allows.
        if (rootType == null) {
            // no specific type: start from both base types
            BaseCMISObjectClass oc = BaseCMISObjectClass.getBaseFolderObjectClass(context, rootTypeId.getRepositoryName(), isFederated);
            EntryType e = entryTypeConverter.toEntry(oc, isFederated, includePropertyDefinitions);
            feed.addEntry(e);
            // At depth 1 only the entries themselves are listed. A child feed is attached only if
            // it has entries, so leaf types carry no empty children element.
            if (depth > 1) {
                FeedType child = toTypesDescendantsFeed(oc.getId(), includePropertyDefinitions, depth - 1);
                if (!child.getEntry().isEmpty()) {
                    e.getAnyOther().add(restObjectFactory.createChildren(child));
                }
            }

            oc = BaseCMISObjectClass.getBaseDocumentObjectClass(context, rootTypeId.getRepositoryName(), isFederated);
            e = entryTypeConverter.toEntry(oc, isFederated, includePropertyDefinitions);
            feed.addEntry(e);
            if (depth > 1) {
                FeedType child = toTypesDescendantsFeed(oc.getId(), includePropertyDefinitions, depth - 1);
                if (!child.getEntry().isEmpty()) {
                    e.getAnyOther().add(restObjectFactory.createChildren(child));
                }
            }
        } else if (isBaseDoc || isBaseFolder){
            // Base types have no stored children, so their top-level types are gathered per
            // repository by addBaseTypeDescendants.
            addBaseTypeDescendants(feed, rootTypeId.getRepositoryName(), isBaseDoc, depth, isFederated, includePropertyDefinitions);
        } else {
            // query the type inheritance capability to see whether we need to proceed:
            ICapabilityManager capMgr = ContentManagerFactory.getCapabilityManager();
            ICapabilityDefinition capDef = new FeatureCapabilityDefinition(ITypeManager.class.getName(),
                                                               TypeFeatureCapability.TypeInheritance);
            boolean canGetChildren = capMgr.checkRepositoryCapability(context, capDef, rootTypeId.getRepositoryName()) ==
                                     CapabilityLevel.FullySupported;
            // Without full type inheritance, a specific type's descendants are not listed and the
            // feed stays empty. A recursive caller therefore attaches no children for that type.
            if (canGetChildren) {
                // the repository supports type inheritance: ask it for the child types directly
                ISortableFilterablePagedList<ObjectClass> types = ContentManagerFactory.getTypeManager().getChildTypes(context, rootTypeId);
                for (ObjectClass oc : types) {
                    EntryType e = entryTypeConverter.toEntry(oc, isFederated, includePropertyDefinitions);
                    feed.addEntry(e);
                    if (depth > 1) {
                        // The child's id is rebuilt from the root's repository name and the
                        // child's uid, so the recursive call resolves in the same repository and
                        // keeps the federated form.
                        ID id = CmisId.getId(rootTypeId.getRepositoryName(), oc.getId().getUid(), isFederated);
                        FeedType child = toTypesDescendantsFeed(id, includePropertyDefinitions, depth - 1);
                        if (!child.getEntry().isEmpty()) {
                            e.getAnyOther().add(restObjectFactory.createChildren(child));
                        }
                    }
                }
            }
        }
        return feed.getFeedType();
    }

    /**
     * Adds the types that sit directly under a base type, meaning the folder types for base folder
     * and the non-folder types for base document. Each gets its descendants nested up to depth,
     * and under federation all repositories are covered.
     */
    private void addBaseTypeDescendants(FeedTypeWrapper feed, String repoName, boolean isBaseDoc,
                                          int depth, boolean isFederated, boolean includePropertyDefinitions)
            throws RepositoryException {
        List<String> repoNames;
        if (isFederated) {
            repoNames = ContentManagerFactory.getVirtualRepositoryManager().getRepositoryNames(context);
        } else {
            repoNames = Arrays.asList(repoName);
        }
        ICapabilityManager capMgr = ContentManagerFactory.getCapabilityManager();
        ICapabilityDefinition capDef = new FeatureCapabilityDefinition(ITypeManager.class.getName(),
                                                                 TypeFeatureCapability.TypeInheritance);
        for (String repo : repoNames) {
            boolean canGetChildren = capMgr.checkRepositoryCapability(context, capDef, repo) ==
                                           CapabilityLevel.FullySupported;
            ISortableFilterablePagedList<ObjectClass> types;
            if (canGetChildren) {
                // the repository supports type inheritance: ask it for the top-level types
                types = ContentManagerFactory.getTypeManager().getChildTypes(context, new ID(repo, null));
            } else {
                // otherwise take all viewable types that belong to the given repository
                types = ContentManagerFactory.getTypeManager().getViewableTypes(context, repo);
            }
            for (ObjectClass oc : types) {
                boolean isFolder = ConverterHelper.isFolder(oc);
                // The XOR keeps types on the requested side. For base document (isBaseDoc true), a
                // folder type gives true^true = false and is skipped, while a non-folder gives
                // true. For base folder, the result is the reverse.
                if (isFolder ^ isBaseDoc) {
                    EntryType e = entryTypeConverter.toEntry(oc, isFederated, includePropertyDefinitions);
                    feed.addEntry(e);
                    if (depth > 1) {
                        // The id is built from the repository being scanned, not from repoName, so
                        // the recursive call looks in the repository that owns the type.
                        ID id = CmisId.getId(repo, oc.getId().getUid(), isFederated);
                        FeedType child = toTypesDescendantsFeed(id, includePropertyDefinitions, depth - 1);
                        if (!child.getEntry().isEmpty()) {
                            e.getAnyOther().add(restObjectFactory.createChildren(child));
                        }
                    }
                }
            }
        }
    }    

    /**
     * Builds a feed with only the id, entry kind and feed kind set: no name, author, entries or
     * parent link.
     */
    public FeedType toEmptyFeed(ID baseId, TypeOfEntry typeOfEntry, TypeOfFeed typeOfFeed) throws RepositoryException {
        return new FeedTypeWrapper(baseId, typeOfEntry,typeOfFeed, uriService, context,
                null).getFeedType();
    }            
}
