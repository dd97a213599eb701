/*
 * The JSP container calls this at translation time to check that an aqua button tag's buttonStyle
 * attribute, when given, is one of the style names AquaButton maps to images.
 */
package com.valroza.component.UI.webControl.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Aqua Button Tag validation
 */
public class AquaButtonInfo extends TagExtraInfo {


    public boolean isValid(TagData data) {
        
        // An absent attribute comes back as null and becomes empty, so a tag without buttonStyle
        // passes. Matching ignores case: "AQUABLUE" is accepted, while "aquaPurple" gives false.
        String btnStyle = data.getAttributeString("buttonStyle");
        
        if (btnStyle == null) btnStyle = "";
        
        if (
             btnStyle.equalsIgnoreCase("")
           || btnStyle.equalsIgnoreCase("aquaBlue")
           || btnStyle.equalsIgnoreCase("aquaYellow")
           || btnStyle.equalsIgnoreCase("aquaGreen")
           || btnStyle.equalsIgnoreCase("aquaSilver")
           || btnStyle.equalsIgnoreCase("aquaRed")						   
           || btnStyle.equalsIgnoreCase("off")
           ) return true;
        
        return false;
    }

}
