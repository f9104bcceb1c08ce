/*
 * Holds job definitions and their timer tasks in two maps keyed by job name, guarded by the
 * instance lock for create, update and delete. Only IntervalJobDefinition instances get a task;
 * other definitions are stored but not scheduled here. One daemon Timer, made on the first
 * schedule, calls runJob for each due task on its own thread. runJob loads the class by name,
 * builds a JobContext and calls executeWork. Exceptions from a job are logged, so they do not end
 * the timer thread.
 */
package com.bea.p13n.jobmanager;

import com.bea.p13n.jobmanager.config.IntervalJobDefinition;
import com.bea.p13n.jobmanager.job.IntervalJob;
import com.bea.p13n.jobmanager.job.StartupJob;
import com.bea.p13n.management.ServerConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the job definitions of the server (in memory) and runs them: an interval job every
 * interval minutes, on a background thread, each run with a new instance of its class.
 */
public class JobManager {

    private static final Logger LOG = Logger.getLogger(JobManager.class.getName());

    private final Map<String, JobDefinition> definitions = new LinkedHashMap<String, JobDefinition>();
    private final Map<String, TimerTask> tasks = new LinkedHashMap<String, TimerTask>();
    private Timer timer;

    /**
     * The definition of that name, or null.
     */
    public synchronized JobDefinition getJobDefinition(String name) {
        return definitions.get(name);
    }

    /**
     * Adds a job and schedules it.
     *
     * @throws IllegalArgumentException when a job of that name exists
     */
    public synchronized void createJobDefinition(JobDefinition definition) {
        if (definitions.containsKey(definition.getName())) {
            throw new IllegalArgumentException("A job named " + definition.getName() + " exists");
        }
        definitions.put(definition.getName(), definition);
        schedule(definition);
    }

    /**
     * Replaces a job's definition and schedules it anew.
     *
     * @throws IllegalArgumentException when there is no job of that name
     */
    public synchronized void updateJobDefinition(JobDefinition definition) {
        if (!definitions.containsKey(definition.getName())) {
            throw new IllegalArgumentException("No job named " + definition.getName());
        }
        // The old task is cancelled before the new one is added, so the job does not run on two
        // schedules at once. Its next run comes a full period after the update.
        cancel(definition.getName());
        definitions.put(definition.getName(), definition);
        schedule(definition);
    }

    /**
     * Stops and removes a job (nothing when there is none of that name).
     */
    public synchronized void deleteJobDefinition(String name) {
        // An unknown name is harmless: cancel ignores a missing task, and remove ignores a missing
        // key.
        cancel(name);
        definitions.remove(name);
    }

    private void schedule(final JobDefinition definition) {
        if (!(definition instanceof IntervalJobDefinition)) {
            return;
        }
        // Intervals under one minute are raised to one. Example: an interval of 0 or -5 gives
        // 60000 ms, and an interval of 15 gives 900000 ms.
        long period = Math.max(1, ((IntervalJobDefinition) definition).getInterval()) * 60000L;
        TimerTask task = new TimerTask() {
            public void run() {
                runJob(definition);
            }
        };
        if (timer == null) {
            // A daemon thread, so pending jobs do not keep the JVM running.
            timer = new Timer("JobManager", true);
        }
        // The first run comes after one full period, not at once. Timer.schedule uses fixed-delay
        // timing, so a slow run pushes later runs back.
        timer.schedule(task, period, period);
        tasks.put(definition.getName(), task);
    }

    private void cancel(String name) {
        TimerTask task = tasks.remove(name);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Runs one job once, now, on the calling thread.
     */
    public void runJob(JobDefinition definition) {
        // Uses only the definition passed in, not the maps, so it works without the lock and can
        // be called directly.
        try {
            // A new instance is made on each run, loaded through this class's loader; the class
            // needs a public no-argument constructor.
            Object job = Class.forName(definition.getJobClass(), true, JobManager.class.getClassLoader()).newInstance();
            JobContext context = new JobContext(ServerConfiguration.getServerMBean().getName(), definition);
            // StartupJob is checked first, and every other class goes through the IntervalJob
            // cast. A failing cast, like a failing load or run, is logged below.
            if (job instanceof StartupJob) {
                ((StartupJob) job).executeWork(context);
            } else {
                ((IntervalJob) job).executeWork(context);
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Job " + definition.getName() + " failed", e);
        }
    }
}
