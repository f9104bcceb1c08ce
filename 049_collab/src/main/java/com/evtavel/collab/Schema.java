/*
 * Holds one schema's internal and package names, the arrays of enums, operations, item, container
 * and root container classes it defines, and a link to a super schema. All values are set once by
 * the package-private constructor and read back through getters.
 */
package com.evtavel.collab;

/**
 * Internal class holding the enums, operations and classes of a schema.
 */
public class Schema
{
	private String m_sInternalName;
	private String m_sPackageName;

	private CollabEnum[] m_enums;
	private ItemOperation[] m_ops;
	private ItemClass[] m_itemClasses;
	private ContainerClass[] m_containerClasses;
	private RootContainerClass[] m_rootContainerClasses;

	private Schema m_superSchema;

	/**
	 * Stores the array references as given, without copying. Each getter returns that same array,
	 * so a change a caller makes to an array is seen by every other user of this Schema.
	 */
	Schema( String sInternalName, String sPackageName, CollabEnum[] enums, 
		ItemOperation[] ops, RootContainerClass[] rootContainerClasses, 
		ContainerClass[] containerClasses, ItemClass[] itemClasses,
		Schema superSchema )
	{
		m_sInternalName = sInternalName;
		m_sPackageName = sPackageName;

		m_enums = enums;
		m_ops = ops;
		m_itemClasses = itemClasses;
		m_containerClasses = containerClasses;
		m_rootContainerClasses = rootContainerClasses;
		m_superSchema = superSchema;
	}

	public String getInternalName()
	{
		return m_sInternalName;
	}

	public String getPackageName()
	{
		return m_sPackageName;
	}

	public CollabEnum[] getEnums()
	{
		return m_enums;
	}

	/**
	 * Linear scan that returns the first enum whose internal name equals the argument. Returns
	 * null when no enum array was given or nothing matches.
	 */
	public CollabEnum getEnum( String sInternalName )
	{
		CollabEnum en = null;
		if (null != m_enums)
		{
			for (int x = 0; x < m_enums.length; x++)
			{
				if (m_enums[x].getInternalName().equals( sInternalName ))
				{
					en = m_enums[x];
					break;
				}
			}
		}
		return en;
	}

	public ItemOperation[] getOperations()
	{
		return m_ops;
	}

	public ItemClass[] getItemClasses()
	{
		return m_itemClasses;
	}

	public ContainerClass[] getContainerClasses()
	{
		return m_containerClasses;
	}

	public RootContainerClass[] getRootContainerClasses()
	{
		return m_rootContainerClasses;
	}

	public Schema getSuperSchema()
	{
		return m_superSchema;
	}
}
