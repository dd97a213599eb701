/*
 * Copies the rows of one JDBC ResultSet into a DataTable, alone or inside a DataSet, and writes
 * the changed rows of a DataSet's first table back through that same ResultSet. Fill reads column
 * metadata first and then every row, numbering rows from 1 so that each RowID matches the cursor
 * position absolute() uses later in Update. CLOB and BLOB columns go through the helper methods as
 * String and byte[]; other columns pass through getObject and updateObject. The cursor moves with
 * first, absolute and moveToInsertRow, which JDBC allows only on a scrollable result set, and
 * Update also needs it updatable.
 */
package com.valroza.basecomponent.typelib.data;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class DataAdapter {
    private ResultSet resultSet = null;

    public DataAdapter(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public int Fill(DataSet ds) throws Exception {
        return this.Fill(null, ds);
    }

    public int Fill(String tableName, DataSet ds) throws Exception {
        // Clearing Tables means the DataSet holds only this one table after Fill, whatever it held
        // before.
        if (ds == null)
            ds = new DataSet();
        else
            ds.Tables().Clear();

        DataTable dt = tableName == null ? new DataTable() : new DataTable(tableName);

        // get columns
        this.GetColumns(this.resultSet, dt);

        // get rows
        int nFill = this.GetRows(this.resultSet, dt);

        ds.Tables().Add(dt);

        return nFill;
    }

    public int Fill(DataTable dt) throws Exception {
        return this.Fill(null, dt);
    }

    public int Fill(String tableName, DataTable dt) throws Exception {
        if (dt == null)
            dt = tableName == null ? new DataTable() : new DataTable(tableName);
        else {
            // Columns are cleared along with rows so the new result set's metadata fully replaces
            // the old layout.
            dt.Columns().Clear();
            dt.Rows().Clear();
        }

        // get columns
        this.GetColumns(this.resultSet, dt);

        // get rows
        int nFill = this.GetRows(this.resultSet, dt);

        return nFill;
    }

    public int Update(DataSet ds) throws Exception {
        // Only the first table is written back, and its column order must match the result set's,
        // as column c is written to JDBC index c + 1.
        DataTable dt = ds.Tables().Item(0);
        DataRowCollection rows = dt.Rows();

        ResultSetMetaData rst = resultSet.getMetaData();

        for (int r = 0; r < rows.Count(); r++) {
            DataRow dr = rows.Item(r);
            // Rows in state Unchanged or Detached match neither branch and are not written.
            if (dr.RowState == DataRowState.Modified) {
                // RowID was set by GetRows as the row's 1-based cursor position, so absolute()
                // lands on the same database row.
                resultSet.absolute(dr.RowID());
                for (int c = 0; c < dt.Columns().Count(); c++) {
                    if (rst.getColumnType(c + 1) == Types.CLOB) {
                        this.UpdateCLOB(resultSet, c + 1, dr.Get(c) == null ? null
                                : (String) dr.Get(c));
                    } else if (rst.getColumnType(c + 1) == Types.BLOB) {
                        this.UpdateBLOB(resultSet, c + 1, dr.Get(c) == null ? null
                                : (byte[]) dr.Get(c));
                    } else
                        resultSet.updateObject(c + 1, dr.Get(c));
                }
                resultSet.updateRow();
                dr.RowState = DataRowState.Unchanged;
            } else if (dr.RowState == DataRowState.Added) {
                // An added row is written through the separate insert row, so its RowID, -1 for a
                // row made by NewRow, is not used here.
                resultSet.moveToInsertRow();
                for (int c = 0; c < dt.Columns().Count(); c++) {
                    if (rst.getColumnType(c + 1) == Types.CLOB) {
                        this.UpdateCLOB(resultSet, c + 1, dr.Get(c) == null ? null
                                : (String) dr.Get(c));
                    } else if (rst.getColumnType(c + 1) == Types.BLOB) {
                        this.UpdateBLOB(resultSet, c + 1, dr.Get(c) == null ? null
                                : (byte[]) dr.Get(c));
                    } else
                        resultSet.updateObject(c + 1, dr.Get(c));
                }
                resultSet.insertRow();
                dr.RowState = DataRowState.Unchanged;
                // Returns the cursor from the insert row to the row it was on before
                // moveToInsertRow.
                resultSet.moveToCurrentRow();
            }
        }

        // process deleted row
        for (int r = rows.Count() - 1; r >= 0; r--) {
            DataRow dr = rows.Item(r);
            if (dr.RowState == DataRowState.Deleted && dr.RowID() > 0) {
                // Deletes run in a second pass, after every update and insert has been positioned
                // by RowID, from the last row back, as a delete shifts the rows after it. A row
                // from NewRow (RowID -1) never came from the result set, so it has none to delete.
                // The deleted row leaves the collection, so calling Update again does not repeat it.
                resultSet.absolute(dr.RowID());
                resultSet.deleteRow();
                rows.RemoveAt(r);
            }
        }

        // Returns the count of rows left, including unchanged rows, not the number of rows written.
        return rows.Count();
    }

    public void UpdateCLOB(ResultSet rs, int col, String value)
            throws Exception {
        if (value == null) {
            rs.updateNull(col);
            return;
        }
        StringReader reader = new StringReader(value);
        // The length passed is the count of UTF-16 chars, which is what the StringReader delivers.
        rs.updateCharacterStream(col, reader, value.length());
    }

    public void UpdateBLOB(ResultSet rs, int col, byte[] value)
            throws Exception {
        if (value == null) {
            rs.updateNull(col);
            return;
        }
        ByteArrayInputStream b_input = new ByteArrayInputStream(value);
        rs.updateBinaryStream(col, b_input, value.length);
    }

    public String GetCLOB(ResultSet rs, int col) throws Exception {
        String str = null;
        Clob c_lob = rs.getClob(col);
        if (c_lob == null)
            return str;
        Reader reader = c_lob.getCharacterStream();
        try {
            // The buffer is sized from the CLOB length cast to int, so the whole value is held in
            // memory at once.
            char[] ch_buf = new char[(int) c_lob.length()];
            // A read may return fewer characters than asked, so it repeats until the end.
            int n = 0;
            for (int k; n < ch_buf.length && (k = reader.read(ch_buf, n, ch_buf.length - n)) != -1;)
                n += k;
            str = new String(ch_buf, 0, n);
        } finally {
            reader.close();
        }

        return str;
    }

    public byte[] GetBLOB(ResultSet rs, int col) throws Exception {
        Blob b_lob = rs.getBlob(col);
        if (b_lob == null)
            return null;
        return b_lob.getBytes(1, (int) b_lob.length());
    }

    private int GetColumns(ResultSet resultSet, DataTable dt) throws SQLException {
        ResultSetMetaData rmd = resultSet.getMetaData();
        for (int i = 0; i < rmd.getColumnCount(); i++) {
            DataColumn dc = new DataColumn(rmd.getColumnName(i + 1), rmd
                    .getColumnType(i + 1));
            dc.MaxLength = rmd.getColumnDisplaySize(i + 1);
            // DataColumnCollection.Add sets Ordinal again from the index it gets back, so this
            // value is overwritten.
            dc.Ordinal = i;
            dt.Columns().Add(dc);
        }

        return dt.Columns().Count();
    }

    private int GetRows(ResultSet resultSet, DataTable dt) throws Exception {
        // first() both detects an empty result, returning 0 with the columns already filled, and
        // rewinds the cursor, so the same ResultSet can be filled again.
        if (!resultSet.first())
            return 0;

        int i = 1;
        ResultSetMetaData rmd = resultSet.getMetaData();
        do {
            // Row numbers start at 1 and rise with each next(), matching the cursor positions
            // Update passes to absolute().
            DataRow dr = new DataRow(dt, i++);
            for (int j = 0; j < rmd.getColumnCount(); j++) {
                Object obj = null;
                if (rmd.getColumnType(j + 1) == Types.CLOB)
                    obj = this.GetCLOB(resultSet, j + 1);
                else if (rmd.getColumnType(j + 1) == Types.BLOB)
                    obj = this.GetBLOB(resultSet, j + 1);
                else
                    obj = resultSet.getObject(j + 1);
                dr.Set(j, obj);
            }

            dt.Rows().Add(dr);
            // The constructor leaves the row Unchanged, each Set then marked it Modified and
            // Rows().Add marked it Added; resetting here, after Add, makes a freshly loaded row
            // count as unchanged in Update.
            dr.RowState = DataRowState.Unchanged;
        } while (resultSet.next());

        return dt.Rows().Count();
    }
}
