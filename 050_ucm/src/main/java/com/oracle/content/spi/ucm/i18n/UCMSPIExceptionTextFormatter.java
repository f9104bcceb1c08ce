/*
 * Formats the exception messages of the content server repository from a resource bundle, with one
 * public method per message key. Every method passes its key and its arguments in parameter order
 * to format, so the n-th parameter fills placeholder {n} of the bundle pattern. format looks up
 * the pattern for the instance's locale and turns Number arguments into plain strings. When the
 * bundle or the key is missing, it falls back to the key followed by the space-separated
 * arguments. Instances hold only the locale, which is fixed at construction.
 */
package com.oracle.content.spi.ucm.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the exceptions of the content server repository.
 * The texts are in the bundle com.oracle.content.spi.ucm.i18n.UCMSPIExceptionText; each method formats one of them with its
 * arguments (java.text.MessageFormat; numbers as they are written).
 */
public class UCMSPIExceptionTextFormatter {

    /**
     * Base name given to ResourceBundle.getBundle; the locale then selects among its localized
     * variants, with the usual fallback through the default locale to the base bundle.
     */
    private static final String BUNDLE = "com.oracle.content.spi.ucm.i18n.UCMSPIExceptionText";

    private final Locale locale;

    public UCMSPIExceptionTextFormatter() {
        // Captures the default locale once, at construction; a later Locale.setDefault does not
        // change this instance.
        this(Locale.getDefault());
    }

    public UCMSPIExceptionTextFormatter(Locale locale) {
        // A null locale is not rejected here; every later format call then throws
        // NullPointerException from ResourceBundle.getBundle.
        this.locale = locale;
    }

    private String format(String key, Object... args) {
        String pattern;
        try {
            // ResourceBundle caches loaded bundles, so this lookup on every call does not reread
            // the bundle. A missing bundle and a missing key both throw MissingResourceException
            // and reach the fallback.
            pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            // The fallback text is the key plus each argument after a space: with no bundle,
            // accessDenied("u1", 42) gives "accessDenied u1 42", and a null argument prints as
            // null.
            StringBuilder sb = new StringBuilder(key);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // MessageFormat would group numbers by locale, so a port of 16200 would print as
            // 16,200; String.valueOf keeps it as 16200. Other types, such as a Date, keep
            // MessageFormat's default formatting.
            values[i] = args[i] instanceof Number ? String.valueOf(args[i]) : args[i];
        }
        // Placeholders beyond the argument count stay as literal {n} text, and extra arguments are
        // ignored. An invalid pattern makes the MessageFormat constructor throw
        // IllegalArgumentException.
        return new MessageFormat(pattern, locale).format(values);
    }

    /**
     * {0} is the user and {1} is destinationId; a numeric id prints without grouping.
     */
    public String accessDenied(Object user, Object destinationId) {
        return format("accessDenied", user, destinationId);
    }

    /**
     * {0} is the path.
     */
    public String attemptedToCacheInvalidPath(Object path) {
        return format("attemptedToCacheInvalidPath", path);
    }

    /**
     * Even without arguments the pattern runs through MessageFormat, so an apostrophe in the
     * bundle text must be written twice to appear.
     */
    public String attemptedToCacheNullKey() {
        return format("attemptedToCacheNullKey");
    }

    /**
     * Takes no arguments; when the key is missing the result is the bare key.
     */
    public String attemptedToCacheNullValue() {
        return format("attemptedToCacheNullValue");
    }

    /**
     * With no arguments, any {n} in the pattern is left as literal text.
     */
    public String attemptedToFlushNullKey() {
        return format("attemptedToFlushNullKey");
    }

    /**
     * Argument-free; even when the whole bundle is missing, the result is still the bare key.
     */
    public String attemptedToRetrieveNullKey() {
        return format("attemptedToRetrieveNullKey");
    }

    /**
     * {0} is the repository name.
     */
    public String bridgeNotConfiguredForRepository(Object repositoryName) {
        return format("bridgeNotConfiguredForRepository", repositoryName);
    }

    /**
     * {0} is the node name.
     */
    public String cannotDeleteReadOnlyNode(Object name) {
        return format("cannotDeleteReadOnlyNode", name);
    }

    /**
     * {0} is the path.
     */
    public String cannotIdentifyPath(Object path) {
        return format("cannotIdentifyPath", path);
    }

    /**
     * {0} repository, {1} host name, {2} port, {3} service, {4} user, {5} timestamp; a numeric
     * port such as 16200 stays 16200.
     */
    public String configInfoFailedForUserWithService(Object repositoryName, Object hostname, Object port, Object serviceName, Object user, Object timestamp) {
        return format("configInfoFailedForUserWithService", repositoryName, hostname, port, serviceName, user, timestamp);
    }

    /**
     * Same order as configInfoFailedForUserWithService, with the status code as {6}; a numeric
     * code prints without grouping.
     */
    public String configInfoFailedForUserWithServiceAndStatusCode(Object repositoryName, Object hostname, Object port, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("configInfoFailedForUserWithServiceAndStatusCode", repositoryName, hostname, port, serviceName, user, timestamp, statusCode);
    }

