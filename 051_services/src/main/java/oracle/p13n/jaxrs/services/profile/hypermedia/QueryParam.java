/*
 * Holds a name that the constructor sets once and that is only read back afterwards.
 */
package oracle.p13n.jaxrs.services.profile.hypermedia;

/**
 * A query parameter that a link template offers: its name.
 */
public class QueryParam {
    private String name;

    public QueryParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
