/*
 * Resolves dot-separated element paths such as Order.Line(2).Qty against an XML data document, and
 * reads or builds the nodes they name. Each path starts from the first element in the whole owner
 * document that matches the first segment. Each later segment is looked up among the descendants
 * of the nodes found for the segment before it, and a parenthesised index picks a zero-based
 * position or, with *, every match. GetNodesWithPosition can create missing indexed elements from
 * a template document, and GetNodesWithPositionDynamic fills (*) positions from a key.
 * GetNodesWithAnyPosition records the positions it takes as key prefixes, which GetNodeValue turns
 * into a Hashtable of texts, and the static helpers filter and sort such tables by their dotted
 * numeric keys.
 */
package com.valroza.component.applicationlogic.validation;

import com.valroza.basecomponent.typelib.data.DataColumn;
import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.xml.XmlNode;
import com.valroza.basecomponent.typelib.xml.XmlNodeList;
import com.valroza.basecomponent.utility.xml.XmlUtility;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Title: Utility class</p>
 * <p>Description: Define static methods for XML</p>
 */

public class Utility {
  /**
   * Separator between path segments; it is escaped with a backslash before being used as a split
   * regex, because a bare dot would match any character.
   */
  public static final String PATH_SPLIT = ".";
  /**
   * Index text that selects every match of a segment instead of one position.
   */
  public static final String ANYONE = "*";
  /**
   * Returns the first node the path resolves to, or null when the path is null or nothing matches.
   * Indexed paths go through GetNodesWithPosition without a template, so a missing indexed element
   * throws instead of being created, and an index past the last match gives null.
   */
  public XmlNode GetXmlNode(XmlNode source, String schemaElement) throws Exception{
    if (schemaElement == null) return null;
    ArrayList arNodes = null;
    if (schemaElement.indexOf("(") == -1){
        arNodes = this.GetNodes(source, schemaElement);
    }else{
        arNodes = this.GetNodesWithPosition(source, null, schemaElement);
    }
    if (arNodes.size() > 0) return (XmlNode)arNodes.get(0);
    return null;
  }

  /**
   * Turns A.B.C into the XPath .//A/B/C, a chain of direct children below any descendant A of
   * source, and returns a list holding at most the first match.
   */
  public ArrayList GetNodes(XmlNode source, String elementStr) throws Exception{
      String[] elements = elementStr.split("\\" + PATH_SPLIT);
      String xPath = ".//";  
      for (int i = 0; i < elements.length; i ++){
      String ele = elements[i];
      xPath += ele + "/";
    }
    // Drops the trailing slash; a path of only dots splits into no parts and leaves the expression
    // as .//.
    if (elements.length > 0) xPath =xPath.substring(0, xPath.length() - 1);
    XmlNodeList nodeList = source.SelectNodes(xPath); 
    ArrayList arNodes = new ArrayList();
    if (nodeList.Count() > 0) arNodes.add(nodeList.ItemOf(0));
    return arNodes;
  }

