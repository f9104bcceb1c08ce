package com.oracle.content.spi.ucm.factory;

import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.internal.server.common.PropertyType;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BinderDebug;
import com.oracle.content.spi.ucm.BinderHelper;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.UCMCacheHelper;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * One instance per repository name builds ObjectClass metadata from content type results and keeps
 * searchable property names across every type it has built.
 */
public class ObjectClassFactory implements Serializable
{
  // message formatter
  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
  // debug
  private static final Debug debug = Debug.getInstance(ObjectClassFactory.class);

  // one factory instance per repository
  private static Map<String, ObjectClassFactory> factoryMap = new ConcurrentHashMap<String, ObjectClassFactory>();
  
  // ucm repository name (instance id)
  protected String repoName;
  
  // whether the xReadOnly field is a boolean or a string with a TRUE/FALSE choice list
  private Boolean booleanFieldsAreBooleanType;

  //We will store the set of searchable property defs here.
  private Set<String> searchableFolderPdefNames = new HashSet<String>();

  private Set<String> searchableContentPdefNames = new HashSet<String>();
  
  private Set<String> searchableDatePdefNames = new HashSet<String>();
  
  private Map<String,Set<String>> searchablePropMap = new ConcurrentHashMap<String,Set<String>>();
  
  // we store a list of all searchable UCM object classes in order to 
  // determine if a given search string string refers to a searchable object class
  private Set<String> searchableObjectClasses = new HashSet<String>();
  
  // guards creation of factory instances
  private static final Lock lock = new ReentrantLock();

  /**
   * Every object class is loaded eagerly. A load failure surfaces as RepositoryRuntimeException,
   * not as the declared RepositoryException.
   */
  private ObjectClassFactory(String repoName) throws RepositoryException
  {
    this.repoName = repoName;
    ensureAllObjectClassesLoaded(); 
  }
  
  public static ObjectClassFactory getInstance(String repoName) throws RepositoryException
  {
    try
    {
      // One static lock covers all repositories, so building a factory blocks getInstance for
      // every repository until the full load finishes.
      lock.lock();
      ObjectClassFactory factory = factoryMap.get(repoName);
      if(factory == null)
      {
        factory = new ObjectClassFactory(repoName);
        factoryMap.put(repoName, factory);
      }
      return factory;
    }
    finally
    {
      lock.unlock();
    }
  }
  
  /**
   * Once a value is set, later calls return at once. If several xReadOnly rows are present, the
   * last one decides; with none, the string form is taken.
   */
  private synchronized void setBooleanFieldsAreBooleanType(DataBinder typeResults)
  {
    // synchronized so that the type is only determined once
    if(booleanFieldsAreBooleanType != null)
    {
      return;
    }
    
    DataResultSet resultSet = BinderHelper.getResultSetFromDataBinder(typeResults, "VcrProperties"); //$NON-NLS-1$
    List<DataObject> dataObjList = resultSet.getRows();
    for(DataObject dataObj : dataObjList)
    {
      
      if(!dataObj.get("name").equals("xReadOnly")) //$NON-NLS-1$ //$NON-NLS-2$
        continue;
      
      String propType = dataObj.get("propertyType"); //$NON-NLS-1$
      
      // Any type other than BOOLEAN, in any case, is treated as a string with a TRUE/FALSE choice
      // list.
      if(propType.equalsIgnoreCase("BOOLEAN")) //$NON-NLS-1$
      {
        booleanFieldsAreBooleanType = true;
      }
      else
      {
        booleanFieldsAreBooleanType = false;
      }
      
    }
    // a profile without an xReadOnly row declares no BOOLEAN type either: the string form applies
    if(booleanFieldsAreBooleanType == null)
    {
      booleanFieldsAreBooleanType = false;
    }
  }
  
  public boolean getBooleanFieldsAreBooleanType() throws RepositoryException
  {
    // This is a read without synchronization; once the value is set, no server call is made.
    if(booleanFieldsAreBooleanType != null)
    {
      return booleanFieldsAreBooleanType;
    }
    // the type is read from the global profile
    DataBinder typeResults = BridgeHelper.getContentType(repoName, "IDC:GlobalProfile"); //$NON-NLS-1$
    setBooleanFieldsAreBooleanType(typeResults);
    return booleanFieldsAreBooleanType;
  }
  
