package com.evtavel.collab.spi;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.Schema;
import com.evtavel.collab.impl.CollabLogPrototype;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.SpiLogPrototype;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SPI for Schema implementations in providers.
 *
 */
public class SupportedSchema
{
  private ProviderImpl      m_providerImpl;
  private Schema            m_schema;
  private Class             m_sessionImplClass;
  private boolean           m_bDefault;
  
  /**
   * Keys are item class internal names and values are the provider strings stored for them.
   */
  private Map               m_itemClasses;
  private Map               m_keyDefs;
  /**
   * Each value is Object[]{valueToElement, elementToValue}. Index 0 is keyed by the provider value
   * string and index 1 by the EnumElement.
   */
  private Map               m_enumMap;
  private Set               m_supportedContainerClasses;
  private Set               m_supportedItemClasses;
  private Map               m_capabilitiesMap;
  /**
   * While false, m_capabilitiesMap lists unsupported capabilities. Once true, it lists the only
   * supported ones.
   */
  private boolean           m_bSupportedCapabilities;

  /**
   * The supported class sets are not created here. setSupportedTypes must run before any add, is
   * or get call on supported classes.
   */
  public SupportedSchema(ProviderImpl providerImpl, Schema schema, Class sessionImplClass, boolean bDefault)
  {
    m_providerImpl = providerImpl;
    m_schema = schema;
    m_sessionImplClass = sessionImplClass;
    m_bDefault = bDefault;
    
    m_itemClasses = new HashMap();
    m_keyDefs = new HashMap();
    m_enumMap = new HashMap();
    m_capabilitiesMap = new HashMap();
    m_bSupportedCapabilities = false;
  }

  /**
   * Add a key definition which a particular provider/schema will use. This key must not be aliased to any target keys. Assumes the
   * key is valid to all classes. Overrides any previous definition.
   * 
   * @param  sClass  fully qualified name of field containing key definition
   * @param  sField  static field containing key definition
   * @return key     a reference to the resolved field. null if no key was found for the field
   */
  public Key addKeyDefinition(String sClass, String sField)
  {
    // Determine the real value for the key definition field
    Key key = (Key)resolveField(sClass, sField);

    // If not set yet, make sure that the key has a definition entry
    synchronized(m_keyDefs)
    {
      // An existing definition is kept as is; only a missing one is created. If the field could
      // not be resolved, key is null and the HashMap stores an entry under the null key.
      if (null == m_keyDefs.get(key))
      {
        m_keyDefs.put(key, new KeyDefinition(key));
      }
    }
    return key;
  }

  /**
   * Add a class mapping which a particular provider/schema will use. This key must not be aliased to any target keys, as a result, this
   * method ignores any defined mappings. Overrides any previous definition.
   * 
   * @param  key        known constant key
   * @param  sSource    class reference which key is applicable for
   * @param  sTarget    associated class reference for which our key maps to
   */
  public void addClassMapping(Key key, String sSource, String sTarget)
  {
    // see if this key has been defined already
    KeyDefinition keyDef = null;
    // Lookup and create happen under one lock, so concurrent callers for the same key share one
    // KeyDefinition.
    synchronized(m_keyDefs)
    {
      keyDef = (KeyDefinition)m_keyDefs.get(key);
      if (null == keyDef)
      {
        keyDef = new KeyDefinition(key);
        m_keyDefs.put(key, keyDef);
      }
    }
    keyDef.addClassMapping(sSource, sTarget);
  }

