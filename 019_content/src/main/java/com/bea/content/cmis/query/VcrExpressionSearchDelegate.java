/*
 * Turns a parsed CMIS query into a repository search Expression plus SortCriteria through the
 * CmisParserDelegate callbacks: callers register the SELECT properties, the FROM type, WHERE
 * properties and ORDER BY columns, and call one factory method per operator to build the condition
 * tree. Every property name is resolved against the ObjectClass found by registerFromType, so that
 * call must come before any WHERE or ORDER BY work; SELECT properties registered earlier are
 * checked once the type is known. Literals are coerced to the property's type, and LIKE patterns
 * are rewritten into the repository's wildcard syntax. The set of searchable repositories is built
 * in the constructor, may be narrowed to one repository by the FROM type, and decides whether
 * object id and type id conditions are grouped per repository.
 */
package com.bea.content.cmis.query;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.RepositoryCapability;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.rest.converters.BaseCMISObjectClass;
import com.bea.content.cmis.rest.converters.CMISRootFolder;
import com.bea.content.cmis.rest.converters.ConverterHelper;
import com.bea.content.cmis.rest.converters.NameConverter;
import com.bea.content.expression.CollectionContainsAny;
import com.bea.content.expression.ContainedIn;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.SortCriteria;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;
import com.bea.content.schema.cmis.core.EnumPropertiesBase;
import com.bea.content.schema.cmis.core.EnumPropertiesFolder;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.util.debug.Debug;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Holds per-query state, so one instance serves one query; nothing here guards against concurrent
 * use.
 */
public class VcrExpressionSearchDelegate implements CmisParserDelegate<Expression,SortCriteria[]> {

  private static final Debug debug = Debug.getInstance(VcrExpressionSearchDelegate.class);

  /**
   * Used for every repository configuration, type, node and capability lookup made by this
   * delegate.
   */
  private final ContentContext context;
  // the repo to search or null for fed search
  private final String repositoryName;
  /**
   * Repository names the query covers; filled by the constructor, possibly cut to a single entry
   * by registerFromType, turned into paths by getSearchPaths, and its size selects the grouped
   * branch in processObjectId and processObjectTypeId.
   */
  private final Set<String> searchableRepos = new HashSet<String>();
  private final boolean isFederated;
  
  
  private final NameConverter nameConverter;
  /**
   * Keyed by alias, or by query name when there is no alias, so WHERE and ORDER BY can name a
   * SELECT alias; left empty for SELECT *, which getSelectProperties later expands.
   */
  private final Map<String, PropertyReference> selectPropertyRefs = new HashMap<String, PropertyReference>();
  /**
   * Compared by validateQualifier; typeAlias equals typeName when the FROM clause gives no alias.
   */
  private String typeName, typeAlias;
  /**
   * Null until registerFromType succeeds; getPropertyDefinition and getTypeMatchExpression
   * dereference it, so they need that call first.
   */
  private ObjectClass objectClass = null;
  /**
   * Stays null when there is no WHERE clause; getSearchExpression then substitutes the type match
   * alone.
   */
  private Expression search;
  private final List<SortCriteria> sortCriteria = new ArrayList<SortCriteria>();
  /**
   * Decides in sqlLikeToRepo whether literal '*', '?' and backslash are backslash-escaped or
   * mapped differently.
   */
  private boolean supportsLikeEscapeClause;
  /**
   * Character that marks an escaped '%', '_' or itself inside a LIKE pattern; defaults to
   * backslash.
   */
  private char sqlEscape = '\\';

  public char getSqlEscape() {
	return sqlEscape;
  }

  /**
   * Read at conversion time by sqlLikeToRepo, so it must be set before like or inTree is called to
   * take effect.
   */
  public void setSqlEscape(char sqlEscape) {
	this.sqlEscape = sqlEscape;
  }

