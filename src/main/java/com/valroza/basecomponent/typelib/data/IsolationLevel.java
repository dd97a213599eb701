/*
 * Wraps a java.sql.Connection transaction isolation constant in an object for
 * IDBAdapter.BeginTransaction.
 */
package com.valroza.basecomponent.typelib.data;

import java.sql.Connection;

public class IsolationLevel {
    public int isolationLevel;
    /**
     * The five static instances cover the five TRANSACTION_ constants of Connection; the public
     * constructor accepts any int without checking it.
     */
    public static IsolationLevel TRANSACTION_NONE = new IsolationLevel(
            Connection.TRANSACTION_NONE);
    public static IsolationLevel TRANSACTION_READ_UNCOMMITTED = new IsolationLevel(
            Connection.TRANSACTION_READ_UNCOMMITTED);
    public static IsolationLevel TRANSACTION_READ_COMMITTED = new IsolationLevel(
            Connection.TRANSACTION_READ_COMMITTED);
    public static IsolationLevel TRANSACTION_REPEATABLE_READ = new IsolationLevel(
            Connection.TRANSACTION_REPEATABLE_READ);
    public static IsolationLevel TRANSACTION_SERIALIZABLE = new IsolationLevel(
            Connection.TRANSACTION_SERIALIZABLE);

    public IsolationLevel(int l) {
        this.isolationLevel = l;
    }
}
