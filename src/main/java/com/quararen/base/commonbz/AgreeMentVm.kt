package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel

/**
 * The view model of the agreement page (AgreementWebActivity binds it as agreementVm).
 */
class AgreeMentVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle)
