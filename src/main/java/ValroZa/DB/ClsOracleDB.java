/*
 * Runs SQL and PL/SQL procedure calls over one Oracle JDBC connection and turns their results into
 * nested lists or XML. The constructor only stores the connection string, user and password, so
 * open() must run before any execute method; each of them returns false or null while conn is
 * null. After each call the statement is closed, and unless keep-connection mode is set through
 * keepConnectionAfterExecute or the four-argument callProcedureArrayList, close() runs too. After
 * that, open() is needed again, except by getResultSet, which reconnects itself. Procedure calls
 * build a begin/end block and bind values through setInParameter and setOutParameter.
 */
package ValroZa.DB;

import ValroZa.Manageable.ClsManageable;
import ValroZa.Manageable.IBaseDB;
import com.valroza.basecomponent.utility.xml.XmlUtility;

import java.io.OutputStream;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;

import oracle.jdbc.driver.OracleConnection;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class ClsOracleDB extends ClsManageable implements IBaseDB {

  private String sConnStr = null;
  private String sUser = null;
  private String sPassword = null;
  /**
   * When false, each execute method closes the connection once it finishes. The value stays in
   * force until set again.
   */
  private boolean bKeepConnection = false;

  /**
   * Shared by every method. close() closes it but keeps the reference, so open() sees isClosed()
   * and reconnects.
   */
  private OracleConnection conn = null;
  /**
   * Holds only the statement made by getResultSet, so its ResultSet stays readable after that
   * method returns. Both close() and the next getResultSet close it.
   */
  private Statement st = null;

  public ClsOracleDB(String source, String user, String password) {
    sConnStr = source;
    sUser = user;
    sPassword = password;
  }

  public byte getDbType(){
    return ClsPhrase.ValueOracle;
  }

  public void keepConnectionAfterExecute(boolean isKeepConnection) {
    bKeepConnection = isKeepConnection;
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
    boolean bReturn = true;
    // This local statement shadows the field st, so a ResultSet still held from getResultSet is
    // left alone.
    Statement st = null;

    if (conn == null) {
      return false;
    }

    try {
      st = conn.createStatement();
      st.executeUpdate(command);

    }
    catch (SQLException e) {
      // On failure the statement is closed, and without keep-connection mode the connection is
      // closed too, before the SQLException is rethrown.
      if (st != null) {
        st.close();
      }
      if (! bKeepConnection) {
        close();
      }
      throw e;
    }

    try {
      st.close();

      if (! bKeepConnection){
        close();
      }

      return bReturn;

    }
    catch (SQLException e) {
      throw e;
    }
  };

  public void close() throws Exception {
    try {
      if (st != null) {
        st.close();
      }

      if (conn != null) {
        conn.close();
      }
      return;
    }
    catch (SQLException e) {
      throw e;
    }
  };

  public boolean open() throws Exception {

    boolean bReturn = true;

    try {
      // Loads the Oracle driver class so DriverManager can find it.
      Class.forName("oracle.jdbc.driver.OracleDriver");
      // A connection is created when conn is null or has been closed, as after a call without
      // keep-connection mode. An open one is reused.
      if (conn == null || conn.isClosed()) {
        conn =(OracleConnection) DriverManager.getConnection(sConnStr, sUser, sPassword);
      }

      bReturn = (conn == null) ? false : true;
      return bReturn;
    }
    catch (SQLException e) {
      throw e;
    }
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
    ResultSet rs = null;
    if(conn == null){
      return rs;
    }

    // This is the only execute method that reconnects on its own when close() has run since the
    // last open().
    if(conn.isClosed()){
      conn = null;
      open();
    }
    // The statement of the previous call is closed before st takes the new one.
    if (st != null) {
      st.close();
    }
    DatabaseMetaData dmd = conn.getMetaData();
    // A scrollable, updatable statement is used when the driver reports support for it; otherwise
    // a plain forward-only statement is used.
    if (dmd.supportsResultSetConcurrency(ResultSet.TYPE_SCROLL_SENSITIVE,
                                         ResultSet.CONCUR_UPDATABLE)) {
      st = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
    }
    else {
      st = conn.createStatement();
    }

    if (st != null){ 
      rs = st.executeQuery(command);
    }

    // The caller must read the ResultSet before calling close() or getResultSet again, because
    // both close st.
    return rs;
  };

  /**
   * Binds every entry as an input parameter, whatever its direction says, and returns true once
   * the call succeeds.
   */
  public boolean callProcedureNonValue(String procedureName,
                                       ArrayList paramList,
                                       ArrayList valueList) throws Exception {
    CallableStatement cs = null;

    if (conn == null) {
      return false;
    }

    try {
      // One "?," is added per parameter, and the last character is cut off below: the trailing
      // comma, or the space after "( " when there are no parameters. Two parameters give "begin p(
      // ?,? ); end; " and none give "begin p( ); end; ".
      String sCall = "begin " + procedureName + "( ";
      for (int index = 0; index < paramList.size(); index++) {
        sCall = sCall + "?,";
      }

      sCall = sCall.substring(0,sCall.length() - 1) + " ); end; ";
      cs = conn.prepareCall(sCall);

      for (int index = 0; index < paramList.size(); index++) {
        // Each paramList entry is itself a list holding the direction text at element 0 and an
        // Integer ClsPhrase type code at element 1. valueList is matched to it by index.
        ArrayList arTemp = (ArrayList) paramList.get(index);
        int iType = ( (Integer) arTemp.get(1)).intValue();
        setInParameter(cs, index, iType, valueList.get(index));
      }

      cs.executeUpdate();
      cs.close();
      if (! bKeepConnection) {
        close();
      }

      return true;
    }
    catch (SQLException e) {
      if (cs != null) {
        cs.close();
      }
      if (! bKeepConnection) {
        close();
      }
      throw e;
    }
  };


  /**
   * Returns the value of the OUT parameter, or null when no entry is OUT.
   */
  public Object callProcedureValue(String procedureName, ArrayList paramList,
                                   ArrayList valueList) throws Exception {
    Object obj = null;
    CallableStatement cs = null;
    int idxOutParam = -1;

    if (conn == null) {
      return null;
    }

    try {
      String sCall = "begin " + procedureName + "( ";
      for (int index = 0; index < paramList.size(); index++) {
        sCall = sCall + "?,";
      }

      sCall = sCall.substring( 0, sCall.length() - 1 ) + " ); end; ";
      cs = conn.prepareCall(sCall);

      for (int index = 0; index < paramList.size(); index++) {

        ArrayList arTemp = (ArrayList) paramList.get(index);
        int iType = ( (Integer) arTemp.get(1)).intValue();
        // An entry whose trimmed direction equals OUT, ignoring case, is registered as output, and
        // its valueList slot is not read. If several entries are OUT, only the last one's value is
        // returned.
        if (arTemp.get(0).toString().trim().equalsIgnoreCase("OUT")) {
          // Stored 1-based, the numbering getObject expects.
          idxOutParam = index + 1;
          setOutParameter(cs, index, iType);
        }
        else {
          setInParameter(cs, index, iType, valueList.get(index));
        }
      }

      cs.execute();

      if (idxOutParam != -1) {
        obj = cs.getObject(idxOutParam);
      }
      cs.close();
      if (!bKeepConnection) {
        close();
      }

      return obj;
    }
    catch (SQLException e) {
      if (cs != null) {
        cs.close();
      }
      if (!bKeepConnection) {
        close();
      }
      throw e;
    }
  };

  /**
   * Works like callProcedureValue, but the OUT value, normally a CURSOR parameter, is cast to a
   * ResultSet.
   */
  public ResultSet callProcedureResultSet(String procedureName,
                                          ArrayList paramList,
                                          ArrayList valueList) throws Exception {
    ResultSet rs = null;
    CallableStatement cs = null;
    int idxOutParam = -1;

    if (conn == null) {
      return null;
    }

    try {
      String sCall = "begin " + procedureName + "( ";
      for (int index = 0; index < paramList.size(); index++) {
        sCall = sCall + "?,";
      }

      sCall = sCall.substring( 0,  sCall.length() - 1 ) + " ); end; ";
      cs = conn.prepareCall(sCall);

      for (int index = 0; index < paramList.size(); index++) {
        ArrayList arTemp = (ArrayList) paramList.get(index);
        int iType = ( (Integer) arTemp.get(1)).intValue();
        if (arTemp.get(0).toString().trim().equalsIgnoreCase("OUT")) {
          idxOutParam = index + 1;
          setOutParameter(cs, index, iType);
        }
        else {
          setInParameter(cs, index, iType, valueList.get(index));
        }
      }

      cs.execute();

      if (idxOutParam != -1) {
        // On success neither cs nor the connection is closed here. callProcedureArrayList and
        // callProcedureXML close the ResultSet after reading it and, without keep-connection mode,
        // the connection as well.
        rs = (ResultSet) cs.getObject(idxOutParam);
      }

      return rs;
    }
    catch (SQLException e) {
      if (cs != null) {
        cs.close();
      }
      if (! bKeepConnection) {
        close();
      }
      throw e;
    }
  };

  /**
   * Turns the 0-based list index into the 1-based JDBC index. Only the INTEGER, VARCHAR and DATE
   * codes bind a value; any other code leaves the parameter unbound. The value must fit the cast
   * for its code, such as an Integer for INTEGER or a java.sql.Date for DATE.
   */
  private void setInParameter(CallableStatement cs, int index, int iType,
                              Object value) throws SQLException {
    switch (iType) {
      case ClsPhrase.INTEGER:
        cs.setInt(index + 1, ( (Integer) value).intValue());
        break;
      case ClsPhrase.VARCHAR:
        cs.setString(index + 1, value.toString());
        break;
      case ClsPhrase.DATE:
        cs.setDate(index + 1, (java.sql.Date) value);
        break;
    }
  }

  private void setOutParameter(CallableStatement cs, int index, int iType) throws
      SQLException {
    // Only the INTEGER, VARCHAR and CURSOR codes are registered. CURSOR maps to the Oracle
    // driver's cursor type, whose value callProcedureResultSet reads as a ResultSet.
    switch (iType) {
      case ClsPhrase.INTEGER:
        cs.registerOutParameter(index + 1, java.sql.Types.INTEGER);
        break;
      case ClsPhrase.VARCHAR:
        cs.registerOutParameter(index + 1, java.sql.Types.VARCHAR);
        break;
      case ClsPhrase.CURSOR:
        cs.registerOutParameter(index + 1, oracle.jdbc.OracleTypes.CURSOR);
        break;
    }
  }

  public ArrayList getResultSetByArrayList(String command) throws Exception {
    // Stays null when there is no connection. Otherwise the ResultSet from getResultSet is
    // converted and then closed.
    ArrayList arr = null;
    ResultSet rs = getResultSet(command);

    if (rs != null) {
      arr = getArrayList(rs);

      if (rs != null)
      rs.close();

      if (! bKeepConnection)
      close();
    }

    return arr;
  }

  public ArrayList callProcedureArrayList(String procedureName,
                                          ArrayList paramList,
                                          ArrayList valueList) throws Exception {
    // A null ResultSet, as when no entry is OUT, gives an empty list from getArrayList.
    ResultSet rs = callProcedureResultSet(procedureName,
                                          paramList, valueList);
    ArrayList arr = getArrayList(rs);

    if (rs != null)
    rs.close();

    if (! bKeepConnection)
    close();

    return arr;
  }

  public ArrayList callProcedureArrayList(String procedureName,
                                          ArrayList paramList,
                                          ArrayList valueList,
                                          boolean keepConnection) throws Exception{
    // The mode set here stays for later calls on this object, not only for this one.
    bKeepConnection = keepConnection;
    return callProcedureArrayList(procedureName, paramList, valueList);
  }

  public String callProcedureXML(String procedureName, ArrayList paramList, ArrayList valueList) throws Exception {

    // Returns "" when there is no ResultSet and "<table></table>" when there are no rows.
    // Otherwise each row becomes one record element holding one element per column: columns ID and
    // NAME with the row 1, Ann give "<table><record><ID>1</ID><NAME>Ann</NAME></record></table>".
    ResultSet rs = callProcedureResultSet(procedureName, paramList, valueList);
    if (rs == null) {
      return "";
    }

    int iColCount = getColumnCount(rs);

    ArrayList header = new ArrayList();
    for (int index = 0; index < iColCount; index++)
    {
      // A null column name is stored as a single space.
      header.add(getColumnName(rs, index + 1) != null ? getColumnName(rs, index + 1) : " ");
    }

    String sXML = "";
    try
    {
      if (!rs.next()) {
        rs.close();
        if (! bKeepConnection)
        close();
        return "<table></table>";
      }
      sXML = "<table>";
    } catch(SQLException e)
    {
      throw e;
    }

    do
    {
      sXML = sXML + "<record>";
      for (int index = 0; index < iColCount; index++)
      {
        String sTemp = rs.getString(index + 1);
        // Column names become tag names and values are appended escaped. A NULL cell is
        // written as the text null.
        sXML = sXML + "<" + header.get(index) + ">" + XmlUtility.replaceByEntityRef(String.valueOf(sTemp)) + "</" + header.get(index) + ">";
      }
      sXML = sXML + "</record>";
    } while (rs.next());

    sXML = sXML + "</table>";

    rs.close();
    if (! bKeepConnection)
    close();

    return sXML;
    
  }

  /**
   * Builds the same header, type and row lists as getArrayList in ClsDB, but keeps cells as
   * returned: nothing is trimmed and a NULL cell stays null.
   */
  public ArrayList getArrayList(ResultSet rs) throws SQLException {

    ArrayList arr = new ArrayList();
    if (rs == null) {
      return arr;
    }

    // HEADER
    ArrayList header = new ArrayList();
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

    try {
      if (!rs.next()) {
        return arr;
      }
    }
    catch(SQLException e) {
      throw e;
    }

    do {
      ArrayList temp = new ArrayList();
      for (int index = 0; index < getColumnCount(rs); index++) {
        String sTemp = rs.getString(index + 1);
        temp.add(sTemp);
      }
      arr.add(temp);
    }
    while (rs.next());

    return arr;
  };

public CLOB getCLOB(String xString) throws Exception {
  CLOB tmpClob = null; 
  try {
    // The temporary CLOB lasts for the session of conn, so open() must have run. The whole string
    // is written, and the stream and CLOB are closed before it is returned.
    tmpClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
    tmpClob.open(CLOB.MODE_READWRITE); 
    Writer tmpClobWriter = tmpClob.getCharacterOutputStream(); 
    tmpClobWriter.write(xString);
    tmpClobWriter.flush();
    tmpClobWriter.close(); 
    tmpClob.close();
    } catch(Exception e) {
    // Failures are rethrown, so no null or partly written CLOB is returned.
    throw e;
  }
  return tmpClob;
}

public String getDBShortDate(String date) {
  // Wraps the text in Oracle's to_date with the MM/DD/YYYY mask, and quoteLiteral doubles any
  // single quote inside it. A null date yields the text to_date('null','MM/DD/YYYY').
  return "to_date('" + quoteLiteral(date) + "','MM/DD/YYYY')";
}

/**
 * Each single quote is written twice, so a'b becomes a''b. A null value is returned as null.
 */
private static String quoteLiteral(String value) {
  if (value == null) {
    return null;
  }
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < value.length(); i++) {
    char c = value.charAt(i);
    sb.append(c);
    if (c == '\'') {
      sb.append('\'');
    }
  }
  return sb.toString();
}

