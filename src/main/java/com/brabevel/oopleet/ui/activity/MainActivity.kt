/*
 * Main screen: a bottom navigation bar whose likes item shows the liked list and whose other items
 * show the home list, both in the same container.
 */
package com.brabevel.oopleet.ui.activity

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import com.brabevel.oopleet.R
import com.brabevel.oopleet.extension.replaceFragment
import com.brabevel.oopleet.ui.fragment.HomeFragment
import com.brabevel.oopleet.ui.fragment.LikeFragment

class MainActivity : OopActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val nav = findViewById<BottomNavigationView>(R.id.navigation)
        nav.inflateMenu(R.menu.navigation)
        nav.setOnNavigationItemSelectedListener {
            replaceFragment(if (it.itemId == R.id.nav_likes) LikeFragment() else HomeFragment(), R.id.container)
            // Returning true marks the tapped item as selected in the bar.
            true
        }
        // Runs only on a fresh start; after recreation the system restores the container's
        // fragment itself.
        if (savedInstanceState == null) replaceFragment(HomeFragment(), R.id.container)
    }
}
