/*
 * Serves propagation requests: each GET or POST may log in, gets a session, passes the remaining
 * parameters through the authorization check and then runs the operation that op names. The
 * propagation lock is one session id kept in a static field, so it is shared by every request in
 * the server and guarded by the class monitor, which the static synchronized methods and
 * MUTEX_RELEASE both use. Download and commit write a concise log to a temporary file and answer
 * with a multipart response, deleting their temporary files afterwards; the other operations and
 * all early failures answer with plain text through succeed or fail.
 */
package com.bea.propagation.framework.tool.servlet;

import com.bea.p13n.management.quiescence.QuiescenceServiceFactory;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.filter.ScopingFilter;
import com.bea.propagation.framework.io.FileManager;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;
import com.bea.propagation.framework.tool.AppResidentFactory;
import com.bea.propagation.framework.tool.CommonFactory;
import com.bea.propagation.framework.tool.PropagationConstants;
import com.bea.propagation.framework.tool.diff.PropagationDifferencer;
import com.bea.propagation.framework.tool.io.InventoryArchiveExport;
import com.bea.propagation.framework.tool.net.FileDataHandler;
import com.bea.propagation.framework.tool.net.InputStreamParser;
import com.bea.propagation.framework.tool.net.MultipartHelper;
import com.bea.propagation.framework.tool.net.StreamInfo;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.tool.resolver.TreeResolver;
import com.bea.propagation.framework.util.ISHelper;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.validation.AdminServerValidator;
import com.bea.propagation.framework.validation.AuthorizationValidator;
import com.bea.propagation.framework.validation.MaxFileSizeValidator;
import com.bea.propagation.framework.validation.QuiescenceValidator;
import com.bea.propagation.framework.validation.SecuritySyncValidator;
import com.bea.propagation.framework.validation.TempPathLengthValidator;
import com.bea.propagation.framework.validation.ValidationException;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import weblogic.servlet.internal.ServerStartListener;
import weblogic.servlet.security.ServletAuthentication;

/**
 * The propagation service of the application: the operations of {@link PropagationConstants}
 * for a client (script or web application), one per request, named by the <code>op</code>
 * parameter. The caller logs in with <code>j_username</code>/<code>j_password</code> (or is the
 * session's user) and must be in the global role Admin.
 * <ul>
 * <li>QUIESCE (ENABLE=true|false): puts the application in maintenance mode, or ends it;</li>
 * <li>MUTEX (ENABLE=true|false): takes or gives back the propagation lock for the caller's
 * session; upload and commit need it, and while one session holds it no other may propagate
 * (an ending session gives it back);</li>
 * <li>DOWNLOAD: the application's inventory as an archive, with the operation's log (the
 * multipart response of {@link MultipartResponse}: keys <code>inventory</code> and
 * <code>logFile</code>);</li>
 * <li>UPLOAD: stores the archive the body carries (the streams of the <code>streams_header</code>
 * request header, key <code>inventory</code>) in the upload folder, replacing the last one;</li>
 * <li>COMMIT: computes the differences between the uploaded inventory and the application
 * and makes them (additions and updates, as the start-up job does), with the log.</li>
 * </ul>
 * Other request parameters are the task properties of the operation (validator allowances such
 * as <code>allowMaintenanceModeDisabled</code>). Each response carries the headers
 * OPERATION_STATUS (SUCCESS or FAILURE) and OPERATION_MESSAGE.
 */
public class InventoryManagementServlet extends HttpServlet implements PropagationConstants {

    private static final long serialVersionUID = 1L;

    /** The session holding the propagation lock, or null. */
    private static String mutexHolder = null;

