package com.valroza.basecomponent.typelib.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * The class <code>XmlAttribute</code> is a wrapper class of {@link Attr}
 */
public class XmlAttribute extends XmlNode
{
    /**
     * Instances are created inside the package and given their node afterwards. The node must be
     * an Attr, or every method throws ClassCastException.
     */
    protected XmlAttribute() {}

    /** Returns the qualified name of an attribute. */
    public String Name()
    {
        Attr attr = (Attr)node;
        return attr.getName();
    }

    /**
     * Returns the <code>Element</code> node this attribute is attached to or
     * <code>null</code> if this attribute
     * is not in use.
     */
    public XmlElement OwnerElement()
    {
        Attr attr = (Attr)node;
        Element element = attr.getOwnerElement();

        // A detached attribute, such as one fresh from CreateAttribute or one removed from its
        // element, has no owner, so this returns null.
        if(element == null)
        {  return null; }

        // A new wrapper is built on each call, so two calls return distinct objects around the
        // same element.
        XmlElement xmlElement = new XmlElement();
        xmlElement.node = element;

        return xmlElement;
    }

    /**
     * If this attribute was explicitly given a value in the original
     * document, this is <code>true</code>; otherwise, it is
     * <code>false</code>.
     * Note that the implementation is in charge of this attribute, not the
     * user. If the user changes the value of the attribute (even if it ends
     * up having the same value as the default value) then the
     * <code>specified</code> flag is automatically flipped to
     * <code>true</code>. To re-specify the attribute as the default value
     * from the DTD, the user must delete the attribute. The implementation
     * will then make a new attribute available with
     * <code>specified</code>
     * set to <code>false</code>  and the default value (if one exists).
     * <br>In summary:
     * <ul>
     * <li>
     * If the attribute has an assigned value in the document then
     * <code>specified</code> is <code>true</code>, and the value is
     * the  assigned value.
     * </li>
     * <li>
     * If the attribute has not been explicitly assigned a value, but has a
     * default value specified in the DTD, then <code>specified</code>
     * is
     * <code>false</code>, and the <code>value</code> is the default
     * value in the DTD.
     * </li>
     * <li>
     * If the attribute has not been explicitly assigned a value, and has no
     * default value specified in the DTD, then <code>specified</code> is
     * <code>false</code> and the <code>value</code> is the empty
     * string.
     * </li>
     * </ul>
     * The "specified" flag is false after an attribute is
     * removed or if it was created using Document.createAttribute and not set
     * afterward.
     */
    public boolean Specified()
    {
        Attr attr = (Attr)node;
        return attr.getSpecified();
    }

    /**
     * This returns the attribute value. For an attribute with no assigned value and no DTD
     * default, that is the empty string.
     */
    public String GetInnerText()
    {
        Attr attr = (Attr)node;
        return attr.getValue();
    }

    /**
     * Setting the value through the DOM marks the attribute as specified, even when the new value
     * equals the default.
     */
    public void SetInnerText(String value)
    {
        Attr attr = (Attr)node;
        attr.setValue(value);
    }
}
