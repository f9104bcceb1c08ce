/*
 * Turns search criteria into request parameters for the content server, runs the searches and
 * turns each result row into a UCMNode. searchFolders parses a small folder syntax of name=value
 * terms joined by '&', '<and>' or '<or>' into the shared parameter map, using processParameters
 * and processSimpleStanza, and then calls query once, or once per OR alternative. query adds
 * paging and result-count parameters, sends the request through BridgeHelper and, when all rows or
 * more than the configured maximum were asked for, keeps requesting further pages.
 * getSearchResults builds the nodes from the SearchResults result set. The only instance state is
 * the repository name; each parameter map passed in is changed in place, so callers should not
 * reuse one across searches.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.internal.client.common.Pair;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BinderDebug;
import com.oracle.content.spi.ucm.BinderHelper;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.SecurityInfoHelper;
import com.oracle.content.spi.ucm.UCMNode;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.factory.NodeFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;
import com.bea.content.PathHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * Class to encapsulate how WebCenter Content search is done.
 */
class SearchService implements Serializable {
    // --------------------------------------------------------------------------------
    // Class members
    // --------------------------------------------------------------------------------
    
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
    private static final Debug debug = Debug.getInstance(SearchService.class);
    
    // --------------------------------------------------------------------------------
    // Instance members
    // --------------------------------------------------------------------------------

    private String repoName;

    // --------------------------------------------------------------------------------
    // Instance methods
    // --------------------------------------------------------------------------------

    SearchService(String repoName) {
        this.repoName = repoName;
    }

