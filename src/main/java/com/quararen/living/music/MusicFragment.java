/*
 * Shows one of three music lists, chosen by the type given to newInstance: tracks scanned on the
 * device, a paged hot catalogue with search, or the user's uploads with a copyable upload link.
 * initViewData reads the type, sets up refresh and load-more, wires the adapter callbacks and
 * starts the first load; loadPage then feeds network results into the MusicAdapter. Row taps go to
 * the OnMusicStatusChange listener, and the add icon either saves a track locally or sends it to
 * the server through MusicVm. For the hot type, allMusicList keeps every loaded page so the full
 * list returns when a search is cleared.
 */
package com.quararen.living.music;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.BaseFragment;
import com.quararen.base.R;
import com.quararen.base.been.BaseBean;
import com.quararen.base.been.MusicBean;
import com.quararen.base.been.NetMusciBean;
import com.quararen.base.dialog.LoadingDialog;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.CopyUtil;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.SearchView;
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView;
import com.quararen.living.MusicVm;
import com.quararen.living.util.MusicUtil;
import com.galmeto.base.env.EnvironmentConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends BaseFragment {
    public static final String ARG_TYPE = "TYPE_MUSIC";
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_UPLOAD = 3;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;
    ArrayList<NetMusciBean> netMusicList = new ArrayList<>();

    private int musicType;
    /**
     * Next hot page to request: reset to 1 on refresh and advanced after each response, so it is 2
     * once the first refresh arrives.
     */
    private int page = 1;
    /**
     * Upload-list page, moved only by the upload type's refresh and load-more listeners before
     * they call loadPage.
     */
    private int uploadPage = 1;
    MusicAdapter adapter;
    /**
     * Every hot page loaded so far, kept up to date even while search results are shown.
     */
    List<MusicBean> allMusicList = new ArrayList<>();
    /**
     * True while search results are shown, so hot pages do not change the visible list.
     */
    private boolean searching;

    @vm
    MusicVm musicVm;
    XRecyclerView recyclerView;
    SearchView searchView;

    public static MusicFragment newInstance(int type) {
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_hot_music;
    }

    OnMusicStatusChange statusListener;

    LinearLayout searchLayout;
    TextView searchButton;
    LinearLayout uploadLayout;
    TextView uploadText;
    private TextView emptyView;

    @Override
    public void initViewData() {
        // Needs the fragment to come from newInstance; without arguments getArguments returns
        // null.
        musicType = getArguments().getInt(ARG_TYPE);
        adapter = new MusicAdapter(getContext());
        adapter.setViewType(musicType);
        recyclerView = getView().findViewById(R.id.music_list);
        searchView = getView().findViewById(R.id.sv_search);
        searchLayout = getView().findViewById(R.id.ll_search);
        searchButton = getView().findViewById(R.id.tvSearch);
        uploadText = getView().findViewById(R.id.tv_upload);
        uploadLayout = getView().findViewById(R.id.ll_upload);
        emptyView = getView().findViewById(R.id.empty_view);

        uploadText.setOnClickListener(v -> {
            CopyUtil.copyText(uploadText.getText().toString(), getContext());
            ToastUtil.INSTANCE.showToast(getContext(), "已复制");
        });

        try {
            // The login token is URL-encoded as UTF-8 so it stays a valid query value; tapping the
            // text copies the whole link.
            uploadText.setText(EnvironmentConfig.HOST_URL + "/voice/chat/music" + "?token=" + URLEncoder.encode(UserInfoManager.INSTANCE.getLoginToken(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Hot pages through the catalogue with both gestures; local has neither, since the scan
        // returns everything at once; upload refreshes from page 1 and load-more advances
        // uploadPage.
        if (TYPE_HOT == musicType) {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    loadPage(MODE_REFRESH);
                }

                @Override
                public void onLoadMore() {
                    loadPage(MODE_LOAD_MORE);
                }
            });
        } else if (musicType == TYPE_LOCAL) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    uploadPage = 1;
                    loadPage(MODE_REFRESH);
                }

                @Override
                public void onLoadMore() {
                    uploadPage += 1;
                    loadPage(MODE_LOAD_MORE);
                }
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MusicBean bean) {
                if (statusListener != null) {
                    statusListener.onItemSelected(bean);
                }
            }

            @Override
            public void onAddClick(MusicBean bean) {
                if (musicType == TYPE_UPLOAD) {
                    uploadMusic(bean);
                } else if (musicType == TYPE_LOCAL) {
                    // Results 1 and 0 both show the added-to-playlist message; any other value
                    // shows the do-not-add-again warning.
                    int success = MusicUtil.saveMusic(bean);
                    if (success == 1) {
                        ToastUtil.INSTANCE.showToast(getContext(), "已添加至播放列表");
                    } else if (success == 0) {
                        ToastUtil.INSTANCE.showToast(getContext(), "已添加至播放列表");
                    } else {
                        ToastUtil.INSTANCE.showToast(getContext(), "请勿重复添加");
                    }
                } else {
                    // Hot tracks are sent to the server the same way as upload-list tracks.
                    uploadMusic(bean);
                }
            }
        });


        if (musicType == TYPE_LOCAL) {
            searchLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            loadLocalMusic();
        } else if (musicType == TYPE_UPLOAD) {
            searchLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
            loadPage(MODE_REFRESH);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
            searchView.setHint("请输入歌名进行搜索");
            // Search runs from the keyboard action or the button; clearing the box leaves search
            // mode and restores every loaded hot track.
            searchView.setOnSearchListener(this::searchMusic);
            searchButton.setOnClickListener(v -> searchMusic(searchView.getKeyword()));
            searchView.setOnClearListener(() -> {
                searching = false;
                adapter.setMusicList(allMusicList);
            });

            loadPage(MODE_REFRESH);
        }
    }


    /**
     * 加载列表：刷新或加载更多
     *
     * @param mode 0 刷新，1 加载更多
     */
    private void loadPage(int mode) {
        // A refresh turns load-more back on for any type, including upload, which starts with it
        // off, and restarts hot paging at 1.
        if (mode == MODE_REFRESH) {
            recyclerView.setLoadingMoreEnabled(true);
            page = 1;
        }

        if (musicType == TYPE_HOT) {
            musicVm.getHotMusicList(page, new LifeCircleCallBack<List<MusicBean>>(getLifecycle(), bean ->{
                recyclerView.finishLoading();
                // A refresh replaces the cache and, unless searching, the visible list; load-more
                // appends to both. While searching only the cache grows, so clearing the search
                // shows every page.
                if (mode == MODE_REFRESH) {
                    allMusicList.clear();
                    allMusicList.addAll(bean);
                    if (!searching) {
                        adapter.setMusicList(bean);
                    }
                } else {
                    allMusicList.addAll(bean);
                    if (!searching) {
                        adapter.appendMusicList(bean);
                    }
                }
                recyclerView.setLoadingMoreHintShowEnabled(true);
                // Advanced only after a response, so the next load-more asks for the following
                // page; e.g. page 1 arrives and page becomes 2.
                page++;
                return null;
            }));
        } else {
            // Upload list: uploadPage was already set by the gesture listener, and the cache and
            // searching flag play no part.
            musicVm.getUserUploadMusic(new LifeCircleCallBack<List<MusicBean>>(getLifecycle(), bean ->{
                recyclerView.finishLoading();
                if (mode == MODE_REFRESH) {
                    adapter.setMusicList(bean);
                } else {
                    adapter.appendMusicList(bean);
                }
                return null;
            }), uploadPage);
        }
    }

    @Override
    public void observeLiveData() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loading dialog stays up until the scan callback runs; an empty result shows the empty
     * view and leaves the adapter as it was.
     */
    private void loadLocalMusic() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(getChildFragmentManager(), "");
        MusicUtil.scanLocalMusic(getContext(), bean -> {
            loadingDialog.dismiss();
            if (bean.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                adapter.setMusicList(bean);
            }
        });
    }
    private LoadingDialog loadingDialog;

    private void searchMusic(String key) {
        // Set before the request, so hot pages that arrive meanwhile only reach the cache; the
        // search results then replace the visible list.
        searching = true;
        musicVm.searchHotMusic(key, new LifeCircleCallBack<>(getLifecycle(), bean -> {
            adapter.setMusicList(bean);
            return null;
        }));
    }

    public void setStatusListener(OnMusicStatusChange listener){
        statusListener = listener;
    }

    private void uploadMusic(MusicBean bean) {
        // A null singer or uploader is sent as an empty string; the server response is ignored.
        String singer = bean.getSinger() != null ? bean.getSinger() : "";
        String uploader = bean.getUploader() != null ? bean.getUploader() : "";
        musicVm.addMusic(bean.getUrl(), bean.getName(), bean.getSize(), singer, uploader, new LifeCircleCallBack<BaseBean>(getLifecycle(), baseBean -> null));
    }

    /**
     * Implemented by the host activity to play a tapped track.
     */
    public interface OnMusicStatusChange {
        void onItemSelected(MusicBean bean);
    }
}
