/*
 * Robolectric tests that drive the city and community pickers against the in-process backend from
 * TestApp. Each test starts the backend, clears the community cache and registers itself on the
 * EventBus, so every CommunityEvent and NeighbourhoodChangeEvent lands in events in posting order.
 * Screens are opened the way the app opens them: the activity's static start is called on a plain
 * host Activity, and the activity is then built from the intent the host recorded. Because answers
 * arrive asynchronously, tests wait with TestApp.idleUntil before they read rows, dialogs or saved
 * state. The rows are then measured and laid out by hand.
 */
package com.zalnetia.linju.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetia.core.entity.city.CityModel;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.view.common.MultiStateView;
import com.zalnetia.core.view.common.SearchBarWidgetStyle2;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.activity.common.CommonSearchActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.entity.other.CityEntity;
import com.zalnetia.linju.event.CommunityEvent;
import com.zalnetia.linju.event.NeighbourhoodChangeEvent;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.CommunityActs;
import com.zalnetia.server.Member;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Picking a city and a community, searching communities, binding one. */
@RunWith(RobolectricTestRunner.class)
public class CityCommunityTest {

    /**
     * Tests seed members and sessions through its state and read back what the screens stored.
     */
    private BackendServer backend;
    private Application app;
    /** Stands for the screen the pickers are opened from. */
    private Activity host;
    /**
     * Filled only by the two onEvent handlers, in posting order. Tests read either the first entry
     * or the last one.
     */
    private final List<Object> events = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so that the pickers opened later have a server to
        // load their lists from.
        backend = TestApp.start();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The cache is a process-wide singleton. Clearing it keeps one test's bound community from
        // reaching the next test, which matters for assertions such as getCommunityId being null.
        CommunityCache.getInstance().clear();
        // greenrobot's EventBus delivers to public methods named onEvent, choosing them by
        // parameter type, so both handlers below start receiving events from here on.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered before the backend stops, so the bus does not keep posting to this test
        // instance during later tests.
        EventBus.getDefault().unregister(this);
        TestApp.stop();
    }

    public void onEvent(CommunityEvent event) {
        events.add(event);
    }

    public void onEvent(NeighbourhoodChangeEvent event) {
        events.add(event);
    }

    @Test
    public void pickingANearbyCommunityMakesItCurrentAndPostsTheChange() throws Exception {
        // The fix is set before the picker opens, so its last-known-location lookup finds it. The
        // location label then reads the city, and the nearest community comes first.
        locateAt(24.4921, 118.1301); // beside 莲花新城, Xiamen
        SelectCommunityActivity activity = openCommunities(false);
        List<View> rows = rows(activity.recyclerView, 5);
        assertEquals("当前位置:厦门市", activity.tv_location.getText().toString());
        assertEquals("莲花新城", name(rows.get(0)));

        rows.get(0).performClick();

        // With no login, the pick only changes the community shown in CommunitySession. The
        // member's own cached community stays null.
        assertEquals("4", CommunitySession.getInstance().getCommunity().getNeighbourhoodsId());
        assertNull("not the member's own", CommunityCache.getInstance().getCommunityId());
        assertTrue(events.get(0) instanceof CommunityEvent);
        // The picker's own intent was already taken from the host in openCommunities, so the next
        // recorded start is the one the pick triggers.
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAMapPlaceStoresItOnTheServer() throws Exception {
        SelectCommunityActivity activity = openCommunities(false);
        // Looked up by name rather than by position, because the row order is not asserted in this
        // test.
        View place = row(rows(activity.recyclerView, 5), "观音山小区");

        place.performClick();
        // The place is saved asynchronously. The wait ends once the session holds id 7, and the
        // backend is then expected to have a community under 7 with the same name.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return "7".equals(CommunitySession.getInstance().getCommunity().getNeighbourhoodsId());
            }
        });
        assertEquals("观音山小区", CommunityActs.byId(backend.state, "7").neighbourhoodsName);
    }

    @Test
    public void aLoggedInPickBindsTheCommunityOnTheServer() throws Exception {
        // A member and a logged-in session are seeded, so the pick goes through the bind
        // confirmation instead of simply selecting.
        final Member member = new Member();
        member.memberId = "900";
        backend.state.members.put(member.memberId, member);
        Session session = backend.state.newSession();
        session.memberId = member.memberId;
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        // The true argument is passed to start, and this test pairs it with a logged-in session.
        final SelectCommunityActivity activity = openCommunities(true);

        row(rows(activity.recyclerView, 5), "滨海花园").performClick();
        // The click shows a support AlertDialog. Pressing its positive button sends the bind, and
        // the picker finishes when that is done.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否绑定小区", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });

        // After the bind, the member on the server holds id 2 and the cache holds the name. The
        // shown community stays unset, and the last posted event is a neighbourhood change
        // carrying id 2.
        assertEquals("2", member.neighbourhoodsId);
        assertEquals("滨海花园", CommunityCache.getInstance().getCommunityName());
        assertNull("a bind is not a pick to show", CommunitySession.getInstance().getCommunity().getNeighbourhoodsId());
        assertEquals("2", ((NeighbourhoodChangeEvent) events.get(events.size() - 1)).getNeighbourhoodsId());
    }

    @Test
    public void aSearchShowsOnlyMatchingCommunitiesAndANoMatchShowsTheEmptyState() throws Exception {
        SelectCommunityActivity list = openCommunities(false);
        // The search screen is not started for real. It is built from the intent the list
        // recorded, so its views can be driven directly.
        list.rl_search.performClick();
        final CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View decor = search.getWindow().getDecorView();
        EditText box = (EditText) find(decor, EditText.class, null);

        box.setText("花园");
        find(decor, TextView.class, "搜索").performClick();
        RecyclerView results = (RecyclerView) find(decor, RecyclerView.class, null);
        // rows waits for at least two matches, and the size check then requires exactly two. For
        // "花园" the order is 海景花园 then 滨海花园.
        List<View> rows = rows(results, 2);
        assertEquals(2, rows.size());
        assertEquals("海景花园", name(rows.get(0)));
        assertEquals("滨海花园", name(rows.get(1)));

        box.setText("没有这个小区");
        find(decor, TextView.class, "搜索").performClick();
        final MultiStateView state = (MultiStateView) find(decor, MultiStateView.class, null);
        // A query with no match produces no rows, so the test waits for the MultiStateView to
        // switch to its empty state.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return state.getViewState() == MultiStateView.VIEW_STATE_EMPTY;
            }
        });
    }

    @Test
    public void aSearchAfterSwitchingCityLooksInTheNewCity() throws Exception {
        // The first start builds the list for Xiamen (350200). The second start, for Fuzhou
        // (350100), is delivered to that same instance through pause, newIntent and resume, as a
        // reused screen would receive it.
        SelectCommunityActivity.start(host, "350200", "厦门市", false);
        ActivityController<SelectCommunityActivity> list = Robolectric.buildActivity(SelectCommunityActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SelectCommunityActivity.start(host, "350100", "福州市", false);
        list.pause().newIntent(shadowOf(host).getNextStartedActivity()).resume();
        list.get().rl_search.performClick();
        View decor = Robolectric.buildActivity(CommonSearchActivity.class, shadowOf(list.get()).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();

        ((EditText) find(decor, EditText.class, null)).setText("小区");
        find(decor, TextView.class, "搜索").performClick();
        List<View> rows = rows((RecyclerView) find(decor, RecyclerView.class, null), 1);
        assertEquals(1, rows.size());
        assertEquals("三坊七巷小区", name(rows.get(0)));
    }

    @Test
    public void theCityListFiltersByPinyinAndByNameAndAPickOpensItsCommunities() {
        CitySectionListActivity.start(host);
        // Window focus is delivered after setup, as a shown screen would receive it, before the
        // search box is used.
        CitySectionListActivity activity = Robolectric.buildActivity(CitySectionListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        EditText box = ((SearchBarWidgetStyle2) activity.findViewById(R.id.search_edit)).editText;
        ListView list = (ListView) activity.findViewById(R.id.pinned_list);

        // The filter matches pinyin ("beijing") as well as Chinese names ("厦门"). Each match shows
        // as its letter row followed by its city row.
        box.setText("beijing");
        assertEquals("[B:北京市]", cities(list));
        box.setText("厦门");
        assertEquals("[X:厦门市]", cities(list));

        // Position 2 is taken as the 厦门市 row. With one header view, cities() reads the letter row
        // at 1 and the city at 2.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        // The chosen city travels as the serializable extra "cityEntity", holding its region id
        // and name.
        CityEntity city = (CityEntity) next.getSerializableExtra("cityEntity");
        assertEquals("350200", city.getRegionId());
        assertEquals("厦门市", city.getRegionName());
    }

    @Test
    public void theOpenCityListFromTheServerOpensACitysCommunities() throws Exception {
        // Built directly from an explicit intent, and the city list comes from the backend.
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class,
                new Intent(host, CitySelectActivity.class)).setup().get();
        // The test waits for four cities. Each row is itself the TextView, and the second one is
        // 福州市.
        View fuzhou = rows(activity.recyclerView, 4).get(1);
        assertEquals("福州市", ((TextView) fuzhou).getText().toString());

        fuzhou.performClick();
        CityEntity city = (CityEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("cityEntity");
        assertEquals("350100", city.getRegionId());
    }

    /** Starts the picker for Xiamen as the home screen does, and waits for the first page. */
    private SelectCommunityActivity openCommunities(boolean remind) {
        // Taking the recorded intent here also empties the host's queue, so a later
        // getNextStartedActivity on the host returns what the picker starts.
        SelectCommunityActivity.start(host, "350200", "厦门市", remind);
        return Robolectric.buildActivity(SelectCommunityActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void locateAt(double lat, double lng) {
        // Fine location is granted and the GPS provider enabled, because a last-known fix is only
        // of use when the provider is on. The time is set to now so the fix counts as current.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager service = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(service).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(service).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Waits until the list shows at least min rows, lays them out and returns them. */
    private static List<View> rows(final RecyclerView list, final int min) throws InterruptedException {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= min;
            }
        });
        // The list is measured and laid out by hand at 1080 by 5000 so its children exist as
        // views. Only rows that fit in that height are returned, which can be fewer than the
        // adapter count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_comname)).getText().toString();
    }

    private static View row(List<View> rows, String name) {
        for (View row : rows) {
            if (name.equals(name(row)))
                return row;
        }
        // A missing row fails the test with its name rather than a null pointer later on.
        throw new AssertionError("no row " + name);
    }

    /** The city rows below the hot-city header, as "letter:name" for a letter row and its city. */
    private static String cities(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Steps two at a time, reading a letter row and then the city row after it. For a filter
        // on "厦门" this gives "[X:厦门市]".
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i += 2) {
            CityModel letter = (CityModel) list.getItemAtPosition(i);
            rows.add(letter.sectionLetter + ":" + ((CityModel) list.getItemAtPosition(i + 1)).getName());
        }
        return rows.toString();
    }

    /** The first view of the type (with the text, when given) under root. */
    private static View find(View root, Class<?> type, String text) {
        // The root itself is checked first, then children depth-first in order. A text compare
        // casts to TextView, so text is only given for TextView types. Returns null when nothing
        // matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
