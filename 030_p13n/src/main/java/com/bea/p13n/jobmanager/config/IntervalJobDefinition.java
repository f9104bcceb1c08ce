/*
 * A job definition for repeated jobs that also holds the number of minutes between runs.
 */
package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

/**
 * A job that runs repeatedly, every interval (in minutes); its class is a
 * {@link com.bea.p13n.jobmanager.job.IntervalJob}.
 */
public class IntervalJobDefinition extends JobDefinition {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 1, so a definition whose interval is never set runs every minute; the setter
     * takes any value without checks.
     */
    private int interval = 1;

    public IntervalJobDefinition(String name) {
        super(name);
    }

    /**
     * Minutes between two runs.
     */
    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
