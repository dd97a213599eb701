/*
 * Reads a validation configuration in which Location elements, looked up by their name attribute,
 * carry message, url and required attributes and hold ElementEntry definitions. Entries marked
 * required='true' are wrapped as XmlElementEntry objects bound to the data source. Each entry is
 * checked by resolving its element path to a value or a table of values, then matching every value
 * against the entry's pattern. The getters and setters read and change the configuration nodes in
 * place, using the source and config given to the constructor.
 */
package com.valroza.component.applicationlogic.validation;

import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Title: </p>
 * <p>Description: 用来定义业务单据定义中的元素的相关规则，如正则表达式，
 * 表单显示提示，XML Schema 提示，元素是否必需等。
 * 以此为基础，可以根据同样的配置文件，实现前台界面的验证与后台的XML对象的验证等。</p>
 */
public class XmlElementValidation {
  /**
   * 数据源XmlNode对象
   */
  private XmlNode source = null;
  /**
   * 配置文件config XMLNode
   */
  private XmlNode config = null;

  /** 构造对象
   * @param source XmlNode 数据源XmlNode对象
   * @param config XmlNode 验证配置的XML节点
   */
  public XmlElementValidation(XmlNode source, XmlNode config) {
    this.source = source;
    this.config = config;
   }

  //==================
  //方法
  //==================
  /**
   * 生成XPath字符串字面量，避免名称中的引号破坏表达式
   */
  private static String XPathLiteral(String value) {
    // String.valueOf turns null into the text null. Text without a single quote is single-quoted,
    // and text with only single quotes is double-quoted; text with both is split into a concat, so
    // a'b"c becomes concat('a',"'",'b"c').
    String text = String.valueOf(value);
    if (text.indexOf("'") == -1) return "'" + text + "'";
    if (text.indexOf("\"") == -1) return "\"" + text + "\"";
    return "concat('" + text.replace("'", "',\"'\",'") + "')";
  }

