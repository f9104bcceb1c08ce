/*
 * Holds the shared strings and enums the search code builds content-server requests from: request
 * parameter names, the tokens QueryTranslator splits and joins on, operator spellings, paging
 * field names and folder-name search fragments. ObjectClassFilter travels through
 * SearchExecutorFactory into the executors, and SearchEngine turns a configured engine name into a
 * value.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryRuntimeException;
import com.bea.content.expression.FullTextSearch;

public class SearchConstants {

    public enum ObjectClassFilter {
        FOLDERS_ONLY, DOCUMENTS_ONLY, NONE
    };

    public enum SearchEngine {
        METADATA, FULLTEXT, ORACLETEXT;

        /**
         * Matching is exact and case-sensitive. A null type throws NullPointerException and any
         * other unknown name throws RepositoryRuntimeException.
         */
        public static SearchEngine getEngine(String type) {
            if (type.equals("DATABASE.METADATA"))
                return METADATA;
            else if (type.equals("DATABASE.FULLTEXT"))
                return FULLTEXT;
            else if (type.equals("ORACLETEXTSEARCH"))
                return ORACLETEXT;
            else
                throw new RepositoryRuntimeException("Unknown search engine name: " + type);
        }
    };

    static final String FTX_PARAM = "ftx";
    static final String ORDER_PARAM = "SortOrder";
    static final String SORT_PARAM = "SortField";
    /**
     * Default folderChildren in SearchExecutor, standing for a search over everything.
     */
    static final String ROOT_FOLDER = "0";

    static final String FTX_START = "<ftx>";
    static final String FTX_END = "</ftx>";
    /**
     * The joiners carry their own spaces so QueryTranslator.buildQuery can concatenate pieces
     * directly.
     */
    static final String AND = " <AND> ";
    static final String OR = " <OR> ";
    static final String NOT = " <NOT> ";
    static final String LP = "(";
    static final String RP = ")";
    static final String COMMA = ",";
    static final String SPACE = " ";
    static final String PLUS = "+";
    static final String MINUS = "-";
    static final String QUOTE = "\"";
    /**
     * QueryTranslator treats any query containing this as already written in operator syntax;
     * OP_LESS_THAN has the same value.
     */
    static final String BRACKET = "<";
    static final String COLON = ":";
    /**
     * Encloses the term in buildAlternate, as in `foo`.
     */
    static final String ACCENT = "`";
    static final String EQUALS = "=";
    static final String AMPERSAND = "&";
    static final String PERCENT = "%";
    static final String UNDERSCORE = "_";
    static final String QUESTION = "?";
    public static final String SPLAT = "*";

    // search operators
    static final String OP_AND = "<and>";
    static final String OP_OR = "<or>";
    static final String MODIFIER_NOT = "<not>";
    static final String OP_LOGICAL_EQUALS = "==";
    static final String OP_TEXT_CONTAINS = "<contains>";
    /**
     * Several operator names share one spelling: the three contains forms all give <contains>, and
     * the substring and like forms all give <substring>.
     */
    static final String OP_TEXT_CONTAINS_ANY = "<contains>";
    static final String OP_TEXT_CONTAINS_ALL = "<contains>";
    static final String OP_TEXT_MATCHES = "<matches>";
    static final String OP_TEXT_SUBSTRING = "<substring>";
    static final String OP_TEXT_LIKE = "<substring>";
    static final String OP_TEXT_LIKE_IGNORE_CASE = "<substring>";
    static final String OP_TEXT_CASE = "<case>";
    static final String OP_TEXT_IN = "<in>";
    static final String OP_TEXT_NOT = "<not>";
    /**
     * These four match the opdCollectionName values inside the FOLDER_ fragments below.
     */
    static final String OP_HAS_AS_SUBSTRING = "hasAsSubstring";
    static final String OP_HAS_AS_WORD = "hasAsWord";
    static final String OP_START_WITH = "beginsWith";
    static final String OP_ENDS_WITH = "endsWith";

    static final String OP_LESS_THAN = "<";
    static final String OP_EQUALS = "=";
    static final String OP_GREATER_THAN = ">";
    static final String OP_GREATER_THAN_EQUALS = ">=";
    static final String OP_LESS_THAN_EQUALS = "<=";
    static final String OP_NOT_EQUALS = "!=";

    static final String QUERY_TEXT = "QueryText";
    /**
     * Taken from the FullTextSearch.Parameter constant names, so they stay equal to those
     * identifiers.
     */
    static final String CM_USER_PROPERTY = FullTextSearch.Parameter.userProperty.name();
    static final String CM_TEXT = FullTextSearch.Parameter.text.name();

    static final String RESULT_COUNT = "ResultCount";
    static final String START_ROW = "StartRow";
    static final String TOTAL_ROWS = "TotalRows";

    // folder name search parameters
    public final static String FOLDER_ENDS_WITH = "dCollectionName=true&opdCollectionName=endsWith&comparedCollectionName=";
    public final static String FOLDER_STARTS_WITH = "dCollectionName=true&opdCollectionName=beginsWith&comparedCollectionName=";
    public final static String FOLDER_HAS_SUBSTRING = "dCollectionName=true&opdCollectionName=hasAsSubstring&comparedCollectionName=";
    public final static String FOLDER_HAS_WORD = "dCollectionName=true&opdCollectionName=hasAsWord&comparedCollectionName=";

}