  /**
   * Add a target mapping which a particular provider/schema will use. Overrides any previous definition.
   * 
   * @param  key           key being defined
   * @param  bAmbiguous    whether this is an ambiguous mapping
   * @param  bDefault      default
   * @param  sClass        fully qualified name of the class containing field related to targetKey
   * @param  sField        field containing a compatible key for this provider/schema which we map to
   */
  public Key addTargetMapping(Key key, boolean bAmbiguous, boolean bDefault, String sClass, String sField)
  {
    // see if this key has been defined already
    KeyDefinition keyDef = null;
    KeyDefinition targetKeyDef = null;

    // Determine the real value for the target key definition field
    Key targetKey = (Key)resolveField(sClass, sField);

    synchronized(m_keyDefs)
    {
      keyDef = (KeyDefinition)m_keyDefs.get(key);
      if (null == keyDef)
      {
        keyDef = new KeyDefinition(key);
        m_keyDefs.put(key, keyDef);
      }
      targetKeyDef = (KeyDefinition)m_keyDefs.get(targetKey);
      if (null == targetKeyDef)
      {
        targetKeyDef = new KeyDefinition(targetKey);
        m_keyDefs.put(targetKey, targetKeyDef);
      }
    }
    // Determine internal name for current item class in case this is an ambiguous mapping.
    String sInternalName = null;
    // The item class name is looked up only for ambiguous mappings. sClass must expose a public
    // static CLASS field holding an ItemClass. Any failure leaves the name null and the mapping is
    // recorded without it.
    if (bAmbiguous)
    {
      try
      {
        Class cls = Class.forName(sClass);
        ItemClass itemClass = (ItemClass)cls.getField("CLASS").get(null);
        sInternalName = itemClass.getInternalName();
      }
      catch (Exception e)
      {
        // We don't really care
      }
    }
    // The forward mapping is never the default. With bDefault, the target also maps back to the
    // source key as its default, so getKey(targetKey) can find key.
    keyDef.addTargetMapping(targetKey, sInternalName, false);
    if(bDefault)
      targetKeyDef.addTargetMapping(key, null, true);   // Map the target back to the source key
    
    // Null when the target field could not be resolved.
    return targetKey;
  }

  /**
   * Map an enum to this SPI's schema.
   * 
   * @param  key                 key being mapped
   * @param  sEnumInternalName   the COMMON private internal name of the enum being marshalled to the schema
   * @param  enumElementList     list of string arrays as: {field name|provider value}
   */
  public void addEnumMapping(Key key, String sEnumInternalName, List enumElementList)
  {
    // determine enum instance
    CollabEnum collabEnum = getSchema().getEnum(sEnumInternalName);
    if (null == collabEnum)
    {
      Context.getBuiltin().getLogger().log(SpiLogPrototype.ENUM_MAPPING_FAILED_LOG, new String[]{sEnumInternalName, getSchema().getInternalName(), m_providerImpl.getInternalName()});
      return;
    }
    // Now use reflection to bind to static method in given class
    String sEnumClass = collabEnum.getClass().getName(); // ASSUMPTION: Enum impl class has same name as enum instance
    try
    {
      // The enum class must have a public static no-argument method named i. Its result, not
      // collabEnum, becomes the m_enumMap key, so lookups must use that instance.
      Method iMethod = collabEnum.getClass().getMethod("i", (Class[])null);
      CollabEnum enumeration = (CollabEnum)iMethod.invoke((Object)null, (Object[])null);

      // foreach enum element
      HashMap valueToElement = new HashMap();
      HashMap elementToValue = new HashMap();
      for (Iterator iterator = enumElementList.iterator(); iterator.hasNext(); )
      {
        // Each entry must be a String array holding a field name then a provider value. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        String[] enumElementArgs = (String[])iterator.next();
        String sEnumField = enumElementArgs[0];
        String sEnumValue = enumElementArgs[1];

        // Use reflection to determine the value for the enum field
        EnumElement element = (EnumElement)resolveField(sEnumClass, sEnumField);

        // skip elements whose field could not be resolved
        if (null == element || null == sEnumField)
        {
          continue;
        }
        // If two entries share a provider value, the later one wins in valueToElement while both
        // elements stay in elementToValue.
        valueToElement.put(sEnumValue, element);
        elementToValue.put(element, sEnumValue);
      }
      synchronized(m_enumMap)
      {
        // Replaces any earlier mapping for the same enumeration.
        m_enumMap.put(enumeration, new Object[]{valueToElement, elementToValue});
      }
    }
    catch (NoSuchMethodException nsm)
    {
      Context.getBuiltin().getLogger().log(nsm, CollabLogPrototype.ENUM_MAPPING_WARNING, sEnumClass);
    }
    catch (IllegalAccessException iae)
    {
      Context.getBuiltin().getLogger().log(iae, CollabLogPrototype.ENUM_MAPPING_WARNING, sEnumClass);
    }
    catch (InvocationTargetException ite)
    {
      Context.getBuiltin().getLogger().log(ite, CollabLogPrototype.ENUM_MAPPING_WARNING, sEnumClass);
    }
    
    // Tell keyDef about the enum of this key.
    KeyDefinition keyDef = null;
    // Reached even when the reflection above failed, so the key still records its enum.
    synchronized(m_keyDefs)
    { 
      keyDef = (KeyDefinition)m_keyDefs.get(key);
      if (null == keyDef)
      {
        keyDef = new KeyDefinition(key);
        m_keyDefs.put(key, keyDef);
      }
    }
    keyDef.setEnumMapping(collabEnum);
  }