  /**
   * 取指定<code>locationName</code>对应的message
   * @param locationName String
   * @return String 对应的message，为空则不显示提示信息
   */
  public String GetLocationMessage(String locationName) throws Exception{
    // Uses the first Location whose name matches; an unknown name leaves node null, and the next
    // call throws NullPointerException instead of returning null, as in the other location
    // accessors.
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" + XPathLiteral(locationName) +"]");
    return node.Attributes().GetNamedItem("message").GetValue();
  }

  /**
   * 修改指定<code>locationName</code>对应的message<code>locationName</code>
   * @param value String 对应的message，为空则不显示提示信息
   */
  public void SetLocationMessage(String locationName, String value)
      throws Exception {
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
        XPathLiteral(locationName) + "]");
    node.Attributes().GetNamedItem("message").SetValue(value);
  }

  /**
   * 取指定<code>locationName</code>对应XMLURL
   * @param locationName String
   * @return String 对应的URL
   */
  public String GetLocationURL(String locationName) throws Exception {
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
                                               XPathLiteral(locationName) + "]");
    return node.Attributes().GetNamedItem("url").GetValue();
  }

  /**
   * 修改指定<code>locationName</code>对应XMLURL
   * @param value String 对应的URL
   */
  public void SetLocationURL(String locationName, String value) throws Exception {
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
                                               XPathLiteral(locationName) + "]");
    node.Attributes().GetNamedItem("url").SetValue(value);
  }

  /**
   * 取指定<code>locationName</code>是否必须，必须为true
   * @param locationName String
   * @return boolean 为true则为必须
   */
  public boolean GetLocationRequired(String locationName) throws Exception {
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
                                               XPathLiteral(locationName) + "]");
    // Here the value true counts in any letter case, while ValidateByLocation and GetLocationNames
    // select only the exact lowercase true.
    return node.Attributes().GetNamedItem("required").
           GetValue().equalsIgnoreCase("true");
  }

  /**
   * 修改指定<code>locationName</code>是否必须，必须为true
   * @param value Boolean
   */
  public void SetLocationRequired(String locationName, boolean value) throws Exception {
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
                                               XPathLiteral(locationName) + "]");
    node.Attributes().GetNamedItem("required").
        SetValue(value ? "true" : "false");
  }
  /**
   * 验证指定的<code>locationName</code>的业务单据实例XML中的元素的有效性，
   * 即是否符合规则标准，同时返回不符合规则的条目的集合
   * @param locationName 指定的<code>locationName</code>
   * @return ArrayList 不符合规则的条目的集合
   */
  public ArrayList ValidateByLocation(String locationName) throws Exception{
    ArrayList arr = new ArrayList();
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
                                               XPathLiteral(locationName) + "]");
    // An unknown location gives an empty list, the same result as a location whose entries all
    // pass.
    if (node == null) return arr;
    // Only entries whose required attribute is exactly true are checked; the others are never
    // validated here.
    XmlNodeList list = node.SelectNodes(".//ElementEntry[@required='true']");
    for (int i = 0; i < list.Count(); i ++){
      XmlElementEntry entry = new XmlElementEntry(this.source, list.ItemOf(i));
      // Each failing entry carries its failing values in ValidatedResult.
      if (! this.ValidateElementEntry(entry)){
        arr.add(entry);
      }
    }
    return arr;
  }


  /**
   * 验证指定的<code>entry</code>的业务单据实例XML中的元素的有效性，
   * 验证通过，返回值为true。
   * 同时验证结果保存在ValidatedResult之中。
   * @param entry XmlElementEntry 具体的条目对象
   * @return boolean 如果验证通过返回true
   */
  public boolean ValidateElementEntry(XmlElementEntry entry) throws Exception{
    Object obj = entry.ElementValue();
    // Only a value whose class is exactly java.util.Hashtable takes the per-position branch. A
    // string takes the single-value branch, where a missing element arrives as an empty string and
    // passes only if the pattern accepts empty text.
    if (! obj.getClass().getName().equalsIgnoreCase("java.util.Hashtable")){
      // matches needs the whole value to fit the pattern. A failing value is stored under key "0"
      // of a new result table, so it holds only this run's failure.
      entry.ValidatedResult = new Hashtable();
      if (! (obj + "").matches(entry.GetPattern())){
        entry.ValidatedResult.put("0", obj);
        return false;
      }
      else {
        return true;
      }
    }else {
      // Every value is tested and each failure is recorded under its position key, such as 1.0, so
      // the loop does not stop at the first failure; an empty table passes.
      boolean bResult = true;
      entry.ValidatedResult = new Hashtable();
      Hashtable ht = (Hashtable)obj;
      Enumeration enumType = ht.keys();
      while(enumType.hasMoreElements()){
        Object key = enumType.nextElement();
        Object value = ht.get(key);
        if (! (value + "").matches(entry.GetPattern())) {
          entry.ValidatedResult.put(key, value);
          bResult &= false;
        }
      }
      return bResult;
    }
  }

  /**
   * 返回定义业务单据的所有必须的位置名称
   * @return ArrayList 业务单据的必须的位置名称
   */
  public ArrayList GetLocationNames() throws Exception{
    ArrayList arr = new ArrayList();
    // Only locations whose required attribute is exactly true are listed.
    XmlNodeList list = this.config.SelectNodes(".//Location[@required='true']");
    for (int i = 0; i < list.Count(); i ++){
      arr.add(list.ItemOf(i).Attributes().GetNamedItem("name").GetValue());
    }
    return arr;
  }
  /**
   * 返回业务单据的某位置元素的条目集合
   * @param locationName String 指定的位置名称
   * @return ArrayList 条目集合
   */
  public ArrayList GetElementEntrys(String locationName) throws Exception{
    ArrayList arr = new ArrayList();
    XmlNode node = this.config.SelectSingleNode(".//Location[@name=" +
                                               XPathLiteral(locationName) + "]");
    if (node == null) return arr;
    // Selects the same required entries as ValidateByLocation but wraps them without validating,
    // so their ValidatedResult tables stay empty until ValidateElementEntry runs on them.
    XmlNodeList list = node.SelectNodes(".//ElementEntry[@required='true']");
    for (int i = 0; i < list.Count(); i ++){
      XmlElementEntry entry = new XmlElementEntry(this.source, list.ItemOf(i));
      arr.add(entry);
    }
    return arr;
  }
}
