/*
 * Declares a web ViewModel that adds nothing to BaseViewModel.
 */
package com.calrovel.live.outroom.viewmodel

import android.app.Application

import com.quararen.frame.mvvm.architecture.BaseViewModel

class WebViewModel(application: Application) : BaseViewModel(application) {



}
