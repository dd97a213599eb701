/*
 * Holds one mailing address as two street lines, city, state and ZIP parts, plus a result status
 * and notes. State, Zip5 and Zip4 take a value only when its trimmed length is 2, 5 or 4;
 * otherwise they keep their earlier value, which starts empty.
 */
package com.valroza.component.applicationlogic.validation;

public class MailingAddress 
{

  public MailingAddress(String addressline1, String addressline2, String city, String state, String zip5, String zip4) 
  {
    Street1 = "";
    Street2 = "";
    City = "";
    State = "";
    Zip5 = "";
    Zip4 = "";
    ResultStatus = 0;
    Notes = "";

    // state, zip5 and zip4 must be non-null because trim is called on them; street and city values
    // are stored as given, null included.
    Street1 = addressline1;
    Street2 = addressline2;
    City = city;
    if(state.trim().length() == 2)
      State = state;
    // The test uses the trimmed length but stores the untrimmed value, so " 12345 " keeps its
    // spaces, while "1234" leaves Zip5 empty.
    if(zip5.trim().length() == 5)
      Zip5 = zip5;
    if(zip4.trim().length() == 4)
      Zip4 = zip4;
  }

  public MailingAddress() 
  {
    Street1 = "";
    Street2 = "";
    City = "";
    State = "";
    Zip5 = "";
    Zip4 = "";
    ResultStatus = 0;
    Notes = "";
  }

  public String getAddressLine1() 
  {
    return Street1;
  }
  public void setAddressLine1(String street) 
  {
    Street1 = street;
  }
  public String getAddressLine2() 
  {
    return Street2;
  }
  public void setAddressLine2(String street) 
  {
    Street2 = street;
  }
  public String getCity() 
  {
    return City;
  }
  public void setCity(String city) 
  {
    City = city;
  }
  public String getState() 
  {
    return State;
  }
  public void setState(String state) 
  {
    // A wrong length is silently ignored, keeping the previous State.
    if(state.trim().length() == 2)
      State = state;
  }
  public String getZip5() 
  {
    return Zip5;
  }
  public void setZip5(String zip5) 
  {
    if(zip5.trim().length() == 5)
      Zip5 = zip5;
  }
  public String getZip4() 
  {
    return Zip4;
  }
  public void setZip4(String zip4) 
  {
    if(zip4.trim().length() == 4)
      Zip4 = zip4;
  }
  public int getResultStatus() 
  {
    return ResultStatus;
  }
  public void setResultStatus(int status) 
  {
    ResultStatus = status;
  }

  public String getNotes() 
  {
    return Notes;
  }
  public void setNotes(String notes) 
  {
    Notes = notes;
  }

  private String Street1;

  private String Street2;

  private String City;

  private String State;

  private String Zip5;

  private String Zip4;


  private int ResultStatus;

  private String Notes;
}
