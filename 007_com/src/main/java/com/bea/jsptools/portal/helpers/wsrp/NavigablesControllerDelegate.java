/*
 * Lets controllers find out whether they work on books or on pages, and record that choice on the
 * request. The factory's private implementation wraps the outermost servlet request. It reads the
 * type from the navigableType query parameter first and from the request attribute of the same
 * name second. It stores a type as that attribute only when none is set yet. Controllers extending
 * the nested interface add actions that select the book or page type.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.portal.forms.NavigablesResourceForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

public interface NavigablesControllerDelegate {

    /**
     * Used both as the query parameter name and as the request attribute name.
     */
    public static final String NAVIGABLE_TYPE = "navigableType";

    public NavigableTypes getNavType() throws MissingNavigableTypeException;

    public boolean isBookType() throws MissingNavigableTypeException;

    public void setNavigableTypeInRequest(NavigableTypes navType);

    public static interface NavigablesController extends NavigablesControllerDelegate {

        public Forward setBookType(NavigablesResourceForm form);

        public Forward setPageType(NavigablesResourceForm form);

    }

    public class Factory {

        private Factory() {
            // no-op
        }

        public static NavigablesControllerDelegate getInstance(final HttpServletRequest request) {
            return new Impl(request);
        }

        private static class Impl implements NavigablesControllerDelegate {

            private HttpServletRequest request;

            private Impl(HttpServletRequest request) {
                // avoid pageflow request and de-ref to servlet level.
                this.request = ScopedServletUtils.getOuterRequest(request);
            }

            /**
             * Lets MissingNavigableTypeException from getNavType propagate rather than answering
             * false when no type is given.
             */
            public boolean isBookType() throws MissingNavigableTypeException {
                Boolean value = false;
                NavigableTypes type = getNavType();
                if (type != null && type.equals(NavigableTypes.BOOK)) {
                    value = true;
                }
                return value;
            }

            public NavigableTypes getNavType() throws MissingNavigableTypeException {
                // first try and get the nav type from the query param of the
                // request
                String value = request.getParameter(NAVIGABLE_TYPE);
                // A query parameter wins over the attribute, so a value stored through
                // setNavigableTypeInRequest is ignored whenever the parameter is present.
                if (value == null) {
                    // next try for the request attribute
                    value = (String) request.getAttribute(NAVIGABLE_TYPE);
                    if (value == null) {
                        throw new MissingNavigableTypeException();
                    }
                }
                // The value must be an exact constant name, BOOK or PAGE; anything else makes
                // valueOf throw IllegalArgumentException.
                return NavigableTypes.valueOf(value);
            }

            public void setNavigableTypeInRequest(NavigableTypes type) {
                // The first stored type wins; later calls leave an existing attribute untouched.
                if (null == this.request.getAttribute(NavigablesControllerDelegate.NAVIGABLE_TYPE)) {
                    this.request.setAttribute(NavigablesControllerDelegate.NAVIGABLE_TYPE, type.toString());
                }
            }

        }

    }

    /**
     * Unchecked, so callers of getNavType and isBookType are not forced to handle it.
     */
    static class MissingNavigableTypeException extends RuntimeException {

        private static final long serialVersionUID = 1L;
    }

}
