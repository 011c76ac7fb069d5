/*
 * Holds one weather station's state as a mutable bean: display settings (theme, API key and
 * integer unit codes), the latest readings, and location text. Each field is reached through a
 * plain getter and setter with no validation or conversion. Readings are kept as raw numbers, and
 * no method here applies the *_UNIT codes to any value. readable() dumps most fields to the
 * Android debug log, and zeroIt() clears the readings while leaving settings and location fields
 * as they were.
 */
package com.lormevio.awdash;

import android.util.Log;

/**
 * A new instance has every number at 0 and every String at null, while zeroIt() writes empty
 * strings instead, so code that tests Strings for null sees different results before and after a
 * reset.
 */
public class chStation {

	private int THEME;
	/**
	 * Kept in plain form; readable() only reports whether it is null, and zeroIt() does not clear
	 * it.
	 */
	private String APIKEY;
	/**
	 * The explicit 0 is what Java would assign anyway, and the other unit ints below also start at
	 * 0, so every unit code reads 0 until its setter runs.
	 */
	private int TEMPERATURE_UNIT = 0;
	private int BAROMETER_UNIT;
	private int WINDSPEED_UNIT;
	private int RAINFALL_UNIT;
	private int SOLARRAD_UNIT;
	private int DISTANCE_UNIT;
	// ----
	private String ERROR; // error
	/**
	 * Cleared to an empty string by zeroIt(), unlike APIKEY and THEME, which keep their values
	 * across a reset.
	 */
	private String MAC;
	/**
	 * LASTUPDATE and dateutc are package-private, so other classes in com.lormevio.awdash can write
	 * them directly without going through the setters.
	 */
	long LASTUPDATE;
	long dateutc;
	// Wind
	int winddir;
	/**
	 * These wind fields, like winddir above, have no access modifier either, so classes in the
	 * same package can also write them without the setters.
	 */
	double windspeedmph;
	double windgustmph;
	double maxdailygust;
	// Temp
	private double tempf;
	// Rain
	private double hourlyrainin;
	private double dailyrainin;
	private double weeklyrainin;
	private double monthlyrainin;
	private double yearlyrainin;
	private double totalrainin;
	// Outside
	private int humidity; // humidity
	// Inside
	private double tempinf;
	private int humidityin; // humidity
	/**
	 * Stored apart from feelsLikein; nothing in this class copies one into the other, and zeroIt()
	 * clears both to 0.0.
	 */
	private double ch_feelsLike_indoor;
	// Barometer
	private double baromrelin;
    private double baromabsin;
	// UV
	private int uv;
	// Solar Rad
	private double solarradiation;
	// Misc
	private double feelsLike;
	private double dewPoint;
	private double feelsLikein;
	private double dewPointin;
	/**
	 * Held as text rather than a number, so zeroIt() resets it to an empty string instead of 0.
	 */
	private String lastRain;
	private String tz;
	private String date;
	/**
	 * Read and written through getinfoloca/setinfoloca and getname/setname, whose names drop the
	 * info_ prefix.
	 */
	private String info_loca;
    private String info_name;
    /**
     * These location fields are not written by zeroIt(), so they keep their values across a reset.
     */
    private String coords_loca;
    private String coords_address;
    private String namaddress;
    private double coords_elevation;
    private double elevation;
    private double lat;
    private double lon;
    
	

	/*
	 * This class will hold a chStation
	 * 
	 */
	
    public chStation() {
		
	}

	//------------------------------------------------------------------------
    //                                                              GET / SET
    //------------------------------------------------------------------------
    
	public long getLASTUPDATE() {
		return LASTUPDATE;
	}
	
	public void setLASTUPDATE(long value) {
		LASTUPDATE = value;
	}

	/**
	 * Returns null on a new instance and an empty string after zeroIt(); a check against null
	 * alone treats those two cases differently.
	 */
	public String getERROR() {
		return ERROR;
	}
	
