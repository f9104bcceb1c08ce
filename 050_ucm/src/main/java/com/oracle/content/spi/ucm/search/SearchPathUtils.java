/*
 * Turns search path strings into query fragments for a content server. Folder paths resolve to
 * collection ids through getCollectionIdForPath, which checks the UCMCacheHelper path cache first
 * and caches each id it fetches through BridgeHelper. Document criteria become backtick-delimited
 * text on dOriginalName and xCollectionID, while folder criteria become name=value pairs joined by
 * "&" on dCollectionID or dParentCollectionID. Paths are normalized with validatePath or
 * fixFtsSearchPaths before lookup, and the string ids "0", "-1" and "-2" act as sentinels for
 * unfiled content, the whole repository and lookup outcomes, tested by isLessThanZero and
 * isLessThanOrEqualToZero.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.SecurityInfoHelper;
import com.oracle.content.spi.ucm.UCMCacheHelper;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;

public class SearchPathUtils {
    private static final String SLASH = "/";
    private static final String SLASH_SPLAT = "/*";
    /**
     * Shared by all static helpers to build localized validation and repository error messages.
     */
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
    private static final Debug debug = Debug.getInstance(com.oracle.content.spi.ucm.search.SearchPathUtils.class);

    public SearchPathUtils() {
    }

    /**
     * Normalizes a path before cache lookups and folder queries. For repoName "r", both "/r" and
     * "/r/a" go through PathHelper.removeFirst, but "/rx/a" does not, because the test requires
     * the slash after the name.
     */
    static String validatePath(String path, String repoName) throws RepositoryException {
        String repoPath = "/" + repoName;
        if (path.equals(repoPath) || path.startsWith(repoPath + "/")) {
            path = PathHelper.removeFirst(path);
        }

        // The length check keeps "/" itself intact, while "/a/" goes through
        // PathHelper.removeLast.
        if (path.endsWith("/") && path.length() > 1) {
            path = PathHelper.removeLast(path);
        }

        return path;
    }

    /**
     * Returns the same list instance when empty, otherwise a new list of equal size and order.
     * Each path loses its leading repository segment, or a leading "*" segment when the path has
     * more than one node.
     */
    static List<String> fixFtsSearchPaths(List<String> paths, String repoName) {
        if (paths.isEmpty()) {
            return paths;
        } else {
            List<String> np = new ArrayList();
            String prefix = "/" + repoName;
            if (debug.ON) {
                debug.out("Fixing " + paths);
            }

            Iterator pathIter = paths.iterator();

            while(pathIter.hasNext()) {
                String path = (String)pathIter.next();
                // The repository prefix check runs first, so a path under this repository never
                // reaches the "*" test.
                if (path.equals(prefix) || path.startsWith(prefix + "/")) {
                    path = PathHelper.removeFirst(path);
                } else {
                    // A lone "*" counts as one node and is kept unchanged, because stripping it
                    // would leave no path.
                    int numElements = PathHelper.countNodes(path);
                    if (numElements > 1) {
                        String repo = PathHelper.getFirst(path);
                        if (repo.equals("*")) {
                            path = PathHelper.removeFirst(path);
                        }
                    }
                }

                np.add(path);
            }

            paths = np;
            if (debug.ON) {
                debug.out("Fixed FTS paths: " + paths);
            }

            return (List)paths;
        }
    }

    static String getFolderIndexForFolderPath(String repoName, IdcContext idcContext, String path) throws FolderNotFoundException, RepositoryException {
        debug.out("Getting folder index for path: " + path);
        if (!path.equals("*") && !path.equals("/*")) {
            if (pathIsNonRecursiveRoot(path)) {
                return "0";
            } else if (path != null && !path.equals("") && !path.equals("/")) {
                if (path.contains("?")) {
                    throw new UCMSearchValidationException(textFormatter.wildcardsNotAllowed(path));
                } else {
                    return getCollectionIdForPath(repoName, idcContext, path);
                }
            } else {
                debug.out("Path is non-recursive from root.  Assume search for unfiled documents");
                return "0";
            }
        } else {
            return "-1";
        }
    }

    /**
     * Like getFolderIndexForFolderPath, but a path naming a document yields the id of its parent
     * folder. Only a path that is neither folder nor document rethrows FolderNotFoundException.
     */
    static String getFolderIndex(String repoName, IdcContext idcContext, String path) throws FolderNotFoundException, RepositoryException {
        try {
            return getFolderIndexForFolderPath(repoName, idcContext, path);
        } catch (FolderNotFoundException e) {
            // A document path resolves to the folder that contains it
            if (isDocument(repoName, idcContext, path)) {
                return getCollectionIdForPath(repoName, idcContext, PathHelper.removeLast(path));
            } else {
                if (debug.ON) {
                    debug.out("Folder for " + path + " not found.  Search will return no results");
                }

                throw e;
            }
        }
    }

    /**
     * Decides in three steps, cheapest first: a cached non-folder uid means yes, resolving to a
     * folder id means no, and only then is the server asked through BridgeHelper.
     */
    static boolean isDocument(String repoName, IdcContext idcContext, String path) throws RepositoryException {
        path = validatePath(path, repoName);
        String uid = UCMCacheHelper.getUidFromPath(path, repoName);
        if (uid != null && !uid.startsWith("IDC:Folder")) {
            return true;
        } else {
            try {
                // A path that resolves to a folder is not a document
                String index = getCollectionIdForPath(repoName, idcContext, path);
                // Root resolves to "0", which is not below zero, so "/" counts as a folder here
                // and returns false.
                if (!isLessThanZero(index)) {
                    return false;
                }
            } catch (FolderNotFoundException e) {
            }

            return BridgeHelper.isDocument(repoName, path, idcContext);
        }
    }

    /**
     * Treats id "0" as not existing, so root and unfiled paths answer false. Other ids are
     * confirmed with BridgeHelper.isFolder rather than trusted from the lookup alone.
     */
    static boolean folderExists(String repoName, IdcContext idcContext, String path) throws RepositoryException {
        path = validatePath(path, repoName);

        String index;
        try {
            index = getCollectionIdForPath(repoName, idcContext, path);
        } catch (FolderNotFoundException e) {
            return false;
        }

        if (index.equals("0")) {
            return false;
        } else {
            return BridgeHelper.isFolder(repoName, path, idcContext);
        }
    }

    /**
     * Null means no operator and therefore not a negation.
     */
    static boolean isNotOperator(String op) {
        return op == null ? false : op.equals("notequals") || op.equals("!=");
    }

    /**
     * Validates a path used as a plain value. For full-text search, a leading repository name or
     * "*" segment is dropped first. Only "notequals" counts as negation here, not "!=".
     */
    static String getPathValue(boolean isFts, String path, String operator, String ucmRepo) throws UCMSearchValidationException {
        if (isFts) {
            String repoName = PathHelper.getFirst(path);
            if (repoName.equals(ucmRepo) || repoName.equals("*")) {
                path = PathHelper.removeFirst(path);
            }
        }

        boolean isNot = operator != null && operator.equals("notequals");
        if (path != null && !path.equals("") && !path.equals("/")) {
            if (!path.equals("/*") && !path.equals("*")) {
                if (!path.contains("?") && (!path.contains("*") || path.endsWith("*"))) {
                    return path;
                } else {
                    throw new UCMSearchValidationException(textFormatter.wildcardsNotAllowed(path));
                }
            } else {
                return !isNot ? path : null;
            }
        } else {
            return !isNot ? path : null;
        }
    }

    /**
     * Returns null when no paths are given. When the path is set on the main search, only the
     * first path is used, and it becomes a folderChildren id rather than query text.
     */
    PathQuery buildPathQueryForDocument(IdcContext idcContext, List<String> paths, boolean usingOracleTextSearch, String operator, String repoName, boolean isSetOnMainSearch) throws PathIsNotADocumentException, RepositoryException {
        if (debug.ON) {
            debug.out(paths);
        }

        if (paths == null || paths.isEmpty()) {
            return null;
        } else if (isSetOnMainSearch) {
            if (paths != null && !paths.isEmpty()) {
                PathQuery pq = new PathQuery();
                pq.folderChildren = getFolderIndex(repoName, idcContext, paths.get(0));
                return pq;
            } else {
                return null;
            }
        } else if (paths.size() == 1) {
            return buildSinglePathQueryForDocument(idcContext, paths.get(0), usingOracleTextSearch, operator, repoName);
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator iter = paths.iterator();
            int numPaths = 0;

            // Both loops exit only through the return below. Each non-document path is skipped,
            // and each usable clause is appended.
            while(true) {
                while(true) {
                    if (!iter.hasNext()) {
                        // If every path was skipped or produced no text, null signals that no path
                        // criterion applies.
                        if (numPaths == 0) {
                            return null;
                        }

                        PathQuery pq = new PathQuery();
                        // Parentheses group two or more clauses, e.g. "(A <or> B)", so the <or>
                        // does not bind to surrounding criteria.
                        if (numPaths == 1) {
                            pq.queryText = sb.toString();
                        } else {
                            pq.queryText = "(" + sb.toString() + ")";
                        }

                        return pq;
                    }

                    String path = (String)iter.next();

                    PathQuery pq;
                    try {
                        pq = this.buildSinglePathQueryForDocument(idcContext, path, usingOracleTextSearch, operator, repoName);
                    } catch (PathIsNotADocumentException e) {
                        if (debug.ON) {
                            debug.out("Ignoring non-document path " + path);
                        }
                        continue;
                    }

                    // Results that carry only folderChildren, or are null, add nothing to the
                    // combined text.
                    if (pq != null && pq.queryText != null) {
                        if (numPaths > 0) {
                            sb.append(" <or> ");
                        }

                        ++numPaths;
                        sb.append(pq.queryText);
                    }
                }
            }
        }
    }

    /**
     * Builds one document criterion. Root paths, leading-"*" name patterns, wildcards in the last
     * element, exact document paths and folders are handled in that order. Both "!=" and
     * "notequals" mark negation here.
     */
    PathQuery buildSinglePathQueryForDocument(IdcContext idcContext, String path, boolean usingOracleTextSearch, String operator, String repoName) throws PathIsNotADocumentException, RepositoryException {
        PathQuery pathQuery = new PathQuery();
        boolean isNot = operator != null && (operator.equals("!=") || operator.equals("notequals"));
        String op;
        if (!isNot) {
            if (pathIsNonRecursiveRoot(path)) {
                throw new PathIsNotADocumentException(path);
            }

            if (pathIsRecursiveRoot(path)) {
                if (debug.ON) {
                    debug.out(path + " is root.  Not using as additional search criteria (but excluding unfiled content)");
                }

                pathQuery.queryText = "xCollectionID > `0`";
                return pathQuery;
            }
        }

        op = usingOracleTextSearch ? "<contains>" : "<substring>";
        String fname;
        String wp;
        // A leading "*" matches on file name in any folder. For "*foo.txt" the text is
        // "dOriginalName <substring> `*foo.txt`", or <contains> under Oracle Text.
        if (path.startsWith("*")) {
            wp = path;
            wp = checkQueryValue(wp.substring(1, wp.length()));
            if (usingOracleTextSearch) {
                pathQuery.queryText = "dOriginalName " + op + " `*" + wp + "`";
            } else {
                pathQuery.queryText = "dOriginalName " + op + " `*" + wp + "`";
            }

            return pathQuery;
        } else if (pathContainsWildcard(path)) {
            fname = checkQueryValue(PathHelper.getLast(path));
            wp = PathHelper.removeLast(path);
            String collectionId = getFolderIndex(repoName, idcContext, wp);
            if (fname.contains("*")) {
                // A bare "*" name means every item under the folder. It needs recursive search
                // enabled for the repository, rejects negation, and is returned through
                // folderChildren instead of queryText.
                if (fname.equals("*")) {
                    if (!BridgeHelper.isRecursiveSearchEnabled(repoName)) {
                        throw new UCMSearchValidationException(textFormatter.recursiveSearchNotEnabled(repoName));
                    }

                    if (isNot) {
                        throw new UCMSearchValidationException(textFormatter.recursivePathWithNOTisNotSupported(path));
                    }

                    pathQuery.folderChildren = collectionId;
                } else {
                    pathQuery.queryText = "(dOriginalName " + op + " `" + fname + "` <and> " + "xCollectionID" + " = `" + collectionId + "`)";
                }
            } else if (fname.contains("?")) {
                pathQuery.queryText = "(dOriginalName " + op + " `" + fname + "` <and> " + "xCollectionID" + " = `" + collectionId + "`)";
            }

            // A wildcard only in a parent element sets neither field, so the result has null
            // queryText and folderChildren "-1".
            return pathQuery;
        } else if (isDocument(repoName, idcContext, path)) {
            debug.out(path + " is a document");
            return this.buildPathQueryForExactDocument(path, idcContext, repoName, isNot, pathQuery);
        } else {
            debug.out(path + " is not a document");
            // A folder path fails under any operator other than "!=", including "notequals". With
            // a null operator or "!=", null adds no criterion.
            if (operator != null && !operator.equals("!=")) {
                debug.out(path + " is a folder and we were searching documents.");
                throw new PathIsNotADocumentException(textFormatter.pathIsNotADocument(path));
            } else {
                return null;
            }
        }
    }

    /**
     * Builds a name match, restricted to the parent folder when the folder id is positive. For
     * "/docs/a.txt" with folder id 42 the text is "(dOriginalName <matches> `a.txt` <and>
     * xCollectionID = `42`)".
     */
    private PathQuery buildPathQueryForExactDocument(String path, IdcContext idcContext, String repoName, boolean isNot, PathQuery pathQuery) throws RepositoryException {
        String fname = checkQueryValue(PathHelper.getLast(path));
        String folderPath = PathHelper.removeLast(path);
        String collectionId;
        try {
            collectionId = getFolderIndex(repoName, idcContext, folderPath);
        } catch (FolderNotFoundException e) {
            // Under negation a missing folder cannot hold the document, so the criterion is
            // dropped rather than failing the search.
            if (isNot) {
                if (debug.ON) {
                    debug.out("non-existent folder and != operator.  Ignoring this path criteria");
                }

                return null;
            }

            throw e;
        }

        String fileQuery;
        // Ids "0", "-1" and "-2" give no usable folder restriction, so the match falls back to the
        // file name alone.
        if (!isLessThanOrEqualToZero(collectionId)) {
            fileQuery = "(dOriginalName <matches> `" + fname + "` <and> " + "xCollectionID" + " = `" + collectionId + "`)";
        } else {
            fileQuery = "(dOriginalName <matches> `" + fname + "`)";
        }

        // The leading space lets this text be appended after other criteria without a separator.
        if (isNot) {
            pathQuery.queryText = " <not> " + fileQuery;
        } else {
            pathQuery.queryText = fileQuery;
        }

        pathQuery.isDocument = true;
        if (debug.ON) {
            debug.out("Query for exact document: ", pathQuery.queryText);
        }

        return pathQuery;
    }

    public static void ensureNoMultipleWildcards(String path) throws UCMSearchValidationException {
        if (!pathIsRoot(path)) {
            if (path.contains("*") && path.contains("?")) {
                throw new UCMSearchValidationException(textFormatter.multipleWildcardsOnFoldersNotSupported(path));
            } else {
                String[] wilds = new String[]{"*", "?"};
                String firstElements = PathHelper.removeLast(path);
                // When there is nothing before the last element, the loop is skipped.
                if (!firstElements.equals("")) {
                    String[] wildcards = wilds;
                    int count = wilds.length;

                    for(int i = 0; i < count; ++i) {
                        String wild = wildcards[i];
                        if (firstElements.contains(wild)) {
                            throw new UCMSearchValidationException(textFormatter.wildcardsAllowedOnlyInLastPathElement(path));
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds folder search parameters from a pattern in the last path element. The parent folder
     * must resolve exactly, because its id becomes a dParentCollectionID filter.
     */
    private PathQuery buildPathQueryForWildcardFolder(IdcContext idcContext, String repoName, String folderPath) throws RepositoryException {
        ensureNoMultipleWildcards(folderPath);
        String folderName = PathHelper.getLast(folderPath);
        if (!pathContainsWildcard(folderName)) {
            throw new RepositoryRuntimeException("Expected " + folderName + " to contain wildcards");
        } else {
            String parentPath = PathHelper.removeLast(folderPath);
            String folderIndex = getFolderIndexForFolderPath(repoName, idcContext, parentPath);
            String parentQueryText = null;
            // Setting the LE and GE bounds to the same id restricts the search to that one parent.
            // Root ("0") and sentinel ids add no parent filter.
            if (!isLessThanOrEqualToZero(folderIndex)) {
                StringBuilder pathExpressions = new StringBuilder();
                pathExpressions.append("dParentCollectionIDnumberLE=" + folderIndex);
                pathExpressions.append("&dParentCollectionIDnumberGE=" + folderIndex);
                parentQueryText = pathExpressions.toString();
            }

            String folderQueryText;
            if (folderName.contains("*")) {
                // Look for a second '*' in the folder name
                int index = folderName.indexOf("*");
                // Searches again after the first "*", so index is positive only when the name
                // holds two or more "*".
                index = folderName.indexOf("*", index + 1);
                String fname;
                // Several "*" become SQL-style "%" under hasAsWord. A single leading "*" uses
                // endsWith ("*abc" gives "abc"), a single trailing "*" uses hasAsSubstring ("ab*"
                // gives "ab"), and an inner one becomes "%" ("a*b" gives "a%b").
                if (index > 0) {
                    fname = folderName.replace("*", "%");
                    folderQueryText = "dCollectionName=true&opdCollectionName=hasAsWord&comparedCollectionName=" + fname;
                } else if (folderName.startsWith("*")) {
                    fname = folderName.replace("*", "");
                    folderQueryText = "dCollectionName=true&opdCollectionName=endsWith&comparedCollectionName=" + fname;
                } else if (folderName.endsWith("*")) {
                    fname = folderName.replace("*", "");
                    folderQueryText = "dCollectionName=true&opdCollectionName=hasAsSubstring&comparedCollectionName=" + fname;
                } else {
                    fname = folderName.replace("*", "%");
                    folderQueryText = "dCollectionName=true&opdCollectionName=hasAsWord&comparedCollectionName=" + fname;
                }
            } else {
                // Reaching here means the name has "?" but no "*". Each "?" becomes the
                // single-character "_", e.g. "a?c" gives "a_c".
                String fname = folderName.replace("?", "_");
                folderQueryText = "dCollectionName=true&opdCollectionName=hasAsWord&comparedCollectionName=" + fname;
            }

            PathQuery pathQuery = new PathQuery();
            StringBuilder sb = new StringBuilder();
            if (parentQueryText != null) {
                sb.append(parentQueryText).append("&");
            }

            sb.append(folderQueryText);
            pathQuery.queryText = sb.toString();
            if (debug.ON) {
                debug.out("Final path query text: ", pathQuery.queryText);
            }

            return pathQuery;
        }
    }

    PathQuery buildPathQueryForFolder(IdcContext idcContext, String repoName, String folderPath) throws RepositoryException {
        if (pathContainsWildcard(folderPath) && !pathIsRoot(folderPath)) {
            return this.buildPathQueryForWildcardFolder(idcContext, repoName, folderPath);
        } else {
            return folderPath.equals("/*") ? null : this.buildPathQueryForExactFolder(idcContext, repoName, folderPath);
        }
    }

    /**
     * Pins dCollectionID to one id through equal LE and GE bounds. "-1" or "-2" give null (no
     * restriction), but root's "0" still yields a query for id 0.
     */
    PathQuery buildPathQueryForExactFolder(IdcContext idcContext, String repoName, String folderPath) throws RepositoryException {
        if (pathContainsWildcard(folderPath)) {
            throw new RepositoryRuntimeException(folderPath + " contains wildcards.  Internal error (should not be called)");
        } else {
            String folderIndex = getFolderIndexForFolderPath(repoName, idcContext, folderPath);
            if (isLessThanZero(folderIndex)) {
                return null;
            } else {
                StringBuilder pathExpressions = new StringBuilder();
                pathExpressions.append("dCollectionIDnumberLE=" + folderIndex);
                pathExpressions.append("&dCollectionIDnumberGE=" + folderIndex);
                PathQuery pathQuery = new PathQuery();
                pathQuery.queryText = pathExpressions.toString();
                if (debug.ON) {
                    debug.out("Folder path query: " + pathQuery.queryText);
                }

                return pathQuery;
            }
        }
    }

    /**
     * Caches only real folders. Root paths and ids "0" or "-1" are skipped, and an id starting
     * with "/" is rejected as malformed.
     */
    private static void cacheFolderPath(String repoName, String path, String collectionId) throws RepositoryException {
        path = validatePath(path, repoName);
        if (!isRoot(collectionId, path)) {
            if (collectionId.startsWith("/")) {
                throw new RepositoryException(textFormatter.invalidIdForFolderPath(collectionId, path));
            }

            UCMCacheHelper.cacheFolder(path, collectionId, repoName);
        }

    }

    /**
     * Resolves a folder path to its collection id. Root gives "0" without a lookup, and other
     * paths are normalized, checked against the cache, and fetched from the server on a miss.
     */
    private static String getCollectionIdForPath(String repoName, IdcContext idcContext, String path) throws FolderNotFoundException, RepositoryException {
        if (pathIsRoot(path)) {
            return "0";
        } else {
            if (pathContainsWildcard(path)) {
                path = fixFolderWildcardPath(path);
            }

            path = validatePath(path, repoName);
            String uid = UCMCacheHelper.getUidFromPath(path, repoName);
            if (uid != null && uid.startsWith("IDC:Folder")) {
                // Cached folder uids carry the collection id after the '/'
                String collectionID = uid.split("/")[1];
                debug.out("Found cached folder ID " + collectionID + " for path " + path);
                return collectionID;
            } else {
                // On a cache miss the server answer also carries security data, which is cached
                // together with the path so a repeat call is served from the cache.
                DataBinder results = BridgeHelper.getFolderForPath(repoName, path, idcContext);
                String collectionId = results.getLocal("dCollectionID");
                if (collectionId != null) {
                    SecurityInfoHelper.extractAndCacheSecurityInfoFromCollectionInfoResponseBinder(repoName, collectionId, results);
                    cacheFolderPath(repoName, path, collectionId);
                    return collectionId;
                } else {
                    throw new FolderNotFoundException("Folder with path: " + path + " was not found");
                }
            }
        }
    }

    /**
     * Null, "" and "/" all mean the root itself without descending.
     */
    static boolean pathIsNonRecursiveRoot(String path) {
        return path == null || path.equals("") || path.equals("/");
    }

    static boolean pathIsRecursiveRoot(String path) {
        return path.equals("/*");
    }

    static boolean pathIsRoot(String path) {
        return pathIsNonRecursiveRoot(path) || pathIsRecursiveRoot(path);
    }

    static boolean pathEndsInWildcard(String path) {
        return path != null && path.length() > 0 ? path.endsWith("*") : false;
    }

    static boolean pathContainsWildcard(String path) {
        return path != null && path.length() > 0 ? path.contains("*") || path.contains("?") : false;
    }

    /**
     * Searches set on the main search are always recursive, while other path types are recursive
     * only when they end with "*".
     */
    static boolean pathIsRecursive(String path, UCMConstants.PathType searchPath) {
        if (searchPath.equals(UCMConstants.PathType.ON_SEARCH)) {
            return true;
        } else {
            return pathEndsInWildcard(path);
        }
    }

    /**
     * Used only by cacheFolderPath to decide which paths must not be cached.
     */
    private static boolean isRoot(String id, String path) {
        return path.equals("/") || id.equals("0") || id.equals("-1");
    }

    private static String fixFolderWildcardPath(String path) throws RepositoryException {
        if (pathIsRoot(path)) {
            return path;
        } else {
            if (path.contains("*")) {
                if (path.startsWith("/*/")) {
                    return PathHelper.removeFirst(path);
                }

                if (path.endsWith("/*")) {
                    return PathHelper.removeLast(path);
                }

                if (!path.endsWith("*")) {
                    throw new RepositoryException(textFormatter.wildcardsNotAllowed(path));
                }
            } else if (path.contains("?") && !path.endsWith("?")) {
                throw new RepositoryException(textFormatter.wildcardsNotAllowed(path));
            }

            return path;
        }
    }

    /**
     * Backticks delimit values in document query text, so a value containing one is rejected
     * rather than passed through. Null passes unchanged.
     */
    private static String checkQueryValue(String value) throws UCMSearchValidationException {
        if (value != null && value.indexOf('`') >= 0) {
            throw new UCMSearchValidationException("Path element contains a character not allowed in search values: " + value);
        }

        return value;
    }

    /**
     * Compares literal strings rather than parsing numbers, so only "0", "-1" and "-2" count; "-3"
     * or "00" return false.
     */
    public static boolean isLessThanOrEqualToZero(String longString) {
        return longString.equals("0") || longString.equals("-1") || longString.equals("-2");
    }

    /**
     * Like the check above but excludes "0", so root or unfiled ids count as valid folders.
     */
    public static boolean isLessThanZero(String longString) {
        return longString.equals("-1") || longString.equals("-2");
    }

    /**
     * A non-static inner class, so instances exist only through an enclosing SearchPathUtils.
     * Either queryText or folderChildren carries the criterion, depending on which builder filled
     * it.
     */
    public class PathQuery {
        String queryText;
        boolean isDocument;
        /**
         * Stays "-1" unless a builder puts a folder id here for a search of that folder's
         * children.
         */
        String folderChildren = "-1";

        public PathQuery() {
        }
    }
}
