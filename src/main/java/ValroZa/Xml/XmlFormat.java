/*
 * Formats a Document or a single node as XML text indented by the given number of spaces per
 * level, using DOMSerializer.
 */
package ValroZa.Xml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlFormat {
	public static String toXmlString(Document doc, int indentation) throws Exception {
		String indent = "";
		// Zero or a negative count gives no indentation; 2 gives two spaces per nesting level.
		for( int idx=0; idx < indentation; idx++){
			indent = indent + " ";
		}
		DOMSerializer domSerializer = new DOMSerializer(indent);
		return domSerializer.serialize(doc);
	}
	
	public static String toXmlString(Node node, int indentation) throws Exception {
		String indent = "";
		for( int idx=0; idx < indentation; idx++){
			indent = indent + " ";
		}
		DOMSerializer domSerializer = new DOMSerializer(indent);
		return domSerializer.serialize(node);
	}
}
