package com.valroza.component.applicationlogic.validation;

import com.valroza.basecomponent.typelib.data.DataColumn;
import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataRowState;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class refresh data from XML to Hashtable, and the
 * "vice versa". It also handles form validation
 */
public class DataComposer
{

  public DataComposer()
  {
  }


  public DataComposer(Hashtable hashTable, XmlNode mapperConfig,
                      XmlNode TemplateSource)
  {
    this.DataHash = hashTable;
    this.MapperConfig = mapperConfig;
    this.Source = TemplateSource;
  }

  public XmlNode Compose() throws Exception
  {
    if (DataHash == null ||
        MapperConfig == null ||
        Source == null)
      return null;

    ArrayList arRemoveNodes = new ArrayList();

    // Read mapper configuration
    XmlNodeList nl = MapperConfig.SelectNodes(".//MappingEntry");
    for (int i = 0; i < nl.Count(); i++)
    {
      XmlNode nd = nl.ItemOf(i);
      XmlNode fmn = nd.SelectSingleNode(".//FormElementName");
      String FormElementName = fmn.GetInnerText().trim();
      // The prefix match ignores case and surrounding spaces; a null prefix keeps every mapping
      // entry.
      if(FormElementPrefix!=null)
      {
        String startnamestr = FormElementName.toUpperCase().trim();
        if(!startnamestr.startsWith(FormElementPrefix.toUpperCase().trim()))
          continue;
      }

      XmlNode snn = nd.SelectSingleNode(".//SchemaElementName");
      String schEL = snn.GetInnerText().trim();

      // Collect the nodes marked for removal from the xml
      ArrayList arrNodes = FillData(FormElementName, schEL);
      for (int j=0; j<arrNodes.size(); j++)
      {
        arRemoveNodes.add(arrNodes.get(j));
      }
    }


    // Remove all '[DELETE] records
    for (int i=0; i<arRemoveNodes.size(); i++)
    {
      XmlNode node = (XmlNode) arRemoveNodes.get(i);
      // The same node can be collected more than once, for example when several keys share one
      // parent. A node with no parent is skipped rather than removed twice.
      if (node.ParentNode() != null)
      {
        node.ParentNode().RemoveChild(node);
      }
    }

    return Source;
  }

  /**
   * Refreshes, in place, only keys that are both in the table and in the mapper. Other keys keep
   * their values, and the same instance is returned.
   */
  public Hashtable Retrieve() throws Exception
  {
    if (DataHash == null ||
        DataHash.size() == 0)
    {
      return DataHash;
    }

    if ((MapperConfig == null) || (Source == null))
    {
      // just return original table if there's no mapper or source available
      return DataHash;
    }

    Hashtable tmpHash = new Hashtable();
    XmlNodeList nl = MapperConfig.SelectNodes(".//MappingEntry");
    for (int i = 0; i < nl.Count(); i++)
    {
      XmlNode nd = nl.ItemOf(i);
      XmlNode fmn = nd.SelectSingleNode(".//FormElementName");
      String FormElementName = fmn.GetInnerText().trim();

      if(FormElementPrefix!=null)
      {
        String startnamestr = FormElementName.toUpperCase().trim();
        if(!startnamestr.startsWith(FormElementPrefix.toUpperCase().trim()))
          continue;
      }
      XmlNode snn = nd.SelectSingleNode(".//SchemaElementName");
      String schEL = snn.GetInnerText().trim();
      tmpHash.put(FormElementName, schEL);
    }

    // Go through Hashtable
    Enumeration keys = DataHash.keys();
    while (keys.hasMoreElements())
    {
      Object obj = keys.nextElement();

      // Get XML style name
      Object nodeName = tmpHash.get(obj);
      if (nodeName == null)
        continue;

      // update Hashtable with data pulled from XML
      DataHash.put(obj, GetData(DataHash.get(obj), (String) nodeName));
    }

    return DataHash;
  }