	public void setERROR(String value) {
		ERROR = value;
	}

	/**
	 * Returns the raw int code as stored; this class defines no meaning for the codes and accepts
	 * any int, negatives included.
	 */
	public int getTEMPERATURE_UNIT() {
		return TEMPERATURE_UNIT;
	}
	
	public void setTEMPERATURE_UNIT(int value) {
		TEMPERATURE_UNIT = value;
	}

    public int getBAROMETER_UNIT() {
        return BAROMETER_UNIT;
    }
    
    public void setBAROMETER_UNIT(int value) {
        BAROMETER_UNIT = value;
    }

    public int getWINDSPEED_UNIT() {
        return WINDSPEED_UNIT;
    }
    
    public void setWINDSPEED_UNIT(int value) {
        WINDSPEED_UNIT = value;
    }

    public int getRAINFALL_UNIT() {
        return RAINFALL_UNIT;
    }
    
    public void setRAINFALL_UNIT(int value) {
        RAINFALL_UNIT = value;
    }

    public int getSOLARRAD_UNIT() {
        return SOLARRAD_UNIT;
    }
    
    public void setSOLARRAD_UNIT(int value) {
        SOLARRAD_UNIT = value;
    }

    public int getDISTANCE_UNIT() {
        return DISTANCE_UNIT;
    }
    
    public void setDISTANCE_UNIT(int value) {
        DISTANCE_UNIT = value;
    }

	public double getch_feelsLike_indoor() {
		return ch_feelsLike_indoor;
	}

	public void setch_feelsLike_indoor(double value) {
		ch_feelsLike_indoor = value;
	}

	public long getdateutc() {
        return dateutc;
    }
    
    public void setdateutc(long value) {
        dateutc = value;
    }

    /**
     * Backs the THEME field despite the different casing; zeroIt() leaves it alone, so a theme
     * choice survives a reset.
     */
    public int gettheme() {
		return THEME;
	}
	
	public void settheme(int value) {
		THEME = value;
	}

	/**
	 * Returns the key unmasked; only readable() hides it.
	 */
	public String getAPIKEY() {
		return APIKEY;
	}
	
	public void setAPIKEY(String value) {
		APIKEY = value;
	}

	public String getMAC() {
		return MAC;
	}
	
	public void setMAC(String value) {
		MAC = value;
	}

	/**
	 * Stored as an int with no range check, so any value passed to setwinddir is kept exactly as
	 * given.
	 */
	public int getwinddir() {
		return winddir;
	}
	
	public void setwinddir(int value) {
		winddir = value;
	}

	public double getwindspeedmph() {
		return windspeedmph;
	}
	
	public void setwindspeedmph(double value) {
		windspeedmph = value;
	}

	public double getwindgustmph() {
		return windgustmph;
	}
	
	public void setwindgustmph(double value) {
		windgustmph = value;
	}

	public double getmaxdailygust() {
		return maxdailygust;
	}
	
	public void setmaxdailygust(double value) {
		maxdailygust = value;
	}

	public double gettempf() {
		return tempf;
	}
	
	public void settempf(double value) {
		tempf = value;
	}

	/**
	 * Humidity values are ints, so a caller holding a fractional reading must round or truncate it
	 * before calling sethumidity.
	 */
	public int gethumidity() {
		return humidity;
	}
	
	public void sethumidity(int value) {
		humidity = value;
	}

	public double gethourlyrainin() {
		return hourlyrainin;
	}
	
	public void sethourlyrainin(double value) {
		hourlyrainin = value;
	}

	public double getdailyrainin() {
		return dailyrainin;
	}
	
	public void setdailyrainin(double value) {
		dailyrainin = value;
	}

	public double getweeklyrainin() {
		return weeklyrainin;
	}
	
	public void setweeklyrainin(double value) {
		weeklyrainin = value;
	}

	public double getmonthlyrainin() {
		return monthlyrainin;
	}
	
