/*
 * Builds localized message texts for the database repository's errors and a few fixed names. Each
 * public method hands its own key and arguments to format. format reads the pattern from the
 * bundle for this object's locale and fills {0}, {1} and so on from the arguments in the order
 * given. A missing bundle or key never throws; the result is then the key followed by the
 * arguments, separated by spaces.
 */
package com.bea.content.repo.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the exceptions of the database content repository.
 * The texts are in the bundle com.bea.content.repo.i18n.RepoExceptionText; each method formats one of them
 * with its arguments (java.text.MessageFormat).
 */
public class RepoExceptionTextFormatter {

    private static final String BUNDLE = "com.bea.content.repo.i18n.RepoExceptionText";

    /**
     * Fixed for the life of the object; texts are never localized per call.
     */
    private final Locale locale;

    public RepoExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    public RepoExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    private String format(String key, Object... args) {
        String pattern;
        try {
            // getBundle falls back from the requested locale to more general bundles before
            // failing, so the catch only runs when none of them has the key.
            pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            // Fallback example: copyNodeError with 7 and 3 gives "copyNodeError 7 3".
            StringBuilder sb = new StringBuilder(key);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        // ids and sizes are shown as they are, without digit grouping
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Numbers become text before formatting, so MessageFormat cannot apply the locale's
            // number format; an id of 1000000 stays 1000000.
            values[i] = args[i] instanceof Number ? String.valueOf(args[i]) : args[i];
        }
        // A pattern with fewer placeholders than arguments ignores the extras, and a placeholder
        // with no matching argument stays in the text as {n}.
        return new MessageFormat(pattern, locale).format(values);
    }

    /**
     * The property definition name fills {0} and the subtype id fills {1}.
     */
    public String addInvalidPropertyDefinitionToSuperTypeError(Object propertyDefinitionName, Object subTypeId) {
        return format("addInvalidPropertyDefinitionToSuperTypeError", propertyDefinitionName, subTypeId);
    }

    /**
     * The expression class fills {0}. An argument that is neither a number nor a date is shown
     * through its toString.
     */
    public String branchExpressionError(Object expressionClass) {
        return format("branchExpressionError", expressionClass);
    }

    /**
     * The type name goes at {0} and the duplicated property definition name at {1}.
     */
    public String childTypeDuplicateDefNameError(Object typeName, Object propertyDefinitionName) {
        return format("childTypeDuplicateDefNameError", typeName, propertyDefinitionName);
    }

    /**
     * The property name, the expected type and the actual value type fill {0}, {1} and {2}.
     */
    public String classValueMismatchError(Object propertyName, Object expectedType, Object valueType) {
        return format("classValueMismatchError", propertyName, expectedType, valueType);
    }

    /**
     * The repository name fills {0}; createCacheError below takes the same single argument.
     */
    public String configCacheError(Object repositoryName) {
        return format("configCacheError", repositoryName);
    }

    /**
     * This text and the delete variant below take no arguments, so their patterns need no
     * placeholders.
     */
    public String containerObjectClassInUseChangeError() {
        return format("containerObjectClassInUseChangeError");
    }

    public String containerObjectClassInUseDeleteError() {
        return format("containerObjectClassInUseDeleteError");
    }

    /**
     * The node id fills {0} and the parent id fills {1}. Numeric ids print ungrouped, so 1000
     * stays 1000.
     */
    public String copyNodeError(Object id, Object parentId) {
        return format("copyNodeError", id, parentId);
    }

    /**
     * The source id goes at {0} and the destination id at {1}.
     */
    public String copyNodeToChildNodeError(Object sourceId, Object destinationId) {
        return format("copyNodeToChildNodeError", sourceId, destinationId);
    }

    public String createCacheError(Object repositoryName) {
        return format("createCacheError", repositoryName);
    }

    /**
     * Takes no arguments; with a missing key the result is just createChecksumError.
     */
    public String createChecksumError() {
        return format("createChecksumError");
    }