  /**
   * Walks the path segment by segment, keeping the list of nodes reached so far. Each segment
   * replaces that list with the matches found under every node in it, so a * segment fans out and
   * later segments apply to each branch. The template, when given, supplies the nodes to create;
   * with null nothing is created.
   */
  public ArrayList GetNodesWithPosition(XmlNode source, XmlNode templateNode, String elementStr) throws Exception{
    ArrayList arNodes = new ArrayList();
    String[] elements = elementStr.split("\\" + PATH_SPLIT);
    if (elements.length == 0) return arNodes; 
    String rootName = null;
    if (elements[0].indexOf("(") == -1){
      rootName = elements[0];
    }else{
      // Any index on the first segment is ignored: the root is always the first element of that
      // name in the whole owner document, not necessarily a descendant of source.
      rootName = elements[0].substring(0, elements[0].indexOf("("));
    }
    XmlNode root = source.OwnerDocument().
                 SelectSingleNode(".//" + rootName);
    if (root == null) return arNodes;
    arNodes.add(root);
    for (int idx = 1; idx < elements.length; idx ++){
      ArrayList arTemp = new ArrayList();
      for (int j = 0; j < arNodes.size(); j ++){
      Object obj = arNodes.get(j);
      XmlNode node = (XmlNode)obj;
      if (elements[idx].indexOf("(") == -1){
        String name = elements[idx];
        // A plain segment takes only the first descendant of that name, and a missing one fails
        // the whole call even when a template is given.
        XmlNode elementNode = node.SelectSingleNode(".//" + name);
        if (elementNode == null) {
          throw new Exception("Element '" + name + "' in '" + elementStr + "' does not exist!");
        }
        arTemp.add(elementNode);
      }else{
        String name = elements[idx].substring(0, elements[idx].indexOf("("));
        // The text between the first ( and the first ) is the index, so Line(2) gives 2.
        String index = elements[idx].substring(elements[idx].indexOf("(") + 1, elements[idx].indexOf(")")).trim();
        XmlNodeList nodes = node.SelectNodes(".//" + name);
          //如果节点不存在，则使用模版自动创建节点
          if (nodes.Count() == 0){
            // With no matching descendant at all, one element is made from the template node at
            // the same name path; without a template, or when the template lacks that node, the
            // call fails.
            XmlNode cloneNode = this.GetCloneNode(templateNode, elements, idx);
            if (cloneNode == null) {
              throw new Exception("Element '" + name + "' in '" + elementStr + "' does not exist!");
            }
            XmlNode newChild = node.OwnerDocument().ImportNode(cloneNode, true);
            // The clone's preceding sibling in the template decides placement. The new node goes
            // after the last child with that sibling's name, which keeps template order; with no
            // preceding sibling, or no such child, it is appended.
            XmlNode preNode = cloneNode.PreviousSibling();
            XmlNodeList preList = preNode == null ? null : node.SelectNodes(preNode.Name());
            if (preList == null || preList.Count() == 0){
              node.AppendChild(newChild);
            }else{
              node.InsertAfter(newChild, preList.ItemOf(preList.Count() - 1));
            }
            // Re-selects so that the created element is counted in nodes.
            nodes = node.SelectNodes(".//" + name);
          }

          if (index.equals(ANYONE)){
            for (int k = 0; k < nodes.Count(); k ++){
              arTemp.add(nodes.ItemOf(k));
            }
          }else{
            // Positions are zero-based, so Line(0) is the first match; a non-numeric index makes
            // parseInt throw NumberFormatException.
            int i = Integer.parseInt(index);
            //如果所需要的位置没有节点，则使用模版自动创建节点。
            if (nodes.Count() <= i){
              // Pads up to position n. With 2 existing nodes and index 4, 3 clones are added after
              // the last one and the final clone is returned. Without a template nothing is added
              // and nothing is returned.
              int count = i - nodes.Count() + 1;
              // nodes is never empty here, because an empty result was filled from the template or
              // raised an exception above. Clones go after the last match under that match's own
              // parent, which can sit deeper than node because the selection searches all
              // descendants.
              XmlNode lastChild = nodes.ItemOf(nodes.Count() - 1);
              XmlNode parentNode = lastChild.ParentNode();
              for (int k = 0; k < count; k ++){
               XmlNode cloneNode = this.GetCloneNode(templateNode, elements, idx);
               if (cloneNode != null){
                 XmlNode newChild = node.OwnerDocument().ImportNode(cloneNode, true);
                 lastChild = parentNode.InsertAfter(newChild, lastChild);
               }
              }
              // The padded node is returned only when the template supplies one; otherwise this
              // position adds nothing and later segments skip this branch.
              if (this.GetCloneNode(templateNode, elements, idx) != null) arTemp.add(lastChild);
            }else{
              arTemp.add(nodes.ItemOf(i));
            }
          }
        }
      }
      // Null entries are dropped before the next segment is applied.
      arNodes = new ArrayList();
      for (int g = 0; g < arTemp.size(); g ++){
        Object obj = arTemp.get(g);
        if (obj != null) arNodes.add(obj);
      }
   }
   return arNodes;
  }
 