	public void setmonthlyrainin(double value) {
		monthlyrainin = value;
	}

	public double getyearlyrainin() {
		return yearlyrainin;
	}
	
	public void setyearlyrainin(double value) {
		yearlyrainin = value;
	}

	public double gettotalrainin() {
		return totalrainin;
	}
	
	public void settotalrainin(double value) {
		totalrainin = value;
	}

	public double gettempinf() {
		return tempinf;
	}
	
	public void settempinf(double value) {
		tempinf = value;
	}

	public int gethumidityin() {
		return humidityin;
	}
	
	public void sethumidityin(int value) {
		humidityin = value;
	}

	public double getbaromrelin() {
		return baromrelin;
	}
	
	public void setbaromrelin(double value) {
		baromrelin = value;
	}

	public int getuv() {
		return uv;
	}
	
	public void setuv(int value) {
		uv = value;
	}

	public double getsolarradiation() {
		return solarradiation;
	}
	
	public void setsolarradiation(double value) {
		solarradiation = value;
	}

	public double getfeelsLike() {
		return feelsLike;
	}
	
	public void setfeelsLike(double value) {
		feelsLike = value;
	}

	public double getdewPoint() {
		return dewPoint;
	}
	
	public void setdewPoint(double value) {
		dewPoint = value;
	}

	public double getdewPointin() {
		return dewPointin;
	}
	
	public void setdewPointin(double value) {
		dewPointin = value;
	}

	public double getfeelsLikein() {
		return feelsLikein;
	}
	
	public void setfeelsLikein(double value) {
		feelsLikein = value;
	}

	public String getlastRain() {
		return lastRain;
	}
	
	public void setlastRain(String value) {
		lastRain = value;
	}

	public String getinfoloca() {
		return info_loca;
	}
	
	public void setinfoloca(String value) {
		info_loca = value;
	}

	public String getname() {
		return info_name;
	}
	
	public void setname(String value) {
		info_name = value;
	}

	public String getcoords_loca() {
        return coords_loca;
    }
    
    public void setcoords_loca(String value) {
        coords_loca = value;
    }

    public String getcoords_address() {
        return coords_address;
    }
    
    public void setcoords_address(String value) {
        coords_address = value;
    }

    public double getcoords_elevation() {
        return coords_elevation;
    }
    
    public void setcoords_elevation(double value) {
        coords_elevation = value;
    }

    
    /**
     * Held as a String exactly as set; zeroIt() blanks it along with date and lastRain.
     */
    public String gettz() {
		return tz;
	}
	
	public void settz(String value) {
		tz = value;
	}

	public String getdate() {
		return date;
	}
	
