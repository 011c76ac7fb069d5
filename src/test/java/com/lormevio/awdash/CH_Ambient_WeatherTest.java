/*
 * Unit tests of the JSON parsing in CH_Ambient_Weather, run under Robolectric. parse feeds a
 * device-list response into a blank chStation. The tests check how problems are tagged in the
 * station's ERROR text, which location wins, what survives a save and reload of the station list,
 * and that one bad stored entry leaves the others intact. In the cases shown, [E] marks a wrong or
 * missing value such as macAddress, tempf or dateutc, [W] a missing uv, and [X] a response that is
 * an object instead of an array.
 */
package com.lormevio.awdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CH_Ambient_WeatherTest {

    private static chStation parse(String json) {
        return CH_Ambient_Weather.PRS_RESPONSE_2_STATION(new chStation(), json);
    }

    @Test
    public void responseErrorsAreTaggedByKind() {
        // macAddress is a number and tempf a word here, so each gets an [E] entry quoting its
        // value, while the valid humidity of 50 is still read.
        chStation station = parse("[{\"macAddress\":42,\"lastData\":{\"tempf\":\"warm\",\"humidity\":50}}]");
        String error = station.getERROR();
        assertTrue(error, error.contains("[E] <macAddress>:42"));
        assertTrue(error, error.contains("[E] <tempf>:warm"));
        assertTrue(error, error.contains("[E] Missing <dateutc>"));
        assertTrue(error, error.contains("[W] Missing <uv>"));
        // These field errors do not bring in the critical [X] tag.
        assertFalse(error, error.contains("[X]"));
        assertEquals(50, station.gethumidity());

        // A top-level object instead of an array is the critical case, and its message starts the
        // ERROR text.
        station = parse("{\"macAddress\":\"00:11\"}");
        assertTrue(station.getERROR(), station.getERROR().startsWith("[X] CRITICAL ERROR!"));
    }

    @Test
    public void coordsLocationOverridesTheInfoLocation() {
        String lastData = "\"macAddress\":\"m\",\"lastData\":{\"dateutc\":1}";
        // With both present, coords.location (Town) replaces info.location (Home) in both getters.
        chStation station = parse("[{" + lastData + ",\"info\":{\"name\":\"N\",\"location\":\"Home\","
                + "\"coords\":{\"address\":\"A\",\"location\":\"Town\",\"elevation\":10}}}]");
        assertEquals("Town", station.getcoords_loca());
        assertEquals("Town", station.getinfoloca());

        // An empty coords object falls back to info.location and reports the missing elevation.
        station = parse("[{" + lastData + ",\"info\":{\"name\":\"N\",\"location\":\"Home\",\"coords\":{}}}]");
        assertEquals("Home", station.getcoords_loca());
        assertTrue(station.getERROR(), station.getERROR().contains("[E] Missing <elevation>"));

        station = parse("[{" + lastData + ",\"info\":{\"name\":\"N\"}}]");
        // With no location at all, getinfoloca gives the fixed text Unknow Location.
        assertEquals("Unknow Location", station.getinfoloca());
    }

    @Test
    public void storedStationsSurviveTheRoundTripButYearlyRainAndLastRain() {
        chStation station = AppDriver.station("Backyard", "Springfield", "00:0E", "KEY");
        station.setTEMPERATURE_UNIT(1);
        station.setDISTANCE_UNIT(1);
        station.settempf(68.4);
        station.setdateutc(1796025600000L);
        station.setyearlyrainin(20.4);
        station.setlastRain("yesterday");
        ArrayList<chStation> list = new ArrayList<>();
        list.add(station);

        // Serializes one station and parses it back: name, location, key, units, temperature and
        // time return as set, but yearly rain and last rain come back as 0 and "" instead of 20.4
        // and yesterday.
        chStation back = CH_Ambient_Weather.PRS_JSON_2_STATIONS(CH_Ambient_Weather.PRS_STATIONS_2_JSON(list)).get(0);
        assertEquals("Backyard", back.getname());
        assertEquals("Springfield", back.getcoords_loca());
        assertEquals("KEY", back.getAPIKEY());
        assertEquals(1, back.getTEMPERATURE_UNIT());
        assertEquals(1, back.getDISTANCE_UNIT());
        assertEquals(68.4, back.gettempf(), 0);
        assertEquals(1796025600000L, back.getdateutc());
        assertEquals(0, back.getyearlyrainin(), 0);
        assertEquals("", back.getlastRain());
    }

    @Test
    public void aBadStoredValueSpoilsOnlyItsOwnStation() {
        // The first entry holds "hot" where a number is expected: it keeps its APIKEY, loses its
        // name and carries the bad value in ERROR, while the second entry parses with an empty
        // ERROR.
        ArrayList<chStation> list = CH_Ambient_Weather.PRS_JSON_2_STATIONS(
                "[{\"APIKEY\":\"K1\",\"TEMPERATURE_UNIT\":\"hot\",\"name\":\"skipped\"},{\"APIKEY\":\"K2\",\"name\":\"B\"}]");
        assertEquals(2, list.size());
        assertEquals("K1", list.get(0).getAPIKEY());
        assertEquals(null, list.get(0).getname());
        assertTrue(list.get(0).getERROR(), list.get(0).getERROR().contains("hot"));
        assertEquals("B", list.get(1).getname());
        assertEquals("", list.get(1).getERROR());

        // Text that is not JSON yields an empty list rather than an exception.
        assertTrue(CH_Ambient_Weather.PRS_JSON_2_STATIONS("not json").isEmpty());
    }
}
