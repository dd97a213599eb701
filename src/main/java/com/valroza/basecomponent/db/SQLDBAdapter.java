/*
 * Runs SQL text and stored procedure calls over JDBC and hands back a flag, a single value, an
 * open ResultSet, or rows filled into a DataTable or DataSet. Every call goes through Prepare or
 * PrepareCall, which call Open to reuse the shared connection or make a new one. It then ends in
 * CloseUnlessKept, which closes that connection unless keep-connection is on or a transaction is
 * running. BeginTransaction switches auto-commit off and sets the transaction flag;
 * CommitTransaction and RollBackTransaction act on that same connection, and EndTransaction
 * restores auto-commit and closes it. Procedure calls bind parameters by position, with any return
 * value at position 1.
 */
package com.valroza.basecomponent.db;

import com.valroza.basecomponent.typelib.data.DataAdapter;
import com.valroza.basecomponent.typelib.data.DataSet;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.data.IsolationLevel;
import com.valroza.basecomponent.typelib.data.Parameter;
import com.valroza.basecomponent.typelib.data.ParameterCollection;
import com.valroza.basecomponent.typelib.data.ParameterDirection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * IDBAdapter over plain JDBC. The connection string is a JDBC URL, credentials included. Unless
 * KeepConnectionAfterExecute(true) is set, each call opens the connection, runs and closes it
 * again, except between BeginTransaction and EndTransaction.
 */
public class SQLDBAdapter implements IDBAdapter {
	/**
	 * JDBC URL given to DriverManager each time Open finds no live connection.
	 */
	private String connectionString;
	/**
	 * The single connection every call shares; null before the first Open and after Close.
	 */
	private Connection conn = null;
	/**
	 * When true, CloseUnlessKept leaves the connection open after each call, so the caller must
	 * call Close itself.
	 */
	private boolean bKeepConnection = false;
	/**
	 * True from BeginTransaction to EndTransaction; while set, no call closes the connection, so
	 * every statement runs in the same uncommitted transaction.
	 */
	private boolean bTransaction = false;
	/**
	 * Savepoints by name, added by SetSavePoint and read by RollBackTransaction(String); reusing a
	 * name replaces the earlier savepoint, and EndTransaction empties the map.
	 */
	private HashMap<String, Savepoint> savePoints = new HashMap<String, Savepoint>();

	public SQLDBAdapter(String connectionString) {
		this.connectionString = connectionString;
	}

	public void KeepConnectionAfterExecute(boolean bShare) {
		this.bKeepConnection = bShare;
	}

	public boolean isBKeepConnection() {
		return this.bKeepConnection;
	}

	public byte GetDbType() {
		return Phrase.ValueMSSql;
	}

	public Connection GetConnection() {
		return this.conn;
	}

	/**
	 * Opens only when there is no connection or it has been closed, so calls under a kept
	 * connection or a transaction reuse it; failures come out as SQLException, never as false.
	 */
	public boolean Open() throws SQLException {
		if (conn == null || conn.isClosed())
			conn = DriverManager.getConnection(connectionString);
		return true;
	}

	public void Close() throws SQLException {
		if (conn != null)
			conn.close();
		// Resetting to null makes the next Open create a fresh connection, and makes a second
		// Close do nothing.
		conn = null;
	}

	private void CloseUnlessKept() throws SQLException {
		// Both flags must be off for the connection to close; every execute path ends here.
		if (!bKeepConnection && !bTransaction)
			Close();
	}

	public boolean BeginTransaction(IsolationLevel il) throws SQLException {
		Open();
		// Set on the open connection before BeginTransaction turns auto-commit off.
		conn.setTransactionIsolation(il.isolationLevel);
		return BeginTransaction();
	}

	public boolean BeginTransaction() throws SQLException {
		Open();
		conn.setAutoCommit(false);
		// From here CloseUnlessKept keeps the connection, so the following calls join this
		// transaction.
		bTransaction = true;
		return true;
	}

	public boolean SetSavePoint(String SavePoint) throws SQLException {
		// Needs the connection opened by BeginTransaction.
		savePoints.put(SavePoint, conn.setSavepoint(SavePoint));
		return true;
	}

	public void EndTransaction() throws SQLException {
		// Cleared before CloseUnlessKept so the connection closes unless kept; nothing is
		// committed or rolled back here, so call CommitTransaction or RollBackTransaction first.
		bTransaction = false;
		savePoints.clear();
		if (conn != null)
			conn.setAutoCommit(true);
		CloseUnlessKept();
	}

	public boolean CommitTransaction() throws SQLException {
		conn.commit();
		return true;
	}