    /**
     * The parent id comes first, then the name that already exists under it.
     */
    public String createParentNodeExistsError(Object parentId, Object name) {
        return format("createParentNodeExistsError", parentId, name);
    }

    /**
     * The property name fills {0}.
     */
    public String createPropertyError(Object name) {
        return format("createPropertyError", name);
    }

    /**
     * The def and defOverride texts from here on each take only a name at {0}.
     */
    public String defChangeColumnNameError(Object name) {
        return format("defChangeColumnNameError", name);
    }

    public String defChangeMultiValuedError(Object name) {
        return format("defChangeMultiValuedError", name);
    }

    public String defChangeNestedTypeIdError(Object name) {
        return format("defChangeNestedTypeIdError", name);
    }

    public String defOverrideColumnNameError(Object name) {
        return format("defOverrideColumnNameError", name);
    }

    public String defOverrideMandatoryError(Object name) {
        return format("defOverrideMandatoryError", name);
    }

    public String defOverrideMultiValuedError(Object name) {
        return format("defOverrideMultiValuedError", name);
    }

    public String defOverrideNameError(Object name) {
        return format("defOverrideNameError", name);
    }

    public String defOverrideReadOnlyError(Object name) {
        return format("defOverrideReadOnlyError", name);
    }

    public String defOverrideRestrictedError(Object name) {
        return format("defOverrideRestrictedError", name);
    }

    public String defOverrideSearchableError(Object name) {
        return format("defOverrideSearchableError", name);
    }

    public String defOverrideTypeError(Object name) {
        return format("defOverrideTypeError", name);
    }

    /**
     * Takes no arguments. If the key is missing, the result is the literal key.
     */
    public String defaultWorkflowDelete() {
        return format("defaultWorkflowDelete");
    }

    /**
     * Goes through the same lookup and fallback as the error texts, so a missing key yields
     * defaultWorkflowName itself.
     */
    public String defaultWorkflowName() {
        return format("defaultWorkflowName");
    }

    public String deleteNestedPropertyDefinitionError(Object name) {
        return format("deleteNestedPropertyDefinitionError", name);
    }

    public String deleteTypeWhenExtendedError(Object name) {
        return format("deleteTypeWhenExtendedError", name);
    }

    /**
     * Takes a type id rather than a name; a numeric id prints ungrouped.
     */
    public String deleteTypeWhenNestedError(Object typeId) {
        return format("deleteTypeWhenNestedError", typeId);
    }

    public String explicitMultiValuePropertyDefinitionError() {
        return format("explicitMultiValuePropertyDefinitionError");
    }

    public String expressionTypeError(Object expressionType) {
        return format("expressionTypeError", expressionType);
    }

    /**
     * The node reference fills {0} and the table name fills {1}; the missing node id variant below
     * uses the same order.
     */
    public String fetchLinkReferencesError(Object nodeReference, Object tableName) {
        return format("fetchLinkReferencesError", nodeReference, tableName);
    }

    public String fetchLinkReferencesMissingNodeIdError(Object nodeReference, Object tableName) {
        return format("fetchLinkReferencesMissingNodeIdError", nodeReference, tableName);
    }

    /**
     * The node id fills {0}; a numeric id prints without digit grouping.
     */
    public String findExplicitByNodeError(Object nodeId) {
        return format("findExplicitByNodeError", nodeId);
    }

    public String getBinaryError(Object propertyName) {
        return format("getBinaryError", propertyName);
    }

    public String getClassError(Object name) {
        return format("getClassError", name);
    }

    public String getConfigCacheError(Object cacheName) {
        return format("getConfigCacheError", cacheName);
    }

    /**
     * Takes no arguments, so the result is the same text for every failure.
     */
    public String getConnectionError() {
        return format("getConnectionError");
    }

    public String illegalIdFormat(Object uid) {
        return format("illegalIdFormat", uid);
    }

    public String illegalNodeMoveError() {
        return format("illegalNodeMoveError");
    }

