/*
 * Implements CoreService as thin HTTP GET wrappers over a remote power-station web service. Each
 * method builds a query URL, fetches it through HttpUtil.getJsonStringByHttp, and returns the raw
 * JSON text for the caller to parse. No state is kept between calls. Every network method logs any
 * exception and returns the literal string "ERROR", so callers must check for that value before
 * parsing. Two map lookups return fixed JSON when Constant.Debug is set, and GetAddress always
 * returns fixed JSON without a request.
 */
package com.brilazo.service.impl;

import android.util.Log;

import com.brilazo.common.Constant;
import com.brilazo.common.HttpUtil;
import com.brilazo.context.CoreService;

import java.net.URLEncoder;

public class GoodWeService implements CoreService {
    private static final String Tag="GoodWeService";

    @Override
    public String login(String userName, String password) {
        // 1.构造Url
        String url = "http://www.goodwe-power.com/Mobile/Login?" + "username=" + URLEncoder.encode(userName) + "&password=" + URLEncoder.encode(password);
        // 2. 发起Http请求
        String jsonStr = "";
        // The catch is broad, so any failure becomes the same "ERROR" result, and the exception
        // detail survives only in the log.
        try {
            jsonStr = HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex)
        {
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag,ex.toString());
        }
        // 3.Return Json String
        return jsonStr;
    }

    @Override
    public String getMyStationList(String userName, String roleType) {
        // 1.构造Url
        String url = "http://www.goodwe-power.com/Mobile/GetMyPowerStationByUser?" + "userName=" + URLEncoder.encode(userName) + "&roleType=" + roleType;
        // 2. 发起Http请求
        String jsonStr = "";
        try {
            jsonStr = HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex)
        {
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag,ex.toString());
        }
        // 3.Return Json String
        return jsonStr;
    }

    @Override
    public String getMyStationDetail(String stationId) {
        String jsonStr = "";
        try {
            jsonStr = HttpUtil.getJsonStringByHttp("http://www.goodwe-power.com/Mobile/GetMyPowerStationById?" + "stationId=" + stationId);
        }
        catch (Exception ex)
        {
            jsonStr = "ERROR";
            Log.e(GoodWeService.Tag, ex.toString());
        }
        return jsonStr;
    }

    @Override
    public String getPowerBarChart(String stationId, String queryType, String date) {
        String url = "http://www.goodwe-power.com/Mobile/GetPowerBarChart?"
                + "stationId=" + stationId + "&queryType=" + queryType + "&date=" + date;
        String jsonStr = "";
        try {
            jsonStr = HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex){
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag, ex.toString());
        }
        return jsonStr;
    }

    @Override
    public String getKwLineChart(String stationId, String date) {
        String url = "http://www.goodwe-power.com/Mobile/GetPacLineChart?" + "stationId=" + stationId + "&date=" + date;
        String jsonStr = "";
        try {
            jsonStr = HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex) {
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag, ex.toString());
        }
        return jsonStr;
    }

    @Override
    public String GetEDayForMobile(String stationId,String date)
    {
        String url="http://www.goodwe-power.com/Mobile/GetEDayForMobile?"
                +"stationId="+stationId+"&date="+date;
        String jsonStr="";
        try {
            jsonStr=HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex){
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag,ex.toString());
        }
        return jsonStr;
    }

    @Override
    public String getInverterDetail(String inverterSN) {
        String url="http://www.goodwe-power.com/Mobile/GetInverterDetail?"
                +"inverterSN="+inverterSN;
        String jsonStr="";
        try {
            jsonStr=HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex){
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag,ex.toString());
        }
        return jsonStr;
    }

    /**
     * Returns the device list for a station as raw JSON. stationId is appended unencoded.
     */
    public String GetMyDeviceListById(String stationId) {
        String url="http://www.goodwe-power.com/Mobile/GetMyDeviceListById?"
                +"stationId="+stationId;
        String jsonStr="";
        try {
            jsonStr=HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex){
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag,ex.toString());
        }
        return jsonStr;
    }

    // 单位简介
    public String GetAddress() {
        // Makes no request and never returns "ERROR". The organisation details are a fixed JSON
        // array holding one object.
        return "[{\"orgname\":\"示例公司\""
                +",\"address\":\"示例省示例市示例路1号\""
                +",\"email\":\"contact@company.example\""
                +",\"telephone\":\"000-00000000\""
                +",\"fax\":\"000-00000001\""
                +" ,\"website\":\"http://www.company.example\""
                +" }]";
    }

    /**
     * When Constant.Debug is true, no request is made and a fixed array of two station objects is
     * returned. Otherwise username is URL-encoded into the request.
     */
    public String GetMapData(String username) {
        String jsonStr = "";
        /**************************ForTest*********************************************/
        if(Constant.Debug) {
            jsonStr = "[{\"stationid\":\"6a41a858-ad09-4d67-b74d-4beadd2da2b8\",\"stationName\":\"GoodWe\\'s Rooftop\",\"lat\":\"-23.434455\",\"lng\":\"123.435\",\"stationpic\":\"http://demo.sc.chinaz.com/Files/pic/icons/5201/5.png\",\"shadowpic\":\"http://demo.sc.chinaz.com/Files/pic/icons/5201/5.png\",\"contentinfo\":\"<div>1</div>\"},{\"stationid\":\"39d7c42f-1459-4f62-90ce-5ab34e0ac593\",\"stationName\":\"3MW PV\",\"lat\":\"-13.434455\",\"lng\":\"183.435\",\"stationpic\":\"http://demo.sc.chinaz.com/Files/pic/icons/5201/5.png\",\"shadowpic\":\"http://demo.sc.chinaz.com/Files/pic/icons/5201/5.png\",\"contentinfo\":\"<div>2</div>\"}]";
        }
        /**************************ForTest*********************************************/
        else{
            String url = "http://www.goodwe-power.com/Mobile/GetMapData?username="+URLEncoder.encode(username);
            try {
                jsonStr = HttpUtil.getJsonStringByHttp(url);
            }
            catch (Exception ex) {
                jsonStr = "ERROR";
                Log.e(GoodWeService.Tag, ex.toString());
            }
        }
        return jsonStr;
    }

    /**
     * Uses the same debug switch as GetMapData, but the fixed value is a single JSON object
     * instead of an array, and curStationId is ignored in that branch.
     */
    public String GetMapDataByStationId(String curStationId) {
        String jsonStr = "";
        /**************************ForTest*********************************************/
        if(Constant.Debug) {
            jsonStr = "{\"stationid\":\"123414214\",\"stationName\":\"GoodWe\\'s Rooftop\",\"lat\":\"-23.434455\",\"lng\":\"123.435\",\"stationpic\":\"http://demo.sc.chinaz.com/Files/pic/icons/5201/5.png\",\"shadowpic\":\"http://demo.sc.chinaz.com/Files/pic/icons/5201/5.png\",\"contentinfo\":\"<div>StationName</div>\"}";
        }
        /**************************ForTest*********************************************/
        else {
            String url = "http://www.goodwe-power.com/Mobile/GetMapDataByStationId?stationId=" + curStationId;
            try {
                jsonStr = HttpUtil.getJsonStringByHttp(url);
            } catch (Exception ex) {
                jsonStr = "ERROR";
                Log.e(GoodWeService.Tag, ex.toString());
            }
        }
        return jsonStr;
    }

    /**
     * Takes no parameters and returns the server's answer unparsed, or "ERROR" on failure.
     */
    public String GetMapType() {
        String url="http://www.goodwe-power.com/Mobile/GetMapType";
        String jsonStr="";
        try {
            jsonStr=HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex){
            jsonStr = "ERROR";
            Log.e(GoodWeService.Tag, ex.toString());
        }
        return jsonStr;
    }

    @Override
    public String getInverterExceptionInfo(String inverterSN, String pageSize, String pageIndex) {
        String url="http://www.goodwe-power.com/Mobile/GetInverterExceptionInfo?"
                +"inverterSN="+inverterSN+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
        String jsonStr="";
        try {
            jsonStr=HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex){
            jsonStr="ERROR";
            Log.e(GoodWeService.Tag,ex.toString());
        }
        return jsonStr;
    }

    /**
     * Unlike the rest, this method is static and can be called without an instance. It still logs
     * under the same tag, returns the same "ERROR" value on failure, and appends sn unencoded.
     */
    public static String getWarrantyMessage(String sn){
        String url = "http://www.goodwe-power.com/Mobile/QueryWarrantyMessageForSN?sn="+sn;
        String jsonStr = "";
        try {
            jsonStr = HttpUtil.getJsonStringByHttp(url);
        }
        catch (Exception ex) {
            jsonStr = "ERROR";
            Log.e(GoodWeService.Tag, ex.toString());
        }
        return jsonStr;
    }

}
