/*
 * Ticket-level repository operations for one named repository, of which only pingRepository is
 * offered. That operation delegates to BridgeHelper and is timed with a shared static BridgeTimer.
 * The constructor passes the repository name to BaseOps and keeps the user and password given with
 * it.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.IContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.internal.perf.BridgeTimer;
import com.bea.content.spi.flexspi.ticket.RepositoryOpsV1;
import com.bea.p13n.util.debug.Debug;
import com.bea.wlp.services.Services;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.logging.Level;

public class RepositoryOps
        extends BaseOps
        implements RepositoryOpsV1 {
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
    private static final Debug debug = Debug.getInstance(RepositoryOps.class);
    private static final IIdcContextFactory contextFactory =
            Services.getService(IIdcContextFactory.class);

    private static final String SENSOR_GROUP_NAME = "/oracle/content/ucmspi/RepositoryOps";

    private static final BridgeTimer mPingRepositoryTimer =
            BridgeTimer.createTimer(Level.FINER,
                    SENSOR_GROUP_NAME,
                    "RepositoryOps_pingRepository",
                    "Ping repository");

    String repoName;
    String user;
    String pw;

    /**
     * Holds one entry, pingRepository, matching the single operation this class implements.
     */
    public static final String[] supportedMethodNames = {
            MethodName.pingRepository.name()};

    public RepositoryOps(String repoName, String user, String pw)
            throws RepositoryException {
        super(repoName);
        this.repoName = repoName;
        this.user = user;
        this.pw = pw;
        if (debug.ON) {
            debug.out("Initialize RepositoryOps with user: " + user);
        }
    }


    public void pingRepository(IContentContext context)
            throws RepositoryException {

        mPingRepositoryTimer.start();
        // stop is reached only when the ping returns without throwing, so it marks only successful
        // pings, while cleanup in finally runs on both the normal and the exception path.
        try {
            BridgeHelper.pingRepository(repoName);
            mPingRepositoryTimer.stop();
        } finally {
            mPingRepositoryTimer.cleanup();
        }
    }
}
