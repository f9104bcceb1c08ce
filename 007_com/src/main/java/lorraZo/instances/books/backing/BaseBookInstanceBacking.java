package lorraZo.instances.books.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>The Base Backing for book instances.
 * It narrows the resource id to a book id.
 * </p>
 */
public class BaseBookInstanceBacking extends AbstractBaseToolsBacking {
  private static final long serialVersionUID = 1L;
  
  /**
   * Every resource id reaching a book-instance backing is narrowed to a BookID before use.
   */
  public ResourceID narrowResourceID( HttpServletRequest request, HttpServletResponse response, ResourceID resourceID ) {
    return ResourceID.narrow( BookID.class, resourceID );
  }    
}
