/*
 * Runs the destination search screen, which switches one area between search history, live POI
 * suggestions and a letter-indexed city picker. The searchState field records which of these the
 * user last asked for. Each presenter callback shows its list only when that state still matches,
 * because results arrive asynchronously. Typing sends each new query to the presenter for the
 * current city. Choosing a place either returns it to the caller or opens the parking result
 * screen, depending on the business type. The city picker and its list load exist only when no
 * debug city is set.
 */
package com.hikvision.park.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.MyTrackView;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.base.BackHandleable;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.model.SearchElement;
import com.hikvision.park.common.util.DebugUtil;
import com.hikvision.park.search.result.SearchParkingResultActivity;

import java.util.List;

/**
 * 功能：检索-目的地检索 {@link BaseMvpFragment}<br><br>
 */
public class SearchFragment extends BaseMvpFragment<SearchPresenter> implements SearchView, BackHandleable {

    private String locateCity, mapCity;
    private int businessType;
    private TextView citySetTextView;
    private RecyclerView cityRecyclerView;
    private FrameLayout cityListLayout;
    private AdvancedEditText searchEditText;
    private RecyclerView historyRecyclerView;
    private RecyclerView suggestionRecyclerView;
    // 0: none, 1: history, 2: suggestion, 3: city list
    private int searchState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from SearchActivity. The int cast unboxes, so business_type must be
        // present, and that activity always puts it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            locateCity = (String) bundle.get("locate_city");
            mapCity = (String) bundle.get("map_city");
            businessType = (int) bundle.get("business_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        historyRecyclerView = (RecyclerView) rootView.findViewById(R.id.search_history_recycler_view);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        historyRecyclerView.addItemDecoration(new RecyclerViewDivider(requireActivity(), 0, 2,
                getResources().getColor(R.color.navigation_divider_line_color)));

        suggestionRecyclerView = (RecyclerView) rootView.findViewById(R.id.suggestion_recycler_view);
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        suggestionRecyclerView.addItemDecoration(new RecyclerViewDivider(requireActivity(), 0, 2,
                getResources().getColor(R.color.navigation_divider_line_color)));

        citySetTextView = (TextView) rootView.findViewById(R.id.city_set_tv);
        cityListLayout = (FrameLayout) rootView.findViewById(R.id.city_list_layout);
        // The city picker is set up only when no debug city is set. With a debug city the label
        // stays hidden and getCurrentCity returns the debug city instead.
        if (TextUtils.isEmpty("") && TextUtils.isEmpty(DebugUtil.getDebugCity(requireContext()))) {
            citySetTextView.setVisibility(View.VISIBLE);
            // Opening the picker sets state 3, so a city list that arrives later from the
            // presenter is shown. It also hides the other two lists and closes the keyboard.
            citySetTextView.setOnClickListener(v -> {
                searchState = 3;
                cityListLayout.setVisibility(View.VISIBLE);
                suggestionRecyclerView.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.GONE);
                KeyBoardUtils.closeKeyboard(searchEditText);
            });
            // The label starts on the map city when one was passed, else on the located city;
            // getCurrentCity later reads this text.
            citySetTextView.setText(TextUtils.isEmpty(mapCity) ? locateCity : mapCity);

            cityRecyclerView = (RecyclerView) rootView.findViewById(R.id.city_recycler_view);
            cityRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

            MyTrackView trackView = (MyTrackView) rootView.findViewById(R.id.track_view);
            // Jumps to the first city under the touched letter. Nothing happens while the list is
            // still loading (no adapter yet) or when no city has that letter.
            trackView.setTrackListener(letter -> {
                CityListStickyAdapter adapter = (CityListStickyAdapter) cityRecyclerView.getAdapter();
                if (adapter != null) {
                    int position = adapter.findCityPosition(letter);
                    if (position >= 0) {
                        cityRecyclerView.scrollToPosition(position);
                    }
                }
            });

            TextView locateCityTv = (TextView) rootView.findViewById(R.id.locate_city_tv);
            locateCityTv.setText(getString(R.string.locate_city_format, locateCity));
            // Picking the located city takes the same path as picking a city from the list.
            locateCityTv.setOnClickListener(v -> onCitySelected(locateCity));
        } else {
            citySetTextView.setVisibility(View.GONE);
        }

        TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);
        // Cancel closes the keyboard and finishes with RESULT_CANCELED, so the caller receives no
        // place.
        cancelTv.setOnClickListener(v -> {
            KeyBoardUtils.closeKeyboard(searchEditText);
            requireActivity().setResult(Activity.RESULT_CANCELED);
            requireActivity().finish();
        });

        searchEditText = (AdvancedEditText) rootView.findViewById(R.id.search_et);
        // Tapping the field leaves the city picker. It shows suggestions if the field has text and
        // history if it is empty, and keeps searchState in step.
        searchEditText.setOnClickListener(v -> {
            cityListLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                historyRecyclerView.setVisibility(View.GONE);
                suggestionRecyclerView.setVisibility(View.VISIBLE);
                searchState = 2;
            } else {
                suggestionRecyclerView.setVisibility(View.GONE);
                showHistoryIfNeeded();
                searchState = 1;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text returns to history (state 1). Any other text switches to
                // suggestions (state 2) and starts one POI search per change; the results come
                // back later through showSuggestions or refreshSuggestions.
                if (TextUtils.isEmpty(s.toString())) {
                    suggestionRecyclerView.setVisibility(View.GONE);
                    showHistoryIfNeeded();
                    searchState = 1;
                } else {
                    suggestionRecyclerView.setVisibility(View.VISIBLE);
                    historyRecyclerView.setVisibility(View.GONE);
                    searchState = 2;
                    presenter.searchPoi(getCurrentCity(), s.toString());
                }
            }
        });

        return rootView;
    }

    private void showHistoryIfNeeded() {
        // The footer counts as one item, so a count above one means at least one history entry.
        // showHistory sets the adapter, and loadData triggers showHistory.
        if (historyRecyclerView.getAdapter().getItemCount() > 1) { // 1 means footer
            historyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public boolean loadData() {
        // The city list is requested only when the picker exists, that is, when no debug city is
        // set; history is loaded every time.
        if (TextUtils.isEmpty("") && TextUtils.isEmpty(DebugUtil.getDebugCity(requireContext()))) {
            presenter.loadCityList();
        }
        presenter.loadHistory();
        return true;
    }

    private String getCurrentCity() {
        // A debug city takes precedence; otherwise the city label's text is used, which is the
        // picked, map or located city. For example, with no debug city and the label showing the
        // map city, searches run in the map city.
        String currentCity = DebugUtil.getDebugCity(requireContext());
        if (TextUtils.isEmpty(currentCity)) {
            currentCity = "";
        }
        if (TextUtils.isEmpty(currentCity)) {
            currentCity = citySetTextView.getText().toString();
        }
        return currentCity;
    }

    private void onPlaceSelected(SearchElement element) {
        // Business type 0 returns the place to the caller; any other type opens the parking result
        // screen instead.
        if (businessType == 0) {
            returnResult(element);
        } else {
            openParkingResult(element);
        }
    }

    private void returnResult(SearchElement element) {
        Intent intent = new Intent();
        // The caller reads the chosen place under "search_element" together with RESULT_OK.
        intent.putExtra("search_element", element);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        KeyBoardUtils.closeKeyboard(searchEditText);
        requireActivity().finish();
    }

    private void openParkingResult(SearchElement element) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result screen gets the place, the located city and the type inside a nested bundle
        // under "bundle". This screen then finishes, so back from the result screen skips it.
        bundle.putSerializable("location_search", element);
        bundle.putString("locate_city", locateCity);
        bundle.putInt("business_type", businessType);
        intent.putExtra("bundle", bundle);
        intent.setClass(requireActivity(), SearchParkingResultActivity.class);
        startActivity(intent);
        requireActivity().finish();
    }

    @Override
    public void showHistory(@NonNull List<SearchElement> historyList) {
        // Each call builds a new adapter around the presenter's own list instance. That shared
        // instance lets refreshHistory redraw after the presenter clears the list in place.
        CommonAdapter<SearchElement> adapter = new CommonAdapter<SearchElement>(requireActivity(),
                R.layout.search_history_suggestion_list_item_layout, historyList) {
            @Override
            protected void convertItem(ViewHolder holder, SearchElement element, int position) {
                holder.setText(R.id.dest_name, element.getDestName());
                holder.setText(R.id.address, element.getAddress());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saving moves the place to the front of history before it is used.
                SearchElement item = historyList.get(position);
                presenter.saveToHistory(item);
                onPlaceSelected(item);
            }
        });
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footView = inflater.inflate(R.layout.search_history_list_footer, null);
        footView.findViewById(R.id.delete_tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setContent(getString(R.string.confirm_delete_search_history_or_not));
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onResult(boolean isBtnOkClick) {
                        if (isBtnOkClick) {
                            // State 0 must be set before clearHistory, because that call runs
                            // refreshHistory at once and refreshHistory hides the list in any
                            // state but 1.
                            searchState = 0;
                            presenter.clearHistory();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), null);
            }
        });
        adapter.addFooterView(footView);
        historyRecyclerView.setAdapter(adapter);

        // The list is shown only when it has entries and the user is still in the history state,
        // so a late load does not cover suggestions or the city picker.
        if (historyList.size() > 0 && searchState == 1) {
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshHistory() {
        // The adapter's list is the presenter's list, so this picks up in-place changes such as a
        // clear.
        historyRecyclerView.getAdapter().notifyDataSetChanged();
        if (searchState == 1) {
            showHistoryIfNeeded();
        } else {
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestions(@NonNull List<SearchElement> suggestionList) {
        // Called only for the first successful search. Later results refill the same list instance
        // and arrive through refreshSuggestions.
        CommonAdapter<SearchElement> adapter = new CommonAdapter<SearchElement>(requireActivity(),
                R.layout.search_history_suggestion_list_item_layout, suggestionList) {
            @Override
            protected void convertItem(ViewHolder holder, SearchElement element, int position) {
                holder.setText(R.id.dest_name, element.getDestName());
                holder.setText(R.id.address, element.getAddress());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchElement item = suggestionList.get(position);
                presenter.saveToHistory(item);
                onPlaceSelected(item);
            }
        });
        suggestionRecyclerView.setAdapter(adapter);

        // Shown only when results exist and the user is still on a query, not after they have
        // cleared the text or opened the picker.
        if (suggestionList.size() > 0 && searchState == 2) {
            historyRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSuggestions() {
        suggestionRecyclerView.getAdapter().notifyDataSetChanged();
        // Visibility here depends on the state alone, so a query with no results in state 2 shows
        // an empty list.
        if (searchState == 2) {
            suggestionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCityList(@NonNull List<CityItem> cityList) {
        // Rows and sticky headers share binding variable id 1; the decoration draws headers from
        // the adapter's header ids.
        CityListStickyAdapter adapter = new CityListStickyAdapter(cityList, R.layout.search_city_list_item_layout,
                R.layout.search_city_list_header_city_first_letter, 1);
        cityRecyclerView.setAdapter(adapter);
        cityRecyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewDataBinding binding, int position) {
                // The row's city name becomes the label text that getCurrentCity reads.
                onCitySelected(cityList.get(position).cityName.get());
            }

            @Override
            public void onLongItemClick(ViewDataBinding binding, int position) {
                // do nothing
            }
        });

        // Shown only if the user opened the picker while the list was loading.
        if (cityList.size() > 0 && searchState == 3) {
            historyRecyclerView.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.VISIBLE);
        } else {
            cityListLayout.setVisibility(View.GONE);
        }
    }


    private void onCitySelected(String cityName) {
        // Setting the label changes the city that later searches use.
        citySetTextView.setText(cityName);
        cityListLayout.setVisibility(View.GONE);
        // With no query the screen returns to history; with a query, the same query is searched
        // again in the new city.
        if (searchEditText.length() == 0) {
            showHistoryIfNeeded();
            searchState = 1;
        } else {
            suggestionRecyclerView.setVisibility(View.VISIBLE);
            searchState = 2;
            presenter.searchPoi(cityName, searchEditText.getText().toString());
        }
    }

    @Override
    public SearchPresenter createPresenter() {
        // The activity serves as the context for the presenter's POI search client.
        return new SearchPresenter(getActivity());
    }

    @Override
    public boolean handleBackPressed() {
        // Back finishes with RESULT_CANCELED, the same outcome as the cancel button.
        requireActivity().setResult(Activity.RESULT_CANCELED, null);
        requireActivity().finish();
        return true;
    }
}
