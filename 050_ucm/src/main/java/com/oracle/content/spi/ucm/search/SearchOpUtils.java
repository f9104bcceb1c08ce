/*
 * Turns full-text search requests, with their parameters, operators and sort criteria, into UCM
 * query text. Documents get stanzas such as "xTitle <matches> `report`", and folders get URL-style
 * strings such as "xTitle=true&opxTitle=hasAsWord&comparexTitle=report". getInstance keeps one
 * instance per repository name. Its constructor reads the repository's object classes once and
 * splits property names into text, numeric and boolean sets, which later decide which operator
 * mapping and validation rule applies. Static tables, filled once when the class loads, map WLP
 * operator names to UCM ones and hold reserved words, system property names and implicitly indexed
 * names. Searchable system properties are built lazily and stored through UCMCacheHelper.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.UnsupportedRepositoryFeatureException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.IFullTextSearch;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.UCMBridge;
import com.oracle.content.spi.ucm.UCMCacheHelper;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Package-private. The constructor is private, so callers can only get instances through
 * getInstance.
 */
class SearchOpUtils {

	private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
    private final static Debug debug = Debug.getInstance(SearchOpUtils.class);
    /**
     * Maps each repository name to its instance. Nothing in this class removes or replaces an
     * entry, so an instance lives as long as the class does.
     */
    private static Map<String, SearchOpUtils> instanceMap = new ConcurrentHashMap<String, SearchOpUtils>();
    /**
     * Static, so it serializes instance creation for every repository, not just for one.
     */
    private final static Lock  lock = new ReentrantLock();

    /**
     * Key for every factory, bridge, helper and cache lookup made by this instance.
     */
    private String       repoName;

    /**
     * Read once in the constructor from ObjectClassFactory. validatePropertyName checks DOCUMENT
     * names against the content set and any other node type against the folder set.
     */
    private Set<String> validFolderPdefNames;
    private Set<String> validContentPdefNames;


	/**
	 * Names that pass validatePropertyName for any node type. buildPropertyTypeMap also copies
	 * every one of them into textProperties, so they are treated as text for operator mapping.
	 */
	private static Set<String>					systemProperties				= new HashSet<String>();
	/**
	 * Keys are WLP operator names plus the symbol "==", and values are UCM text operators.
	 * validateFtsMetadataOperator uses the key set as the list of text operators it allows.
	 */
	private static Map<String, String> 			ftsTextOperatorMap 				= new HashMap<String, String>();
	private static Map<String, String> 			ftsDateOperatorMap 				= new HashMap<String, String>();
	/**
	 * Stored upper case, so each lookup upper-cases the word first. For example, "near" becomes
	 * "NEAR" and matches.
	 */
	private static Set<String> 					specialChars					= new HashSet<String>();
	/**
	 * The operators validateFtsTextOperator accepts. Anything not in this set, including null, is
	 * rejected.
	 */
	private static Set<FullTextSearch.Operator> supportedFtsTextOperators    	= new HashSet<FullTextSearch.Operator>();
	private static Set<FullTextSearch.Operator> supportedFtsNumericOperators 	= new HashSet<FullTextSearch.Operator>();

	/**
	 * Added to textProperties after the object-class scan. These names count as text even when a
	 * property definition gives them another type and also places them in another set.
	 */
	private static String[] 					textAttributes 					= { "dDocAuthor", "dDocCreator", "cm_uid", "dOriginalName", "dFormat"};
	/**
	 * Per-instance sets filled by buildPropertyTypeMap during construction and only read after
	 * that. A name may sit in more than one set.
	 */
	private Set<String> 						textProperties 					= new HashSet<String>();
	private Set<String> 						numericProperties 				= new HashSet<String>();
	private Set<String> 						booleanProperties 				= new HashSet<String>();
	
	// these are indexed by default, but do not show up as search fields
	private static Set<String>					implicitlyIndexedDocProperties 	= new HashSet<String>();
	private static Set<String>					implicitlyIndexedFolderProperties = new HashSet<String>();
	
    /**
     * True when BridgeHelper reports the ORACLETEXT engine. It makes getTextOperator choose
     * <contains> over <substring>, and makes buildMetadataTextStanza use the brace-escaping path.
     */
    private boolean usingOracleTextSearch;
    
    /**
     * Per instance. It guards only the lazy building of the two searchable system property maps.
     */
    private final Lock systemPropsLock = new ReentrantLock();

    /**
     * Runs once when the class loads. Every static table is filled here, and this class adds to
     * none of them anywhere else.
     */
    static
    {
        buildFtsTextOperatorMap();
        buildFtsDateOperatorMap();
        buildFtsNumericOperatorsSet();
        buildSpecialCharsSet();
        supportedFtsTextOperators.add(FullTextSearch.Operator.equals);
        supportedFtsTextOperators.add(FullTextSearch.Operator.notequals);
        supportedFtsTextOperators.add(FullTextSearch.Operator.contains);
        supportedFtsTextOperators.add(FullTextSearch.Operator.containsall);
        supportedFtsTextOperators.add(FullTextSearch.Operator.wildcard);
		supportedFtsTextOperators.add(FullTextSearch.Operator.like);
		supportedFtsTextOperators.add(FullTextSearch.Operator.likeignorecase);
        
        // WLP created FullTextSearch.Parameter enums that
        // mirror some of the Node.SystemProperties. This
        // serves as our map.
        systemProperties.add(FullTextSearch.Parameter.cm_applicationName.name());
        systemProperties.add(FullTextSearch.Parameter.cm_createdBy.name());
        systemProperties.add(FullTextSearch.Parameter.cm_nodeId.name());
        systemProperties.add(FullTextSearch.Parameter.cm_createdDate.name());
        systemProperties.add(FullTextSearch.Parameter.cm_objectClass.name());
        systemProperties.add(FullTextSearch.Parameter.cm_objectClassInstance.name());
        systemProperties.add(FullTextSearch.Parameter.cm_mimeType.name());
        systemProperties.add(FullTextSearch.Parameter.cm_modifiedBy.name());
        systemProperties.add(FullTextSearch.Parameter.cm_modifiedDate.name());
        systemProperties.add(FullTextSearch.Parameter.cm_nodeName.name());
        systemProperties.add(FullTextSearch.Parameter.cm_path.name());
        // WLP does not have FullTextSearch.Parameters for this
        systemProperties.add("cm_uid");
        // WLP does not have FullTextSearch.Parameters for this
        systemProperties.add("cm_parent_uid");
        // Fills the implicitly indexed folder and document name sets. validatePropertyName and
        // validateSearchableProperty accept these names without the server listing them.
        buildAcceptableSearchProperties();
    }
    
