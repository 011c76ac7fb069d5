/*
 * Converts weather-station data between JSON text and chStation objects through three static
 * conversions. PRS_RESPONSE_2_STATION fills one caller-supplied station from a service response
 * array. It reads the top-level MAC, the nested lastData readings and an optional info block, and
 * records most missing or mistyped fields as lines in the station's error text instead of failing.
 * PRS_STATIONS_2_JSON and PRS_JSON_2_STATIONS are a pair: the first writes a station list to a
 * JSON array and the second reads it back. Each key the writer emits is one the reader looks for,
 * so renaming a key in one means renaming it in the other. All three catch JSONException
 * themselves and never pass it on to the caller.
 */
package com.lormevio.awdash;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields of its own. Everything it reads or changes comes in through the arguments or
 * goes back through the return values.
 */
public final class CH_Ambient_Weather {

    /**
     * Mutates the station passed in and returns that same instance. Every element of the response
     * array is written into this one station, so with several elements the last element's values
     * win for the fields it carries, while error lines pile up from all of them. The result is
     * never an exception: parse failures end up as text in the station's error field, and whatever
     * was set before a failure stays set.
     */
    public static chStation PRS_RESPONSE_2_STATION(chStation station, String jsonText){

        //parse the JSON response into the station; missing or mistyped fields are collected in the error text
        String ERROR_TEXT = "";
        // Logs the complete raw response at debug level, whatever it contains.
        Log.d("PRS_RESPONSE_2_STATION", "RECEIVED: " + jsonText);
        // Called before any response value is applied, so nothing it does can overwrite the values
        // written below.
        station.zeroIt();
        // The timestamp marks the parse attempt, not success. It is set even when the text turns
        // out not to be a JSON array.
        station.setLASTUPDATE(System.currentTimeMillis());

        // The error is held empty while parsing runs and is then unconditionally replaced by the
        // accumulated text at the end of the method.
        station.setERROR("");

        try {
            // Throws JSONException when the text is not a JSON array, for example a single object,
            // and control jumps to the catch. An empty array "[]" runs no iterations and leaves
            // the error text empty.
            JSONArray jsonArray = new JSONArray(jsonText);

            for (int i = 0; i < jsonArray.length(); i++)
            {
                // Throws if this element is not an object, which also ends the whole loop through
                // the outer catch.
                JSONObject JSONobj = jsonArray.getJSONObject(i);

                // Every field below uses the same pattern: has, then get, then a type check, then
                // the setter. An absent key adds a "Missing" line. A present key of the wrong type
                // adds a line carrying the bad value. A JSON null comes back from org.json as
                // JSONObject.NULL, which is neither String nor Number, so it is reported as the
                // text "null".
                if (JSONobj.has("macAddress")){
                    Object objValue = JSONobj.get("macAddress");
                    if (objValue instanceof String) {
                        station.setMAC(objValue.toString());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <macAddress>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <macAddress>\n";}

                // Throws when lastData is absent or is not an object. That exception leaves the
                // loop entirely, so later elements are not read, although the MAC from this
                // element has already been stored.
                JSONobj = jsonArray.getJSONObject(i).getJSONObject("lastData");//weather data is nested in lastData
                if (JSONobj.has("dateutc")){
                    Object objValue = JSONobj.get("dateutc");
                    // Number matches both the integer and the floating types the parser produces.
                    // longValue drops any fraction, so 1.5 becomes 1.
                    if (objValue instanceof Number) {
                        station.setdateutc(((Number) objValue).longValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <dateutc>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <dateutc>\n";}

                if (JSONobj.has("winddir")){
                    Object objValue = JSONobj.get("winddir");
                    if (objValue instanceof Number) {
                        // intValue truncates toward zero, so a direction of 271.6 is stored as
                        // 271.
                        station.setwinddir(((Number) objValue).intValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <windir>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <winddir>\n";}

                if (JSONobj.has("windspeedmph")){
                    Object objValue = JSONobj.get("windspeedmph");
                    if (objValue instanceof Number) {
                        // Floating-point readings keep their full value through doubleValue, so
                        // 3.25 stays 3.25.
                        station.setwindspeedmph(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <windspeedmph>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <windspeedmph>\n";}

                if (JSONobj.has("windgustmph")){
                    Object objValue = JSONobj.get("windgustmph");
                    if (objValue instanceof Number) {
                        station.setwindgustmph(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <windgustmph>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <windgustmph>\n";}

                if (JSONobj.has("maxdailygust")){
                    Object objValue = JSONobj.get("maxdailygust");
                    if (objValue instanceof Number) {
                        station.setmaxdailygust(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <maxdailygust>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <maxdailygust>\n";}

                if (JSONobj.has("tempf")){
                    Object objValue = JSONobj.get("tempf");
                    if (objValue instanceof Number) {
                        station.settempf(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <tempf>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <tempf>\n";}

                if (JSONobj.has("hourlyrainin")){
                    Object objValue = JSONobj.get("hourlyrainin");
                    if (objValue instanceof Number) {
                        station.sethourlyrainin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <hourlyrainin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <hourlyrainin>\n";}

                if (JSONobj.has("dailyrainin")){
                    Object objValue = JSONobj.get("dailyrainin");
                    if (objValue instanceof Number) {
                        station.setdailyrainin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <dailyrainin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <dailyrainin>\n";}

                // A missing weeklyrainin is tagged [W] rather than [E]. The same holds for
                // totalrainin, yearlyrainin, uv and solarradiation. A caller that tells warnings
                // from errors by that prefix depends on this split.
                if (JSONobj.has("weeklyrainin")){
                    Object objValue = JSONobj.get("weeklyrainin");
                    if (objValue instanceof Number) {
                        station.setweeklyrainin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <weeklyrainin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[W] Missing <weeklyrainin>\n";}

                if (JSONobj.has("monthlyrainin")){
                    Object objValue = JSONobj.get("monthlyrainin");
                    if (objValue instanceof Number) {
                        station.setmonthlyrainin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <monthlyrainin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <monthlyrainin>\n";}

                if (JSONobj.has("totalrainin")){
                    Object objValue = JSONobj.get("totalrainin");
                    if (objValue instanceof Number) {
                        station.settotalrainin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <totalrainin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[W] Missing <totalrainin>\n";}

                if (JSONobj.has("yearlyrainin")){
                    Object objValue = JSONobj.get("yearlyrainin");
                    if (objValue instanceof Number) {
                        station.setyearlyrainin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <yearlyrainin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[W] Missing <yearlyrainin>\n";}

                if (JSONobj.has("baromrelin")){
                    Object objValue = JSONobj.get("baromrelin");
                    if (objValue instanceof Number) {
                        station.setbaromrelin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <baromrelin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <baromrelin>\n";}

                if (JSONobj.has("humidity")){
                    Object objValue = JSONobj.get("humidity");
                    if (objValue instanceof Number) {
                        // Humidity is truncated to an int, so 55.9 becomes 55.
                        station.sethumidity(((Number) objValue).intValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <humidity>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <humidity>\n";}

                if (JSONobj.has("tempinf")){
                    Object objValue = JSONobj.get("tempinf");
                    if (objValue instanceof Number) {
                        station.settempinf(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <tempinf>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "Missing <tempinf>\n";}

                if (JSONobj.has("humidityin")){
                    Object objValue = JSONobj.get("humidityin");
                    if (objValue instanceof Number) {
                        station.sethumidityin(((Number) objValue).intValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <humidityin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <humidityin>\n";}

                if (JSONobj.has("uv")){
                    Object objValue = JSONobj.get("uv");
                    if (objValue instanceof Number) {
                        // The UV reading is truncated the same way, so 3.9 is stored as 3.
                        station.setuv(((Number) objValue).intValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <uv>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[W] Missing <uv>\n";}

                if (JSONobj.has("solarradiation")){
                    Object objValue = JSONobj.get("solarradiation");
                    if (objValue instanceof Number) {
                        station.setsolarradiation(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <solarradiation>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[W] Missing <solarradiation>\n";}

                if (JSONobj.has("feelsLike")){
                    Object objValue = JSONobj.get("feelsLike");
                    if (objValue instanceof Number) {
                        station.setfeelsLike(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <feelsLike>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <feelsLike>\n";}

                if (JSONobj.has("dewPoint")){
                    Object objValue = JSONobj.get("dewPoint");
                    if (objValue instanceof Number) {
                        station.setdewPoint(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <dewPoint>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <dewPoint>\n";}

                if (JSONobj.has("feelsLikein")){
                    Object objValue = JSONobj.get("feelsLikein");
                    if (objValue instanceof Number) {
                        station.setfeelsLikein(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <feelsLikein>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <feelsLikein>\n";}

                if (JSONobj.has("dewPointin")){
                    Object objValue = JSONobj.get("dewPointin");
                    if (objValue instanceof Number) {
                        station.setdewPointin(((Number) objValue).doubleValue());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <dewPointin>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <dewPointin>\n";}

                if (JSONobj.has("lastRain")){
                    Object objValue = JSONobj.get("lastRain");
                    if (objValue instanceof String) {
                        // lastRain, tz and date are accepted only as strings. A numeric value here
                        // goes to the mistyped branch and is not stored.
                        station.setlastRain(objValue.toString());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <lastRain>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <lastRain>\n";}

                if (JSONobj.has("tz")){
                    Object objValue = JSONobj.get("tz");
                    if (objValue instanceof String) {
                        station.settz(objValue.toString());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <tz>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <tz>\n";}

                if (JSONobj.has("date")){
                    Object objValue = JSONobj.get("date");
                    if (objValue instanceof String) {
                        station.setdate(objValue.toString());
                    }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <date>:%s\n ",objValue.toString());}
                }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <date>\n";}

                //get info field
                if (jsonArray.getJSONObject(i).has("info")){
                    // The info block is optional. When it is absent, no error line is added and
                    // name and locations are left as they were after the reset and any earlier
                    // element.
                    JSONObject JSONinfo = jsonArray.getJSONObject(i).getJSONObject("info");
                    // The default is written before the check, so a missing or mistyped name
                    // leaves this default instead of a name from an earlier array element.
                    station.setname("Station Name");//default
                    if (JSONinfo.has("name")){
                        Object objValue = JSONinfo.get("name");
                        if (objValue instanceof String) {
                            station.setname(objValue.toString());
                        }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <name>:%s\n ",objValue.toString());}
                    }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <name>\n";}
                    // The location ends as one of three values: the string from the response, this
                    // default when the value is mistyped, or the fallback text set below when the
                    // key is absent.
                    station.setinfoloca("Location");//default
                    if (JSONinfo.has("location")){
                        Object objValue = JSONinfo.get("location");
                        if (objValue instanceof String) {
                            station.setinfoloca(objValue.toString());
                        }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <location>:%s\n ",objValue.toString());}
                    }else{
                        station.setinfoloca("Unknow Location");
                    }
                    // The coords block is optional too. Without it, the coords fields keep what
                    // the reset and earlier elements left.
                    if (JSONinfo.has("coords")){
                        // Walks from the array element back down to the same info object already
                        // held, and then into coords.
                        JSONObject JSONcoords = jsonArray.getJSONObject(i).getJSONObject("info").getJSONObject("coords");
                        if (JSONcoords.has("address")){
                            Object objValue = JSONcoords.get("address");
                            if (objValue instanceof String) {
                                station.setcoords_address(objValue.toString());
                            }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <address>:%s\n ",objValue.toString());}
                        }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <address>\n";}
                        // Written before the check, so a mistyped coords location leaves this
                        // default in the coords field while the info location keeps its earlier
                        // value.
                        station.setcoords_loca("Location");//default
                        if (JSONcoords.has("location")){
                            Object objValue = JSONcoords.get("location");
                            if (objValue instanceof String) {
                                // When the coords location is a string it overrides both fields.
                                // With info location "A" and coords location "B", both end as "B".
                                station.setcoords_loca(objValue.toString());
                                station.setinfoloca(objValue.toString());//coord location also replaces info location
                            }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <location>:%s\n ",objValue.toString());}
                        }else{
                            // Copies whatever the info location ended as, which may be the
                            // response value, the default or the fallback text, so the two fields
                            // agree.
                            station.setcoords_loca(station.getinfoloca());
                        }
                        if (JSONcoords.has("elevation")){
                            Object objValue = JSONcoords.get("elevation");
                            if (objValue instanceof Number) {
                                station.setcoords_elevation(((Number) objValue).doubleValue());
                            }else{ERROR_TEXT = ERROR_TEXT + String.format("[E] <elevation>:%s\n ",objValue.toString());}
                        }else{ERROR_TEXT =ERROR_TEXT + "[E] Missing <elevation>\n";}
                    }
                }

            }
        } catch (JSONException e) {
            // Appended after any lines gathered before the exception, together with the exception
            // text and the whole raw response, so the error field alone shows what failed to
            // parse.
            ERROR_TEXT = ERROR_TEXT + String.format("[X] CRITICAL ERROR!\n%s\n%s ",e.toString(), jsonText);
            Log.d("PRS_RESPONSE_2_STATION", "ERROR PARSING JSON: " + e);
        }

        // Runs on both the normal and the exception path, so the station always leaves with the
        // final error text.
        station.setERROR(ERROR_TEXT);
        return station;
    }

    /**
     * Serializes each station into one JSON object, in list order, and returns the array as
     * compact text. An empty list gives "[]". A null list throws NullPointerException, which is
     * not caught here.
     */
    public static String PRS_STATIONS_2_JSON(ArrayList<chStation> stationlist){

        JSONArray jsonArray = new JSONArray();
        // Any JSONException from put ends the whole loop. org.json raises one for a NaN or
        // infinite number, for example. The text returned then holds only the stations before the
        // failing one.
        try {
            for (int i = 0; i < stationlist.size(); i++) {

                chStation currentstation = stationlist.get(i);

                JSONObject jobject = new JSONObject();
                // With org.json, putting a null value removes the key instead of storing null. A
                // null string getter therefore leaves its key out, and the reader's has() check
                // then skips it.
                jobject.put("APIKEY",currentstation.getAPIKEY());
                jobject.put("LASTUPDATE",currentstation.getLASTUPDATE());
                jobject.put("THEME",currentstation.gettheme());
                jobject.put("TEMPERATURE_UNIT",currentstation.getTEMPERATURE_UNIT());
                jobject.put("BAROMETER_UNIT",currentstation.getBAROMETER_UNIT());
                jobject.put("WINDSPEED_UNIT",currentstation.getWINDSPEED_UNIT());
                jobject.put("RAINFALL_UNIT",currentstation.getRAINFALL_UNIT());
                jobject.put("SOLARRAD_UNIT",currentstation.getSOLARRAD_UNIT());
                jobject.put("DISTANCE_UNIT",currentstation.getDISTANCE_UNIT());
                jobject.put("macAddress",currentstation.getMAC());
                jobject.put("info_loca",currentstation.getinfoloca());
                jobject.put("name",currentstation.getname());
                jobject.put("coord_address",currentstation.getcoords_address());
                jobject.put("coord_location",currentstation.getcoords_loca());
                jobject.put("coord_elevation",currentstation.getcoords_elevation());
                jobject.put("dateutc",currentstation.getdateutc());
                jobject.put("winddir",currentstation.getwinddir());
                jobject.put("windspeedmph",currentstation.getwindspeedmph());
                jobject.put("windgustmph",currentstation.getwindgustmph());
                jobject.put("maxdailygust",currentstation.getmaxdailygust());
                jobject.put("tempf",currentstation.gettempf());
                jobject.put("humidity",currentstation.gethumidity());
                jobject.put("baromrelin",currentstation.getbaromrelin());
                jobject.put("tempinf",currentstation.gettempinf());
                jobject.put("humidityin",currentstation.gethumidityin());
                jobject.put("uv",currentstation.getuv());
                jobject.put("solarradiation",currentstation.getsolarradiation());
                jobject.put("hourlyrainin",currentstation.gethourlyrainin());
                jobject.put("dailyrainin",currentstation.getdailyrainin());
                jobject.put("weeklyrainin",currentstation.getweeklyrainin());
                jobject.put("monthlyrainin",currentstation.getmonthlyrainin());
                jobject.put("totalrainin",currentstation.gettotalrainin());
                jobject.put("feelsLike",currentstation.getfeelsLike());
                jobject.put("dewPoint",currentstation.getdewPoint());
                jobject.put("feelsLikein",currentstation.getfeelsLikein());
                jobject.put("dewPointin",currentstation.getdewPointin());
                jobject.put("tz",currentstation.gettz());
                jobject.put("date",currentstation.getdate());
                // The error text is carried along, so PRS_JSON_2_STATIONS can restore it with the
                // rest of the station.
                jobject.put("ERROR",currentstation.getERROR());

                // The object is added only after all its keys are put, so a station that fails
                // part-way never appears half-written in the array.
                jsonArray.put(jobject);

            }
        } catch (JSONException e) {
            // The failure is only logged. The caller gets no signal beyond the shorter array.
            Log.d("errpr", "PARSE_STATIONS_2_JSON shit: " + e);
        }
        return jsonArray.toString();
    }

    /**
     * Always returns a new, non-null list. Text that is not a JSON array gives an empty list. Each
     * element becomes a fresh station passed through zeroIt, and any key absent from the element
     * leaves that field as zeroIt set it.
     */
    public static  ArrayList<chStation> PRS_JSON_2_STATIONS(String jsonText){
        ArrayList<chStation> stationlist = new ArrayList<chStation>();
        try {
            // Not an array: control jumps to the outer catch and the empty list is returned.
            JSONArray jsonarray = new JSONArray(jsonText);
            for (int i = 0; i < jsonarray.length(); i++) {
                // A non-object element throws to the outer catch. The loop stops there, and the
                // list keeps the stations already built before it.
                JSONObject jobject = jsonarray.getJSONObject(i);
                chStation currentstation = new chStation();
                currentstation.zeroIt();
                // Keys are read in a fixed order. A value of an unusable type, such as
                // "THEME":"dark", throws at that key, so every later key in this element is
                // skipped. The station's error becomes the exception message, and the station is
                // still added.
                try {
                    if (jobject.has("APIKEY")){
                        currentstation.setAPIKEY(jobject.getString("APIKEY"));
                    }
                    if (jobject.has("LASTUPDATE")){
                        // org.json getters coerce where they can. getLong and getInt accept
                        // numeric strings and truncate fractions, so "THEME":"2" reads as 2 and
                        // "humidity":55.8 reads as 55.
                        currentstation.setLASTUPDATE(jobject.getLong("LASTUPDATE"));
                    }
                    if (jobject.has("THEME")){
                        currentstation.settheme(jobject.getInt("THEME"));
                    }
                    if (jobject.has("TEMPERATURE_UNIT")){
                        currentstation.setTEMPERATURE_UNIT(jobject.getInt("TEMPERATURE_UNIT"));
                    }
                    if (jobject.has("BAROMETER_UNIT")){
                        currentstation.setBAROMETER_UNIT(jobject.getInt("BAROMETER_UNIT"));
                    }
                    if (jobject.has("WINDSPEED_UNIT")){
                        currentstation.setWINDSPEED_UNIT(jobject.getInt("WINDSPEED_UNIT"));
                    }
                    if (jobject.has("RAINFALL_UNIT")){
                        currentstation.setRAINFALL_UNIT(jobject.getInt("RAINFALL_UNIT"));
                    }
                    if (jobject.has("SOLARRAD_UNIT")){
                        currentstation.setSOLARRAD_UNIT(jobject.getInt("SOLARRAD_UNIT"));
                    }
                    if (jobject.has("DISTANCE_UNIT")){
                        currentstation.setDISTANCE_UNIT(jobject.getInt("DISTANCE_UNIT"));
                    }
                    if (jobject.has("macAddress")){
                        currentstation.setMAC(jobject.getString("macAddress"));
                    }
                    if (jobject.has("info_loca")){
                        currentstation.setinfoloca(jobject.getString("info_loca"));
                    }
                    if (jobject.has("name")){
                        currentstation.setname(jobject.getString("name"));
                    }
                    if (jobject.has("coord_address")){
                        currentstation.setcoords_address(jobject.getString("coord_address"));
                    }
                    if (jobject.has("coord_location")){
                        currentstation.setcoords_loca(jobject.getString("coord_location"));
                    }
                    if (jobject.has("coord_elevation")){
                        currentstation.setcoords_elevation(jobject.getDouble("coord_elevation"));
                    }

                    if (jobject.has("dateutc")){
                        currentstation.setdateutc(jobject.getLong("dateutc"));
                    }
                    if (jobject.has("winddir")){
                        currentstation.setwinddir(jobject.getInt("winddir"));
                    }
                    if (jobject.has("windspeedmph")){
                        currentstation.setwindspeedmph(jobject.getDouble("windspeedmph"));
                    }
                    if (jobject.has("windgustmph")){
                        currentstation.setwindgustmph(jobject.getDouble("windgustmph"));
                    }
                    if (jobject.has("maxdailygust")){
                        currentstation.setmaxdailygust(jobject.getDouble("maxdailygust"));
                    }
                    if (jobject.has("tempf")){
                        currentstation.settempf(jobject.getDouble("tempf"));
                    }
                    if (jobject.has("humidity")){
                        currentstation.sethumidity(jobject.getInt("humidity"));
                    }
                    if (jobject.has("baromrelin")){
                        currentstation.setbaromrelin(jobject.getDouble("baromrelin"));
                    }
                    if (jobject.has("tempinf")){
                        currentstation.settempinf(jobject.getDouble("tempinf"));
                    }
                    if (jobject.has("humidityin")){
                        currentstation.sethumidityin(jobject.getInt("humidityin"));
                    }
                    if (jobject.has("uv")){
                        currentstation.setuv(jobject.getInt("uv"));
                    }
                    if (jobject.has("solarradiation")){
                        currentstation.setsolarradiation(jobject.getDouble("solarradiation"));
                    }
                    if (jobject.has("hourlyrainin")){
                        currentstation.sethourlyrainin(jobject.getDouble("hourlyrainin"));
                    }
                    if (jobject.has("dailyrainin")){
                        currentstation.setdailyrainin(jobject.getDouble("dailyrainin"));
                    }
                    if (jobject.has("weeklyrainin")){
                        currentstation.setweeklyrainin(jobject.getDouble("weeklyrainin"));
                    }
                    if (jobject.has("monthlyrainin")){
                        currentstation.setmonthlyrainin(jobject.getDouble("monthlyrainin"));
                    }
                    if (jobject.has("totalrainin")){
                        currentstation.settotalrainin(jobject.getDouble("totalrainin"));
                    }
                    if (jobject.has("feelsLike")){
                        currentstation.setfeelsLike(jobject.getDouble("feelsLike"));
                    }
                    if (jobject.has("dewPoint")){
                        currentstation.setdewPoint(jobject.getDouble("dewPoint"));
                    }
                    if (jobject.has("feelsLikein")){
                        currentstation.setfeelsLikein(jobject.getDouble("feelsLikein"));
                    }
                    if (jobject.has("dewPointin")){
                        currentstation.setdewPointin(jobject.getDouble("dewPointin"));
                    }
                    if (jobject.has("tz")){
                        currentstation.settz(jobject.getString("tz"));
                    }
                    if (jobject.has("date")){
                        currentstation.setdate(jobject.getString("date"));
                    }
                    if (jobject.has("ERROR")){
                        // The stored error is read last. If an earlier key threw, this is never
                        // reached and the exception message takes its place instead.
                        currentstation.setERROR(jobject.getString("ERROR"));
                    }

                }catch (JSONException e) {
                    // The error field now holds only this message. Fields read before the failure
                    // keep their parsed values.
                    currentstation.setERROR(e.getMessage());
                }
                // Reached after both success and inner failure, so the list has one station for
                // every element read before any outer failure.
                stationlist.add(currentstation);
            }
        }catch (JSONException e) {Log.d("errpr", "PARSE_JSON_2_STATIONS error: " + e);}

        return stationlist;
    }
}
