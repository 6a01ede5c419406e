package com.zalnetia.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cities and communities: the open cities, a city's communities (nearest first when a position is
 * sent, filtered by a search value, paged), storing a map place as a community, and binding a
 * community to the member. Seeded from seed.json "communities".
 */
public class CommunityActs implements ActGroup {

    private final State state;
    private final List<Map<String, String>> openCities;

    public CommunityActs(State state) {
        this.state = state;
        Seed seed = state.seed("communities", Seed.class);
        openCities = seed.openCities;
        state.communities.addAll(seed.neighbourhoods);
    }

    /** The stored community with this id, or null. */
    public static Community byId(State state, String neighbourhoodsId) {
        for (Community community : state.communities) {
            if (neighbourhoodsId != null && neighbourhoodsId.equals(community.neighbourhoodsId))
                return community;
        }
        return null;
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestOpenCityRegionList", new Act() {
            @Override
            public Object handle(Call call) {
                return Collections.singletonMap("openCityList", openCities);
            }
        });
        acts.register("requestOpenRegionList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String cityId = call.require("cityId");
                String searchValue = call.get("searchValue");
                List<Community> rows = new ArrayList<Community>();
                for (Community community : state.communities) {
                    if (cityId.equals(community.cityId) && (searchValue == null
                            || community.neighbourhoodsName.contains(searchValue.trim())))
                        rows.add(community);
                }
                if (call.get("lat") != null && call.get("lng") != null) {
                    final double lat = number(call.get("lat"));
                    final double lng = number(call.get("lng"));
                    Collections.sort(rows, new Comparator<Community>() {
                        @Override
                        public int compare(Community a, Community b) {
                            return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                        }
                    });
                }
                return Collections.singletonMap("neighbourhoodsList", page(call, rows));
            }
        });
        acts.register("neighbourhoodsStorage", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Community community = null;
                String uid = call.get("uid");
                for (Community place : state.communities) {
                    if (uid != null && uid.equals(place.uid))
                        community = place;
                }
                if (community == null) {
                    community = new Community();
                    community.neighbourhoodsName = call.require("name");
                    community.neighbourhoodsAdress = call.get("address");
                    community.provinceId = call.get("provinceId");
                    community.cityId = call.require("cityId");
                    community.uid = uid;
                    community.lat = call.get("lat");
                    community.lng = call.get("lng");
                    state.communities.add(community);
                }
                if (community.neighbourhoodsId == null) {
                    int maxId = 0;
                    for (Community other : state.communities) {
                        if (other.neighbourhoodsId != null)
                            maxId = Math.max(maxId, Integer.parseInt(other.neighbourhoodsId));
                    }
                    community.neighbourhoodsId = String.valueOf(maxId + 1);
                }
                return Collections.singletonMap("neighbourhoods", community);
            }
        });
        acts.register("requestBindingNeighbourhoods", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                Community community = byId(state, call.require("neighbourhoodsId"));
                if (community == null)
                    throw new ActError("小区不存在");
                member.neighbourhoodsId = community.neighbourhoodsId;
                Map<String, String> data = new HashMap<String, String>();
                data.put("neighbourhoodsName", community.neighbourhoodsName);
                return data;
            }
        });
    }

    private static double number(String text) throws ActError {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ActError("位置参数错误");
        }
    }

    private static double distance(Community community, double lat, double lng) {
        double dLat = Double.parseDouble(community.lat) - lat;
        double dLng = Double.parseDouble(community.lng) - lng;
        return dLat * dLat + dLng * dLng;
    }

    /** One page (currentIndex from 1, pageCount rows) of the rows. */
    private static List<Community> page(Call call, List<Community> rows) throws ActError {
        int index;
        int count;
        try {
            index = Integer.parseInt(call.require("currentIndex"));
            count = Integer.parseInt(call.require("pageCount"));
        } catch (NumberFormatException e) {
            throw new ActError("分页参数错误");
        }
        if (index < 1 || count < 1)
            throw new ActError("分页参数错误");
        int from = Math.min((index - 1) * count, rows.size());
        return new ArrayList<Community>(rows.subList(from, Math.min(from + count, rows.size())));
    }

    /** The seed.json section. */
    private static class Seed {
        List<Map<String, String>> openCities;
        List<Community> neighbourhoods;
    }
}
