package com.valroza.bizmodule.ep.engine;

import com.valroza.basecomponent.db.IDBAdapter;
import com.valroza.component.systembase.common.log.BaseLog;

/**
 * <p>The Base Class
 * <p>Used to save the base informations.
 */
public class Base extends BaseLog
{
	//
	// The string constants
	//
	/**
	 * The type of exception
	 */
	private static final String EXCEPTION_TYPE = "Error";
	
	/**
	 * The type of message
	 */
	private static final String MESSAGE_TYPE = "Information";
	
	/**
	 * The table name of the log
	 */
	private static final String LOG_TABLE_NAME = "SYS_LOG";
	
	/**
	 * The file name of the log in file system
	 */
	private static final String LOG_FILE_NAME = "ePortal_log.txt";
	
	/**
	 * The used log table name, default is SYS_LOG
	 */
	public String LogTableName = LOG_TABLE_NAME;
	
	/**
	 * The used log file name
	 */
	public String LogFileName = LOG_FILE_NAME;
	
	//
	// If the log is stored in database, this parameter will not be null
	//
	private IDBAdapter db = null;
	
	/**
	 * Initialize the help by given the file where the log will be stored
	 */
	public Base()
	{
		super(LOG_FILE_NAME);
	}
	
	/**
	 * Initialize the help by given the instance of the database adapter
	 * @param tDB The instance of the database adapter
	 */
	public Base(IDBAdapter tDB)
	{
		super(tDB,LOG_TABLE_NAME);
		// Keeping the adapter is what sends WriteLog to the table; the no-argument constructor
		// leaves it null, so logging goes to the file.
		db = tDB;
	}
	
	/**
	 * Write the information to file or table
	 * @param Source The information source
	 * @param Message The real log message
	 */
	public void WriteMessageLog(String Source, String Message) throws Exception
	{
		WriteLog(Source,Message,MESSAGE_TYPE);
	}
	
	/**
	 * Write the information to file or table
	 * @param Source The exception or other information source
	 * @param Message The real log message
	 */
	public void WriteExceptionLog(String Source, String Message) throws Exception
	{
		WriteLog(Source,Message,EXCEPTION_TYPE);
	}
	
	/**
	 * Write the information to file or table
	 * @param Source The information source
	 * @param Message The real log message
	 * @param Type The information type, such as "Information" or "Error"
	 */
	public void WriteLog(String Source, String Message, String Type) throws Exception
	{
		//
		// Log in database
		//
		if(db != null)
		{
			// Copied on every write so a change to the public LogTableName takes effect on the
			// next call; the assignment must come before Initialize.
			TableName = LogTableName;
			super.Initialize();
			super.Write(Source,Message,Type);
		}
		//
		// Log in file system
		//
		else
		{
			// Same order for LogFileName: assign first, then Initialize, then Write.
			FileName = LogFileName;
			super.Initialize();
			super.Write(Source,Message,Type);
		}
	}
}