  /**
   * Returns null for a class that was never built here or is abstract.
   */
  public Set<String> getSearchableProps(ObjectClass oc)
  {
    // returns null if the object class has not been loaded
    return searchablePropMap.get(oc.getName());
    
  }
  
  /**
   * This is filled when getAllObjectClasses builds a class or takes it from the cache. A class
   * built only through getObjectClass is not recorded until getAllObjectClasses meets it.
   */
  public boolean isSearchable(String ctypeName)
  {
    return searchableObjectClasses.contains(ctypeName);
  }
  
  public boolean isObjectClass(String ctypeName) throws RepositoryException
  {
    return getTypeNames().contains(ctypeName);
  }

  public ObjectClass getObjectClass(String ctypeName) throws RepositoryException
  {
    // avoid a server call for an object class name we can't have
    if(ctypeName == null)
    {
      throw new NoSuchObjectClassException(textFormatter.noSuchObjectClass(ctypeName));
    }

    ObjectClass oc = UCMCacheHelper.getContentType(repoName, ctypeName);
    if(oc != null)
    {
      return oc;
    }

    // Names not on the server's list are rejected without fetching their type results.
    List<String> typeNames = getTypeNames();
    // -- Code path for valid object class name
    if(typeNames.contains(ctypeName))
    {
       oc = buildObjectClass(ctypeName);
      if(oc == null)
      {
        throw new NoSuchObjectClassException(textFormatter.noSuchObjectClass(ctypeName));
      }
      return oc;
    }
    // -- Code path for invalid object class name
    throw new NoSuchObjectClassException(textFormatter.noSuchObjectClass(ctypeName));
  }
  
  /**
   * The checked exception is wrapped so getters without a throws clause can call this. Classes
   * already built are served from the cache.
   */
  private void ensureAllObjectClassesLoaded()
  {
    // wraps the RepositoryException in a RepositoryRuntimeException
    try
    {
      getAllObjectClasses();
    }
    catch(RepositoryException re)
    {
      throw new RepositoryRuntimeException(re);
    }
  }
  
  /**
   * The returned set is the live field and grows as more classes are built.
   */
  public Set<String> getSearchableFolderPDefNames()
  {
    ensureAllObjectClassesLoaded();
    return searchableFolderPdefNames;
  }

  public Set<String> getSearchableContentPDefNames()
  {
    ensureAllObjectClassesLoaded();
    return searchableContentPdefNames;
  }

  public Set<String> getSearchableDatePdefNames()
  {
    ensureAllObjectClassesLoaded();
    return searchableDatePdefNames;
  }
  
  public PropertyDefinition getPropertyDefinition(String ctype, String pdefName) throws RepositoryException
  {
    ObjectClass oc = this.getObjectClass(ctype);
    if (oc == null)
      throw new NoSuchObjectClassException(textFormatter.noSuchObjectClass(ctype));
    PropertyDefinition[] pdefs = oc.getPropertyDefinitions();
    for(PropertyDefinition pdef: pdefs)
    {
      if(pdef.getName().equals(pdefName))
        return pdef;
    }
    // The class exists but lacks the property, so this is a plain RepositoryException, not
    // NoSuchObjectClassException. Names are matched case-sensitively.
    throw new RepositoryException(textFormatter.noPropertyDefinitionForType(pdefName, ctype));
  }

  /**
   * Abstract classes add nothing. The folder and content name sets are unions across all built
   * types, and type 4 definitions also go into the date set.
   */
  private void storeSearchablePropDefs(ObjectClass oc, UCMConstants.NodeType type) throws RepositoryException
  {
    if ( !oc.isAbstract())
    {
      Set<String> pdefNames = new HashSet<String>();
      PropertyDefinition[] pdefs = oc.getPropertyDefinitions();
      for (PropertyDefinition pdef:pdefs) {
        if(pdef.isSearchable())
        {
          if(type.equals(UCMConstants.NodeType.FOLDER))
          {
            this.searchableFolderPdefNames.add(pdef.getName());
          }
          else
          {
              this.searchableContentPdefNames.add(pdef.getName());
          }
          if(pdef.getType() == PropertyDefinition.DATE)
            this.searchableDatePdefNames.add(pdef.getName());
          pdefNames.add(pdef.getName());
        }
      }
      searchablePropMap.put(oc.getName(), pdefNames);
    }
  }

