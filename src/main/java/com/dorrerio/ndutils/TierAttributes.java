/*
 * Plain holder for three attribute strings (region, zone and application), exposed only through
 * getters and setters with no checks.
 */
package com.dorrerio.ndutils;

/**
 * Package-private, so only code in com.dorrerio.ndutils can create or read these values.
 */
class TierAttributes {
    private String ndRegion;
    private String ndZone;
    private String ndApplication;
    
    public String getNdRegion()
      {
        return ndRegion;
      }
    public void setNdRegion(String ndRegion)
      {
        this.ndRegion = ndRegion;
      }
    public String getNdZone()
      {
        return ndZone;
      }
    public void setNdZone(String ndZone)
      {
        this.ndZone = ndZone;
      }
    public String getNdApplication()
      {
        return ndApplication;
      }
    public void setNdApplication(String ndApplication)
      {
        this.ndApplication = ndApplication;
      }         

}
