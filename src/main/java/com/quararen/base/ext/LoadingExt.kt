package com.quararen.base.ext

import com.meldenix.vm.BaseViewModel

/** Shows or hides the loading of the screen that created this view model (launchCommon's failures hide it). */
fun BaseViewModel.showLoading(show: Boolean) = postShowLoading(show)
