/*
 * Property delegate over one private preferences file shared by all instances. The default's type
 * picks the typed getter, and the type of the value written picks the setter.
 */
package com.brabevel.oopleet.util

import android.content.Context
import com.brabevel.oopleet.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's shared preferences; String and Boolean values, by the default's type.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * The file is opened on the first read or write, so App.instance must already be set by then.
     */
    private val prefs by lazy { App.instance.getSharedPreferences("oopleet", Context.MODE_PRIVATE) }

    /**
     * Any default that is not a Boolean is cast to String, so T must be Boolean or String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            (if (default is Boolean) prefs.getBoolean(name, default) else prefs.getString(name, default as String)) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        if (value is Boolean) editor.putBoolean(name, value) else editor.putString(name, value as String)
        editor.apply()
    }
}