    /**
     * Takes six arguments in this order: property id, node id, repository name, schema size, value
     * size and checksum. The sizes print ungrouped, for example 4000 rather than 4,000.
     */
    public String insertUpdatePropertyBinaryChecksumStringValueTooLarge(Object propertyId, Object nodeId, Object repoName, Object schemaSize, Object valueSize, Object checksum) {
        return format("insertUpdatePropertyBinaryChecksumStringValueTooLarge", propertyId, nodeId, repoName, schemaSize, valueSize, checksum);
    }

    /**
     * The node id comes before the property id here, the reverse of the checksum and name
     * variants, so this pattern must expect the node at {0}.
     */
    public String insertUpdatePropertyBinaryContentTypeStringValueTooLarge(Object nodeId, Object propertyId, Object repoName, Object schemaSize, Object valueSize, Object contentType) {
        return format("insertUpdatePropertyBinaryContentTypeStringValueTooLarge", nodeId, propertyId, repoName, schemaSize, valueSize, contentType);
    }

    /**
     * The property id is at {0} and the node id at {1}, as in the checksum variant.
     */
    public String insertUpdatePropertyBinaryNameStringValueTooLarge(Object propertyId, Object nodeId, Object repoName, Object schemaSize, Object valueSize, Object binaryName) {
        return format("insertUpdatePropertyBinaryNameStringValueTooLarge", propertyId, nodeId, repoName, schemaSize, valueSize, binaryName);
    }

    /**
     * The property choice id, property definition id, repository name, schema size, value size and
     * offending string fill {0} to {5}.
     */
    public String insertUpdatePropertyChoiceBinaryChecksumStringValueTooLarge(Object propertyChoiceId, Object propertyDefinitionId, Object repoName, Object schemaSize, Object valueSize, Object stringValue) {
        return format("insertUpdatePropertyChoiceBinaryChecksumStringValueTooLarge", propertyChoiceId, propertyDefinitionId, repoName, schemaSize, valueSize, stringValue);
    }

    /**
     * Same six-argument order as the choice checksum variant above.
     */
    public String insertUpdatePropertyChoiceBinaryContentTypeStringValueTooLarge(Object propertyChoiceId, Object propertyDefinitionId, Object repoName, Object schemaSize, Object valueSize, Object stringValue) {
        return format("insertUpdatePropertyChoiceBinaryContentTypeStringValueTooLarge", propertyChoiceId, propertyDefinitionId, repoName, schemaSize, valueSize, stringValue);
    }

    /**
     * Same order again; only the key differs.
     */
    public String insertUpdatePropertyChoiceBinaryNameStringValueTooLarge(Object propertyChoiceId, Object propertyDefinitionId, Object repoName, Object schemaSize, Object valueSize, Object stringValue) {
        return format("insertUpdatePropertyChoiceBinaryNameStringValueTooLarge", propertyChoiceId, propertyDefinitionId, repoName, schemaSize, valueSize, stringValue);
    }

    /**
     * Same order; the string value fills {5}.
     */
    public String insertUpdatePropertyChoiceStringValueStringValueTooLarge(Object propertyChoiceId, Object propertyDefinitionId, Object repoName, Object schemaSize, Object valueSize, Object stringValue) {
        return format("insertUpdatePropertyChoiceStringValueStringValueTooLarge", propertyChoiceId, propertyDefinitionId, repoName, schemaSize, valueSize, stringValue);
    }

    /**
     * The property definition id and then the type id lead. The description and name variants
     * below use the same order.
     */
    public String insertUpdatePropertyDefinitionColumnNameStringValueTooLarge(Object propertyDefinitionId, Object typeId, Object repoName, Object schemaSize, Object valueSize, Object columnName) {
        return format("insertUpdatePropertyDefinitionColumnNameStringValueTooLarge", propertyDefinitionId, typeId, repoName, schemaSize, valueSize, columnName);
    }