    /**
     * No arguments; the key-only fallback gives dateParseError.
     */
    public String dateParseError() {
        return format("dateParseError");
    }

    /**
     * {0} is the node name.
     */
    public String docActionFailedFileNameRequired(Object nodeName) {
        return format("docActionFailedFileNameRequired", nodeName);
    }

    /**
     * {0} is the node name and {1} is the file name.
     */
    public String docActionFailedNodeNameMustMatchFileName(Object nodeName, Object fileName) {
        return format("docActionFailedNodeNameMustMatchFileName", nodeName, fileName);
    }

    /**
     * {0} repository, {1} dDocName, {2} service, {3} user, {4} timestamp.
     */
    public String docCheckInFailedForUserWithService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("docCheckInFailedForUserWithService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * Adds the status code as {5} after the five arguments of the check-in message.
     */
    public String docCheckInFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docCheckInFailedForUserWithServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} service, {3} user, {4} timestamp.
     */
    public String docCheckoutFailedForUserWithService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("docCheckoutFailedForUserWithService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * Same as the checkout message, plus the status code as {5}.
     */
    public String docCheckoutFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docCheckoutFailedForUserWithServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} destDCollectionId, {3} service, {4} user, {5} timestamp.
     */
    public String docCopyFailedForUserWithService(Object repoName, Object dDocName, Object destDCollectionId, Object serviceName, Object user, Object timestamp) {
        return format("docCopyFailedForUserWithService", repoName, dDocName, destDCollectionId, serviceName, user, timestamp);
    }

