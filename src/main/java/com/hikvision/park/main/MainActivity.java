/*
 * Hosts three bottom tabs as fragments in main_container, each tagged "tab" plus its index and
 * created on first selection. selectTab hides the current fragment and adds or shows the chosen
 * one, so hidden tabs keep their state. After recreation it takes back the fragments the manager
 * restored, hides them all and reselects the one that was visible. A search result with request
 * code 100 switches to the map tab and is forwarded to its fragment.
 */
package com.hikvision.park.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.main.mine.MineFragment;

/**
 * 首页：底部标签切换首页、地图和我的。
 */
public class MainActivity extends BaseActivity {

    /**
     * The array order gives the tab index (0 home, 1 map, 2 mine), which must match
     * createTabFragment and the "tab" plus index tags.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_map, R.id.tab_mine};

    /**
     * Indexed by tab; an entry stays null until that tab is first selected or restored.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * A value of -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        // Defaults to the home tab on a fresh start, or when no restored fragment was visible.
        int shownTab = 0;
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                // Fragments restored by the manager are found again by tag, so selectTab shows
                // them instead of adding duplicates.
                tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (tabFragments[i] != null) {
                    if (!tabFragments[i].isHidden()) {
                        shownTab = i;
                    }
                    // Every restored fragment is hidden first so that selectTab ends with exactly
                    // one shown; currentTab is still -1 here.
                    transaction.hide(tabFragments[i]);
                }
            }
            // commitNow applies the hides before selectTab starts its own transaction.
            transaction.commitNow();
        }
        selectTab(shownTab);
    }

    /**
     * The screen of each tab: 0 home, 1 map, 2 mine.
     */
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MapNearbyFragment();
            case 2:
                return new MineFragment();
            default:
                return null;
        }
    }

    /**
     * The home tab starts the destination search from this activity (request code 100); the place
     * picked is shown on the map tab, which reads it as its own search result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Selecting the map tab first guarantees that tabFragments[1] exists before the result
            // is forwarded to it.
            selectTab(1);
            tabFragments[1].onActivityResult(requestCode, resultCode, data);
        }
    }

    private void selectTab(int tab) {
        // Reselecting the tab already shown does nothing.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabFragments[currentTab]);
        }
        if (tabFragments[tab] == null) {
            tabFragments[tab] = createTabFragment(tab);
            transaction.add(R.id.main_container, tabFragments[tab], "tab" + tab);
        } else {
            transaction.show(tabFragments[tab]);
        }
        // commitNow adds the fragment at once, so a caller such as onActivityResult can use it
        // right after this returns.
        transaction.commitNow();
        currentTab = tab;
        ((RadioButton) findViewById(TAB_IDS[tab])).setChecked(true);
    }
}
