package ValroZa.IO;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * This class can be used to read a text file easily
 * 
 */
public class ClsFileReader
{
	private FileReader in = null;
	private BufferedReader reader = null;
	/**
	 * Used by readAll to end each line, so the result uses the platform separator rather than the
	 * one in the file.
	 */
	private String newline = System.getProperty("line.separator");
	
	/**
	 * Default Constructor of the ClsFileReader class
	 */
	public ClsFileReader( )
	{
	}

	/**
	 * Single parameter constructor of the ClsFileReader class
	 * @param	sFileName the name of the file to read its content
	 */
	public ClsFileReader( String sFileName )
	{ 
		// A null or blank name leaves the reader unset, and readLine and readAll then return null.
		if( sFileName != null && !sFileName.trim( ).equals("") )
		{
			try
			{
				in = new FileReader( sFileName );
			}
			catch(Exception ex)
			{
				// the reader stays unset when the file cannot be opened
			}
		}
	}
	
	/**
	 * Sets the File name & rebuilds the reader
	 * @param sFileName The name of the file
	 */
	public void setFileName( String sFileName )
	{
		if( sFileName != null && !sFileName.trim( ).equals("") )
		{
			try
			{
				FileReader next = new FileReader( sFileName );
				if( in != null )
					in.close( );
				in = next;
				// Clearing the buffered reader makes the next read wrap the new file. Without it,
				// reads would continue on the old one.
				reader = null;
			}
			catch(Exception ex)
			{
				// the previous reader is kept when the file cannot be opened
			}
		}
	}
	
	
	/**
	 * Reads a single line of the file at a time and returns it
	 * @return The single line 
	 */
	public String readLine( )
	{
		String sResult = null;
 		try
		{
			// The buffer is created lazily and shared with readAll, so mixing the two continues
			// from the same position.
			if( reader == null )
				reader = new BufferedReader( in );
			sResult = reader.readLine( );
			// The file is closed at its end, so later reads return null until setFileName.
			if( sResult == null )
				reader.close( );
		}
		catch(Exception ex)
		{
			sResult = null;
		}		
		return sResult;
	}

	/**
	 * Reads all the file content and returns it with each line followed by the OS's line separator,
	 * then closes the file
	 * @return All the file content as a string, or null on failure
	 */
	public String readAll( )
	{
		String sReturn = "";
		String sTemp = "";
 		try
		{
			if( reader == null )
				reader = new BufferedReader( in );
			// An empty file yields the empty string, not null. Null means the read failed or no
			// file was opened.
			while( (sTemp = reader.readLine( )) != null )
			{
				sReturn = sReturn + sTemp + newline;
				sTemp = "";
			}
			reader.close( );
		}
		catch(Exception ex)
		{
			sReturn = null;
		}		
		return sReturn;
	}
}