  /**
   * Returns one two-item list per required Location: its name, message and url attributes, then
   * the messages for missing required elements. The second item is empty when nothing is missing.
   * This also replaces MapperConfig and Source for later Compose and Retrieve calls.
   */
  public ArrayList Validate(XmlNode mapperConfig, XmlNode templateSource)
  throws Exception
  {

    ArrayList validation = new ArrayList();
    String message = "";

    if (mapperConfig == null ||
        templateSource == null)
      return validation;

    XmlNode elreq = mapperConfig.SelectSingleNode(
        ".//RequiredSchemaElementName");

    if (elreq == null)
    {
      return validation;
    }

    this.MapperConfig = mapperConfig;
    this.Source = templateSource;


    // Iterate all location blocks to see if "required" attribute = "true"
    XmlNodeList locations = elreq.SelectNodes(".//Location[@required='true']");

    for (int i = 0; i < locations.Count(); i++)
    {
      XmlNode location = locations.ItemOf(i);
      Hashtable locHT = new Hashtable();

      locHT.put(LOCATION_NAME, location.Attributes().GetNamedItem(LOCATION_NAME).GetValue());
      locHT.put(LOCATION_MESSAGE, location.Attributes().GetNamedItem(LOCATION_MESSAGE).GetValue());
      locHT.put(LOCATION_URL, location.Attributes().GetNamedItem(LOCATION_URL).GetValue());


      // For each location block, if exist, then the element is "required" within this location block
      ArrayList arr = new ArrayList();

      XmlNodeList elements = location.SelectNodes(".//ElementName[@required='true']");
      for (int j = 0; j < elements.Count(); j++)
      {
        XmlNode elem = elements.ItemOf(j);

        // Check whether it's empty/null
        String name2 = elem.GetInnerText().trim();

        boolean bEmpty = false;
        Object obj = this.GetData(null, name2);

        // check if it's Hashtable or String
        if (obj.getClass().getName().equalsIgnoreCase("java.util.Hashtable"))
        {
          Hashtable ht = (Hashtable) obj;

          Iterator values = ht.values().iterator();
          while (values.hasNext())
          {
            String strVal = values.next() + "";

            if (strVal == null || strVal.trim().equals(""))
            {
              bEmpty = true;
              break;
            }
          }
        }
        else
        {
          String strData = (String) this.GetData(null, name2);

          if(
              strData == null ||
              strData .trim().equals("")
              )
          {
            bEmpty = true;
          }
        }


        if (bEmpty)
        {
          message = "";

          // get custom message from attribute "message"
          XmlNode mesg = elem.Attributes().GetNamedItem(LOCATION_MESSAGE);

          // if there's NO custom message, default message with element name
          if (mesg == null)
          {
            message = name2 + " is missing.";
          }
          else
          {
            message = mesg.GetValue();
          }

          // add to error list
          arr.add(message);
        }
      }

      ArrayList arTemp = new ArrayList();
      arTemp.add(locHT);
      arTemp.add(arr);

      validation.add(arTemp);
    }

    return validation;
  }

  /**
   * The row count comes from the first column's entries under the key. A column whose value is not
   * a Hashtable throws.
   */
  public DataTable GetDataTable(String tableName, String key) throws Exception
  {
    DataTable dt = new DataTable();

    if (DataHash == null ||
        MapperConfig == null)
    {
      return dt;
    }

    // if key has * in it, get rid of it
    String iKey = "";
    if (key != null)
    {
      iKey = com.valroza.basecomponent.utility.Utility.replace(key, "*", "");

      // if iKey is ending with '.', then strip it
      while (iKey.endsWith("."))
        iKey = iKey.substring(0, iKey.length()-1);
    }
    String prefix = iKey.trim().equals("") ? "" : (iKey + ".");

    // 1. Build FormColumn with column names and column captions
    dt = this.BuildTableColumn(tableName, this.MapperConfig);
    // An unknown table, or a mapper without FormTables, has no columns and gives an empty table.
    if (dt.Columns().Count() == 0)
      return dt;

    // 2. now iterate values to fill DataTable
    String firstColName = dt.Columns().Item(0).ColumnName;
    Object obj = DataHash.get(firstColName);

    int rowcount = 0;
    // The check matches the exact class java.util.Hashtable, so a subclass such as Properties is
    // not treated as repeating data.
    if (obj.getClass().getName().equalsIgnoreCase("java.util.Hashtable"))
    {
      Hashtable dataHt = Utility.FilterHashtable((Hashtable) obj, prefix);

      rowcount = dataHt.size();
    }

    // create row
    for (int i = 0; i < rowcount; i++)
    {
      DataRow row = dt.NewRow();
      dt.Rows().Add(row);
    }

    for (int j = 0; j < dt.Columns().Count(); j++)
    {
      obj = DataHash.get(dt.Columns().Item(j).ColumnName);

      if (obj.getClass().getName().equalsIgnoreCase("java.util.Hashtable"))
      {
        Hashtable tHt = (Hashtable) obj;

        tHt = Utility.FilterHashtable(tHt, prefix);

        for (int k = 0; k < tHt.size(); k++)
        {
          // Row keys are the stripped key, a dot and the row index. With key "Items.*." (iKey
          // "Items"), row 2 reads "Items.2"; with no key it reads "2".
          dt.Rows().Item(k).Set(j, tHt.get(prefix + k));
        }
      }
      else
        throw new Exception("There is no data under '" +
                            dt.Columns().Item(j).ColumnName + "'. ");
    }

    // go through dt and delete rows with '[DELETE]'
    for (int r = 0; r < dt.Rows().Count(); r++)
    {
      for (int c = 0; c < dt.Columns().Count(); c++)
      {
        String str = dt.Rows().Item(r).Get(c) + "";

        // A row is dropped if any cell is [DELETE], ignoring case and surrounding spaces.
        if (str.trim().toUpperCase().equals(DELETE_MARK))
        {
          dt.Rows().Item(r).Delete();
          break;
        }
      }
    }

    dt.AcceptChanges();

    return dt;
  }

