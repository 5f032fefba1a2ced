/*
 * Immutable twelve-field record; data-class equality compares every field, and none is nullable or
 * defaulted.
 */
package com.velmenex.asproject.wutongphxxb.bean

data class GoqData(
    val cName: String,
    val canDisplay: Boolean,
    val category: String,
    val contacts: String,
    val contactsTel: String,
    val cust_id: Int,
    val id: Int,
    val name: String,
    val remark: String,
    val status: Int,
    val type: Int,
    val url: String
)