  /**
   * @param repository if null federated search.
   * @param context
   */
  public VcrExpressionSearchDelegate(final String repository, final ContentContext context) {
    // A null repository or the literal "ora:sysr:federated" both select federated mode;
    // repositoryName is then null, which the string path rewriting relies on only outside
    // federated mode.
    isFederated = repository==null || "ora:sysr:federated".equals(repository);
    repositoryName = isFederated ? null : repository;
    this.context = context;
    nameConverter = new NameConverter(context);
    // Starts true; in federated mode any searchable repository whose config sets the property to
    // anything but "true" turns it off, and the guard on the flag keeps it off for every later
    // repository.
    supportsLikeEscapeClause = true;
    try {
      if (isFederated) {
        // Each searchable repository is both added to the search set and read for its LIKE escape
        // setting.
        for(final String r : RepositoryCapability.getSearchableRepositories(context)) {
          searchableRepos.add(r);
          final IRepositoryConfig repoConfig = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(context, r);
          final Properties repoProps = repoConfig.getProperties();
          final String likeEscapeProp = repoProps.getProperty("supportsLikeEscapeClause");
          if(supportsLikeEscapeClause && likeEscapeProp != null) {  
            supportsLikeEscapeClause = Boolean.valueOf(likeEscapeProp);          
          }
        }
      } else {
        // A named repository that is not searchable fails construction with
        // IllegalArgumentException rather than ParseException.
        if (!RepositoryCapability.isRepositorySearchable(context, repository)) {
          throw new IllegalArgumentException("Repository "+repository+" is not searchable");
        }
        searchableRepos.add(repository);

        final IRepositoryConfig repoConfig = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(context, repository);
        final Properties repoProps = repoConfig.getProperties();
        final String likeEscapeProp = repoProps.getProperty("supportsLikeEscapeClause");
        // In single-repository mode the property simply overrides the default; absent means LIKE
        // escaping stays enabled.
        if(likeEscapeProp != null) {
          supportsLikeEscapeClause = Boolean.valueOf(likeEscapeProp);          
        }
      }
    } catch (RepositoryException ignore) {
      // A repository failure is only logged; construction finishes with whatever repositories and
      // flag value were gathered before it, so the federated set may be partial.
      debug.out(ignore);
    }
  }
  
  /**
   * Wraps each repository name in slashes, e.g. "r" gives "/r/"; order follows HashSet iteration,
   * and after a narrowing FROM type only one path is returned.
   */
  public String[] getSearchPaths() {
    List<String> p = new ArrayList<String>();
    for(String r : searchableRepos) {
      p.add("/"+r+"/");
    }
    return p.toArray(new String[p.size()]);
  }

  public boolean isSupportsLikeEscapeClause() {
    return supportsLikeEscapeClause;
  }

  public void registerSelectProperty(final PropertyReference ref)
      throws ParseException {
    // SELECT * is not stored, leaving the map empty so getSelectProperties later fills it; a
    // repeated alias or name overwrites the earlier reference.
    if (!"*".equals(ref.getQueryName())) {
      selectPropertyRefs.put(ref.getAliasOrQueryName(), ref);
    }
  }

  public void registerFromType(final String type, final String alias)
      throws ParseException {
    typeName = type;
    // Defaulting the alias to the type name lets validateQualifier accept the type name in either
    // field.
    typeAlias = alias == null ? type : alias;
    try {
      // Any RepositoryException from the lookup or the searchability test is rethrown as
      // ParseException with only its message.
      objectClass = nameConverter.getObjectClassByQueryName(typeName, repositoryName);
      if (!objectClass.isSearchable()) {
        throw new ParseException("Type "+type+" is not searchable.");
      }
      
      // Base CMIS classes span all repositories, so only a repository-specific type narrows the
      // federated search, and only if its repository was already searchable.
      if (isFederated && !(objectClass instanceof BaseCMISObjectClass)) {
        // a type of a real repository: restrict the search to that repository
        
        final String repo = objectClass.getId().getRepositoryName();
        if (!searchableRepos.contains(repo)) {
          throw new ParseException("Type "+type+" is not in a searchable repository");
        }
        searchableRepos.clear();
        searchableRepos.add(repo);
        
      }
    } catch (final RepositoryException e) {
      throw new ParseException(e.getMessage());
    }
    // so now that we know the type we can check the properties
    for (final PropertyReference p : selectPropertyRefs.values()) {
      // Checked with isWhere false, so only single versus multi-valued use is enforced for SELECT
      // columns, not searchability.
      validateProperty(p, false);
    }
  }

  private void validateProperty(final PropertyReference p, final boolean isWhere)
      throws ParseException {
    // A reference without a query name skips every check, including the qualifier check.
    if (p.getQueryName() == null) {
      return;
    }
    validateQualifier(p.getQualifier());
    if (p.getQueryName() != null) {
      final PropertyDefinition pd = getPropertyDefinition(p.getQueryName());
      // A non-searchable property is still allowed in WHERE when the FROM type is a base CMIS
      // class or the repository config reports isBeaRepository; a failed config lookup counts as
      // not, so the property is rejected.
      if (isWhere && !pd.isSearchable() && !(objectClass instanceof BaseCMISObjectClass)) {
        boolean isBeaRepo = false;
        try {
          final IRepositoryConfig repo = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(context, objectClass.getId().getRepositoryName());
          isBeaRepo = repo.isBeaRepository();
        } catch (RepositoryException e) {
          debug.out(e);
        }
        if (!isBeaRepo) {
          throw new ParseException("Not a queryable property: "+p.getQueryName());
        }
      }

      // Column types other than SINGLE and MULTIPLE pass without a multi-valued check.
      switch (p.getColumnType()) {
        case SINGLE:
          if (pd.isMultiValued()) {
            throw new ParseException("MultiValued property used in SingleValued context: "+p.getQueryName());
          }
          break;
        case MULTIPLE:
          if (!pd.isMultiValued()) {
            throw new ParseException("SingleValued property used in MultiValued context: "+p.getQueryName());
          }
          break;
      }
    }

  }

