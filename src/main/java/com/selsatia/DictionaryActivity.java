/*
 * Lists idioms page by page from the server with keyword search, pull-to-refresh and pull-up
 * load-more. Every request goes through getAll, and the current position lives in two fields,
 * page_index and searchName, which each gesture sets before asking; replies that no longer match
 * them are dropped. Page 1 replaces the adapter's rows and later pages are appended, while an
 * empty first page shows the no-data view instead. Tapping a row opens IdiomActivity with the
 * idiom's name, pinyin and paraphrase as extras "name", "pinyin" and "shiyi".
 */
package com.selsatia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.Idiom;
import com.selsatia.databinding.ActivityDictionaryBinding;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictionaryActivity extends AppCompatActivity {
    private ActivityDictionaryBinding binding;
    /**
     * Built on the first non-empty page and reused afterwards.
     */
    private DictionaryAdapter adapter;
    /**
     * Keyword of the current listing; empty means the unfiltered list.
     */
    private String searchName = "";
    /**
     * 1-based page of the latest request; lowered again when a later page fails.
     */
    private int page_index = 1;
    /**
     * Rows asked for per page; never changed.
     */
    private int page_size = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDictionaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        binding.toyinsi01.setOnClickListener(v -> {
            Intent intent = new Intent(this, YinsiActivity.class);
            intent.putExtra("name", "yinsi");
            startActivity(intent);
        });

        // The spinner shows until the first reply, with the list and no-data views hidden until
        // then.
        binding.arcLoading.setVisibility(View.VISIBLE);
        binding.noData.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.GONE);

        // search_plate is the SearchView's internal query box; clearing its background removes the
        // default one drawn behind the text.
        binding.search.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
        //设置永远不会自动变成ICON图标
        binding.search.setIconifiedByDefault(false);

        // Resets to the unfiltered first page. setQuery with false clears the box without firing
        // onQueryTextSubmit, so only the getAll below runs.
        binding.searchAll.setOnClickListener(v -> {
            binding.rvList.setVisibility(View.GONE);
            binding.noData.setVisibility(View.GONE);
            binding.arcLoading.setVisibility(View.VISIBLE);
            binding.search.setQuery("", false);
            page_index = 1;
            searchName = "";
            getAll(page_index, page_size, searchName);
        });

        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                binding.rvList.setVisibility(View.GONE);
                binding.noData.setVisibility(View.GONE);
                binding.arcLoading.setVisibility(View.VISIBLE);
                // Stored before the call so that getAll's stale check accepts only this keyword's
                // replies.
                searchName = query;
                page_index = 1;
                getAll(page_index, page_size, searchName);
                // Returning false lets the SearchView also do its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never requests; only a submit does.
                return false;
            }
        });


        //设置下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more in case the footer was marked as having no more data.
            binding.refreshFooter.setNoMoreData(false);
            // Refresh keeps the current keyword and restarts at page 1.
            page_index = 1;
            getAll(page_index, page_size, searchName);
        });
        //设置上拉加载
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request; the response handler reads this field, and drops a
            // reply whose pageIndex argument no longer matches it.
            page_index++;
            getAll(page_index, page_size, searchName);
        });
        getAll(page_index, page_size, searchName);
    }

    /**
     * Requests one page. A 200 replaces the adapter data on page 1 and is appended otherwise; any
     * other outcome ends the loading as a failure.
     */
    private void getAll(int pageIndex, int pageSize, String keyword) {
        AppNetWork.INSTANCE.getCommonApi().getIdioms(pageIndex, pageSize, keyword).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A page asked for before a newer search, refresh or load-more is dropped.
                if (pageIndex != page_index || !keyword.equals(searchName)) {
                    // E.g. after pulling up to page 3, a new search sets page_index to 1, so the
                    // page 3 reply carries pageIndex 3 and ends here.
                    return;
                }
                if (response.code() == 200) {
                    // Hidden on any 200 reply, before parsing.
                    binding.arcLoading.setVisibility(View.GONE);

                    try {
                        CommonSuccess<List<Idiom>> commonSuccess = JsonUtil.fromJson(response.body().string(), new TypeToken<CommonSuccess<List<Idiom>>>() {
                        }.getType());
                        List<Idiom> idioms = commonSuccess.getData();
                        // The return skips the listener below; the refresh in progress is finished first.
                        if (page_index == 1 && idioms.size() == 0) {
                            binding.noData.setVisibility(View.VISIBLE);
                            binding.refreshLayout.finishRefresh();
                            return;
                        }
                        binding.rvList.setVisibility(View.VISIBLE);
                        // The first page's list becomes the adapter's backing list, which setList
                        // and append then mutate.
                        if (adapter == null) {
                            binding.rvList.setLayoutManager(new LinearLayoutManager(DictionaryActivity.this));
                            binding.rvList.addItemDecoration(new DividerItemDecoration(DictionaryActivity.this, DividerItemDecoration.VERTICAL));
                            adapter = new DictionaryAdapter(idioms);
                            binding.rvList.setAdapter(adapter);
                        } else if (page_index == 1) {
                            adapter.setList(idioms);
                        } else {
                            adapter.append(idioms);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that can't be read ends the spinner and the gesture through the
                        // same path as a failed call.
                        onFailure(call, e);
                        return;
                    }
                    // Set again after each page, replacing the earlier listener; the adapter needs
                    // one before any tap.
                    adapter.setOnItemClickListener(idiom -> {
                        String name = idiom.getName();
                        String pinyin = idiom.getPinyin();
                        String paraphrase = idiom.getParaphrase();
                        Intent intent = new Intent(DictionaryActivity.this, IdiomActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("pinyin", pinyin);
                        intent.putExtra("shiyi", paraphrase);
                        startActivity(intent);
                    });

                    // Only the gesture that is actually running is finished, since a search or the
                    // first load has none.
                    if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                        binding.refreshLayout.finishRefresh();
                    }
                    if (binding.refreshLayout.getState() == RefreshState.Loading) {
                        binding.refreshLayout.finishLoadMore();
                    }
                } else {
                    // A non-200 reply counts as a failure.
                    onFailure(call, null);
                }
            }

            /**
             * Ends the loading and the gesture in progress; a failed next page is asked for again by
             * the next pull-up.
             */
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same staleness rule as onResponse, so an old failure can't undo the newer
                // request's page_index.
                if (pageIndex != page_index || !keyword.equals(searchName)) {
                    return;
                }
                binding.arcLoading.setVisibility(View.GONE);
                if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                    binding.refreshLayout.finishRefresh(false);
                }
                if (binding.refreshLayout.getState() == RefreshState.Loading) {
                    binding.refreshLayout.finishLoadMore(false);
                }
                // E.g. page 3 fails and page_index becomes 2, so the next pull-up asks for 3
                // again; page 1 stays at 1.
                if (page_index > 1) {
                    page_index--;
                }
            }
        });
    }
}