    /**
     * Returns the matched folder nodes together with a row total. The caller's map is changed in
     * place: IdcService is set to the collection search service and the parsed criteria are stored
     * in it. A null or empty criteria string runs a search only when vcrContentType is IDC:Folder.
     */
    Pair<List<UCMNode>, Integer> searchFolders(IdcContext idcContext, Search search, Map<String, String> parameterMap, String folderParams) throws RepositoryException {
        if (debug.ON)debug.out("Folder params: ", folderParams);
        if (debug.ON)debug.out("Parameters: ", parameterMap);
        List<UCMNode> nodeList = new ArrayList<UCMNode>();
        int totalRows = 0;
        String[] oredValues = null;
        String[] andedValues = null;

        // Always search using the folder collection search service
        parameterMap.put("IdcService", "COLLECTION_SEARCH_RESULTS");

        // A non-empty criteria string is handled by one of four forms: a single term, '<and>'
        // groups that may contain '<or>', '<or>' alone (rejected), or '&'-joined terms.
        if (folderParams != null && folderParams.length() != 0) {

            // Never use full text searching when searching for folders...
            parameterMap.put("ftx", "0");

            // Simple search?
            if (!folderParams.contains("&") && !folderParams.contains("<and>") && !folderParams.contains("<or>") && folderParams.contains("=")) {
                // A single term with no '&', no '<and>' and no '<or>' is stored straight into the map.
                processSimpleStanza(folderParams, parameterMap);

                // And search?
            } else if (folderParams.contains("<and>")) {
                // For example "a=1<or>b=2<and>c=3" splits into {"a=1<or>b=2", "c=3"}; the loop
                // below moves the first entry into the OR alternatives and leaves "c=3" as an
                // ANDed term.
                andedValues = folderParams.split("<and>");

                // Or search... However, if there are anded parameters as well...
                int i = 0;
                for (String value : andedValues) {
                    if (value.contains("<or>")) {
                        // Several '<or>' groups multiply out: {"a=1","b=2"} combined with
                        // {"c=3","d=4"} gives four alternatives, from "a=1&c=3" through "b=2&d=4".
                        oredValues = (oredValues == null) ? value.split("<or>") : combineAlternatives(oredValues, value.split("<or>"));

                        // Remove the ored stuff from the anded values
                        andedValues[i] = null;
                    }
                    // i follows the loop position so the entry just consumed can be set to null,
                    // which processParameters then skips.
                    i++;
                }

            } else if (folderParams.contains("<or>")) {
                // '<or>' is accepted only inside '<and>' groups; a criteria string made only of OR
                // terms is rejected.
                throw new RepositoryException(textFormatter.orOperatorNotAllowed());

            } else {
                // Assume the user has added &, to make it easy.
                processAndedParameters(folderParams, parameterMap);
            }

            // Did the user have OR search terms?
            if (oredValues != null) {

                // When oring, anded parameters have to be added in
                Map<String, String> newParamMapWithAndedValues = processParameters(andedValues, new HashMap<String, String>(parameterMap));

                // Loop through the ored values
                for (String oredValue : oredValues) {

                    // Create a new Map to work with
                    HashMap<String, String> newParamMap = new HashMap<String, String>(newParamMapWithAndedValues);

                    // Parse the new parameters into it
                    this.processParameters(oredValue, newParamMap);

                    // Do search and add results
                    Pair<List<UCMNode>, Integer> queryResult = this.query(idcContext, search, newParamMap);
                    // Each alternative is a separate server query on its own copy of the map, so a
                    // folder matched by two alternatives appears once for each of them.
                    nodeList.addAll(queryResult.o1);
                    // The returned total is the sum of the per-alternative TotalRows values.
                    totalRows += queryResult.o2;
                }

                return new Pair<List<UCMNode>, Integer>(nodeList, totalRows);
                
            // No or, just anded parameters?
            } else if (andedValues != null) {
                // With no OR terms, the ANDed terms are joined with '&' and parsed straight into
                // the caller's map.
                processParameters(andedValues, parameterMap);
            }

            Pair<List<UCMNode>, Integer> queryResult = this.query(idcContext, search, parameterMap);
            return queryResult;

        }

        // Without folder criteria, a search is run only when the caller asked for the IDC:Folder
        // content type; any other type returns an empty result.
        String contentType = parameterMap.get("vcrContentType");
        if (contentType != null && contentType.equals("IDC:Folder")) {

            // This is the one criterion added in this case; everything else comes from what the
            // caller already put in the map.
            parameterMap.put("dCollectionIDnumberGE", "0");
            Pair<List<UCMNode>, Integer> queryResult = this.query(idcContext, search, parameterMap);
            return queryResult;

        } else {
            if (debug.ON)debug.out("Either query text is null, or vcrContentType does not match ", "IDC:Folder");
            // Returns an empty list with a total of zero, and no request is sent.
            return new Pair<List<UCMNode>, Integer>(new ArrayList<UCMNode>(), 0);
        }
    }