  private synchronized List<String> getTypeNames() throws RepositoryException
  {
    // use the cached list of names if present
    List<String> typeNames = UCMCacheHelper.getAllContentTypes(repoName);
    if(typeNames != null)
    {
      return typeNames;
    }
    
    DataBinder results = BridgeHelper.getContentTypes(repoName);
    // catch a failed lookup
    if(results.getResultSet("VcrContentTypes") == null) //$NON-NLS-1$
    {
      BinderDebug.dumpOutBinder(results);
      throw new RepositoryException("VcrContentTypes not found in result set, date=" +new Date()); //$NON-NLS-1$
    }
    DataResultSet rs = BinderHelper.getResultSetFromDataBinder(results, "VcrContentTypes"); //$NON-NLS-1$
    List<DataObject> ctypes = rs.getRows();
    typeNames = new ArrayList<String>();
    // The global profile is always placed first, and any copy the server lists is dropped. For
    // example, server rows [IDC:Folder, IDC:GlobalProfile, X] give [IDC:GlobalProfile, IDC:Folder,
    // X]. getAllObjectClasses then builds the profile first, which sets the xReadOnly type from
    // results already fetched, so later types skip the extra getContentType call.
    typeNames.add("IDC:GlobalProfile"); // always include global profile //$NON-NLS-1$
    for(DataObject ctype : ctypes)
    {
      String ctypeName = ctype.get("name"); //$NON-NLS-1$
      if(!ctypeName.equals("IDC:GlobalProfile")) //$NON-NLS-1$
      {
        typeNames.add(ctypeName);
      }
    }
    // cache the list of names
    UCMCacheHelper.cacheContentTypes(repoName, typeNames);
    return typeNames;
  }

  /**
   * Only NoSuchObjectClassException is logged and skipped, so the result can be shorter than the
   * name list. Other RepositoryExceptions stop the whole load.
   */
  public synchronized List<ObjectClass> getAllObjectClasses() throws RepositoryException
  {
    List<String> typeNames = getTypeNames();

    List<ObjectClass> allObjectClasses = new ArrayList<ObjectClass>();
    for (String typeName:typeNames)
    {
      ObjectClass oc = UCMCacheHelper.getContentType(repoName, typeName);
      if(oc != null)
      {
        allObjectClasses.add(oc);
        if(oc.isSearchable())
        {
          searchableObjectClasses.add(typeName);
        }
        continue;
      }
      else
      {
        try 
        {
          oc = buildObjectClass(typeName);
          allObjectClasses.add(oc);
          if(oc.isSearchable())
          {
            // we need to store the list of searchable UCM object classes
            searchableObjectClasses.add(typeName);
          }
        } 
        catch (NoSuchObjectClassException re) 
        {
          debug.out("No content type found with name: " + typeName);  //$NON-NLS-1$
        }
      }

    }  
    return allObjectClasses;
  }
  
