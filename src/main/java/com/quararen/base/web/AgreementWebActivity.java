package com.quararen.base.web;

import com.quararen.base.commonbz.AgreeMentVm;

/**
 * The agreement's web page; AgreementWebActivity_vmBinding binds its view model.
 */
public class AgreementWebActivity extends WebActivity {
    public AgreeMentVm agreementVm;
}
