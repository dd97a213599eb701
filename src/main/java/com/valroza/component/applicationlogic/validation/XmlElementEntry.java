package com.valroza.component.applicationlogic.validation;

import com.valroza.basecomponent.typelib.xml.XmlNode;

import java.util.Hashtable;

/**
 * <p>Title: </p>
 * <p>Description: 业务单据定义的Element，包含按照XPATH语法定义的
 * 当前业务单据对象的元素的路径，同时包含该元素的名称等属性。
 * 亦包含元素验证的默认规则。
 * </p>
 */

public class XmlElementEntry {
  /**
   * 验证该条目的返回值
   */
  public Hashtable ValidatedResult = new Hashtable();
  /**
   * 该条目对应的XmlNode对象
   */
  private XmlNode entryNode = null;
  /**
   * 数据源XmlNode
   */
  private XmlNode source = null;
  /**
   * 构造对象
   * @param source XmlNode 业务数据的XmlNode
   * @param xmlNode XmlNode 条目XmlNode
   */
  protected XmlElementEntry(XmlNode source, XmlNode xmlNode) {
    // The entry node carries "name" and "required" attributes plus Pattern, FormMessage,
    // SchemaMessage and ElementPath children; the accessors below assume each one exists.
    this.source = source;
    this.entryNode = xmlNode;
  }
  /**
   * 取对应的XML节点的名称
   * @return String 取对应的XML节点的名称
   */
  public String GetElementName(){
    return this.entryNode.Attributes().GetNamedItem("name").GetValue();
  }

  /**
   * 修改对应的XML节点的名称
   * @param value String 对应的XML节点的名称
   */
  public void SetElementName(String value){
    this.entryNode.Attributes().GetNamedItem("name").SetValue(value);
  }

  /**
   * 取该项目是否必须，true为必须
   * @return boolean 为true则为必须
   */
  public boolean GetRequired(){
    // Any value other than "true", in any case, counts as not required.
    return this.entryNode.Attributes().GetNamedItem("required").
           GetValue().equalsIgnoreCase("true");
  }
  /**
   * 修改该项目是否必须，true为必须
   * @param value boolean
   */
  public void SetRequired(boolean value){
    this.entryNode.Attributes().GetNamedItem("required").
        SetValue(value ? "true" : "false");
  }

  /**
   * 取对应的验证正则表达式验证规则
   * @return String 正则表达式
   */
  public String GetPattern() throws Exception{
    return this.entryNode.SelectSingleNode("Pattern").GetInnerText();
  }
  /**
   * 修改对应的验证正则表达式验证规则
   * @param value String 正则表达式
   */
  public void SetPattern(String value) throws Exception{
    this.entryNode.SelectSingleNode("Pattern").SetInnerText(value);
  }
   /**
    * 取ValidationForm的消息
    * @return String ValidationForm的消息
    */
  public String GetFormMessage() throws Exception{
    return this.entryNode.SelectSingleNode("FormMessage").GetInnerText();
  }
  /**
   * 修改ValidationForm的消息
   * @param value String ValidationForm的消息
   */
  public void SetFormMessage(String value) throws Exception{
    this.entryNode.SelectSingleNode("FormMessage").SetInnerText(value);
  }

  /**
   * 取ValidationSchema的消息
   * @return String ValidationSchema的消息
   */
  public String GetSchemaMessage() throws Exception{
    return this.entryNode.SelectSingleNode("SchemaMessage").GetInnerText();
  }
  /**
   * 修改ValidationSchema的消息
   * @param value String ValidationSchema的消息
   */
  public void SetSchemaMessage(String value) throws Exception{
    this.entryNode.SelectSingleNode("SchemaMessage").SetInnerText(value);
  }

  /**
   * 取对应的XML对应的值
   * @return Object 对应XML节点的的值，可能是Hashtable、String
   */
  public Object ElementValue() throws Exception{
    // Returns a Hashtable keyed by position when the path contains "(*)". Otherwise it returns the
    // trimmed text, or "" when the node is absent.
    String elemPath = this.ElementPath();
    Utility utility = new Utility();
    return utility.GetNodeValue(this.source, null, elemPath);
  }
  /**
   * 取对应的XML的path，为常用的XPath表达式，
   * 例如: HeaderInfo.OrderCode
   * @return String 对应的XML的path
   */
  protected String ElementPath() throws Exception{
    return this.entryNode.SelectSingleNode("ElementPath").GetInnerText();
  }
}
