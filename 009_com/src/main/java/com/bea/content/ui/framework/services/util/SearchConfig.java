package com.bea.content.ui.framework.services.util;

import com.bea.content.expression.IMetadataQueryParameter;
import com.bea.content.expression.InvalidQueryException;
import com.bea.content.expression.SortCriteria;
import com.bea.p13n.expression.Expression;

import java.io.Serializable;
import java.security.PrivilegedActionException;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Class representing the basic configuration data for a UCM search.
 */

public class SearchConfig implements Serializable
{

    /**
     * Serial Version ID for SearchConfig
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Prefix for the search keywords
     */
    public static final String SEARCH_KEYWORD_PREFIX = "searchTermKeywordPrefix-";
    /**
     * Prefix for a repository name
     */
    public static final String SEARCH_REPOSITORY_PREFIX = "searchTermRepositoryPrefix-";
    /**
     * Prefix for a content type
     */
    public static final String SEARCH_TYPE_PREFIX = "searchTermTypePrefix-";
    /**
     * Prefix for the full text search flag
     */
    public static final String SEARCH_FULLTEXT_PREFIX = "searchTermFTSPrefix-";
    /**
     * Prefix for a search filter property name
     */
    public static final String SEARCH_FILTER_PROPERTY_NAME_PREFIX = "searchFilterPropertyNamePrefix-";
    /**
     * Prefix used for the type of property specified in the search filter
     */
    public static final String SEARCH_FILTER_PROPERTY_TYPE_PREFIX = "searchFilterPropertyTypePrefix-";
    /**
     * Prefix used for the search operator specified in the search filter
     */
    public static final String SEARCH_FILTER_OPERATOR_PREFIX = "searchFilterOperatorPrefix-";
    /**
     * Prefix used for the raw value specified in the search filter
     */
    public static final String SEARCH_FILTER_RAW_VALUE_PREFIX = "searchFilterRawValuePrefix-";
    /**
     * Prefix used for the sort property name
     */
    public static final String SORT_FILTER_PROPERTY_NAME_PREFIX = "sortFilterPropertyNamePrefix-";
    /**
     * Prefix used for the sort direction
     */
    public static final String SORT_FILTER_ASCENDING_PREFIX = "sortFilterAscendingPrefix-";

    // KEYWORD SEARCH TERMS
    private String[] keywords = null;
    // CONTENT TYPE SEARCH TERM
    private String contentType;
    private String contentTypeName;
    // REPOSITORY SEARCH TERM
    private String searchPath = null;
    // search result information
    private int maxReturn = -1;
    // full text search switch
    private boolean performFullTextSearch = false;
    // additional stored search filters
    // Parameters used against the UCM server
    private List<IMetadataQueryParameter> metadataQueryParams = new ArrayList<IMetadataQueryParameter>();
    // Search filter conditions
    private List<Expression> metadataExpressions = new ArrayList<Expression>();

    /**
     * List of search filter objects used to preserve the order in which 
     * search filters are added
     */
    List<SearchFilter> searchFilters = new ArrayList<SearchFilter>();
 
    // sort filters
    private List<SortFilter> sortFilters = new ArrayList<SortFilter>();
    // indicates whether the repository for this search definition is a
    // UCM repository or not
    private boolean  ucmRepository = false;

    /**
     * Empty constructor
     */
    public SearchConfig()
    {
    }

        /**
         * Constructor for SearchConfig object
         *
         * @param keywords       the keywords associated with the search
         * @param contentType    the content type of the search
         * @param searchPath     the repository path for the search
         * @param maxReturn      the maximum number of results for the search
         * @param performFullTextSearch whether a full text search is to be performed
         */
    public SearchConfig(String[] keywords, String contentType, String searchPath,
            int maxReturn, boolean performFullTextSearch)
    {

        // The keyword array is stored as given, not copied.
        this.keywords = keywords;
        this.contentType = contentType;
        this.searchPath = searchPath;
        this.maxReturn = maxReturn;
        this.performFullTextSearch = performFullTextSearch;
    }

    
    /**
     * * Constructor for SearchConfig object
     * 
     * @param keywords       the keywords associated with the search
     * @param contentType    the content type of the search
     */
        public SearchConfig(String[] keywords, String contentType)
        {
            this.keywords = keywords;
            this.contentType = contentType;
        }
    /**
     * Returns the keywords used in the search
     *
     * @return String Keywords
     */
    public String[] getKeywords()
    {
         // This is the array held here, so changing its elements changes this config's keywords.
         return keywords;
    }

    /**
     * Sets the keywords used in the search
     *
     * @param keywords The new keywords
     */

