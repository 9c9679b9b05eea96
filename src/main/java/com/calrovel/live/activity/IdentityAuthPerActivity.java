/*
 * Intro page for real-name verification. Its button opens IdentityAuthActivity for a result. When
 * that screen returns RESULT_CODE_FROM_IDAUTH, this page forwards the same code to its own caller
 * and finishes, so a successful submission closes both screens together.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calrovel.live.R;
import com.galmeto.base.helper.TCConstants;

public class IdentityAuthPerActivity extends BaseActivity {

    ImageView backButton;
    Button authButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a plain back press from the child screen, keeps this
        // page open.
        if (resultCode == TCConstants.RESULT_CODE_FROM_IDAUTH) {
            setResult(TCConstants.RESULT_CODE_FROM_IDAUTH);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_identityauth_per);
        backButton = findViewById(com.galmeto.im.R.id.btn_back);
        authButton = findViewById(R.id.btnAuth);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  跳转到实名认证
                Intent intent = new Intent(IdentityAuthPerActivity.this, IdentityAuthActivity.class);
                // onActivityResult never checks request code 0; only resultCode matters.
                startActivityForResult(intent, 0);
            }
        });
    }
}
