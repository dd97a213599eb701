/*
 * Holds constants shared by the database classes. The byte codes name database kinds, and
 * ClsOracleDB.getDbType returns ValueOracle. The int codes are what setInParameter and
 * setOutParameter in ClsOracleDB switch on to choose a bind.
 */
package ValroZa.DB;

public class ClsPhrase {

  public static final byte KeyDBType = 1;
  
  public static final byte ValueOracle = 2;
  public static final byte ValueMSSql = 3;
  public static final byte ValueSybase = 4;
  public static final byte ValueUnknown = 5;

  /**
   * This is its own numbering, not java.sql.Types: INTEGER is 3 here but 4 in java.sql.Types. So
   * these codes differ from the column types that getArrayList stores from the metadata.
   */
  public static final int BIT = 0;
  public static final int TINYINT = 1;
  public static final int SMALLINT = 2;
  public static final int INTEGER = 3;
  public static final int BIGINT = 4;
  public static final int FLOAT = 5;
  public static final int REAL = 6;
  public static final int DOUBLE = 7;
  public static final int NUMERIC = 8;
  public static final int DECIMAL = 9;
  public static final int CHAR = 10;
  public static final int VARCHAR = 11;
  public static final int LONGVARCHAR = 12;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int TIMESTAMPNS = 16;
  public static final int TIMESTAMPTZ = 17;
  public static final int TIMESTAMPLTZ = 18;
  public static final int INTERVALYM = 19;
  public static final int INTERVALDS = 20;
  public static final int BINARY = 21;
  public static final int VARBINARY = 22;
  public static final int LONGVARBINARY = 23;
  public static final int ROWID = 24;
  public static final int CURSOR = 25;
  public static final int BLOB = 26;
  public static final int CLOB = 27;
  public static final int BFILE = 28;
  public static final int STRUCT = 29;
  public static final int ARRAY = 30;
  public static final int REF = 31;
  public static final int OPAQUE = 32;
  public static final int JAVA_STRUCT = 33;
  public static final int JAVA_OBJECT = 34;
  public static final int PLSQL_INDEX_TABLE = 35;
  public static final int NULL = 36;
  public static final int NUMBER = 37;
  public static final int RAW = 38;
  public static final int OTHER = 39;
  public static final int FIXED_CHAR = 40;
  /**
   * -1 lies outside the 0 to 40 range used by the other codes.
   */
  public static final int UNKNOWN = -1;
}
