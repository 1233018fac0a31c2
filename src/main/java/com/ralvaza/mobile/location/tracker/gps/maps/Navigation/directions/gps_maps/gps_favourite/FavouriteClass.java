/*
 * Activity with two tabs that swaps a FragmentFav or a Map fragment into frame_container as tabs
 * are selected. The starting tab comes from the "key" int extra of the launching intent. onCreate
 * binds the selection listener before adding the tabs, so selecting the starting tab already swaps
 * fragments. Public methods also let the history fragment be placed in a second container or
 * rebuilt in place. Back presses show a Facebook interstitial once one has loaded, then return to
 * MainActivity and finish this activity on either path.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_favourite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.R;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.MainActivity;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.gps_fragments.FragmentFav;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.gps_fragments.Map;

public class FavouriteClass extends AppCompatActivity {
    public TabLayout tabLayout;

    /*Each of the 2 tabs shows its own fragment*/
    private FragmentFav mHistoryFragment;
    private Map mMapFragment;
    /**
     * Both context fields are set to this activity in onCreate; mContext builds the MainActivity
     * intents on back press.
     */
    public AppCompatActivity mContext;
    public Context mContex;
    String mCheckClick = "";
    /**
     * Created and loading in onCreate, so it is non-null by the time onBackPressed reads it.
     */
    private InterstitialAd fb_interstitialAd;
    /**
     * frame_container holds the selected tab's fragment, while frame_container1 is filled only by
     * replaceFragment1.
     */
    public FrameLayout mFrameLayout, mFrameLayout1;

    /* Hosts a TabLayout; selecting a tab replaces the fragment in the frame container
       with the one belonging to that tab.
*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        mContex = this;
        int tab;
        // A missing extra yields 0, the first tab. Any value other than 1 leaves the first tab
        // selected, and only 0 or 1 match a case in setCurrentTabFragment.
        tab = getIntent().getIntExtra("key", 0);
        mContext = this;

        tabLayout = findViewById(R.id.tabs);
        mFrameLayout = findViewById(R.id.frame_container);
        mFrameLayout1 = findViewById(R.id.frame_container1);

        // Binding the listener first is what lets the tab selected inside setupTabLayout trigger a
        // fragment swap.
        bindWidgetsWithAnEvent();
        setupTabLayout(tab);
        // Needed because setupTabLayout always ends by showing the history fragment. For key 1,
        // the listener shows the map, setupTabLayout replaces it with history, and this call puts
        // the map back.
        setCurrentTabFragment(tab);
        // Moves the tab indicator onto the starting tab; the 0f offset places it exactly on that
        // tab rather than partway to the next.
        tabLayout.setScrollPosition(tab, 0f, true);
        //Fb Interstitial create
        fb_interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial));
        fb_interstitialAd.loadAd();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Both fragments must exist before any tab is added, because adding the tab that the key
     * selects calls the listener with its position.
     */
    private void setupTabLayout(int tab) {
        mHistoryFragment = new FragmentFav();
        mMapFragment = new Map();
        tabLayout.addTab(tabLayout.newTab().setText("FavouriteClass").setIcon(R.drawable.stars), tab != 1);
        tabLayout.addTab(tabLayout.newTab().setText("Add to FavouriteClass").setIcon(R.drawable.tabmapicon), tab == 1);
        replaceFragment(mHistoryFragment);
    }

    private void bindWidgetsWithAnEvent() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Positions other than 0 and 1 match no case and leave the current fragment in place.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(mHistoryFragment);
                break;
            case 1:
                replaceFragment(mMapFragment);
                break;
        }
    }

    public void replaceFragment(Fragment mFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment occupies frame_container before adding this one;
        // commit schedules the transaction instead of running it at once.
        ft.replace(R.id.frame_container, mFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
    public void replaceFragment1() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses the same mHistoryFragment instance that the first tab shows in frame_container.
        ft.replace(R.id.frame_container1, mHistoryFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
    public void reloadFragment1() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Detaching then attaching in one transaction destroys and recreates the fragment's view
        // while keeping the same instance, so its content is rebuilt.
        ft.detach(mHistoryFragment);
        ft.attach(mHistoryFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
            // super.onBackPressed is never called, so this screen is left only through the two
            // MainActivity launches below.
            mCheckClick = "back";
            if (fb_interstitialAd.isAdLoaded()) {
                fb_interstitialAd.show();
            } else {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
            // The listener is attached on every back press, so closing the shown ad launches
            // MainActivity and finishes this activity, the same as the no-ad branch.
            fb_interstitialAd.setAdListener(new AbstractAdListener() {
                //used to listen to facebook ad events.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }

            });

        }
    }
