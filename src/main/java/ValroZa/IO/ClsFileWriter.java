package ValroZa.IO;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * This class handles writing operations on a physical text file 
 * 
 */
public class ClsFileWriter
{
	private FileWriter out = null;
	
	/**
	 * Default Constructor of the ClsFileWriter class
	 */
	public ClsFileWriter( )
	{
	}

    /**
	 * Single parameter Constructor of the ClsFileWriter class
	 * @param sFileName A valid file name to be written on
	 */
	public ClsFileWriter( String sFileName )
	{
		// The file is created if missing and opened in append mode, so existing content is kept. A
		// null or blank name leaves the writer unset.
		if( sFileName != null && !sFileName.trim( ).equals("") )
		{
			try
			{
				File f = new File( sFileName );
				if( !f.exists( ) )
				{
					f.createNewFile( );
				}
			
				out = new FileWriter( sFileName, true );
			}
			catch(Exception ex)
			{
				// the writer stays unset when the file cannot be opened
			}
		}
	}
	
	/**
	 * Sets the File name & rebuilds the writer
	 * @param sFileName The name of the file
	 */
	public void setFileName( String sFileName )
	{
		if( sFileName != null && !sFileName.trim( ).equals("") )
		{
			try
			{
				File f = new File( sFileName );
				if( !f.exists( ) )
				{
					f.createNewFile( );
				}
			
				FileWriter next = new FileWriter( sFileName, true );
				if( out != null )
					out.close( );
				out = next;
			}
			catch(Exception ex)
			{
				// the previous writer is kept when the file cannot be opened
			}
		}
	}
	
	
	/**
	 * Writes the supplied message on the specified file using println method of PrintWriter 
	 * thus the message will be written followed by line.separator. The writer is closed afterwards.
	 * @param message The content to be appended to the file
	 * @return	True if successful written on the file, False otherwise
	 */
	public boolean println( String message )
	{
		// The writer is closed and cleared after every call, so only the first println or append
		// after construction or setFileName can succeed. Later calls return false.
		boolean bReturn = true;
		
		PrintWriter pw = null;

		try
		{
			if( out != null )
			{
				pw = new PrintWriter( out );
				pw.println( message );			
				pw.flush( );
			}
			else
			{
				bReturn = false;
			}
		}
		catch(Exception ex)
		{
			bReturn = false;
		}
		finally
		{
			// This runs even when writing failed, so the file handle is released in every case.
			try
			{
				if( out != null )
					out.close( );
				out = null;
				
				if( pw != null )
					pw.close( );
				pw = null;
			}
			catch(Exception e)
			{
				bReturn = false;
			}
		}
		
		return bReturn;
	}
	
	
	/**
	 * Writes the supplied message on the specified file using write method of FileWriter.
	 * The writer is closed afterwards.
	 * @param message The content to be appended to the file
	 * @return	True if successful written on the file, False otherwise
	 */
	public boolean append( String message )
	{
		boolean bReturn = true;
		
		try
		{
			// With no writer open, write throws NullPointerException, which is caught and reported
			// as false.
			out.write( message );			
			out.flush( );
		}
		catch(Exception ex)
		{
			bReturn = false;
		}
		finally
		{
			try
			{
				if( out != null )
					out.close( );
				out = null;
			}
			catch(Exception e)
			{
				bReturn = false;
			}
		}
		return bReturn;
	}
	
 	/**
	 * returns FileWriter which can be served to write on file
	 * @return FileWriter Object
	 */
	public FileWriter getWriter( )
	{
		// Null after any println or append, or when the file could not be opened.
		return out;
	}
}
