/*
 * Writes log entries, each with an ID, time, message, detail and type, either to an XML file
 * through a DataSet or to a database table through an adapter. The constructor used decides which.
 * Initialize must be called first to create the file or table. Write then loads the current log,
 * adds one row with the next ID and saves it back, and ReadAll or ReadDataSet return the stored
 * rows. The public column names and sizes shape both the table schema and every row, so they must
 * be set before Initialize and left unchanged afterwards.
 */
package com.valroza.component.systembase.common.log;

import com.valroza.basecomponent.db.IDBAdapter;
import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataSet;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.data.IsolationLevel;
import com.valroza.basecomponent.utility.Utility;

import java.io.File;
import java.sql.Types;

public class BaseLog {

    private static final String LOG_SET = "SYS_LOG";
    private static final String LOG_ID = "LogID";
    private static final String LOG_DATETIME = "LogDateTime";
    private static final String LOG_MESG = "LogMessage";
    private static final String LOG_DETAIL = "LogDetail";
    private static final String LOG_TYPE = "LogType";
    private static final int LOG_MESSAGE_SIZE = 255;
    private static final int LOG_DETAIL_SIZE = 3000;
    private static final int LOG_MESSAGETYPE_SIZE = 20;
    /**
     * The first entry in an empty log gets this ID, and each later entry adds one to the previous.
     */
    private static final int INITIAL_LOG_ID = 0;    // Set log ID start at INITIAL_LOG_ID
    private static final int LOG_SAVE_IN_FILE = 0;
    private static final int LOG_SAVE_IN_DB = 1;



    /**
     * Path of the XML log file; the no-argument constructor leaves it null while keeping file
     * mode.
     */
    public String FileName       = null;
    public String TableName      = LOG_SET;
    public String ColumnName_LogID = LOG_ID;
    public String ColumnName_LogDateTime = LOG_DATETIME;
    public String ColumnName_LogMessage = LOG_MESG;
    public String ColumnName_LogDetail = LOG_DETAIL;
    public String ColumnName_LogType = LOG_TYPE;
    public int    ColumnSize_LogMessage = LOG_MESSAGE_SIZE;
    public int    ColumnSize_LogDetail = LOG_DETAIL_SIZE;

    private int      logSaveMode = LOG_SAVE_IN_FILE;
    private IDBAdapter    db = null;
    /**
     * Shared by Write, GetMaxLogID and CreateDataSet; in file mode, GetMaxLogID reads the rows
     * that Write has just loaded into it.
     */
    private DataSet dataSet = null;

    public BaseLog() {
    }
    
    public BaseLog(String fileName) {
        FileName = fileName;
        logSaveMode = LOG_SAVE_IN_FILE;
    }

    /**
     * The logSet name is used both as the table name in SQL and as the DataSet table name.
     */
    public BaseLog(IDBAdapter db, String logSet) {
        this.db = db;
        TableName = logSet;
        logSaveMode = LOG_SAVE_IN_DB;
    }

    public void Initialize() throws Exception {

        if (logSaveMode == LOG_SAVE_IN_FILE)
            InitLogByFileName();
        else if (logSaveMode == LOG_SAVE_IN_DB)
            InitLogByDB();

    }

    public void Write(String message, String detail) throws Exception {
        
        Write(message, detail, "");
    }

    /**
     * A null message or detail becomes empty, and each is cut to its column size; for example, a
     * 300-character message keeps its first 255 characters.
     */
    public void Write(String message, String detail, String logType) throws Exception {
        String sql = null;
        DataRow log;
        message = message == null ? "" :message;
        detail = detail == null ? "" :detail;

        if (message.length() > ColumnSize_LogMessage)
            message = message.substring(0, ColumnSize_LogMessage);

        if (detail.length() > ColumnSize_LogDetail)
            detail = detail.substring(0, ColumnSize_LogDetail);       

        try {
            if (logSaveMode == LOG_SAVE_IN_FILE) {
                dataSet = new DataSet();
                dataSet.ReadXml(FileName);
                // A file with no rows yet holds no table, so the empty one is built again.
                if (dataSet.Tables().Item(TableName) == null)
                    CreateDataSet();
            }
            else if (logSaveMode == LOG_SAVE_IN_DB) {
                // The condition is never true, so the query returns no rows, only the column
                // layout that NewRow needs.
                sql = "Select * from " + TableName + " where 1 = -1";
                dataSet = new DataSet();
                // The ID lookup, row insert and commit all run inside this one transaction.
                db.BeginTransaction(IsolationLevel.TRANSACTION_READ_UNCOMMITTED);
                db.GetDataSet(sql, TableName, dataSet);
            }

            log = dataSet.Tables().Item(TableName).NewRow();
            log.Set(ColumnName_LogID, String.valueOf(GetMaxLogID()));
            log.Set(ColumnName_LogDateTime, Utility.GetNow());
            log.Set(ColumnName_LogMessage, message);
            log.Set(ColumnName_LogDetail, detail);
            log.Set(ColumnName_LogType, logType);
            dataSet.Tables().Item(TableName).Rows().Add(log);

            if (logSaveMode == LOG_SAVE_IN_FILE) {
                // The whole file is rewritten on each call, holding the old rows plus the new one.
                dataSet.WriteXml(FileName);
            }
            else if (logSaveMode == LOG_SAVE_IN_DB) {
                db.UpdateDataSet(sql, dataSet);
                db.CommitTransaction();
                db.EndTransaction();
            }
            
        }
        catch(Exception ex) {
            // Only database mode has a transaction to roll back and end. The exception is always rethrown.
            if (logSaveMode == LOG_SAVE_IN_DB) {
                db.RollBackTransaction();
                db.EndTransaction();
            }
            throw ex;
        }

    }