  private void validateQualifier(final String qual) throws ParseException {
    // A null qualifier always passes; otherwise it must match the type name or alias exactly, case
    // included.
    if (qual != null && !qual.equals(typeName) && !qual.equals(typeAlias)) {
      throw new ParseException("Invalid table name "+qual+" as qualifier.");
    }
  }

  private PropertyDefinition getPropertyDefinition(String propName)
      throws ParseException {
    // Resolves a SELECT alias to its query name, e.g. SELECT cmis:name AS n lets a later reference
    // to n look up cmis:name.
    if (selectPropertyRefs.containsKey(propName)) {
      propName = selectPropertyRefs.get(propName).getQueryName();
    }
    try {
      // The federated flag is passed through so the converter can resolve names across
      // repositories; a null result becomes a ParseException naming both the query type name and
      // the class name.
      final PropertyDefinition pd = nameConverter.getPropertyDefinitionByQueryName(propName, objectClass, isFederated);
      if (pd == null) {
        throw new ParseException("No such property "+propName+" for type "+typeName+'('+objectClass.getName()+')');
      }
      return pd;
    } catch (final RepositoryException e) {
      throw new ParseException(e.getMessage());
    }
  }

  public void registerWhereProperty(PropertyReference ref)
      throws ParseException {
    String name = ref.getQueryName();
    if (selectPropertyRefs.containsKey(name)) {
      // The reference is rebuilt with the resolved query name but keeps its qualifier, alias,
      // function and column type, so validation sees the real property.
      name = selectPropertyRefs.get(ref.getQueryName()).getQueryName();
      ref = new PropertyReference(ref.getQualifier(), name, ref.getAlias(), ref.getFunction(), ref.getColumnType());
    }
    validateProperty(ref, true);
  }

  public void registerSearchCondition(final Expression e)
      throws ParseException {
    final Expression typeMatch = getTypeMatchExpression();
    // Every WHERE condition is combined with the type restriction, so results stay limited to the
    // FROM type even when the condition alone would match other types.
    search = and(e, typeMatch);
  }

