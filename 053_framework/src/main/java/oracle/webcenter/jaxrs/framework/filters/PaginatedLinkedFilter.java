/*
 * Response filter that fills in the paging fields of a PaginatedLinked entity when the resource
 * left them unset or invalid. Each field comes from the matching query parameter. When that
 * parameter is absent or blank, the parameter class's default instance supplies the value. The
 * result is written back onto the entity before the response goes out.
 */
package oracle.webcenter.jaxrs.framework.filters;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;

import oracle.webcenter.jaxrs.framework.model.PaginatedLinked;
import oracle.webcenter.jaxrs.framework.param.ItemsPerPageParam;
import oracle.webcenter.jaxrs.framework.param.PositiveIntegerParam;
import oracle.webcenter.jaxrs.framework.param.StartIndexParam;

public class PaginatedLinkedFilter implements ContainerResponseFilter {

    public PaginatedLinkedFilter() {
    }

    public ContainerResponse filter( ContainerRequest request,
                                     ContainerResponse response ) {
        final Object entity = response.getEntity();
        if ( entity instanceof PaginatedLinked ) {
            PaginatedLinked paginatedLinked = (PaginatedLinked)entity;
            if ( !isStartIndexSet( paginatedLinked ) ) {
                setStartIndex( request, paginatedLinked );
            }
            // The two fields are checked independently, so a resource may set one and leave the
            // other to this filter.
            if ( !isItemsPerPageSet( paginatedLinked ) ) {
                setItemsPerPage( request, paginatedLinked );
            }
        }
        return response;
    }

    /**
     * A value counts as set only if it is non-null and passes the start-index validity rule, so a
     * stored invalid number is replaced just like a missing one.
     */
    private static boolean isStartIndexSet( PaginatedLinked paginatedLinked ) {
        final Integer value = paginatedLinked.getStartIndex();
        return value != null &&
               StartIndexParam.DEFAULT_INSTANCE.isValid( value );
    }

    private static boolean isItemsPerPageSet( PaginatedLinked paginatedLinked ) {
        final Integer value = paginatedLinked.getItemsPerPage();
        return value != null &&
               ItemsPerPageParam.DEFAULT_INSTANCE.isValid( value );
    }

    private static void setStartIndex( ContainerRequest request,
                                       PaginatedLinked paginatedLinked ) {
        Integer startIndexValue = getStartIndexParam( request );
        if ( startIndexValue == null ) {
            startIndexValue = StartIndexParam.DEFAULT_INSTANCE.intValue();
        }

        // The value taken from the query is stored as given, without going through isValid.
        paginatedLinked.setStartIndex( startIndexValue );
    }

    private static void setItemsPerPage( ContainerRequest request,
                                         PaginatedLinked paginatedLinked ) {
        Integer itemsPerPageParam = getItemsPerPageParam( request );
        if ( itemsPerPageParam == null ) {
            itemsPerPageParam = ItemsPerPageParam.DEFAULT_INSTANCE.intValue();
        }

        paginatedLinked.setItemsPerPage( itemsPerPageParam );
    }

    private static Integer getStartIndexParam( ContainerRequest request ) {
        return getQueryParamValue( "startIndex", request, StartIndexParam.DEFAULT_INSTANCE );
    }

    private static Integer getItemsPerPageParam( ContainerRequest request ) {
        return getQueryParamValue( "itemsPerPage", request, ItemsPerPageParam.DEFAULT_INSTANCE );
    }

    /**
     * Reads the first value of the named parameter, and a null or whitespace-only value yields the
     * default's int. Any other value goes to Integer.valueOf as is, so itemsPerPage=25 gives 25. A
     * non-numeric or space-padded value such as " 25" throws NumberFormatException out of the
     * filter.
     */
    private static Integer getQueryParamValue( final String queryParam,
                                               ContainerRequest request, PositiveIntegerParam defaultParamValue ) {
        final String value = request.getQueryParameters().getFirst( queryParam );
        return value == null || value.trim().isEmpty()
               ? defaultParamValue.intValue()
               : Integer.valueOf( value );
    }
}
