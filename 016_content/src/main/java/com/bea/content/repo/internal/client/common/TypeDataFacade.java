/*
 * Wraps a TypeData and serves every getter from it until the first setter or list change. At that
 * point setLocalValues copies all scalar fields into this object's inherited fields once and drops
 * the wrapped reference. Property definitions are handled differently: the constructor wraps them
 * at once as PropertyDefinitionDataFacade objects that point back to this facade, and
 * setLocalValues switches each one to local values. Each mutator calls setLocalValues before it
 * writes, so the one-time copy never overwrites the new value.
 */
package com.bea.content.repo.internal.client.common;

import com.bea.content.RepositoryRuntimeException;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A TypeData which reads through to a wrapped TypeData until it is first
 * modified, after which it keeps local copies of the values.
 *
 */
public class TypeDataFacade extends TypeData implements Serializable
{
   private static final long serialVersionUID = 239981324817716L;

   /**
    * False while reads go through to the wrapped object. setLocalValues sets it to true once, and
    * nothing resets it.
    */
   private boolean hasLocalValues = false;

   /**
    * Non-null only until the first change, after which it is set to null. Getters therefore check
    * hasLocalValues before using it.
    */
   private TypeData typeData;

   public TypeDataFacade(TypeData param)
   {
      typeData = param;
      // The parameter must not be null, since its definitions are read here. These wrappers are
      // built up front, and the inherited getPropertyDefinitions returns this list.
      List<PropertyDefinitionData> propDefs = new ArrayList<PropertyDefinitionData>();
      for (PropertyDefinitionData propDef : typeData.getPropertyDefinitions()) {
         propDefs.add(new PropertyDefinitionDataFacade(propDef, this));
      }
      this.propertyDefinitions = propDefs;
   }

   public Integer getId()
   {
      if (hasLocalValues)
         return id;
      else
         return typeData.getId();
   }

   public void setId(Integer id)
   {
      // The copy runs first; if it ran after the assignment, it would replace the new id with the
      // wrapped one.
      setLocalValues();
      this.id = id;
   }

   public String getName()
   {
      if (hasLocalValues)
         return name;
      else
         return typeData.getName();
   }

   public void setName(String name)
   {
      setLocalValues();
      this.name = name;
   }

   public String getPath()
   {
      if (hasLocalValues)
         return path;
      else
         return typeData.getPath();
   }

   public void setPath(String path)
   {
      setLocalValues();
      this.path = path;
   }

   public Integer getPrimaryPropertyDefinitionId()
   {
      if (hasLocalValues)
         return primaryPropertyDefinitionId;
      else
         return typeData.getPrimaryPropertyDefinitionId();
   }

   public void setPrimaryPropertyDefinitionId(Integer primaryPropertyDefinitionId)
   {
      setLocalValues();
      this.primaryPropertyDefinitionId = primaryPropertyDefinitionId;
   }

   /**
    * add the given property definition data
    * @param data a property definition data
    */
   public void addPropertyDefinition(PropertyDefinitionData data)
   {
      // setLocalValues casts every list entry to PropertyDefinitionDataFacade. It has to run
      // before a plain PropertyDefinitionData is appended, or that cast would fail.
      setLocalValues();
      propertyDefinitions.add(data);
   }

   /**
    * add the given collection of property definition datas
    * @param datas a collection of property definition datas
    */
   public void addPropertyDefinitions(Collection<PropertyDefinitionData> datas)
   {
      setLocalValues();
      propertyDefinitions.addAll(datas);
   }

   /**
    * remove the given property definition data
    * @param id property definition data ID
    */
   public void removePropertyDefinition(Integer id)
   {
      setLocalValues();
      propertyDefinitions.remove(getPropertyDefinition(id));
   }

   /**
    * Remove all the property definitions
    */
   public void removePropertyDefinitions()
   {
      setLocalValues();
      // The replacement happens after the conversion, so the old wrappers have already been
      // switched to local values.
      this.propertyDefinitions = new ArrayList<PropertyDefinitionData>();
   }

   public Integer getWorkflowId()
   {
      if (hasLocalValues)
         return workflowId;
      else
         return typeData.getWorkflowId();
   }

   public void setWorkflowId(Integer workflowId)
   {
      setLocalValues();
      this.workflowId = workflowId;
   }

   public Integer getParentId()
   {
      if (hasLocalValues)
         return parentId;
      else
         return typeData.getParentId();
   }