public String getDBShortDate(Calendar date) {
   String sDate = "";
   try {
     // Month (Calendar.MONTH + 1) and day are padded to two digits, so month 3 and day 5 give
     // to_date('03/05/ plus the year and ','MM/DD/YYYY'). A failure such as a null Calendar is
     // printed and "" is returned.
     String sMonth = String.valueOf(date.get(date.MONTH) + 1);
     if(sMonth.length() == 1)
      sMonth = "0" + sMonth;
     String sDay = String.valueOf(date.get(date.DAY_OF_MONTH));
     if(sDay.length() == 1)
      sDay = "0" + sDay;
      
     sDate = sMonth + "/" + sDay + "/" + date.get(date.YEAR);
     sDate = "to_date('" + sDate + "','MM/DD/YYYY')";

   } catch(Exception e) {
    e.printStackTrace();
   }

  return sDate;
  
 }
 
/**
 * Works like getCLOB but for bytes.
 */
public BLOB EftGetBLOB(byte[] buffered) throws Exception { 
   BLOB tmpBlob = null; 

    try { 
      // Uses the session-duration temporary-LOB pattern of getCLOB on conn and writes the whole
      // array through a binary stream.
      tmpBlob = BLOB.createTemporary(conn, true, BLOB.DURATION_SESSION);
      tmpBlob.open(BLOB.MODE_READWRITE); 
      OutputStream tmpBlobOS = tmpBlob.getBinaryOutputStream(); 
      tmpBlobOS.write(buffered);
      tmpBlobOS.flush(); 
      tmpBlobOS.close(); 
      tmpBlob.close();
    } catch (Exception e) {
     throw e;
   } 
    return tmpBlob; 
 }
}
