package com.valroza.basecomponent.utility.security;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Routes this JVM's HTTP (and HTTPS) connections through a web proxy<p>
 */
public class WebProxy {
	/**
	 * Set the proxy for every later connection of this JVM<p>
	 * @param server Proxy server, as "host" or "http://host"
	 * @param port Proxy port
	 * @param userName Username answered when the proxy asks, none when empty
	 * @param password Password of the username
	 * @param bSSL {@code True} to route the https connections too
	 */
	public static void SetProxy(String server, String port, final String userName, final String password, boolean bSSL) {
		String host = server.replaceFirst("^[a-zA-Z]+://", "");

		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", port);
		if (bSSL) {
			System.setProperty("https.proxyHost", host);
			System.setProperty("https.proxyPort", port);
		}

		if (userName != null && !userName.equals("")) {
			Authenticator.setDefault(new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					if (getRequestorType() != RequestorType.PROXY)
						return null;
					return new PasswordAuthentication(userName,
							(password == null ? "" : password).toCharArray());
				}
			});
		}
	}
}
