package y

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Events for the web page, such as scripts to run in it. */
class PageViewModel : ViewModel() {
    val viewEvents = MutableLiveData<Any>()
}