    public void setKeywords(String[] keywords)
    {
        this.keywords = keywords;
    }

    /**
     * Returns the contentType used in the search
     *
     * @return String ContentType
     */

    public String getContentType()
    {
         return contentType;
    }

    /**
     * Sets the contentType
     *
     * @param contentType The new contentType
     */

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    /**
     * Returns the searchPath used in the search
     *
     * @return String SearchPath
     */

    public String getSearchPath()
    {
        return searchPath;
    }

    /**
     * Sets the search path
     *
     * @param searchPath The new searchPath
     */

    public void setSearchPath(String searchPath)
    {
        this.searchPath = searchPath;
    }

    /**
     * Returns the repository name derived from the search path
     *
     * @return String RepositoryName
     */

    public String getRepositoryName()
    {
        // The search path must be non-null, or startsWith throws NullPointerException. One leading
        // and one trailing slash are removed: "/myRepo/" gives "myRepo", and "//a" gives "/a".
        String repoName = getSearchPath();
        if(repoName.startsWith("/"))
        {
            // replaceFirst takes a regular expression, but "/" has no special meaning there, and
            // the check above puts the first match at index 0.
            repoName = repoName.replaceFirst("/", "");
        }

        if(repoName.endsWith("/"))
        {
            repoName = repoName.substring(0,repoName.length()-1);
        }

        return repoName;
    }


     /**
     * Returns the maximum number of results for the search
     *
     * @return int MaxReturn
     */

    public int getMaxReturn()
    {
        return maxReturn;
    }


    /**
     * Sets the maximum number of results
     *
     * @param maxReturn The new maxReturn
     */

    public void setMaxReturn(int maxReturn)
    {
        this.maxReturn = maxReturn;
    }

    /**
     * Returns the full text search flag
     *
     * @return boolean FullText search
     */

    public boolean isPerformFullTextSearch()
    {
        return performFullTextSearch;
    }


    /**
     * Sets the performFullTextSearch flag
     *
     * @param performFullTextSearch The full text choice
     */

    public void setPerformFullTextSearch(boolean performFullTextSearch)
    {
        this.performFullTextSearch = performFullTextSearch;
    }

    /**
     * Returns a list of sort filters
     * 
     * @return List of SortFilters
     */
    public List<SortFilter> getSortFilters()
    {
        // This is the live list, so changes made through it change this config. It is null after
        // setSortFilters(null).
        return sortFilters;
    }

    /**
     * Indicates whether this is a ucm repository
     * 
     * @return boolean true if a ucm repository, false otherwise
     */
    public boolean isUCMRepository()
    {
        return ucmRepository;
    }

    /**
     * Sets the indicator
     * 
     * @param ucmRepo The new indicator
     */
    public void setUCMRepository(boolean ucmRepo)
    {
        this.ucmRepository = ucmRepo;
    }

    /**
     * Returns the sort criteria array from the sort filter array
     * 
     * @return SortCriteria[]
     */
    public SortCriteria[] getSortCriteriaArray()
    {
        // The result is null only when sortFilters was set to null; an empty list gives an empty
        // array. The array keeps the list order.
        SortCriteria[] sortCriteriaArray = null;

        if (sortFilters != null)
        {
            List<SortCriteria> sortCriteria = new ArrayList<SortCriteria>();

            for (SortFilter sortFilter : sortFilters)
            {
                sortCriteria.add(new SortCriteria(sortFilter
                        .getSortPropertyName(), sortFilter.isSortAscending()));
            }

            sortCriteriaArray = sortCriteria.toArray(new SortCriteria[sortCriteria.size()]);
        }

        return sortCriteriaArray;
    }

    /**
     * Sets the sort filters
     * 
     * @param sortFilters
     *            the new sortFilters
     */
    public void setSortFilters(List<SortFilter> sortFilters)
    {
        this.sortFilters = sortFilters;
    }

    /**
     * Removes all sort term filters
     */
    public void clearSortFilters()
    {
        this.sortFilters = new ArrayList<SortFilter>();
    }

    /**
     * Removes the sort filter at the specified position from the list of 
     * currently added sort filters
     * @param listPosition The index of the sort filter to delete
     */
    public void removeSortFilter(int listPosition)
    {
        this.sortFilters.remove(listPosition);
        // Once the last filter is removed, the field points at a new list. A list obtained from
        // getSortFilters or passed to setSortFilters then no longer reflects this config. An index
        // out of range throws IndexOutOfBoundsException.
        this.sortFilters = 
            this.sortFilters.isEmpty() ? new ArrayList<SortFilter>() : this.sortFilters;
    }

