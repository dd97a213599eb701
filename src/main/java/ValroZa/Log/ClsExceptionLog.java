package ValroZa.Log;

/**
 * This class handles exception Logs
 * 
 */
public class ClsExceptionLog extends ClsLog
{
	// the default exception log file name
	private String sFileName = "ExceptionLog.txt";
	
	/**
	 * Constructs this class and sets the default exception log file name
	 */
	public ClsExceptionLog()
	{
		// The base constructor has already opened a writer on its default file. setLogName
		// closes it and opens one on this name.
		this.setLogName( this.sFileName );
	}
	
    /**
     * Constructs this class and sets the exception log file name with param fileName
     * @param fileName the name of the file which exceptions will be logged in it
     */
	public ClsExceptionLog( String fileName )
	{
		this.sFileName = fileName;
		this.setLogName( this.sFileName );
	}
	
	/**
	 * appends an exception message to the log file
	 * @param message Exception message
	 * @return true if append succeedes, false otherwise
	 */
	public boolean append( String message )
	{
		return appendMessage( message );
	}
	
	/**
	 * appends an exception message to the log file
	 * @param e Exception object
	 * @return true if append succeedes, false otherwise
	 */
	public boolean append( Exception e )
	{
		// An exception without a message writes nothing and returns false. A null exception throws
		// NullPointerException.
		return append( e.getMessage( ) );
	}
}
