/*
 * Keeps table columns in order and by name, with each column's Ordinal set to its index here,
 * which DataRow uses to find the column's slot in ItemArray.
 */
package com.valroza.basecomponent.typelib.data;

import com.valroza.basecomponent.typelib.util.CollectionBase;

public class DataColumnCollection extends CollectionBase {
    public DataColumnCollection() {
        super();
    }

    public DataColumn Item(int index) {
        Object obj = super.Get(index);
        return (obj == null) ? null : (DataColumn) obj;
    }

    public DataColumn Item(String columnName) {
        Object obj = super.Get(columnName);
        return (obj == null) ? null : (DataColumn) obj;
    }

    public void Add(DataColumn dataColumn) {
        // The column is keyed by its ColumnName, so Item(String) and DataRow.Get(String) find it
        // by that name.
        int index = super.Add(dataColumn.ColumnName, dataColumn);
        dataColumn.Ordinal = index;
    }

    public void Add(String columnName) {
        DataColumn dataColumn = new DataColumn(columnName);

        int index = super.Add(columnName, dataColumn);
        dataColumn.Ordinal = index;
    }

    public void Add(String columnName, int dbType) {
        DataColumn dataColumn = new DataColumn(columnName, dbType);

        int index = super.Add(columnName, dataColumn);
        dataColumn.Ordinal = index;
    }
}
