package ValroZa.Manageable;

/**
 * This interface defines requirements of any type of logger tha could be used 
 * in ClsManageable class to perform logging
 * 
 */
public interface IBaseLog
{
	/**
	 * Sets the name of the file containing the log
	 * @param fileName the name of the file which messages will be appended
	 */
	public void setLogName( String fileName );

	/**
	 * Returns the name of the Log file containing the Log information
	 * @return the name of the file which messages will be appended
	 */
	public String getLogName( );
	
	/**
	 * Do appending the message to the log file
	 * @param message message to be appended to the file
	 * @return true if append successfully, false otherwise
	 */
	public boolean append( String message );
}
