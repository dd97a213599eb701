/*
 * JSP tag that renders a date picker text box. It takes the highlight text box attributes and adds
 * calendar settings, then copies each attribute that was set onto a DatePickerBean. It prints the
 * HTML that the bean builds. Attributes left null keep whatever value the bean already holds,
 * while resetCal is always copied.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.beans.DatePickerBean;

public class DatePicker extends HighlightTextBox {

    /**
     * The calendar attributes start as null, meaning they were not set on the tag, so
     * startTagAction skips them. resetCal is a primitive and starts as true.
     */
    private String calIcon = null;
    private String calType = null;
    private String form = null;
    private String offsetX = null;
    private String offsetY = null;
    private boolean resetCal = true;

    public String getCalIcon() {
        return calIcon;
    }

    public String getCalType() {
        return calType;
    }

    public String getForm() {
        return form;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }

    public boolean getResetCal() {
        return resetCal;
    }

    public void setCalIcon(String value) {
        calIcon = value;
    }

    public void setCalType(String value) {
        calType = value;
    }

    public void setForm(String value) {
        form = value;
    }

    public void setOffsetX(String value) {
        offsetX = value;
    }

    public void setOffsetY(String value) {
        offsetY = value;
    }

    public void setResetCal(boolean value) {
        resetCal = value;
    }

    protected int startTagAction() throws Exception {

        // The bean comes from the base class lookup. The cast throws ClassCastException if
        // anything other than a DatePickerBean is returned.
        DatePickerBean bean = (DatePickerBean) getCorrespondedBean("DatePickerBean");

        // Each inherited attribute is copied only when it is non-null, so a value the bean already
        // holds is not replaced with null when the tag leaves that attribute out.
        if (getTabIndex() != null) {
            bean.setTabIndex(getTabIndex());
        }

        if (getOnkeypressEvent() != null) {
            bean.setOnkeypressEvent(getOnkeypressEvent());
        }

        if (getLinkBase() != null) {
            bean.setLinkBase(getLinkBase());
        }

        if (getType() != null) {
            bean.setType(getType());
        }

        if (getMaxLength() != null) {
            bean.setMaxLength(getMaxLength());
        }

        if (getSize() != null) {
            bean.setSize(getSize());
        }


        if (getText() != null) {
			bean.setText(getText());
		}

		if (getRows() != null) {
			bean.setRows(getRows());
		}

		if (getScript() != null) {
			bean.setScript(getScript());
		}

        if (getDisabled() != null) {
            bean.setDisabled(getDisabled());
        }

        if (getReadonly() != null) {
            bean.setReadonly(getReadonly());
        }

        if (getErrorMsg() != null) {
            bean.setErrorMsg(getErrorMsg());
        }

        if (getErrorMsgCSS() != null) {
            bean.setErrorMsgCSS(getErrorMsgCSS());
        }

        if (getErrorMsgStyle() != null) {
            bean.setErrorMsgStyle(getErrorMsgStyle());
        }

        if (getPopMsgWidth() != null) {
            bean.setPopMsgWidth(getPopMsgWidth());
        }

        if (getPopMsgOffsetX() != null) {
            bean.setPopMsgOffsetX(getPopMsgOffsetX());
        }

        if (getPopMsgOffsetY() != null) {
            bean.setPopMsgOffsetY(getPopMsgOffsetY());
        }

		// The date picker's own attributes follow the same rule: only values given on the tag
		// reach the bean.
		if (form != null) {
			bean.setForm(form);
		}

		if (calType != null) {
			bean.setCalType(calType);
		}

		if (calIcon != null) {
			bean.setCalIcon(calIcon);
		}

		if (offsetX != null) {
			bean.setOffsetX(offsetX);
		}

		if (offsetY != null) {
			bean.setOffsetY(offsetY);
		}

		// A boolean has no unset state, so the bean always receives resetCal: true unless the tag
		// sets it to false.
		bean.setResetCal(resetCal);


        // id is the tag's id attribute inherited from TagSupport. The bean produces the whole
        // markup, and print adds no line break after it.
        getOut().print(bean.getHtml(id));

        bean = null;

        // SKIP_BODY means the container does not evaluate any body content of the tag.
        return SKIP_BODY;
    }
}