  /**
   * For base type ids, document maps to cm_isContent = true and folder to cm_isHierarchy = true,
   * while any other base type gives null; repository types match the class name on
   * cm_objectClassInstance when the repository capability allows supertype queries, else on
   * cm_objectClass.
   */
  private Expression getTypeMatchExpression() {
    Expression typeMatch = null;
    final ID id = objectClass.getId();
    if (id instanceof BaseTypeId) {
      switch (((BaseTypeId)id).getType()) {
        case CMIS_DOCUMENT:
          typeMatch = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_isContent.name()), Boolean.TRUE);
          break;
        case CMIS_FOLDER: 
          typeMatch = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_isHierarchy.name()), Boolean.TRUE);
          break;
        default:
          break;
      }
    } else {
      final PropertyRef cm_objectClass;
      if(RepositoryCapability.inculdeInSupetypeQuery(context, objectClass.getId().getRepositoryName())) {
        cm_objectClass = new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClassInstance.name());
      } else {
        cm_objectClass = new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClass.name());
      }
      typeMatch = new Equals(cm_objectClass, objectClass.getName());
    }
    return typeMatch;
  }

  public void registerFullText(final String qual, final String query)
      throws ParseException {
    // CONTAINS() is rejected for every input.
    throw new ParseException("Can not support full text search CONTAINS()");

  }

  public void registerOrderBy(String propName, final boolean isAscending)
      throws ParseException {
    if (selectPropertyRefs.containsKey(propName)) {
      propName = selectPropertyRefs.get(propName).getQueryName();
    }
    final PropertyDefinition pd = getPropertyDefinition(propName);
    String name = pd.getName();
    // Sorting is refused on non-sortable, multi-valued or nested properties, whatever the
    // direction.
    if (!pd.isSortable() || pd.isMultiValued() || pd.isNested()) {
      throw new ParseException("Property is not orderable: "+propName);
    }
    if (BaseCMISObjectClass.isCmSystemProperty(name)) {
      // CMIS system property names are swapped for their cm system property names, the same
      // mapping propertyRef applies to conditions.
      name = BaseCMISObjectClass.getCmSystemProperty(name).name();
    }
    // Criteria are kept in the order ORDER BY columns are registered.
    sortCriteria.add(new SortCriteria(name, isAscending));
  }

  public ObjectClass getFromObjectClass() {
    return objectClass;
  }

  public Expression getSearchExpression() {
    if (search == null) {
      // The type match is cached in search, so later calls return the same object; it can be null
      // for base types other than document and folder.
      search = getTypeMatchExpression();
    }
    debug.out(search);
    return search;
  }

  public SortCriteria[] getOrderBy() {
    if (sortCriteria.isEmpty()) {
      // Returns null, not an empty array, when no ORDER BY was registered.
      return null;
    } else {
      return sortCriteria.toArray(new SortCriteria[sortCriteria.size()]);
    }
  }

  public Collection<PropertyReference> getSelectProperties() {
    // Only an empty map is expanded, i.e. SELECT * or no registered columns; explicit column lists
    // are returned as given.
    if (selectPropertyRefs.isEmpty()) {
      try {
        if (objectClass instanceof BaseCMISObjectClass) {
          for (PropertyDefinition pd : objectClass.getPropertyDefinitions()) {
            final String queryName = nameConverter.getQueryName(pd);
            selectPropertyRefs.put(queryName, new PropertyReference(queryName));
          }
        }
        else {
          // For a repository type its own definitions are added first, then the base CMIS class's;
          // keys are query names, so a base definition with the same query name replaces the
          // type's entry.
          for (PropertyDefinition pd : objectClass.getPropertyDefinitions()) {
            final String queryName = nameConverter.getQueryName(pd);
            selectPropertyRefs.put(queryName, new PropertyReference(queryName));
          }
          final BaseCMISObjectClass baseOc = BaseCMISObjectClass.getBaseObjectClassOf(context, objectClass, isFederated);
          for (PropertyDefinition pd : baseOc.getPropertyDefinitions()) {
            final String queryName = nameConverter.getQueryName(pd);
            selectPropertyRefs.put(queryName, new PropertyReference(queryName));
          }
        }
      }
      catch (AuthorizationException e)
      {
        // keep whatever properties were collected before the failure
      }
    }
    // Returns the live values view of the map, so later registrations show through it.
    return selectPropertyRefs.values();
  }

  public Expression and(final Expression e1, final Expression e2) {
    // Operands are wrapped as given; no null check or simplification is done.
    return new LogicalAnd(e1, e2);
  }

  public Expression or(final Expression e1, final Expression e2) {
    return new LogicalOr(e1, e2);
  }

  public Expression not(final Expression e) {
    return new LogicalNot(e);
  }

  /**
   * Builds the reference used by every comparison, applying the same system property renaming as
   * registerOrderBy.
   */
  private PropertyRef propertyRef(final PropertyDefinition pd) {
    String name = pd.getName();
    if (BaseCMISObjectClass.isCmSystemProperty(name)) {
      name = BaseCMISObjectClass.getCmSystemProperty(name).name();
    }
    return new PropertyRef(name);
  }

  private Collection<Object> fixLiteral(final PropertyDefinition pd, final Collection<Object> literal)
      throws ParseException
  {
    // Converts each element with the single-value overload, keeping order, and returns a new list.
    final List<Object> vals = new ArrayList<Object>();
    for (final Object o : literal) {
      vals.add(fixLiteral(pd, o));
    }
    return vals;
  }

  private Object fixLiteral(final PropertyDefinition pd, Object literal)
      throws ParseException
  {
    debug.out(pd.getName(), literal);
    // Null skips all type checks, which is what lets isNull and notNull build comparisons against
    // null.
    if (literal == null) {
      return null;
    }
    switch (pd.getType()) {
      case PropertyDefinition.BOOLEAN: // boolean
        if (literal instanceof String) {
          // Only "true" or "false" in any case are accepted, e.g. "TRUE" becomes Boolean.TRUE; a
          // string like "1" fails.
          if ("true".equalsIgnoreCase((String)literal) || "false".equalsIgnoreCase((String)literal)) {
            literal = Boolean.valueOf(literal.toString());
          } else {
            throw new ParseException("Comparing boolean property [" + pd.getName() +
                                         "] to non-Boolean literal [\"" + literal + "\"]");
          }
        }
        if (!(literal instanceof Boolean)) {
          throw new ParseException("Comparing boolean property [" + pd.getName() +
                                       "] to non-Boolean literal [" + literal + "]");
        }
        break;
      case PropertyDefinition.DATE: // date-time
        if (literal instanceof Calendar) {
          // Only Calendar literals are accepted and become a Timestamp at the same millisecond
          // instant.
          final Timestamp ts = new Timestamp(((Calendar)literal).getTimeInMillis());
          literal = ts;
        } else {
          throw new ParseException("Comparing date-time property [" + pd.getName() +
                                       "] to non-TIMESTAMP literal [" + literal + "]");
        }
        break;
      case PropertyDefinition.LONG: // numeric
      case PropertyDefinition.DOUBLE:
        // Any Number passes unchanged, so a double literal against a LONG property is not
        // converted.
        if (!(literal instanceof Number)) {
          throw new ParseException("Comparing numeric property [" + pd.getName() +
                                       "] to non-numeric literal [" + literal + "]");
        }
        break;
      case PropertyDefinition.STRING: // string
        // Any literal is turned into its string form; for cmis:path outside federated mode the
        // repository is prepended, e.g. repository "r" and "/a/b" give "/r/a/b".
        literal = literal.toString();
        if (!isFederated && EnumPropertiesFolder.CMIS_PATH.value().equals(pd.getName())) {
          // so we must prepend the repo
          literal = '/'+repositoryName+literal;
        }
        break;
      case PropertyDefinition.NESTED: // nested
        throw new ParseException("Can not search on nested property [" + pd.getName() + ']');
      case PropertyDefinition.LINK: // id
        throw new ParseException("Can not search on the Id property [" + pd.getName() + ']');
    }
    return literal;
  }

  public Expression equals(final String property, final Object literal)
      throws ParseException
  {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // Object id and type id are not compared as plain properties; they become uid or class name
    // conditions built from the parsed CMIS ids.
    if (EnumPropertiesBase.CMIS_OBJECT_ID.value().equals(pd.getName())) {
      debug.out("ObjectId [not] equals", literal);
      return processObjectId(Collections.singleton(literal));
    } else if (EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value().equals(pd.getName())) {
      debug.out("ObjectTypeId [not] equals", literal);
      return processObjectTypeId(Collections.singleton(literal));
    }
    return new Equals(propertyRef(pd), fixLiteral(pd, literal));
  }

  public Expression notEquals(final String property, final Object literal)
      throws ParseException
  {
    final PropertyDefinition pd = getPropertyDefinition(property);
    if (EnumPropertiesBase.CMIS_OBJECT_ID.value().equals(pd.getName()) ||
        EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value().equals(pd.getName()))
    {
      // Negating the equals result reuses the uid and class name translation instead of a
      // NotEquals on the raw id.
      return new LogicalNot(equals(property, literal));
    }
    return new NotEquals(propertyRef(pd), fixLiteral(pd, literal));
  }

  public Expression greaterThan(final String property, final Object literal)
      throws ParseException
  {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // Boolean, string and id properties are refused; date and numeric types pass here, and nested
    // types are then refused by fixLiteral.
    switch (pd.getType()) {
      case PropertyDefinition.BOOLEAN:
        throw new ParseException("Can not support > for boolean property ["+property+ ']');
      case PropertyDefinition.STRING:
      case PropertyDefinition.LINK:
        throw new ParseException("Can not support > for " + (pd.getType()==PropertyDefinition.STRING ? "string" : "id") + " property [" + property + ']');

    }
    return new GreaterThan(propertyRef(pd), fixLiteral(pd, literal));
  }

  public Expression greaterOrEquals(final String property, final Object literal)
      throws ParseException
  {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // Same type restrictions as greaterThan, applied to >=.
    switch (pd.getType()) {
      case PropertyDefinition.BOOLEAN:
        throw new ParseException("Can not support >= for boolean property ["+property+ ']');
      case PropertyDefinition.STRING:
      case PropertyDefinition.LINK:
        throw new ParseException("Can not support >= for " + (pd.getType()==PropertyDefinition.STRING ? "string" : "id") + " property [" + property + ']');

    }
    return new GreaterOrEquals(propertyRef(pd), fixLiteral(pd, literal));
  }

  public Expression lessThan(final String property, final Object literal) throws ParseException {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // Same type restrictions as greaterThan, applied to <.
    switch (pd.getType()) {
      case PropertyDefinition.BOOLEAN:
        throw new ParseException("Can not support < for boolean property ["+property+ ']');
      case PropertyDefinition.STRING:
      case PropertyDefinition.LINK:
        throw new ParseException("Can not support < for " + (pd.getType()==PropertyDefinition.STRING ? "string" : "id") + " property [" + property + ']');

    }
    return new LessThan(propertyRef(pd), fixLiteral(pd, literal));
  }

  public Expression lessOrEquals(final String property, final Object literal) throws ParseException {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // Same type restrictions as greaterThan, applied to <=.
    switch (pd.getType()) {
      case PropertyDefinition.BOOLEAN:
        throw new ParseException("Can not support <= for boolean property ["+property+ ']');
      case PropertyDefinition.STRING:
      case PropertyDefinition.LINK:
        throw new ParseException("Can not support <= for " + (pd.getType()==PropertyDefinition.STRING ? "string" : "id") + " property [" + property + ']');

    }
    return new LessOrEquals(propertyRef(pd), fixLiteral(pd, literal));
  }

  public Expression in(final String property, final Collection<Object> valueList)
      throws ParseException
  {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // Boolean properties are refused before the object id checks, so this error wins for boolean
    // input.
    if (pd.getType() == PropertyDefinition.BOOLEAN) {
      throw new ParseException("Can not support [NOT] IN for boolean property ["+property+ ']');
    }
    if (EnumPropertiesBase.CMIS_OBJECT_ID.value().equals(pd.getName())) {
      debug.out("ObjectId [not] in", valueList);
      return processObjectId(valueList);
    } else if (EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value().equals(pd.getName())) {
      debug.out("ObjectTypeId [not] in", valueList);
      return processObjectTypeId(valueList);
    }
    return new ContainedIn(propertyRef(pd), fixLiteral(pd, valueList));
  }

  private Expression processObjectId(final Collection<Object> valueList) {
    Expression exp = null;
    
    // With several repositories each id is routed by its repository part; ids from repositories
    // outside the search set are dropped, e.g. ids in A (u1) and B (u2, u3) give cm_uid = u1 OR
    // cm_uid IN [u2, u3], in HashMap order.
    if (isMultiRepoSearch()) {
      final Map<String,List<String>> uidsByRepo = new HashMap<String,List<String>>();
      for (final String r : searchableRepos) {
        uidsByRepo.put(r, new ArrayList<String>());
      }
      for (final Object literal : valueList) {
        final ID id = CmisId.fromString(literal.toString());
        if (uidsByRepo.containsKey(id.getRepositoryName())) {
          uidsByRepo.get(id.getRepositoryName()).add(id.getUid());
        }
      }
      for (final String r : uidsByRepo.keySet()) {
        final List<String> uids = uidsByRepo.get(r);
        if (uids.isEmpty()) {
          continue;
        }
        final Expression uidExp;
        if (uids.size() == 1) {
          uidExp = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_uid.name()), uids.get(0));
        } else {
          uidExp = new ContainedIn(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_uid.name()), uids);
        }
        exp = exp==null ? uidExp : new LogicalOr(exp, uidExp); 
      }
      if (exp==null) {
        // force no result
        exp = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_uid.name()), null);
      }
    } else {
      // single repo or restricted fed
      final List<String> uids = new ArrayList<String>(valueList.size());
      // With one repository the repository part of each id is ignored and every uid is kept; two
      // or more uids, or none, produce a ContainedIn.
      for (final Object literal : valueList) {
        final ID id = CmisId.fromString(literal.toString());
        uids.add(id.getUid());
      }
      if (uids.size()==1) {
        exp = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_uid.name()), uids.get(0));
      } else {
        exp = new ContainedIn(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_uid.name()), uids);
      }
    }
    return exp;
  }

  private Expression processObjectTypeId(final Collection<Object> valueList) throws ParseException {
    Expression exp = null;
    
    if (isMultiRepoSearch()) {
      final Map<String,List<String>> typeNamesByRepo = new HashMap<String,List<String>>();
      for (final String r : searchableRepos) {
        typeNamesByRepo.put(r, new ArrayList<String>());
      }
      for (final Object literal : valueList) {
        // Every literal is parsed as a CMIS id before the base type check, so a literal that
        // cannot be parsed fails here even when it is a base type id.
        final ID id = CmisId.fromString(literal.toString());
        if (EnumBaseObjectTypeIds.CMIS_DOCUMENT.value().equals(literal) ||
            EnumBaseObjectTypeIds.CMIS_FOLDER.value().equals(literal) ||
            (BaseCMISObjectClass.isRootFolderId(id))) {
          // base types and the root folder add no type name restriction
        } else if (searchableRepos.contains(id.getRepositoryName())) {
          try {
            // Type ids from searched repositories are resolved to class names; a lookup failure
            // becomes a ParseException keeping the original cause, while ids from other
            // repositories are silently skipped.
            final ObjectClass oc = ContentManagerFactory.getTypeManager().getType(context, id);
            typeNamesByRepo.get(id.getRepositoryName()).add(oc.getName());
          } catch (final RepositoryException e) {
          throw (ParseException) new ParseException("Argument is not a valid objectTypeId: "+id+" ["+e.getMessage()+']').initCause(e);
          }
        }
 
      }
      for (final String r : typeNamesByRepo.keySet()) {
        final List<String> names = typeNamesByRepo.get(r);
        if (names.isEmpty()) {
          continue;
        }
        Expression nameExp;
        if (names.size()==1) {
          // Class name conditions are built per repository and ORed, mirroring processObjectId but
          // on cm_objectClass.
          nameExp = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClass.name()), names.get(0));
        } else {
          nameExp = new ContainedIn(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClass.name()), names);
        }
        exp = (exp == null) ? nameExp : new LogicalOr(exp, nameExp);
      }
      if (exp == null) {
        // force no result
        exp = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClass.name()), null);
      }

    } else {
      // single repo or restricted fed
      final List<String> names = new ArrayList<String>(valueList.size());
      // In the single-repository branch every id is resolved, with no exemption for base type or
      // root folder ids.
      for (final Object literal : valueList) {
        final ID id = CmisId.fromString(literal.toString());
        try {
          final ObjectClass oc = ContentManagerFactory.getTypeManager().getType(context, id);
          names.add(oc.getName());
        } catch (final RepositoryException e) {
          throw (ParseException) new ParseException("Argument is not a valid objectTypeId: "+id+" ["+e.getMessage()+']').initCause(e);
        }
      }
      if (names.size()==1) {
          exp = new Equals(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClass.name()), names.get(0));
      } else {
        exp = new ContainedIn(new PropertyRef(Node.SYSTEM_PROPERTIES.cm_objectClass.name()), names);
      }
    }
    return exp;
  }

  public Expression notIn(final String property, final Collection<Object> valueList)
      throws ParseException
  {
    // Negates the whole result of in, so object id and type id lists are negated after their
    // translation.
    return not(in(property, valueList));
  }

  public Expression anyIn(final String property, final Collection<Object> valueList)
      throws ParseException
  {
    // ANY IN has no object id or type id special case; it always builds a collection test on the
    // property.
    final PropertyDefinition pd = getPropertyDefinition(property);
    if (pd.getType() == PropertyDefinition.BOOLEAN) {
      throw new ParseException("Can not support ANY [NOT] IN for boolean property ["+property+ ']');
    }
    return new CollectionContainsAny(propertyRef(pd), fixLiteral(pd, valueList));
  }

  public Expression anyNotIn(final String property, final Collection<Object> valueList)
      throws ParseException
  {
    return not(anyIn(property, valueList));
  }

  public Expression equalsAny(final Object literal, final String property)
      throws ParseException
  {
    final PropertyDefinition pd = getPropertyDefinition(property);
    if (pd.getType() == PropertyDefinition.BOOLEAN) {
      throw new ParseException("Can not support = ANY for boolean property ["+property+ ']');
    }
    // The single coerced literal is wrapped in a one-element set so the same CollectionContainsAny
    // test covers = ANY.
    return new CollectionContainsAny(propertyRef(pd), Collections.singleton(fixLiteral(pd, literal)));
  }

  public Expression isNull(final String property) throws ParseException {
    // Goes through equals with a null literal, so an ordinary property yields Equals with a null
    // value.
    return equals(property, null);
  }

  public Expression notNull(final String property) throws ParseException {
    // Uses notEquals with null, giving NotEquals with a null value for ordinary properties.
    return notEquals(property, null);
  }

  public Expression like(final String property, String pattern) throws ParseException {
    final PropertyDefinition pd = getPropertyDefinition(property);
    // LIKE is accepted only on string properties.
    if (pd.getType() != PropertyDefinition.STRING) {
      throw new ParseException("Can not support LIKE for non-String property ["+property+ ']');
    }
    if (!isFederated && EnumPropertiesFolder.CMIS_PATH.value().equals(pd.getName())) {
      // so we must prepend the repo; we may have to add a / if they
      // didn't put in a leading slash
      if (pattern!=null && !pattern.isEmpty()) {
        // Outside federated mode the repository is prepended to cmis:path patterns, e.g.
        // repository "r": "/a%" and "a%" both give "/r/a%", and an empty pattern gives "/r".
        if (pattern.startsWith("/")) {
          pattern = '/'+repositoryName+pattern;
        } else {
          pattern = '/'+repositoryName+'/'+pattern;
        }
      } else {
        pattern = '/'+repositoryName;        
      }
    }
    return new StringLike(propertyRef(pd), sqlLikeToRepo(pattern), false);
  }

  /**
   * Converts SQL LIKE to repository wildcards, e.g. with backslash escape and escaping enabled
   * "a\%b*c%" gives "a%b\*c*"; a trailing escape character or an escape before any other character
   * throws IllegalArgumentException, not ParseException.
   */
  private String sqlLikeToRepo(final String sqlLike) {
    final StringBuilder vcrLike = new StringBuilder();
    for(int i=0; i<sqlLike.length(); i++) {
      char c = sqlLike.charAt(i);
      if(c == sqlEscape) {
        if(i>=sqlLike.length()-1) {
          throw new IllegalArgumentException("ends with escape char");
        }
        c = sqlLike.charAt(++i);
        if(c != '%' && c != '_' && c!=sqlEscape) {
          throw new IllegalArgumentException("escaped something other than %, _ or "+sqlEscape);
        }
        // An escaped backslash is doubled when repository escaping is enabled, otherwise the
        // escaped character is copied as is.
        if(c == '\\' && supportsLikeEscapeClause) {
          vcrLike.append("\\\\");
        } else {
          vcrLike.append(c);
        }
      } else if (c=='%') {
        vcrLike.append('*');
      } else if(c=='_') {
        vcrLike.append('?');
      } else if((c=='*' || c == '?') && supportsLikeEscapeClause) {
        vcrLike.append('\\').append(c);
      } else if (c=='*' && !supportsLikeEscapeClause) {
        vcrLike.append('?');
      } else if (c=='\\' && supportsLikeEscapeClause) {
        vcrLike.append(c).append(c);
      } else {
        vcrLike.append(c);
      }
    }
    return vcrLike.toString();
  }
  
  private Node getFolder(final ID folderId) throws ParseException {
    try {
      // Looks the node up by UUID and requires a folder class; either failure becomes a
      // ParseException, with the repository cause kept.
      final Node folder = ContentManagerFactory.getNodeManager().getNodeByUUID(context, folderId);
      if (!ConverterHelper.isFolder(folder.getObjectClass())) {
        throw new ParseException("Argument is not a Folder: "+folderId);
      }
      return folder;
    } catch (final RepositoryException e) {
      throw (ParseException) new ParseException("Argument is not a Folder: "+folderId+" ["+e.getMessage()+']').initCause(e);
    }
  }

  public Expression inFolder(final String qual, final String folderId)
      throws ParseException
  {
    validateQualifier(qual);
    final ID id = CmisId.fromString(folderId);
    final PropertyRef cm_parent_uid = new PropertyRef(Node.SYSTEM_PROPERTIES.cm_parent_uid.name());
    // The federated root is answered by a fixed parent uid condition without any node lookup.
    if (isFederated && CMISRootFolder.isFederatedRoot(id)) {
      return new Equals(cm_parent_uid, "");
    }
    
    // An id with a uid must resolve to a real folder; an id without one must name a searchable
    // repository.
    if (id.hasUid()) {
      getFolder(id); // this is to test it has a Node
    } else if (!searchableRepos.contains(id.getRepositoryName())) {
      throw new ParseException("Argument is not a Folder in a searchable repository: "+folderId);
    }
    return new Equals(cm_parent_uid, id.getUid());
  }

  private boolean isMultiRepoSearch() {
    // True only while more than one repository remains, so a FROM type that narrowed the set
    // switches to the single-repository branches.
    return searchableRepos.size() > 1;
  }

  public Expression inTree(final String qual, final String folderId)
      throws ParseException
  {
    validateQualifier(qual);
    final PropertyRef cm_path = new PropertyRef(Node.SYSTEM_PROPERTIES.cm_path.name());
    final ID id = CmisId.fromString(folderId);
    if (isFederated && CMISRootFolder.isFederatedRoot(id)) {
      // The federated root matches every path, since "%" converts to "*".
      return new StringLike(cm_path, sqlLikeToRepo("%"), false);      
    }
    if (id.hasUid()) {
      final Node folder = getFolder(id);
      String path = folder.getPath();
      if (!path.endsWith("/")) { path += "/"; }
      return new StringLike(cm_path, sqlLikeToRepo(path+"%"), false);
    } else {
      if (!searchableRepos.contains(id.getRepositoryName())) {
        throw new ParseException("Argument is not a Folder in a searchable repository: "+folderId);
      }
      // An id without a uid stands for a repository root, matching every path below "/" plus the
      // repository name plus "/".
      return new StringLike(cm_path, sqlLikeToRepo(('/'+id.getRepositoryName()+"/%")), false);
    }
  }

  public String scoreLhs() throws ParseException
  {
    // SCORE() is rejected for every query.
    throw new ParseException("Can not support full text search SCORE()");
  }
}