  /**
   * Fills the (*) segments of elementStr in order from the dot-separated key, then resolves the
   * concrete path; Order.Line(*).Sub(*) with key 1.2 becomes Order.Line(1).Sub(2). Segments with a
   * fixed index stay as they are, and the key needs at least as many parts as there are (*)
   * segments.
   */
  public ArrayList GetNodesWithPositionDynamic(XmlNode source,
                                               XmlNode templateNode,
                                               String key,
                                               String elementStr) throws Exception{
  	ArrayList arNodes = new ArrayList();
    String[] elements = elementStr.split("\\" + PATH_SPLIT);
    if (elements.length == 0) return arNodes;

    // A null or blank key resolves the path as given, and the template is not passed on, so no
    // nodes are created in that case.
    if ((key == null) || (key.trim().equals("")))
      return GetNodesWithPosition(source, null, elementStr);

    int index = 0;
    String elementsNew = "";
    String[] keys = key.split("\\" + PATH_SPLIT);
    for (int i = 0; i < elements.length; i ++){
      String element = elements[i];
      if (element.endsWith("(*)")){
        if (keys[index].trim() != "*"){
         element = com.valroza.basecomponent.utility.Utility.replace(element, "(*)", "(" + keys[index] + ")");
        }
        index ++;
      }
      elementsNew += element + ".";
    }
    if (elementsNew.endsWith(".")){
      elementsNew = elementsNew.substring(0, elementsNew.length() - 1);
    }
    return this.GetNodesWithPosition(source, templateNode, elementsNew);

  }
  /**
   * Resolves a path without creating nodes and returns [prefix, node] pairs, where the prefix
   * records the zero-based position taken at each * segment, each followed by a dot. For
   * Order.Line(*).Qty with two lines the result is ["0.", first Qty] and ["1.", second Qty];
   * fixed-index segments add nothing to the prefix.
   */
  public ArrayList GetNodesWithAnyPosition(XmlNode source, String elementStr) throws Exception{
    ArrayList arNodes = new ArrayList();
    String[] elements = elementStr.split("\\" + PATH_SPLIT);
    if (elements.length == 0) return arNodes;
    String rootName = null;
    if (elements[0].indexOf("(") == -1){
      rootName = elements[0];
    }else{
      rootName = elements[0].substring(0, elements[0].indexOf("("));
    }
    XmlNode root = source.OwnerDocument().
                         SelectSingleNode(".//" + rootName);
    if (root == null) return arNodes;
    ArrayList arr = new ArrayList();
    arr.add("");
    arr.add(root);
    arNodes.add(arr);
    for (int idx = 1; idx < elements.length; idx ++) {
      ArrayList arTemp = new ArrayList();
      for (int k = 0; k < arNodes.size(); k ++) {
        ArrayList obj = (ArrayList)arNodes.get(k);
        XmlNode node = (XmlNode)obj.get(1);
        if (elements[idx].indexOf("(") == -1) {
          String name = elements[idx];
          XmlNode elementNode = node.SelectSingleNode(".//" + name);
          if (elementNode == null) {
            throw new Exception("Element '" + name + "' in '" + elementStr +
                                "' does not exist!");
          }
          arr = new ArrayList();
          arr.add(obj.get(0));
          arr.add(elementNode);
          arTemp.add(arr);
        }else {
          String name = elements[idx].substring(0, elements[idx].indexOf("("));
          String index = elements[idx].substring(elements[idx].indexOf("(") + 1, elements[idx].indexOf(")")).
            trim();
          XmlNodeList nodes = node.SelectNodes(".//" + name);
          // An indexed segment with no match drops this branch, instead of throwing as a plain
          // segment does.
          if (nodes.Count() == 0) continue;
          if (index.equals(ANYONE)) {
            for (int i = 0; i < nodes.Count(); i ++) {
              arr = new ArrayList();
              arr.add("" + obj.get(0) + i + ".");
              arr.add(nodes.ItemOf(i));
              arTemp.add(arr);
            }
          }else {
            int i = Integer.parseInt(index);
            // A fixed index past the last match drops the branch as well.
            if (nodes.Count() > i) {
            	arr = new ArrayList();
              arr.add(obj.get(0));
              arr.add(nodes.ItemOf(i));
              arTemp.add(arr);
            }
          }
        }
      }
      arNodes = new ArrayList();
      for (int j = 0; j < arTemp.size(); j++) {
        ArrayList obj = (ArrayList)arTemp.get(j);
        if (obj != null) arNodes.add(obj);
      }
    }
    return arNodes;
  }

  //	取得单值得公有方法
  public Object GetNodeValue(XmlNode source, Hashtable htKey, String schemaElement) throws Exception{
    if (htKey != null) {
      String[] keys = new String[htKey.size()];
      Enumeration enumType = htKey.keys();
      while (enumType.hasMoreElements()){
        Object key = enumType.nextElement();
        ArrayList arNodes = GetNodesWithPositionDynamic(source, null, key + "", schemaElement);
        if (arNodes.size() > 0){
          htKey.put(key, ((XmlNode) arNodes.get(0)).GetInnerText());
        }
      }
      return htKey;
    }else {
      // Without keys, a (*) path gives a table from position key to untrimmed inner text, such as
      // key 0.1 for the second Sub inside the first Line of Order.Line(*).Sub(*). Any other path
      // gives the single node's trimmed text, or an empty string when nothing is found.
      if (schemaElement.indexOf("(*)") != -1) {
        ArrayList arr = GetNodesWithAnyPosition(source, schemaElement);
        Hashtable ht = new Hashtable();
        for (int i = 0; i < arr.size(); i ++) {
          ArrayList arNode = (ArrayList)arr.get(i);
          String key = arNode.get(0) + "";
          String val = ( (XmlNode) arNode.get(1)).GetInnerText();
          if (key.endsWith(".")) key = key.substring(0, key.length() - 1);
          ht.put(key, val);
        }
        return ht;
      }
      else {
        XmlNode node = this.GetXmlNode(source, schemaElement);
        if (node == null) return "";
        return node.GetInnerText().trim();
      }
    }
  }

