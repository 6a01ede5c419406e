package com.zalnetia.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home's acts: getBenefits gives a logged-in member a community's welcome vouchers, once per
 * member and community (a guest gets none). Seeded from seed.json "benefits".
 */
public class LaunchActs implements ActGroup {

    /** A community's welcome gift: vouchers valid for some days from the day they are given. */
    public static class Gift {
        public String neighbourhoodsId;
        public List<Voucher> vouchers;
        public int days;
    }

    private final State state;
    private final List<Gift> gifts = new ArrayList<Gift>();
    /** memberId + "/" + neighbourhoodsId of the gifts already given. */
    private final Set<String> given = new HashSet<String>();

    public LaunchActs(State state) {
        this.state = state;
        List<Gift> seeded = state.seed("benefits", new TypeToken<List<Gift>>() {
        }.getType());
        if (seeded != null)
            gifts.addAll(seeded);
    }

    @Override
    public void register(Acts acts) {
        acts.register("getBenefits", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                return Collections.singletonMap("vouchers",
                        Collections.singletonMap("vouchersList", give(call)));
            }
        });
    }

    private List<Voucher> give(Call call) throws ActError {
        String neighbourhoodsId = call.require("neighbourhoodsId");
        List<Voucher> received = new ArrayList<Voucher>();
        String memberId = call.session.memberId;
        if (memberId == null || !given.add(memberId + "/" + neighbourhoodsId))
            return received;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        for (Gift gift : gifts) {
            if (!gift.neighbourhoodsId.equals(neighbourhoodsId))
                continue;
            for (Voucher template : gift.vouchers) {
                Voucher voucher = state.gson.fromJson(state.gson.toJson(template), Voucher.class);
                voucher.vouchersUserId = String.valueOf(1000 + state.vouchers.size());
                voucher.vouchersShowId = "LJQ" + voucher.vouchersUserId;
                voucher.memberId = memberId;
                voucher.beginTime = day.format(new Date(now));
                voucher.endTime = day.format(new Date(now + gift.days * 86400000L));
                voucher.status = 1;
                state.vouchers.add(voucher);
                received.add(voucher);
            }
        }
        return received;
    }
}
