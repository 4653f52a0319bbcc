/*
 * Wraps fragment transactions so that one call builds and commits each transaction.
 */
@file:JvmName("ExtensionsKt")

package com.brabevel.oopleet.extension

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity

/**
 * Commits after func runs, so func must not commit the transaction itself.
 */
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.func()
    fragmentTransaction.commit()
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int, backStackTag: String? = null) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.replace(frameId, fragment)
    // backStackTag only switches the back stack on; the entry is named by the fragment's class
    // name, not by the tag.
    if (backStackTag != null) {

        fragmentTransaction.addToBackStack(fragment.javaClass.name)
    }

    fragmentTransaction.commit()
}

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int, backStackTag: String? = null) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.add(frameId, fragment)
    // Same rule as in replaceFragment: any non-null tag adds a back stack entry named by the
    // fragment's class.
    if (backStackTag != null) {

        fragmentTransaction.addToBackStack(fragment.javaClass.name)
    }
    fragmentTransaction.commit()
}
