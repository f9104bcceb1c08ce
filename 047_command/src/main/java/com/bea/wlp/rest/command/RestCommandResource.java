/*
 * Maps a path name to a command class through a lazily loaded, process-wide property table, makes
 * a fresh command instance for each request, and lets the command's result write the response. The
 * table is read once from every copy of the commands resource visible to this class's loader and
 * then shared by all requests. A name missing from it fails with 404 before any command is made.
 */
package com.bea.wlp.rest.command;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

/**
 * Runs the REST commands through the REST servlet: <code>GET command/NAME</code> makes a new
 * instance of the command of that name and carries out the result of its
 * {@link GenericRestCommand#doGet(RestContext)} (a forward or an error status). The commands are
 * named in the classpath resources <code>META-INF/rest/commands.properties</code>
 * (<code>NAME=command class</code>); an unknown name answers 404.
 */
@Path("command/{name: .+}")
public class RestCommandResource {

    public static final String COMMANDS_RESOURCE = "META-INF/rest/commands.properties";

    private static final Debug debug = Debug.getInstance(RestCommandResource.class);

    private static Properties commands;

    /**
     * Runs the command; its result writes the answer, so no entity is returned.
     */
    @GET
    public Response doGet(@PathParam("name") String name,
                          @Context HttpServletRequest request,
                          @Context HttpServletResponse response,
                          @Context ServletContext servletContext) throws IOException, ServletException {
        // Runs before the context is built, so an unknown or unloadable command fails without the
        // command ever touching the response.
        GenericRestCommand command = createCommand(name);
        RestContext restContext = new RestContext(request, response, servletContext);
        command.doGet(restContext).execute(restContext);
        return null;
    }

    /**
     * The class name is trimmed because property values keep trailing blanks; any failure to load,
     * initialise, instantiate or cast the class becomes an IllegalStateException naming both the
     * command and the class.
     */
    private static GenericRestCommand createCommand(String name) {
        String className = getCommands().getProperty(name);
        if (className == null) {
            throw new WebApplicationException(HttpServletResponse.SC_NOT_FOUND);
        }
        try {
            return (GenericRestCommand) Class.forName(className.trim(), true,
                                                      RestCommandResource.class.getClassLoader()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the REST command " + name + " (" + className + ")", e);
        }
    }

    /**
     * Synchronized so concurrent first requests load the table only once. Resources are loaded in
     * the order the class loader lists them, so a name defined twice maps to the class from the
     * later resource. On an IOException the field stays null and the next call reads everything
     * again.
     */
    private static synchronized Properties getCommands() {
        if (commands == null) {
            Properties p = new Properties();
            try {
                ClassLoader loader = RestCommandResource.class.getClassLoader();
                for (URL url : Collections.list(loader.getResources(COMMANDS_RESOURCE))) {
                    if (debug.ON) {
                        debug.out("Reading REST commands from " + url);
                    }
                    InputStream in = url.openStream();
                    try {
                        p.load(in);
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + COMMANDS_RESOURCE, e);
            }
            commands = p;
        }
        return commands;
    }
}
