package ValroZa.Manageable;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * This is a base class which can be used as a context for any type of
 * business classes to perform their jobs. This class provides basic logging
 * ability.
 * 
 */
public class ClsManageable
{
	// Class Context
	private Hashtable context = null;
	
	// Class logs
	private IBaseLog messageLog = null, exceptionLog = null;
 
	/**
	 * The constructor for ClsManageable class
	 */
	public ClsManageable()
	{
		// Hashtable rejects null keys and values, which setObject catches and reports as false.
		this.context = new Hashtable( );
	}
	
	/**
	 * Adds the information contained in the supplied parameters to the class context
	 * @param key the Object contained key that identifies the contained value
	 * @param value The value to contain
	 * @return True if succeed to store, false otherwise
	 */
	public boolean setObject( Object key, Object value ) throws Exception
	{
		try
		{
			// Removing first and then putting gives the same result as put alone, which replaces
			// an existing value for the key.
			if ( this.context.containsKey( key ) )
			{
				this.context.remove( key );
			}
			this.context.put( key, value );
			
			return true;			
		}
		catch ( Exception e ) 
		{
			// With no exception log set, this only prints the stack trace, and false is still
			// returned.
			this.logException( e );
			return false;
		}
	}

	/**
	 * Returns the value contained according to the supplied key
	 * @param key the key identifying the value
	 * @return	the contained value, or null if none
	 */
	public Object getObject( Object key )
	{	
		// A null key throws NullPointerException from Hashtable.
		return context.get(key);
	}

	/**
	 * Assignes the Logger to be used to log info messages wherever "logMessage"
	 * method of the class is called
	 * @param log The logger to be used
	 */
	public void SetMessageLog( IBaseLog log )
	{		
		this.messageLog = log;
	}
	
	/**
	 * Assignes the Logger to be used to log info messages wherever exception occurs
	 * whenever "logException" method of the class is called
	 * @param log The logger to be used
	 */
	public void SetExceptionLog( IBaseLog log )
	{		
		this.exceptionLog = log;
	}
	
	/**
	 * Needed to write into the desired file for informational purposes
	 * @param message The string to write in
	 * @return	True if was successful, False otherwise
	 */
	public boolean logMessage( String message )
	{
		try 
		{
			// Returns false rather than throwing when no message log is set or the file cannot be
			// written.
			return printMessage( message );	
		} 
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Needed to write into the desired file whenever an exception is generated
	 * @param message The information string that consists of information about the 
	 * occured exception, is going to be written to the desired file
	 * @param e Is the exception object to be written to the desired file
	 * @return	True if the the exception is written successfully to the file, False otherwise
	 */
	public boolean logException( String message, Exception e )
	{
		try 
		{
			return printException( message, e );	
		} 
		catch( Exception ex )
		{
			ex.printStackTrace();
			return false;
		}
	}
	/**
	 * Needed to write into the desired file whenever an exception is generated
	 * @param e Is the exception object to be written to the desired file
	 * @return	True if the the exception is written successfully to the file, False otherwise
	 */
	public boolean logException( Exception e )
	{
		try 
		{
			// A null message writes only the timestamp line and the stack trace.
			return printException( null, e );	
		} 
		catch( Exception ex )
		{
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns today's date as a string
	 * @return	String
	 */
	public String getToday()
	{
		String sDate = "";
		Calendar date = Calendar.getInstance( );
		
		// MONTH is zero-based, and month and day are padded to two digits, giving MM/dd/yyyy.
		// Month index 0 and day 7 give 01/07 followed by the year.
		String sMonth = String.valueOf(date.get(Calendar.MONTH) + 1);
		if( sMonth.length( ) == 1 )
			sMonth = "0" + sMonth;
		
		String sDay = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
		if( sDay.length( ) == 1 )
			sDay = "0" + sDay;
		
		sDate = sMonth + "/" + sDay + "/" + date.get( Calendar.YEAR );
		return sDate;
	}
	
	/**
	 * Returns current time as a string
	 * @return	String
	 */
	public String getCurrentTime()
	{
		String sDate = "";
		Calendar date = Calendar.getInstance( );
		
		String sAPM = ( date.get(Calendar.AM_PM) == Calendar.AM ) ? "AM" : "PM";
		
		int iMin = date.get(Calendar.MINUTE);
		int iSec = date.get(Calendar.SECOND);
		
		String sMin = ( iMin < 10 ) ? "0" + iMin : String.valueOf(iMin);
		String sSec = ( iSec < 10 ) ? "0" + iSec : String.valueOf(iSec);
		
		// HOUR runs 0 to 11, so 0 is shown as 12. The hour is not padded while minutes and seconds
		// are, e.g. 9:05:07 PM.
		sDate = ( (date.get(Calendar.HOUR) == 0 ) ? 12 : date.get(Calendar.HOUR) ) + ":" + sMin + ":" + sSec + " " + sAPM;
		return sDate;
	}

	/**
	 * Returns current date and time
	 * @return	String
	 */
	public String getNow( )
	{
		return getToday( ) + " " + getCurrentTime( );
	}
	
	/**
	* Writes supplied information to the desired file
	* @param message The string to be written on desired file
	* @throws Exception
	* @return	True when finished successfully, False if the message is null
	*/
	private boolean printMessage( String message ) throws Exception
	{
		FileWriter fw = null;
		PrintWriter pw = null;

		try
		{
			if( message == null )
				return false;
			
			// Only the file name is taken from the logger. The file is opened here directly in
			// append mode, not through the logger's append.
			String fileName = this.messageLog.getLogName( );
			
			fw = new FileWriter( fileName, true );
			pw = new PrintWriter( fw );	
			
			// Each entry is a bracketed timestamp line, the message, and two blank lines.
			pw.println( "[" + getNow( ) + "]" );
			pw.println( message );
			pw.println( "" );
			pw.println( "" );
		}
		catch( Exception ex )
		{
			throw ex;
		}
		finally
		{
			if( pw != null )
			{
				pw.flush( );
				pw.close( );
			}
			
			if( fw != null )
			{
				fw.close( );
			}
			
		}
		return true;
	}
	
	/**
	 * Writes supplied information to the desired file
	 * @param message The information string that consists of information about the occured exception, is going to be written to the desired file
	 * @param e Is the exception object to be written to the desired file
	 * @throws Exception the supplied exception if no exception log is set
	 * @return	True when finished successfully
	 */
	private boolean printException( String message, Exception e ) throws Exception
	{
		FileWriter fw = null;
		PrintWriter pw = null;

		try
		{
			// Without an exception log the supplied exception is rethrown, and logException
			// catches it and returns false.
			if( this.exceptionLog == null ) throw e;
			
			String fileName = this.exceptionLog.getLogName( );
			
			fw = new FileWriter( fileName, true );
			pw = new PrintWriter( fw );	
			
			pw.println( "[" + this.getNow( ) + "]" );
			
			if( message != null )
			{
				pw.println( message );
				pw.println( "The exception details are: " );
				pw.println( "" );
				pw.println( "" );
			}
			
			// The stack trace follows the optional message block, so entries logged without a
			// message have no blank lines before it.
			e.printStackTrace( pw );
		}
		catch( Exception ex )
		{
			throw ex;
		}
		finally
		{
			// The file is opened and closed per entry, so no handle stays open between log calls.
			if( pw != null )
			{
				pw.flush( );
				pw.close( );
			}
			
			if( fw != null )
			{
				fw.close( );
			}
		}
		return true;
	}
}
