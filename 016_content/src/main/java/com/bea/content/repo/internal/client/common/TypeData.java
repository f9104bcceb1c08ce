/*
 * Holds the stored fields of a content type and the list of property definitions that belong to
 * it. In this document, Type keeps one of these, and Type.loadPropertyDefinitions fills its list
 * by calling removePropertyDefinitions, then addPropertyDefinitions, then marking the definition
 * whose id matches getPrimaryPropertyDefinitionId. Two instances are equal when their scalar
 * fields match and their definition lists hold the same elements. Order in those lists does not
 * matter. The hash comes from the name alone. clone gives each copy its own lists and timestamps,
 * so a copy can be edited without touching the original.
 */
package com.bea.content.repo.internal.client.common;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A TypeData Class, containing all persistent data of a type.
 *
 */
public class TypeData implements Serializable, Cloneable
{
   private static final long    serialVersionUID = 9981324817716L;

   protected Integer            id;
   protected String             name;
   protected String             path;
   protected Integer            primaryPropertyDefinitionId;
   /**
    * Starts as an empty list, so a new instance never returns null from getPropertyDefinitions.
    */
   protected List<PropertyDefinitionData> propertyDefinitions = new ArrayList<PropertyDefinitionData>();

   protected Integer            workflowId;
   protected Integer            parentId;
   protected String             description;
   protected boolean            isAbstract;
   /**
    * Defaults to true, so a type is searchable unless setSearchable(false) is called.
    */
   protected boolean            searchable   = true;

   protected java.sql.Timestamp creationDate;
   protected java.sql.Timestamp modifiedDate;
   /**
    * May stay null; clone and toString both allow for that.
    */
   protected ArrayList<PropertyChoiceData> propChoiceData;

   public TypeData() {}

   public Integer getId()
   {
      return id;
   }