    /**
     * Adds a sort filter to this search
     * 
     * @param propertyName
     *            the property_name to sort on
     * @param isAscending
     *            the is_ascending value
     */
    public void addSortFilter(String propertyName, boolean isAscending)
    {
        // setSortFilters accepts null, so the list is recreated on the first add after that.
        if (this.sortFilters == null)
        {
            this.sortFilters = new ArrayList<SortFilter>();
        }

        sortFilters.add(new SortFilterImpl(propertyName, isAscending));
    }

    /**
     * Moves the sort filter located at the specified position up in the 
     * sort filter list
     * @param position The position of the sort filter to move 
     */
    public void moveSortFilterUp(int position)
    {
        // The position must be at least 1, since position 0 targets index -1.
        repositionSortFilters(position, position - 1);
    }
    
    /**
     * Moves the sort filter located at the specified position down in the 
     * sort filter list
     * @param position The position of the sort filter to move 
     */
    public void moveSortFilterDown(int position)
    {
        // The position must be below size - 1.
        repositionSortFilters(position, position + 1);
    }

    /**
     * Removes the sort filter from the startingPosition and places it at 
     * the endingPosition
     * @param startingPosition The original position of the sort filter
     * @param endingPosition The new position of the sort filter
     */
    private void repositionSortFilters(int startingPosition, int endingPosition)
    {
        // endingPosition is an index into the list after removal. With [A, B, C], moving 1 to 2
        // gives [A, C, B]. It must lie between 0 and size - 1; otherwise add throws after the
        // filter has already been removed, and the filter is no longer in the list.
        SortFilter sortFilter = this.sortFilters.get(startingPosition);
        this.sortFilters.remove(startingPosition);
        this.sortFilters.add(endingPosition, sortFilter);
    }

    /**
     * Returns the metadataQueryParams.
     * 
     * @return List<IMetadataQueryParameter> the metadataQueryParams
     */
    public List<IMetadataQueryParameter> getMetadataQueryParams()
    {
        return metadataQueryParams;
    }

    /**
     * Sets the metadataQueryParams
     * 
     * @param metadataQueryParams the new metadataQueryParams
     */
    public void setMetadataQueryParams(List<IMetadataQueryParameter> metadataQueryParams)
    {
        this.metadataQueryParams = metadataQueryParams;

    }

    /**
     * Removes all properties added to the internal metadata query param list
     */
    public void clearMetadataQueryParams()
    {
        // Search filters and expressions are cleared along with the query parameters, keeping the
        // three lists index-aligned.
        this.metadataQueryParams = new ArrayList<IMetadataQueryParameter>();
        this.searchFilters = new ArrayList<SearchFilter>();
        this.metadataExpressions = new ArrayList<Expression>();
    }

    /**
     * Returns the list of currently added metadata expressions used as filter
     * conditions against a UCM server
     * @return List of metadataExpressions
     */
    public List<Expression> getMetadataExpressions()
    {
        return metadataExpressions;
    }

    /**
     * Adds to the metadataQueryParams
     * 
     * @param locale
     *            The locale of the current user
     * @param propertySet
     *            The property set name
     * @param propertyName
     *            The property name
     * @param propertyType
     *            The property type
     * @param operator
     *            The comparison operator
     * @param criteria
     *            The comparison criteria, should be an Object[] to handle all
     *            cases, maybe also String.
     * @throws InvalidQueryException if the query cannot be built
     */
    public void addMetadataQueryParam(Locale locale, String propertySet, 
            String propertyName, int propertyType, String operator, Object... criteria)
            throws InvalidQueryException
    {
        // One leading and one trailing slash are stripped, so "/Article/" becomes "Article". A
        // null property set skips both steps.
        if (propertySet != null && propertySet.startsWith("/"))
        {
            propertySet = propertySet.replaceFirst("/", "");
        }

        if (propertySet != null && propertySet.endsWith("/"))
        {
            propertySet = propertySet.substring(0, propertySet.length() - 1);
        }

        IMetadataQueryParameter metadataQueryParam = SearchBuilder
                .buildMetadataQuery(propertyName, propertyType, operator, criteria);
        // The query parameter is added before the value conversion below. If that conversion
        // throws, metadataQueryParams holds one more entry than metadataExpressions and
        // searchFilters.
        this.metadataQueryParams.add(metadataQueryParam);
        
        if (this.metadataExpressions == null)
        {
            this.metadataExpressions = new ArrayList<Expression>();
        }
        // criteria is a varargs array, so this check is true whenever criteria is non-null. Only
        // the first criterion becomes the expression value; the query builder and the stored
        // search filter get the whole array. An empty criteria array throws
        // ArrayIndexOutOfBoundsException here.
        Object metadataValue = criteria;
        if (criteria instanceof Object[] || criteria instanceof String[])
        {
            metadataValue = criteria[0];
        }

        // Types 1 and 2 parse the text of the first criterion, so non-numeric text throws
        // NumberFormatException. Type 0 yields true only for "true", ignoring case. Any other type
        // passes the value through unchanged.
        if (propertyType == 1)
        {
            //convert to Long class for later comparison
            metadataValue = new Long(metadataValue.toString());
        }
        else if (propertyType == 2)
        {
            //convert to Double class for later comparison
            metadataValue = new Double(metadataValue.toString());
        }
        else if (propertyType == 0)
        {
            //convert to Boolean class for later comparison
            metadataValue = new Boolean(metadataValue.toString());
        }

        Expression metadataExpression = SearchBuilder.buildMetadataExpression(propertySet,
                propertyName, operator, metadataValue);
        // An expression is only added when the builder returns one, so metadataExpressions can
        // fall behind the other two lists. removeMetadataQueryParam relies on all three lists
        // sharing indexes.
        if (metadataExpression != null)
        {
            this.metadataExpressions.add(metadataExpression);
        }
        // The search filter keeps the original criteria, not the converted value, so getRawValue
        // later reports what the caller passed.
        searchFilters.add(new SearchFilterImpl(locale, propertyName,
                propertyType, operator, criteria));
    }

