/*
 * Runs a CMIS query statement against the content repository and turns one page of its results
 * into an Atom feed. toQuery first parses the statement through CmisQueryParser into a
 * VcrExpressionSearchDelegate. That delegate holds the search expression, sort order, search paths
 * and SELECT list. The search then runs through the search manager, and each node on the page is
 * converted by the shared EntryTypeConverter, with its properties trimmed to the selected ones.
 * Self, next, last, previous and first links are derived from maxItems and skipCount so a client
 * can walk the results page by page.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.query.CmisQueryParser;
import com.bea.content.cmis.query.ParseException;
import com.bea.content.cmis.query.PropertyReference;
import com.bea.content.cmis.query.VcrExpressionSearchDelegate;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.content.paging.internal.QueryResult;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.core.CmisObjectType;
import com.bea.content.schema.cmis.core.CmisProperty;
import com.bea.content.schema.cmis.core.CmisPropertyDecimal;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QueryFeedTypeConverter extends ConverterBase {

	/**
	 * Page size used when maxItems is zero or negative; the value is copied from FeedTypeConverter
	 * when this class is initialised, so later changes to that field are not seen here.
	 */
	public static int DEFAULT_MAX_ITEMS = FeedTypeConverter.DEFAULT_MAX_ITEMS;

	private final static Debug debug = Debug.getInstance(QueryFeedTypeConverter.class);
	private final EntryTypeConverter entryTypeConverter;

	public QueryFeedTypeConverter(BaseCMISResource resource) throws RepositoryException {
		super(resource);
		entryTypeConverter = new EntryTypeConverter(resource);
	}

	/**
	 * Returns the feed for one page: up to maxItems entries after skipping skipCount matches.
	 * Throws ParseException when the statement does not parse.
	 */
	public FeedType toQuery(String repositoryId, String statement, boolean includeAllowableActions, int maxItems, int skipCount)
			throws ParseException, RepositoryException {

		// The federated flag later passed to entry conversion depends only on the repository id
		// equalling the federated literal.
		boolean isFederated = "ora:sysr:federated".equals(repositoryId);
		ID idRepo = new ID(repositoryId, null);

		// A null or blank statement yields a bare query feed with no entries, links or author
		// data, and the parser is never run.
		if (statement == null || statement.trim().length() == 0) {
			return new FeedTypeWrapper(idRepo, TypeOfEntry.Query, TypeOfFeed.Query, uriService, context, null).getFeedType();
		}

		// The feed's own id combines repository and statement, while the links use idRepo and
		// carry the statement as a query parameter.
		FeedTypeWrapper feed = new FeedTypeWrapper(new ID(repositoryId, statement), TypeOfEntry.Query, TypeOfFeed.Query, uriService,
				context, null);

		feed.setName(repositoryId);
		feed.addAuthor(repositoryId);
		feed.setContributor(repositoryId);
		feed.setUpdated(Calendar.getInstance());
		feed.addLink(ResourceLink.selfQuery, idRepo, statement, maxItems, skipCount);

		VcrExpressionSearchDelegate delegate = new VcrExpressionSearchDelegate(repositoryId, context);
		CmisQueryParser.parseQuery(statement, delegate);
		Expression expression = delegate.getSearchExpression();
		SortCriteria[] orderBy = delegate.getOrderBy();
		if (debug.ON) {
			debug.out("QUERY: ", ExpressionHelper.toString(expression));
		}
		// Clamping happens after the self link is added, so that link keeps the caller's values;
		// e.g. maxItems 0 stays 0 in the self link while the page uses DEFAULT_MAX_ITEMS.
		if (maxItems <= 0)
			maxItems = DEFAULT_MAX_ITEMS;
		if (skipCount < 0)
			skipCount = 0;

		// Keys each selected property by its query name. References without a query name are not
		// keyed but may still be the SCORE() reference; if several are SCORE(), the last one wins.
		Map<String, PropertyReference> properties = new HashMap<String, PropertyReference>();
		PropertyReference scoreProp = null;
		for (PropertyReference p : delegate.getSelectProperties()) {
			if (p.getQueryName() != null)
				properties.put(p.getQueryName(), p);
			if (p.getFunction() == PropertyReference.Function.SCORE)
				scoreProp = p;
		}

		// Asks for skipCount + maxItems + 1 matches so the skipped items, the page and one extra
		// item are all available; e.g. skipCount 20 and maxItems 10 ask for 31.
		Search search = new Search(maxItems + skipCount + 1, orderBy, expression);
		search.setSearchPaths(delegate.getSearchPaths());

		ISortableFilterablePagedList<Node> nodeList = ContentManagerFactory.getSearchManager().search(context, search);
		// The unchecked cast assumes the search manager's list is backed by an ItemLoadingAdapter
		// over Node and ID.
		@SuppressWarnings("unchecked")
		ItemLoadingAdapter<Node, ID> adapter = (ItemLoadingAdapter<Node, ID>) (Object) nodeList.getAdapter();

		int entryCount = 0;
		QueryMetadata qm = new QueryMetadata(context, com.bea.content.paging.SortCriteria.UNSORTED, FilterCriteria.UNFILTERED);
		// Fetches from offset skipCount one item more than the page holds; the extra item only
		// signals that a next page exists.
		QueryResult<Node> query = adapter.fetchItems(qm, skipCount, maxItems + 1, ContentListKeys.ALL_ITEMS);

		// Only if we are able to 'count'
		int fullSize = adapter.nativeSize(qm, ContentListKeys.ALL_ITEMS);

		// entryCount counts every item reached, including nodes dropped by NoSuchNodeException, so
		// with maxItems 10 the eleventh item sets hasMore and ends the loop without being
		// converted.
		boolean hasMore = false;
		for (Node n : query.getItems()) {
			if (entryCount++ == maxItems) {
				hasMore = true;
				break;
			}

			try {
				EntryType e = entryTypeConverter.toEntry(n, isFederated, properties.keySet(), includeAllowableActions, null);

				CmisObjectType obj = EntryTypeWrapper.getOther(e, com.bea.content.schema.cmis.core.CmisObjectType.class);
				// Removes each property whose query name is not in the SELECT list and renames
				// aliased ones, so the entry shows only the selected columns under their requested
				// names.
				for (Iterator<CmisProperty> iter = obj.getProperties().getProperty().iterator(); iter.hasNext();) {
					CmisProperty cp = iter.next();
					String pdid = cp.getPropertyDefinitionId();
					String queryName = nameConverter.getQueryNameByPropertyId(pdid);
					PropertyReference ref = properties.get(queryName);
					if (ref == null)
						iter.remove();
					else if (ref.isAliased()) {
						cp.setQueryName(ref.getAlias());
					}
				}

				// When SCORE() was selected, a decimal property named by its alias or query name
				// is appended with the value 0.
				if (scoreProp != null) {
					CmisPropertyDecimal score = this.cmisObjectFactory.createCmisPropertyDecimal();
					score.getValue().add(BigDecimal.valueOf(0)); // default
					String scoreName = scoreProp.getAliasOrQueryName();
					score.setPropertyDefinitionId(scoreName);
					score.setPropertyDefinitionId(scoreName);
					score.setDisplayName(scoreName);
					score.setLocalName("SCORE()");
					e.getAnyOther().add(score);
				}

				feed.addEntry(e);
			} catch (NoSuchNodeException skip) {
				debug.out(skip);
			}
		}
		if (hasMore) {
			feed.addLink(ResourceLink.nextQuery, idRepo, statement, maxItems, skipCount + maxItems);
			// fullSize is -1 when the adapter cannot count, and then the last link and item count
			// are omitted. The last offset is the start of the final page, e.g. fullSize 45 and
			// maxItems 10 give 10 * (44 / 10) = 40.
			if (fullSize != -1) {
				feed.addLink(ResourceLink.lastQuery, idRepo, statement, maxItems, maxItems * ((fullSize - 1) / maxItems));
				feed.getFeedType().getAnyOther().add(restObjectFactory.createNumItems(BigInteger.valueOf(fullSize)));
			}
		}
		// Previous and first links appear on any page after the first; the previous offset is
		// clamped at zero, e.g. skipCount 5 and maxItems 10 give 0 rather than -5.
		if (skipCount != 0) {
			int prev = skipCount - maxItems;
			if (prev < 0)
				prev = 0;
			feed.addLink(ResourceLink.prevQuery, idRepo, statement, maxItems, prev);
			feed.addLink(ResourceLink.firstQuery, idRepo, statement, maxItems, 0);
		}
		return feed.getFeedType();
	}

}
