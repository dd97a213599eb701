<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="wc" uri="/WEB-INF/webcontrol.tld" %>
<html>
<head><title>MessageLabel example</title><wc:linkSrc/></head>
<body>
<wc:stylePanel id="panel" panelWidth="600px">
  <wc:messageLabel id="msg1" object="${MessageLabelExForm.msgBean1}"/>
  <wc:messageLabel id="msg2" object="${MessageLabelExForm.msgBean2}"/>
  <wc:tabControl id="tabs" object="${MessageLabelExForm.tabCtrlBean}" selectedIndex="0">
    <wc:tabItem name="Add in Page" link="MessageLabelEx.do"/>
  </wc:tabControl>
  <wc:aquaButton buttonText="OK" buttonStyle="aquaGreen" fadeEffect="true"/>
</wc:stylePanel>
</body>
</html>
