// Stands in for the views that the retired kotlin-android-extensions plugin generated for
// layout fragment_line_list_layout: each property finds its view in the fragment's view.
package kotlinx.android.synthetic.main.fragment_line_list_layout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout

val Fragment.smartRefreshLayout: MySmartRefreshLayout
    get() = view!!.findViewById(R.id.smart_refresh_layout)

val Fragment.lineListHeader: ClassicsHeader
    get() = view!!.findViewById(R.id.line_list_header)

val Fragment.recyclerViewList: RecyclerView
    get() = view!!.findViewById(R.id.recycler_view_list)