  public void SetDataTable(DataTable dataTable, String key)
  {


    if (DataHash == null ||
        dataTable == null)
      return;

    String iKey = "";
    if (key != null)
    {
      iKey = com.valroza.basecomponent.utility.Utility.replace(key, "*", "");
      // get rid of tailing '.'
      while (iKey.endsWith("."))
        iKey = iKey.substring(0, iKey.length()-1);
    }

    for (int i = 0; i < dataTable.Columns().Count(); i++)
    {
      Object obj = DataHash.get(dataTable.Columns().Item(i).ColumnName);

      if (obj.getClass().getName().equalsIgnoreCase("java.util.Hashtable"))
      {
        Hashtable ht = (Hashtable) obj;

        for (int j = 0; j < dataTable.Rows().Count(); j++)
        {
          String lkey = (iKey.trim().equals("") ? "" : (iKey + ".")) + j;

          // check if it's a 'Deleted' row
          if (dataTable.Rows().Item(j).RowState != DataRowState.Deleted)
          {
            if (ht.containsKey(lkey))
              ht.put(lkey, dataTable.Rows().Item(j).Get(i));
            else
              ht.put(lkey, ((dataTable.Rows().Item(j).Get(i) + "").trim().equals(
                  "") ? ADD_MARK : dataTable.Rows().Item(j).Get(i)));
          }
          else if (ht.containsKey(lkey)) // '*.[0-9]' exist in hash table
            ht.put(lkey, DELETE_MARK);
        }
      }
    }

    dataTable.AcceptChanges();

    return;
  }

  private ArrayList FillData(String formElement, String schemaElement) throws Exception
  {
    ArrayList arRemoveNodes = new ArrayList();

    if (formElement == null ||
        schemaElement == null)
    {
      return arRemoveNodes;
    }

    Object obj = DataHash.get(formElement);

    if (obj == null)
      return arRemoveNodes;

    if (obj.getClass().getName().equalsIgnoreCase("java.util.Hashtable"))
    {
      return FillDataDynamic( (Hashtable) obj, formElement, schemaElement);
    }

    String val = DataHash.get(formElement) + "";


    // Get node from Xpath

    ArrayList arNodes = null;
    Utility u = new Utility();

    // A schema path with "(" is resolved by position; any other path is a plain lookup.
    if (schemaElement.indexOf("(") == -1)
      arNodes = u.GetNodes(Source, schemaElement);
    else
      arNodes = u.GetNodesWithPosition(Source, null, schemaElement);


    for (int i = 0; i < arNodes.size(); i++)
    {
      XmlNode node = (XmlNode) arNodes.get(i);

      // A scalar [DELETE] removes the matched nodes themselves. Any other value, even "",
      // overwrites their text.
      if(val.toUpperCase().trim().equals(DELETE_MARK))
        arRemoveNodes.add(node);
      else
      {
        node.SetInnerText(val);

        // Remove xml Attribute if data not empty
        if (!val.trim().equals(""))
        {
          node.Attributes().RemoveNamedItem("xsi:nil");
        }
      }
    }

    return arRemoveNodes;
  }

