/*
 * Ordered list of rows that marks each row Added as it is inserted.
 */
package com.valroza.basecomponent.typelib.data;

import com.valroza.basecomponent.typelib.util.CollectionBase;

public class DataRowCollection extends CollectionBase {
    public DataRowCollection() {
        super();
    }
 
    public DataRow Item(int index) {
        Object obj = super.Get(index);
        return  (obj == null) ? null : (DataRow) obj;
    }

    public void Add(DataRow dataRow) {
        // Loaders that add existing rows must reset RowState afterwards, as DataAdapter.GetRows
        // does.
        dataRow.RowState = DataRowState.Added;
        
        super.Add(dataRow);
    }
}
