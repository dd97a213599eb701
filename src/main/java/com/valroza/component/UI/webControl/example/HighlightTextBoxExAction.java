/*
 * Serves the highlight text box example page. On a POST it runs the submitted form's checkPass,
 * and for any request method it forwards to the mapping's "forward" entry.
 */
package com.valroza.component.UI.webControl.example;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HighlightTextBoxExAction extends Action {

	
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
  throws IOException, ServletException
  {
		// The method name is compared ignoring case, so "POST" and "post" both run checkPass,
		// while a GET only shows the page again. The cast throws ClassCastException unless the
		// mapping pairs this action with a HighlightTextBoxExForm.
		if (request.getMethod().equalsIgnoreCase("post")) {
			((HighlightTextBoxExForm) form).checkPass();
		}

      //-- forward control to the specified success URI
      return (mapping.findForward("forward"));
  }

}
