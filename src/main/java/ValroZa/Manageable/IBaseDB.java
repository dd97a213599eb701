package ValroZa.Manageable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This interface is a custom implementation to most behaviors of Databases e.g. Oracle DB, Sybase DB , etc, All classes
 * wishing to provide implementation for Database connectivity and transactions must implement this interface and
 * all its custom functions
 * 
 */
public interface IBaseDB 
{
	/**
	 * Retrieves Database Type code related to this object
	 * @return the type code 
	 */
	public byte getDbType( );
	
	/**
	 * Sets flag that instructs whether the connection has to be remained connected
	 * after executing a command or not
	 * @param isKeepConnection
	 */
	public void keepConnectionAfterExecute( boolean isKeepConnection );

	/**
	 * Begins a transaction
	 * @return True if successfully begun or False otherwise 
	 */
	public boolean beginTransaction( );
	
	/**
	 * Ends and normally commits the current working transaction.
	 */
	public void endTransaction();
	
	/**
	 * Performs commit of the current working transaction
	 * @return True if the transaction has been successfully committed of False otherwise
	 */
	public boolean commit();
	
	/**
	 * Performs Rollback of the current working transaction
	 * @return True if the transaction has been successfully rolled back of False otherwise
	 */
	public boolean rollback();
	
	/**
	 * Executes a non query command
	 * @param command The command must contain a non query query (at activity: any other type except SELECT type query
	 * @return True if the command has been successfully executed or False otherwise
	 */
	public boolean executeNonQuery( String command ) throws Exception;
	
	/**
	 * Closes the connection to the database
	 */
	public void close( ) throws Exception;

	/**
	 * Open connection to the database
	 */
	public boolean open( ) throws Exception;
	
	/**
	 * Returns total number of columns of a resultset
	 * @param rs The resultset containing the columns
	 * @return Returns total number of columns of the supplied resultset
	 */
	public int getColumnCount( ResultSet rs ) throws SQLException;
	
	/**
	 * Returns column name of a supplied index of a resultset
	 * @param rs The resultset which the column belongs to
	 * @param iCol 1 based index of the column to be retrieved
	 * @return Returns column name of a supplied index of the supplied resultset
	 */
	public String getColumnName( ResultSet rs, int iCol ) throws SQLException;
	
	/**
	 * Returns the type of a given column of a supplied resultset
	 * @param rs The resultset containing the columns
	 * @param iCol 1 based index of the column to be retrieved
	 * @return The type of a given column of a supplied resultset
	 */
	public int getColumnType( ResultSet rs, int iCol ) throws SQLException;

	/**
	 * Retrieves result of a SELECT query and returns it all as a ResultSet object.
	 * @param command The supplied information must be a SQL SELECT query
	 * @return The resulted ResultSet
	 */
	public ResultSet getResultSet( String command ) throws Exception;

	/** 
	 * Allows a Store Procedure to be executed and returns its ResultSet
	 * @param procedureName	Name of the Store Procedure
	 * @param param			ArrayList includes variable names
	 * @param value			ArrayList including variable values
	 * @return				the ResultSet of the procedure
	 */
	public ResultSet callProcedureResultSet( String procedureName, ArrayList param, ArrayList value ) throws Exception;
	
	/**
	 * Allows a Store Procedure to be executed and returns the output variable value of the procedure
	 * @param procedureName	Name of the Store Procedure
	 * @param param			ArrayList includes variable names
	 * @param value			ArrayList including variable values
	 * @return				values set by the procedure
	 */
	public Object callProcedureValue( String procedureName, ArrayList param, ArrayList value ) throws Exception;
	
	/**
	 * Allows a Store Procedure to be executed.
	 * @param procedureName	Name of the Store Procedure
	 * @param param			ArrayList includes variable names
	 * @param value			ArrayList including variable values
	 * @return				true if ended successfully, false otherwise
	 */
	public boolean callProcedureNonValue( String procedureName, ArrayList param, ArrayList value ) throws Exception;
	
	/**
	 * Retrieves a result for a given select type query like built-in select command
	 * @param query The query can be Select query
	 * @return information as an array list in table,column,data types
	 */
	public ArrayList getResultSetByArrayList( String query ) throws Exception;	
	
	/**
	 * Allows a Store Procedure (SP) to be executed and retrieves output from it. First table of the SP is 
	 * retrieved as column names, the second table as their types, and the others as values. 
	 * @param procedureName	Name of the Store Procedure
	 * @param param			ArrayList includes variable names
	 * @param currVal		ArrayList including variable values
	 * @return				values set by the procedure including columns information as an array
	 */
	public ArrayList callProcedureArrayList( String procedureName, ArrayList param, ArrayList currVal ) throws Exception;
	
	/**
	 * Allows a Store Procedure (SP) to be executed and retrieves output from it. First table of the SP is 
	 * retrieved as column names, the second table as their types, and the others as values. 
	 * @param procedureName	Name of the Store Procedure
	 * @param param			ArrayList includes variable names
	 * @param currVal		ArrayList including variable values
	 * @param keepConnection should close connectin after this method or not
	 * @return				values set by the procedure including columns information as an array 
	 */
	public ArrayList callProcedureArrayList( String procedureName, ArrayList param, ArrayList currVal, boolean keepConnection ) throws Exception;
	
	/**
	 * Converts a resultset to an ArrayList
	 * @param rs			ResultSet to be converted
	 * @return 				ArrayList including the result
	 */
	public ArrayList getArrayList( ResultSet rs ) throws SQLException ;
	
	/**
	 * Allows a Store Procedure (SP) to be executed and convert the ResultSet resulted
	 * from the execution to a XML string
	 * @param prcName		Name of the Store Procedure
	 * @param param			ArrayList includes variable names
	 * @param currVal		ArrayList including variable values
	 * @return 				String including XML string
	 */
	public String  callProcedureXML( String prcName, ArrayList param, ArrayList currVal ) throws Exception;
	
	/**
	 * Converts a date in string format to a string format specific to the database
	 * @param theDate	The string to be converted
	 * @return	String	the date string specific to the database
	 */
	public String getDBShortDate( String theDate );


	/**
	 * Converts a date to a short date string format specific to the database
	 * @param theDate	The date value to be converted
	 * @return	String	the date string specific to the database
	 */
	public String getDBShortDate( Calendar theDate );
}