    /**
     * The copy message arguments come first, then the status code as {6}.
     */
    public String docCopyFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object destDCollectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docCopyFailedForUserWithServiceAndStatusCode", repoName, dDocName, destDCollectionId, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} service, {3} user, {4} timestamp.
     */
    public String docDeleteFailedForUserWithService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("docDeleteFailedForUserWithService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String docDeleteFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docDeleteFailedForUserWithServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    /**
     * Same five-argument order as the delete message.
     */
    public String docDeleteToTrashFailedForUserWithService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("docDeleteToTrashFailedForUserWithService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String docDeleteToTrashFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docDeleteToTrashFailedForUserWithServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} service, {3} user, {4} timestamp.
     */
    public String docFetchByNameFailedForUserWithService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("docFetchByNameFailedForUserWithService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String docFetchByNameFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docFetchByNameFailedForUserWithServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} destDCollectionId, {3} service, {4} user, {5} timestamp.
     */
    public String docMoveFailedForUserWithService(Object repoName, Object dDocName, Object destDCollectionId, Object serviceName, Object user, Object timestamp) {
        return format("docMoveFailedForUserWithService", repoName, dDocName, destDCollectionId, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String docMoveFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object destDCollectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docMoveFailedForUserWithServiceAndStatusCode", repoName, dDocName, destDCollectionId, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} new name, {3} parent path, {4} service, {5} user, {6}
     * timestamp.
     */
    public String docMoveWithPathFailedForUserWithService(Object repoName, Object dDocName, Object newName, Object parentPath, Object serviceName, Object user, Object timestamp) {
        return format("docMoveWithPathFailedForUserWithService", repoName, dDocName, newName, parentPath, serviceName, user, timestamp);
    }

    /**
     * Eight arguments; the status code is {7}.
     */
    public String docMoveWithPathFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object newName, Object parentPath, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docMoveWithPathFailedForUserWithServiceAndStatusCode", repoName, dDocName, newName, parentPath, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} service, {3} user, {4} timestamp.
     */
    public String docUpdateFailedForUserWithService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("docUpdateFailedForUserWithService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String docUpdateFailedForUserWithServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("docUpdateFailedForUserWithServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    public String documentsNotAllowedAtRoot() {
        return format("documentsNotAllowedAtRoot");
    }

    public String duplicateCriteriaNotAllowed() {
        return format("duplicateCriteriaNotAllowed");
    }

    /**
     * {0} is queryStanzas, formatted through its toString; a null prints as null.
     */
    public String emptyQueryStanza(Object queryStanzas) {
        return format("emptyQueryStanza", queryStanzas);
    }

    /**
     * {0} repository, {1} service, {2} user, {3} timestamp; if the timestamp is a Date,
     * MessageFormat prints it in the locale's short date and time style.
     */
    public String errorCallingAdvancedSearchOptionsForUser(Object repositoryName, Object serviceName, Object user, Object timestamp) {
        return format("errorCallingAdvancedSearchOptionsForUser", repositoryName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {4}.
     */
    public String errorCallingAdvancedSearchOptionsForUserReceivedStatusCode(Object repositoryName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("errorCallingAdvancedSearchOptionsForUserReceivedStatusCode", repositoryName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} search, {2} parameter map in its toString form, {3} service, {4} user,
     * {5} timestamp.
     */
    public String errorExecutingSearchForUserWithService(Object repoName, Object search, Object parameterMap, Object serviceName, Object user, Object timestamp) {
        return format("errorExecutingSearchForUserWithService", repoName, search, parameterMap, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String errorExecutingSearchForUserWithServiceAndStatusCode(Object repoName, Object search, Object parameterMap, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("errorExecutingSearchForUserWithServiceAndStatusCode", repoName, search, parameterMap, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} property name, {2} service, {3} user, {4} timestamp.
     */
    public String errorFetchingSchemaInfoAsUser(Object repositoryName, Object propName, Object serviceName, Object user, Object timestamp) {
        return format("errorFetchingSchemaInfoAsUser", repositoryName, propName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String errorFetchingSchemaInfoAsUserReceivedStatusCode(Object repositoryName, Object propName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("errorFetchingSchemaInfoAsUserReceivedStatusCode", repositoryName, propName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} is s and {1} is pname.
     */
    public String expectedDoubleProperty(Object s, Object pname) {
        return format("expectedDoubleProperty", s, pname);
    }

    /**
     * Same order as expectedDoubleProperty: {0} s, {1} pname.
     */
    public String expectedLongProperty(Object s, Object pname) {
        return format("expectedLongProperty", s, pname);
    }

    /**
     * {0} repository, {1} dDocName, {2} service, {3} user, {4} timestamp.
     */
    public String failureResolvingLinkResultsForUserFailedService(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp) {
        return format("failureResolvingLinkResultsForUserFailedService", repoName, dDocName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String failureResolvingLinkResultsForUserFailedServiceAndStatusCode(Object repoName, Object dDocName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("failureResolvingLinkResultsForUserFailedServiceAndStatusCode", repoName, dDocName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} is the feature name.
     */
    public String featureMissing(Object featureName) {
        return format("featureMissing", featureName);
    }

    /**
     * {0} feature name, {1} level, {2} level2; numeric levels such as 1000 print as 1000, not
     * 1,000.
     */
    public String featureVersionOutOfDate(Object featureName, Object level, Object level2) {
        return format("featureVersionOutOfDate", featureName, level, level2);
    }

    /**
     * {0} repository, {1} collection id, {2} service, {3} user, {4} timestamp; a numeric
     * collection id prints without grouping.
     */
    public String folderChildrenFailedForUserWithService(Object repoName, Object collectionId, Object serviceName, Object user, Object timestamp) {
        return format("folderChildrenFailedForUserWithService", repoName, collectionId, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String folderChildrenFailedForUserWithServiceAndStatusCode(Object repoName, Object collectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderChildrenFailedForUserWithServiceAndStatusCode", repoName, collectionId, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} sourceDCollectionId, {2} destDCollectionId, {3} service, {4} user, {5}
     * timestamp.
     */
    public String folderCopyFailedForUserWithService(Object repoName, Object sourceDCollectionId, Object destDCollectionId, Object serviceName, Object user, Object timestamp) {
        return format("folderCopyFailedForUserWithService", repoName, sourceDCollectionId, destDCollectionId, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String folderCopyFailedForUserWithServiceAndStatusCode(Object repoName, Object sourceDCollectionId, Object destDCollectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderCopyFailedForUserWithServiceAndStatusCode", repoName, sourceDCollectionId, destDCollectionId, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} parent collection id, {2} folder name, {3} service, {4} user, {5}
     * timestamp.
     */
    public String folderCreateFailedForUserWithService(Object repoName, Object parentCollectionId, Object folderName, Object serviceName, Object user, Object timestamp) {
        return format("folderCreateFailedForUserWithService", repoName, parentCollectionId, folderName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String folderCreateFailedForUserWithServiceAndStatusCode(Object repoName, Object parentCollectionId, Object folderName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderCreateFailedForUserWithServiceAndStatusCode", repoName, parentCollectionId, folderName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} is the branch operator.
     */
    public String folderCriteriaDoesNotSupportOr(Object branchOperator) {
        return format("folderCriteriaDoesNotSupportOr", branchOperator);
    }

    /**
     * {0} repository, {1} dCollectionId, {2} service, {3} user, {4} timestamp.
     */
    public String folderFetchByCollectionIdFailedForUserWithService(Object repoName, Object dCollectionId, Object serviceName, Object user, Object timestamp) {
        return format("folderFetchByCollectionIdFailedForUserWithService", repoName, dCollectionId, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String folderFetchByCollectionIdFailedForUserWithServiceAndStatusCode(Object repoName, Object dCollectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderFetchByCollectionIdFailedForUserWithServiceAndStatusCode", repoName, dCollectionId, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} path, {2} service, {3} user, {4} timestamp.
     */
    public String folderFetchByPathFailedForUserWithService(Object repoName, Object path, Object serviceName, Object user, Object timestamp) {
        return format("folderFetchByPathFailedForUserWithService", repoName, path, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String folderFetchByPathFailedForUserWithServiceAndStatusCode(Object repoName, Object path, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderFetchByPathFailedForUserWithServiceAndStatusCode", repoName, path, serviceName, user, timestamp, statusCode);
    }

    /**
     * Same order as the fetch-by-path message: {0} repository, {1} path, {2} service, {3} user,
     * {4} timestamp.
     */
    public String folderInfoByPathFailedForUserWithService(Object repoName, Object path, Object serviceName, Object user, Object timestamp) {
        return format("folderInfoByPathFailedForUserWithService", repoName, path, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String folderInfoByPathFailedForUserWithServiceAndStatusCode(Object repoName, Object path, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderInfoByPathFailedForUserWithServiceAndStatusCode", repoName, path, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} sourceDCollectionId, {2} destDCollectionId, {3} service, {4} user, {5}
     * timestamp.
     */
    public String folderMoveFailedForUserWithService(Object repoName, Object sourceDCollectionId, Object destDCollectionId, Object serviceName, Object user, Object timestamp) {
        return format("folderMoveFailedForUserWithService", repoName, sourceDCollectionId, destDCollectionId, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String folderMoveFailedForUserWithServiceAndStatusCode(Object repoName, Object sourceDCollectionId, Object destDCollectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderMoveFailedForUserWithServiceAndStatusCode", repoName, sourceDCollectionId, destDCollectionId, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} collection id, {2} new name, {3} parent path, {4} service, {5} user, {6}
     * timestamp.
     */
    public String folderMoveWithPathFailedForUserWithService(Object repoName, Object collectionId, Object newName, Object parentPath, Object serviceName, Object user, Object timestamp) {
        return format("folderMoveWithPathFailedForUserWithService", repoName, collectionId, newName, parentPath, serviceName, user, timestamp);
    }

    /**
     * The status code is the eighth argument, {7}.
     */
    public String folderMoveWithPathFailedForUserWithServiceAndStatusCode(Object repoName, Object collectionId, Object newName, Object parentPath, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderMoveWithPathFailedForUserWithServiceAndStatusCode", repoName, collectionId, newName, parentPath, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} collection id, {2} folder path, {3} service, {4} user, {5} timestamp.
     */
    public String folderRemoveFailedForUserWithService(Object repoName, Object collectionId, Object folderPath, Object serviceName, Object user, Object timestamp) {
        return format("folderRemoveFailedForUserWithService", repoName, collectionId, folderPath, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String folderRemoveFailedForUserWithServiceAndStatusCode(Object repoName, Object collectionId, Object folderPath, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderRemoveFailedForUserWithServiceAndStatusCode", repoName, collectionId, folderPath, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dCollectionId, {2} service, {3} user, {4} timestamp.
     */
    public String folderUpdateFailedForUserWithService(Object repoName, Object dCollectionId, Object serviceName, Object user, Object timestamp) {
        return format("folderUpdateFailedForUserWithService", repoName, dCollectionId, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}; a numeric code prints without grouping.
     */
    public String folderUpdateFailedForUserWithServiceAndStatusCode(Object repoName, Object dCollectionId, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("folderUpdateFailedForUserWithServiceAndStatusCode", repoName, dCollectionId, serviceName, user, timestamp, statusCode);
    }

    public String foldersDoNotSupportMultiValues() {
        return format("foldersDoNotSupportMultiValues");
    }

    public String foldersNotAllowedAtRoot() {
        return format("foldersNotAllowedAtRoot");
    }

    /**
     * {0} is the repository name.
     */
    public String ftsNotSupported(Object repoName) {
        return format("ftsNotSupported", repoName);
    }

    public String fullTextPropertiesNotInitialized() {
        return format("fullTextPropertiesNotInitialized");
    }

    public String fullTextSearchDateRangeUnsupported() {
        return format("fullTextSearchDateRangeUnsupported");
    }

    /**
     * {0} repository, {1} ctypeName, {2} service, {3} user, {4} timestamp.
     */
    public String getContentTypeFailedForUserWithService(Object repoName, Object ctypeName, Object serviceName, Object user, Object timestamp) {
        return format("getContentTypeFailedForUserWithService", repoName, ctypeName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String getContentTypeFailedForUserWithServiceAndStatusCode(Object repoName, Object ctypeName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("getContentTypeFailedForUserWithServiceAndStatusCode", repoName, ctypeName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} service, {2} user, {3} timestamp.
     */
    public String getContentTypesFailedForUserWithService(Object repoName, Object serviceName, Object user, Object timestamp) {
        return format("getContentTypesFailedForUserWithService", repoName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {4}.
     */
    public String getContentTypesFailedForUserWithServiceAndStatusCode(Object repoName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("getContentTypesFailedForUserWithServiceAndStatusCode", repoName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} service, {2} user, {3} timestamp.
     */
    public String getEnvironmentFailedForUserWithService(Object repositoryName, Object serviceName, Object user, Object timestamp) {
        return format("getEnvironmentFailedForUserWithService", repositoryName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {4}.
     */
    public String getEnvironmentFailedForUserWithServiceAndStatusCode(Object repositoryName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("getEnvironmentFailedForUserWithServiceAndStatusCode", repositoryName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} dDocName, {2} rendition, {3} service, {4} user, {5} timestamp.
     */
    public String getFileFailedForUserWithService(Object repositoryName, Object dDocName, Object rendition, Object serviceName, Object user, Object timestamp) {
        return format("getFileFailedForUserWithService", repositoryName, dDocName, rendition, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String getFileFailedForUserWithServiceAndStatusCode(Object repositoryName, Object dDocName, Object rendition, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("getFileFailedForUserWithServiceAndStatusCode", repositoryName, dDocName, rendition, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} service, {2} user, {3} timestamp.
     */
    public String getProfilesFailedForUserWithService(Object repositoryName, Object serviceName, Object user, Object timestamp) {
        return format("getProfilesFailedForUserWithService", repositoryName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {4}.
     */
    public String getProfilesFailedForUserWithServiceAndStatusCode(Object repositoryName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("getProfilesFailedForUserWithServiceAndStatusCode", repositoryName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} idcContextUsername, {2} timestamp; this message has no service name and
     * no status-code variant.
     */
    public String getServerUserIdFailedForUser(Object repositoryName, Object idcContextUsername, Object timestamp) {
        return format("getServerUserIdFailedForUser", repositoryName, idcContextUsername, timestamp);
    }

    /**
     * {0} repository, {1} date, {2} service, {3} user, {4} timestamp; a Date in {1} prints in
     * short style, while a Long of milliseconds prints as plain digits.
     */
    public String historyRequestFailedForUserWithService(Object repositoryName, Object date, Object serviceName, Object user, Object timestamp) {
        return format("historyRequestFailedForUserWithService", repositoryName, date, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String historyRequestFailedForUserWithServiceAndStatusCode(Object repositoryName, Object date, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("historyRequestFailedForUserWithServiceAndStatusCode", repositoryName, date, serviceName, user, timestamp, statusCode);
    }

    public String idPropDefDesc() {
        return format("idPropDefDesc");
    }

    public String idcContextNotConfigured() {
        return format("idcContextNotConfigured");
    }

    /**
     * {0} is the uid.
     */
    public String improperlyConstructedNodeId(Object uid) {
        return format("improperlyConstructedNodeId", uid);
    }

    /**
     * {0} is the query text and {1} is the search type.
     */
    public String internalSearchTranslation(Object queryText, Object searchType) {
        return format("internalSearchTranslation", queryText, searchType);
    }

    /**
     * {0} property name, {1} getClass; a Class argument prints as the word class followed by its
     * full name.
     */
    public String invalidBooleanClass(Object propName, Object getClass) {
        return format("invalidBooleanClass", propName, getClass);
    }

    /**
     * {0} is the property name.
     */
    public String invalidBooleanOperator(Object propName) {
        return format("invalidBooleanOperator", propName);
    }

    /**
     * {0} node id, {1} field name.
     */
    public String invalidCachedNode(Object nodeId, Object fieldName) {
        return format("invalidCachedNode", nodeId, fieldName);
    }

    /**
     * {0} is pname.
     */
    public String invalidDocumentProperty(Object pname) {
        return format("invalidDocumentProperty", pname);
    }

    /**
     * {0} is valueOut.
     */
    public String invalidEscapeSequence(Object valueOut) {
        return format("invalidEscapeSequence", valueOut);
    }

    /**
     * {0} expected kind, {1} actual kind, {2} expression.
     */
    public String invalidExpressionNode(Object expectedKind, Object actualKind, Object exp) {
        return format("invalidExpressionNode", expectedKind, actualKind, exp);
    }

    /**
     * {0} service name, {1} type name.
     */
    public String invalidFileReferenceType(Object serviceName, Object typeName) {
        return format("invalidFileReferenceType", serviceName, typeName);
    }

    /**
     * {0} is sortField.
     */
    public String invalidFolderProperty(Object sortField) {
        return format("invalidFolderProperty", sortField);
    }

    /**
     * {0} is param.
     */
    public String invalidFullTextSearchOperator(Object param) {
        return format("invalidFullTextSearchOperator", param);
    }

    /**
     * {0} collection id, {1} path.
     */
    public String invalidIdForFolderPath(Object collectionId, Object path) {
        return format("invalidIdForFolderPath", collectionId, path);
    }

    /**
     * {0} is the id.
     */
    public String invalidIdNoUid(Object id) {
        return format("invalidIdNoUid", id);
    }

    public String invalidMultiValuedProperty() {
        return format("invalidMultiValuedProperty");
    }

    /**
     * {0} is ocName.
     */
    public String invalidObjectClass(Object ocName) {
        return format("invalidObjectClass", ocName);
    }

    public String invalidObjectClassOperator() {
        return format("invalidObjectClassOperator");
    }

    /**
     * {0} repository, {1} service, {2} response type, {3} localTime.
     */
    public String invalidResponseType(Object repositoryName, Object serviceName, Object responseType, Object localTime) {
        return format("invalidResponseType", repositoryName, serviceName, responseType, localTime);
    }

    /**
     * Same order as invalidResponseType, with the message as {4}.
     */
    public String invalidResponseTypeWithMessage(Object repositoryName, Object serviceName, Object responseType, Object localTime, Object message) {
        return format("invalidResponseTypeWithMessage", repositoryName, serviceName, responseType, localTime, message);
    }

    /**
     * {0} is subExpression.
     */
    public String invalidSearchExpression(Object subExpression) {
        return format("invalidSearchExpression", subExpression);
    }

    /**
     * {0} is op.
     */
    public String invalidSearchOperator(Object op) {
        return format("invalidSearchOperator", op);
    }

    /**
     * {0} is param.
     */
    public String invalidSearchParameter(Object param) {
        return format("invalidSearchParameter", param);
    }

    /**
     * {0} is pname.
     */
    public String invalidSearchPropertyType(Object pname) {
        return format("invalidSearchPropertyType", pname);
    }

    /**
     * {0} lastName, {1} name.
     */
    public String mismatchedObjectClasses(Object lastName, Object name) {
        return format("mismatchedObjectClasses", lastName, name);
    }

    /**
     * {0} field name, {1} service, {2} parent id.
     */
    public String missingExpectedFieldInResponseByID(Object fieldName, Object serviceName, Object parentId) {
        return format("missingExpectedFieldInResponseByID", fieldName, serviceName, parentId);
    }

    /**
     * {0} field name, {1} service, {2} path.
     */
    public String missingExpectedFieldInResponseByPath(Object fieldName, Object serviceName, Object path) {
        return format("missingExpectedFieldInResponseByPath", fieldName, serviceName, path);
    }

    /**
     * {0} is the property name.
     */
    public String missingExpectedProperty(Object propertyName) {
        return format("missingExpectedProperty", propertyName);
    }

    /**
     * {0} is localName.
     */
    public String missingLocalValue(Object localName) {
        return format("missingLocalValue", localName);
    }

    public String missingProfileTrigger() {
        return format("missingProfileTrigger");
    }

    public String missingRepositoryName() {
        return format("missingRepositoryName");
    }

    /**
     * {0} is the repository name.
     */
    public String missingRepositoryProperties(Object repositoryName) {
        return format("missingRepositoryProperties", repositoryName);
    }

    /**
     * {0} is rsName.
     */
    public String missingResultSet(Object rsName) {
        return format("missingResultSet", rsName);
    }

    /**
     * {0} is paths; a List argument prints in its toString form, such as [a, b].
     */
    public String multipleFolderSearchPathsNotAllowed(Object paths) {
        return format("multipleFolderSearchPathsNotAllowed", paths);
    }

    /**
     * {0} is expr.
     */
    public String multipleObjectClassesNotAllowed(Object expr) {
        return format("multipleObjectClassesNotAllowed", expr);
    }

    /**
     * {0} is paths.
     */
    public String multipleRecursivePathsNotAllowed(Object paths) {
        return format("multipleRecursivePathsNotAllowed", paths);
    }

    /**
     * {0} is sb, formatted through its toString.
     */
    public String multipleSearchCriteriaNotAllowed(Object sb) {
        return format("multipleSearchCriteriaNotAllowed", sb);
    }

    /**
     * {0} is search.
     */
    public String multipleSearchPathsNotAllowed(Object search) {
        return format("multipleSearchPathsNotAllowed", search);
    }

    public String multipleSortCriteriaNotSupported() {
        return format("multipleSortCriteriaNotSupported");
    }

    /**
     * {0} is the path.
     */
    public String multipleWildcardsOnFoldersNotSupported(Object path) {
        return format("multipleWildcardsOnFoldersNotSupported", path);
    }

    public String namePropDefDesc() {
        return format("namePropDefDesc");
    }

    /**
     * {0} pdefName, {1} ctype.
     */
    public String noPropertyDefinitionForType(Object pdefName, Object ctype) {
        return format("noPropertyDefinitionForType", pdefName, ctype);
    }

    /**
     * {0} is the node id.
     */
    public String noSecurityInfoForNodeByID(Object nodeId) {
        return format("noSecurityInfoForNodeByID", nodeId);
    }

    /**
     * {0} id, {1} user.
     */
    public String noSuchNodeByID(Object id, Object user) {
        return format("noSuchNodeByID", id, user);
    }

    /**
     * {0} path, {1} user.
     */
    public String noSuchNodeByPath(Object path, Object user) {
        return format("noSuchNodeByPath", path, user);
    }

    /**
     * {0} is ctypeName.
     */
    public String noSuchObjectClass(Object ctypeName) {
        return format("noSuchObjectClass", ctypeName);
    }

    /**
     * {0} is the id; a numeric id prints without grouping.
     */
    public String noSuchObjectClassWithId(Object id) {
        return format("noSuchObjectClassWithId", id);
    }

    /**
     * {0} is the property name.
     */
    public String nodeDateCannotBeNull(Object propertyName) {
        return format("nodeDateCannotBeNull", propertyName);
    }

    /**
     * {0} is the repository name.
     */
    public String nodeLinkReferencesNotAvailable(Object repoName) {
        return format("nodeLinkReferencesNotAvailable", repoName);
    }

    /**
     * {0} property name, {1} name.
     */
    public String notASearchableProperty(Object propertyName, Object name) {
        return format("notASearchableProperty", propertyName, name);
    }

    /**
     * {0} is pname.
     */
    public String notAUserProperty(Object pname) {
        return format("notAUserProperty", pname);
    }

    /**
     * {0} is pname.
     */
    public String notAnFTSProperty(Object pname) {
        return format("notAnFTSProperty", pname);
    }

    public String nullCacheName() {
        return format("nullCacheName");
    }

    /**
     * {0} is the property name; a null argument prints as null.
     */
    public String nullOrEmptyValue(Object propName) {
        return format("nullOrEmptyValue", propName);
    }

    /**
     * {0} is search.
     */
    public String objectClassCriteriaWithORNotSupported(Object search) {
        return format("objectClassCriteriaWithORNotSupported", search);
    }

    public String operatorNotUnsupportedForFolderSearch() {
        return format("operatorNotUnsupportedForFolderSearch");
    }

    public String orOperatorNotAllowed() {
        return format("orOperatorNotAllowed");
    }

    /**
     * {0} is param.
     */
    public String pathCriteriaWithORNotSupported(Object param) {
        return format("pathCriteriaWithORNotSupported", param);
    }

    /**
     * {0} is the path.
     */
    public String pathIsNotADocument(Object path) {
        return format("pathIsNotADocument", path);
    }

    public String pathOrObjectClassRequired() {
        return format("pathOrObjectClassRequired");
    }

    /**
     * {0} repository, {1} host name, {2} port, {3} service, {4} user, {5} timestamp, in the same
     * order as the config-info message.
     */
    public String pingServerFailedForUserWithService(Object repositoryName, Object hostname, Object port, Object serviceName, Object user, Object timestamp) {
        return format("pingServerFailedForUserWithService", repositoryName, hostname, port, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {6}.
     */
    public String pingServerFailedForUserWithServiceAndStatusCode(Object repositoryName, Object hostname, Object port, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("pingServerFailedForUserWithServiceAndStatusCode", repositoryName, hostname, port, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} serverPVI, {1} requiredPVI.
     */
    public String productVersionOutOfDate(Object serverPVI, Object requiredPVI) {
        return format("productVersionOutOfDate", serverPVI, requiredPVI);
    }

    /**
     * {0} pname, {1} repository, {2} keySet; a Set prints in its toString form.
     */
    public String propNotIndexed(Object pname, Object repoName, Object keySet) {
        return format("propNotIndexed", pname, repoName, keySet);
    }

    /**
     * {0} is pname.
     */
    public String propertyNotSortable(Object pname) {
        return format("propertyNotSortable", pname);
    }

    /**
     * {0} property name, {1} search type.
     */
    public String propertyNotSupportedInSearchType(Object propName, Object searchType) {
        return format("propertyNotSupportedInSearchType", propName, searchType);
    }

    public String propsRequiredForRepository() {
        return format("propsRequiredForRepository");
    }

    public String readOnlyPropDefDesc() {
        return format("readOnlyPropDefDesc");
    }

    public String recursivePathNotAllowedForFolders() {
        return format("recursivePathNotAllowedForFolders");
    }

    /**
     * {0} is the path.
     */
    public String recursivePathWithNOTisNotSupported(Object path) {
        return format("recursivePathWithNOTisNotSupported", path);
    }

    /**
     * {0} is the path.
     */
    public String recursivePathWithORNotSupported(Object path) {
        return format("recursivePathWithORNotSupported", path);
    }

    /**
     * {0} is the repository name.
     */
    public String recursiveSearchNotEnabled(Object repoName) {
        return format("recursiveSearchNotEnabled", repoName);
    }

    /**
     * {0} is the repository name.
     */
    public String repositoryConfigExists(Object repoName) {
        return format("repositoryConfigExists", repoName);
    }

    /**
     * {0} psRepoName, {1} repoName.
     */
    public String repositoryNamesDontMatch(Object psRepoName, Object repoName) {
        return format("repositoryNamesDontMatch", psRepoName, repoName);
    }

    /**
     * {0} is destinationId.
     */
    public String repositoryRootIsNotANode(Object destinationId) {
        return format("repositoryRootIsNotANode", destinationId);
    }

    /**
     * {0} repository, {1} host name, {2} port, {3} service, {4} the exception, which prints
     * through its toString as the class name followed by its message, if any.
     */
    public String ridcConnectException(Object repositoryName, Object hostname, Object port, Object serviceName, Object e) {
        return format("ridcConnectException", repositoryName, hostname, port, serviceName, e);
    }

    /**
     * {0} repository, {1} host name, {2} port, {3} the exception; unlike ridcConnectException,
     * there is no service name.
     */
    public String ridcProtocolException(Object repositoryName, Object hostname, Object port, Object e) {
        return format("ridcProtocolException", repositoryName, hostname, port, e);
    }

    /**
     * {0} repository, {1} host name, {2} port, {3} the throwable.
     */
    public String ridcUnknownHostException(Object repositoryName, Object hostname, Object port, Object t) {
        return format("ridcUnknownHostException", repositoryName, hostname, port, t);
    }

    public String searchPathNotAllowedWithNot() {
        return format("searchPathNotAllowedWithNot");
    }

    public String searchPathNotAllowedWithOr() {
        return format("searchPathNotAllowedWithOr");
    }

    public String textSearchNotAllowed() {
        return format("textSearchNotAllowed");
    }

    /**
     * {0} repository, {1} service, {2} user, {3} timestamp.
     */
    public String trashStatusRequestFailedForUserWithService(Object repositoryName, Object serviceName, Object user, Object timestamp) {
        return format("trashStatusRequestFailedForUserWithService", repositoryName, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {4}.
     */
    public String trashStatusRequestFailedForUserWithServiceAndStatusCode(Object repositoryName, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("trashStatusRequestFailedForUserWithServiceAndStatusCode", repositoryName, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} is dDocName.
     */
    public String unableToCheckOutDocForUpdate(Object dDocName) {
        return format("unableToCheckOutDocForUpdate", dDocName);
    }

    /**
     * {0} property name, {1} service.
     */
    public String unexpectedPropertyDefinition(Object propName, Object serviceName) {
        return format("unexpectedPropertyDefinition", propName, serviceName);
    }

    /**
     * {0} is the property name.
     */
    public String unknownPropertyTypeForFolder(Object propName) {
        return format("unknownPropertyTypeForFolder", propName);
    }

    /**
     * {0} is objectClassUid.
     */
    public String unsupportedDocumentObjectClass(Object objectClassUid) {
        return format("unsupportedDocumentObjectClass", objectClassUid);
    }

    /**
     * {0} is the name.
     */
    public String unsupportedDocumentProperty(Object name) {
        return format("unsupportedDocumentProperty", name);
    }

    /**
     * {0} is the operation.
     */
    public String unsupportedOperation(Object operation) {
        return format("unsupportedOperation", operation);
    }

    /**
     * {0} is the property type.
     */
    public String unsupportedPropertyType(Object propType) {
        return format("unsupportedPropertyType", propType);
    }

    /**
     * {0} is op.
     */
    public String unsupportedSearchOperator(Object op) {
        return format("unsupportedSearchOperator", op);
    }

    /**
     * {0} wlpOp, {1} param.
     */
    public String unsupportedSearchOperatorField(Object wlpOp, Object param) {
        return format("unsupportedSearchOperatorField", wlpOp, param);
    }

    /**
     * {0} operator type, {1} op, {2} keySet.
     */
    public String unsupportedSearchOperatorMap(Object operatorType, Object op, Object keySet) {
        return format("unsupportedSearchOperatorMap", operatorType, op, keySet);
    }

    /**
     * {0} is origOp.
     */
    public String unsupportedSearchOperatorMultipleValues(Object origOp) {
        return format("unsupportedSearchOperatorMultipleValues", origOp);
    }

    /**
     * {0} repository, {1} typeShapeUser, {2} service, {3} user, {4} timestamp.
     */
    public String userExistanceCheckFailedForUserWithService(Object repoName, Object typeShapeUser, Object serviceName, Object user, Object timestamp) {
        return format("userExistanceCheckFailedForUserWithService", repoName, typeShapeUser, serviceName, user, timestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String userExistanceCheckFailedForUserWithServiceAndStatusCode(Object repoName, Object typeShapeUser, Object serviceName, Object user, Object timestamp, Object statusCode) {
        return format("userExistanceCheckFailedForUserWithServiceAndStatusCode", repoName, typeShapeUser, serviceName, user, timestamp, statusCode);
    }

    /**
     * {0} repository, {1} typeShapeUser, {2} permissions service, {3} user, {4} permissions
     * timestamp.
     */
    public String userPermissionsCheckFailedForUserWithService(Object repoName, Object typeShapeUser, Object permissionsServiceName, Object user, Object permissionsTimestamp) {
        return format("userPermissionsCheckFailedForUserWithService", repoName, typeShapeUser, permissionsServiceName, user, permissionsTimestamp);
    }

    /**
     * The status code follows as {5}.
     */
    public String userPermissionsCheckFailedForUserWithServiceAndStatusCode(Object repoName, Object typeShapeUser, Object permissionsServiceName, Object user, Object permissionsTimestamp, Object statusCode) {
        return format("userPermissionsCheckFailedForUserWithServiceAndStatusCode", repoName, typeShapeUser, permissionsServiceName, user, permissionsTimestamp, statusCode);
    }

    /**
     * {0} property name, {1} cname.
     */
    public String valueClassNotSupportedForFolders(Object propName, Object cname) {
        return format("valueClassNotSupportedForFolders", propName, cname);
    }

    public String wildcardExpansionError() {
        return format("wildcardExpansionError");
    }

    public String wildcardSearchAcrossMetadataFieldsUnsupported() {
        return format("wildcardSearchAcrossMetadataFieldsUnsupported");
    }

    /**
     * {0} is the path.
     */
    public String wildcardsAllowedOnlyInLastPathElement(Object path) {
        return format("wildcardsAllowedOnlyInLastPathElement", path);
    }

    /**
     * {0} is the path; like every method here, it does not throw for a missing key and returns
     * wildcardsNotAllowed followed by the path instead.
     */
    public String wildcardsNotAllowed(Object path) {
        return format("wildcardsNotAllowed", path);
    }
}