  /**
   * Get collaboration enum type associated with key
   * 
   * @return enum, null if not applicable for this key
   */
  public CollabEnum getEnum(Key key)
  {
    // only enum-valued keys (value type 11) are accepted
    if(key.getValueType() != Key.VALUE_ENUMELEMENT)
      throw new InvalidArgumentException(Context.getDefault(), CollabResourceBundle.PROVIDER_GETENUM_KEYTYPE_EXCEPTION, key.getValueTypeName());
    
    // With no provider key mapped, the key's own definition is used.
    Key resolvedKey = getProviderKey(key);
    if(resolvedKey == null)    // Never set a Key/Class mapping.  Check regular mapping.
      resolvedKey = key;
    KeyDefinition keyDef = (KeyDefinition)m_keyDefs.get(resolvedKey);
    if (null == keyDef)
    {
      return null;
    }
        
    return keyDef.getEnum();
  }

  /**
   * Returns the internal name of the wrapped schema object
   * 
   * @return  the string internal name
   */
  public String getInternalName()
  {
    return m_schema.getInternalName();
  }

  /**
   * Get the value to be stored in the system for each itemClass internal ref
   * 
   * @return the internal ref itself if no value was previously set for it
   */
  public String getItemClassValue(String sInternalName)
  {
    String sValue = (String)m_itemClasses.get(sInternalName);
    if (null == sValue)
    {
      // Unmapped item classes are stored under their internal name.
      return sInternalName;
    }
    return sValue;
  }


  /**
   * Add a mapping from an item class to an external value. During creation of an item the internal itemClass ref must be 
   * translated into an external value which is stored in the system.
   * 
   * @param  sInternalName  internal name of the ItemClass
   * @param  sProviderValue external representation of the ItemClass, that is, the value stored in the system
   */
  public void addGlobalClassMapping(String sInternalName, String sProviderValue)
  {
    synchronized(m_itemClasses)
    {
      // A different earlier value is logged and then overwritten. Re-adding the same value is
      // silent.
      if (null != m_itemClasses.get(sInternalName))
      {
        Object existing = m_itemClasses.get(sInternalName);
        if (!existing.equals(sProviderValue))
        {
          Context.getDefault().getLogger().log(SpiLogPrototype.FORWARD_CLASS_ALREADY_DEFINED,
                                    new Object[]
                                    {
                                      sInternalName, sProviderValue
                                    });
        }
      }
      m_itemClasses.put(sInternalName, sProviderValue);
    }
  }

  /**
   * Set the supported Item and Container types for this schema.
   */
  void setSupportedTypes(ContainerClass[] containerTypes, ItemClass[] itemTypes)
  {
    // set supported container types
    m_supportedContainerClasses = new HashSet(Arrays.asList(containerTypes));
    // Replaces both sets, dropping classes added earlier through addSupportedContainerClass or
    // addSupportedItemClass. Duplicate array entries collapse.
    m_supportedItemClasses = new HashSet(Arrays.asList(itemTypes));
  }

  /**
   * Return the schema associated to this supported schema
   */
  public Schema getSchema()
  {
    return m_schema;
  }

  /**
   * Get the implementation class for the associated session
   * 
   * @return class
   */
  public Class getSessionImplClass()
  {
    return m_sessionImplClass;
  }

  /**
   * Return whether or not this schema is the default for the provider
   */
  public boolean isDefault()
  {
    return m_bDefault;
  }

  /**
   * Retrieve the enum value as stored by the system for a given element.
   *
   * @param  element instance of CollabEnum for which to find internal system value
   * @return The internal system value for the element.
   */
  public Object getEnumStoreValue(EnumElement element)
  {
    return getEnumStoreValue(element.getEnumeration(), element);
  }