   public void setParentId(Integer parentId)
   {
      setLocalValues();
      this.parentId = parentId;
   }

   public boolean isAbstract()
   {
      if (hasLocalValues)
         return isAbstract;
      else
         return typeData.isAbstract();
   }

   public void setAbstract(boolean anAbstract)
   {
      setLocalValues();
      isAbstract = anAbstract;
   }

   public String getDescription()
   {
      if (hasLocalValues)
         return description;
      else
         return typeData.getDescription();
   }

   public void setDescription(String description)
   {
      setLocalValues();
      this.description = description;
   }

   public boolean isSearchable()
   {
      if (hasLocalValues)
         return searchable;
      else
         return typeData.isSearchable();   
   }

   public void setSearchable(boolean searchable)
   {
      setLocalValues();
      this.searchable = searchable;
   }

   public ArrayList<PropertyChoiceData> getPropChoiceData()
   {
      // Before the first change, this returns the wrapped object's own list, so edits through it
      // reach the wrapped data.
      if (hasLocalValues)
         return propChoiceData;
      else
         return typeData.getPropChoiceData();
   }

   public void setPropChoiceData(ArrayList<PropertyChoiceData> propChoiceData)
   {
      setLocalValues();
      this.propChoiceData = propChoiceData;
   }

   public Timestamp getCreationDate()
   {
      if (hasLocalValues)
         return creationDate;
      else
         return typeData.getCreationDate();
   }

   public void setCreationDate(Timestamp creationDate)
   {
      setLocalValues();
      this.creationDate = creationDate;
   }

   public Timestamp getModifiedDate()
   {
      if (hasLocalValues)
         return modifiedDate;
      else
         return typeData.getModifiedDate();
   }

   public void setModifiedDate(Timestamp modifiedDate)
   {
      setLocalValues();
      this.modifiedDate = modifiedDate;
   }

   protected void setLocalValues()
   {
      // The guard makes the copy happen at most once. After it, the wrapped reference is cleared.
      if (!this.hasLocalValues) {
         // copy the values of the wrapped type data into this object
         hasLocalValues = true;
         id = typeData.getId();
         name = typeData.getName();
         path = typeData.getPath();
         primaryPropertyDefinitionId = typeData.getPrimaryPropertyDefinitionId();

         workflowId = typeData.getWorkflowId();
         parentId = typeData.getParentId();
         description = typeData.getDescription();
         isAbstract = typeData.isAbstract();
         searchable = typeData.isSearchable();

         // Timestamps are cloned so later changes on either side are not shared.
         creationDate = typeData.getCreationDate() == null ? null : (Timestamp) typeData.getCreationDate().clone();
         modifiedDate = typeData.getModifiedDate() == null ? null : (Timestamp) typeData.getModifiedDate().clone();

         // Each wrapper keeps its own values from here on instead of reading through.
         if (this.propertyDefinitions != null) {
            for (PropertyDefinitionData propDefData : this.propertyDefinitions) {
               PropertyDefinitionDataFacade facade = (PropertyDefinitionDataFacade) propDefData;
               facade.setLocalValues(true);
            }
         }

         // Choices are deep-copied, and null entries stay null in the same positions.
         if (typeData.propChoiceData != null) {
            this.propChoiceData = new ArrayList<PropertyChoiceData>();
            for (PropertyChoiceData propChoice : typeData.propChoiceData) {
               if (propChoice != null) {
                  try {
                     PropertyChoiceData clone = (PropertyChoiceData) propChoice.clone();
                     this.propChoiceData.add(clone);
                  }
                  catch (CloneNotSupportedException e) {
                     // The setters that trigger this copy declare no checked exceptions, so a
                     // clone failure is rethrown as an unchecked exception.
                     throw new RepositoryRuntimeException("unable to clone PCD");
                  }
               }
               else {
                  this.propChoiceData.add(null);
               }
            }
         }

         // free up our pointer on the original type data
         typeData = null;
      }
   }

   public String toString()
   {
      StringBuilder sb = new StringBuilder("[");
      sb.append("(TDF): ");
      sb.append(" hasLocalValues=" + hasLocalValues);

      // The inherited fields are filled in only after the copy. Before that, the wrapped object is
      // printed instead.
      if (hasLocalValues) {
         sb.append(", (local) " + super.toString()).append(":");
      }
      else {
         sb.append(", (remote) typeData=" + typeData);
      }

      sb.append("]");
      return sb.toString();
   }

}
