/*
 * Keeps the browser's scroll position across form posts. It reads the last position from the
 * request and writes a hidden field plus a timer script that copies document.body.scrollTop into
 * that field. If the saved value is positive, the script also scrolls the page back to it.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

public class SavePosition extends ExTagSupport {

	private int timeout = 1000;
	private String formName = "forms[0]";

	public SavePosition() {
		super();
	}

	public void setTimeout(int value) {
		this.timeout = value;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setFormName(String value) {
		this.formName = value;
	}

	public String getFormName() {
		return formName;
	}

	/**
	 * 在還沒有 Body 之前，透過 ServletRequest 取得前次滾軸位置...
	 *
	 * @return SKIP_BODY
	 * @throws Exception
	 */
	protected int startTagAction() throws Exception {
		int scrollTop = 0;

		try {
			// A missing parameter (null) or non-numeric text makes parseInt throw, and the
			// position falls back to 0. For example, id "list" with list_Position=350 restores
			// 350.
			scrollTop = Integer.parseInt(this.getRequest().getParameter(id + "_Position"));
		} catch(Exception ex) {
			scrollTop = 0;
		}

		//這部分寫出隱藏欄位，紀錄瀏覽器滾軸目前的位置
		//隱藏欄位的命名規則為: <id>_Position
		this.getOut().print(new StringBuffer()
			.append("<input type=\"hidden\" name=\"")
			.append(id)
			.append("_Position\" name=\"")
			.append(id)
			.append("_Position\">")
			.toString()
			);

		//這部分寫出js，定時紀錄瀏覽器滾軸目前的位置
		this.getOut().print("<script language=\"javascript\" type=\"text/javascript\">");
		this.getOut().print("function " + id + "_getPosition(){");
		// With the default formName, the field is reached as document.forms[0].<id>_Position.
		this.getOut().print("document." + formName + "." + id + "_Position.value=document.body.scrollTop;");
		this.getOut().print("};");

		//如果上回的位置不為零，替瀏覽器捲至上回位置...
		if(scrollTop > 0) this.getOut().print("document.body.scrollTop=" + scrollTop + ";");

		//Set Timer...
		this.getOut().print("window.setInterval(\"" + id + "_getPosition()\"," + timeout + ");");

		this.getOut().print("</script>");
		return SKIP_BODY;
	}
}
