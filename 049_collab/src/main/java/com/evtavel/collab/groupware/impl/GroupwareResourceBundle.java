/*
 * Provides the groupware package's localized text through a ResourceBundleWrapper bound to the
 * groupware_resources bundle. It keeps a lazily created shared instance returned by i(), plus
 * ResourceKey constants naming the entries for recipient types, importance levels, task and busy
 * states, and default container and root container classes. Each key string has the form
 * EnumName.value, which names the entry to look up.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

/**
 * Groupware package-level resource bundle.
 */
public class GroupwareResourceBundle extends ResourceBundleWrapper
{
	/**
	 * Created on the first call to i(); later calls return the same object.
	 */
	private static GroupwareResourceBundle s_instance;
	
	/**
	 * Constructor for groupware package-level resource bundle.
	 */
	public GroupwareResourceBundle()
	{
		// Fixed base name; every instance reads the same bundle.
		super("com.evtavel.collab.groupware.impl.groupware_resources");
	}

	/**
	 * Instance retrieval method.
	 */
	public static GroupwareResourceBundle i()
	{
		if (null == s_instance)
		{
			s_instance = new GroupwareResourceBundle();
		}
		return s_instance;
	}

	/**
	 * The three recipient type keys cover to, cc and bcc.
	 */
	public static final ResourceKey	RECIPIENTTYPEENUM_TO
		= new ResourceKey("RecipientTypeEnum.to");

	public static final ResourceKey	RECIPIENTTYPEENUM_CC
		= new ResourceKey("RecipientTypeEnum.cc");

	public static final ResourceKey	RECIPIENTTYPEENUM_BCC
		= new ResourceKey("RecipientTypeEnum.bcc");

	/**
	 * Importance labels run low, medium, high.
	 */
	public static final ResourceKey	IMPORTANCEENUM_LOW
		= new ResourceKey("ImportanceEnum.low");

	public static final ResourceKey	IMPORTANCEENUM_MEDIUM
		= new ResourceKey("ImportanceEnum.medium");

	public static final ResourceKey	IMPORTANCEENUM_HIGH
		= new ResourceKey("ImportanceEnum.high");

	/**
	 * Task status keys; entry names use underscores, as in in_progress.
	 */
	public static final ResourceKey	TASKSTATUSENUM_COMPLETED
		= new ResourceKey("TaskStatusEnum.completed");

	public static final ResourceKey	TASKSTATUSENUM_IN_PROGRESS
		= new ResourceKey("TaskStatusEnum.in_progress");

	public static final ResourceKey	TASKSTATUSENUM_NOT_STARTED
		= new ResourceKey("TaskStatusEnum.not_started");

	/**
	 * Busy status has only free and busy keys here.
	 */
	public static final ResourceKey	BUSYSTATUSENUM_FREE
		= new ResourceKey("BusyStatusEnum.free");

	public static final ResourceKey	BUSYSTATUSENUM_BUSY
		= new ResourceKey("BusyStatusEnum.busy");
	
	/**
	 * Default container keys, one per standard folder: calendar, contacts, deleted, drafts, inbox,
	 * sent and tasks.
	 */
	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_CALENDAR
	= new ResourceKey("DefaultContainerClassEnum.calendar");

	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_CONTACTS
		= new ResourceKey("DefaultContainerClassEnum.contacts");

	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_DELETED
		= new ResourceKey("DefaultContainerClassEnum.deleted");

	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_DRAFTS
		= new ResourceKey("DefaultContainerClassEnum.drafts");

	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_INBOX
		= new ResourceKey("DefaultContainerClassEnum.inbox");

	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_SENT
		= new ResourceKey("DefaultContainerClassEnum.sent");

	public static final ResourceKey	DEFAULTCONTAINERCLASSENUM_TASKS
		= new ResourceKey("DefaultContainerClassEnum.tasks");

	/**
	 * Root container keys for the global address list, personal mailbox and public containers.
	 */
	public static final ResourceKey	DEFAULTROOTCONTAINERCLASSENUM_GLOBAL_ADDRESS_LIST
		= new ResourceKey("DefaultRootContainerClassEnum.global_address_list");

	public static final ResourceKey	DEFAULTROOTCONTAINERCLASSENUM_PERSONAL_MAILBOX
	= new ResourceKey("DefaultRootContainerClassEnum.personal_mailbox");

	public static final ResourceKey	DEFAULTROOTCONTAINERCLASSENUM_PUBLIC_CONTAINERS
	= new ResourceKey("DefaultRootContainerClassEnum.public_containers");
}
