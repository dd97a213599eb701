package com.valroza.component.UI.webControl.example;

import com.valroza.component.UI.webControl.beans.HighlightTextBoxBean;

import org.apache.struts.action.ActionForm;

/**
 * Example form for the HighlightTextBox control: a user name and a password box, and the
 * values submitted from them. checkPass puts an error message on the password box when the
 * password is empty.
 */
public class HighlightTextBoxExForm extends ActionForm {

  private HighlightTextBoxBean userBean;
  private HighlightTextBoxBean passBean;
  private String userName = "";
  private String password = "";

  public HighlightTextBoxBean getUserBean(){
	return userBean;
  }

  public HighlightTextBoxBean getPassBean(){
	return passBean;
  }

  public String getUserName(){
	return userName;
  }

  public void setUserName(String value){
	userName = value;
	userBean.setText(value);
  }

  public String getPassword(){
	return password;
  }

  public void setPassword(String value){
	password = value;
  }

	public HighlightTextBoxExForm() {
		userBean = new HighlightTextBoxBean();
		passBean = new HighlightTextBoxBean();
		passBean.setType(HighlightTextBoxBean.PASSWORD);
	}

	public void checkPass() {
		if (password == null || password.trim().equals(""))
			passBean.setErrorMsg("Please enter the password.");
		else
			passBean.setErrorMsg("");
	}
}