    /**
     * Runs one search and returns the nodes with the server's TotalRows. StartRow is one-based and
     * defaults to 1. ResultCount is capped at the repository maximum; a negative value means all
     * rows. The map is changed in place, and during paging StartRow and ResultCount are rewritten.
     */
    Pair<List<UCMNode>, Integer> query(IdcContext idcContext, Search search, Map<String, String> parameterMap) throws RepositoryException {
        parameterMap.put("FolderPathInSearchResults", "1");
        // Ask the server to append object class info to the results
        parameterMap.put("vcrAppendObjectClassInfo", "1");  

        // This maximum is the largest ResultCount sent in the first request.
        int repoMaxSearchResults = BridgeHelper.getMaxSearchResults(repoName);
        
        boolean requestedAll = false;
        boolean requestedMoreThanMax = false;

        String startRowStr = parameterMap.get("StartRow");
        int startRow;
        if (startRowStr != null && startRowStr.length() > 0)
            startRow = Integer.parseInt(startRowStr);
        else {
            // default start row
            startRow = 1;
        }
        String resultCountStr = parameterMap.get("ResultCount");
        int numItems;
        if (resultCountStr != null && resultCountStr.length() > 0)
        {
            // however many items requested
            numItems = Integer.parseInt(resultCountStr);
            // Negative means all rows, so with a maximum of 100, ResultCount -1 sends 100 and then
            // pages until TotalRows is reached.
            if (numItems < 0) {
                requestedAll = true;
                numItems = repoMaxSearchResults;
                parameterMap.put("ResultCount", String.valueOf(repoMaxSearchResults));
            } else if (numItems > repoMaxSearchResults) {
                if (debug.ON) debug.out("More items requested than maxResults configured on server.  Will need to make multiple requests");
                requestedMoreThanMax = true;
                parameterMap.put("ResultCount", String.valueOf(repoMaxSearchResults));
            }
        }
        else
        {
            // default result count
            numItems = repoMaxSearchResults;
            parameterMap.put("ResultCount", String.valueOf(repoMaxSearchResults));
        }
        
        if (debug.ON) debug.out("Execute search on " + repoName + " as " + idcContext.getUser() + " with parameter map: " + parameterMap);
        String serviceName = parameterMap.get("IdcService");
        // The service name is read only for this assertion, which runs only when assertions are
        // enabled.
        assert serviceName != null;
        // Execute the query
        DataBinder results = BridgeHelper.search(repoName, idcContext, search, parameterMap);
        
        // extract any security information from the data binder and put it in the cache
        SecurityInfoHelper.extractAndCacheSecurityInfoFromSearchResponseBinder(repoName, parameterMap, results);

        List<UCMNode> ucmNodes = this.getSearchResults(idcContext, results, parameterMap);
        if (debug.ON) debug.out("==============>" + ucmNodes.size() + " search results from " + repoName);

        String totalRowsStr = BinderHelper.getLocalFromDataBinder(results, "TotalRows");
        // Integer.parseInt throws NumberFormatException if the value is null or not a number.
        int totalRows = Integer.parseInt(totalRowsStr);

        if (requestedAll || requestedMoreThanMax)
        {  
            int firstRow = startRow;
            // Worked example with maximum 100, StartRow 1, ResultCount 250 and TotalRows 400.
            // First 100 rows come back, then 100 more from row 101 with ResultCount 150, then 50
            // from row 201, and the loop stops at 250. For a request for all rows, only the
            // TotalRows bound applies.
            while (firstRow - 1 + ucmNodes.size() < totalRows && (!requestedMoreThanMax || ucmNodes.size() < numItems))
            {
                /* startRow should start with 1, not 0 or this logic fails! (but really OK) */
                startRow = firstRow + ucmNodes.size();
                // The next page starts right after the rows already collected, counted from the
                // caller's original start row.
                parameterMap.put("StartRow", Integer.toString(startRow));
                if(!requestedAll)
                {
                    int numStillNeeded = numItems-ucmNodes.size();
                    // Stops once enough rows are collected, before another request is sent.
                    if(numStillNeeded <= 0) break;
                    parameterMap.put("ResultCount", Integer.toString(numStillNeeded));
                }
                if (debug.ON) debug.out("Execute search on " + repoName + " as " + idcContext.getUser() + " with parameter map: " + parameterMap);
                results = BridgeHelper.search(repoName, idcContext, search, parameterMap);
                
                // extract any security information from the data binder and put it in the cache
                SecurityInfoHelper.extractAndCacheSecurityInfoFromSearchResponseBinder(repoName, parameterMap, results);

                List<UCMNode> queryResults = this.getSearchResults(idcContext, results, parameterMap);
                totalRowsStr = BinderHelper.getLocalFromDataBinder(results, "TotalRows");
                // TotalRows is read again from each page, so the loop bound follows the latest
                // response.
                totalRows = Integer.parseInt(totalRowsStr);
                ucmNodes.addAll(queryResults);
            }
        }
        
        // The returned Integer is the server's TotalRows, not the number of nodes in the list.
        Pair<List<UCMNode>, Integer> result = new Pair<List<UCMNode>, Integer>(ucmNodes,totalRows);

        return result;
    }


