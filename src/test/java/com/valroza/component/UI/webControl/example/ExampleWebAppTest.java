/*
 * Starts Jetty with JSP support on a free loopback port, serving src/main/webapp together with a
 * scratch directory. It checks the HTML of two example .do pages and the translation-time checks
 * of the wc tag library. The server is shared by all tests through static fields that are set in
 * BeforeAll and stopped in AfterAll. send builds every request from base.
 */
package com.valroza.component.UI.webControl.example;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Boots src/main/webapp in Jetty and reads the two example pages the actions forward to. */
class ExampleWebAppTest {
	static Server server;
	static Path extra;
	static String base;
	static final HttpClient client = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception {
		// Tests write their own JSPs here. As the second resource in the collection, it serves any
		// page that src/main/webapp does not have.
		extra = Files.createDirectories(Path.of("target/wc-jsp"));
		server = new Server();
		ServerConnector http = new ServerConnector(server);
		http.setHost("127.0.0.1");
		server.addConnector(http);
		WebAppContext app = new WebAppContext();
		app.setContextPath("/");
		app.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", extra.toString()}));
		// Parent-first loading makes the webapp use the test classpath's classes, including the
		// tag classes under test.
		app.setParentLoaderPriority(true);
		// Registers Jasper as a context initializer so that .jsp requests are compiled and run.
		app.addBean(new ServletContextHandler.Initializer(app, new JettyJasperInitializer()));
		server.setHandler(app);
		server.start();
		// The connector was given no port, so the bound port is known only after start.
		base = "http://127.0.0.1:" + http.getLocalPort() + "/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	/**
	 * A null form sends a GET; otherwise the form text is POSTed as given, already URL-encoded.
	 */
	static HttpResponse<String> send(String path, String form) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
		if (form != null)
			b.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void messageLabelPageShowsFormAndActionMessagesTabsPanelAndButton() throws Exception {
		String html = send("MessageLabelEx.do", null).body();
		// The page's message renders with the error icon and the ActionForm's message with the
		// unknown icon, while the Action's message is absent.
		assertTrue(html.contains("msgico_Error.gif\" align=\"absmiddle\"> sdafjjhdsal;fasdfj</div>"), html);
		assertTrue(html.contains("msgico_Unknown.gif\" align=\"absmiddle\"> Message set from ActionForm</div>"));
		assertFalse(html.contains("This message is set from Action."));
		// (?s) lets .* cross line breaks, so the three tab titles are checked in this order.
		assertTrue(html.matches("(?s).*Add in Page.*Add in Form Constructor.*Add From Action.*"));
		assertTrue(html.contains("<div class=\"wcBB_Content\">"));
		assertTrue(html.contains("/skin/img/btn/aqua_green_L.gif"));
		assertTrue(html.contains("Utils.loopFade(this,100,75,55,5)"));
	}

	@Test
	void highlightTextBoxPageFlagsEmptyPasswordAndPages() throws Exception {
		String get = send("HighlightTextBoxEx.do", null).body();
		assertTrue(get.contains("type=\"password\" id=\"password\""), get);
		assertTrue(get.contains("calObj.switchDivCal('All','date_img',document.forms[0].date,0,0,true)"));
		// The pager's first page lists Item 1 but not Item 11.
		assertTrue(get.contains("<li>Item 1</li>") && !get.contains("<li>Item 11</li>"));
		assertTrue(get.contains("calObj.DateFormat='YMD';calObj.FormName='forms[0]';calObj.init();"));
		assertTrue(get.contains("/js/PopDivObj.js") && get.contains("pos_getPosition()"));
		assertFalse(get.contains("icon_err.gif"));

		// The empty password brings back the error icon and a popup. pager_currentPage=2 moves the
		// list to items 11 to 20, and pos_Position=120 returns as a scroll offset.
		String empty = send("HighlightTextBoxEx.do", "userName=bob&password=&pager_currentPage=2&pos_Position=120").body();
		assertTrue(empty.contains("value=\"bob\""));
		assertTrue(empty.contains("icon_err.gif"));
		assertTrue(empty.contains("popDivObj.divVisible('Please enter the password.',180,15,0)"));
		assertTrue(empty.contains("<li>Item 11</li>") && !empty.contains("<li>Item 10</li>"));
		assertTrue(empty.contains("<span class=\"wcPagingHighlight\">11 - 20</span>"));
		assertTrue(empty.contains("document.body.scrollTop=120;"));

		// A non-empty password shows no error icon.
		assertFalse(send("HighlightTextBoxEx.do", "userName=bob&password=secret").body().contains("icon_err.gif"));
	}

	@Test
	void tagExtraInfoRefusesBadStyleAndIconAtTranslation() throws Exception {
		String head = "<%@ taglib prefix=\"wc\" uri=\"/WEB-INF/webcontrol.tld\" %>";
		Files.writeString(extra.resolve("badButton.jsp"), head + "<wc:aquaButton buttonStyle=\"aquaPink\"/>");
		Files.writeString(extra.resolve("badIcon.jsp"), head + "<wc:messageLabel msgIcon=\"FATAL\"/>");
		Files.writeString(extra.resolve("good.jsp"), head + "<wc:aquaButton buttonStyle=\"off\"/><wc:messageLabel msgIcon=\"info\"/>");
		// An unknown button style or icon fails at translation with status 500, while "off" and
		// "info" pass.
		assertEquals(500, send("badButton.jsp", null).statusCode());
		assertEquals(500, send("badIcon.jsp", null).statusCode());
		assertEquals(200, send("good.jsp", null).statusCode());
		// The first flushTag runs inside a pushed body, so only the second, after popBody, commits
		// the response, and "true" is printed after "top".
		Files.writeString(extra.resolve("flush.jsp"), head + "<% out = pageContext.pushBody(); %><wc:flushTag/><% out = pageContext.popBody(); %>"
				+ "top<wc:flushTag/><%= response.isCommitted() %>");
		assertEquals("toptrue", send("flush.jsp", null).body().trim());
	}
}