    public String insertUpdatePropertyDefinitionDescriptionStringValueTooLarge(Object propertyDefinitionId, Object typeId, Object repoName, Object schemaSize, Object valueSize, Object description) {
        return format("insertUpdatePropertyDefinitionDescriptionStringValueTooLarge", propertyDefinitionId, typeId, repoName, schemaSize, valueSize, description);
    }

    public String insertUpdatePropertyDefinitionNameStringValueTooLarge(Object propertyDefinitionId, Object typeId, Object repoName, Object schemaSize, Object valueSize, Object name) {
        return format("insertUpdatePropertyDefinitionNameStringValueTooLarge", propertyDefinitionId, typeId, repoName, schemaSize, valueSize, name);
    }

    /**
     * The node id leads, then the property id. The linked repository name and nested group id
     * variants below follow this order.
     */
    public String insertUpdatePropertyLinkedNodeIdStringValueTooLarge(Object nodeId, Object propertyId, Object repoName, Object schemaSize, Object valueSize, Object linkUid) {
        return format("insertUpdatePropertyLinkedNodeIdStringValueTooLarge", nodeId, propertyId, repoName, schemaSize, valueSize, linkUid);
    }

    public String insertUpdatePropertyLinkedNodeRepositoryNameStringValueTooLarge(Object nodeId, Object propertyId, Object repoName, Object schemaSize, Object valueSize, Object linkRepositoryName) {
        return format("insertUpdatePropertyLinkedNodeRepositoryNameStringValueTooLarge", nodeId, propertyId, repoName, schemaSize, valueSize, linkRepositoryName);
    }

    /**
     * The property id leads and the node id follows, unlike the linked node variants around it.
     */
    public String insertUpdatePropertyNameStringValueTooLarge(Object propertyId, Object nodeId, Object repoName, Object schemaSize, Object valueSize, Object propertyName) {
        return format("insertUpdatePropertyNameStringValueTooLarge", propertyId, nodeId, repoName, schemaSize, valueSize, propertyName);
    }

    public String insertUpdatePropertyNestedGroupIdStringValueTooLarge(Object nodeId, Object propertyId, Object repoName, Object schemaSize, Object valueSize, Object nestedGroupId) {
        return format("insertUpdatePropertyNestedGroupIdStringValueTooLarge", nodeId, propertyId, repoName, schemaSize, valueSize, nestedGroupId);
    }

    /**
     * Takes only five arguments, with no node id, so the sizes sit at {2} and {3} rather than {3}
     * and {4}.
     */
    public String insertUpdatePropertyStringValueExtensionStringValueTooLarge(Object propId, Object repoName, Object schemaSize, Object valueSize, Object stringFragmentVal) {
        return format("insertUpdatePropertyStringValueExtensionStringValueTooLarge", propId, repoName, schemaSize, valueSize, stringFragmentVal);
    }

    /**
     * The node id is at {0}, the property id at {1} and the text at {5}.
     */
    public String insertUpdatePropertyStringValueStringValueTooLarge(Object nodeId, Object propertyId, Object repoName, Object schemaSize, Object valueSize, Object baseText) {
        return format("insertUpdatePropertyStringValueStringValueTooLarge", nodeId, propertyId, repoName, schemaSize, valueSize, baseText);
    }

    /**
     * Takes five arguments: type id, repository name, schema size, value size and value. The name
     * and path variants below share this order.
     */
    public String insertUpdateTypeDescriptionStringValueTooLarge(Object typeId, Object repoName, Object schemaSize, Object valueSize, Object value) {
        return format("insertUpdateTypeDescriptionStringValueTooLarge", typeId, repoName, schemaSize, valueSize, value);
    }

    public String insertUpdateTypeNameStringValueTooLarge(Object typeId, Object repoName, Object schemaSize, Object valueSize, Object value) {
        return format("insertUpdateTypeNameStringValueTooLarge", typeId, repoName, schemaSize, valueSize, value);
    }

