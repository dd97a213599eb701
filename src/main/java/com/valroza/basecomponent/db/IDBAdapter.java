/*
 * Declares the contract for a database access object: opening and closing a connection,
 * transaction control with savepoints, running plain SQL for a result flag, a single value or a
 * cursor, calling stored procedures, and loading or saving DataSet and DataTable objects. The
 * contract fixes only signatures, and almost every operation may throw SQLException. Each
 * procedure call comes in two forms, one taking a ParameterCollection and one taking two
 * ArrayLists of names and values.
 */
package com.valroza.basecomponent.db;

import com.valroza.basecomponent.typelib.data.DataSet;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.data.IsolationLevel;
import com.valroza.basecomponent.typelib.data.ParameterCollection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public interface IDBAdapter {
	/**
	 * Fields in an interface are implicitly static and final, so every implementer and caller sees
	 * this same constant 0.
	 */
	public static final int TimeoutSecond = 0;

	public void KeepConnectionAfterExecute(boolean bShare);

	/**
	 * Returns a byte, the same type as the four codes declared in Phrase.
	 */
	public byte GetDbType();

	/**
	 * IsolationLevel carries one of the java.sql.Connection TRANSACTION_ constants in its
	 * isolationLevel field.
	 */
	public boolean BeginTransaction(IsolationLevel il) throws SQLException;

	public boolean BeginTransaction() throws SQLException;

	public boolean SetSavePoint(String SavePoint) throws SQLException;

	public void EndTransaction() throws SQLException;

	public boolean CommitTransaction() throws SQLException;

	public boolean RollBackTransaction(String SavePoint) throws SQLException;

	public boolean RollBackTransaction() throws SQLException;

	public boolean ExecuteNonQuery(String SQLString) throws SQLException;

	public Object ExecuteScalar(String SQLString) throws SQLException;

	public ResultSet ExecuteReader(String SQLString) throws SQLException;

	public ParameterCollection CallProceduerNonQuery(String ProcedureName,
			ParameterCollection se) throws SQLException;

	public ParameterCollection CallProcedureNonQuery(String ProcedureName,
			ArrayList Names, ArrayList Values) throws SQLException;

	public ResultSet CallProcedureReader(String procedurename,
			ParameterCollection se) throws SQLException;

	public ResultSet CallProcedureReader(String procedurename,
			ArrayList Names, ArrayList Values) throws SQLException;

	public DataSet CallProcedureDataSet(String procedurename,
			ParameterCollection se) throws SQLException;

	public DataSet CallProcedureDataSet(String procedurename,
			ArrayList Names, ArrayList Values) throws SQLException;

	
	public ResultSet GetResultSet(String SQLString)
			         throws SQLException;
	public boolean GetDataSet(String SQLString, String tableName, DataSet DS)
			throws SQLException;

	public boolean GetDataTable(String SQLString, DataTable dt,
			ArrayList Values) throws SQLException;

	public boolean GetDataTable(String SQLString, DataTable dt)
			throws SQLException;

	public boolean UpdateDataSet(String SQLString, DataSet DS)
			throws SQLException;

	public Connection GetConnection();

	public DataTable GetSchemaTable(String tableName) throws SQLException;

	public DataTable GetSchemaTable(String procedurename, ParameterCollection se)
			throws SQLException;

	public DataTable GetSchemaTable(String procedurename, ArrayList Names,
			ArrayList Values) throws SQLException;

	public boolean isBKeepConnection();

	public boolean Open() throws SQLException;

	public void Close() throws SQLException;
}
