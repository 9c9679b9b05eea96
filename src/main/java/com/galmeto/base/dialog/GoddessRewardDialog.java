/*
 * Bottom-anchored dialog showing a reward leaderboard: a header with today's reward, a title image
 * and up to three ranked entries, a child list fragment, and the current user's own adore and
 * probability figures. createViewModelAndObserveLiveData builds the LiveRoomViewModel and observes
 * its header data. init binds the views, adds the list fragment with this dialog as its listener,
 * then requests the header page, so the view model must exist before init runs. Successful header
 * results flow into setGoddessHeaderData, and the list fragment reports the user's own figures
 * back through getMyData. Clicks open a rule dialog or a history web page; each is created on
 * first use and then reused.
 */
package com.galmeto.base.dialog;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.base.been.WebTransportModel;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.galmeto.base.R;
import com.galmeto.base.bean.GoddessHeadModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.fragment.GoddessRewardListFragment;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.Utility;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;

public class GoddessRewardDialog extends BaseDialogFragment implements View.OnClickListener, GoddessRewardListFragment.OnGoddessRewardFragmentListener {

    /**
     * Created in createViewModelAndObserveLiveData and used by init to request the header page; if
     * init ran first, that call would hit a null reference.
     */
    private LiveRoomViewModel viewModel;
    private int goddessType = 1;
    /**
     * Formatted adore count and raw probability from the last getMyData call for type 1, kept next
     * to the text views that show them.
     */
    private String charmAdoreStr;
    private String charmProbabilityStr;
    private Button btnRewardHistory;
    /**
     * Child list added to R.id.goddessFrameLayout under the tag "charmFragment"; it calls back
     * into getMyData through the listener interface.
     */
    private GoddessRewardListFragment charmFragment;
    private ImageView ivRuleImg;
    private ImageView ivGoddessName;
    private ImageView ivHeadImg1;
    private ImageView ivHeadImg2;
    private ImageView ivHeadImg3;
    private ImageView ivHeadImgBg1;
    private ImageView ivHeadImgBg2;
    private ImageView ivHeadImgBg3;
    private TextView tvTodayReward;
    private TextView tvNickname1;
    private TextView tvNickname2;
    private TextView tvNickname3;
    private TextView tvUserID1;
    private TextView tvUserID2;
    private TextView tvUserID3;
    private TextView tvProbability1;
    private TextView tvProbability2;
    private TextView tvProbability3;
    private TextView tvAward1;
    private TextView tvAward2;
    private TextView tvAward3;
    private TextView tvMyAdore;
    private TextView tvMyProbability;
    /**
     * Both pop-ups are built on the first click that needs them and kept, so later clicks reuse
     * the same instance.
     */
    private GoddessRuleDialog goddessRuleDialog;
    private WebBottomFragmentDialog2 webCenterFragmentDialog;


