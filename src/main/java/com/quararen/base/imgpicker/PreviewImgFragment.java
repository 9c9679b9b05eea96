/*
 * Shows one preview page for either a plain image URL or a PreviewBean, which one of the two
 * newInstance factories passes in through the arguments. initViewData prefers the URL; otherwise a
 * bean of type 1 shows only the play icon, and any other bean type loads its url into the image
 * view.
 */
package com.quararen.base.imgpicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quararen.base.BaseFragment;
import com.quararen.base.R;
import com.quararen.base.been.PreviewBean;
import com.quararen.base.utils.ImgUtil;

public class PreviewImgFragment extends BaseFragment implements View.OnClickListener {


    private String imageUrl;

    private PreviewBean previewBean;

    private ImageView imageView;

    private ImageView videoPlayIcon;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_big_img;
    }

    @Override
    public void observeLiveData() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 启动入口
     *
     * @param imageUrl 图片的url
     * @return 返回fragment实例
     */
    public static PreviewImgFragment newInstance(String imageUrl) {

        PreviewImgFragment fragment = new PreviewImgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PreviewImgFragment newInstance(PreviewBean previewBean) {
        PreviewImgFragment fragment = new PreviewImgFragment();
        Bundle bundle = new Bundle();
        // Each factory sets only its own key, so the other key's read in initViewData yields null.
        bundle.putParcelable("pb", previewBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViewData() {


        // Needs the fragment view to exist, since getView() is dereferenced directly.
        imageView = getView().findViewById(R.id.iv_img);
        videoPlayIcon = getView().findViewById(R.id.iv_video_paly);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("img_url");
            previewBean = getArguments().getParcelable("pb");
        }
        // A non-empty URL wins. If neither argument is set, both views keep their layout state and
        // nothing loads.
        if (!TextUtils.isEmpty(imageUrl)) {
            videoPlayIcon.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImgUtil.INSTANCE.loadImage(getContext(), imageUrl, imageView);
        } else {
            if (previewBean != null) {
                // Type 1 shows just the play icon with no image loaded; a bean of type 2, for
                // example, takes the else branch and loads its url as an image.
                if (previewBean.getType() == 1) {
                    videoPlayIcon.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                } else {
                    videoPlayIcon.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    ImgUtil.INSTANCE.loadImage(getContext(), previewBean.getUrl(), imageView);
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