  private ObjectClass buildObjectClass(String ctypeName) throws RepositoryException {
    UCMConstants.NodeType nodeType = UCMConstants.NodeType.DOCUMENT; // all object classes map to Content type except for Folder
    if(ctypeName.equals("IDC:Folder")) //$NON-NLS-1$
    {
      nodeType = UCMConstants.NodeType.FOLDER;
    }

    DataBinder typeResults = BridgeHelper.getContentType(repoName, ctypeName);
    // ensure we were sent the content type results
    if(typeResults.getResultSet("VcrContentType") == null) //$NON-NLS-1$
    {
      BinderDebug.dumpOutBinder(typeResults, false);
      throw new RepositoryException(textFormatter.noSuchObjectClass(ctypeName) + " at date=" +new Date()); //$NON-NLS-1$
    }
    DataResultSet rs = BinderHelper.getResultSetFromDataBinder(typeResults, "VcrContentType"); //$NON-NLS-1$
    List<DataObject> ctypeRows = rs.getRows();
    // Only the first row is used; other rows are ignored.
    final DataObject ctype = ctypeRows.get(0);
    
    String parentTypeName = ctype.get("parent"); //$NON-NLS-1$
    Collection<PropertyDefinition> pdefs = createPropertyDefinitions(typeResults, ctypeName);

    ArrayList<PropertyDefinition> pdefList = new ArrayList<PropertyDefinition>(pdefs);
    
    // This must run before the xReadOnly handling below, so the profile's own results decide the
    // type without a second fetch.
    if(ctypeName.equals("IDC:GlobalProfile")) //$NON-NLS-1$
    {
      setBooleanFieldsAreBooleanType(typeResults);
    }
    
    // inherited properties are cloned rather than shared, because their state depends on
    // the object class in which they are used
    if(parentTypeName != null && !parentTypeName.equals("")) //$NON-NLS-1$
    {
        // This builds and caches the parent through getObjectClass, recursing up the chain before
        // this type is finished.
        ObjectClass parentType = getObjectClass(parentTypeName);
        for (PropertyDefinition inheritedDef : parentType.getPropertyDefinitions()) 
        {
          try 
          {
            inheritedDef = (PropertyDefinition)inheritedDef.clone();
            inheritedDef.setObjectClassReadOnly(false);
            inheritedDef.setPropertyDefinitionType(2);
            pdefList.add(inheritedDef);
          } 
          catch (CloneNotSupportedException e) 
          {
          }
        }
    }
    // for Content based object classes, we need to add hardcoded system generated property definitions
    // that don't get represented in content type info in UCM
    if(!ctypeName.equals("IDC:FileReference")) //$NON-NLS-1$
    {
      String idPropName;
      String namePropName;
      
      if(ctypeName.equals("IDC:Folder")) //$NON-NLS-1$
      {
        idPropName = "dCollectionID"; //$NON-NLS-1$
        namePropName = "dCollectionName"; //$NON-NLS-1$
      }
      else
      {
        idPropName = "dID"; //$NON-NLS-1$
        namePropName = "dDocName"; //$NON-NLS-1$
      }
      boolean foundIdPropDef = false;
      boolean foundNamePropDef = false;
      boolean foundReadOnlyPropDef = false;

      // This check includes inherited definitions, so a dID, dDocName or xReadOnly from the parent
      // is not added a second time.
      for(PropertyDefinition propDef : pdefList) 
      {
        if(propDef.getName().equals(idPropName)) 
        {
          foundIdPropDef = true;
        }
        if(propDef.getName().equals(namePropName)) 
        {
          foundNamePropDef = true;
        }
        if(propDef.getName().equals("xReadOnly")) //$NON-NLS-1$
        {
          foundReadOnlyPropDef = true;
        }
      }
      
      // add the system property definitions the content type doesn't define
      if(!foundIdPropDef)
      {
        PropertyDefinition pdef = PropertyDefinitionFactory.createPropertyDefinition(this.repoName, ctypeName, null,
            idPropName, textFormatter.idPropDefDesc(), false, true, true, false, 1);
        pdefList.add(pdef);
      }
      if(!foundNamePropDef)
      {
        PropertyDefinition pdef = PropertyDefinitionFactory.createPropertyDefinition(this.repoName, ctypeName, null,
              namePropName, textFormatter.namePropDefDesc(), false, false, true, false, 3);
        pdefList.add(pdef);
      }

      if(!foundReadOnlyPropDef) // we just need to add the property if it doesn't exist
      {
        PropertyDefinition pdef;
        // xReadOnly is either a boolean or a string restricted to TRUE or FALSE
        if(getBooleanFieldsAreBooleanType())
        {
          pdef = PropertyDefinitionFactory.createPropertyDefinition(repoName, ctypeName, null,
              "xReadOnly", textFormatter.readOnlyPropDefDesc(), false, false, false, false, 0); //$NON-NLS-1$
        }
        else
        {
          pdef = PropertyDefinitionFactory.createPropertyDefinition(repoName, ctypeName, null,
            "xReadOnly", textFormatter.readOnlyPropDefDesc(), true, false, false, false, 3); //$NON-NLS-1$
          // TRUE and FALSE are the only values accepted for the string form.
          PropertyChoice[] pc = new PropertyChoice[]{ new PropertyChoice(new ID(), "TRUE"), new PropertyChoice(new ID(), "FALSE")}; //$NON-NLS-1$ //$NON-NLS-2$
          // build choice lists for value validation
          pdef.setPropertyChoices(pc);
        }
        pdefList.add(pdef);
      }
    }
    
    PropertyDefinition primaryPropDef = null;
    boolean hasNested = false;
    
    if(ctypeName.equals("IDC:Folder")) //$NON-NLS-1$
    {
      boolean foundPrimaryPropDef = false;
      PropertyDefinition folderNamePropDef = null;

      // Only this type's own definitions are searched for a primary; inherited and added system
      // definitions never become primary. The list copy shares these objects, so setPrimary below
      // also shows in the built class.
      for(PropertyDefinition propDef : pdefs) 
      {
        if(propDef.isPrimary()) 
        {
          foundPrimaryPropDef = true;
        }
        if("dCollectionName".equals(propDef.getName())) // folder name is primary property if not defined //$NON-NLS-1$
        {
          folderNamePropDef = propDef;
        }
      }
      
      if(!foundPrimaryPropDef && folderNamePropDef != null)
      {
        folderNamePropDef.setPrimary(true);
      }
    }

    // If several own definitions are primary and not nested, the last one wins. A definition taken
    // as primary is not counted toward hasNested.
    for(PropertyDefinition propDef : pdefs)
    {
      // a nested property is never taken as the primary property
      if(propDef.isPrimary() && !propDef.isNested()) {
        primaryPropDef = propDef;
      } else if(propDef.getType() == PropertyDefinition.NESTED)
      {
        hasNested = true;
      }
    }

    final ID id = IDFactory.createObjectClassId(ctypeName);
    PropertyDefinition [] propertyArray = pdefList.toArray(new PropertyDefinition[pdefList.size()]);
    ObjectClass oc = new ObjectClass(id, ctypeName, primaryPropDef, propertyArray, true);

    oc.setNested(hasNested);
    // A type that does not report isAbstract is treated as abstract, and so gets no searchable
    // property entries.
    oc.setAbstract(ctype.getBoolean("isAbstract", true)); //$NON-NLS-1$
    oc.setDescription(ctype.get("description")); //$NON-NLS-1$

    // Missing dates default to the time of building, so a rebuild reports a different date.
    Calendar createdDate = ctype.getCalendar("creationDate"); //$NON-NLS-1$
    if(createdDate == null)
    {
      createdDate = Calendar.getInstance();
    }

    oc.setCreationDate(createdDate);

    Calendar modifiedDate = ctype.getCalendar("modifiedDate"); //$NON-NLS-1$
    if(modifiedDate == null)
    {
      modifiedDate = Calendar.getInstance();
    }
    oc.setModifiedDate(modifiedDate);
    
    // Searchable defaults to true when the flag is absent.
    oc.setSearchable(ctype.getBoolean("isSearchable", ctype.getBoolean("isSearchable", true))); //$NON-NLS-1$ //$NON-NLS-2$
            
    if(parentTypeName != null && !parentTypeName.equals("")) //$NON-NLS-1$
    {
      oc.setParentObjectClassId(IDFactory.createObjectClassId(parentTypeName));
      // The path holds only the direct parent, not the full ancestor chain.
      oc.setPath(parentTypeName + "/" + ctypeName); //$NON-NLS-1$
    }
    // we don't want to include abstract object classes in calculating searchable
    // property definitions
    storeSearchablePropDefs(oc, nodeType);
    // Caching comes after the searchable sets are stored, so a cache hit never skips them.
    UCMCacheHelper.cacheObjectClass(repoName, ctypeName, oc);
    return oc;
  }

  private Collection<PropertyDefinition> createPropertyDefinitions(DataBinder results, String ctypeName) throws RepositoryException
  {
    DataResultSet resultSet = BinderHelper.getResultSetFromDataBinder(results, "VcrProperties"); //$NON-NLS-1$
    List<DataObject> props = resultSet.getRows();
    Collection<PropertyDefinition> pdefs;
    if(ctypeName.equals("IDC:FileReference")) //$NON-NLS-1$
    {
      // file reference property definitions are hardcoded
      pdefs = PropertyDefinitionFactory.createFileReferencePropDefs(this.repoName, ctypeName, props);
    }
    else
    {
      pdefs = PropertyDefinitionFactory.createContentPropDefs(results, props, ctypeName, this);
    }

    if(debug.ON)
    {
      debug.out("Property Definitions for " +ctypeName); //$NON-NLS-1$
      for (PropertyDefinition pdef : pdefs) {
        String ptype = PropertyType.getTypeString(pdef.getType());
        debug.out(pdef.getName() + ", type: " + ptype + ", multivalued: " + pdef.isMultiValued()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
    }
    return pdefs;
  }
}
