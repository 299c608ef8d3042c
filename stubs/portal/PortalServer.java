// Stand-in for the portal that GoodWeService calls: JSON answers computed from portal.txt; an unknown user, station
// or SN, or a wrong password or role, gets 404. From the project root: java stubs/portal/PortalServer.java PORT
package portal;

import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

public class PortalServer {
    private static List<String[]> data;

    public static void main(String[] args) throws Exception {
        data = Files.readAllLines(Path.of("stubs/portal/portal.txt")).stream().map(line -> line.split("\\|")).toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/Mobile/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                query.put(pair.split("=")[0].toLowerCase(), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            try {
                byte[] body = answer(exchange.getRequestURI().getPath().substring(8), query).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    private static Stream<String[]> rows(String kind, Predicate<String[]> match) {
        return data.stream().filter(row -> row[0].equals(kind) && match.test(row));
    }

    private static String[] one(String kind, Predicate<String[]> match) {
        return rows(kind, match).findFirst().orElseThrow();
    }

    private static String json(String... pairs) {
        return IntStream.range(0, pairs.length / 2).mapToObj(i -> "\"" + pairs[2 * i] + "\":\"" + pairs[2 * i + 1] + "\"")
                .collect(Collectors.joining(",", "{", "}"));
    }

    private static String list(Stream<String[]> rows, Function<String[], String> item) {
        return rows.map(item).collect(Collectors.joining(",", "[", "]"));
    }

    private static String kwh(String station, String period) {
        return "" + rows("power", r -> r[1].equals(station) && r[2].startsWith(period)).mapToDouble(r -> Double.parseDouble(r[3])).sum();
    }

    private static String answer(String call, Map<String, String> q) {
        String id = q.get("stationid"), sn = q.getOrDefault("sn", q.get("invertersn")), user = q.get("username"), date = q.get("date");
        // each user, station and SN that the query names must be known, and the password and role must match
        String[] u = user == null ? null : one("user", r -> r[1].equals(user) && q.getOrDefault("password", r[2]).equals(r[2])
                && q.getOrDefault("roletype", r[3]).equals(r[3]));
        String[] s = id == null ? null : one("station", r -> r[1].equals(id));
        String[] i = sn == null ? null : one("inverter", r -> r[1].equals(sn));
        Function<String[], String> station = r -> json("stationid", r[1], "stationName", r[3], "lat", r[4], "lng", r[5], "stationpic", r[6],
                "shadowpic", r[6], "contentinfo", "<div>" + r[3] + "</div>", "totalEnergy", kwh(r[1], ""));
        Function<String[], String> inverter = r -> json("sn", r[1], "stationId", r[2], "model", r[3], "warrantyStart", r[4], "warrantyEnd", r[5]);
        switch (call) {
            case "Login":
                return json("userName", u[1], "roleType", u[3]);
            case "GetMyPowerStationByUser":
            case "GetMapData":
                return list(rows("station", r -> r[2].equals(user)), station);
            case "GetMyPowerStationById":
            case "GetMapDataByStationId":
                return station.apply(s);
            case "GetPacLineChart":
                return list(rows("power", r -> r[1].equals(id) && r[2].startsWith(date)), r -> json("time", r[2].substring(11), "pac", r[3]));
            case "GetEDayForMobile":
                return json("eDay", kwh(id, date));
            case "GetPowerBarChart":
                boolean year = q.get("querytype").equals("year");
                if (!year && !q.get("querytype").equals("month")) break;
                return IntStream.rangeClosed(1, year ? 12 : LocalDate.parse(date).lengthOfMonth())
                        .mapToObj(n -> String.format("%s-%02d", date.substring(0, year ? 4 : 7), n))
                        .map(period -> json("x", period, "y", kwh(id, period))).collect(Collectors.joining(",", "[", "]"));
            case "GetMyDeviceListById":
                return list(rows("inverter", r -> r[2].equals(id)), inverter);
            case "GetInverterDetail":
            case "QueryWarrantyMessageForSN":
                return inverter.apply(i);
            case "GetInverterExceptionInfo":
                int size = Integer.parseInt(q.get("pagesize"));
                return list(rows("fault", r -> r[1].equals(sn)).sorted((a, b) -> b[2].compareTo(a[2]))
                        .skip((Integer.parseInt(q.get("pageindex")) - 1L) * size).limit(size), r -> json("time", r[2], "message", r[3]));
            case "GetMapType":
                return json("mapType", one("maptype", r -> true)[1]);
        }
        throw new NoSuchElementException(call);
    }
}