    /**
     * Fills the header from one server result. The title image is picked for goddess_type 1 to 4;
     * any other value leaves the previous background in place. The award text is shown exactly as
     * received.
     */
    private void setGoddessHeaderData(GoddessHeadModel goddessHeadModel) {
        tvTodayReward.setText(goddessHeadModel.getAward());
        if(goddessHeadModel.getGoddess_type()==1){
            ivGoddessName.setBackgroundResource(R.drawable.reward_avatartitle1_bj_n);
        }else if(goddessHeadModel.getGoddess_type()==2){
            ivGoddessName.setBackgroundResource(R.drawable.reward_avatartitle2_bj_n);
        }else if(goddessHeadModel.getGoddess_type()==3){
            ivGoddessName.setBackgroundResource(R.drawable.reward_avatartitle3_bj_n);
        }else if(goddessHeadModel.getGoddess_type()==4){
            ivGoddessName.setBackgroundResource(R.drawable.reward_avatartitle4_bj_n);
        }
        // Slots are read by fixed index 0, 1 and 2. Missing or null entries are skipped; the
        // matching slot then keeps its old content.
        if(goddessHeadModel.getList()!=null){
            if (goddessHeadModel.getList().size() > 0 && goddessHeadModel.getList().get(0) != null) {
                GlideHelper.loadCircle(ivHeadImg1, goddessHeadModel.getList().get(0).getAvatar());
                tvNickname1.setText(goddessHeadModel.getList().get(0).getNickname());
                tvUserID1.setText("ID:"+goddessHeadModel.getList().get(0).getUid());
                tvProbability1.setText("获选率:"+goddessHeadModel.getList().get(0).getAdorepro());
                // Coin goes through Utility.numformatInt before the 奖励 prefix is added, while
                // adorepro is appended unformatted after the 获选率 prefix.
                tvAward1.setText("奖励:"+Utility.numformatInt(goddessHeadModel.getList().get(0).getCoin()));
                // Only is_buyCards equal to 1 picks the card frame; every other value, 0 included,
                // picks the default frame. With a two-entry list, slots 1 and 2 are filled this
                // way and slot 3 keeps what it showed before.
                if(goddessHeadModel.getList().get(0).getIs_buyCards()==1){
                    ivHeadImgBg1.setBackgroundResource(R.drawable.reward_avatars_card_n);
                }else{
                    ivHeadImgBg1.setBackgroundResource(R.drawable.reward_default_card_n);
                }
            }
            if (goddessHeadModel.getList().size() > 1 && goddessHeadModel.getList().get(1) != null) {
                GlideHelper.loadCircle(ivHeadImg2, goddessHeadModel.getList().get(1).getAvatar());
                tvNickname2.setText(goddessHeadModel.getList().get(1).getNickname());
                tvUserID2.setText("ID:"+goddessHeadModel.getList().get(1).getUid());
                tvProbability2.setText("获选率:"+goddessHeadModel.getList().get(1).getAdorepro());
                tvAward2.setText("奖励:"+Utility.numformatInt(goddessHeadModel.getList().get(1).getCoin()));
                if(goddessHeadModel.getList().get(1).getIs_buyCards()==1){
                    ivHeadImgBg2.setBackgroundResource(R.drawable.reward_avatars_card_n);
                }else{
                    ivHeadImgBg2.setBackgroundResource(R.drawable.reward_default_card_n);
                }
            }
            if (goddessHeadModel.getList().size() > 2 && goddessHeadModel.getList().get(2) != null) {
                GlideHelper.loadCircle(ivHeadImg3, goddessHeadModel.getList().get(2).getAvatar());
                tvNickname3.setText(goddessHeadModel.getList().get(2).getNickname());
                tvUserID3.setText("ID:"+goddessHeadModel.getList().get(2).getUid());
                tvProbability3.setText("获选率:"+goddessHeadModel.getList().get(2).getAdorepro());
                tvAward3.setText("奖励:"+Utility.numformatInt(goddessHeadModel.getList().get(2).getCoin()));
                if(goddessHeadModel.getList().get(2).getIs_buyCards()==1){
                    ivHeadImgBg3.setBackgroundResource(R.drawable.reward_avatars_card_n);
                }else{
                    ivHeadImgBg3.setBackgroundResource(R.drawable.reward_default_card_n);
                }
            }
        }

    }

