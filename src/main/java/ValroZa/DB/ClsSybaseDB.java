package ValroZa.DB;

import ValroZa.Manageable.ClsManageable;
import ValroZa.Manageable.IBaseDB;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Sybase implementation of interface IBaseDB. Connection, transaction and
 * procedure related methods are placeholders that perform no database work.
 * 
 */
public class ClsSybaseDB extends ClsManageable implements IBaseDB
{
	/**
	 * Creates the object; the supplied connection information is not used
	 * @param source Server address
	 * @param user Entry user name
	 * @param password Entry password
	 * 
	 */
	public ClsSybaseDB( String source, String user, String password )
	{
	}
	
	/**
	 * Retrieves Database Type code related to this object
	 * @return the type code 
	 */
	public byte getDbType( )
	{
		// The type code is fixed at 0 for this class.
		return 0;
	}
	
	/**
	 * Sets flag that instructs whether the connection has to be remained connected
	 * after executing a command or not; not used by this class
	 * @param isKeepConnection
	 */
	public void keepConnectionAfterExecute( boolean isKeepConnection )
	{
	}
	
	/**
	 * Begins a transaction; performs no work in this class
	 * @return Always true
	 */
	public boolean beginTransaction( )
	{
		return true;
	}
	
	/**
	 * Ends the current working transaction; performs no work in this class
	 */
	public void endTransaction( )
	{
	}
	
	/**
	 * Performs commit of the current working transaction; performs no work in this class
	 * @return Always true
	 */
	public boolean commit( )
	{
		return true;
	}
	
	/**
	 * Performs Rollback of the current working transaction; performs no work in this class
	 * @return Always true
	 */
	public boolean rollback( )
	{
		return true;
	}
	
	/**
	 * Executes a non query command; performs no work in this class
	 * @param command The command must contain a non query query (at activity: any other type except SELECT type query
	 * @return Always true
	 */
	public boolean executeNonQuery( String command ) throws Exception 
	{
		// The command is ignored and success is reported, so a caller cannot tell from the result
		// that nothing ran.
		return true;
	}
	
	/**
	 * Closes the connection to the database; performs no work in this class
	 */
	public void close( ) throws Exception
	{
	}

	/**
	 * Opens connection to the database; performs no work in this class
	 * @return Always true
	 */
	public boolean open( ) throws Exception
	{
		return true;
	}
	
	/**
	 * Returns total number of columns of a resultset
	 * @param rs The resultset containing the columns
	 * @return Returns total number of columns of the supplied resultset
	 */
	public int getColumnCount( ResultSet rs ) throws SQLException
	{
		// Metadata is read again on every call. A null rs throws NullPointerException.
		ResultSetMetaData rsData = rs.getMetaData( );
		return rsData.getColumnCount( );
	}

	/**
	 * Returns column name of a supplied index of a resultset
	 * @param rs The resultset which the column belongs to
	 * @param iCol 1 based index of the column to be retrieved
	 * @return Returns column name of a supplied index of the supplied resultset
	 */
	public String getColumnName( ResultSet rs, int iCol ) throws SQLException
	{
		// iCol is 1-based as JDBC requires. 0 or an index past the column count makes the driver
		// throw SQLException.
		ResultSetMetaData rsData = rs.getMetaData( );
		return rsData.getColumnName( iCol );
	}

	/**
	 * Returns the type of a given column of a supplied resultset
	 * @param rs The resultset containing the columns
	 * @param iCol 1 based index of the column to be retrieved
	 * @return The type of a given column of a supplied resultset
	 */
	public int getColumnType( ResultSet rs, int iCol ) throws SQLException
	{
		// The value is a java.sql.Types code, which getArrayList stores as an Integer.
		ResultSetMetaData rsData = rs.getMetaData( );
		return rsData.getColumnType( iCol );
	}

	/**
	 * Retrieves result of a SELECT query; not supported by this class
	 * @param command The supplied information must be a SQL SELECT query
	 * @return Always null
	 */
	public ResultSet getResultSet( String command ) throws Exception
	{
		// Callers must handle the null. Passing it on to getArrayList gives an empty list.
		return null;
	}
	
	/**
	 * Executes a Store Procedure returning its output value; not supported by this class
	 * @param prcName		Name of the Store Procedure
	 * @param param			Array includes variable names
	 * @param value			Array including variable values
	 * @return				Always null
	 */
	public Object callProcedureValue(String prcName, ArrayList param, ArrayList value) throws Exception
	{
		return null;
	}
	
	/**
	 * Executes a Store Procedure; not supported by this class
	 * @param prcName		Name of the Store Procedure
	 * @param param			Array includes variable names
	 * @param value			Array including variable values
	 * @return				Always false
	 */
	public boolean callProcedureNonValue(String prcName, ArrayList param, ArrayList value) throws Exception
	{
		return false;
	}
	
	/**
	 * Executes a Store Procedure returning its ResultSet; not supported by this class
	 * @param prcName		Name of the Store Procedure
	 * @param param			Array includes variable names
	 * @param value			Array including variable values
	 * @return				Always null
	 */
	public ResultSet callProcedureResultSet(String prcName, ArrayList param, ArrayList value) throws Exception
	{
		return null;
	}
	
