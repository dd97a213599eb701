package ValroZa.Log;

import ValroZa.IO.ClsFileWriter;
import ValroZa.Manageable.IBaseLog;

/**
 * This class handles simple message Log
 * 
 */
public class ClsLog implements IBaseLog 
{
	// the default message log file name
	private String sFileName = "MessageLog.txt";
	
	// the basic log file writer
	private ClsFileWriter logWriter = null;
	
	/**
	 * Constructs this class and sets the default message log file name
	 */
	public ClsLog()
	{
		// The file is created and opened at construction, not on first append.
		this.logWriter = new ClsFileWriter( this.sFileName );
	}
	
    /**
     * Constructs this class and sets the message log file name with param fileName
     * @param fileName the name of the file which messages will be logged in it
     */
	public ClsLog( String fileName )
	{
		this.sFileName = fileName;
		this.logWriter = new ClsFileWriter( this.sFileName );
	}
	
	/**
	 * Sets the name of the file containing the log
	 * @param fileName the name of the file which messages will be appended
	 */
	public void setLogName( String fileName )
	{
		this.sFileName = fileName;
		// the writer on the earlier file is closed before it is replaced
		try
		{
			if( this.logWriter.getWriter( ) != null )
				this.logWriter.getWriter( ).close( );
		}
		catch(Exception ex)
		{
		}
		this.logWriter = new ClsFileWriter( this.sFileName );
	}

	/**
	 * Returns the name of the Log file containing the Log information
	 * @return the name of the file which messages will be appended
	 */
	public String getLogName( )
	{
		return this.sFileName;
	}
	
	/**
	 * appends a message to the log file
	 * @param message The message
	 * @return true if append succeedes, false otherwise
	 */
	public boolean appendMessage( String message )
	{
		// Each append closes the writer underneath, so it is opened again for the next message.
		if( logWriter.getWriter( ) == null )
			logWriter.setFileName( this.sFileName );
		return logWriter.append( message );
	}

	/**
	 * appends a message to the log file
	 * @param message The message
	 * @return true if append succeedes, false otherwise
	 */
	public boolean append( String message )
	{
		// Same behaviour as appendMessage.
		return this.appendMessage( message );
	}
}
