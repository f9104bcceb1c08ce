/*
 * Defines ordered logging severities, each pairing a localized display label with an integer rank,
 * plus a threshold test between two levels. Labels are looked up in the p13n_prop bundle through
 * MessageFormatter.formatMessage while the class initializes, so a missing bundle or key leaves
 * the label as the lookup key itself, such as "WARNING" for WARN.
 */
package com.bea.propagation.framework.logging;

public class LogLevel {
 	private static final String BUNDLE_NAME = "p13n_prop";
 	
	/* Localized Label Constants */
	public static final String ALL_LABEL = MessageFormatter.formatMessage("ALL", LogLevel.BUNDLE_NAME);
	public static final String TRACE_LABEL = MessageFormatter.formatMessage("TRACE", LogLevel.BUNDLE_NAME);
	public static final String DEBUG_LABEL = MessageFormatter.formatMessage("DEBUG", LogLevel.BUNDLE_NAME);
	public static final String CONFIG_LABEL = MessageFormatter.formatMessage("CONFIG", LogLevel.BUNDLE_NAME);
	public static final String INFO_LABEL = MessageFormatter.formatMessage("INFO", LogLevel.BUNDLE_NAME);
	public static final String NOTICE_LABEL = MessageFormatter.formatMessage("NOTICE", LogLevel.BUNDLE_NAME);
	public static final String WARN_LABEL = MessageFormatter.formatMessage("WARNING", LogLevel.BUNDLE_NAME);
	public static final String ERROR_LABEL = MessageFormatter.formatMessage("ERROR", LogLevel.BUNDLE_NAME);
	public static final String FATAL_LABEL = MessageFormatter.formatMessage("FATAL", LogLevel.BUNDLE_NAME);
	public static final String OFF_LABEL = MessageFormatter.formatMessage("OFF", LogLevel.BUNDLE_NAME);

	/* Level int constants */
	public static final int ALL_INT = Integer.MIN_VALUE;
	/**
	 * Ranks only matter relative to each other: a higher number is more severe, with NOTICE at 450
	 * sitting between INFO and WARN.
	 */
	public static final int TRACE_INT = 100;
	public static final int DEBUG_INT = 200;
	public static final int CONFIG_INT = 300;
	public static final int INFO_INT = 400;
	public static final int NOTICE_INT = 450;
	public static final int WARN_INT = 500;
	public static final int ERROR_INT = 600;
	public static final int FATAL_INT = 700;
	public static final int OFF_INT = Integer.MAX_VALUE;

	/* Log Levels */
	public static final LogLevel ALL = new LogLevel(ALL_LABEL, ALL_INT);
	/**
	 * These instances must stay below the label constants, because static fields initialize in
	 * textual order and a label declared later would still be null here.
	 */
	public static final LogLevel TRACE = new LogLevel(TRACE_LABEL, TRACE_INT);
	public static final LogLevel DEBUG = new LogLevel(DEBUG_LABEL, DEBUG_INT);
	public static final LogLevel CONFIG = new LogLevel(CONFIG_LABEL, CONFIG_INT);
	public static final LogLevel INFO = new LogLevel(INFO_LABEL, INFO_INT);
	public static final LogLevel NOTICE = new LogLevel(NOTICE_LABEL, NOTICE_INT);
	public static final LogLevel WARN = new LogLevel(WARN_LABEL, WARN_INT);
	public static final LogLevel ERROR = new LogLevel(ERROR_LABEL, ERROR_INT);
	public static final LogLevel FATAL = new LogLevel(FATAL_LABEL, FATAL_INT);
	public static final LogLevel OFF = new LogLevel(OFF_LABEL, OFF_INT);

	/* Instance Fields */
	private String label;
	private int level;

	public LogLevel(String label, int level) {
	    this.label = label;
	    this.level = level;
	}

	public String getLabel() {
	    return this.label;
	}

	public int getLevel() {
	    return this.level;
	}

	/**
	 * True when this level ranks at or above the threshold: WARN (500) within INFO (400) is true,
	 * DEBUG (200) within INFO is false; an ALL threshold admits every level and an OFF threshold
	 * admits only OFF itself.
	 */
	public boolean within(LogLevel threshold) {
		if (this.level >= threshold.getLevel()) return true;
		return false;
	}
}