    public String insertUpdateTypePathStringValueTooLarge(Object typeId, Object repoName, Object schemaSize, Object valueSize, Object value) {
        return format("insertUpdateTypePathStringValueTooLarge", typeId, repoName, schemaSize, valueSize, value);
    }

    /**
     * The workflow id leads; the workflow name variant below takes the same five arguments.
     */
    public String insertUpdateWorkflowWorkflowCommentStringValueTooLarge(Object workflowId, Object repoName, Object schemaSize, Object valueSize, Object stringValue) {
        return format("insertUpdateWorkflowWorkflowCommentStringValueTooLarge", workflowId, repoName, schemaSize, valueSize, stringValue);
    }

    public String insertUpdateWorkflowWorkflowNameStringValueTooLarge(Object workflowId, Object repoName, Object schemaSize, Object valueSize, Object stringValue) {
        return format("insertUpdateWorkflowWorkflowNameStringValueTooLarge", workflowId, repoName, schemaSize, valueSize, stringValue);
    }

    /**
     * The operator fills {0} and the property name fills {1}.
     */
    public String invalidExpressionForProperty(Object operator, Object propertyName) {
        return format("invalidExpressionForProperty", operator, propertyName);
    }

    public String invalidNodeNameCharacter(Object name) {
        return format("invalidNodeNameCharacter", name);
    }

    /**
     * The arguments are operator, value type, then property name. invalidSearchValue orders them
     * operator, property name, value type.
     */
    public String invalidOperatorAgainstProperty(Object operator, Object valueType, Object propertyName) {
        return format("invalidOperatorAgainstProperty", operator, valueType, propertyName);
    }

    /**
     * The parent id is at {0} and the rejected name at {1}.
     */
    public String invalidParentTypeIdError(Object parentId, Object name) {
        return format("invalidParentTypeIdError", parentId, name);
    }

    /**
     * The column name fills {0}, the definition id {1} and the repository name {2}.
     */
    public String invalidPropertyDefinitionColumnName(Object colName, Object propertyDefinitionId, Object repoName) {
        return format("invalidPropertyDefinitionColumnName", colName, propertyDefinitionId, repoName);
    }

    /**
     * The operator comes first and the property name second, as in listNotAllowed.
     */
    public String invalidSearchOperator(Object operator, Object propertyName) {
        return format("invalidSearchOperator", operator, propertyName);
    }

    public String invalidSearchValue(Object operator, Object propertyName, Object valueType) {
        return format("invalidSearchValue", operator, propertyName, valueType);
    }

    /**
     * Takes no arguments.
     */
    public String invalidWorkflowAddParamsError() {
        return format("invalidWorkflowAddParamsError");
    }

    /**
     * This text and the repository variant below both take only the property name.
     */
    public String linkPropertyNodeUidMissingError(Object name) {
        return format("linkPropertyNodeUidMissingError", name);
    }

    public String linkPropertyRepoMissingError(Object name) {
        return format("linkPropertyRepoMissingError", name);
    }

    public String listNotAllowed(Object operator, Object propertyName) {
        return format("listNotAllowed", operator, propertyName);
    }

    /**
     * Fallback example: with no bundle, missingUidError with abc gives "missingUidError abc".
     */
    public String missingUidError(Object uid) {
        return format("missingUidError", uid);
    }

    /**
     * This text and the boolean variant below take the property name at {0}.
     */
    public String multiValuedBinaryError(Object name) {
        return format("multiValuedBinaryError", name);
    }

    public String multiValuedBooleanError(Object name) {
        return format("multiValuedBooleanError", name);
    }

    /**
     * The id fills {0} and the primary property id fills {1}.
     */
    public String nestedPrimaryPropertyError(Object id, Object primaryPropId) {
        return format("nestedPrimaryPropertyError", id, primaryPropId);
    }

    public String nestedPropertyDefinitionUpdateError(Object name) {
        return format("nestedPropertyDefinitionUpdateError", name);
    }