    /**
     * Parses the SearchResults result set of the response binder into UCMNode objects.
     */
    private List<UCMNode> getSearchResults(IdcContext idcContext, DataBinder resultBinder, Map<String, String> parameterMap)
            throws RepositoryException {
       if (debug.ON) debug.out("Search with parameter map: ", parameterMap);
 
       // A null response is reported with the parameters that produced it.
       if (resultBinder == null)
        {
        	throw new RepositoryException("invalid server response; null resultBinder, timestamp="
        			+ new java.util.Date()
        			+ ", parameterMap="+parameterMap);
        }

        // The whole binder is dumped for debugging before failing, because a response without
        // SearchResults cannot be mapped to nodes.
        if (resultBinder.getResultSet("SearchResults") == null) {
            BinderDebug.dumpOutBinder(resultBinder);

            throw new RepositoryException("Missing expected resultSet: SearchResults, timestamp="
        			+ new java.util.Date()
        			+ ", resultBinder=" + resultBinder
        			+ ", parameterMap="+parameterMap);
        }

        DataResultSet resultSet = BinderHelper.getResultSetFromDataBinder(resultBinder, "SearchResults");
        List<UCMNode> results = new ArrayList<UCMNode>();
        List<DataObject> rows = resultSet.getRows();
        for (DataObject dataObject : rows) {

            String folderPath = dataObject.get("folderPath");
            // The folder path is normalized before use, both as the node path and, for folders, as
            // the input to removeLast.
            folderPath = PathHelper.normalizePath(folderPath);
            
            String contentType;
            ID id;
            ID parentId;
            // Document search results, or folder search results
            if (parameterMap.get("IdcService").equals("GET_SEARCH_RESULTS")) {
                String dDocName = dataObject.get("dDocName");
                String pcontentType = parameterMap.get("vcrContentType");
                contentType = dataObject.get("vcrObjectClass");
                // The server-side object class takes precedence, and the content type from the
                // request is used only when the row has none.
                if(contentType == null || contentType.isEmpty()){
                	// this is not an expected condition if the admin configured the type appropriately, but
                	// display some debug output to help them configure this
                	debug.out("No vcrObjectClass found in results.  Default to vcrContentType specified in search:", pcontentType);
                	contentType = pcontentType;
                }
                id = IDFactory.createDocID(dDocName);
                parentId = NodeFactory.createParentId(dataObject.get("xCollectionID"));
            } else {

                // This path has the last folder remove from it in order to match the path returned by the getParent
                folderPath = com.bea.content.PathHelper.removeLast(folderPath);
                String dCollectionId = dataObject.get("dCollectionID");
                id = IDFactory.createFolderID(dCollectionId);
                parentId = NodeFactory.createParentId(dataObject.get("dParentCollectionID"));
                contentType = "IDC:Folder";
            }

            String user = idcContext.getUser();
            try{
                UCMNode node = NodeFactory.createNode(user, id, parentId, folderPath, dataObject, repoName, contentType, true);
                results.add(node);
            }catch(NoSuchObjectClassException e){
                if (debug.ON) {
                    debug.out("ObjectClass not found, assuming IDC:GlobalProfile" );                    
                    e.printStackTrace();
                }
                UCMNode node = NodeFactory.createNode(user, id, parentId, folderPath, dataObject, repoName, "IDC:GlobalProfile", true);
                results.add(node);
            }
        }

        return results;
    }