    /**
     * Adds to the metadataQueryParams
     * @param locale
     *            The locale of the current user
     * @param propertyName
     *            The property name
     * @param propertyType
     *            The property type
     * @param operator
     *            The comparison operator
     * @param criteria The comparison criteria, should be an Object[] to handle 
     * all cases, maybe also String.	
     * @throws InvalidQueryException if the query cannot be built
     *
     */
    public void addMetadataQueryParam(Locale locale, String propertyName, int propertyType,
            String operator, Object... criteria) throws InvalidQueryException
    {
        // With a null property set, both slash-stripping steps are skipped.
        addMetadataQueryParam(locale, null, propertyName, propertyType, operator, criteria);
    }

    /**
     * Removes the metadata filter at the specified position from the list of 
     * currently added metadata query parameters
     * @param listPosition The index of the metadata filter to delete
     */
    public void removeMetadataQueryParam(int listPosition)
    {
        // The same index is removed from all three lists, which assumes entry i in each belongs to
        // the same filter. An index past the end of metadataQueryParams throws before anything is
        // removed.
        this.metadataQueryParams.remove(listPosition);
        this.metadataExpressions.remove(listPosition);
        this.searchFilters.remove(listPosition);
    }
    
    /**
     * Method to expose the secondary search filters
     */
    public List<SearchFilter> getSearchFilters()
    {
        // This is the live list; removeMetadataQueryParam and fromStringArray change it in place.
        return searchFilters;
    }

    /**
     * Converts this SearchConfig to a string array
     * @return String[] containing the needed values to re-create 
     * this SearchConfig
     */
    public String[] toStringArray() 
    {
        List<String> searchElements = new ArrayList<String>();

        // A null or empty keyword array is written as "null". A null search path or content type
        // is also written as "null".
        searchElements.add(SearchConfig.SEARCH_KEYWORD_PREFIX + getKeywordsAsString());
        searchElements.add(SearchConfig.SEARCH_REPOSITORY_PREFIX + getSearchPath());
        searchElements.add(SearchConfig.SEARCH_TYPE_PREFIX + getContentType());
        searchElements.add(SearchConfig.SEARCH_FULLTEXT_PREFIX + isPerformFullTextSearch());
        
        int searchFilterCounter = 0;
        for (SearchFilter filter : searchFilters)
        {
            // Ids count from 0 in list order, and fromStringArray turns the four characters after
            // each prefix back into this position. The id format must stay four characters long.
            String id = OrderingUtils.createCounterBasedId(searchFilterCounter);
            searchElements.add(SearchConfig.SEARCH_FILTER_PROPERTY_NAME_PREFIX 
                    + id + filter.getPropertyDefinitionName());
            searchElements.add(SearchConfig.SEARCH_FILTER_PROPERTY_TYPE_PREFIX 
                    + id + filter.getPropertyDefinitionType());
            searchElements.add(SearchConfig.SEARCH_FILTER_OPERATOR_PREFIX 
                    + id + filter.getOperator());
            // getRawValue gives the unlocalized form: a Calendar as default-locale date text, a
            // String[] as comma-joined text. On restore, setRawValue stores it as a single String,
            // so the Calendar or array form is not recovered.
            searchElements.add(SearchConfig.SEARCH_FILTER_RAW_VALUE_PREFIX 
                    + id + filter.getRawValue());
            
            searchFilterCounter++;
        }

        int sortFilterCounter = 0;
        for (SortFilter filter : sortFilters != null ? sortFilters : new ArrayList<SortFilter>())
        {
            String id = OrderingUtils.createCounterBasedId(sortFilterCounter);
            searchElements.add(SearchConfig.SORT_FILTER_PROPERTY_NAME_PREFIX 
                    + id + filter.getSortPropertyName());
            searchElements.add(SearchConfig.SORT_FILTER_ASCENDING_PREFIX 
                    + id + filter.isSortAscending());
            
            sortFilterCounter++;
        }

        // Only the keywords, path, content type, full-text flag and the two filter lists are
        // written; maxReturn and the UCM repository flag are not.
        return searchElements.toArray(new String[searchElements.size()]);
    }