	public void setdate(String value) {
		date = value;
	}

	
	/**
	 * Writes one debug-level line per field to the Android log, using the tag READABLE STATION
	 * only for the first line and "-" for the rest, so filtering by the first tag shows just the
	 * header. Values go through Java string concatenation, so a null String prints as null and a
	 * double in its default form, for example 0.0 after zeroIt().
	 */
	public void readable() {
		// The key itself is masked so it never ends up in the log
		Log.d("READABLE STATION","APIKEY      "+(this.APIKEY == null ? "null" : "****"));
		Log.d("-","ERROR:            "+this.ERROR);
		Log.d("-","THEME:            "+this.THEME);
		Log.d("-","TEMPERATURE_UNIT: "+this.TEMPERATURE_UNIT);
		Log.d("-","BAROMETER_UNIT:   "+this.BAROMETER_UNIT);
		Log.d("-","WINDSPEED_UNIT:   "+this.WINDSPEED_UNIT);
		Log.d("-","RAINFALL_UNIT:    "+this.RAINFALL_UNIT);
		Log.d("-","SOLARRAD_UNIT:    "+this.SOLARRAD_UNIT);
		Log.d("-","DISTANCE_UNIT:    "+this.DISTANCE_UNIT);
		Log.d("-","MAC:              "+this.MAC);
		// LASTUPDATE and dateutc print as raw long numbers, not as formatted times.
		Log.d("-","lastupdate:       "+this.LASTUPDATE);
		Log.d("-","dateutc:          "+this.dateutc);
		Log.d("-","winddir:          "+this.winddir);
		Log.d("-","windspeedmph:     "+this.windspeedmph);
		Log.d("-","windgustmph:      "+this.windgustmph);
		Log.d("-","maxdailygust:     "+this.maxdailygust);
		Log.d("-","tempf:            "+this.tempf);
		Log.d("-","hourlyrainin:     "+this.hourlyrainin);
		Log.d("-","dailyrainin:      "+this.dailyrainin);
		Log.d("-","weeklyrainin:     "+this.weeklyrainin);
		Log.d("-","monthlyrainin:    "+this.monthlyrainin);
		Log.d("-","yearlyrainin:     "+this.yearlyrainin);
		Log.d("-","totalrainin:      "+this.totalrainin);
		Log.d("-","humidity:         "+this.humidity);
		Log.d("-","tempinf:          "+this.tempinf);
		Log.d("-","humidityin:       "+this.humidityin);
		Log.d("-","uv:                "+this.uv);
		Log.d("-","solarradiation:    "+this.solarradiation);
		Log.d("-","feelsLike:         "+this.feelsLike);
		Log.d("-","dewPoint:          "+this.dewPoint);
		Log.d("-","feelsLikein:       "+this.feelsLikein);
		Log.d("-","dewPointin:        "+this.dewPointin);
		Log.d("-","lastRain:          "+this.lastRain);
		Log.d("-","tz:                "+this.tz);
		Log.d("-","date:              "+this.date);
		Log.d("-","info_loca:         "+this.info_loca);
		Log.d("-","info_name:         "+this.info_name);
		
		Log.d("-","coords_coords:     "+"INCOMPLETE");
		
		Log.d("-","coords_address:    "+this.coords_address);
		Log.d("-","coords_loca:       "+this.coords_loca);
		Log.d("-","coords_elevation:  "+this.coords_elevation);
		Log.d("-","coords_get:        "+"INCOMPLETE");
		
			}
	
	/**
	 * Resets readings in place: numbers go to 0 or 0.0 and Strings to empty. THEME, APIKEY, every
	 * *_UNIT field and the info_ and coords_ fields are not written, so settings and location
	 * survive the call.
	 */
	public void zeroIt() {
		
		// Reset the station readings
		this.LASTUPDATE = 0;
        // Strings become empty rather than null, so later concatenation or equals calls on them do
        // not meet a null.
        this.ERROR = "";
        this.MAC = "";
        this.dateutc = 0;
        this.winddir = 0;
        this.windspeedmph = 0.0;
        this.windgustmph = 0.0;
        this.maxdailygust = 0.0;
        this.tempf = 0.0;
        this.hourlyrainin = 0.0;
        this.dailyrainin = 0.0;
        this.weeklyrainin = 0.0;
        this.monthlyrainin = 0.0;
        this.yearlyrainin = 0.0;
        this.totalrainin = 0.0;
        this.baromrelin = 0.0;
        this.baromabsin = 0.0;
        this.humidity = 0;
        this.tempinf = 0.0;
        this.humidityin = 0;
        this.uv = 0;
        this.solarradiation = 0.0;
        this.feelsLike = 0.0;
        this.dewPoint = 0.0;
        this.feelsLikein = 0.0;
        // Cleared here next to feelsLikein so that both indoor feels-like values read 0.0 after a
        // reset.
        this.ch_feelsLike_indoor = 0.0;
        this.dewPointin = 0.0;
        // Text readings end empty rather than null, matching ERROR and MAC above.
        this.lastRain = "";
        this.tz = "";
        this.date = "";

	
	} 

}