  /**
   * Retrieve the enum value as stored by the system for a given element.
   *
   * @param  enumeration instance of CollabEnum for which to find internal system value
   * @param  element instance of EnumElement belonging to aformentioned CollabEnum for which to find internal system value
   * @return The internal system value for the element.
   */
  public Object getEnumStoreValue(CollabEnum enumeration, EnumElement element)
  {
    Object[] maps = (Object[])m_enumMap.get(enumeration);
    // Null when the enumeration was never mapped, including after a failed addEnumMapping.
    if(maps == null)
      return null;

    Map elementMap = (Map)maps[1];
    return elementMap.get(element);
  }

  /**
   * Retrieve the element for a given system value.
   *
   * @param  enumeration instance of CollabEnum for which to find internal system value
   * @param  storeValue instance of system value for which to find element
   * @return The element for the system value.
   */
  public EnumElement getEnumElement(CollabEnum enumeration, Object storeValue)
  {
    Object[] maps = (Object[])m_enumMap.get(enumeration);
    if(maps == null)
      return null;

    Map elementMap = (Map)maps[0];
    // Store values are matched by their string form because index 0 is keyed by provider strings.
    // Example: Integer 3 finds the entry for "3".
    return (EnumElement)elementMap.get(String.valueOf(storeValue));
  }

  /**
   * Return the key stored by the provider associated with this key
   */
  public Key getProviderKey(Key key)
  {
    KeyDefinition keyDef = (KeyDefinition)m_keyDefs.get(key);
    if (null == keyDef)
    {
      return null;
    }
    return keyDef.getProviderKey();
  }


  /**
   * Returns the key that is stored on the provider.
   * 
   * @param  providerKey key stored on the provider.
   * @return the key
   */
  public Key getKey(Key providerKey)
  {
    return getKey(providerKey, null);
  }

  /**
   * Returns the key that is stored on the provider. If the key, in the schema translates to multiple keys in the collaboration
   * object model, the item class must be specified.
   * 
   * @param  providerKey key stored on the provider.
   * @return the key
   */
  public Key getKey(Key providerKey, ItemClass itemClass)
  {
    KeyDefinition keyDef = (KeyDefinition)m_keyDefs.get(providerKey);
    if (null == keyDef)
    {
      return null;
    }
    
    Key collabKey = keyDef.getKey(itemClass);
    // Without an item class, the definition's answer is returned directly and may be null.
    if(itemClass == null)
      return collabKey;
    
    // A null result is treated as the provider key so that the walk below starts.
    if(collabKey == null)
      collabKey = providerKey;
    
    
    // The returned Key can be null or equal to the providerKey.  In either of those cases, we try to return a more specific key
    // by walking up the inheritance tree.
    while((itemClass != null) && providerKey.equals(collabKey))
    {
      collabKey = keyDef.getKey(itemClass);
      if(null == collabKey)
        collabKey = providerKey;
      
      itemClass = ItemClass.lookupItemClass(itemClass.getItemClassParent());
    }

    return collabKey;
  }
  

  /**
   * Return the main item class associated with the key/value
   * 
   * @return item class or null
   */
  public ItemClass findItemClass(Key key, Object value)
  {
    return findItemClass(key, value, null);
  }


  /**
   * Attempt to logically determine the item class based on key value.
   * 
   * @param  key           key for which to find class
   * @param  value         value of key
   * @param  defaultClass  subsitute value if no appropriate item class has been mapped
   * @return               item class or null
   */
  public ItemClass findItemClass(Key key, Object value, ItemClass defaultClass)
  {
    KeyDefinition keyDef = (KeyDefinition)m_keyDefs.get(key);
    if (null == keyDef)
    {
      return null;
    }
    // An undefined key returns null, while a key with no matching class or an unknown class name
    // returns defaultClass.
    String sItemClass = keyDef.findItemClass(value);
    if (null == sItemClass)
    {
      return defaultClass;
    }

    ItemClass itemClass = ItemClass.lookupItemClass(sItemClass);
    if(itemClass == null)
      itemClass = defaultClass;
      
    return itemClass;
  }