    /**
     * The key string must match the bundle entry character for character.
     */
    public String nestedTypeCircularRefernceError(Object nestedTypeId) {
        return format("nestedTypeCircularRefernceError", nestedTypeId);
    }

    public String noPropertyDefinitionError(Object name) {
        return format("noPropertyDefinitionError", name);
    }

    /**
     * A numeric id prints ungrouped, so 1234567 gives 1234567, not 1,234,567.
     */
    public String noSuchNodeError(Object id) {
        return format("noSuchNodeError", id);
    }

    public String noSuchObjectClassError(Object objectClassId) {
        return format("noSuchObjectClassError", objectClassId);
    }

    public String noSuchPropertyChoiceError(Object propertyChoiceId) {
        return format("noSuchPropertyChoiceError", propertyChoiceId);
    }

    /**
     * The node exists, creation and find texts from here take one name, path or id at {0}.
     */
    public String nodeCreationFailed(Object name) {
        return format("nodeCreationFailed", name);
    }

    public String nodeExistsError(Object name) {
        return format("nodeExistsError", name);
    }

    public String nodeExistsWithPathError(Object path) {
        return format("nodeExistsWithPathError", path);
    }

    public String nodeFindByIdFailed(Object nodeId) {
        return format("nodeFindByIdFailed", nodeId);
    }

    public String nodeFindByPathFailed(Object path) {
        return format("nodeFindByPathFailed", path);
    }

    /**
     * This text and the next take no arguments.
     */
    public String nodeOpsConfigError() {
        return format("nodeOpsConfigError");
    }

    public String nodeParentIdError() {
        return format("nodeParentIdError");
    }

    public String nodeWithAbstractTypeError(Object typeId) {
        return format("nodeWithAbstractTypeError", typeId);
    }

    public String notMultiValuedError(Object name) {
        return format("notMultiValuedError", name);
    }

    public String notRestrictedValueError(Object name) {
        return format("notRestrictedValueError", name);
    }

    /**
     * The null texts from here take no arguments; with a missing key each returns its bare key.
     */
    public String nullExpressionError() {
        return format("nullExpressionError");
    }

    public String nullIdError() {
        return format("nullIdError");
    }

    public String nullPropertyTypeInExpression() {
        return format("nullPropertyTypeInExpression");
    }

    public String nullRepositoryIdFound() {
        return format("nullRepositoryIdFound");
    }

    /**
     * The object class name fills {0}.
     */
    public String objectClassExistsError(Object name) {
        return format("objectClassExistsError", name);
    }

    public String objectClassInUseChangeError() {
        return format("objectClassInUseChangeError");
    }

    /**
     * Only the delete variant takes the id; the change variants around it take no arguments.
     */
    public String objectClassInUseDeleteError(Object id) {
        return format("objectClassInUseDeleteError", id);
    }

    public String objectClassInUseTypeOrNameChangeError() {
        return format("objectClassInUseTypeOrNameChangeError");
    }

    public String objectClassOpsConfigError() {
        return format("objectClassOpsConfigError");
    }

    /**
     * Takes no arguments.
     */
    public String primaryPropertyDefinitionError() {
        return format("primaryPropertyDefinitionError");
    }

    /**
     * The property choice texts with an id take it at {0}; the Multiple texts take none.
     */
    public String propertyChoiceDeleteFailed(Object id) {
        return format("propertyChoiceDeleteFailed", id);
    }

    public String propertyChoiceDeleteForTypeFailed(Object id) {
        return format("propertyChoiceDeleteForTypeFailed", id);
    }

    public String propertyChoiceFindByTypeIdFailed(Object id) {
        return format("propertyChoiceFindByTypeIdFailed", id);
    }

    public String propertyChoiceMultipleCreationFailed() {
        return format("propertyChoiceMultipleCreationFailed");
    }

    public String propertyChoiceMultipleDeleteFailed() {
        return format("propertyChoiceMultipleDeleteFailed");
    }

    public String propertyChoiceMultipleUpdateFailed() {
        return format("propertyChoiceMultipleUpdateFailed");
    }

