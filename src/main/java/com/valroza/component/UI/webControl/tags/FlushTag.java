package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

public class FlushTag extends ExTagSupport {


    public int doStartTag() throws JspException {

        try {

            JspWriter pageout = getOut();

            // Flushing happens only when the current writer is not a BodyContent, which can't be
            // flushed. A tag's buffered body is left alone.
            if (!(pageout instanceof BodyContent)) {
                getOut().flush();
            }

        } catch (Exception e) {
            // The error is logged under the class name before being rethrown as a JspTagException.
            logMsg(this.getClass().getName(),e.getMessage());
            throw new JspTagException(e.getMessage());
        }

        return SKIP_BODY;
    }

}
