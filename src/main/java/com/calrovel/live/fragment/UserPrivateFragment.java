/*
 * Shows the bundled privateuser.html asset in a WebView; it is built like UserAgreementFragment
 * apart from its layout and page.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calrovel.live.R;

public class UserPrivateFragment extends BaseFragment {

    private ImageView backButton;
    private WebView webView;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // The back button uses the same id as in the user agreement layout; a click finishes
            // the hosting activity.
            case R.id.iv_user_agreement_back:
                getActivity().finish();
                break;
        }
    }

    private void initData() {
        // The page comes from the app's assets through a file URL, not from a server.
        webView.loadUrl("file:////android_asset/privateuser.html");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_private,container,false);
        backButton = view.findViewById(R.id.iv_user_agreement_back);
        webView = view.findViewById(R.id.webView);
        backButton.setOnClickListener(this);
        // Must follow the findViewById calls, because initData loads into webView.
        initData();
        return view;

    }
}
