/*
 * Answers an advice request with content found by a repository search. getAdvice builds the query
 * either from a ContentQueryAdvice tree, converted by RulesContentQuery and optionally combined
 * with an append query, or else from a raw query-string attribute. createSearch parses that string
 * and realizes user, request and session properties from the request's values. searchForContent
 * runs the search through the federated managers when a context handler is supplied and through
 * the logic classes otherwise. Results are stored under "com.bea.results", and any failure inside
 * getAdvice is recorded as a processing error on the returned Advice instead of being thrown.
 */
package com.bea.p13n.content.advislets;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.expression.DefaultPropertyProvider;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ISearchManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.NoRepositoriesDefinedException;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.federated.internal.delegate.SearchLogic;
import com.bea.content.federated.internal.delegate.VersionLogic;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionIterator;
import com.bea.p13n.advisor.AbstractAdvislet;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.content.RulesContentQuery;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ContentQueryAdvisletImpl extends AbstractAdvislet implements Serializable
{

	private static final Debug debug = Debug.getInstance( ContentQueryAdvisletImpl.class );

	/**
	 * Alternating attribute-name and class pairs returned by getRequiredAttributes. The query
	 * node, append string, context params, search paths and versioned flag are read in the code
	 * but are not listed, so they may be absent.
	 */
	private Object[] requiredAttributes = {
		"com.bea.http_session", 		Session.class,
		"com.bea.http_request", 		Request.class,
		"com.bea.user",			ProfileWrapper.class,
		"com.bea.content.query.max.items",		Long.class,
		"com.bea.content.query.sort.by",			String.class
	};

	public ContentQueryAdvisletImpl( Advisor advisor, Metadata metadata )
    {
	    super( advisor, metadata );
	}

   	/**
   	 * Returns Advice based on the given AdviceRequest.
   	 *
   	 * @param	adviceRequest	the AdviceRequest
   	 * @return					the Advice based on the AdviceRequest
   	 */
	public Advice getAdvice( AdviceRequest adviceRequest )
		throws IllegalArgumentException, AdvisorException
	{
		Session session = (Session)adviceRequest.getAttribute( "com.bea.http_session");
		Request request = (Request)adviceRequest.getAttribute( "com.bea.http_request");
		ProfileWrapper user = (ProfileWrapper)adviceRequest.getAttribute( "com.bea.user");
		Number maxItems = (Number)adviceRequest.getAttribute( "com.bea.content.query.max.items");
		String sortBy = (String)adviceRequest.getAttribute( "com.bea.content.query.sort.by");
		Map contextParams = (Map)adviceRequest.getAttribute( "com.bea.content.query.context.params");
		Advice advice = AdvisorFactory.createAdvice();

		try
		{
			String queryString = null;

			ContentQueryAdvice queryAdvice = (ContentQueryAdvice)adviceRequest.getAttribute( "com.bea.content.query.node");
			if (queryAdvice != null)
			{
				// With a null provider and event-only mode, event properties resolve to null while
				// user, request and session properties stay as references, to be realized later in
				// createSearch.
				RulesContentQuery converter = new RulesContentQuery(null, true);
			    queryString = converter.createExpression(queryAdvice.getQueryNode());

		        String appendQuery = ((String)adviceRequest.getAttribute( "com.bea.content.append.query.string")).trim();
				if (debug.ON)
					debug.out( "appendQuery = " + appendQuery );

		        // Combining happens only when both strings are non-blank. A leading && or || picks
		        // the operator and is stripped, with && as the default, so Q and "|| x" give "(Q)
		        // || (x) ". The appended part is reformatted by parsing it and printing it again.
		        if ( isQueryString(appendQuery) && isQueryString(queryString) ) 
		        {
		        	String comboOperator = "&&";
		        	if ( appendQuery.startsWith("&&") ) {
		        		appendQuery = appendQuery.substring(2).trim();
		        	} else if ( appendQuery.startsWith("||") ) {
		        		comboOperator = "||";
		        		appendQuery = appendQuery.substring(2).trim();
		        	}

		          	queryString = "(" + queryString + ")" + " " + comboOperator + " (" + ExpressionHelper.toString(ExpressionHelper.parse(appendQuery)).trim() + ") ";
		        }
			}

			// Falls back to the raw query-string attribute when no tree was given or the tree
			// produced only blank text.
			if ( !isQueryString(queryString) )
		        queryString = (String)adviceRequest.getAttribute( "com.bea.content.query.string");

			if (debug.ON)
				debug.out( "queryString before property realization= " + queryString );

		    String[] searchPaths = (String[])adviceRequest.getAttribute( "com.bea.content.search.paths");

		    // With no query at all the result is an empty list, not an error.
		    if ( isQueryString(queryString) )
		    {
		    	PropertyProvider pp = new DefaultPropertyProvider(user, request, session, null);
		    	// maxItems is unboxed here, so the max-items attribute must be present whenever a
		    	// query exists.
		    	Search search = createSearch( queryString, maxItems.intValue(), sortBy, contextParams, pp);
		    	if (searchPaths != null && searchPaths.length > 0) 
		    		search.setSearchPaths(searchPaths);

				if (debug.ON)
				{
					debug.out( "Searching for:", search );
				}

				// This replaces the initial advice with one from searchForContent; if
				// searchForContent throws, the initial advice is kept and the error is added to it
				// below.
				advice = searchForContent(adviceRequest, search);
			}
			else
				advice.setEntry( this, "com.bea.results", new LinkedList() );

		}
		catch( Exception e )
		{
		    advice.addProcessingError( AdvisorFactory.createProcessingError( this, "Error searching for content.", e, adviceRequest ) );
		}
		return advice;
	}

    // checks if this is really a query 
  	private boolean isQueryString(String queryString)
  	{
		// A null or whitespace-only string counts as no query.
		if (queryString == null)
			return false;
    	return (queryString.trim().length() > 0 );
  	}

    /**
     * This advislet requires several attributes to be passed in 
     */
	public Object[] getRequiredAttributes()
	{
	    return requiredAttributes;
	}

  	private Search createSearch( final String queryString, final int maxItems, final String sortBy, final Map contextParams, PropertyProvider pp )
	{
		// Property references in the parsed expression are realized through pp before the Search
		// is built. Context params are set only when supplied.
		Expression expr = ExpressionHelper.parse(queryString);
		expr = ExpressionHelper.realize(expr, pp);
		Search s = new Search(maxItems, sortBy, expr);
		if ( contextParams != null )
	    	s.setContextParams(contextParams);
		return s;
	}

	/**
	 * Search repository for content matching the given Search.
	 * 
	 * @param adviceRequest
	 * @param search
	 * @return the Advice holding the found Versions or Nodes
	 * @throws AdvisorException
	 */  
	private Advice searchForContent( AdviceRequest adviceRequest, Search search )
		throws AdvisorException
	{
		Advice advice = AdvisorFactory.createAdvice();

		// A missing flag means nodes are searched rather than versions.
		Boolean retrieveVersionedData = (Boolean)adviceRequest.getAttribute( "com.bea.content.query.versioned.content" );

		if (retrieveVersionedData == null)
			retrieveVersionedData = false;

		P13nContextHandler handler = 
			(P13nContextHandler) 
				adviceRequest.getAttribute("com.bea.p13n.contextHandler");

		List resultList = new ArrayList();

		if (debug.ON) debug.out("trying to execute search, p13nContextHandler = " + handler);

		try 
		{
			// Without a context handler the search uses VersionLogic and SearchLogic with a bare
			// ContentContext. In the versioned case the result list holds a single
			// VersionIterator, not the individual versions.
			if (handler == null) 
			{
				if (debug.ON) debug.out("!!!! using deprecated api's to execute search....");
				// using deprecated apis
				ContentContext context = new ContentContext();
				try 
				{
					if (retrieveVersionedData) 
					{
					    VersionIterator versions = 
						    VersionLogic.search(context, search, false); 
						resultList = Arrays.asList(new VersionIterator[] {versions});
				    } 
				    else 
				    {
				    	resultList = SearchLogic.nodeSearch(context, search, 0, -1, false);
				    }					
				}
				catch (NoRepositoriesDefinedException ignore) 
				{
					// no repositories: empty result
					resultList = new ArrayList(0);
				}
			}
		    else 
		    {

				if (debug.ON) debug.out("executing search using federated apis.....");
		        // using federated apis
				ContentContext context = new ContentContext();
				// The handler travels to the federated managers inside the context, under
				// ContentContextHelper.CONTEXT_HANDLER_KEY.
				context.setParameter(ContentContextHelper.CONTEXT_HANDLER_KEY, handler);

				if (retrieveVersionedData) 
				{
					IVersionManager versionManager = ContentManagerFactory.getVersionManager();
					ISortableFilterablePagedList<Version> versions = versionManager.search(context, search);
					IPagedListIterator iterator = versions.iterator();
		    		// The paged iterator is used through the Iterator interface to copy every
		    		// version into the result list.
		    		while (((Iterator) iterator).hasNext())
		    		{
		    		    Version curVersion = (Version) ((Iterator) iterator).next();
    					resultList.add(curVersion);
    				}
				} 
				else 
				{
					ISearchManager searchManager = ContentManagerFactory.getSearchManager();
					ISortableFilterablePagedList<Node> pageList = searchManager.search(context, search);
					for (Node n : pageList) 
					{
				        resultList.add(n);
				    }
				}
			}
			advice.setEntry( this, "com.bea.results", resultList );
			return advice;
		}
		catch( Exception e )
		{
    		// Any failure, including a manager error, is rethrown as AdvisorException; getAdvice
    		// then records it as a processing error.
    		throw new AdvisorException( e.getMessage(), e );
    	}
	}
}
