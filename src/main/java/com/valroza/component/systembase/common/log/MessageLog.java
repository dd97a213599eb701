/*
 * File or database log like ExceptionLog, except that its two-argument Write tags each entry with
 * the type "Message".
 */
package com.valroza.component.systembase.common.log;

import com.valroza.basecomponent.db.IDBAdapter;

public class MessageLog extends BaseLog {

    private static final String MESSAGE_TYPE = "Message";

    public MessageLog(String fileName) {
        super(fileName);
    }

    public MessageLog(IDBAdapter db, String logSet) {
        super(db, logSet);
    }

    public void Write(String message, String detail) throws Exception {
        super.Write(message, detail, MESSAGE_TYPE);
    }
}
