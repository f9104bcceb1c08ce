package content.util;

import com.bea.content.capability.TypeFeatureCapability;
import com.bea.content.federated.ITypeManager;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;

/**
 * This class contains methods that check Type permisions based on
 * the capabilites for Type folder.
 */
public class TypeCapabilityCheck extends BaseCapabilityCheck
{
  // singleton instance
  private final static TypeCapabilityCheck TYPE_CAP_CHECK =
      new TypeCapabilityCheck();


  /**
   * Private, so getInstance is the only way to reach this class.
   */
  private TypeCapabilityCheck()
  {
    // Type capabilities are checked against the ITypeManager interface.
    super(ITypeManager.class.getName());
  }


  /**
   * Returns the one shared instance, created when the class loads.
   */
  public static TypeCapabilityCheck  getInstance()
  {
    return TYPE_CAP_CHECK;
  }

  /**
   * This method tests if the user has the ability to create
   * a Type in a particular folder
   * @return true if the user can create a type else false.
   */
  public boolean getCreate()
  {
    // Create, remove and update pass checkReadOnly true, so they give false for a read-only
    // repository. Every other check here ignores read-only state. A failed lookup gives true.
    return (getCapabilityLevel(TypeFeatureCapability.TypeCreate, true) ==
            CapabilityLevel.FullySupported);
  }
  
  /**
   * Each repoName form matches its no-argument form. A null repoName is resolved from the current
   * selection.
   */
  public boolean getCreate(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeCreate, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the user has the ability to create a
   * sub type in the Type folder
   * @return true if the user can sub-type else false.
   */
  public boolean getInheritance()
  {
    // Inheritance skips the read-only test, so it reports what the repository supports even when
    // the repository is read-only.
    return (getCapabilityLevel(TypeFeatureCapability.TypeInheritance, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getInheritance(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeInheritance, repoName, false) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for a binary property definition
   * @return true if the user can create a binary property else false.
   */
  public boolean getPropertyBinary()
  {
    // Property checks skip the read-only test. Any level other than FullySupported gives false.
    return (getCapabilityLevel(TypeFeatureCapability.TypePropertyBinary,
                               false) == CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyBinary(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypePropertyBinary, repoName, false) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for a nested property definition
   * @return true the user can create a nested property else false
   */
  public boolean getPropertyNested()
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypePropertyNested,
                               false) == CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyNested(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypePropertyNested, repoName, false) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for a link based property
   * @return true if the user can create a link based property else false
   */
  public boolean getPropertyLink()
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypePropertyLink,
                               false) == CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyLink(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypePropertyLink, repoName, false) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to remove a type from a repo.
   * @return true if the user can remove a type else false.
   */
  public boolean getRemove()
  {
    // A read-only repository gives false here, the same as getCreate.
    return (getCapabilityLevel(TypeFeatureCapability.TypeRemove, true) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getRemove(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeRemove, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to update a type in a repo.
   * @return true if the user can update a type else false.
   */
  public boolean getUpdate()
  {
    // Follows the same read-only rule as getRemove.
    return (getCapabilityLevel(TypeFeatureCapability.TypeUpdate, true) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getUpdate(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeUpdate, repoName, true) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests for the ability to retrieve a type.
   * @return true if the user can retrieve a type else false.
   */
  public boolean getRetrieval()
  {
    // Retrieval skips the read-only test, so it can be true for a read-only repository.
    return (getCapabilityLevel(TypeFeatureCapability.TypeRetrieval, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getRetrieval(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeRetrieval, repoName, false) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the user can make the definition
   * of the property mandatory
   * @return true if the user can change a property defintion to mandatory else false
   */
  public boolean getPropertyDefinitionMandatory()
  {
    // Only FullySupported counts as true, and a partially supported level gives false. The
    // read-only test is skipped.
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionMandatory, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionMandatory(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionMandatory, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the user can define a property as a choice field.
   * @return true if the user can define property as a choice field else false
   */
  public boolean getPropertyDefinitionPropertyChoices()
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionPropertyChoices, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionPropertyChoices(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionPropertyChoices, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the property can be defined as multi-valued
   * @return true if the property can be multi-valued else false.
   */
  public boolean getPropertyDefinitionMultiValued()
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionMultiValued, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionMultiValued(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionMultiValued, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the property can be defined as a primary field
   * @return true if the property can be defined as primary else false
   */
  public boolean getPropertyDefinitionPrimary()
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionPrimary, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionPrimary(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionPrimary, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the property can be defined as read only
   * @return true if the property can be set to read-only else false
   */
  public boolean getPropertyDefinitionReadOnly()
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionReadOnly, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionReadOnly(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionReadOnly, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the property can be defined as a restricted field
   * @return true if the property can be defined as restricted else false
   */
  public boolean getPropertyDefinitionRestricted()
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionRestricted, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionRestricted(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionRestricted, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the property can be marked as searchable
   * @return true if the property can be marked as a search field
   */
  public boolean getPropertyDefinitionSearchable()
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionSearchable, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getPropertyDefinitionSearchable(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.
                               TypePropertyDefinitionSearchable, repoName, false) ==
            CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the type can be defined as abstract
   * @return true if the type can be defined as abstract else false.
   */
  public boolean getTypeAbstract()
  {
    // The abstract and searchable checks also skip the read-only test.
    return (getCapabilityLevel(TypeFeatureCapability.TypeAbstract, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getTypeAbstract(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeAbstract, repoName, false) == 
      CapabilityLevel.FullySupported);
  }

  /**
   * This method tests if the type can be defined as searchable
   * @return true if the type is searchable else false.
   */
  public boolean getSearchable()
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeSearchable, false) ==
            CapabilityLevel.FullySupported);
  }
  
  public boolean getSearchable(String repoName)
  {
    return (getCapabilityLevel(TypeFeatureCapability.TypeSearchable, repoName, false) == 
      CapabilityLevel.FullySupported);
  }


}