    /** Kept in the holder's session: the lock is given back when that session ends. */
    private static final HttpSessionBindingListener MUTEX_RELEASE = new HttpSessionBindingListener() {
        public void valueBound(HttpSessionBindingEvent event) {
        }

        // Runs when the attribute is removed or the session ends. It locks the class, the same
        // monitor as the static synchronized methods, so it cannot interleave with them. It clears
        // the lock only if this session still holds it: if session A released the lock and B then
        // took it, A ending leaves B's lock in place.
        public void valueUnbound(HttpSessionBindingEvent event) {
            synchronized (InventoryManagementServlet.class) {
                if (event.getSession().getId().equals(mutexHolder)) {
                    mutexHolder = null;
                }
            }
        }
    };

    /**
     * The working folder of the service is <code>${portal.data.dir}/propagation</code>.
     */
    public void init() throws ServletException {
        // The fallback "target/data" is relative to the process's working directory; mkdirs does
        // nothing when the folder already exists.
        File dataDir = new File(ServerStartListener.getSetting(ServerStartListener.DATA_DIR_SETTING, "target/data"));
        File workingDir = new File(dataDir, "propagation");
        workingDir.mkdirs();
        // init runs before any request reaches this servlet, so the working folder is set before
        // any operation uses it.
        ISHelper.setInventoryDir(workingDir);
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // GET is handled exactly like POST, so all parameters may also come in the query string.
        doPost(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String operation = request.getParameter(OPERATION_PARAMETER);
        String user = request.getParameter(USERID_PARAMETER);
        // Login is tried only when a user parameter is present; without it the request goes on
        // with whatever identity the session already has, and the authorization check decides.
        if (user != null
            && ServletAuthentication.login(user, request.getParameter(PASSWORD_PARAMETER), request)
               != ServletAuthentication.AUTHENTICATED) {
            fail(response, HttpServletResponse.SC_UNAUTHORIZED, "The user " + user + " could not log in");
            return;
        }
        // The session is created only after login, and is needed even for a new caller because the
        // lock is keyed by its id; a new session never holds the lock.
        HttpSession session = request.getSession(true);
        // The task properties leave out op, user and password, so the password never reaches the
        // validators or the commit tree.
        Properties taskProperties = getTaskProperties(request);
        try {
            new AuthorizationValidator().validate(taskProperties);
        } catch (ValidationException e) {
            fail(response, HttpServletResponse.SC_FORBIDDEN, e.getMessage());
            return;
        }

        if (QUIESCE_OPERATION.equals(operation)) {
            // Anything other than "true" in any case, a missing ENABLE included, gives false, so
            // an ENABLE-less request turns maintenance mode off.
            boolean enable = Boolean.valueOf(request.getParameter(ENABLE_PARAM)).booleanValue();
            QuiescenceServiceFactory.getRuntimeService().setQuiescenceEnabled(enable);
            succeed(response, "Quiescence " + (enable ? "enabled" : "disabled"));
        } else if (MUTEX_OPERATION.equals(operation)) {
            // The same parsing means a MUTEX request with no ENABLE releases the lock.
            mutex(session, Boolean.valueOf(request.getParameter(ENABLE_PARAM)).booleanValue(), response);
        } else if (DOWNLOAD_OPERATION.equals(operation)) {
            // Download is refused only when another session holds the lock; when no one holds it,
            // any authorized session may download.
            if (isLockedByOther(session)) {
                fail(response, HttpServletResponse.SC_CONFLICT, "Another session holds the propagation mutex");
            } else {
                download(request, session, taskProperties, response);
            }
        } else if (UPLOAD_OPERATION.equals(operation)) {
            // Upload and commit need this very session to hold the lock; with no holder at all
            // they are refused too.
            if (!holdsMutex(session)) {
                fail(response, HttpServletResponse.SC_CONFLICT, "Upload needs the propagation mutex");
            } else {
                upload(request, session, taskProperties, response);
            }
        } else if (COMMIT_OPERATION.equals(operation)) {
            if (!holdsMutex(session)) {
                fail(response, HttpServletResponse.SC_CONFLICT, "Commit needs the propagation mutex");
            } else {
                commit(session, taskProperties, response);
            }
        } else {
            // A missing op gives "Unknown operation: null" with status 400.
            fail(response, HttpServletResponse.SC_BAD_REQUEST, "Unknown operation: " + operation);
        }
    }

    /**
     * static synchronized locks the class object, so taking, releasing and checking the lock are
     * all serialized across requests.
     */
    private static synchronized void mutex(HttpSession session, boolean enable, HttpServletResponse response)
        throws IOException
    {
        if (enable) {
            // The holder asking again succeeds, so a retried acquire is harmless.
            if (mutexHolder != null && !mutexHolder.equals(session.getId())) {
                fail(response, HttpServletResponse.SC_CONFLICT, "Another session holds the propagation mutex");
                return;
            }
            // The release listener is bound before mutexHolder is set: any valueUnbound that
            // rebinding may raise runs first, on this thread (the monitor is reentrant), and the
            // assignment that follows leaves this session as holder.
            session.setAttribute("propagation.mutexRelease", MUTEX_RELEASE);
            mutexHolder = session.getId();
            succeed(response, "Mutex acquired");
        } else {
            // With no holder, a release still succeeds and reports "Mutex released". The listener
            // stays bound in the session, and valueUnbound clears only a lock its own session
            // holds.
            if (mutexHolder != null && !mutexHolder.equals(session.getId())) {
                fail(response, HttpServletResponse.SC_CONFLICT, "Another session holds the propagation mutex");
                return;
            }
            mutexHolder = null;
            succeed(response, "Mutex released");
        }
    }

    private static synchronized boolean holdsMutex(HttpSession session) {
        // False when no one holds the lock, since equals(null) is false.
        return session.getId().equals(mutexHolder);
    }

    private static synchronized boolean isLockedByOther(HttpSession session) {
        return mutexHolder != null && !mutexHolder.equals(session.getId());
    }

    private void download(HttpServletRequest request, HttpSession session, Properties taskProperties,
                          HttpServletResponse response) throws IOException
    {
        // Both temporary files sit in the session's temporary folder; the log name is a new one
        // built from "download" and ".log".
        File logFile = InventoryIOUtilities.findValidNewFileName(FileManager.getTemporaryFolder(session), "download", ".log");
        File archive = InventoryIOUtilities.createTemporaryInventoryArchiveFileObject(session);
        // The log is opened before the validation so that its failure is written to the log too;
        // it is closed in the finally block before the file is attached.
        InventoryLogger.createConciseLog(logFile, false);
        boolean done = false;
        InventoryTree tree = null;
        try {
            new TempPathLengthValidator(session).validate(taskProperties);
            tree = AppResidentFactory.buildApplicationTree(false);
            InventoryArchiveExport export = new InventoryArchiveExport(archive, session, request.getRemoteUser());
            // done is only what the export returns; any exception before or during it leaves done
            // false.
            done = export.walkDepthFirst(tree);
        } catch (Exception e) {
            InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, e.getMessage()));
        } finally {
            if (tree != null) {
                tree.close();
            }
            InventoryLogger.closeConciseLog();
        }
        MultipartResponse multipart = new MultipartResponse(response);
        // The archive is attached only on success, but the log always is, so a failed download
        // still tells the client why.
        if (done) {
            multipart.addFile(INVENTORY_FILE_KEY, archive);
        }
        multipart.addFile(CONCISE_LOG_KEY, logFile);
        status(multipart, done, done ? "Inventory exported" : "The inventory could not be exported");
        try {
            multipart.commit();
        } finally {
            // Both temporary files are deleted even when sending the response throws.
            archive.delete();
            logFile.delete();
        }
    }

    private void upload(HttpServletRequest request, HttpSession session, Properties taskProperties,
                        HttpServletResponse response) throws IOException
    {
        File archive = null;
        // The streams header lists the body's streams in order; getNextStreamSegment is called
        // once for each listed stream, so the segments are taken in that order, and those not
        // keyed inventory are closed unread.
        List<StreamInfo> streams = MultipartHelper.parseStreamsHeader(request.getHeader(MultipartHelper.STREAMS_HEADER));
        InputStreamParser parser = new InputStreamParser(request.getInputStream(), streams);
        for (StreamInfo stream : streams) {
            if (INVENTORY_FILE_KEY.equals(stream.getKey())) {
                archive = InventoryIOUtilities.createTemporaryInventoryArchiveFileObject(session);
                new FileDataHandler(archive, stream.getKey()).write(parser.getNextStreamSegment());
            } else {
                parser.getNextStreamSegment().close();
            }
        }
        // A body without an inventory stream gets 400 and nothing is stored.
        if (archive == null) {
            fail(response, HttpServletResponse.SC_BAD_REQUEST, "The request carries no inventory file");
            return;
        }
        try {
            // The size check runs on the received file before storing; storing is what replaces
            // the last upload.
            new MaxFileSizeValidator(archive).validate(taskProperties);
            CommonFactory.storeArchivedInventoryFile(archive, session, true);
        } catch (ValidationException e) {
            fail(response, HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
            return;
        } catch (Exception e) {
            fail(response, HttpServletResponse.SC_BAD_REQUEST, "The inventory could not be stored: " + e.getMessage());
            return;
        } finally {
            // The temporary archive is deleted on every path, failure included, before the success
            // reply is written.
            archive.delete();
        }
        succeed(response, "Inventory uploaded");
    }

    private void commit(HttpSession session, Properties taskProperties, HttpServletResponse response)
        throws IOException
    {
        // The log file name is built from "commit" in the session's temporary folder, and the log
        // is open for the whole commit.
        File logFile = InventoryIOUtilities.findValidNewFileName(FileManager.getTemporaryFolder(session), "commit", ".log");
        InventoryLogger.createConciseLog(logFile, false);
        boolean done = false;
        String message = null;
        InventoryTree importTree = null;
        InventoryTree applicationTree = null;
        try {
            // The checks run in this order and the first that fails skips the rest; a validation
            // failure is sent back as the message but not written to the log.
            new QuiescenceValidator().validate(taskProperties);
            new AdminServerValidator().validate(taskProperties);
            new SecuritySyncValidator().validate(taskProperties);

            // With no uploaded folder, or an uploaded tree that cannot be built, importTree stays
            // null and the commit ends with the invalidInventory message.
            if (CommonFactory.getUploadedTreeFolder(session) != null) {
                importTree = CommonFactory.getUploadedTree(session);
            }
            if (importTree == null) {
                message = InventoryLogger.formatMessage("invalidInventory", InventoryLogger.BUNDLE_NAME, new Object[0]);
                InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, message));
            } else {
                applicationTree = AppResidentFactory.buildApplicationTree(true);
                // The request's task properties are put on the application tree's root context
                // under OPERATION_MODIFIERS, so code working on that tree can read the caller's
                // allowances.
                applicationTree.getRootNode().getInventoryContext().putTreeProperty("OPERATION_MODIFIERS", taskProperties);

                PropagationDifferencer differencer = new PropagationDifferencer(importTree, applicationTree);
                differencer.setGlobalPolicy(new InventoryNodePolicy(InventoryTaxonomy.getRootTaxonomy(), true, true, false));
                // getScope returns null when no scope file was uploaded.
                differencer.setScope(getScope(session));
                ResolverElections elections = differencer.generateDifferences();
                // The log records how many elections the differencer produced before any of them
                // is resolved.
                InventoryLogger.log(new ConciseLogEvent(LogLevel.INFO, "commitDetail", InventoryLogger.BUNDLE_NAME,
                    new Object[]{Integer.valueOf(elections.getTotalNumberOfElections())}));

                TreeResolver resolver = new TreeResolver();
                resolver.initialize(importTree, applicationTree, elections);
                resolver.resolveTree();
                List<ResolverElectionItem> failed = resolver.getFailedElections();
                // A null or empty failure list counts as success. With 3 failed elections,
                // commitFailure is logged with 3 and then one detail line per election.
                if (failed != null && failed.size() > 0) {
                    message = InventoryLogger.formatMessage("commitFailure", InventoryLogger.BUNDLE_NAME,
                        new Object[]{Integer.valueOf(failed.size())});
                    InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, message));
                    for (ResolverElectionItem election : failed) {
                        InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, "commitFailureDetail",
                            InventoryLogger.BUNDLE_NAME,
                            new Object[]{election.getTaxonomy().toString(), election.getOperationName()}));
                    }
                } else {
                    message = InventoryLogger.formatMessage("commitSuccess", InventoryLogger.BUNDLE_NAME, new Object[0]);
                    InventoryLogger.log(new ConciseLogEvent(LogLevel.INFO, message));
                    done = true;
                }
            }
        } catch (ValidationException e) {
            message = e.getMessage();
        } catch (Exception e) {
            // The exception's toString is used, so the message names its class even when
            // getMessage is null.
            message = "The commit failed: " + e;
            InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, message));
        } finally {
            // Both trees are closed on every path, and the log is closed last so the file is
            // complete before it is attached.
            if (importTree != null) {
                importTree.close();
            }
            if (applicationTree != null) {
                applicationTree.close();
            }
            InventoryLogger.closeConciseLog();
        }
        MultipartResponse multipart = new MultipartResponse(response);
        multipart.addFile(CONCISE_LOG_KEY, logFile);
        // status omits the message header when message is null, as after a validation failure with
        // no message.
        status(multipart, done, message);
        try {
            multipart.commit();
        } finally {
            // The log file is deleted even when sending the response fails.
            logFile.delete();
        }
    }

    /**
     * The scope of the commit: the uploaded inventory's scope.properties, or none.
     */
    private ScopingFilter getScope(HttpSession session) throws IOException {
        File folder = CommonFactory.getUploadedTreeFolder(session);
        // scope.properties is looked for in the folder of the last upload.
        File scope = folder == null ? null : new File(folder, "scope.properties");
        if (scope == null || !scope.exists()) {
            return null;
        }
        return ScopingFilter.getFromProperties(InventoryIOUtilities.readFileAsProperties(scope));
    }

    private static Properties getTaskProperties(HttpServletRequest request) {
        Properties properties = new Properties();
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            if (!OPERATION_PARAMETER.equals(name) && !USERID_PARAMETER.equals(name)
                && !PASSWORD_PARAMETER.equals(name)) {
                // getParameter returns only the first value of a parameter given more than once.
                properties.setProperty(name, request.getParameter(name));
            }
        }
        return properties;
    }

    /**
     * The multipart form of the status: the headers go on the multipart response, which sends them
     * when it is committed.
     */
    private static void status(MultipartResponse multipart, boolean success, String message) {
        multipart.setHeader(STATUS_HEADER_KEY, success ? OPERATION_SUCCESS : OPERATION_FAILURE);
        if (message != null) {
            multipart.setHeader(STATUS_MESSAGE_HEADER_KEY, message);
        }
    }

    /**
     * The HTTP status is left at its default, so success is reported with 200 and the SUCCESS
     * header.
     */
    private static void succeed(HttpServletResponse response, String message) throws IOException {
        response.setHeader(STATUS_HEADER_KEY, OPERATION_SUCCESS);
        response.setHeader(STATUS_MESSAGE_HEADER_KEY, message);
        response.setContentType("text/plain");
        response.getWriter().println(message);
    }

    /**
     * The same headers as succeed, plus an HTTP error code the caller picks: 401, 403, 409 or 400
     * in this class.
     */
    private static void fail(HttpServletResponse response, int status, String message) throws IOException {
        response.setStatus(status);
        response.setHeader(STATUS_HEADER_KEY, OPERATION_FAILURE);
        response.setHeader(STATUS_MESSAGE_HEADER_KEY, message);
        response.setContentType("text/plain");
        response.getWriter().println(message);
    }
}
