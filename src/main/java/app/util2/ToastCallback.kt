package app.util2

import android.widget.Toast
import androidx.annotation.RequiresApi

@RequiresApi(30)
class ToastCallback : Toast.Callback() {
    override fun onToastHidden() {
        Logger2.debug(Toaster.TAG, "onToastHidden")
    }
}
