/*
 * Declares the portal calls a service must offer: login, station list and detail, power and energy
 * charts, and inverter detail and fault pages, each taking and returning plain strings.
 */
package com.brilazo.context;

public interface CoreService {
    String login(String userName, String password);
    String getMyStationList(String userName, String roleType);
    String getMyStationDetail(String stationId);
    String getPowerBarChart(String stationId, String queryType, String date);
    String getKwLineChart(String stationId, String date);
    String GetEDayForMobile(String stationId, String date);
    String getInverterDetail(String inverterSN);
    String getInverterExceptionInfo(String inverterSN, String pageSize, String pageIndex);
}