	/**
	 * Retrieves a result for a given select type query as an array list; not supported by this class
	 * @param query The query can be Select query
	 * @return Always null
	 */
	public ArrayList getResultSetByArrayList(String query) throws Exception
	{
		return null;
	}

	/**
	 * Executes a Store Procedure returning its output as an array list; not supported by this class
	 * @param prcName		Name of the Store Procedure
	 * @param param			Array includes variable names
	 * @param value			Array including variable values
	 * @return				Always null
	 */
	public ArrayList callProcedureArrayList(String prcName, ArrayList param, ArrayList value) throws Exception
	{
		return null;	
	}

	/**
	 * Executes a Store Procedure returning its output as an array list; not supported by this class
	 * @param prcName		Name of the Store Procedure
	 * @param param			Array includes variable names
	 * @param value			Array including variable values
	 * @param keepConnection should close connectin after this method or not
	 * @return				Always null
	 */
	public ArrayList callProcedureArrayList(String prcName, ArrayList param, ArrayList value, boolean keepConnection) throws Exception
	{
		return null;	
	}

	/**
	 * Executes a Store Procedure returning its output as a XML string; not supported by this class
	 * @param prcName		Name of the Store Procedure
	 * @param input			Array includes variable names
	 * @param output		Array including variable values
	 * @return 				Always null
	 */
	public String callProcedureXML(String prcName, ArrayList input, ArrayList output) throws Exception 
	{
		return null;
	}
	
	/**
	 * Converts a resultset to an ArrayList. The first element holds the column names,
	 * the second the column types and the rest the row values
	 * @param rs			ResultSet to be converted
	 * @return 				ArrayList including the result
	 */
	public ArrayList getArrayList(ResultSet rs) throws SQLException 
	{
		// Index 0 holds the column names, index 1 the java.sql.Types codes, and index 2 onward one
		// list of strings per row. Two columns and three rows give a list of size 5.
		ArrayList arr = new ArrayList();

		// In case of null, an empty list is returned.
		if (rs == null) return arr;
 
		// Define Column Titles
		ArrayList header = new ArrayList();
		// A null column name is stored as a single space, so every header entry is a non-null
		// string.
		for (int index = 0; index < this.getColumnCount(rs); index++)
		{
			header.add((this.getColumnName(rs, index + 1) != null ? this.getColumnName(rs, index + 1) : " "));
		}
		arr.add(header);
	
		// Define Column Types
		ArrayList colType = new ArrayList();
		for (int index = 0; index < this.getColumnCount(rs); index++)
		{
			// Types are boxed as Integer because ArrayList holds objects only.
			colType.add( new Integer(this.getColumnType(rs, index + 1)) );
		}
		arr.add(colType);
	
		// The first rs.next() moves to row one, and with no rows the result has exactly two
		// entries. The cursor must be before the first row on entry, or rows already passed are
		// skipped.
		try
		{
			// Without rows only the column names and types are returned
			if ( !rs.next() ) return arr;
		}
		catch(SQLException ex)
		{
			/*	This Exception will be thrown if there is no ResultSet.
			 *  thats mean, this procedure will only return
			 *  teh column names and the column types but not the result
			 */
			return arr;
		}
	
		// The cursor already sits on a row here, so the loop reads first and advances at the end.
		// Advancing at the top would drop the first row.
		while( true )
		{
			ArrayList temp = new ArrayList();
			for (int index = 0; index < this.getColumnCount(rs); index++)
			{
				// Every value is read as a string whatever its SQL type. SQL NULL becomes a single
				// space and other values are trimmed, so ' ab ' is stored as 'ab'.
				String sTemp = rs.getString( index + 1 );
				temp.add((sTemp != null ? sTemp.trim() : " "));
			}
			arr.add(temp);
		
			if ( !rs.next() ) break;
		}
	
		// The ResultSet is left open, and closing it stays with the caller.
		return arr;
	}
	
	/**
	 * Returns the supplied date string unchanged
	 * @param theDate	The date string
	 * @return	String	the supplied string
	 */
	public String getDBShortDate(String theDate)
	{
		return theDate;
	}
	
	/**
	 * Converts a date to a quoted short date string
	 * @param theDate	The date value to be converted
	 * @return	String	the date as 'mm/dd/yyyy' including the quotes, or an empty
	 * string if an exception occurs.
	 */
	public String getDBShortDate(Calendar theDate)
	{
		// Stays the empty string when theDate is null, because the NullPointerException is caught
		// below.
		String sDate = "";
		
		try
		{
			// Calendar.MONTH is zero-based, hence the + 1. Single digits are padded to two, so
			// month index 2 becomes 03.
			String sMonth = String.valueOf(theDate.get(Calendar.MONTH) + 1);
			if( sMonth.length( ) == 1 )
				sMonth = "0" + sMonth;
			
			String sDay = String.valueOf(theDate.get(Calendar.DAY_OF_MONTH));
			if( sDay.length( ) == 1 )
				sDay = "0" + sDay;
		
			// Month index 2, day 5 and year Y give 03/05/Y, which is then wrapped in single
			// quotes. The year is not padded.
			sDate = sMonth + "/" + sDay + "/" + theDate.get(Calendar.YEAR);
			sDate = "'" + sDate + "'";
		}
		catch(Exception ex)
		{
			ex.printStackTrace( );
		}
		return sDate;
	}
}
