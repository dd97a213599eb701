/*
 * Holds a collection of named DataTables and converts it to and from a flat XML form. GetXml
 * writes one element per row, named after its table, with one child element per column; ReadXml
 * parses that form back, creating each table from the first row element bearing its name. Values
 * come back only as strings, since ReadXml stores each element's inner text.
 */
package com.valroza.basecomponent.typelib.data;

import com.valroza.basecomponent.typelib.xml.XmlDocument;
import com.valroza.basecomponent.typelib.xml.XmlElement;
import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;
import com.valroza.basecomponent.utility.xml.XmlUtility;

import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class DataSet implements Serializable {
    private DataTableCollection tables = new DataTableCollection();
    private String dataSetName = "";

    public DataSet() {
    }

    public DataSet(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    public DataTableCollection Tables() {
        return this.tables;
    }

    /**
     * Root is always NewDataSet. Blank table names are written as Table. Values are written as
     * escaped text, so a null value appears as null.
     */
    public String GetXml() {
        // The whole document is built by string concatenation in memory before any of it is
        // written.
        String xml = "<NewDataSet>";
        for (int i = 0; i < this.tables.Count(); i++) {
            DataTable dt = this.tables.Item(i);
            String tableName = dt.TableName();
            if (tableName == null || tableName.trim().equals(""))
                tableName = "Table";

            for (int j = 0; j < dt.Rows().Count(); j++) {
                xml += "<" + tableName + ">";

                for (int k = 0; k < dt.Columns().Count(); k++) {
                    // Column names become element names as they stand, without escaping.
                    xml += "<" + dt.Columns().Item(k).ColumnName + ">";
                    xml += XmlUtility.replaceByEntityRef(String.valueOf(dt.Rows().Item(j).Get(k)));
                    xml += "</" + dt.Columns().Item(k).ColumnName + ">";
                }

                xml += "</" + tableName + ">";
            }
        }
        xml += "</NewDataSet>";

        return xml;
    }

    /**
     * Writes UTF-8, the encoding ReadXml reads a file without a declaration in.
     */
    public void WriteXml(String fileName) throws Exception {
        String xml = this.GetXml();

        FileWriter fw = new FileWriter(fileName, StandardCharsets.UTF_8);

        try {
            fw.write(xml);
            fw.flush();
        } finally {
            fw.close();
        }
    }

    /**
     * Writes UTF-8, as WriteXml does. Flushes but does not close, so the caller keeps ownership of stream.
     */
    public void WriterXml(OutputStream stream) throws Exception {
        String xml = this.GetXml();

        OutputStreamWriter writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        writer.write(xml);
        writer.flush();
    }

    public void ReadXml(String fileName) throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.Load(fileName);
        
        this.ReadXml(doc);
    }

    public void ReadXml(InputStream stream) throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.Load(stream);

        this.ReadXml(doc);
    }

    private void ReadXml(XmlDocument document) throws Exception {
        XmlElement root = document.DocumentElement();
        XmlNodeList childs = root.ChildNodes();

        // Clearing first makes a read replace every table rather than merge into them.
        this.Tables().Clear();
        for (int i = 0; i < childs.Count(); i++) {
            XmlNode child = childs.ItemOf(i);
            XmlNodeList columns = child.ChildNodes();

            String tablename = child.Name();
            // Rows with the same element name share one table; e.g. two Item elements each with a
            // child Id holding 1 and 2 give a table Item with column Id and rows "1" and "2".
            DataTable tempTable = this.Tables().Item(tablename);
            if (tempTable == null) {
                tempTable = new DataTable(tablename);
                // Columns come only from the first row of each name; a later row with an extra
                // child element finds no column of that name in Set.
                for (int k = 0; k < columns.Count(); k++)
                    tempTable.Columns().Add(columns.ItemOf(k).Name());

                this.Tables().Add(tempTable);
            }

            // NewRow gives a Detached row that Set leaves Detached; Rows().Add then marks it
            // Added, so every row read from XML is Added.
            DataRow row = tempTable.NewRow();
            for (int j = 0; j < columns.Count(); j++)
                row.Set(columns.ItemOf(j).Name(), columns.ItemOf(j)
                        .GetInnerText());
            tempTable.Rows().Add(row);
        }
    }
}
