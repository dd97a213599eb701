package com.valroza.bizmodule.ep.engine;

import com.valroza.basecomponent.db.IDBAdapter;
import com.valroza.basecomponent.db.OleDBAdapter;
import com.valroza.basecomponent.db.OracleDBAdapter;
import com.valroza.basecomponent.db.SQLDBAdapter;

/**
 * <p>The database connection string adapter
 */
public class DataAdapter
{
	/**
	 * The SQL Server database
	 */
	public final static String MSSQL = "MSSQL";
	
	/**
	 * The Oracle database
	 */
	public final static String ORACLE = "ORACLE";
	
	/**
	 * The unknown database
	 */
	public final static String UNKNOWN = "UNKNOWN";
	
	/**
	 * The DB type
	 */
	public String DBType = null;
	
	/**
	 * The DB Connection String
	 */
	public String DBConnectionString = null;
	
	/**
	 * The normal connection string
	 */
	private String connectionSetting = null;
	
	/**
	 * If the connection String is DB encrypted
	 */
	private boolean bEncrypt = false;
	
	/**
	 * The DBAdapter Instance
	 */
	private IDBAdapter db = null;
	
	/**
	 * The Cryptography Instance
	 */
	private Cryptography cryto = new Cryptography();
	
	/**
	 * Initialize the help adapter
	 */
	public DataAdapter()
	{
		
	}
	
	/**
	 * Initialize the help adapter
	 * @param connectionStr The connection setting in the form "DBType:ConnectionString"
	 * @param bEncrypt If the connection string part is encrypted
	 */
	public DataAdapter(String connectionStr, boolean bEncrypt)
	{
		this.connectionSetting = connectionStr;
		this.bEncrypt = bEncrypt;
	}
	
	/**
	 * Create the database adapter from the connection setting
	 * @return The database adapter, or null if there is no usable connection setting
	 */
	public IDBAdapter GetDataAdapter() throws Exception
	{
		if(this.connectionSetting == null && this.DBConnectionString == null)
			return null;
		
		// Parsing runs only while DBType or DBConnectionString is still null; once both are set,
		// by an earlier call or by direct assignment, the setting string and decryption are
		// skipped.
		if(this.connectionSetting != null && (this.DBConnectionString == null || this.DBType == null))
		{
			// The type ends at the first colon, e.g. "MSSQL:jdbc:x" gives type MSSQL and
			// string jdbc:x; a setting without a colon returns null.
			String[] values = this.connectionSetting.split(":", 2);
			if(values.length != 2)
				return null;
			DBType = values[0];
			DBConnectionString = values[1];
			if(bEncrypt)
			{
				DBConnectionString = cryto.Decrypting(DBConnectionString);
			}
		}	
		// Type matching ignores case; anything other than MSSQL or ORACLE, UNKNOWN or no type
		// included, gets an OleDBAdapter. A new adapter is built on every call.
		if(MSSQL.equalsIgnoreCase(DBType))
			db = new SQLDBAdapter(DBConnectionString);
		else
		{
			if(ORACLE.equalsIgnoreCase(DBType))
				db = new OracleDBAdapter(DBConnectionString);
			else
				db = new OleDBAdapter(DBConnectionString);
		}
			
		
		return db;
	}
	
	/**
	 * 测试数据库连接是否可用
	 * @param dbType 数据库类型
	 * @param connectionString 数据库连接字符串
	 * @return 数据库连接测试结果
	 */
	public boolean CheckConnection(String dbType, String connectionString)
	{
		IDBAdapter db = null;
		if(dbType.equalsIgnoreCase(MSSQL))
			db = new SQLDBAdapter(connectionString);
		else
		{
			if(dbType.equalsIgnoreCase(ORACLE))
				db = new OracleDBAdapter(connectionString);
			else
				db = new OleDBAdapter(connectionString);
		}
		// Only failures in Open or Close become false; dbType must be non-null for the type check
		// above.
		try
		{
			db.Open();
			db.Close();
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}
}
