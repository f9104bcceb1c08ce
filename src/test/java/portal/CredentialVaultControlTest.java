/*
 * Exercises the credential vault page over HTTP: creating, updating, filtering and deleting a
 * named credential, and refusing a second one of the same name. Every post returns the listing, so
 * the assertions read its table rows, and names start with cv to keep them apart from other data.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 041: the credential vault control, through /controls/credentials.jsp. */
public class CredentialVaultControlTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    @Test
    public void aCredentialIsCreatedUpdatedListedAndDeleted() throws Exception {
        // Attributes are sent as key=value text and listed in braces after the username.
        String created = client.post("/controls/credentials.jsp", "op", "create", "name", "cvDb", "description", "the db",
            "username", "scott", "password", "tiger", "attributes", "host=db.example");
        assertTrue(created, created.matches("(?s).*<td>cvDb</td><td>the db</td>\\s*<td>scott</td><td>\\{host=db.example\\}</td>.*"));
        // The update sends an empty attributes field, which must leave the attribute map empty,
        // shown as {}.
        String updated = client.post("/controls/credentials.jsp", "op", "update", "name", "cvDb", "description", "new db",
            "username", "scott2", "password", "lion", "attributes", "");
        assertTrue(updated, updated.matches("(?s).*<td>cvDb</td><td>new db</td>\\s*<td>scott2</td><td>\\{\\}</td>.*"));
        // A filter that matches nothing must hide the row while the credential still exists for
        // the delete that follows.
        assertTrue(client.get("/controls/credentials.jsp?filter=nomatch").indexOf("<td>cvDb</td>") < 0);
        String deleted = client.post("/controls/credentials.jsp", "op", "delete", "name", "cvDb");
        assertTrue(deleted, deleted.indexOf("<td>cvDb</td>") < 0);
    }

    @Test
    public void aSecondCredentialOfTheSameNameIsRefused() throws Exception {
        client.post("/controls/credentials.jsp", "op", "create", "name", "cvTwice", "description", "first",
            "username", "a", "password", "b", "attributes", "");
        // The duplicate create must show AlreadyExistsException and keep the first description,
        // with the second never listed.
        String page = client.post("/controls/credentials.jsp", "op", "create", "name", "cvTwice", "description", "second",
            "username", "c", "password", "d", "attributes", "");
        assertTrue(page, page.contains("AlreadyExistsException") && page.contains("<td>first</td>") && !page.contains("<td>second</td>"));
    }
}
