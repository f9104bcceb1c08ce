package com.bea.portal.tools.im.controls.contentselectors;

import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.xmlbeans.XmlException;

/**
 * Every method here is looked up by name and exact parameter types when
 * ContentSelectorManagerControlBean and its BeanInfo load. Renaming a method or changing a
 * parameter type makes that lookup fail, and those classes then throw ExceptionInInitializerError.
 * The two setContentSelector overloads differ only in their parameter lists. Parameter names are
 * also copied by hand into string arrays in both classes, so they must be kept in declaration
 * order with these signatures.
 */
@ControlInterface
public interface ContentSelectorManagerControl {

	/**
	 * Returns the content selectors in this portal that the current request may manage.
	 *
	 * @param pageSize
	 *            the number of content selectors in each page
	 * @param context
	 *            control resource context
	 * @return the manageable content selectors in this portal
	 * @throws PersistenceException
	 *             if the content selector can not be retrieved from the persistence layer
	 */
	SortableFilterablePagedResult<RuleModel> getContentSelectors(
			int pageSize, ResourceContext context)
			throws PersistenceException, XmlException;

	/**
	 * Returns a content selector identified by the given URI.
	 *
	 * @param contentSelectorUri
	 *            the URI of the content selector to be retrieved
	 * @param context
	 *            control resource context
	 * @return the content selector identified by the given URI, or null if it does not exist or may not be managed
	 * @throws PersistenceException
	 *             if the content selector can not be retrieved from the persistence layer
	 */
	RuleModel getContentSelector(String contentSelectorUri, ResourceContext context)
			throws PersistenceException, XmlException;

	/**
	 * Creates or updates the given content selector into the underlying persistence layer. The content selector should be valid XML.
	 *
	 * @param contentSelectorUri
	 *            the URI the content selector will be created/updated under
	 * @param model
	 *            the content selector to be created or updated
	 * @param create
	 *            whether the content selector may be created if it does not exist
	 * @param context
	 *            control resource context
	 * @throws IllegalArgumentException
	 *             if create is false and the given content selector does not exist
	 * @throws MessageException
	 *             if the content selector can not be persisted or updated to the persistence layer
	 * @throws PersistenceException
	 *             if the content selector can not be retrieved from the persistence layer
	 */
	void setContentSelector(String contentSelectorUri, RuleModel model, boolean create,
			ResourceContext context)
			throws IllegalArgumentException, MessageException, PersistenceException, XmlException;

	/**
	 * Updates the given content selector in the underlying persistence layer. The content selector should be valid XML.
	 *
	 * @param model
	 *            the content selector to be updated
	 * @param context
	 *            control resource context
	 * @throws IllegalArgumentException
	 *             if the given content selector does not exist
	 * @throws MessageException
	 *             if the content selector can not be persisted or updated to the persistence layer
	 * @throws PersistenceException
	 *             if the content selector can not be retrieved from the persistence layer
	 */
	void setContentSelector(RuleModel model, ResourceContext context)
			throws IllegalArgumentException, MessageException, PersistenceException, XmlException;

}
