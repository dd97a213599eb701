/*
 * Fills the message label example's form before the page is shown. It writes a WARNING message
 * into the form's first message bean, then has the form set its own messages and append another
 * tab, and forwards to "forward".
 */
package com.valroza.component.UI.webControl.example;

import com.valroza.component.UI.webControl.beans.MessageLabelBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MessageLabelExAction extends Action {

	
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
  throws IOException, ServletException
  {
		// Access Bean
		MessageLabelBean mlb = ((MessageLabelExForm) form).getMsgBean1();
		
		// set bean's value
		mlb.setMessage("WARNING", "This message is set from Action.");

		// set message in Form
		MessageLabelExForm myForm = (MessageLabelExForm) form;
		// setMsgInBean also calls setMessage on msgBean1, so the form's values are written after
		// the WARNING set above; what the bean keeps from each call is up to MessageLabelBean.
		myForm.setMsgInBean();
		
		// add tab in form
		myForm.addTab("Add From Action");
		
      //-- forward control to the specified success URI
      return (mapping.findForward("forward"));
  }

}
