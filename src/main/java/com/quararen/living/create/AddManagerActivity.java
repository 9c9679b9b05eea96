/*
 * Screen for searching the users of one room and switching their manager role. initViewData reads
 * the room id from the intent extra. Searches typed into the search view go through the view
 * model, and a non-empty result replaces the shared managers list that the adapter draws from.
 * When the adapter reports a button tap, onRoleToggle sends the role change and then reruns the
 * current search, so each row's button label shows the new role.
 */
package com.quararen.living.create;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.BaseActivity;
import com.quararen.base.been.ManagerBean;
import com.quararen.base.been.RoleSetBean;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.SearchView;
import com.quararen.living.R;

import java.util.ArrayList;
import java.util.List;

public class AddManagerActivity extends BaseActivity implements View.OnClickListener, AddManagerAdapter.OnSettingListener {

    private static final String ROOM_ID_KEY = "ROOM_ID";

    RecyclerView searchResultList;
    ImageView backButton;
    SearchView searchView;

    AddManagerAdapter managerAdapter;
    @vm
    CreateRoomVm liveManageVm;

    private String roomId;
    /**
     * The adapter holds this same list object and reads it directly, so every change here must be
     * followed by notifyDataSetChanged.
     */
    List<ManagerBean> managers = new ArrayList<>();

    private void appendManagers(List<ManagerBean> managers) {
        this.managers.addAll(managers);
        managerAdapter.notifyDataSetChanged();
    }

    /**
     * An empty result returns early, so the rows already shown stay on screen instead of being
     * cleared.
     */
    private void replaceManagers(List<ManagerBean> managers) {
        if (managers.size() == 0) {
            return;
        }
        this.managers.clear();
        this.managers.addAll(managers);
        managerAdapter.notifyDataSetChanged();
    }

    /**
     * Needs roomId, searchView and liveManageVm ready, with managerAdapter set by initViewData. A
     * blank keyword only shows a prompt toast and sends no request.
     */
    private void performSearch() {
        if (TextUtils.isEmpty(searchView.getKeyword())) {
            ToastUtil.showToast(this, "请输入需要搜索的内容");
            return;
        }

        // Results reach replaceManagers only when the list has at least one entry, so an empty
        // search never changes the shown rows.
        liveManageVm.searchRoomUser(roomId, searchView.getKeyword(), new LifeCircleCallBack<List<ManagerBean>>(getLifecycle(), managerList -> {
            if (managerList.size() > 0) {
                replaceManagers(managerList);
            }
            return null;
        }));
    }

    public static void startActivity(Context context, String roomId) {
        Intent intent = new Intent(context, AddManagerActivity.class);
        intent.putExtra(ROOM_ID_KEY, roomId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatting_activity_add_maneger;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // getStringExtra returns null when the extra is missing. The value is passed unchanged to
        // both view model calls.
        roomId = getIntent().getStringExtra(ROOM_ID_KEY);
        searchResultList = findViewById(R.id.rv_search);
        searchView = findViewById(R.id.sv_search);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        searchView.setOnSearchListener(keyword -> performSearch());

        managerAdapter = new AddManagerAdapter(this, managers);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.setAdapter(managerAdapter);
        managerAdapter.setOnSettingListener(this);

        searchView.setHint("请输入用户昵称或ID");
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
    }

    @Override
    public void observeLiveData() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRoleToggle(String uid, ManagerBean managerBean) {
        // On success the search is repeated with whatever keyword is still in the search view,
        // which refreshes the row labels. If that keyword is now blank, only the prompt toast
        // appears.
        liveManageVm.setUserRole(roomId, uid, managerBean, new LifeCircleCallBack<RoleSetBean>(getLifecycle(), roleSetBean -> {
            ToastUtil.showToast(this, "操作成功");
            performSearch();
            return null;
        }));
    }
}
