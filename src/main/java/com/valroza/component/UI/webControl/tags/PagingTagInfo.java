/*
 * Declares one scripting variable, named by the tag id and typed PagingTagBean.
 */
package com.valroza.component.UI.webControl.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class PagingTagInfo extends TagExtraInfo {

    public PagingTagInfo() {

    }

    /**
     * 取得 VariableInfo，讓我們可以在自訂的標籤 (tag) 當中定義要存放至 pageContext 的變數(含型態)
     *
     * @param data TagData
     * @return VariableInfo[]
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo[] vi = new VariableInfo[1];
        // declare is true, so a new variable is introduced. AT_BEGIN makes it visible from the
        // start tag to the end of the page.
        vi[0] = new VariableInfo(data.getId(),"com.valroza.component.UI.webControl.beans.PagingTagBean",true,VariableInfo.AT_BEGIN);
        return vi;
    }

}
