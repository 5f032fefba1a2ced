/*
 * Immutable value holder grouping GoqData entries, a key string and Area rows.
 */
package com.velmenex.asproject.wutongphxxb.bean

import com.velmenex.asproject.wutongphxxb.db.Area

data class Data(
    val goqDatas: List<GoqData>,
    val key: String,
    val listArea: List<Area>
)
