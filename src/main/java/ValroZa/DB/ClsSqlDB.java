/*
 * Implements IBaseDB with connection, transaction, query and procedure methods that use no
 * database and return fixed values (true, false, null or 0). The constructor keeps none of its
 * arguments. Only getArrayList and the getDBShortDate overloads compute anything. getArrayList
 * takes a ResultSet opened elsewhere and uses the three metadata helpers to build nested lists.
 * getDBShortDate gives a quoted MM/DD/YYYY literal for a Calendar and passes a String through
 * unchanged.
 */
package ValroZa.DB;

import ValroZa.Manageable.ClsManageable;
import ValroZa.Manageable.IBaseDB;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

public class ClsSqlDB extends ClsManageable implements IBaseDB {

  public ClsSqlDB(String source, String user, String password) {
  }

  public byte getDbType(){
    // 0 is not one of the ClsPhrase database codes, which run from 2 to 5.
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

  public Object callProcedureValue(String procedureName, ArrayList paramList, ArrayList valueList) throws Exception {
    return null;
  };

  public boolean callProcedureNonValue(String procedureName,
                                       ArrayList paramList,
                                       ArrayList valueList) throws Exception {
    return false;
  };

  public ResultSet callProcedureResultSet(String procedureName, ArrayList paramList, ArrayList valueList) throws Exception {
    return null;
  };

  public ArrayList getResultSetByArrayList(String command) throws Exception {
    return null;
  }

  public ArrayList callProcedureArrayList(String procedureName, ArrayList paramList, ArrayList valueList) throws Exception {
    return null;
  }

  public ArrayList callProcedureArrayList(String procedureName, ArrayList paramList, ArrayList valueList, boolean keepConnection) throws Exception{
    return null;
  }

  public String callProcedureXML(String procedureName, ArrayList paramList, ArrayList valueList) throws Exception {
    return null;
  }


  /**
   * The result is a column-name list, then a list of java.sql.Types codes, then one list per row.
   * A null ResultSet yields an empty list, and no rows yields just the two header lists. Columns
   * ID and NAME with the row 7, " Ann " give [[ID, NAME], [4, 12], [7, Ann]].
   */
  public ArrayList getArrayList(ResultSet rs) throws SQLException {
    ArrayList arr = new ArrayList();
    if (rs == null) {
      return arr;
    }

    // HEADER
    ArrayList header = new ArrayList();
    // index + 1 follows JDBC's 1-based columns, and a null name is stored as a single space.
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

    // A failing first next() throws its error, so it is not taken for an empty result.
    try {
      if (!rs.next()) {
        return arr;
      }
    }
    catch(SQLException e) {
      throw e;
    }

    // A do-while, since the first next() has already landed on row one.
    do {
      ArrayList temp = new ArrayList();
      for (int index = 0; index < getColumnCount(rs); index++) {
        String sTemp = rs.getString(index + 1);
        // Cells are trimmed, and a NULL cell becomes a single space instead of null.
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
      // Calendar months start at 0, so the + 1 makes month 2 into "3", padded to "03".
      String sMonth = String.valueOf(date.get(date.MONTH) + 1);
      if(sMonth.length() == 1)
        sMonth = "0" + sMonth;
      String sDay = String.valueOf(date.get(date.DAY_OF_MONTH));
      if(sDay.length() == 1)
        sDay = "0" + sDay;

      // The year is not padded. Month 3 and day 5 give '03/05/' plus the year, inside single
      // quotes.
      sDate = sMonth + "/" + sDay + "/" + date.get(date.YEAR);
      sDate = "'" + sDate + "'";

    }
    catch(Exception e) {
      // A null Calendar or other failure is printed and leaves "" as the result.
      e.printStackTrace();
    }

    return sDate;
  }
}