    /**
     * Restores this SearchConfig from the supplied values
     * @param searchTerms The values of the essential class members
     * @param locale The locale of the current user
     * @throws InvalidQueryException 
     * @throws PrivilegedActionException 
     */
    public void fromStringArray(String[] searchTerms, Locale locale)
            throws InvalidQueryException, PrivilegedActionException
    {
        // this collection is used temporarily to hold the search filters
        // so that they can be added in the order, given their generated ids
        Map<String, SearchFilter> searchFiltersMap = new HashMap<String, SearchFilter>();
        
        Map<String, SortFilter> sortFiltersMap = new HashMap<String, SortFilter>();

        for (String searchElement : searchTerms)
        {
            // KEYWORDS
            if (searchElement.startsWith(SearchConfig.SEARCH_KEYWORD_PREFIX))
            {
                String keywordsString = searchElement.substring(SearchConfig.SEARCH_KEYWORD_PREFIX
                        .length());
                    
                // substring never returns null here. "null" is what toStringArray writes when the
                // keyword array is null or empty, and it restores as no keywords. Example: null
                // keywords are written as "searchTermKeywordPrefix-null", which leads back to
                // setKeywords(null).
                if ((keywordsString == null) || (keywordsString.equals("null"))|| (keywordsString.trim().equals("")))
                {
                    setKeywords(null);
                }
                else
                {
                    // A keyword that itself contains a comma comes back as two keywords.
                    // String.split also drops trailing empty strings, so "a,b," gives {"a", "b"}.
                    setKeywords(keywordsString.split(","));
                }
            }
            // REPOSITORY
            else if (searchElement.startsWith(SearchConfig.SEARCH_REPOSITORY_PREFIX))
            {
                // There is no "null" check here or for the content type, so a null path or type
                // written by toStringArray comes back as the four-letter string "null".
                setSearchPath(searchElement.substring(SearchConfig.SEARCH_REPOSITORY_PREFIX
                        .length()));
            }
            // CONTENT TYPE
            else if (searchElement.startsWith(SearchConfig.SEARCH_TYPE_PREFIX))
            {
                setContentType(searchElement.substring(SearchConfig.SEARCH_TYPE_PREFIX.length()));
            }// FULL TEXT SEARCH FLAG
            else if (searchElement.startsWith(SearchConfig.SEARCH_FULLTEXT_PREFIX))
            {
                // Boolean.valueOf yields true only for "true", ignoring case; any other text gives
                // false.
                setPerformFullTextSearch(Boolean.valueOf(searchElement
                        .substring(SearchConfig.SEARCH_FULLTEXT_PREFIX.length())));
            }
            // SEARCH FILTER PROPERTY NAME
            else if (searchElement.startsWith(SearchConfig.SEARCH_FILTER_PROPERTY_NAME_PREFIX))
            {
                // The id is the four characters right after the prefix, and the rest of the
                // element is the value. Ids written by toStringArray must therefore be exactly
                // four characters long. The same split is repeated in each filter branch below.
                String id = searchElement.substring(
                        SearchConfig.SEARCH_FILTER_PROPERTY_NAME_PREFIX.length(),
                        SearchConfig.SEARCH_FILTER_PROPERTY_NAME_PREFIX.length() + 4);
                String propertyName = searchElement.substring(
                        SearchConfig.SEARCH_FILTER_PROPERTY_NAME_PREFIX.length() + 4);
                
                // The parts of one filter may arrive in any order. The first part seen creates the
                // filter, and later parts with the same id fill it in. A repeated part overwrites
                // the earlier value.
                SearchFilter searchFilter = searchFiltersMap.containsKey(id) ? 
                        searchFiltersMap.get(id) : new SearchFilterImpl(locale);
                searchFilter.setPropertyDefinitionName(propertyName);
                
                searchFiltersMap.put(id, searchFilter);
            }
            // SEARCH FILTER PROPERTY TYPE
            else if (searchElement.startsWith(SearchConfig.SEARCH_FILTER_PROPERTY_TYPE_PREFIX))
            {
                String id = searchElement.substring(
                        SearchConfig.SEARCH_FILTER_PROPERTY_TYPE_PREFIX.length(),
                        SearchConfig.SEARCH_FILTER_PROPERTY_TYPE_PREFIX.length() + 4);
                String propertyType = searchElement.substring(
                        SearchConfig.SEARCH_FILTER_PROPERTY_TYPE_PREFIX.length() + 4);

                SearchFilter searchFilter = searchFiltersMap.containsKey(id) ? 
                        searchFiltersMap.get(id) : new SearchFilterImpl(locale);
                // Integer.parseInt throws NumberFormatException if the stored type is not a
                // decimal integer. The restore then stops with the terms read so far already
                // applied.
                searchFilter.setPropertyDefinitionType(Integer.parseInt(propertyType));
                
                searchFiltersMap.put(id, searchFilter);
            }
            // SEARCH FILTER OPERATOR
            else if (searchElement.startsWith(SearchConfig.SEARCH_FILTER_OPERATOR_PREFIX))
            {
                String id = searchElement.substring(
                        SearchConfig.SEARCH_FILTER_OPERATOR_PREFIX.length(),
                        SearchConfig.SEARCH_FILTER_OPERATOR_PREFIX.length() + 4);
                String operator = searchElement
                        .substring(SearchConfig.SEARCH_FILTER_OPERATOR_PREFIX.length() + 4);

                SearchFilter searchFilter = searchFiltersMap.containsKey(id) ? 
                        searchFiltersMap.get(id) : new SearchFilterImpl(locale);
                searchFilter.setOperator(operator);
                
                searchFiltersMap.put(id, searchFilter);
            }
            // SEARCH FILTER RAW VALUE
            else if (searchElement.startsWith(SearchConfig.SEARCH_FILTER_RAW_VALUE_PREFIX))
            {
                String id = searchElement.substring(
                        SearchConfig.SEARCH_FILTER_RAW_VALUE_PREFIX.length(),
                        SearchConfig.SEARCH_FILTER_RAW_VALUE_PREFIX.length() + 4);
                String rawValue = searchElement
                        .substring(SearchConfig.SEARCH_FILTER_RAW_VALUE_PREFIX.length() + 4);
                
                SearchFilter searchFilter = searchFiltersMap.containsKey(id) ? 
                        searchFiltersMap.get(id) : new SearchFilterImpl(locale);
                searchFilter.setRawValue(rawValue);
                
                searchFiltersMap.put(id, searchFilter);
            }
            // SORT FILTER PROPERTY NAME
            else if (searchElement.startsWith(SearchConfig.SORT_FILTER_PROPERTY_NAME_PREFIX))
            {
                String id = searchElement.substring(
                        SearchConfig.SORT_FILTER_PROPERTY_NAME_PREFIX.length(),
                        SearchConfig.SORT_FILTER_PROPERTY_NAME_PREFIX.length() + 4);
                String value = searchElement
                        .substring(SearchConfig.SORT_FILTER_PROPERTY_NAME_PREFIX.length() + 4);

                SortFilter sortFilter = sortFiltersMap.containsKey(id) ? 
                        sortFiltersMap.get(id) : new SortFilterImpl();
                sortFilter.setSortPropertyName(value);
                
                sortFiltersMap.put(id, sortFilter);
            }
            // SORT FILTER ASCENDING
            else if (searchElement.startsWith(SearchConfig.SORT_FILTER_ASCENDING_PREFIX))
            {
                String id = searchElement.substring(
                        SearchConfig.SORT_FILTER_ASCENDING_PREFIX.length(),
                        SearchConfig.SORT_FILTER_ASCENDING_PREFIX.length() + 4);
                String value = searchElement.substring(
                        SearchConfig.SORT_FILTER_ASCENDING_PREFIX.length() + 4);

                SortFilter sortFilter = sortFiltersMap.containsKey(id) ? 
                        sortFiltersMap.get(id) : new SortFilterImpl();
                // parseBoolean yields true only for "true", ignoring case.
                sortFilter.setSortAscending(Boolean.parseBoolean(value));
                
                sortFiltersMap.put(id, sortFilter);

            }    
        }

        // All three index-aligned filter lists are reset before rebuilding, so the restored
        // filters replace any already present rather than joining them.
        clearMetadataQueryParams();

        // This loop runs after every term is read, so getContentType() returns the restored type,
        // which is passed as the property set. HashMap iteration order is arbitrary, so filters
        // are appended to metadataQueryParams, metadataExpressions and searchFilters in no fixed
        // order.
        for (String id : searchFiltersMap.keySet())
        {
            SearchFilter tempFilter = searchFiltersMap.get(id);
            addMetadataQueryParam(locale, getContentType(), tempFilter.getPropertyDefinitionName(), 
                tempFilter.getPropertyDefinitionType(), tempFilter.getOperator(), 
                new Object[] {tempFilter.getRawValue()});
        } 
        
        // Each search filter is put back at the position encoded in its id. set() only accepts an
        // index below the list size, and the loop above made that size equal to the number of ids.
        // The ids must therefore run from 0 to n-1 without gaps: ids for 0, 1 and 3 throw
        // IndexOutOfBoundsException at 3. Only searchFilters is reordered here.
        for (String id : searchFiltersMap.keySet())
        {
            int order = OrderingUtils.getIntFromCounterBasedId(id);
            SearchFilter tempFilter = searchFiltersMap.get(id);
            searchFilters.set(order, tempFilter);
        } 
        
        // Clearing and refilling with the map values sizes the list to the number of sort ids, in
        // arbitrary order. That gives the set() calls below valid indices, and each slot is then
        // overwritten with the filter its id names. The list object is mutated in place, so a list
        // passed to setSortFilters changes too.
        sortFilters.clear();
        sortFilters.addAll(sortFiltersMap.values());
        
        for (String id : sortFiltersMap.keySet())
        {
            int order = OrderingUtils.getIntFromCounterBasedId(id);
            sortFilters.set(order, sortFiltersMap.get(id));
        } 
    }