  //验证XML
  public boolean IsValidated(String xmlInstance, String schemaSource) throws Exception{
    XmlUtility utility = new XmlUtility();
    if (!utility.CheckWellFormed(xmlInstance)) {
      throw new Exception("Validation Failed: Not well format.");
    }
    else if (!utility.CheckValidation(xmlInstance, schemaSource)) {
      throw new Exception("Validation Failed: " + utility.ValidateMessage());
    }
    return true;

  }
  /**
   * Keeps the entries whose key, as text, starts with keyfilter ignoring case, so filter 1 keeps
   * 1, 1.0 and 10. A null source gives a new empty table, while a null or blank filter returns
   * source itself.
   */
  public static Hashtable FilterHashtable(Hashtable source, String keyfilter){
  	Hashtable ht = new Hashtable();
    if (source == null) return ht;
    if (keyfilter == null || keyfilter.trim().equals("")) return source;
    Enumeration enumType = source.keys();
    while (enumType.hasMoreElements()){
      String key = enumType.nextElement() + "";
      if (key.toUpperCase().startsWith(keyfilter.toUpperCase())){
        ht.put(key, source.get(key));
      }
    }
	return ht;
  }
  /**
   * Returns [original key, value] pairs ordered by the key's dot-separated parts, each read as a
   * number, so "1.2" sorts before "1.10" and "2". A null source gives null, not an empty list.
   */
  public static ArrayList SortHashtable(Hashtable source) throws Exception{
	if (source == null) return null;
  	ArrayList arr = new ArrayList();
	DataTable dt = new DataTable();
	dt.Columns().Add("key");
	dt.Columns().Add("index");
	dt.Columns().Add("value");
    Enumeration enumType = source.keys();
    while (enumType.hasMoreElements()){
      String key = enumType.nextElement() + "";
      DataRow row = dt.NewRow();
      dt.Rows().Add(row);
      // Each part is padded to ten digits, so the keys sort as text part by part.
      String sortKey = "";
      String[] parts = key.split("\\" + PATH_SPLIT);
      // Integer.valueOf rejects an empty or non-numeric part, or one beyond the int range, with
      // NumberFormatException; any non-negative int fits in ten digits, so 1.10 becomes
      // 00000000010000000010.
      for (int k = 0; k < parts.length; k ++) sortKey += String.format("%010d", Integer.valueOf(parts[k]));
      // The column called key holds the padded form used for sorting, and the column called index
      // holds the original key that is returned.
      row.Set(0, sortKey);
      row.Set(1, key);
      row.Set(2, source.get(key));
    }
    // Selects every row, ordered by the padded column.
    DataRow[] rows = dt.Select("1=1", "key");
    for (int i = 0; i < rows.length; i ++){
    	DataRow row = rows[i];
    	ArrayList arTemp = new ArrayList();
    	arTemp.add(row.Get(1));
    	arTemp.add(row.Get(2));
    	arr.add(arTemp);
    }
	return arr;
  }
  /**
   * Finds the template node for segment index by stripping the indexes from segments 0 to index
   * and selecting .//A/B/C in the template, so Order.Line(3) gives .//Order/Line. Returns null
   * without a template or a match; the node found belongs to the template, and callers import it
   * into the data document before inserting it.
   */
  private XmlNode GetCloneNode(XmlNode templateNode, String[] elements, int index) throws Exception{
    if (templateNode == null) return null;
    String elem = ".//";
    for (int i = 0; i < index + 1; i ++){
      if (elements[i].indexOf("(") != -1){
        elem += elements[i].substring(0, elements[i].indexOf("(")) + "/";
      }else{
         elem += elements[i] + "/";
      }
    }
    if (elements.length > 0){
      elem =elem.substring(0, elem.length() - 1);
    }
    XmlNode newNode = templateNode.SelectSingleNode(elem);
    return newNode;
  }
  public Utility() {
  }

}