    @Override
    public void createViewModelAndObserveLiveData() {
        // The factory gets the application and this dialog's arguments, and the view model is
        // scoped to this dialog rather than to the activity.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getActivity().getApplication(), getArguments())).get(LiveRoomViewModel.class);
        viewModel.getGoddessHeadLiveData().observe(this, new Observer<CommonParseModel<GoddessHeadModel>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<GoddessHeadModel> goddessHeadModelCommonParseModel) {
                // Null results and any code other than CODE_OK are ignored, so the header keeps
                // its last shown content.
                if (goddessHeadModelCommonParseModel != null && goddessHeadModelCommonParseModel.code == CODE_OK) {
                    setGoddessHeaderData(goddessHeadModelCommonParseModel.data);
                }
            }
        });
    }


    /**
     * Callback from the list fragment. Only type 1 is shown, matching the fragment created with
     * newInstance(1) in init; reports for any other type are dropped. The adore value is formatted
     * with Utility.numformat, and the probability is shown as received.
     */
    @Override
    public void getMyData(int goddessType, String charmAdore, String charmProbability) {
        if (goddessType == 1) {
            this.charmAdoreStr = Utility.numformat(charmAdore);
            this.charmProbabilityStr = charmProbability;
            tvMyAdore.setText(charmAdoreStr);
            tvMyProbability.setText(charmProbabilityStr);
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.activity_goddess_reward;
    }

    @Override
    public void init() {
        // The font is loaded from the app's assets on each init call and is applied only to the
        // today-reward text.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCond-Bold.otf");
        ivRuleImg =  getView().findViewById(R.id.ivRuleImg);
        btnRewardHistory = getView().findViewById(R.id.btnRewardHistory);
        tvTodayReward = getView().findViewById(R.id.tvTodayReward);

        tvMyAdore = getView().findViewById(R.id.tvMyAdore);
        tvMyProbability = getView().findViewById(R.id.tvMyProbability);

        ivRuleImg = getView().findViewById(R.id.ivRuleImg);
        ivGoddessName = getView().findViewById(R.id.ivGoddessName);
        ivHeadImg1 = getView().findViewById(R.id.ivHeadImg1);
        ivHeadImg2 = getView().findViewById(R.id.ivHeadImg2);
        ivHeadImg3 = getView().findViewById(R.id.ivHeadImg3);
        ivHeadImgBg1 = getView().findViewById(R.id.ivHeadImgBg1);
        ivHeadImgBg2 = getView().findViewById(R.id.ivHeadImgBg2);
        ivHeadImgBg3 = getView().findViewById(R.id.ivHeadImgBg3);
        tvNickname1 = getView().findViewById(R.id.tvNickname1);
        tvNickname2 = getView().findViewById(R.id.tvNickname2);
        tvNickname3 = getView().findViewById(R.id.tvNickname3);

        tvUserID1 = getView().findViewById(R.id.tvUserID1);
        tvUserID2 = getView().findViewById(R.id.tvUserID2);
        tvUserID3 = getView().findViewById(R.id.tvUserID3);
        tvProbability1 = getView().findViewById(R.id.tvProbability1);
        tvProbability2 = getView().findViewById(R.id.tvProbability2);
        tvProbability3 = getView().findViewById(R.id.tvProbability3);
        tvAward1 = getView().findViewById(R.id.tvAward1);
        tvAward2 = getView().findViewById(R.id.tvAward2);
        tvAward3 = getView().findViewById(R.id.tvAward3);
        tvTodayReward.setTypeface(typeface);

        ivRuleImg.setOnClickListener(this);
        btnRewardHistory.setOnClickListener(this);

        // Added through the child fragment manager, so the list belongs to this dialog and goes
        // away with it.
        charmFragment = GoddessRewardListFragment.newInstance(1);
        charmFragment.setOnGoddessRewardFragmentListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();//初始化片段事务
        transaction.add(R.id.goddessFrameLayout, charmFragment, "charmFragment");
        transaction.commit();
        // Requested last, after every view is bound, so the observer registered earlier can write
        // into them when the result arrives.
        viewModel.getGoddessHeadPage();

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivRuleImg) {
            // The isAdded check stops a second click from showing an instance that is already on
            // screen, since adding the same fragment twice throws. It is shown through the
            // activity's fragment manager, so it is not a child of this dialog.
            if(goddessRuleDialog ==null){
                goddessRuleDialog = new GoddessRuleDialog();
            }
            if(!goddessRuleDialog.isAdded()){
                goddessRuleDialog.show(getActivity().getSupportFragmentManager(),"goddessRuleDialog");
            }
        } else if (id == R.id.btnRewardHistory) {
            if(webCenterFragmentDialog==null){
                webCenterFragmentDialog = new WebBottomFragmentDialog2();
                // The layout is set once, on creation, while the URL below is set again from
                // WebUrlConfig on every show.
                webCenterFragmentDialog.setLayout(R.layout.dialog_fragment_goddess_reward2);//重新设置布局的
            }
            if(!webCenterFragmentDialog.isAdded()){
                WebTransportModel model = new WebTransportModel();
                model.url = WebUrlConfig.INSTANCE.getGoddessHistory();
                webCenterFragmentDialog.setWebModel(model);
                webCenterFragmentDialog.show(getActivity().getSupportFragmentManager(),"webFragmentDialog");
            }
        }
    }

    @Override
    public void onStart() {
        // Runs after super.onStart() on every start, so the dialog is pinned to the bottom each
        // time it becomes visible.
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
    }
}
