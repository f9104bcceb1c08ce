/*
 * Control bean for VcrControl. Each public PropertyKey names one member of one annotation, with
 * controlImplementation taken from BaseProperties. Each synchronized setter stores its value in
 * the bean's property map under that key through ControlBean.setControlProperty. Only
 * controlImplementation and repositoryName have getters, so the other properties can be written
 * from here but not read. The static annotCache is handed to the base class through
 * getPropertyMapCache and is shared by every instance of this class.
 */
package com.bea.content.controls;

import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class VcrControlBean extends ControlBean implements VcrControl
{

    /**
     * Delegates to the protected constructor with VcrControl.class as the control interface;
     * subclasses call that constructor directly to pass their own class.
     */
    public VcrControlBean(ControlBeanContext ccContext, String beanId, PropertyMap props)
    {
        this(ccContext, beanId, props, VcrControl.class);
    }

    /**
     * No-argument form that passes null for context, bean id and property map.
     */
    public VcrControlBean()
    {
        this(null, null, null);
    }

    protected VcrControlBean(ControlBeanContext ccContext, String beanId, PropertyMap props, Class controlClass)
    {
        super(ccContext, beanId, props, controlClass);
    }

    /**
     * Each key pairs an annotation class with a member name string. The string must spell the
     * member exactly and must match the property name registered in VcrControlBeanBeanInfo.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    /**
     * Setters are synchronized but getters are not, so a read may overlap a concurrent write.
     */
    public synchronized void setControlImplementation(String val)
    {
        setControlProperty(ControlImplementationKey, val);
    }
    public String getControlImplementation()
    {
        // Casts whatever is stored under the key to String.
        return (String) getControlProperty(ControlImplementationKey);
    }

    public static final PropertyKey RepositoryNameKey = new PropertyKey(RepositoryInfo.class, "repositoryName");
    public synchronized void setRepositoryName(String val)
    {
        setControlProperty(RepositoryNameKey, val);
    }
    public String getRepositoryName()
    {
        return (String) getControlProperty(RepositoryNameKey);
    }

    /**
     * The Create keys have setters only; VcrControlBeanBeanInfo passes a null read method for each
     * for that reason.
     */
    public static final PropertyKey NodeTypeKey = new PropertyKey(Create.class, "nodeType");
    public synchronized void setNodeType(String val)
    {
        setControlProperty(NodeTypeKey, val);
    }

    public static final PropertyKey ParentTypeNameKey = new PropertyKey(Create.class, "parentTypeName");
    public synchronized void setParentTypeName(String val)
    {
        setControlProperty(ParentTypeNameKey, val);
    }

    public static final PropertyKey IsHierarchyNodeKey = new PropertyKey(Create.class, "isHierarchyNode");
    public synchronized void setIsHierarchyNode(boolean val)
    {
        // The boolean is autoboxed to Boolean when stored.
        setControlProperty(IsHierarchyNodeKey, val);
    }

    /**
     * The member setSetNodeNameFromTitle starts with "set", so the JavaBeans setter name doubles
     * the prefix.
     */
    public static final PropertyKey SetNodeNameFromTitleKey = new PropertyKey(Create.class, "setNodeNameFromTitle");
    public synchronized void setSetNodeNameFromTitle(boolean val)
    {
        setControlProperty(SetNodeNameFromTitleKey, val);
    }

    public static final PropertyKey CreateNodeKey = new PropertyKey(Create.class, "createNode");
    public synchronized void setCreateNode(boolean val)
    {
        setControlProperty(CreateNodeKey, val);
    }

    public static final PropertyKey IsObjectClassSearchableKey = new PropertyKey(Create.class, "isObjectClassSearchable");
    public synchronized void setIsObjectClassSearchable(boolean val)
    {
        setControlProperty(IsObjectClassSearchableKey, val);
    }

    public static final PropertyKey ExpressionKey = new PropertyKey(FindBy.class, "expression");
    public synchronized void setExpression(String val)
    {
        setControlProperty(ExpressionKey, val);
    }

    public static final PropertyKey BeanTypeKey = new PropertyKey(FindBy.class, "beanType");
    public synchronized void setBeanType(String val)
    {
        setControlProperty(BeanTypeKey, val);
    }

    public static final PropertyKey RemoveResultsKey = new PropertyKey(FindBy.class, "removeResults");
    public synchronized void setRemoveResults(boolean val)
    {
        setControlProperty(RemoveResultsKey, val);
    }


    /**
     * Property resolves to the nested VcrControl.Property annotation, because this class
     * implements VcrControl and inherits its member types. It does not resolve to
     * com.bea.content.Property.
     */
    public static final PropertyKey NameKey = new PropertyKey(Property.class, "name");
    public synchronized void setName(String val)
    {
        setControlProperty(NameKey, val);
    }

    public static final PropertyKey TypeKey = new PropertyKey(Property.class, "type");
    public synchronized void setType(int val)
    {
        // Stored as an Integer through autoboxing; the annotation's own default is 3.
        setControlProperty(TypeKey, val);
    }

    public static final PropertyKey NestedTypeNameKey = new PropertyKey(Property.class, "nestedTypeName");
    public synchronized void setNestedTypeName(String val)
    {
        setControlProperty(NestedTypeNameKey, val);
    }

    public static final PropertyKey DescriptionKey = new PropertyKey(Property.class, "description");
    public synchronized void setDescription(String val)
    {
        setControlProperty(DescriptionKey, val);
    }

    public static final PropertyKey IsReadOnlyKey = new PropertyKey(Property.class, "isReadOnly");
    public synchronized void setIsReadOnly(boolean val)
    {
        setControlProperty(IsReadOnlyKey, val);
    }

    public static final PropertyKey IsMandatoryKey = new PropertyKey(Property.class, "isMandatory");
    public synchronized void setIsMandatory(boolean val)
    {
        setControlProperty(IsMandatoryKey, val);
    }

    public static final PropertyKey IsMultiValuedKey = new PropertyKey(Property.class, "isMultiValued");
    public synchronized void setIsMultiValued(boolean val)
    {
        setControlProperty(IsMultiValuedKey, val);
    }

    public static final PropertyKey IsPrimaryKey = new PropertyKey(Property.class, "isPrimary");
    public synchronized void setIsPrimary(boolean val)
    {
        setControlProperty(IsPrimaryKey, val);
    }

    public static final PropertyKey IsKeyFieldKey = new PropertyKey(Property.class, "isKeyField");
    public synchronized void setIsKeyField(boolean val)
    {
        setControlProperty(IsKeyFieldKey, val);
    }

    public static final PropertyKey IsExplicitKey = new PropertyKey(Property.class, "isExplicit");
    public synchronized void setIsExplicit(boolean val)
    {
        setControlProperty(IsExplicitKey, val);
    }

    public static final PropertyKey IsSearchableKey = new PropertyKey(Property.class, "isSearchable");
    public synchronized void setIsSearchable(boolean val)
    {
        setControlProperty(IsSearchableKey, val);
    }

    public static final PropertyKey IsInheritedKey = new PropertyKey(Property.class, "isInherited");
    public synchronized void setIsInherited(boolean val)
    {
        setControlProperty(IsInheritedKey, val);
    }

    public static final PropertyKey RestrictionsKey = new PropertyKey(Property.class, "restrictions");
    public synchronized void setRestrictions(String[] val)
    {
        setControlProperty(RestrictionsKey, val);
    }

	/**
	 * Static raw HashMap, so all VcrControlBean instances share one cache rather than each
	 * building its own.
	 */
	private static HashMap annotCache = new HashMap();

	/**
	 * Overrides the base-class hook so the base class uses this class-level cache.
	 */
	protected Map getPropertyMapCache() {
		return annotCache;
	}
	
	/**
	 * Fixed serialization version, since ControlBean instances are serializable.
	 */
	private static final long serialVersionUID = 1L;
}