  /**
   * Get the value to be stored in the system for each itemClass
   * 
   * @param  itemClass The itemClass whose value is requested
   * @return The item class value
   */
  protected String getItemClassValue(ItemClass itemClass)
  {
    return getItemClassValue(itemClass.getInternalName());
  }

  public void addSupportedContainerClass(ContainerClass containerType)
  {
    m_supportedContainerClasses.add(containerType);
  }


  public void addSupportedItemClass(ItemClass itemType)
  {
    m_supportedItemClasses.add(itemType);
  }

  public boolean isSupportedContainerClass(ContainerClass containerType)
  {
    return m_supportedContainerClasses.contains(containerType);
  }

  public boolean isSupportedItemClass(ItemClass itemType)
  {
    return m_supportedItemClasses.contains(itemType);
  }

  public ContainerClass[] getSupportedContainerClasss()
  {
    // The array is presized so toArray fills it and returns it with the right component type.
    ContainerClass[] containerTypes = new ContainerClass[m_supportedContainerClasses.size()];
    return (ContainerClass[])m_supportedContainerClasses.toArray(containerTypes);
  }

  public ItemClass[] getSupportedItemClasss()
  {
    ItemClass[] itemTypes = new ItemClass[m_supportedItemClasses.size()];
    return (ItemClass[])m_supportedItemClasses.toArray(itemTypes);
  }

  public boolean isCapabilitySupported(String sCapability) throws CollaborationException
  {
    // Check if this is a valid capability first
    Map allCapabilities = CollaborationManager.i().getAllCapabilities();
    // Unknown capabilities are logged and always reported unsupported, whichever list mode is
    // active.
    if (null == allCapabilities.get(sCapability))
    {
      Context.getBuiltin().getLogger().log(SpiLogPrototype.CANNOT_FIND_CAPABILITY_LOG, new Object[] { sCapability });
      return false;
    }

    if (m_bSupportedCapabilities)
    {
      // We have a positive list of supported capabilities.
      if (null != m_capabilitiesMap.get(sCapability))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      // We have a negative list of unsupported capabilities.
      if (null == m_capabilitiesMap.get(sCapability))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  public void addCapability(String sCapability)
  {
    // Once you add a single true capability, you enter positive mode.
    m_capabilitiesMap.put(sCapability, sCapability);
    m_bSupportedCapabilities = true;
  }

    /**
     * Determines if the key is ambiguous
     */
  public boolean isAmbiguousKey(Key key)
  {
    KeyDefinition keyDef = (KeyDefinition)m_keyDefs.get(key);
    if (null == keyDef)
    {
      return false;
    }
    
    return keyDef.isAmbiguousKey();
  }


    //
    // PRIVATE HELPERS
    //

  private Object resolveField(String sClass, String sField)
  {
    try
    {
      // The field must be public and static, since it is read with a null instance. Any failure is
      // logged and gives null.
      Class clazz = Class.forName(sClass);
      Field field = clazz.getField(sField);
      return field.get(null);
    }
    catch (Exception e)
    {
      Context.getBuiltin().getLogger().log(SpiLogPrototype.CANNOT_FIND_KEY_FIELD_LOG, new Object[] { sField, sClass });
    }
    return null;
  }


  public void addDynamicKeyMapping(Key key, Key dynamicKey)
  {
    KeyDefinition keyDef = null;
    KeyDefinition targetKeyDef = null;
    // see if this key has been defined already
    synchronized(m_keyDefs)
    { 
      keyDef = (KeyDefinition)m_keyDefs.get(key);
      if (null == keyDef)
      {
        keyDef = new KeyDefinition(key);
        m_keyDefs.put(key, keyDef);
      }
    }
    // This sets up the same two-way link as addTargetMapping with bDefault set: the forward
    // mapping is not the default, and the reverse mapping is.
    keyDef.addTargetMapping(dynamicKey, null, false);
    targetKeyDef = (KeyDefinition)m_keyDefs.get(dynamicKey);
    if (null == targetKeyDef)
    {
      targetKeyDef = new KeyDefinition(dynamicKey);
      synchronized(m_keyDefs)
      { 
        m_keyDefs.put(dynamicKey, targetKeyDef);
      }
    }  
    targetKeyDef.addTargetMapping(key, null, true);
  }


}
