/*
 * Backing bean whose narrowResourceID turns the generic resource ID into a BookDefinitionsID
 * through ResourceID.narrow, the plural type used by pages that browse the set of book
 * definitions.
 */
package lorraZo.definitions.books.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.book.BookDefinitionsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseBookDefinitionsBacking extends AbstractBaseToolsBacking {

	private static final long serialVersionUID = 1L;

	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID){
		
		return  ResourceID.narrow(BookDefinitionsID.class, resourceID);
		
	}
}