	public boolean RollBackTransaction(String SavePoint) throws SQLException {
		// The name must have been registered by SetSavePoint in this transaction.
		conn.rollback(savePoints.get(SavePoint));
		return true;
	}

	public boolean RollBackTransaction() throws SQLException {
		// Callers roll back in their error path, which may follow a failed Open.
		if (conn == null)
			return false;
		conn.rollback();
		return true;
	}

	private PreparedStatement Prepare(String sql, ArrayList Values, int type, int concurrency)
			throws SQLException {
		// Opens (or reuses) the connection, prepares with the given scroll type and concurrency,
		// sets the timeout, and binds Values to 1-based positions in list order; for example [5,
		// "x"] binds 5 at 1 and "x" at 2, and a null list binds nothing.
		Open();
		try {
			PreparedStatement ps = conn.prepareStatement(sql, type, concurrency);
			ps.setQueryTimeout(TimeoutSecond);
			for (int i = 0; Values != null && i < Values.size(); i++)
				ps.setObject(i + 1, Values.get(i));
			return ps;
		} catch (SQLException e) {
			// No statement reaches the caller on failure, so the connection has to be released
			// here.
			CloseUnlessKept();
			throw e;
		}
	}

	public boolean ExecuteNonQuery(String SQLString) throws SQLException {
		PreparedStatement ps = Prepare(SQLString, null, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
		try {
			ps.execute();
			return true;
		} finally {
			// The statement is closed before the connection, on every path.
			ps.close();
			CloseUnlessKept();
		}
	}

	public Object ExecuteScalar(String SQLString) throws SQLException {
		PreparedStatement ps = Prepare(SQLString, null, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
		try {
			ResultSet rs = ps.executeQuery();
			// First column of the first row, or null when the query returns no rows.
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			ps.close();
			CloseUnlessKept();
		}
	}

	/**
	 * The result set needs its connection, so it stays open until the caller calls Close;
	 * closing the result set closes its statement.
	 */
	private ResultSet Reader(PreparedStatement ps) throws SQLException {
		try {
			ps.closeOnCompletion();
			return ps.executeQuery();
		} catch (SQLException e) {
			// No result set is returned, so the statement and connection must be closed here; on
			// success they stay open for the caller.
			ps.close();
			CloseUnlessKept();
			throw e;
		}
	}

	public ResultSet ExecuteReader(String SQLString) throws SQLException {
		// Scroll-insensitive, so the caller may move backward or jump to the last row.
		return Reader(Prepare(SQLString, null, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY));
	}

	public ResultSet GetResultSet(String SQLString) throws SQLException {
		return ExecuteReader(SQLString);
	}

	/**
	 * Fills dt when given, else the table tableName of ds.
	 */
	private boolean Fill(PreparedStatement ps, String tableName, DataSet ds, DataTable dt)
			throws SQLException {
		try {
			DataAdapter da = new DataAdapter(ps.executeQuery());
			if (dt != null)
				da.Fill(dt);
			else
				da.Fill(tableName, ds);
			return true;
		} catch (Exception e) {
			// Other exceptions from DataAdapter are wrapped, so callers only handle SQLException.
			throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
		} finally {
			ps.close();
			CloseUnlessKept();
		}
	}

	public boolean GetDataSet(String SQLString, String tableName, DataSet DS)
			throws SQLException {
		return Fill(Prepare(SQLString, null, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY), tableName, DS, null);
	}

	public boolean GetDataTable(String SQLString, DataTable dt, ArrayList Values)
			throws SQLException {
		return Fill(Prepare(SQLString, Values, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY), null, null, dt);
	}

	public boolean GetDataTable(String SQLString, DataTable dt) throws SQLException {
		return GetDataTable(SQLString, dt, null);
	}

	public boolean UpdateDataSet(String SQLString, DataSet DS) throws SQLException {
		// An updatable result set of the query is passed to DataAdapter.Update together with DS.
		PreparedStatement ps = Prepare(SQLString, null, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
		try {
			new DataAdapter(ps.executeQuery()).Update(DS);
			return true;
		} catch (Exception e) {
			throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
		} finally {
			ps.close();
			CloseUnlessKept();
		}
	}

	/**
	 * Picks the "{? = call" form and tells the other parameters to start at position 2.
	 */
	private boolean HasReturnValue(ParameterCollection se) {
		for (int i = 0; i < se.Count(); i++)
			if (se.Item(i).Direction == ParameterDirection.ReturnValue)
				return true;
		return false;
	}

	/**
	 * The ReturnValue parameter, if any, takes position 1; the others follow in collection order.
	 */
	private CallableStatement PrepareCall(String name, ParameterCollection se)
			throws SQLException {
		boolean bReturn = HasReturnValue(se);
		StringBuffer args = new StringBuffer();
		// One placeholder per parameter other than the return value; for example [ReturnValue,
		// Input, Output] on proc gives "{? = call proc(?,?)}".
		for (int i = bReturn ? 1 : 0; i < se.Count(); i++)
			args.append(args.length() == 0 ? "?" : ",?");
		String sql = (bReturn ? "{? = call " : "{call ") + name + "(" + args + ")}";

		Open();
		try {
			CallableStatement cs = conn.prepareCall(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			cs.setQueryTimeout(TimeoutSecond);
			// The return value always takes 1, wherever it sits in the collection; the rest count
			// up from 2 in collection order, so [Input a, ReturnValue r] binds a at 2 and r at 1.
			int n = bReturn ? 2 : 1;
			for (int i = 0; i < se.Count(); i++) {
				Parameter p = se.Item(i);
				int index = p.Direction == ParameterDirection.ReturnValue ? 1 : n++;
				// Input and InputOutput send their value with its SQL type; every non-Input
				// direction, ReturnValue included, is registered for reading back.
				if (p.Direction == ParameterDirection.Input
						|| p.Direction == ParameterDirection.InputOutput)
					cs.setObject(index, p.Value, p.DbType);
				if (p.Direction != ParameterDirection.Input)
					cs.registerOutParameter(index, p.DbType);
			}
			return cs;
		} catch (SQLException e) {
			CloseUnlessKept();
			throw e;
		}
	}

	private ParameterCollection ToParameters(ArrayList Names, ArrayList Values) {
		ParameterCollection se = new ParameterCollection();
		// The loop runs over Values, so Names needs at least as many entries.
		for (int i = 0; i < Values.size(); i++)
			se.Add(new Parameter((String) Names.get(i), Values.get(i)));
		return se;
	}

	public ParameterCollection CallProceduerNonQuery(String ProcedureName,
			ParameterCollection se) throws SQLException {
		CallableStatement cs = PrepareCall(ProcedureName, se);
		try {
			cs.execute();
			// Uses the same numbering as PrepareCall, so each non-Input parameter reads back its
			// own position into Value; the caller's collection is changed and then returned.
			int n = HasReturnValue(se) ? 2 : 1;
			for (int i = 0; i < se.Count(); i++) {
				Parameter p = se.Item(i);
				int index = p.Direction == ParameterDirection.ReturnValue ? 1 : n++;
				if (p.Direction != ParameterDirection.Input)
					p.Value = cs.getObject(index);
			}
			return se;
		} finally {
			cs.close();
			CloseUnlessKept();
		}
	}

	public ParameterCollection CallProcedureNonQuery(String ProcedureName,
			ArrayList Names, ArrayList Values) throws SQLException {
		return CallProceduerNonQuery(ProcedureName, ToParameters(Names, Values));
	}

	public ResultSet CallProcedureReader(String procedurename,
			ParameterCollection se) throws SQLException {
		return Reader(PrepareCall(procedurename, se));
	}

	public ResultSet CallProcedureReader(String procedurename,
			ArrayList Names, ArrayList Values) throws SQLException {
		return CallProcedureReader(procedurename, ToParameters(Names, Values));
	}

	public DataSet CallProcedureDataSet(String procedurename,
			ParameterCollection se) throws SQLException {
		DataSet ds = new DataSet();
		// The tableName passed is null, so the DataSet fill gets no table name.
		Fill(PrepareCall(procedurename, se), null, ds, null);
		return ds;
	}

	public DataSet CallProcedureDataSet(String procedurename,
			ArrayList Names, ArrayList Values) throws SQLException {
		return CallProcedureDataSet(procedurename, ToParameters(Names, Values));
	}

	/**
	 * The columns of the table named, without rows.
	 */
	public DataTable GetSchemaTable(String tableName) throws SQLException {
		DataTable dt = new DataTable(tableName);
		// The condition is never true, so the query returns the table's columns with no rows;
		// tableName is pasted into the SQL as is.
		GetDataTable("select * from " + tableName + " where 1 = -1", dt);
		return dt;
	}

	/**
	 * The columns of the procedure's result, without rows. The procedure is run to get them.
	 */
	public DataTable GetSchemaTable(String procedurename, ParameterCollection se)
			throws SQLException {
		// Takes the first result table and drops its rows, keeping only the columns.
		DataTable dt = CallProcedureDataSet(procedurename, se).Tables().Item(0);
		dt.Rows().Clear();
		return dt;
	}

	public DataTable GetSchemaTable(String procedurename, ArrayList Names,
			ArrayList Values) throws SQLException {
		return GetSchemaTable(procedurename, ToParameters(Names, Values));
	}
}