    /**
     * Gets the keywords as a String
     * @return String comma separated keywords
     */
     private String getKeywordsAsString()
    {
        String keywordsAsString = null;
        if (keywords != null)
        {
            for (int i=0; i < keywords.length; i++)
            {
                keywordsAsString = (i == 0) ? keywords[i] : keywordsAsString
                        + "," + keywords[i];
            }
        }

        return keywordsAsString;
    }
     
     /**
      * Search filter object used to hold the property, type and search conditions
      * included in a given search filter.  Also contains the logic to appropriately 
      * format the retrieved values either for display to the user or for storage.
      */
     public final class SearchFilterImpl implements SearchFilter
     {
         /**
          * The name of the property for which to filter
          */
         String userPropertyName;
         /**
          * The data type of the property for which to filter
          */
         int userPropertyType;
         /**
          * The operator used for the search filter condition
          */
         String operator;
         /**
          * The searched value of the property
          */
         Object[] rawValue;
         /**
          * The locale of the current user
          */
         Locale locale;
         
         /**
          * Used when restoring from a string array; the name, type, operator and raw value are
          * filled in later by setters. Until setRawValue runs, rawValue is null.
          */
         SearchFilterImpl(Locale locale)
         {
             this.locale = locale;
         }
         
         SearchFilterImpl(Locale locale, String propertyDefinitionName, 
                 int propertyDefinitionType, String operator, Object... criteria)
         {
             this.userPropertyName = propertyDefinitionName;
             this.userPropertyType = propertyDefinitionType;
             this.operator = operator;
             this.rawValue = criteria;
             this.locale = locale;
         }

