/*
 * Validates a tag's msgIcon attribute when the page is translated, rejecting any value outside a
 * fixed set of five names.
 */
package com.valroza.component.UI.webControl.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;

public class MessageLabelInfo extends TagExtraInfo {

    public MessageLabelInfo() {

    }

    /**
     * 檢查 msgIcon 屬性是否為 OK、ERROR、WARNING、UNKNOWN、INFO 其中之一 (未設定亦可)。
     * TagExtraInfo.isValid() 方法預設回傳 true，表示符合規格。
     *
     */
    public boolean isValid(TagData data) {
        String att = data.getAttributeString("msgIcon");
        // An absent attribute is valid. Matching ignores case, so "warning" passes while "warn"
        // returns false.
        if(att!=null) {
            if(
                !att.equalsIgnoreCase("OK") &&
                !att.equalsIgnoreCase("ERROR") &&
                !att.equalsIgnoreCase("WARNING") &&
                !att.equalsIgnoreCase("UNKNOWN") &&
                !att.equalsIgnoreCase("INFO")) return false;
        }
        return true;
    }

}
