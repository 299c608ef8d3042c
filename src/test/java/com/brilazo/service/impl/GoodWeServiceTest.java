package com.brilazo.service.impl;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class GoodWeServiceTest {
    private final GoodWeService service = new GoodWeService();

    @BeforeClass
    public static void startPortal() throws Exception {
        // Binds port 0 only to learn a free port number; the socket is closed again before the
        // server binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + socket.getLocalPort());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The server takes its port from the property just set, so the proxy settings and the
        // listener agree.
        PortalServer.main(new String[] {System.getProperty("http.proxyPort")});
    }

    // the answer holds the part, written with ' for "
    private static void has(String answer, String part) {
        // The whole answer is the failure message, so a mismatch shows the full response.
        assertTrue(answer, answer.contains(part.replace('\'', '"')));
    }

    @Test
    public void usersAndStations() {
        // The space and & in the name check that query values are encoded on the way out and
        // decoded by the portal.
        has(service.login("ana & co", "pw 2"), "{'userName':'ana & co','roleType':'E'}");
        // The portal answers a wrong password with 404; the service is expected to return ERROR
        // for that.
        assertEquals("ERROR", service.login("demo", "wrong"));
        has(service.getMyStationList("demo", "D"), "[{'stationid':'s1'");
        has(service.getMyStationDetail("s1"), "'totalEnergy':'16.5'");
        has(service.GetMapData("ana & co"), "'contentinfo':'<div>Depot</div>'");
        has(service.GetMapDataByStationId("s2"), "'stationName':'Barn'");
        has(service.GetMapType(), "'Google'");
    }

    @Test
    public void energy() {
        has(service.GetEDayForMobile("s1", "2026-12-01"), "'10.0'");
        // Exact equality, so the station must have only one reading on that day.
        assertEquals("[{\"time\":\"12:00\",\"pac\":\"1.5\"}]", service.getKwLineChart("s1", "2026-12-02"));
        has(service.getPowerBarChart("s1", "month", "2026-12-01"), "{'x':'2026-12-02','y':'1.5'},");
        has(service.getPowerBarChart("s1", "year", "2026-12-01"), "{'x':'2026-11','y':'5.0'},");
    }

    @Test
    public void inverters() {
        has(service.GetMyDeviceListById("s1"), "'GW3000-NS'");
        has(service.getInverterDetail("SN003"), "'GW10K-DT'");
        has(GoodWeService.getWarrantyMessage("SN002"), "'warrantyEnd':'2028-06-15'");
        // Page size 1, page index 2: the portal sorts faults newest first, skips (2 - 1) * 1 = 1
        // and takes 1, so this is the second-newest fault.
        assertEquals("[{\"time\":\"2026-12-02 09:00\",\"message\":\"Isolation fault\"}]", service.getInverterExceptionInfo("SN001", "1", "2"));
    }

    @Test
    public void addressIsJsonArray() throws Exception {
        // The non-ASCII name checks that the answer survives UTF-8 decoding and parses as a JSON
        // array.
        assertEquals("示例公司", new JSONArray(service.GetAddress()).getJSONObject(0).getString("orgname"));
    }
}