  private ArrayList FillDataDynamic(Hashtable ht, String formElement,
                                    String schemaElement) throws Exception
  {
    ArrayList arRemoveNodes = new ArrayList();
    Utility u = new Utility();

    Enumeration keys = ht.keys();
    while (keys.hasMoreElements())
    {
      String key = keys.nextElement() + "";
      ArrayList arNodes = u.GetNodesWithPositionDynamic(Source, TemplateSource, key,
          schemaElement);

      for (int i = 0; i < arNodes.size(); i++)
      {
        XmlNode node = (XmlNode) arNodes.get(i);

        String val = ht.get(key) + "";

        if (val.toUpperCase().trim().equals(DELETE_MARK))
        {
          // Get to the upper level (one above schemaElement) and remove it from xml
          ArrayList parentList = GetUpperLevelParentNode(key, schemaElement);

          for(int j=0; j<parentList.size(); j++)
          {
            arRemoveNodes.add(parentList.get(j));
          }
        }
        else
        {
          // Prevent empty data overwrites existing data, except for '[DELETE]'
          if(!(val.equals(ADD_MARK)) ||
              (node.GetInnerText().trim().equals("") ||
              node.GetInnerText().toUpperCase().trim().equals(DELETE_MARK))
              )
          {
            node.SetInnerText(val.equals(ADD_MARK) ? "" : val);
          }

          // Remove xml Attribute if data not empty
          if (!val.trim().equals(""))
          {
            node.Attributes().RemoveNamedItem("xsi:nil");
          }
        }
      }

    }

    return arRemoveNodes;
  }

  /**
   * Get the nodes at the level of the last repeating "(*)" element of schemaElement
   */
  private ArrayList GetUpperLevelParentNode(String key, String schemaElement) throws Exception
  {
    if (schemaElement.indexOf("(*)") == -1)
      return null;

    // Get substring up to and including the last "(*)"
    int ind = schemaElement.lastIndexOf("(*)");
    // The end index is just past the last "(*)". For "A(*)/B(*)/C", ind is 6, the end is 9 and
    // elem is "A(*)/B(*)". Returns null when schemaElement has no "(*)".
    String  elem= schemaElement.substring(0, ind+"*".length()+2);

    // Get all the nodes of that level
    Utility u = new Utility();
    ArrayList arrUpperLevelNodes = u.GetNodesWithPositionDynamic(Source, null, key, elem);

    return arrUpperLevelNodes;
  }

  private Object GetData(Object oldValue, String schemaElement)
      throws Exception
  {
    Utility u = new Utility();

    // A Hashtable oldValue is refreshed by its position keys; any other value reads the node's text.
    Hashtable ht = (oldValue instanceof Hashtable ? (Hashtable)oldValue : null);

    return u.GetNodeValue(Source, ht, schemaElement);
  }

  private DataTable BuildTableColumn(String tableName, XmlNode mapper) throws
      Exception
  {
    DataTable dt = new DataTable();
    // 1. Find out FormTable node
    XmlNode tables = mapper.SelectSingleNode(".//FormTables");
    if (tables == null)
      return dt;

    tables.SelectNodes(".//FormTable");
    XmlNode table = tables.SelectSingleNode(".//FormTable[@name='" + tableName +
                                            "']");
    if (table == null)
      return dt;

    // 2. get FormColumn nodes to create DataTable with DataColumn
    XmlNodeList columns = table.SelectNodes(".//FormColumn");

    for (int i = 0; i < columns.Count(); i++)
    {
      XmlNode col = columns.ItemOf(i);

      // The inner text becomes the column name, which is also the key looked up in the data table.
      // The name attribute becomes only the caption.
      String colName = col.GetInnerText();

      String caption = col.Attributes().GetNamedItem("name").GetValue();

      DataColumn dc = new DataColumn(colName);
      dc.Caption = caption;

      dt.Columns().Add(dc);
    }

    return dt;
  }

  public static final String DELETE_MARK = "[DELETE]";
  public static final String LOCATION_NAME = "name";
  public static final String LOCATION_MESSAGE = "message";
  public static final String LOCATION_URL = "url";


  public Hashtable DataHash = null;
  public XmlNode MapperConfig = null;
  public XmlNode Source = null;
  public XmlNode TemplateSource = null;
  public String FormElementPrefix = null;

  private static final String ADD_MARK = "[ADD]";

}