    public String propertyChoiceRetrievingBytesFailed(Object id) {
        return format("propertyChoiceRetrievingBytesFailed", id);
    }

    public String propertyChoiceUpdateFailed(Object id) {
        return format("propertyChoiceUpdateFailed", id);
    }

    /**
     * Takes no arguments; the SQL failure itself is not part of the text.
     */
    public String propertyCreationFailedDueToSQLException() {
        return format("propertyCreationFailedDueToSQLException");
    }

    /**
     * The definition texts with an id take it at {0}; those ending in Failed with no parameter
     * take none.
     */
    public String propertyDefinitionDeleteForTypeFailed(Object id) {
        return format("propertyDefinitionDeleteForTypeFailed", id);
    }

    public String propertyDefinitionFindAllExplicitFailed() {
        return format("propertyDefinitionFindAllExplicitFailed");
    }

    public String propertyDefinitionFindByIdFailed(Object id) {
        return format("propertyDefinitionFindByIdFailed", id);
    }

    public String propertyDefinitionFindByNestedTypeIdsFailed() {
        return format("propertyDefinitionFindByNestedTypeIdsFailed");
    }

    public String propertyDefinitionFindByNodeFailed(Object nodeId) {
        return format("propertyDefinitionFindByNodeFailed", nodeId);
    }

    public String propertyDefinitionFindByTypeIdFailed(Object typeId) {
        return format("propertyDefinitionFindByTypeIdFailed", typeId);
    }

    public String propertyDefinitionFindByTypeIdsFailed() {
        return format("propertyDefinitionFindByTypeIdsFailed");
    }

    public String propertyDefinitionMultipleCreationFailed() {
        return format("propertyDefinitionMultipleCreationFailed");
    }

    public String propertyDefinitionMultipleDeleteFailed() {
        return format("propertyDefinitionMultipleDeleteFailed");
    }

    public String propertyDefinitionMultipleUpdateFailed() {
        return format("propertyDefinitionMultipleUpdateFailed");
    }

    /**
     * The old name fills {0} and the new name fills {1}.
     */
    public String propertyDefinitionReNameError(Object oldName, Object newName) {
        return format("propertyDefinitionReNameError", oldName, newName);
    }

    public String propertyDeleteForNodeFailed(Object id) {
        return format("propertyDeleteForNodeFailed", id);
    }

    public String propertyMultipleCreationFailed() {
        return format("propertyMultipleCreationFailed");
    }

    public String propertyMultipleDeleteFailed() {
        return format("propertyMultipleDeleteFailed");
    }

    /**
     * The property name fills {0}, as in the type match text below.
     */
    public String propertyRequiredError(Object name) {
        return format("propertyRequiredError", name);
    }

    public String propertyTypeMatchError(Object name) {
        return format("propertyTypeMatchError", name);
    }

    public String propertyWithNoTypeError() {
        return format("propertyWithNoTypeError");
    }

    /**
     * The type name comes first, then the definition name.
     */
    public String removeDefFromExistingNodeError(Object typeName, Object propertyDefinitionName) {
        return format("removeDefFromExistingNodeError", typeName, propertyDefinitionName);
    }

    /**
     * The definition name comes first, then the type name, the reverse of
     * removeDefFromExistingNodeError.
     */
    public String removeInheritedPropDefError(Object propertyDefinitionName, Object typeName) {
        return format("removeInheritedPropDefError", propertyDefinitionName, typeName);
    }

    /**
     * The old name comes first, then the new one.
     */
    public String renameObjectClassWithNodesError(Object oldName, Object newName) {
        return format("renameObjectClassWithNodesError", oldName, newName);
    }

    public String repositoryConfigurationError() {
        return format("repositoryConfigurationError");
    }

    public String repositoryRootNotNodeError() {
        return format("repositoryRootNotNodeError");
    }

    public String restrictedLinkPropertyDefinitionError() {
        return format("restrictedLinkPropertyDefinitionError");
    }