    /**
     * repoName must be set before buildPropertyTypeMap runs, because that method looks up the
     * factory again by repoName. If any factory or bridge call throws, construction fails and
     * getInstance stores nothing for this name.
     */
    private SearchOpUtils(String repoName) throws RepositoryException
    {
        this.repoName = repoName;
        ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName);
        buildPropertyTypeMap(ocFactory.getAllObjectClasses());
        validFolderPdefNames  = ocFactory.getSearchableFolderPDefNames();        
        validContentPdefNames = ocFactory.getSearchableContentPDefNames();     
        this.usingOracleTextSearch = BridgeHelper.getSearchEngine(repoName).equals(SearchConstants.SearchEngine.ORACLETEXT);
    }

    
    /**
     * The lookup and the creation run under one static lock, so concurrent first calls for a
     * repository produce exactly one instance. Later calls still take the lock for the map read.
     * The returned instance keeps the property types as they were on first use.
     */
    static SearchOpUtils getInstance(String repoName) throws RepositoryException
    {
    	try {
    		lock.lock();
	        SearchOpUtils utils = SearchOpUtils.instanceMap.get(repoName);
	        if (utils == null)
	        {
	            utils = new SearchOpUtils(repoName);
	            SearchOpUtils.instanceMap.put(repoName, utils);
	        }
	        return utils;
    	}
    	finally {
    		lock.unlock();
    	}
    }

    /**
     * Upper-cases before the lookup, so the check ignores case. Null returns false.
     */
    static boolean isSpecialChar(String word)
    {
        return word != null && specialChars.contains(word.toUpperCase());
    }

	
	/**
	 * A null operator is reported as the text "null" in the message rather than raising a
	 * NullPointerException.
	 */
	static void validateFtsTextOperator(FullTextSearch.Operator op) throws UCMSearchValidationException
	{
		if (op == null || !supportedFtsTextOperators.contains(op))
        	throw new UCMSearchValidationException(textFormatter.unsupportedSearchOperator(op == null ? "null" : op.name()));
	}

    
    /**
     * A null operator passes without error. Dates allow only after and before. Names in
     * numericProperties allow equals, notequals, lessthan and greaterthan. Every other property
     * needs an operator whose name is a key of ftsTextOperatorMap, so like passes on a text field
     * and greaterthan fails.
     */
    void validateFtsMetadataOperator(String pname, 
                                     FullTextSearch.Operator op, 
                                     boolean isDate) throws UCMSearchValidationException
    {
        if (op != null)
        {
            if (isDate)
            {
                if (!op.equals(FullTextSearch.Operator.after) && 
                    !op.equals(FullTextSearch.Operator.before))
                    throw new UCMSearchValidationException(textFormatter.unsupportedSearchOperator(
                                                           op.name()));
            }
            else if (isNumericProperty(pname))
            {        
                if (!supportedFtsNumericOperators.contains(op))
                    throw new UCMSearchValidationException(textFormatter.unsupportedSearchOperator(
                                                           op.name()));
            }
            else if (!ftsTextOperatorMap.keySet().contains(op.name()))
            {
                throw new UCMSearchValidationException(textFormatter.unsupportedSearchOperator(
                                                       op.name()));
            }
        }
    }
    
    
    /**
     * Each name must be searchable on the object class or be a searchable system property. The
     * first name that fails throws InvalidPropertyException. An empty name set returns without
     * looking up the object class.
     */
    void validatePropertiesAgainstObjectClass(String vcrContentType, Set<String> propertyNames)
                                              throws RepositoryException
    {
        debug.out("vcrContentType: ", vcrContentType);
        debug.out("propertyNames: ", propertyNames);

        // if we didn't find the object class in the input, we have to just look at all, see what we get and
        // validate by that batch 
        if (vcrContentType == null)
        {
            // With no content type, each name must pass for both the folder class and the global
            // profile class. The check runs twice in sequence, and either run may throw.
            validatePropertiesAgainstBoth(propertyNames);
            return;
        }
        
        if (!propertyNames.isEmpty())
        {
            ObjectClassFactory factory = ObjectClassFactory.getInstance(repoName);
            ObjectClass oc = factory.getObjectClass(vcrContentType);
            Set<String>  searchableProps = factory.getSearchableProps(oc);
            // With no searchable definitions, only system property names can pass the loop below.
            if (searchableProps == null)
                searchableProps = Collections.emptySet();
            
            Set<String> searchableSystemProps;
            // Only the exact type IDC:Folder uses the folder map. Every other type, including
            // IDC:GlobalProfile, uses the document map. Either getter may query the server on
            // first use.
            if (vcrContentType.equals("IDC:Folder"))
            	searchableSystemProps = this.getSearchableUcmFolderSystemProperties().keySet();
            else
            	searchableSystemProps = this.getSearchableUcmDocumentSystemProperties().keySet();
                
            for (String propertyName : propertyNames)
            {
                if (!searchableProps.contains(propertyName) && 
                    !searchableSystemProps.contains(propertyName))
                {
                    debug.out("Not searchable. Searchable props are", searchableProps);
                    debug.out("Searchable system props are", searchableSystemProps);
                    throw new InvalidPropertyException(textFormatter.notASearchableProperty(propertyName, oc.getName()));
                }
            }
        }
    }
    
    
    private void validatePropertiesAgainstBoth(Set<String> propertyNames) throws RepositoryException
    {
        validatePropertiesAgainstObjectClass("IDC:Folder", propertyNames);
        validatePropertiesAgainstObjectClass("IDC:GlobalProfile", propertyNames);           
    }    
    
    
	/**
	 * System property names pass for any node type. DOCUMENT names must be searchable content
	 * definitions or implicit document names, with dFormat and VaultFileSize let through. Any
	 * other node type is checked against the folder sets.
	 */
	void validatePropertyName(String pname, UCMConstants.NodeType nodeType) throws InvalidPropertyException
	{
		if (!systemProperties.contains(pname))
		{
			if (nodeType.equals(UCMConstants.NodeType.DOCUMENT))
			{
				if (!validContentPdefNames.contains(pname) && !implicitlyIndexedDocProperties.contains(pname))
				{
					// In the case of vault property, because stellent does not
					// index folder nodes, the fields below e.g. dFormat and VaultFileSize
					// can only have values for documents, so we allow them to passed by
					if (!pname.equals("dFormat") && !pname.equals("VaultFileSize"))
					{
						debug.out("not a valid property for CONTENT:", pname);
						debug.out("Valid pnames: " + validContentPdefNames);
						debug.out("Implicit names: " + implicitlyIndexedDocProperties);
						throw new InvalidPropertyException(textFormatter.invalidDocumentProperty(pname));
					}
				}
				

			}
			else if (!validFolderPdefNames.contains(pname) && !implicitlyIndexedFolderProperties.contains(pname))
			{
				debug.out("not a valid property for FOLDER:", pname);
				debug.out("Valid pnames: " + validFolderPdefNames);
				debug.out("Implicit names: " + implicitlyIndexedFolderProperties);
				throw new InvalidPropertyException(textFormatter.invalidFolderProperty(pname));
			}
		}
	}
	


	boolean isSystemProperty(String pname)
    {
		return systemProperties.contains(pname);
    }
    
    /**
     * Implicitly indexed names for the given node type return at once without asking the server.
     * Any other name must be reported as indexed by BridgeHelper. A RepositoryException caught
     * here is rethrown wrapped in InvalidPropertyException.
     */
    void validateSearchableProperty(String pname, UCMConstants.NodeType type) throws InvalidPropertyException
    {
    	if (type.equals(UCMConstants.NodeType.FOLDER) && implicitlyIndexedFolderProperties.contains(pname))
    		return;
    	if (type.equals(UCMConstants.NodeType.DOCUMENT) && implicitlyIndexedDocProperties.contains(pname))
    		return;
    	try {
	    	if (!BridgeHelper.isIndexedField(repoName, pname)) {
	    		// The full indexed-field map is fetched only to list the known fields in the error
	    		// message.
	    		Map<String, Boolean> indexed = BridgeHelper.getIndexedFields(repoName);
	    		debug.out("Failed to find indexing for property ", pname);
	    		debug.out("implicitlyIndexedFolderProperties: ", implicitlyIndexedFolderProperties);
	    		debug.out("implicitlyIndexedDocProperties: ", implicitlyIndexedDocProperties);
	    		debug.out("Cache: ", indexed);
	    		throw new InvalidPropertyException(textFormatter.propNotIndexed(pname, repoName, indexed.keySet().toString()));
	    	}
    	}
    	catch (RepositoryException e) 
    	{
    		throw new InvalidPropertyException(e);
    	}
    }
    
    /**
     * Each sort property must be an indexed field whose Boolean flag in the indexed-field map is
     * true, meaning sortable. A name not found as given is translated through PropertyHelper,
     * content mapping first, and the translated name is checked instead. Null or empty criteria
     * return without contacting the server.
     */
    static void ensureValidSortCriteria(String repoName, Search search) throws RepositoryException
    {
        SortCriteria scc[] = search.getSortCriteria();
        if (scc != null && scc.length > 0)
        {
        	Map<String, Boolean> indexedFields = BridgeHelper.getIndexedFields(repoName);
        	if (debug.ON)
        		debug.out(indexedFields);
        	
        	for (SortCriteria sc : scc) {
        		String pname = sc.propertyName;
        		boolean isIndexed = false;
        		if (indexedFields.containsKey(pname))
        			isIndexed = true;
        		else {
        			// depending on how the query is formed, we may be getting WLP names,
        			// so translate them to UCM names
        			PropertyHelper ph = PropertyHelper.getInstance(repoName);
        			// If the content mapping gives null, the folder mapping is tried with the
        			// original name. If both give null, pname stays null and the error below names
        			// null.
        			pname = ph.getStellentContentProperty(pname);
        			if (pname == null)
        				pname = ph.getStellentFolderProperty(sc.propertyName);
        			if (indexedFields.containsKey(pname))
        				isIndexed = true;
        		}
        		if (!isIndexed) {
        			Map<String, Boolean> indexed = BridgeHelper.getIndexedFields(repoName);
        			throw new InvalidSortCriteriaException(textFormatter.propNotIndexed(pname, repoName, indexed.keySet().toString()));
        		}
            	// Reached only when pname is a key of indexedFields, so get returns that field's
            	// flag. False means the field is indexed but cannot be sorted on.
            	boolean isSortable = indexedFields.get(pname).booleanValue();
            	if (!isSortable)
            	{
                	BridgeHelper.getIndexedFields(repoName);
            		throw new InvalidSortCriteriaException(textFormatter.propertyNotSortable(pname));
            	}
        	}
        }
    }       
    
    
    /**
     * Only equals, greaterthan and lessthan map, to =, > and <. Any other name, such as notequals,
     * throws UnsupportedRepositoryOperationException. That exception is unchecked, since this
     * method declares none, so it leaves getFtsOp before getFtsOp's null check.
     */
    static String getNumericOperator(String op)
    {
        if (op.equals(FullTextSearch.Operator.equals.name()))
            return "=";
        if (op.equals(FullTextSearch.Operator.greaterthan.name())) 
            return ">";
        if (op.equals(FullTextSearch.Operator.lessthan.name())) 
            return "<";
        throw new UnsupportedRepositoryOperationException(textFormatter.invalidSearchOperator(op));
    }
    

    
    /**
     * True when the value contains any of *, ?, _ or %. Null gives false.
     */
    static boolean containsWildcards(String value)
    {
    	return containsWlpWildcards(value) || 
    	       containsUCMWildcards(value);
    }
    
    
    static boolean containsWlpWildcards(String value)
    {
        return value != null && (value.contains("*") || value.contains("?"));
    }
    
    
    static boolean containsUCMWildcards(String value)
    {
        return value != null && (value.contains("_") || value.contains("%"));
    }
    
    
    /**
     * Turns * into % and ? into _, so "rep*rt?" becomes "rep%rt_". If a % is followed by / after
     * the * step, the value throws. Without * or ?, the word null in any case becomes an empty
     * string, and any other value, existing % and _ included, comes back unchanged.
     */
    static String substituteWildcardsForFolders(String valueIn) throws RepositoryException
    {
        String valueOut = null;
        
        if (containsWlpWildcards(valueIn))
        {
            valueOut = valueIn.replaceAll("\\*", "%");
            if (valueOut.contains("%/"))
                throw new RepositoryException(textFormatter.invalidEscapeSequence(valueOut));
            valueOut = valueOut.replaceAll("\\?", "_");
            return valueOut;
        }
        if (valueIn != null && valueIn.equalsIgnoreCase("null"))
        	return "";
        return valueIn;
    }
    
    
	/**
	 * A value with no wildcard of either kind comes back bare, without pname or operator. Both
	 * callers therefore call this only after containsWildcards returns true. For <matches>, * and
	 * ? get a backslash so they match literally, while _ and % are left as they are. For example,
	 * dDocName with a*b gives dDocName <matches> `a\*b`.
	 */
	private String substituteWildcardsForDocs(String pname, String operator, String value) throws RepositoryException
	{
		if (!containsWildcards(value))
			return value;
		
		String stanza = null;
		
		if (operator.equals("<matches>"))
		{
			if (containsWlpWildcards(value))
			{
	            value = value.replace("*", "\\*");
	            value = value.replace("?", "\\?");
			}
            if (containsUCMWildcards(value) && debug.ON)
            	debug.out(value + " contains inescapable UCM wildcards.  If they are meant to be wildcards, use " + " '*' or '?' instead");
		}
		// For operators other than <matches>, the value is wrapped unchanged with its wildcards
		// intact, giving the same format as the callers' own else branches.
		StringBuilder sb = new StringBuilder(pname);
		sb.append(" ").append(operator).append(" ").append("`").append(value).append("`");
		stanza = sb.toString();

		return stanza;
	}
    

    
    
    /**
     * Gives true when the text criteria's first value is not a lone *. If the criteria hold no
     * values, the first sub-expression that has values decides instead. For example, values
     * [report] give true and [*] give false. No full-text expression, no text criteria, or nothing
     * with values all give false.
     */
    static boolean searchTextOnly(Search search)
    {
        IFullTextSearch ifts = search.getFullTextExpression();
        if (ifts == null)
            return false;
        
        FullTextSearch fts = (FullTextSearch)ifts;
        FullTextQueryParameter ftqp = fts.getTextCriteria();
        
        if (ftqp == null)
            return false;

        if (ftqp.getValues() != null && ftqp.getValues().size() != 0)
        {
            String queryParam = ftqp.getValues().get(0);
            return  !queryParam.equals("*");
        }
        
        if (ftqp.getSubExpressions() != null && ftqp.getSubExpressions().size() > 0)
        {
            List<FullTextQueryParameter> subExpressions = ftqp.getSubExpressions();
            for (FullTextQueryParameter subExpression : subExpressions)
            {
                if (subExpression.getValues() != null && subExpression.getValues().size() > 0)
                {
                     String queryParam = subExpression.getValues().get(0);
                     return !queryParam.equals("*");
                }
            }
        }
        return false;
    }
    
    /**
     * For <matches> on dDocName or xCollectionID, the value gets no escaping or wildcard handling.
     * Every other operator and property goes through buildMetadataTextStanza.
     */
    String buildDocumentTextStanza(String pname, String value, String ucmOp) throws RepositoryException
    {
    	if (ucmOp.equals("<matches>") && (pname.equals("dDocName") || pname.equals("xCollectionID")) )
		{
	    	// A value containing / is treated as a path and replaced with the ID returned by
	    	// IDFactory.getCollectionID. The result is, for example, xCollectionID <matches> `ID`.
	    	StringBuilder sb = new StringBuilder(pname);
	    	
			// switch to ucm id
			if (value.contains("/"))
				value = IDFactory.getCollectionID(value);
	    	sb.append(" ").append(ucmOp).append(" ").append("`").append(value).append("`");
			return sb.toString();
		}
    	return buildMetadataTextStanza(pname, value, ucmOp);
    }
    
	/**
	 * Used only when the engine is ORACLETEXT. A lone * is rejected before anything else.
	 * <matches> values pass through unescaped. For other operators, multi-word values are
	 * double-quoted and single words are brace-escaped.
	 */
	private String buildTextForOracleTextSearch(String pname, String value, String operator) throws RepositoryException
	{
		if (value.equals("*"))
            throw new RepositoryException(textFormatter.wildcardExpansionError());
		
		if (!operator.equals("<matches>"))
		{
			if (value.contains(" "))
			{
				if (operator.equals("<contains>")) 
				{
					// Splitting on single spaces yields empty pieces for repeated spaces. The
					// length test drops them, so "near  the end" becomes "{near} the end" before
					// quoting.
					String [] values = value.split(" ");
					StringBuilder sb = new StringBuilder();
					for (String v : values) 
					{
						if (v.trim().length() > 0)
						{
							if (usingOracleTextSearch && specialChars.contains(v.toUpperCase()))
								v = "{" + v + "}";
							sb.append(v).append(" ");
						}
					}
					value = sb.toString().trim();
				}
				// Applies to every operator except <matches> when the value has a space. For
				// <contains>, the words were cleaned up first.
				value = "\"" + value + "\"";
			}
			else
			{
				// A single reserved word is braced whole, so "near" becomes "{near}". Otherwise
				// each % and _ is braced, so "100%" becomes "100{%}".
				if (specialChars.contains(value.toUpperCase()))
					value = "{" + value + "}";
				else
				{
					if (value.contains("%"))
						value = value.replace("%", "{%}");
					if (value.contains("_"))
						value = value.replace("_", "{_}");
				}
			}
		}
		String stanza;
		// Escaped values still contain % or _, so this branch is taken for them too. For operators
		// other than <matches>, it yields the same pname op `value` text as the else branch.
		if (containsWildcards(value))
			stanza = substituteWildcardsForDocs(pname, operator, value);
		else {
			StringBuilder sb = new StringBuilder(pname).append(" ");
			stanza = sb.append(operator).append(" ").append("`").append(value).append("`").toString();
		}
		if (debug.ON)
			debug.out("Stanza out: ", value);
		return stanza;
	}
	
	/**
	 * Used when the engine is not ORACLETEXT. No braces are added, and values with spaces are
	 * double-quoted except under <matches>. getTextOperator turns <contains> into <substring> for
	 * these engines.
	 */
	private String buildTextForNonOracleTextSearch(String pname, String value, String operator) throws RepositoryException
	{	
		// RepositoryRuntimeException is unchecked, so it passes through callers that declare only
		// RepositoryException.
		if (operator.equals("<contains>"))
			throw new RepositoryRuntimeException("Internal error: <contains> should only be used when OracleTextSearch is configured");
		if (value.contains(" ") && !operator.equals("<matches>"))
			value = "\"" + value + "\"";
		String stanza;
		if (containsWildcards(value))
			stanza = substituteWildcardsForDocs(pname, operator, value);
		else 
		{
			StringBuilder sb = new StringBuilder(pname).append(" ");
			stanza = sb.append(operator).append(" ").append("`").append(value).append("`").toString();
		}
		if (debug.ON)
			debug.out("Stanza out: ", value);
		return stanza;
	}
    
    
    String buildMetadataTextStanza(String pname, String value, String operator) throws RepositoryException
    {
    	if (debug.ON)
    		debug.out("Value in: ", value);
    	
    	// The value is trimmed first, so " null " also triggers the empty result below.
    	value = value.trim();
    	
    	if (value != null && value.equalsIgnoreCase("null"))
    		return "";
    	
    	// <not> becomes a negated <matches> clause with a leading space and an unescaped value.
    	// For example, xTitle with draft gives " <not> (xTitle <matches> `draft`)".
    	if (operator.equals("<not>")) 
        {
            StringBuilder sb = new StringBuilder();
            sb.append(" ").append(operator).append(" ").append("(")
              .append(pname).append(" ")
              .append("<matches>");
            sb.append(" ").append("`").append(value).append("`").append(")");
            return sb.toString();
        }
        else {
        	// The engine flag picks between brace-escaping, which handles reserved words, and
        	// plain quoting.
        	return usingOracleTextSearch ? 
        			buildTextForOracleTextSearch(pname, value, operator) :
        				buildTextForNonOracleTextSearch(pname, value, operator);
        }
    }

    
    
    /**
     * equals always builds an exact-match query, wildcards or not. Values without any wildcard use
     * hasAsWord. Wildcard values are converted by substituteWildcardsForFolders, which can throw,
     * and then the operator is chosen from where the % signs fall.
     */
    static String buildFolderTextParams(String pname, String value, FullTextSearch.Operator op) throws RepositoryException
    {
        if (op.equals(FullTextSearch.Operator.equals))
            return buildExactMatchFolderQuery(pname, value);
        
        boolean hasWildcards = containsWildcards(value);
        if (hasWildcards)
        {
            value = substituteWildcardsForFolders(value);
            
            // Any _ after conversion, for example from a ?, forces hasAsWord whatever the % count.
            if (value.contains("_"))
                return buildSubstringFolderQuery(pname, "hasAsWord", value);
            // Pick the UCM operator from the position of the '%' wildcards
            
            int count = 0;
            // Every '%' in the value is counted here. Before this point every '*' has already
            // become '%' and every '?' has become '_'.
            for (int index = value.indexOf("%"); 
	     	     index >= 0; 
				 index = value.indexOf("%", index + 1))
	        	count++;
            
            // params stays null when no branch below matches, for example a '%' inside the value
            // or a count of 2 without '%' at both ends; such a value is searched as a substring.
            // With a count of 1 and '%' at both ends, beginsWith wins because it is assigned last.
            String params = null;
            // One % at the end gives beginsWith, so "rep*" becomes
            // xTitle=true&opxTitle=beginsWith&comparexTitle=rep%. One % at the start gives
            // endsWith. A single % in the middle, such as "a%b", leaves params null.
            if (count == 1)
            {
                if (value.startsWith("%"))
                    params = buildSubstringFolderQuery(pname, "endsWith", value);
                if (value.endsWith("%"))
                    params =  buildSubstringFolderQuery(pname, "beginsWith", value);
            }
            else if (count == 2)
            {
                // "*rep*" has a % at both ends and becomes hasAsWord with value %rep%. "a*b*c"
                // also has count 2 but neither end matches, so params stays null.
                if (value.startsWith("%") && value.endsWith("%"))
                    params = buildSubstringFolderQuery(pname, "hasAsWord", value);
            }
            else 
                params = buildSubstringFolderQuery(pname, "hasAsSubstring", value);
            
            if (params == null)
                params = buildSubstringFolderQuery(pname, "hasAsSubstring", value);
            return params;
        }
        else
            return buildSubstringFolderQuery(pname, "hasAsWord", value);
    }
    
    
    /**
     * Builds pname=true&op<pname>=<operator>&compare<pname>=<value>, with the value appended as
     * given, so any % or _ in it reaches the query unchanged.
     */
    private static String buildSubstringFolderQuery(String pname, String ucmOperator, String value) throws RepositoryException
    {
        StringBuilder sb = new StringBuilder();
        sb.append(pname).append("=").append("true&op").append(pname).append("=").
           append(ucmOperator).append("&compare").append(pname).append("=").append(value);
        return sb.toString();
    }


    /**
     * The value sits in the first pair here, unlike the substring form. xTitle with report gives
     * xTitle=report&opxTitle=equals.
     */
    private static String buildExactMatchFolderQuery(String pname, String value)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(pname).append("=").append(value).append("&op").append(pname).append("=").append("equals");
        return sb.toString();
    }
    
    
    
    /**
     * Parses the text as a long. Text such as "1.5" or "abc" throws InvalidPropertyException
     * naming both the value and the property.
     */
    static String buildFolderNumParams(String pname, String valueString, String op) throws InvalidPropertyException
    {
        long value;
        try
        {
            value = Long.valueOf(valueString);
        }
        catch (NumberFormatException e)
        {
            throw new InvalidPropertyException(textFormatter.expectedLongProperty(valueString, pname));
        }
        return SearchOpUtils.buildFolderNumParams(pname, Long.valueOf(value), op);
    }


    /**
     * Builds numberGE and numberLE bounds appended straight to pname. = or == sets both bounds,
     * joined by &. The strict < and > become inclusive bounds moved by one, so > 5 gives
     * xSizenumberGE=6. != becomes xSizenumberLE=4<or>xSizenumberGE=6. Any other operator throws
     * the unchecked UnsupportedRepositoryOperationException.
     */
    static String buildFolderNumParams(String pname, Long value, String op) throws InvalidPropertyException 
    {
        StringBuilder sb = new StringBuilder();

        if (op.equals("=") || op.equals("=="))
        {
            sb.append(pname).append("numberGE").append("=").append(value);
            sb.append("&");
            sb.append(pname).append("numberLE").append("=").append(value);
        }
        else if (op.equals("<"))
        {
            sb.append(pname).append("numberLE").append("=").append(value.longValue()-1);
        }
        else if (op.equals("<="))
        {
            sb.append(pname).append("numberLE").append("=").append(value);
        }
        else if (op.equals(">"))
        {
            sb.append(pname).append("numberGE").append("=").append(value.longValue()+1); 
        }
        else if (op.equals(">="))
        {
            sb.append(pname).append("numberGE").append("=").append(value);
        }
        else if (op.equals("!="))
        {
            sb.append(pname).append("numberLE").append("=").append(value.longValue()-1);
            sb.append("<or>"); 
            sb.append(pname).append("numberGE").append("=").append(value.longValue()+1);
        }
        else
            throw new UnsupportedRepositoryOperationException(textFormatter.invalidSearchOperator(op.toString()));
        return sb.toString();
    }
    
    
    /**
     * The text goes in as given, so this overload accepts any string, unlike the Long one. xHidden
     * with 1 gives xHidden=true&opxHidden=equals&comparexHidden=1.
     */
    static String buildFolderBooleanParams(String propName, String value) throws InvalidPropertyException
    {
    	String prefix = propName + "=true&op" + propName + "=equals&compare" + propName + "=";
        return prefix + value;
    }
    
    
    /**
     * Turns true into 1 and false into 0, and that number becomes a range. true gives
     * xHiddennumberGE=1&xHiddennumberLE=1.
     */
    static String buildFolderBooleanParams(String propName, Boolean value) throws InvalidPropertyException
    {
    	long b = value.booleanValue() ? 1 : 0;
    	return buildFolderBooleanParams(propName, Long.valueOf(b));
    }
    
    
    static String buildFolderBooleanParams(String propName, Long value) throws InvalidPropertyException
    {
    	// Only 0 and 1 are accepted. Any other number throws InvalidPropertyException.
    	if (value >= 0 && value <= 1)
    		return buildFolderNumParams(propName, value, "=");
    	else throw new InvalidPropertyException("Unrecognized value for boolean: " + value);
    }
    

    
    /**
     * Parses the text as a double. Text that cannot be parsed throws InvalidPropertyException
     * naming the value and the property.
     */
    static String buildFolderDoubleParams(String pname, String valueString, String op) throws InvalidPropertyException
    {
        double value;
        try
        {
            value = Double.valueOf(valueString);
        }
        catch (NumberFormatException e)
        {
            throw new InvalidPropertyException(textFormatter.expectedDoubleProperty(valueString, pname));
        }
        return SearchOpUtils.buildFolderDoubleParams(pname, Double.valueOf(value), op);
    }
    
    
    /**
     * Uses the same bound format as the long version, but only =, ==, <=, >= and != are accepted.
     * < and > throw UnsupportedRepositoryOperationException. != uses bounds one unit away on each
     * side, so 2.5 gives pnumberLE=1.5<or>pnumberGE=3.5.
     */
    static String buildFolderDoubleParams(String pname, Double value, String op) throws InvalidPropertyException
    {
        StringBuilder sb = new StringBuilder();

        if (op.equals("=") || op.equals("=="))
        {
            sb.append(pname).append("numberGE").append("=").append(value);
            sb.append("&");
            sb.append(pname).append("numberLE").append("=").append(value);
        }
        else if (op.equals("<="))
        {
            sb.append(pname).append("numberLE").append("=").append(value);
        }
        else if (op.equals(">="))
        {
            sb.append(pname).append("numberGE").append("=").append(value);
        }
        else if (op.equals("!="))
        {
            sb.append(pname).append("numberLE").append("=").append(value - 1.0);
            sb.append("<or>"); 
            sb.append(pname).append("numberGE").append("=").append(value+1.0);
        }
        else
            throw new UnsupportedRepositoryOperationException(textFormatter.invalidSearchOperator(op.toString()));
        return sb.toString();
    }
    
    
    /**
     * Only the first parameter named cm_objectClass or cm_objectClassInstance counts. If it uses
     * equals, its first value is returned. Any other operator gives null, even if a later
     * parameter would match with equals. No full-text expression also gives null.
     */
    static String getObjectClassFTS(Search search)
    {
        FullTextSearch fts = (FullTextSearch)search.getFullTextExpression();
        if (fts != null)
        {
            Collection<FullTextQueryParameter> params = fts.getAllParameterValues();
            for (FullTextQueryParameter param : params)
            {
                FullTextSearch.Parameter p = param.getName();
                String paramName = p.name();
                if (paramName.equals(FullTextSearch.Parameter.cm_objectClass.name()) || 
                    paramName.equals(FullTextSearch.Parameter.cm_objectClassInstance.name()))
                {
                    if (param.getOperator().equals(FullTextSearch.Operator.equals))
                    {
                        return (param.getValues().get(0));
                    }
                    else
                        return null;
                }
            }
        }
        return null;
    }

    
    /**
     * A single non-null criterion puts SortField, the UCM name from PropertyHelper, and SortOrder,
     * ASC or DESC, into parameterMap. More than one criterion throws. A null array, an empty array
     * or a single null entry leave the map untouched.
     */
    static void processSortCriteria(String repoName,
                                    SortCriteria[] sortFields, 
				                    Map<String,String> parameterMap,
        						    boolean isContent) throws RepositoryException
	{
	    PropertyHelper propertyHelper = PropertyHelper.getInstance(repoName);
	    
	    if (sortFields != null)
	    {
	        if (sortFields.length == 1 && sortFields[0] != null)
	        {
	            SortCriteria sortField = sortFields[0];
	            String order = sortField.isAscending ? "ASC" : "DESC"; 
	            parameterMap.put("SortField", propertyHelper.getStellentProperty(sortField.propertyName, isContent));
	            parameterMap.put("SortOrder", order);
	        }
	        else if (sortFields.length > 1)
	            throw new UnsupportedRepositoryOperationException(textFormatter.multipleSortCriteriaNotSupported());
	    }
	}

	
	static boolean isQuotation(String c)
	{
	    // Accepts a double quote, a single quote or a backtick. Longer strings never match.
	    return c.equals("\"") || c.equals("'") || c.equals("`");
	}
	
	
	/**
	 * Date operators come from ftsDateOperatorMap. Text parameters or text properties go through
	 * ftsTextOperatorMap and then getTextOperator. Everything else goes to getNumericOperator. For
	 * example, like on a text property maps to <substring>, and getTextOperator turns that into
	 * <contains> under ORACLETEXT.
	 */
	String getFtsOp(FullTextQueryParameter param, 
			        String propertyName, String wlpOp, boolean isDate) 
			        throws RepositoryException
	{
	    String ucmOp;
	    
        if (isDate)
        {
            ucmOp = ftsDateOperatorMap.get(wlpOp);
        }
        else if (isTextParameter(param) || (propertyName != null && isTextProperty(propertyName)))
        {
        	String textOperator = ftsTextOperatorMap.get(wlpOp);
        	ucmOp = getTextOperator(textOperator);
        }
        else 
            ucmOp = getNumericOperator(wlpOp);
        
        // A null here comes from a missing or null map entry, for example in for dates or an
        // unlisted text operator. It is reported as an unsupported feature naming the operator and
        // the parameter.
        if (ucmOp == null)
            throw new UnsupportedRepositoryFeatureException(textFormatter.unsupportedSearchOperatorField(wlpOp, param.toString())); 
        
        if (debug.ON)
        	debug.out("Op in: " + wlpOp + ", op out: " + ucmOp);
        return ucmOp;
	}
	
	/**
	 * Both <contains> and <substring> become the one operator the engine supports. Any other
	 * value, null included, passes through.
	 */
	String getTextOperator(String op) throws RepositoryException {
		if ( op != null && (op.equals("<contains>") ||
				 op.equals("<substring>")) )
		{
			return (this.usingOracleTextSearch) ? 
					"<contains>" : 
					"<substring>";
		}
		else
			return op;
	}
	
	/**
	 * Adds to the existing sets without clearing them. The system properties and dRevLabel become
	 * text first. Then each property definition of each object class is filed by its type, and
	 * textAttributes are added as text last.
	 */
	void buildPropertyTypeMap(Collection<ObjectClass> ocs) throws RepositoryException
	{
		textProperties.addAll(systemProperties);
		textProperties.add("dRevLabel");
		
        ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName);
        // When the repository reports boolean fields as boolean definitions, the four boolean
        // names below are still filed as text.
        boolean booleanFieldsAreBooleanPropdefs = ocFactory.getBooleanFieldsAreBooleanType();
        List<String> booleanFieldNames = Arrays.asList(new String[] {"xReadOnly", "xHidden", "xForceFolderSecurity", "xInhibitUpdate"});
        List<String> stringIDFieldNames = Arrays.asList(new String[] {"xCollectionID", "dCollectionID", "dID", "dParentCollectionID"});
        
		for (ObjectClass oc : ocs)
		{
			PropertyDefinition[] pdefs = oc.getPropertyDefinitions();
			for (PropertyDefinition pdef : pdefs) {
                String name = pdef.getName();
                int type = pdef.getType();
                
                // Override the type of these known fields
                if (booleanFieldNames.contains(name) && booleanFieldsAreBooleanPropdefs)
                		type = PropertyDefinition.STRING;
                // These ID fields are filed as numeric whatever type their definition declares.
                if (stringIDFieldNames.contains(name))
                		type = PropertyDefinition.LONG;
                		
    			// A name can land in several sets when object classes type it differently. Types
    			// not listed here, such as dates, go in no set.
    			switch(type) {
    			case PropertyDefinition.STRING:
    				textProperties.add(name);
    				break;
    			case PropertyDefinition.BINARY:
                    textProperties.add(name);
                    break;
    			case PropertyDefinition.BOOLEAN:
    				booleanProperties.add(name);
    				break;
    			case PropertyDefinition.LONG:	
    			case PropertyDefinition.DOUBLE:
    				numericProperties.add(name);
    				break;
    			default:
    				break;
    			}
			}
		}
		
		for (String ucmName : textAttributes)
		{
		    textProperties.add(ucmName);
		}
	}
    
    boolean isTextProperty(String propName)
    {
        return textProperties.contains(propName);
    }
    
    
    boolean isNumericProperty(String propName)
    {
        return numericProperties.contains(propName);
    }
    
    
    boolean isBooleanProperty(String propName)
    {
        return booleanProperties.contains(propName);
    }
    
    
    /**
     * An empty textProperties means buildPropertyTypeMap has not run, so this throws instead of
     * answering. Named parameters are checked by their enum name, such as cm_nodeName.
     * userProperty is checked by its user property name instead.
     */
    private boolean isTextParameter(FullTextQueryParameter ftqp) throws RepositoryException
    {
        if (textProperties.isEmpty())
            throw new RepositoryException(textFormatter.fullTextPropertiesNotInitialized());

        FullTextSearch.Parameter param = ftqp.getName();
        debug.out("Param: " + param);
        String propName;
        
        if (!param.equals(FullTextSearch.Parameter.userProperty))
        {
            debug.out("Not a User property: " + param.name());
            propName = param.name();
        }
        else
        {
            propName = ftqp.getUserPropertyName();
            debug.out("User property: " + propName);
            // An empty user property name throws. * counts as text without any lookup.
            if (propName.equals(""))
                throw new UnsupportedRepositoryFeatureException(textFormatter.wildcardSearchAcrossMetadataFieldsUnsupported());
            else if (propName.equals("*"))
                return true;
        }
        return isTextProperty(propName);
    }
	
	private static void buildFtsTextOperatorMap()
	{
		// Converts WLP's operators' string representation
		// into UCM's equivalent for FTS search fields.
		ftsTextOperatorMap.put(FullTextSearch.Operator.contains.name(), "<contains>");
		ftsTextOperatorMap.put(FullTextSearch.Operator.containsall.name(), "<contains>");
		ftsTextOperatorMap.put(FullTextSearch.Operator.like.name(), "<substring>");
		ftsTextOperatorMap.put(FullTextSearch.Operator.similarTo.name(), "<substring>"); 
		ftsTextOperatorMap.put(FullTextSearch.Operator.likeignorecase.name(), "<substring>");
		ftsTextOperatorMap.put(FullTextSearch.Operator.equals.name(), "<matches>");
		ftsTextOperatorMap.put("==", "<matches>");
		// notequals maps to the plain symbol != rather than a bracketed UCM operator.
		ftsTextOperatorMap.put(FullTextSearch.Operator.notequals.name(), "!=");
	}
	
	/**
	 * Names accepted without being listed as searchable definitions. cm_isContent and
	 * cm_isHierarchy appear in both sets.
	 */
	private static void buildAcceptableSearchProperties()
	{
		implicitlyIndexedFolderProperties.add("cm_isHierarchy");
		implicitlyIndexedFolderProperties.add("cm_isContent");
		implicitlyIndexedFolderProperties.add("dCollectionName");
		implicitlyIndexedFolderProperties.add("dCollectionPath");
		implicitlyIndexedFolderProperties.add("dCollectionOwner");
		implicitlyIndexedFolderProperties.add("dCollectionCreator");
		implicitlyIndexedFolderProperties.add("dCollectionModifier");
		implicitlyIndexedFolderProperties.add("dCollectionID");
		implicitlyIndexedFolderProperties.add("dLastModifiedDate");
		
		
		implicitlyIndexedDocProperties.add("cm_isContent");
		implicitlyIndexedDocProperties.add("cm_isHierarchy");
		implicitlyIndexedDocProperties.add("cm_contentType");
		implicitlyIndexedDocProperties.add("xCollectionID");
		implicitlyIndexedDocProperties.add("dInDate");
		implicitlyIndexedDocProperties.add("cm_binaryName");
		implicitlyIndexedDocProperties.add("cm_binarySize");
	}
	
	private static void buildFtsDateOperatorMap()
	{
		// The operator "in" has no UCM equivalent and maps to null.
		ftsDateOperatorMap.put("||", "<or>");
		ftsDateOperatorMap.put(">=", ">=");
		ftsDateOperatorMap.put("<=", "<=");
		ftsDateOperatorMap.put(FullTextSearch.Operator.greaterthan.name(), ">");
		ftsDateOperatorMap.put(FullTextSearch.Operator.lessthan.name(), "<");
		ftsDateOperatorMap.put("==", "=");
		ftsDateOperatorMap.put(FullTextSearch.Operator.notequals.name(), "!=");
		ftsDateOperatorMap.put(FullTextSearch.Operator.equals.name(), "=");
		// before and after are the only date operators validateFtsMetadataOperator allows. They
		// become < and >.
		ftsDateOperatorMap.put(FullTextSearch.Operator.before.name(), "<");
		ftsDateOperatorMap.put(FullTextSearch.Operator.after.name(), ">");
		ftsDateOperatorMap.put("in", null);
	}
	
	/**
	 * Checked only by validateFtsMetadataOperator, for names in numericProperties.
	 */
	private static void buildFtsNumericOperatorsSet()
	{
		supportedFtsNumericOperators.add(FullTextSearch.Operator.equals);
        supportedFtsNumericOperators.add(FullTextSearch.Operator.notequals);
        supportedFtsNumericOperators.add(FullTextSearch.Operator.lessthan);
        supportedFtsNumericOperators.add(FullTextSearch.Operator.greaterthan);
	}
	
	private static void buildSpecialCharsSet()
	{
		// Words and characters reserved by Oracle Text. A value matching one
		// of these is escaped with braces, so PT is searched for as {PT}.
        specialChars.add("ABOUT");
        specialChars.add("ACCUM");
        specialChars.add("AND");
        specialChars.add("BT");
        specialChars.add("BTG");
        specialChars.add("BTI");
        specialChars.add("BTP");
        specialChars.add("EQUIV");
        specialChars.add("FUZZY");
        specialChars.add("HASPATH");
        specialChars.add("INPATH");
        specialChars.add("MDATA");
        specialChars.add("MINUS");
        specialChars.add("NEAR");
        specialChars.add("NOT");
        specialChars.add("NT");
        specialChars.add("NTG");
        specialChars.add("NTI");
        specialChars.add("NTP");
        specialChars.add("OR");
        specialChars.add("PT");
        specialChars.add("RT");
        specialChars.add("SQE");
        specialChars.add("SYN");
        specialChars.add("TR");
        specialChars.add("TRSYN");
        specialChars.add("TT");
        specialChars.add("WITHIN");
        specialChars.add(",");
        specialChars.add("&");
        specialChars.add("=");
        specialChars.add("?");
        // {}, () and [] are stored as pairs, so a lone { or ( does not match them.
        specialChars.add("{}");
        specialChars.add("\\");
        specialChars.add("()");
        specialChars.add("[]");
        specialChars.add("-");
        specialChars.add(";");
        specialChars.add("~");
        specialChars.add("|");
        specialChars.add("$");
        specialChars.add("!");
        specialChars.add(">");
        specialChars.add("*");
        specialChars.add("%");
        specialChars.add("_");		
	}


	/**
	 * Merges the folder and document maps, with the document flag winning when a key appears in
	 * both, and turns UCM field names into Node system properties. With sortableOnly, fields whose
	 * flag is false are skipped. The list can hold duplicates: dDocAuthor and dDocCreator both
	 * give cm_createdBy, and dCreateDate and dDocCreatedDate both give cm_createdDate.
	 */
	Node.SYSTEM_PROPERTIES[] getSearchableSystemProperties(boolean sortableOnly) throws RepositoryException 
	{
		List<Node.SYSTEM_PROPERTIES> result = new ArrayList<Node.SYSTEM_PROPERTIES>();
		
		// combine the searchable ones on content w/ the ones on folders
		Map<String, Boolean> sysProps  = new HashMap<String, Boolean> (this.getSearchableUcmFolderSystemProperties());
		sysProps.putAll(this.getSearchableUcmDocumentSystemProperties());

		for (Map.Entry<String, Boolean> p : sysProps.entrySet())
		{
			if (sortableOnly && p.getValue().booleanValue() == false)
				continue;
			
			if ("dDocAuthor".equals(p.getKey()))
				result.add(Node.SYSTEM_PROPERTIES.cm_createdBy);
			else if ("dDocCreator".equals(p.getKey()))
				result.add(Node.SYSTEM_PROPERTIES.cm_createdBy);
			else if ("dCreateDate".equals(p.getKey()))
				result.add(Node.SYSTEM_PROPERTIES.cm_createdDate);
            else if ("dDocCreatedDate".equals(p.getKey()))
            	result.add(Node.SYSTEM_PROPERTIES.cm_createdDate);
            else if ("dDocLastModifiedDate".equals(p.getKey()))
            	result.add(Node.SYSTEM_PROPERTIES.cm_modifiedDate);
			else if ("xCollectionID".equals(p.getKey()))
				result.add(Node.SYSTEM_PROPERTIES.cm_parent_uid);
			else if ("dDocName".equals(p.getKey()))
				result.add(Node.SYSTEM_PROPERTIES.cm_uid);
            else if ("VaultFileSize".equals(p.getKey()))
            	result.add(Node.SYSTEM_PROPERTIES.cm_binarySize);
            else if ("dFormat".equals(p.getKey()))
                result.add(Node.SYSTEM_PROPERTIES.cm_contentType);
            else if ("dOriginalName".equals(p.getKey()))
            {
                // One field stands for two system properties, so both are added.
                result.add(Node.SYSTEM_PROPERTIES.cm_nodeName);
                result.add(Node.SYSTEM_PROPERTIES.cm_binaryName);
            }
		}
		
		// Always added, whether or not any indexed field supports them.
		result.add(Node.SYSTEM_PROPERTIES.cm_isContent);
		result.add(Node.SYSTEM_PROPERTIES.cm_isHierarchy);
		
		// cm_objectClass is offered for searching but never for sorting.
		if (!sortableOnly) {
			result.add(Node.SYSTEM_PROPERTIES.cm_objectClass);
		}
		
		return result.toArray(new Node.SYSTEM_PROPERTIES[result.size()]);
	}

	
    private Map<String, Boolean> getSearchableUcmDocumentSystemProperties() throws RepositoryException
	{
	    Map<String, Boolean> documentProps = UCMCacheHelper.getIndexedDocumentPropertiesCache(this.repoName);
	    
	    // A quick cache read comes first. On a miss, the cache is read again under systemPropsLock
	    // so that only one thread builds the map. An empty cached map counts as a miss, so a
	    // repository with none of these fields indexed rebuilds the map on every call.
	    if (documentProps == null || documentProps.isEmpty()) 
	    {
	        systemPropsLock.lock();
	        
	        try {
	            // Check again, since there might've been another thread 
                // in here with us while we were waiting for the lock
	            documentProps = UCMCacheHelper.getIndexedDocumentPropertiesCache(this.repoName);
	            
	            if (documentProps == null || documentProps.isEmpty()) {
	                documentProps = createUcmSystemProperties(false);
	                UCMCacheHelper.cacheIndexedDocumentPropertiesCache(this.repoName, documentProps);
	            }
	        } finally {
                systemPropsLock.unlock();
	        }
	    }
	    return documentProps;
	}
    
    
    /**
     * Follows the same pattern as the document getter and shares systemPropsLock, so building one
     * map blocks building the other for this instance.
     */
    private Map<String, Boolean> getSearchableUcmFolderSystemProperties() throws RepositoryException 
    {
        Map<String, Boolean> folderProps = UCMCacheHelper.getIndexedFolderPropertiesCache(this.repoName);
        
        if (folderProps == null || folderProps.isEmpty()) 
        {
            systemPropsLock.lock();
            
            try {
                // Check again, since there might've been another thread 
                // in here with us while we were waiting for the lock
                folderProps = UCMCacheHelper.getIndexedFolderPropertiesCache(this.repoName);
                
                if (folderProps == null || folderProps.isEmpty()) {
                    folderProps = createUcmSystemProperties(true);
                    UCMCacheHelper.cacheIndexedFolderPropertiesCache(this.repoName, folderProps);
                }
            } finally {
                systemPropsLock.unlock();
            }
        }
        return folderProps;
    }
	
    /**
     * Copies only known field names that the server reports as indexed, keeping each sortable
     * flag. Servers below version 11 add dDocAuthor and dCreateDate. Later servers add
     * dDocCreator, dDocCreatedDate and dDocLastModifiedDate. The fields after that apply to every
     * version.
     */
    private ConcurrentHashMap<String, Boolean> createUcmSystemProperties(boolean isFolder) throws RepositoryException
    {
		ConcurrentHashMap<String, Boolean> result = new ConcurrentHashMap<String, Boolean>();
        Map<String, Boolean> indexedFields = UCMBridge.getBridge(this.repoName).getIndexedFields();
        
		// isUCM10 is true when the server reports a version below 11.
		boolean isUCM10 = !UCMBridge.getBridge(this.repoName).ucmServerIsAtLeastVersion("11");
		if (isUCM10)
		{
			if (indexedFields.containsKey("dDocAuthor")) {
                result.put("dDocAuthor", indexedFields.get("dDocAuthor"));
			}
			if (indexedFields.containsKey("dCreateDate")) {
                result.put("dCreateDate", indexedFields.get("dCreateDate"));
			}
		}
		else
		{
            if (indexedFields.containsKey("dDocCreator")) {
                result.put("dDocCreator", indexedFields.get("dDocCreator"));
            }
            if (indexedFields.containsKey("dDocCreatedDate")) {
                result.put("dDocCreatedDate", indexedFields.get("dDocCreatedDate"));
            }
            if (indexedFields.containsKey("dDocLastModifiedDate")) {
                result.put("dDocLastModifiedDate", indexedFields.get("dDocLastModifiedDate"));
            }
		}
		
		// dCreateDate is added for any version when indexed. On version 11 and later it can sit
		// next to dDocCreatedDate, and both become cm_createdDate.
		if (indexedFields.containsKey("dCreateDate")) {
            result.put("dCreateDate", indexedFields.get("dCreateDate"));
		}
        if (indexedFields.containsKey("xCollectionID")) {
            result.put("xCollectionID", indexedFields.get("xCollectionID"));
        }
        if (indexedFields.containsKey("dDocName")) {
            result.put("dDocName", indexedFields.get("dDocName"));
        }
        
        // Only a document map gets these file fields. A folder map gets just the shared fields
        // above.
        if (!isFolder) {
            if (indexedFields.containsKey("dOriginalName")) {
                result.put("dOriginalName", indexedFields.get("dOriginalName"));
            }
            if (indexedFields.containsKey("VaultFileSize")) {
                result.put("VaultFileSize", indexedFields.get("VaultFileSize"));
            }
            if (indexedFields.containsKey("dFormat")) {
                result.put("dFormat", indexedFields.get("dFormat"));
            }
        }
        return result;
    }
}