        @Override
        public String getPropertyDefinitionName()
        {
            return userPropertyName;
        }

        @Override
        public void setPropertyDefinitionName(String propertyDefinitionName)
        {
            this.userPropertyName = propertyDefinitionName;
        }

        @Override
        public int getPropertyDefinitionType()
        {
            return userPropertyType;
        }

        @Override
        public void setPropertyDefinitionType(int propertyDefinitionType)
        {
            this.userPropertyType = propertyDefinitionType;
        }

        @Override
        public String getOperator()
        {
            return operator;
        }

        @Override
        public void setOperator(String operator)
        {
            this.operator = operator;
        }
     
        /**
         * Gets the value of the search term including handling dates and string arrays
         * @return String representing the value used in this search filter
         */
        private String getValue(boolean localizeValue)
        {
            String rawValueString = "";
               
            // Only rawValue[0] is read. In the last two branches rawValue must be non-null and
            // non-empty, and its first element must be a String, or the cast throws
            // ClassCastException.
            if (rawValue != null && rawValue[0] instanceof Calendar)
            {
                Calendar calendar = (Calendar) rawValue[0];
                Date date = calendar.getTime();
                ResourceBundle bundle = ResourceBundle.getBundle(
                    "portlets.wlp.contentpresenter.Common");
                // Without localization, the pattern and symbols come from the default locale. That
                // is the form toStringArray writes and the type-4 branch below parses.
                SimpleDateFormat sdf = new SimpleDateFormat( 
                                            bundle.getString("common.dateFormat")); 
                
                // Localized text uses the user's bundle and locale. It can differ from the stored
                // form, and the type-4 branch may not parse it back.
                if (localizeValue)
                {
                    bundle = ResourceBundle.getBundle(
                            "portlets.wlp.contentpresenter.Common", this.locale);
                    sdf = new SimpleDateFormat(
                            bundle.getString("common.dateFormat"), locale); 
                }
                
                StringBuffer dateStringBuffer = new StringBuffer();
                // FieldPosition(0) is only required by the format signature; its result is not
                // used.
                dateStringBuffer = sdf.format(date, dateStringBuffer, new FieldPosition(0) );
                
                rawValueString = dateStringBuffer.toString();
            }
            else if (rawValue != null && 
                        rawValue[0] instanceof String[])
            {
                String[] rawValueArray = (String[]) rawValue[0];      
                for(int i=0; i<rawValueArray.length; i++)
                {
                    // The strings are joined with commas; an empty String[] yields "".
                    rawValueString = (i==0)? rawValueArray[i] : rawValueString +","+ rawValueArray[i];
                }
            }
            // property type 4: date value stored as a formatted string
            else if(userPropertyType == 4
                    && localizeValue)
            {
                try
                {
                    ResourceBundle bundle = ResourceBundle.getBundle(
                        "portlets.wlp.contentpresenter.Common");
                    SimpleDateFormat sdf = new SimpleDateFormat( 
                                                bundle.getString("common.dateFormat")); 

                    // The stored text is parsed with the default-locale pattern and then
                    // reformatted for the user's locale. Text that does not match is shown
                    // unchanged through the catch below.
                    Date tempDate = sdf.parse((String) rawValue[0]);

                    bundle = ResourceBundle.getBundle(
                            "portlets.wlp.contentpresenter.Common", this.locale);
                    sdf = new SimpleDateFormat(bundle.getString("common.dateFormat"), 
                            locale); 
                    StringBuffer dateStringBuffer = new StringBuffer();
                    dateStringBuffer = sdf.format(tempDate, dateStringBuffer, 
                                        new FieldPosition(0) );

                    rawValueString = dateStringBuffer.toString();
                }
                catch (ParseException pe)
                {
                    rawValueString = (String) rawValue[0];
                }
            } else
            {
                rawValueString = (String) rawValue[0];
            }                
        
            return rawValueString;
        }
        