    /**
     * The search object gets MessageFormat's default formatting: a date is formatted as a date,
     * anything else through toString.
     */
    public String searchError(Object search) {
        return format("searchError", search);
    }

    /**
     * The three search ops texts each take the home name at {0}.
     */
    public String searchOpsBadClassError(Object homeName) {
        return format("searchOpsBadClassError", homeName);
    }

    public String searchOpsCreateError(Object homeName) {
        return format("searchOpsCreateError", homeName);
    }

    public String searchOpsHomeLookupError(Object homeName) {
        return format("searchOpsHomeLookupError", homeName);
    }

    /**
     * Takes four arguments: repository name, column size, value size and name. The sizes print
     * ungrouped.
     */
    public String selectTypeNameStringValueTooLarge(Object repoName, Object columnSize, Object valueSize, Object name) {
        return format("selectTypeNameStringValueTooLarge", repoName, columnSize, valueSize, name);
    }

    /**
     * The arguments are the repository name, the largest allowed length, the actual length, and
     * then the text itself.
     */
    public String splitStringValueTooLarge(Object repoName, Object maxAllowed, Object textValueLength, Object textValue) {
        return format("splitStringValueTooLarge", repoName, maxAllowed, textValueLength, textValue);
    }

    public String storeBinaryPropertyChoiceError(Object id) {
        return format("storeBinaryPropertyChoiceError", id);
    }

    /**
     * The type texts from here take a name or id at {0}, except the FindAll and FindByPrimaryKeys
     * ones, which take none.
     */
    public String typeCreationFailed(Object name) {
        return format("typeCreationFailed", name);
    }

    public String typeDeleteFailed(Object id) {
        return format("typeDeleteFailed", id);
    }

    public String typeFindAll() {
        return format("typeFindAll");
    }

    public String typeFindByNameFailed(Object name) {
        return format("typeFindByNameFailed", name);
    }

    /**
     * The type uid fills {0}.
     */
    public String typeFindByPrimaryKeyFailed(Object typeUid) {
        return format("typeFindByPrimaryKeyFailed", typeUid);
    }

    public String typeFindByPrimaryKeysFailed() {
        return format("typeFindByPrimaryKeysFailed");
    }

    public String typeLoadPropertyDefinitionsFailed(Object name) {
        return format("typeLoadPropertyDefinitionsFailed", name);
    }

    public String typeUpdateFailed(Object name) {
        return format("typeUpdateFailed", name);
    }

    public String unknownPropertySearchError(Object name) {
        return format("unknownPropertySearchError", name);
    }

    /**
     * The type, definition and subtype names fill {0}, {1} and {2}.
     */
    public String updateParentDefOverriddenBySubTypeError(Object typeName, Object propertyDefinitionName, Object subTypeName) {
        return format("updateParentDefOverriddenBySubTypeError", typeName, propertyDefinitionName, subTypeName);
    }

    public String updateParentTypeWithNodes(Object name) {
        return format("updateParentTypeWithNodes", name);
    }

    /**
     * The name fills {0}.
     */
    public String updatePropertiesTypeError(Object name) {
        return format("updatePropertiesTypeError", name);
    }

    /**
     * Takes no arguments.
     */
    public String validFullPropertyIdError() {
        return format("validFullPropertyIdError");
    }

    /**
     * The workflow texts here take no arguments until workflowNotFound.
     */
    public String workflowDoesNotExist() {
        return format("workflowDoesNotExist");
    }

    public String workflowDuplicateName() {
        return format("workflowDuplicateName");
    }

    public String workflowInUse() {
        return format("workflowInUse");
    }

    /**
     * The workflow name fills {0}.
     */
    public String workflowNotFound(Object name) {
        return format("workflowNotFound", name);
    }

    /**
     * Takes no arguments. With no bundle the result is just workflowOpsConfigError.
     */
    public String workflowOpsConfigError() {
        return format("workflowOpsConfigError");
    }

}
