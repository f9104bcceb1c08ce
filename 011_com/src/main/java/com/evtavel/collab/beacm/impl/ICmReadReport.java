package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IReadReport;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Read report interface for BEA CM-based implementations.
 */
public interface ICmReadReport extends IReadReport {
    /** The ItemClass that these Keys are used with. */
    public static final ItemClass CLASS = ItemClassFactory.createItemClass(
        "groupware.mail.read_report",
        IReadReport.CLASS, //base
        null, //def keys
        CmReadReportImpl.class, //class
        null); //JJHTML
}
