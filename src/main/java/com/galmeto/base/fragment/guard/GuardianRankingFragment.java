/*
 * Shows a ranked list of users for one host id: the first three entries fill a podium header and
 * the rest fill rows below it, with taps opening UserDetailActivity. newInstance packs the host
 * id, type and from into the arguments, and initData unpacks them. initView and initHeadView then
 * build the list and header using from, so initData must have run before them. setViewData
 * requests the list through the view model, and observeLiveData splits each successful response
 * into the two lists and redraws. The value of from picks the header layout, the podium drawables,
 * the unit suffix and whether user ids are shown.
 */
package com.galmeto.base.fragment.guard;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.R;
import com.galmeto.base.activity.UserDetailActivity;
import com.galmeto.base.bean.BalanceRankModel;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.viewmodel.GuardDetailViewModel;
import com.galmeto.base.widget.RankLevelView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class GuardianRankingFragment extends BaseFragment<GuardDetailViewModel> implements View.OnClickListener {

    private RankLevelView tvLevel1;
    private RankLevelView tvLevel2;
    private RankLevelView tvLevel3;
    private ImageView headImg1;
    private ImageView headImg2;
    private ImageView headImg3;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView tvContent3;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    /**
     * Holds the podium header, added through addHeaderView, above one row per mDatas entry.
     */
    XRecyclerView recyclerview;
    /**
     * Unit suffix appended to every formatted amount; set once in initData from the value of from
     * and also handed to the row adapter.
     */
    private String typeStr;
    private ImageView headImgTop1bg;
    private ImageView headImgTop2bg;
    private ImageView headImgTop3bg;
    private ImageView headImgTop1Empty;
    private ImageView headImgTop2Empty;
    private ImageView headImgTop3Empty;
    private GuardianRankAdapter adapter;
    /**
     * Entries ranked fourth and below; replaced on each successful response and set to null in
     * onDestroyView.
     */
    private ArrayList<BalanceRankModel.ListBean> mDatas = new ArrayList<>();
    /**
     * Up to the first three entries of the latest response, indexed by podium slot.
     */
    private ArrayList<BalanceRankModel.ListBean> mTops3Datas = new ArrayList<>();
    private TextView tvShell;
    private ImageView headImg;
    private TextView tvName;
    private TextView tvUserID1;
    private TextView tvUserID2;
    private TextView tvUserID3;
    private LinearLayout llEmptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyText;
    private LinearLayout llHeaderRoot;
    /**
     * 3 selects the second header layout with user id labels; 2 and 1 select other podium
     * drawables; any other value keeps the layout's default backgrounds.
     */
    private int from;
    /**
     * Not read here except to pass through to the list request.
     */
    private int type;
    private String adminUid;

    private void initHeadView(View headerView) {
        llHeaderRoot= headerView.findViewById(R.id.llHeaderRoot);
        headImg1 = headerView.findViewById(R.id.headImgTop1);
        headImg2 = headerView.findViewById(R.id.headImgTop2);
        headImg3 = headerView.findViewById(R.id.headImgTop3);
        headImgTop1bg = headerView.findViewById(R.id.headImgTop1bg);
        headImgTop2bg = headerView.findViewById(R.id.headImgTop2bg);
        headImgTop3bg = headerView.findViewById(R.id.headImgTop3bg);
        headImgTop1Empty = headerView.findViewById(R.id.headImgTop1Empty);
        headImgTop2Empty = headerView.findViewById(R.id.headImgTop2Empty);
        headImgTop3Empty = headerView.findViewById(R.id.headImgTop3Empty);
        tvContent1 = headerView.findViewById(R.id.content1);
        tvContent2 = headerView.findViewById(R.id.content2);
        tvContent3 = headerView.findViewById(R.id.content3);
        tvLevel1 = headerView.findViewById(R.id.tv_treasure_level1);
        tvLevel2 = headerView.findViewById(R.id.tv_treasure_level2);
        tvLevel3 = headerView.findViewById(R.id.tv_treasure_level3);
        tvName1 = headerView.findViewById(R.id.tvNameTop1);
        tvName2 = headerView.findViewById(R.id.tvNameTop2);
        tvName3 = headerView.findViewById(R.id.tvNameTop3);
        // The id labels are only looked up for from 3, so for other values they stay null and
        // setHeaderData must not touch them.
        if (from==3){
            tvUserID1=headerView.findViewById(R.id.tvUserID1);
            tvUserID2=headerView.findViewById(R.id.tvUserID2);
            tvUserID3=headerView.findViewById(R.id.tvUserID3);
        }
        switch (from) {
            case 2:
                llHeaderRoot.setBackgroundResource(R.drawable.video_bj2_guard2_n);
                headImgTop2Empty.setBackgroundResource(R.drawable.video_bj_ranking2_s);
                headImgTop1Empty.setBackgroundResource(R.drawable.video_img_ranking1_s);
                headImgTop3Empty.setBackgroundResource(R.drawable.video_bj_ranking3_s);
                headImgTop1bg.setBackgroundResource(R.drawable.video_img_ranking1_n);
                headImgTop2bg.setBackgroundResource(R.drawable.video_bj_ranking2_n);
                headImgTop3bg.setBackgroundResource(R.drawable.video_img_ranking3_n);
                break;
            case 3:
            case 1:
                llHeaderRoot.setBackgroundResource(R.drawable.video_bj_guard2_n);
                headImgTop2Empty.setBackgroundResource(R.drawable.video_img_guard2_s);
                headImgTop1Empty.setBackgroundResource(R.drawable.video_img_guard1_s);
                headImgTop3Empty.setBackgroundResource(R.drawable.video_img_guard3_s);
                headImgTop1bg.setBackgroundResource(R.drawable.video_img_guard1_n);
                headImgTop2bg.setBackgroundResource(R.drawable.video_img_guard2_n);
                headImgTop3bg.setBackgroundResource(R.drawable.video_img_guard3_n);
                break;
            default:
                break;
        }

    }

    /**
     * An empty or null uid is ignored, so no detail screen opens without a user.
     */
    private void jumpToFollewOrFans(String userinfo) {
        if (TextUtils.isEmpty(userinfo)) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userinfo", userinfo);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }

    /**
     * Note the parameter order (adminUid, type, from) differs from the bundle keys: from is stored
     * under "fragmentData2" and type under "fragmentType".
     */
    public static GuardianRankingFragment newInstance(String adminUid, int type, int from) {
        GuardianRankingFragment fragment = new GuardianRankingFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable but read back with getString in initData, which works because
        // the stored object is a String.
        args.putSerializable("fragmentData", adminUid);
        args.putInt("fragmentData2", from);
        args.putInt("fragmentType", type);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Shows the empty view only when there is no top entry at all, then fills as many podium slots
     * as there are entries. For example, with two entries slots 1 and 2 get avatar, amount plus
     * typeStr, level, name and a click listener, while slot 3 is left as it was. A slot's click
     * listener is attached only when its entry exists, which keeps the index in onClick in range.
     */
    private void setHeaderData() {
        if (mTops3Datas.size() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        if (mTops3Datas.size() > 0) {
            GlideHelper.loadCircleHead(headImg1, mTops3Datas.get(0).getAvatar());
            tvContent1.setText(Utility.numformat(mTops3Datas.get(0).getAmount()) + typeStr);
            tvLevel1.setLevel(mTops3Datas.get(0).getLevel());
            tvName1.setText(mTops3Datas.get(0).getNickname());
            headImg1.setOnClickListener(this);
            // Filling a slot swaps the placeholder image for the filled background.
            headImgTop1bg.setVisibility(View.VISIBLE);
            headImgTop1Empty.setVisibility(View.GONE);
            if (from==3){
                tvUserID1.setText("ID:"+mTops3Datas.get(0).getUid());
            }
        }
        if (mTops3Datas.size() > 1) {
            GlideHelper.loadCircleHead(headImg2, mTops3Datas.get(1).getAvatar());
            tvContent2.setText(Utility.numformat(mTops3Datas.get(1).getAmount()) + typeStr);
            tvLevel2.setLevel(mTops3Datas.get(1).getLevel());
            tvName2.setText(mTops3Datas.get(1).getNickname());
            headImg2.setOnClickListener(this);
            headImgTop2bg.setVisibility(View.VISIBLE);
            headImgTop2Empty.setVisibility(View.GONE);
            if (from==3){
                tvUserID2.setText("ID:"+mTops3Datas.get(1).getUid());
            }
        }
        if (mTops3Datas.size() > 2) {
            GlideHelper.loadCircleHead(headImg3, mTops3Datas.get(2).getAvatar());
            tvContent3.setText(Utility.numformat(mTops3Datas.get(2).getAmount()) + typeStr);
            tvLevel3.setLevel(mTops3Datas.get(2).getLevel());
            tvName3.setText(mTops3Datas.get(2).getNickname());
            headImg3.setOnClickListener(this);
            headImgTop3bg.setVisibility(View.VISIBLE);
            headImgTop3Empty.setVisibility(View.GONE);
            if (from==3){
                tvUserID3.setText("ID:"+mTops3Datas.get(2).getUid());
            }
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        adminUid = bundle.getString("fragmentData");
        type = bundle.getInt("fragmentType");
        from = bundle.getInt("fragmentData2");
        // from 1 and 2 each get their own suffix; every other value, including 3, falls to the
        // last one.
        if (from == 1) {
            typeStr = "亲密度";
        } else if (from == 2) {
            typeStr = "贡献值";
        } else {
            typeStr = "钻石";
        }
    }

    @Override
    protected void initView(View rootView) {
        recyclerview = rootView.findViewById(R.id.recyclerview);
        llEmptyView = rootView.findViewById(R.id.llEmptyView);
        ivEmptyIcon = rootView.findViewById(R.id.ivEmptyIcon);
        tvEmptyText = rootView.findViewById(R.id.tvEmptyText);
        ivEmptyIcon.setImageResource(R.drawable.default_icon_ranking_none);
        tvEmptyText.setText("目前还没排名哦");
        View headerView;
        // from 3 uses the header layout that contains the tvUserID views.
        if (from==3){
            // The root view is passed only so the header gets matching layout params; attachToRoot
            // is false because XRecyclerView adds the header itself.
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_room_rank_header2, (ViewGroup) rootView, false);
        }else{
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_room_rank_header, (ViewGroup) rootView, false);
        }
        initHeadView(headerView);
        recyclerview.addHeaderView(headerView);
        // Paging and pull-to-refresh are both off, so the single request from setViewData supplies
        // the whole list.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(false);//禁止下拉
        // These three views belong to the parent fragment's layout, so this fragment must be
        // hosted as a child fragment whose view is already created and contains strCoins, headImg
        // and nickname.
        tvShell = getParentFragment().getView().findViewById(R.id.strCoins);
        headImg = getParentFragment().getView().findViewById(R.id.headImg);
        tvName = getParentFragment().getView().findViewById(R.id.nickname);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // onDestroyView nulls mDatas, so a view recreated for the same instance gets a fresh list
        // here before the adapter is built around it.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // The adapter holds this same list object, so the clear and addAll in observeLiveData
        // followed by notifyDataSetChanged are what refresh the rows.
        adapter = new GuardianRankAdapter(getContext(), R.layout.item_guardian_ranking, mDatas, typeStr);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position is shifted back by 2 before indexing mDatas. With an empty
                // mDatas the click does nothing.
                if (mDatas != null && mDatas.size() > 0) {
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mDatas.get(position - 2).getUid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void observeLiveData() {
        viewModel.getGuardListLiveData().observe(this, (model) -> {
            // Responses that are null, carry a code other than CODE_OK, or arrive while the
            // fragment is detached leave both lists unchanged.
            if (model != null && model.code == CODE_OK && isAdded()) {
                mDatas.clear();
                mTops3Datas.clear();
                // Splits the ranked list at index 3. For example, with 5 entries, indices 0 to 2
                // go to the podium and 3 to 4 go to the rows; with 3 or fewer entries, all go to
                // the podium and the rows stay empty. addAll copies the elements, so neither list
                // stays a view of the response list.
                if (model.data.getList().size() > 3) {
                    mTops3Datas.addAll(model.data.getList().subList(0, 3));
                    mDatas.addAll(model.data.getList().subList(3, model.data.getList().size()));
                } else {
                    mTops3Datas.addAll(model.data.getList());
                }
                //设置top3
                setHeaderData();

                //底部头像
                if (!TextUtils.isEmpty(model.data.getAvatar())) {
                    GlideHelper.loadCircleHead(headImg, model.data.getAvatar());
                }
                //底部名字
                if (!TextUtils.isEmpty(model.data.getNickname())) {
                    tvName.setText(model.data.getNickname());
                }
                //底部亲密度
                tvShell.setText(Utility.numformat(model.data.getShell()) + "亲密度");
            }
            // Runs after failed responses too; the rows are then redrawn from the unchanged list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setViewData(Bundle bundle) {
        // String.valueOf turns a missing id into the text "null" instead of failing.
        viewModel.getGuardListInfo(from, type, String.valueOf(adminUid));
    }

    /**
     * Each podium image only has this listener after its slot was filled, so the get call matches
     * an existing entry. A uid of "0" opens nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.headImgTop1) {
            if (!mTops3Datas.get(0).getUid().equals("0")) {
                jumpToFollewOrFans(mTops3Datas.get(0).getUid());
            }
        } else if (id == R.id.headImgTop2) {
            if (!mTops3Datas.get(1).getUid().equals("0")) {
                jumpToFollewOrFans(mTops3Datas.get(1).getUid());
            }
        } else if (id == R.id.headImgTop3) {
            if (!mTops3Datas.get(2).getUid().equals("0")) {
                jumpToFollewOrFans(mTops3Datas.get(2).getUid());
            }
        }
    }

    /**
     * Only the row list is dropped here; mTops3Datas and the adapter keep their contents until the
     * next response.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
    }
}
