/*
 * Registers four GET routes whose static handlers read the Store's "places" and "areas" lists and
 * build Gson objects that go out through Reply.json. In geocode, reverse and route, missing or
 * unmatched input gives {"error":1} from error().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Map services for the map SDK stand-in (host map.freight.example): place search, geocoding,
 * reverse geocoding (province, city, district, street, streetNumber, address) and driving route, all computed from the seed places ("places": name,
 * address, province, city, district, street, lat, lng, uid) and areas ("areas": sheng, shi,
 * xian, lat, lng). Routes are straight lines: haversine distance, duration at 60 km/h.
 */
public final class MapEndpoints implements Module {

    private static final double METRES_PER_SECOND = 60_000.0 / 3600.0;

    @Override
    public void register(Router r, Store s) {
        r.get("/stub/poi", q -> poi(s, q));
        r.get("/stub/geocode", q -> geocode(s, q));
        r.get("/stub/reverse", q -> reverse(s, q));
        r.get("/stub/route", q -> route(q));
    }

    /** Places in the city (any city when empty) whose name or address holds every word of the keyword. */
    private static Reply poi(Store s, Request q) {
        String city = q.first("city");
        String kw = q.first("keyword", "query");
        JsonArray pois = new JsonArray();
        for (JsonObject p : s.all("places")) {
            boolean inCity = city.isEmpty() || Store.sameName(Store.str(p, "city"), city);
            boolean hit = true;
            for (String word : kw.split("\\s+")) {
                hit &= Store.str(p, "name").contains(word) || Store.str(p, "address").contains(word);
            }
            if (inCity && hit) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Store.str(p, "name"));
                o.addProperty("address", Store.str(p, "address"));
                o.addProperty("city", Store.str(p, "city"));
                o.addProperty("lat", p.get("lat").getAsDouble());
                o.addProperty("lng", p.get("lng").getAsDouble());
                o.addProperty("uid", Store.str(p, "uid"));
                pois.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("pois", pois);
        return Reply.json(out);
    }

    /**
     * A place whose name/address matches the address text, else the district or city of the
     * address in the area list; {"error":1} when nothing matches.
     */
    private static Reply geocode(Store s, Request q) {
        String city = q.first("city");
        String addr = q.first("address");
        if (addr.isEmpty() && city.isEmpty()) return error();
        if (!addr.isEmpty()) {
            for (JsonObject p : s.all("places")) {
                if (!city.isEmpty() && !Store.sameName(Store.str(p, "city"), city)) continue;
                String name = Store.str(p, "name");
                String full = Store.str(p, "address");
                if (addr.contains(name) || name.contains(addr) || (!full.isEmpty() && (addr.contains(full) || full.contains(addr)))) {
                    return latLng(p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                }
            }
        }
        String text = city + addr;
        JsonObject cityHit = null;
        for (JsonObject a : s.all("areas")) {
            String shi = Store.str(a, "shi");
            boolean cityOk = city.isEmpty() ? text.contains(Store.shortName(shi)) || text.contains(Store.shortName(Store.str(a, "sheng")))
                    : Store.sameName(shi, city) || Store.sameName(Store.str(a, "sheng"), city);
            if (!cityOk) continue;
            String xian = Store.str(a, "xian");
            if (!xian.isEmpty() && addr.contains(Store.shortName(xian))) {
                return latLng(a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
            }
            if (cityHit == null) cityHit = a;
        }
        return cityHit == null ? error() : latLng(cityHit.get("lat").getAsDouble(), cityHit.get("lng").getAsDouble());
    }

    /** The nearest seed place or area to the point. */
    private static Reply reverse(Store s, Request q) {
        if (!q.has("lat") || !q.has("lng")) return error();
        double lat = q.doubleParam("lat", 0);
        double lng = q.doubleParam("lng", 0);
        JsonObject best = null;
        boolean bestIsPlace = false;
        double bestD = Double.MAX_VALUE;
        for (String coll : new String[]{"places", "areas"}) {
            List<JsonObject> recs = s.all(coll);
            for (JsonObject p : recs) {
                if (!p.has("lat") || !p.has("lng")) continue;
                double d = Store.haversine(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                if (d < bestD) {
                    bestD = d;
                    best = p;
                    bestIsPlace = coll.equals("places");
                }
            }
        }
        if (best == null) return error();
        JsonObject o = new JsonObject();
        String province = bestIsPlace ? Store.str(best, "province") : Store.str(best, "sheng");
        String city = bestIsPlace ? Store.str(best, "city") : Store.str(best, "shi");
        String district = bestIsPlace ? Store.str(best, "district") : Store.str(best, "xian");
        String street = bestIsPlace ? Store.str(best, "street") : "";
        o.addProperty("province", province);
        o.addProperty("city", city);
        o.addProperty("district", district);
        o.addProperty("street", street);
        String full = bestIsPlace ? Store.str(best, "address") : "";
        int at = street.isEmpty() ? -1 : full.indexOf(street);
        int no = at < 0 ? -1 : full.indexOf('号', at);
        String number = no < 0 ? "" : full.substring(at + street.length(), no + 1);
        o.addProperty("streetNumber", number);
        o.addProperty("address", province + (city.equals(province) ? "" : city) + district + street + number);
        return Reply.json(o);
    }

    private static Reply route(Request q) {
        for (String k : new String[]{"fromLat", "fromLng", "toLat", "toLng"}) {
            if (!q.has(k)) return error();
        }
        double aLat = q.doubleParam("fromLat", 0), aLng = q.doubleParam("fromLng", 0);
        double bLat = q.doubleParam("toLat", 0), bLng = q.doubleParam("toLng", 0);
        double metres = Store.haversine(aLat, aLng, bLat, bLng);
        JsonArray points = new JsonArray();
        int steps = 10;
        for (int i = 0; i <= steps; i++) {
            JsonArray pt = new JsonArray();
            pt.add(Math.round((aLat + (bLat - aLat) * i / steps) * 1e6) / 1e6);
            pt.add(Math.round((aLng + (bLng - aLng) * i / steps) * 1e6) / 1e6);
            points.add(pt);
        }
        JsonObject o = new JsonObject();
        o.addProperty("distance", Math.round(metres));
        o.addProperty("duration", Math.round(metres / METRES_PER_SECOND));
        o.add("points", points);
        return Reply.json(o);
    }

    private static Reply latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return Reply.json(o);
    }

    private static Reply error() {
        JsonObject o = new JsonObject();
        o.addProperty("error", 1);
        return Reply.json(o);
    }
}