   public void setId(Integer id)
   {
      this.id = id;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getPath()
   {
      return path;
   }

   public void setPath(String path)
   {
      this.path = path;
   }

   public Integer getPrimaryPropertyDefinitionId()
   {
      return primaryPropertyDefinitionId;
   }

   public void setPrimaryPropertyDefinitionId(Integer primaryPropertyDefinitionId)
   {
      this.primaryPropertyDefinitionId = primaryPropertyDefinitionId;
   }

   /**
    * Adds a property definition. This doesn't set repositoryId on the
    * PropertyDefinitionData.
    * @param data
    */
   public void addPropertyDefinition(PropertyDefinitionData data)
   {
      // Appends without checking for duplicates, so the same definition can be added twice.
      propertyDefinitions.add(data);
   }

   public void addPropertyDefinitions(Collection<PropertyDefinitionData> datas)
   {
      propertyDefinitions.addAll(datas);
   }

   public void removePropertyDefinition(Integer id)
   {
      // If no definition has this id, the lookup returns null. The call then removes the first
      // null entry if there is one, and otherwise changes nothing.
      propertyDefinitions.remove(getPropertyDefinition(id));
   }

   public void removePropertyDefinitions()
   {
      // Swaps in a new list rather than clearing the old one. A caller still holding the earlier
      // list from getPropertyDefinitions keeps its old contents.
      this.propertyDefinitions = new ArrayList<PropertyDefinitionData>();
   }

   public PropertyDefinitionData getPropertyDefinition(Integer propertyDefinitionId)
   {
      PropertyDefinitionData result = null;
      // A linear scan where the first match wins. Entries with a null id are skipped, a null
      // argument never matches, and the result is null when nothing matches.
      for (PropertyDefinitionData data : getPropertyDefinitions()) {
         if (data.getId() != null && data.getId().equals(propertyDefinitionId)) {
            result = data;
            break;
         }
      }
      return result;
   }

   public PropertyDefinitionData getPropertyDefinition(String name)
   {
      PropertyDefinitionData result = null;
      for (PropertyDefinitionData data : getPropertyDefinitions()) {
         // Matches on the exact, case-sensitive name and returns the first hit, or null when none
         // matches.
         if (data.getName().equals(name)) {
            result = data;
            break;
         }
      }
      return result;
   }

   /**
    * returns the list of PropertyDefinitionData objects.
    * @return List of PropertyDefinitionData
    */
   public List<PropertyDefinitionData> getPropertyDefinitions()
   {
      // Returns the live list, not a copy, so adding to or removing from it changes this object.
      return propertyDefinitions;
   }

   public Integer getWorkflowId()
   {
      return workflowId;
   }

   public void setWorkflowId(Integer workflowId)
   {
      this.workflowId = workflowId;
   }

   public Integer getParentId()
   {
      return parentId;
   }

   public void setParentId(Integer parentId)
   {
      this.parentId = parentId;
   }

   public boolean isAbstract()
   {
      return isAbstract;
   }

   public void setAbstract(boolean anAbstract)
   {
      isAbstract = anAbstract;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   /**
    * Returns whether this type is searchable
    * @return whether this type is searchable
    */
   public boolean isSearchable()
   {
      return searchable;
   }

   /**
    * Set whether this type is searchable
    * @param searchable whether this type is searchable
    */
   public void setSearchable(boolean searchable)
   {
      this.searchable = searchable;
   }

   public ArrayList<PropertyChoiceData> getPropChoiceData()
   {
      return propChoiceData;
   }

   public void setPropChoiceData(ArrayList<PropertyChoiceData> propChoiceData)
   {
      this.propChoiceData = propChoiceData;
   }

   public Timestamp getCreationDate()
   {
      return creationDate;
   }

   public void setCreationDate(Timestamp creationDate)
   {
      this.creationDate = creationDate;
   }

   public Timestamp getModifiedDate()
   {
      return modifiedDate;
   }

   public void setModifiedDate(Timestamp modifiedDate)
   {
      this.modifiedDate = modifiedDate;
   }

   public boolean equals(Object obj)
   {
      if (obj == null || !(obj instanceof TypeData)) return false;
      TypeData t = (TypeData) obj;
      // Since hashCode is the name's hash, different names usually fail here before any field is
      // compared. Equal names still go through every check below.
      if (hashCode() != t.hashCode()) return false;
      if (!EqualsHelper.checkFieldEquals(this.getId(), t.getId())) return false;
      if (!EqualsHelper.checkFieldEquals(this.getName(), t.getName())) return false;
      if (!EqualsHelper.checkFieldEquals(this.getParentId(), t.getParentId())) return false;
      if (!EqualsHelper.checkFieldEquals(this.getWorkflowId(), t.getWorkflowId())) return false;
      if (!EqualsHelper.checkFieldEquals(this.getPrimaryPropertyDefinitionId(), t.getPrimaryPropertyDefinitionId())) return false;
      if (!EqualsHelper.checkFieldEquals(this.getDescription(), t.getDescription())) return false;
      if (!EqualsHelper.checkFieldEquals(this.getPath(), t.getPath())) return false;
      if (this.isAbstract() != t.isAbstract()) return false;
      if (this.isSearchable() != t.isSearchable()) return false;
      // The lists are compared by size, then by containment in both directions, so order is
      // ignored. For example, [A,B] equals [B,A], and [A,A,B] equals [A,B,B]: both have size 3 and
      // each holds every element of the other. Creation date, modified date and choice data play
      // no part in equality.
      if (this.getPropertyDefinitions().size() != t.getPropertyDefinitions().size()) return false;

      for (PropertyDefinitionData pdd : getPropertyDefinitions())
      {
         if (!t.getPropertyDefinitions().contains(pdd)) return false;
      }

      for (PropertyDefinitionData pdd : t.getPropertyDefinitions())
      {
         if (!getPropertyDefinitions().contains(pdd)) return false;
      }

      return true;
   }

   public int hashCode()
   {
      // Uses only the name, which fits equals because equal objects have equal names. A null name
      // gives 7.
      if(this.getName() != null) return this.getName().hashCode();
      else return 7;
   }

   public String toString()
   {
      StringBuilder sb = new StringBuilder("[");
      sb.append(super.toString()).append(":");
      sb.append(" id=" + id);
      sb.append(", name=" + name);
      sb.append(", path=" + path);
      sb.append(", parentId=" + parentId);
      sb.append(", isAbstract=" + isAbstract);
      sb.append(", workflowId=" + workflowId);
      sb.append(", searchable=" + searchable);
      sb.append(", description=" + description);
      sb.append(", creationDate=" + creationDate);
      sb.append(", modifiedDate=" + modifiedDate);
      sb.append(", primaryPropertyDefinitionId=" + primaryPropertyDefinitionId);
      sb.append(", propertyDefinitions=" + propertyDefinitions);
      sb.append(", propChoiceData=" + propChoiceData);
      sb.append("]");
      return sb.toString();
   }

   public Object clone() throws CloneNotSupportedException
   {
      // super.clone copies the references as they are, so the steps below replace each mutable one
      // with a copy of its own.
      TypeData newTypeData = (TypeData) super.clone();

      // Builds a new list of cloned definitions and keeps null entries as null, so the copy has
      // the same size and order.
      if (this.propertyDefinitions != null) {
         newTypeData.propertyDefinitions = new ArrayList<PropertyDefinitionData>();
         for (PropertyDefinitionData propDef : propertyDefinitions) {
            if (propDef != null) {
               newTypeData.addPropertyDefinition((PropertyDefinitionData)propDef.clone());
            }
            else {
               newTypeData.addPropertyDefinition(null);
            }
         }
      }

      // Timestamp is mutable, so each date is cloned rather than shared.
      newTypeData.creationDate = creationDate == null ? null : (Timestamp) creationDate.clone();
      newTypeData.modifiedDate = modifiedDate == null ? null : (Timestamp) modifiedDate.clone();
      // When the original has no choice data, the copy already has null from super.clone.
      if (propChoiceData != null) {
         newTypeData.propChoiceData = new ArrayList<PropertyChoiceData>();
         for (PropertyChoiceData propChoice : this.propChoiceData) {
            if (propChoice != null) {
               newTypeData.propChoiceData.add((PropertyChoiceData) propChoice.clone());
            }
            else {
               newTypeData.propChoiceData.add(null);
            }
         }
      }
      return newTypeData;
   }

}