    /**
     * Joins the non-null terms with '&' and parses the result. An '&' is written only when a
     * later entry is non-null, so {"a=1", "b=2", null} gives "a=1&b=2". A null array leaves the map
     * unchanged.
     */
    Map<String, String> processParameters(String[] folderParams, Map<String, String> parameterMap)
            throws RepositoryException
    {
        String result = null;
        if(folderParams!=null)
        {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < folderParams.length; i++)
            {
                if(folderParams[i]!=null)
                {
                    sb.append(folderParams[i]);
                    if(i<folderParams.length-1)
                    {
                        if(hasNonNullAfter(folderParams, i))
                        {
                            sb.append("&");
                        }
                    }
                }
            }
            
            result = sb.toString();
        }
        // A null array becomes a null string, which the single-string overload returns unchanged.
        return processParameters(result, parameterMap);
    }

    /**
     * Scans the entries after index and returns true at the first non-null one.
     */
    private static boolean hasNonNullAfter(String[] values, int index) {
        for (int j = index + 1; j < values.length; j++) {
            if (values[j] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the cross product in row order, for example {"a=1","b=2"} and {"c=3"} give
     * {"a=1&c=3","b=2&c=3"}; the result length is the product of both lengths.
     */
    private static String[] combineAlternatives(String[] first, String[] second) {
        String[] combined = new String[first.length * second.length];
        int k = 0;
        for (String a : first) {
            for (String b : second) {
                combined[k++] = a + "&" + b;
            }
        }
        return combined;
    }


    /**
     * Handles case
     * Simple()
     * Simple(pname=pvalue) <= assumes default operator of '='
     * Anded(pname=pvalue) AND (pname=pvalue)
     */
    Map<String, String> processParameters(String folderParams, Map<String, String> parameterMap)
            throws RepositoryException
    {
        // No parameters? Just return the map
        if (folderParams == null)
            return parameterMap;

        // "QueryText(SearchString)"
        if (!folderParams.contains("&") && folderParams.contains("=")) {
            // A single name=value term with no '&' is stored directly.
            processSimpleStanza(folderParams, parameterMap);

        // Just process the "and" parameters. Assume the user added the & as a convenience
        } else {
            // A string with neither '&' nor '=' reaches here and leaves the map unchanged, because
            // processAndedParameters acts only when '&' is present.
            processAndedParameters(folderParams, parameterMap);
        }

        return parameterMap;
    }

    /**
     * Splits on '&' and stores each term through processSimpleStanza. It rejects a term without
     * '=' and rejects a property name given twice, for example "a=1&a=2".
     */
    private void processAndedParameters(String params, Map<String, String> parameterMap)
            throws RepositoryException
    {
        Set<String> propNames = new HashSet<String>();

        if (params.contains("&")) {
            String[] ampersandedParams = params.split("&");
            for (String param : ampersandedParams) {
                if (!param.contains("=")) {
                    throw new UCMSearchValidationException(textFormatter.invalidSearchParameter(param));
                }
                String pname = processSimpleStanza(param, parameterMap);
                if (propNames.contains(pname)) {
                    throw new UCMSearchValidationException(textFormatter.duplicateCriteriaNotAllowed());
                }
                propNames.add(pname);
            }
        }
    }


    // Sets property name and value
    private String processSimpleStanza(String param, Map<String, String> parameterMap) throws UCMSearchValidationException {
        // Returns the raw text before '=', which is used for duplicate checks, or null when the
        // term has no '='.
        String propName = null;

        if (param.contains("=")) {
            // "QueryText=" is the only term allowed an empty value; any other name ending in '='
            // is rejected.
            if (param.equals("QueryText=")) {
                parameterMap.put("QueryText", "");
                return "QueryText";

            } else if (param.endsWith("=")) {
                throw new UCMSearchValidationException(param + " cannot have null value");

            } else {
                // Only the text between the first and second '=' is kept, so "a=b=c" stores the
                // value "b".
                String[] pv = param.split("=");
                String pname = pv[0];
                String pvalue = pv[1];
                propName = pv[0];

                // Strips parentheses, so "(dDocTitle=foo)" stores key "dDocTitle" with value
                // "foo".
                pname = pname.replace("(", "").trim();
                pvalue = pvalue.replace(")", "").trim();

                // A later term with the same key overwrites an earlier value already in the map.
                parameterMap.put(pname, pvalue);
            }
        }

        return propName;
    }
}