    public String ReadAll() throws Exception {
        return ReadDataSet().GetXml();
    }

    /**
     * File mode reads the rows in the file, as database mode reads the rows in the table.
     */
    public DataSet ReadDataSet() throws Exception {
        String sql;
        DataSet ds = new DataSet();

        if (logSaveMode == LOG_SAVE_IN_FILE) {
            ds.ReadXml(FileName);
            return ds;
        }
        else if (logSaveMode == LOG_SAVE_IN_DB) {
            sql = "Select * from " + TableName;
            db.GetDataSet(sql, TableName, ds);
            return ds;
        }
        else
            return null;
    }

    /**
     * Creates the file only when it is absent; an existing file is left as it is.
     */
    private void InitLogByFileName() throws Exception {
        File info = new File(FileName);

        if (!info.exists()) {
            info.createNewFile();
            CreateDataSet();
            dataSet.WriteXml(FileName);
        }
    }

    private void InitLogByDB() throws Exception {

        String sql = "";
        boolean bTableExisted = false;
        try{
            sql = "select * from " + TableName + " where 1=-1 ";
            // Any failure of this probe query is taken to mean the table does not exist.
            bTableExisted = db.GetDataTable(sql, new DataTable());
        }
        catch(Exception ex){
            bTableExisted = false;
        }

        if (!bTableExisted) {
            sql = "Create Table dbo." + TableName + " (" +
                  ColumnName_LogID + " int not null, " +
                  ColumnName_LogDateTime + " datetime, " +
                  ColumnName_LogMessage + " varchar(" + ColumnSize_LogMessage + "), " +
                  ColumnName_LogDetail + " varchar(" + ColumnSize_LogDetail + "), " +
                  ColumnName_LogType + " varchar(" + LOG_MESSAGETYPE_SIZE + "))";
            db.ExecuteNonQuery(sql);
        }
    }

    /**
     * File mode uses the ID of the last row plus one, not the largest ID; for example, rows with
     * IDs 0, 1, 2 give 3. Database mode uses the SQL maximum plus one, and a null result from an
     * empty table gives INITIAL_LOG_ID.
     */
    private int GetMaxLogID() throws Exception {
        DataTable dt;
        Object obj;
        String sql;

        if (logSaveMode == LOG_SAVE_IN_FILE) {
            dt = dataSet.Tables().Item(TableName);

            if (dt.Rows().Count() == 0)
                return INITIAL_LOG_ID;

        obj = dt.Rows().Item(dt.Rows().Count() - 1).Get(ColumnName_LogID);
        return Integer.parseInt(String.valueOf(obj)) + 1;
        }
        else if (logSaveMode == LOG_SAVE_IN_DB) {
            sql = "Select max(" + ColumnName_LogID +
                                   ") from " + TableName;
            obj = db.ExecuteScalar(sql);

            if (obj == null)
               return INITIAL_LOG_ID;

            return Integer.parseInt(String.valueOf(obj)) + 1;
        }
        else
            return -1;        
    }

    /**
     * Builds a fresh DataSet holding one empty table with the five log columns, and replaces the
     * shared dataSet field with it.
     */
    private void CreateDataSet() {
        DataTable dt;

        dt = new DataTable(TableName);
        dt.Columns().Add(ColumnName_LogID, Types.INTEGER);
        dt.Columns().Add(ColumnName_LogDateTime, Types.TIMESTAMP);
        dt.Columns().Add(ColumnName_LogMessage, Types.VARCHAR);
        dt.Columns().Add(ColumnName_LogDetail, Types.VARCHAR);
        dt.Columns().Add(ColumnName_LogType, Types.VARCHAR);

        dataSet = new DataSet();
        dataSet.Tables().Add(dt);
    }
}
