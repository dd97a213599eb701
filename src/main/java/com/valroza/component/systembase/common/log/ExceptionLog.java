/*
 * File or database log whose two-argument Write tags each entry with the type "Exception"; setup
 * and reading come unchanged from BaseLog.
 */
package com.valroza.component.systembase.common.log;

import com.valroza.basecomponent.db.IDBAdapter;

public class ExceptionLog extends BaseLog {

    private static final String MESSAGE_TYPE = "Exception";

    public ExceptionLog(String fileName) {
        super(fileName);
    }

    public ExceptionLog(IDBAdapter db, String logSet) {
        super(db, logSet);
    }

    public void Write(String message, String detail) throws Exception {
        super.Write(message, detail, MESSAGE_TYPE);
    }
}
