/*
 * Paging tag. At the start tag it copies its settings onto a PagingTagBean and lets the bean
 * process the current request. It then prints the bean's script and HTML and publishes the bean in
 * page scope under the tag id, so the included body can reach it. After the body, the end tag
 * prints the bean's HTML a second time.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;
import com.valroza.component.UI.webControl.beans.PagingTagBean;

import java.util.Collection;

import javax.servlet.jsp.PageContext;

public class PagingTag extends ExTagSupport {

	/**
	 * Held as a field rather than a local because endTagAction renders it again after the body.
	 * clearProperties drops the reference.
	 */
	private PagingTagBean bean = null;

	private String formName = null;
	private String fontCSS = null;
	private String highlightCSS = null;
	private String pageListStyle = null;
	/**
	 * -1 marks an int attribute as unset. startTagAction forwards values of zero or more, so 0
	 * reaches the bean but -1 does not.
	 */
	private int itemPerPage = -1;
	private int pagePerSection = -1;
	private Collection collection = null;
	private String onSubmitScript = null;

	public PagingTag() {
		super();
	}

	public void setFormName(String value) {
		this.formName = value;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormCSS(String value) {
		this.fontCSS = value;
	}

	public String getFormCSS() {
		return fontCSS;
	}

	public void setHighlightCSS(String value) {
		this.highlightCSS = value;
	}

	public String getHighlightCSS() {
		return highlightCSS;
	}

	public void setPageListStyle(String value) {
		this.pageListStyle = value;
	}

	public String getPageListStyle() {
		return pageListStyle;
	}

	public void setItemPerPage(int value) {
		this.itemPerPage = value;
	}

	public int getItemPerPage() {
		return itemPerPage;
	}

	public void setPagePerSection(int value) {
		this.pagePerSection = value;
	}

	public int getPagePerSection() {
		return pagePerSection;
	}

	public void setCollection(Collection value) {
		this.collection = value;
	}

	public Collection getCollection() {
		return collection;
	}

	public void setOnSubmitScript(String value) {
		this.onSubmitScript = value;
	}

	public String getOnSubmitScript() {
		return onSubmitScript;
	}

	protected int startTagAction() throws Exception {
		bean = (PagingTagBean)getCorrespondedBean("PagingTagBean");

		if(linkBase!=null) bean.setLinkBase(linkBase);

		if(this.formName!=null) bean.setFormName(this.formName);
		if(this.fontCSS!=null) bean.setFormCSS(this.fontCSS);
		if(this.highlightCSS!=null) bean.setHighlightCSS(this.highlightCSS);
		if(this.pageListStyle!=null) bean.setPageListStyle(this.pageListStyle);
		if(this.itemPerPage>=0) bean.setItemPerPage(this.itemPerPage);
		if(this.pagePerSection>=0) bean.setPagePerSection(this.pagePerSection);
		if(this.collection!=null) bean.setCollection(this.collection);
		if(this.onSubmitScript!=null) bean.setOnSubmitScript(this.onSubmitScript);

		// process receives the request and id before either render call, so the script and HTML
		// are produced after the bean has seen the request.
		bean.process(this.getRequest(),id);
		this.getOut().print(bean.getScript(id));
		this.getOut().print(bean.getHtml(id));
		// Stored under the id in page scope, which matches the name and type that PagingTagInfo
		// declares for its scripting variable.
		pageContext.setAttribute(id, bean, PageContext.PAGE_SCOPE);

		return EVAL_BODY_INCLUDE;
	}

	protected void endTagAction() throws Exception {
		this.getOut().print(bean.getHtml(id));
	}

	protected void clearProperties() {
		bean = null;
	}


}
