/*
 * Base activity whose TAG is the runtime subclass's simple name, such as MainActivity.
 */
package com.brabevel.oopleet.ui.activity

import android.support.v7.app.AppCompatActivity

open class OopActivity : AppCompatActivity() {
    val TAG: String = javaClass.simpleName
}
