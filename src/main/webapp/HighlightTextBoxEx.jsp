<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ taglib prefix="wc" uri="/WEB-INF/webcontrol.tld" %>
<html>
<head><title>HighlightTextBox example</title><wc:linkSrc/></head>
<body>
<wc:divCalendar/>
<form method="post" action="HighlightTextBoxEx.do">
  User name: <wc:highlightTextBox id="userName" object="${HighlightTextBoxExForm.userBean}"/><br>
  Password: <wc:highlightTextBox id="password" object="${HighlightTextBoxExForm.passBean}"/><br>
  Date: <wc:datePicker id="date"/><br>
  <input type="submit" value="Send">
  <% List items = new ArrayList(); for (int i = 1; i <= 30; i++) items.add("Item " + i); %>
  <wc:pagingTag id="pager" collection="<%= items %>">
    <ul><% for (Object item : pager.getPageData()) { %><li><%= item %></li><% } %></ul>
  </wc:pagingTag>
  <wc:savePosition id="pos"/>
</form>
<wc:flushTag/>
</body>
</html>
