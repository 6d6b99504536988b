package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel

class ReviewFragmentViewModel:BaseViewModel() {
    var text:String = ""
}
