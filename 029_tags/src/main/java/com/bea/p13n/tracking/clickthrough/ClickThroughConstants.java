package com.bea.p13n.tracking.clickthrough;

/**
 * Request parameter names of click-through tracking, as the click tags write
 * them into a link's query string.
 */
public interface ClickThroughConstants {

    /** Request parameter holding the type of the click event, e.g. com.bea.content.click.event. */
    public static final String EVENT_TYPE = "com.bea.event.type";

    /** Request parameter holding the type of the document clicked. */
    public static final String DOCUMENT_TYPE = "com.bea.event.documenttype";

    /** Request parameter holding the id of the document clicked. */
    public static final String DOCUMENT_ID = "com.bea.event.documentid";

    /** Request parameter holding the user who clicked. */
    public static final String USER_ID = "com.bea.event.userid";

    /** Request parameter holding the application the click happened in. */
    public static final String APPLICATION_NAME = "com.bea.event.applicationname";

    /** Event type of a click on content (the clickContent tag). */
    public static final String CLICK_CONTENT_EVENT = "com.bea.content.click.event";
}
