/*
 * Implements IBaseDB, but the connection, transaction, execute and procedure methods use no
 * database and return fixed values (true, false, null or 0). Only the result-set helpers do real
 * work. getArrayList reads an already opened ResultSet through getColumnCount, getColumnName and
 * getColumnType and turns it into nested lists. getDBShortDate turns a Calendar into a quoted
 * MM/DD/YYYY literal. No state is kept, so the methods can be called in any order.
 */
package ValroZa.DB;

import ValroZa.Manageable.ClsManageable;
import ValroZa.Manageable.IBaseDB;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

public class ClsDB extends ClsManageable implements IBaseDB {

  public ClsDB(String source, String user, String password) {
  }

  public byte getDbType(){
    // 0 matches none of the database codes in ClsPhrase, which run from 2 to 5.
    return 0;
  }

  public void keepConnectionAfterExecute(boolean isKeepConnection) {
  };

  public boolean beginTransaction() {
    return true;
  };

  public void endTransaction() {
  };

  public boolean commit() {
    return true;
  };

  public boolean rollback() {
    return true;
  };

  public boolean executeNonQuery(String command) throws Exception {
    return true;
  };

  public void close() throws Exception {
  };

  public boolean open() throws Exception {
    return true;
  };

  public int getColumnCount(ResultSet rs) throws SQLException {
    ResultSetMetaData rsData = rs.getMetaData();
    return rsData.getColumnCount();
  }

  public String getColumnName(ResultSet rs, int iCol) throws SQLException {
    ResultSetMetaData rsData = rs.getMetaData();
    return rsData.getColumnName(iCol);
  }

  public int getColumnType(ResultSet rs, int iCol) throws SQLException {
    ResultSetMetaData rsData = rs.getMetaData();
    return rsData.getColumnType(iCol);
  }

  public ResultSet getResultSet(String command) throws Exception {
    return null;
  };

  public Object callProcedureValue(String procedureName, ArrayList paramList,
                                   ArrayList valueList) throws Exception {
    return null;
  };

  public boolean callProcedureNonValue(String procedureName,
                                       ArrayList paramList,
                                       ArrayList valueList) throws Exception {
    return false;
  };

  public ResultSet callProcedureResultSet(String procedureName,
                                          ArrayList paramList,
                                          ArrayList valueList) throws Exception {
    return null;
  };

  public ArrayList getResultSetByArrayList(String command) throws Exception {
    return null;
  }

  public ArrayList callProcedureArrayList(String procedureName,
                                          ArrayList paramList,
                                          ArrayList valueList) throws Exception {
    return null;
  }

  public ArrayList callProcedureArrayList(String procedureName,
                                          ArrayList paramList,
                                          ArrayList valueList,
                                          boolean keepConnection) throws Exception {
    return null;
  }

  public String callProcedureXML(String procedureName, ArrayList paramList, ArrayList valueList) throws Exception {
    return null;
  }


  /**
   * Element 0 of the result is the list of column names and element 1 the java.sql.Types code of
   * each column, followed by one list of string cells per row. A null ResultSet gives an empty
   * list, and a ResultSet with no rows gives only the two header lists. For columns ID (INTEGER)
   * and NAME (VARCHAR) with one row 7, " Ann ", the result is [[ID, NAME], [4, 12], [7, Ann]].
   */
  public ArrayList getArrayList(ResultSet rs) throws SQLException {
    ArrayList arr = new ArrayList();
    if (rs == null) {
      return arr;
    }

    // HEADER
    ArrayList header = new ArrayList();
    // JDBC columns are 1-based, hence index + 1. getColumnCount re-reads the metadata on every
    // pass, and a null name is stored as a single space.
    for (int index = 0; index < getColumnCount(rs); index++) {
      header.add(getColumnName(rs, index + 1) != null ?
                 getColumnName(rs, index + 1) : " ");
    }
    arr.add(header);

    // COLUMN TYPE
    ArrayList colType = new ArrayList();
    for (int index = 0; index < getColumnCount(rs); index++) {
      colType.add(new Integer( getColumnType(rs, index + 1 ) ) );
    }
    arr.add(colType);

    // If the first next() throws, the error is passed on rather than read as an empty result.
    try {
      if (!rs.next()) {
        return arr;
      }
    }
    catch(SQLException e) {
      throw e;
    }

    // A do-while is used because the first next() above has already moved onto row one.
    do {
      ArrayList temp = new ArrayList();
      for (int index = 0; index < getColumnCount(rs); index++) {
        String sTemp = rs.getString(index + 1);
        // A NULL cell becomes a single space, so every row list holds one trimmed String per
        // column.
        temp.add(sTemp != null ? sTemp.trim() : " ");
      }
      arr.add(temp);
    }
    while (rs.next());

    return arr;
  };

  public String getDBShortDate(String date) {
    return date;
  }

  public String getDBShortDate(Calendar date) {
    String sDate = "";
    try {
      // Calendar.MONTH counts from 0, hence the + 1, so month 2 becomes "3" and then "03" after
      // padding.
      String sMonth = String.valueOf(date.get(date.MONTH) + 1);
      if(sMonth.length() == 1)
        sMonth = "0" + sMonth;
      String sDay = String.valueOf(date.get(date.DAY_OF_MONTH));
      if(sDay.length() == 1)
        sDay = "0" + sDay;
      
      // The year is appended as Calendar returns it, with no padding. Month 3 and day 5 give
      // '03/05/' plus the year, wrapped in single quotes.
      sDate = sMonth + "/" + sDay + "/" + date.get(date.YEAR);
      sDate = "'" + sDate + "'";

    }
    catch(Exception e) {
      // Any failure, such as a null Calendar, is printed and the empty string is returned.
      e.printStackTrace();
    }

    return sDate;
  }
}
