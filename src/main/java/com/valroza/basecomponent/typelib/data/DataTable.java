/*
 * Holds a table's columns and rows, creates detached rows, and returns rows for a sort expression.
 * Select copies the row references into a new array, so sorting reorders only the returned array,
 * never Rows(). Sorting compares values through Compare by the sort column's JDBC type code:
 * numbers by decimal value, dates by time, anything else as strings.
 */
package com.valroza.basecomponent.typelib.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;

public class DataTable implements Serializable {
    /**
     * A table made with the no-argument constructor is named Table.
     */
    private String tableName = "Table";
    public DataSet DataSet = null;

    private DataColumnCollection columns = new DataColumnCollection();
    private DataRowCollection rows = new DataRowCollection();

    public DataTable() {
    }

    public DataTable(String table) {
        this.tableName = table;
    }

    public DataColumnCollection Columns() {
        return this.columns;
    }

    public DataRowCollection Rows() {
        return this.rows;
    }

    public DataRow NewRow() {
        // RowID -1 marks a row that did not come from a result set; DataAdapter.Update inserts an
        // Added row without its RowID and skips deletes for RowID not above 0.
        DataRow dr = new DataRow(this, -1);
        dr.RowState = DataRowState.Detached;
        return dr;
    }

    public String TableName() {
        return this.tableName;
    }

    public void AcceptChanges() {
    }

    public DataRow[] Select() throws Exception {
        return this.Select(null);
    }

    public DataRow[] Select(String filterExpression) throws Exception {
        return this.Select(filterExpression, null);
    }

    public DataRow[] Select(String filterExpression, String sort)
            throws Exception {
        DataRow[] rows = new DataRow[this.Rows().Count()];
        for (int i = 0; i < this.Rows().Count(); i++)
            rows[i] = this.Rows().Item(i);

        if (filterExpression != null)
            rows = this.GetDataRows(rows, filterExpression);
        if (sort != null)
            rows = this.SortRows(rows, sort);

        return rows;
    }

    private DataRow[] GetDataRows(DataRow[] rows, String filterExpression) {

        return rows;
    }

    private DataRow[] SortRows(DataRow[] rows, String sort) throws Exception {
        boolean bDesc = false;
        String columnName = sort.trim();

        if (rows.length == 0)
            return rows;

        // Only a trailing " DESC", in any case, is recognised: "Name desc" sorts by Name
        // descending, while "Name ASC" looks for a column named "Name ASC" and returns the rows
        // unsorted.
        if (sort.toUpperCase().endsWith(" DESC")) {
            columnName = sort.substring(0, sort.toUpperCase().indexOf(" DESC"))
                    .trim();
            bDesc = true;
        }

        if (!this.Columns().Contains(columnName))
            return rows;

        if (!bDesc) {
            // Exchange sort: for each i from the end down, every j before it is compared with i
            // and swapped when out of order, leaving the largest value at i. Tracing 3,1,2: i=2
            // swaps 3 and 2 giving 2,1,3; i=1 swaps 2 and 1 giving 1,2,3.
            for (int i = rows.length; --i >= 0;) {
                for (int j = 0; j < i; j++) {
                    if (this.Compare(rows[j].Get(columnName), rows[i]
                            .Get(columnName), this.Columns().Item(columnName).DataType) > 0) {
                        DataRow temp = rows[j];
                        rows[j] = rows[i];
                        rows[i] = temp;
                    }
                }
            }
        } else {
            for (int i = rows.length; --i >= 0;) {
                for (int j = 0; j < i; j++) {
                    if (this.Compare(rows[j].Get(columnName), rows[i]
                            .Get(columnName), this.Columns().Item(columnName).DataType) < 0) {
                        DataRow temp = rows[j];
                        rows[j] = rows[i];
                        rows[i] = temp;
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Numeric values of any Number type (Integer, Long, Double, BigDecimal...) compare by value.
     */
    private int Compare(Object value1, Object value2, int type)
            throws Exception {
        // A null (SQL NULL) sorts before every value.
        if (value1 == null || value2 == null)
            return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
        // Each value goes through its string form, so Integer 10 against Double 9.5 compares 10
        // with 9.5 and gives 1; a string that is not a number throws NumberFormatException.
        if (type == Types.BIGINT || type == Types.INTEGER || type == Types.DECIMAL
                || type == Types.DOUBLE || type == Types.FLOAT
                || type == Types.NUMERIC || type == Types.SMALLINT
                || type == Types.TINYINT)
            return new BigDecimal(String.valueOf(value1)).compareTo(
                    new BigDecimal(String.valueOf(value2)));
        // Date objects compare by time. Other date values are converted to strings and parsed with
        // the default DateFormat; a parse failure throws.
        if (type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP) {
            if (value1 instanceof Date && value2 instanceof Date)
                return ((Date) value1).compareTo((Date) value2);
            DateFormat df = DateFormat.getInstance();

            return df.parse(String.valueOf(value1)).compareTo(
                    df.parse(String.valueOf(value2)));
        }

        // Other types compare as strings by char code, so "10" sorts before "9" and upper case
        // before lower case.
        return String.valueOf(value1).compareTo(String.valueOf(value2));
    }
}
