/*
 * Runs an interactive console loop that reads six address fields from standard input and passes
 * them to an AddressValidation built from system properties with built-in defaults. It sets the
 * WebProxy settings once, before the loop. Each round prints the returned status and notes, and
 * prints the returned address fields only when the status is zero or more. The field strings carry
 * over between rounds and feed the next round's prompts.
 */
package com.valroza.component.applicationlogic.validation;

import com.valroza.basecomponent.utility.security.WebProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Test {

	public static void main(String[] args) {
		
		// The service location comes from the address.service system property when it is set,
		// otherwise from the default string; the proxy host and port on the next line follow the
		// same pattern.
		AddressValidation av = new AddressValidation(System.getProperty("address.service", "56.0.134.43/ShippingAPI.dll"), "USER_ID_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
		WebProxy.SetProxy(System.getProperty("address.proxy", "http://192.168.88.8"), System.getProperty("address.proxyPort", "28318"), "", "", false);
		
		String address1 = "";
		String address2 = "";
		String city = "";
		String state = "";
		String zip5 = "";
		String zip4 = "";
		
		
		try {
			
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

			// The loop has no break or exit condition, so it ends only when an exception reaches
			// the catch below, which prints the message and returns.
			while (true) {
				
				// Once a field is non-empty, its value from the last round replaces the label in
				// the prompt, e.g. "Springfield: " instead of "City: ".
				if (address1.equals(""))
					System.out.print("Street Address Line 1");
				else
					System.out.print(address1);
				System.out.print(": ");
				address1 = br.readLine();

				if (address2.equals(""))
					System.out.print("Street Address Line 2");
				else
					System.out.print(address2);
				System.out.print(": ");
				address2 = br.readLine();

				if (city.equals(""))
					System.out.print("City");
				else
					System.out.print(city);
				System.out.print(": ");
				city = br.readLine();

				if (state.equals(""))
					System.out.print("State");
				else
					System.out.print(state);
				System.out.print(": ");
				state = br.readLine();

				if (zip5.equals(""))
					System.out.print("Zip5");
				else
					System.out.print(zip5);
				System.out.print(": ");
				zip5 = br.readLine();

				if (zip4.equals(""))
					System.out.print("Zip4");
				else
					System.out.print(zip4);
				System.out.print(": ");
				zip4 = br.readLine();

				
				MailingAddress ma = av.Validate(address1, address2, city, state, zip5, zip4);
				System.out.println("ResultStatus: " + ma.getResultStatus() + " Notes: " + ma.getNotes());

				// A negative status skips the field listing, leaving only the status and notes
				// line.
				if (ma.getResultStatus() >= 0) {
					System.out.println("Address1: " + ma.getAddressLine1());
					System.out.println("Address2: " + ma.getAddressLine2());
					System.out.println("City: " + ma.getCity());
					System.out.println("State: " + ma.getState());
					System.out.println("Zip5: " + ma.getZip5());
					System.out.println("Zip4: " + ma.getZip4());
				}
				
				// wait for a line before the next round
				br.readLine();
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return;
		}

	}

}
