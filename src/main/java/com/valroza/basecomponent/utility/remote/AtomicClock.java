package com.valroza.basecomponent.utility.remote;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AtomicClock implements Serializable
{
	private String ipAddress = null;
	private int port = -1;
	private int timeout = -1;
	private String atomicReturn = null;
	
	public AtomicClock()
	{
	}
	
	public AtomicClock(String IPAddress, int port) throws Exception
	{
		this.ipAddress = IPAddress;
		this.port = port;
		
		this.connect();
	}

	public AtomicClock(String IPAddress, int port, int timeout) throws Exception
	{
		this.ipAddress = IPAddress;
		this.port = port;
		this.timeout = timeout;
		
		this.connect();
	}
	
	// raw data 
	public String AtomicString()
	{
		return atomicReturn == null ? "" : atomicReturn;
	}
	
	// 5-digit Modified Julian Date: positions 1-5.
	// Modified Julian Date (MJD). The Julian Day minus 2,400,000.5 days.
	public String ModifiedJulianDate()
	{
		if (atomicReturn == null)
			return "";
		
		if (atomicReturn.length() >= 5)
			return atomicReturn.substring(0, 5);
		else
			return "";
	}

	// Date in YY-MM-DD form: positions 7-14.
	public String YYMMDD()
	{
		if (atomicReturn == null)
			return "";

		if (atomicReturn.length() >= 14)
			return atomicReturn.substring(6, 14);
		else
			return "";
	}
	
	// Time at tone-on of startof-second marker used to generate time code (UTC): position 16 ? 23.
	public String HHMMSS()
	{
		if (atomicReturn == null)
			return "";

		if (atomicReturn.length() >= 23)
			return atomicReturn.substring(15, 23);
		else
			return "";
	}

	// Daylight Saving indicator. DST in effect code. 
	// (00 = standard time, 50 = daylight time)
	public boolean IsDaylightSavingTime()
	{
		if (atomicReturn == null)
			return false;

		if (atomicReturn.length() >= 26)
		{
			if ("50".equals(atomicReturn.substring(24, 26)))
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	// NIST Health digit. Health of on-time marker. 
	// (0 for good, 1-9 for timer trouble, D for daytime 
	// operation and no un- certainty entry, Q for questionable, 
	// ? otherwise.)
	public boolean IsDaytimeHealth()
	{
		if (atomicReturn == null)
			return false;

		if (atomicReturn.length() >= 30)
		{
			if ("0".equals(atomicReturn.substring(29, 30)))
				return true;
			else
				return false;
		}
		else
			return false;
	}

	// OTM Received indicator
	// This asterisk will be eliminated if no on-time markers received from satellites within two minutes.
	public boolean IsOTMOn()
	{
		if (atomicReturn == null)
			return false;

		if (atomicReturn.endsWith("*"))
			return true;
		else
			return false;
	}
	
	public String GetUTCDateTimeString()
	{
		Date utcDate = this.GetUTCDateTime();
		if (utcDate == null)
			return "";
		
		SimpleDateFormat formatter = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(utcDate);
	}
	
	public Date GetUTCDateTime() 
	{
		if (atomicReturn == null || atomicReturn == "")
			return null;
		
		StringBuffer dt = new StringBuffer();
		dt.append(this.YYMMDD()).append(" ");
		dt.append(this.HHMMSS());
		
		if (dt.toString().trim() == "")
			return null;

		try {
			SimpleDateFormat f = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date utcDate = f.parse(dt.toString()); 
			return utcDate;
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		return null;
	}
	
	private void connect() throws Exception
	{
		Socket serverSocket = null;
		InputStream input = null;
		BufferedReader is = null;
		
		try
		{
			serverSocket = new Socket();
			SocketAddress sAdd = new InetSocketAddress(ipAddress, port);
			
			if (timeout > 0)
				serverSocket.connect(sAdd, timeout);
			else
				serverSocket.connect(sAdd);
			
			input = serverSocket.getInputStream();
			is = new BufferedReader(new InputStreamReader(input));
			// skip the first line; the time code is on the second
			is.readLine();
			this.atomicReturn = is.readLine();
		} 
		catch (Exception e) 
		{
			throw e;
		}
		finally
		{
			if (input != null)
			{
				input.close();
				input = null;
			}
			
			if (serverSocket != null)
			{
				serverSocket.close();
				serverSocket = null;
			}
		}
	}
}
