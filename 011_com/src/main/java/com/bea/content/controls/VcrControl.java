/*
 * Declares a Beehive control interface whose nested annotations carry a control's settings.
 * RepositoryInfo applies to the type, Create to fields or methods, and FindBy, FindById, Update,
 * Delete and Move to methods. The parameter annotations mark ids, parent ids, search paths, sort
 * order, dynamic properties and property definitions. Every member of RepositoryInfo, Create,
 * FindBy and Property has a matching PropertyKey and setter in VcrControlBean, and a matching
 * descriptor in VcrControlBeanBeanInfo, so those names must stay in step. PropertyPair couples a
 * content Property with its PropertyDefinition.
 */
package com.bea.content.controls;

import com.bea.content.PropertyDefinition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.beehive.controls.api.bean.AnnotationConstraints;
import org.apache.beehive.controls.api.bean.AnnotationMemberTypes;
import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

@ControlInterface
public interface VcrControl
{
	/**
	 * RepositoryInfo is the only property set here not marked optional, and repositoryName has no
	 * default, so a type annotated with it must supply a name.
	 */
	@PropertySet
	@Inherited
	@AnnotationConstraints.AllowExternalOverride
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface RepositoryInfo
	{
		String repositoryName();
	}

	@PropertySet(optional = true)
	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationConstraints.AllowExternalOverride
	@Target({ElementType.FIELD, ElementType.METHOD})
	public @interface Create
	{
		// nodeType is not marked optional like the other members, but it has a default of "", so
		// leaving it out yields an empty string.
		public String nodeType() default "";
		@AnnotationMemberTypes.Optional public String parentTypeName() default "";
		@AnnotationMemberTypes.Optional public boolean isHierarchyNode() default false;
		@AnnotationMemberTypes.Optional public boolean setNodeNameFromTitle() default false;
		@AnnotationMemberTypes.Optional public boolean createNode() default true;
		@AnnotationMemberTypes.Optional public boolean isObjectClassSearchable() default true;
	}

	@PropertySet(optional = true)
	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationConstraints.AllowExternalOverride
	@Target(ElementType.METHOD)
	public @interface FindBy
	{
		/**
		 * expression has no default and must be given wherever FindBy is used; beanType and
		 * removeResults fall back to "" and false.
		 */
		public String expression();
		@AnnotationMemberTypes.Optional public String beanType() default "";
		@AnnotationMemberTypes.Optional public boolean removeResults() default false;
	}

	/**
	 * FindById, Update, Delete and Move have no members and act only as method markers.
	 */
	@PropertySet(optional = true)
	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationConstraints.AllowExternalOverride
	@Target(ElementType.METHOD)
	public @interface FindById { }

	@PropertySet(optional = true)
	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationConstraints.AllowExternalOverride
	@Target(ElementType.METHOD)
	public @interface Update { }

	@PropertySet(optional = true)
	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationConstraints.AllowExternalOverride
	@Target(ElementType.METHOD)
	public @interface Delete { }

	@PropertySet(optional = true)
	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationConstraints.AllowExternalOverride
	@Target(ElementType.METHOD)
	public @interface Move { }

	public static final String DEFAULT_CMX_CONTROL_PARENT_NAME = "DefaultVcrControlParentName";
	public static final String DEFAULT_PROP_MARK = ".";

	/**
	 * A class nested in an interface is implicitly public and static, so PropertyPair can be
	 * created without any VcrControl instance.
	 */
	public class PropertyPair
	{
		/**
		 * Fully qualified because, inside this interface, the simple name Property refers to the
		 * nested Property annotation declared below.
		 */
		private com.bea.content.Property property;
		private PropertyDefinition propDef;

		public PropertyPair(){}

		public PropertyPair(com.bea.content.Property property, PropertyDefinition propDef){
			this.setProperty(property);
			this.setPropDef(propDef);
		}

		public com.bea.content.Property getProperty(){
			return property;
		}

		public void setProperty(com.bea.content.Property property){
			this.property = property;
		}

		public PropertyDefinition getPropDef(){
			return propDef;
		}

		public void setPropDef(PropertyDefinition propDef){
			this.propDef = propDef;
		}

		@Override
		public String toString(){
			// The newline after "Property(" puts the property's text on its own line, followed by
			// the definition on the same line as the closing parenthesis.
			return "PropertyPair{Property(\n" + this.getProperty() +
				") PropertyDefinition(" + this.getPropDef() + ")}";
		}
	}

	/**
	 * SearchPaths, SortOrder, DynamicProperties, Id and ParentId are member-less markers for
	 * method parameters.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@PropertySet(optional = true)
	@AnnotationConstraints.AllowExternalOverride
	public @interface SearchPaths { }

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@PropertySet(optional = true)
	@AnnotationConstraints.AllowExternalOverride
	public @interface SortOrder { }

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@PropertySet(optional = true)
	@AnnotationConstraints.AllowExternalOverride
	public @interface DynamicProperties { }

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@PropertySet(optional = true)
	@AnnotationConstraints.AllowExternalOverride
	public @interface Id { }

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@PropertySet(optional = true)
	@AnnotationConstraints.AllowExternalOverride
	public @interface ParentId { }

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@PropertySet(optional = true)
	@AnnotationConstraints.AllowExternalOverride
	public @interface Property
	{
		public String name();
		/**
		 * type defaults to 3 and restrictions to an empty array; the other optional flags default
		 * to false, except isSearchable, which defaults to true.
		 */
		@AnnotationMemberTypes.Optional public int type() default 3;
		@AnnotationMemberTypes.Optional public String nestedTypeName() default "";
		@AnnotationMemberTypes.Optional public String description() default "";
		@AnnotationMemberTypes.Optional public boolean isReadOnly() default false;
		@AnnotationMemberTypes.Optional public boolean isMandatory() default false;
		@AnnotationMemberTypes.Optional public boolean isMultiValued() default false;
		@AnnotationMemberTypes.Optional public boolean isPrimary() default false;
		@AnnotationMemberTypes.Optional public boolean isKeyField() default false;
		@AnnotationMemberTypes.Optional public boolean isExplicit() default false;
		@AnnotationMemberTypes.Optional public boolean isSearchable() default true;
		@AnnotationMemberTypes.Optional public boolean isInherited() default false;
		@AnnotationMemberTypes.Optional public String[] restrictions() default {};
	}

}
