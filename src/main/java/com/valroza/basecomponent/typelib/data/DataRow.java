/*
 * Holds one row's values in ItemArray, indexed by column Ordinal, with RowState telling
 * DataAdapter.Update whether the row is new, changed or marked for deletion. Name and DataColumn
 * lookups go through the owning table's columns.
 */
package com.valroza.basecomponent.typelib.data;

import java.io.Serializable;

public class DataRow implements Serializable {
    public Object[] ItemArray = null;
    public int RowState = DataRowState.Unchanged;

    private DataTable table = null;
    /**
     * 1-based cursor position for rows loaded by DataAdapter, -1 for rows from DataTable.NewRow.
     */
    private int rowID = 0;

    public DataRow(DataTable dt, int row) {
        this.table = dt;
        this.rowID = row;

        // The array is sized from the column count at construction, so all columns must be added
        // to the table before rows are created.
        this.ItemArray = new Object[this.table.Columns().Count()];
    }

    public Object Get(int col) {
        return this.ItemArray[col];
    }

    public Object Get(String columnName) {
        DataColumn dc = this.table.Columns().Item(columnName);

        return this.ItemArray[dc.Ordinal];
    }

    public Object Get(DataColumn column) {
        return this.ItemArray[column.Ordinal];
    }

    /**
     * Set marks an Unchanged row Modified; an Added, Detached or Deleted row keeps its state.
     */
    public void Set(int col, Object value) {
        this.ItemArray[col] = value;

        if (this.RowState == DataRowState.Unchanged)
            this.RowState = DataRowState.Modified;
    }

    public void Set(String columnName, Object value) {
        DataColumn dc = this.table.Columns().Item(columnName);

        this.ItemArray[dc.Ordinal] = value;

        if (this.RowState == DataRowState.Unchanged)
            this.RowState = DataRowState.Modified;
    }

    public void Set(DataColumn column, Object value) {
        this.ItemArray[column.Ordinal] = value;

        if (this.RowState == DataRowState.Unchanged)
            this.RowState = DataRowState.Modified;
    }

    public DataTable Table() {
        return this.table;
    }

    public int RowID() {
        return this.rowID;
    }

    /**
     * Only marks the row; DataAdapter.Update deletes it from the database and removes it from the
     * collection.
     */
    public void Delete() {
        this.RowState = DataRowState.Deleted;
    }
}