        /**
         * Returns the localized form of the search filter's raw value
         */
        public String getLocalizedValue()
        {
            return getValue(true);
        }
        
        /**
         * Returns the searched value of the property
         */
        @Override
        public String getRawValue()
        {
            return getValue(false);
        }

        @Override
        public void setRawValue(String rawValue)
        {
            // Any Calendar or array is replaced with a single String, so later getValue calls take
            // the String branches.
            Object[] criteria = { rawValue };
            this.rawValue = criteria;
        }

    }
     
    /**
     * Sort filter object used to hold the property and sort order for which
     * the search will be sorted
     */
    public final class SortFilterImpl implements SortFilter
    {
        /**
         * Sort property name
         */
        String sortPropertyName;
        /**
         * <code>true</code> if the results should be sorted in ascending order
         * by the specified property.  <code>false</code> if the reverse is
         * true.
         */
        boolean isSortAscending;

        SortFilterImpl()
        {
        }
        
        /**
         * The fields are set through the setters.
         */
        SortFilterImpl(String sortPropertyName, boolean isSortAscending)
        {
            setSortPropertyName(sortPropertyName);
            setSortAscending(isSortAscending);
        }

        @Override
        public String getSortPropertyName()
        {
            return sortPropertyName;
        }

        @Override
        public void setSortPropertyName(String sortPropertyName)
        {
            this.sortPropertyName = sortPropertyName;
        }

        @Override
        public boolean isSortAscending()
        {
            return isSortAscending;
        }

        @Override
        public void setSortAscending(boolean isSortAscending)
        {
            this.isSortAscending = isSortAscending;
        }
        
    }

}
