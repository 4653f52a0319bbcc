@file:JvmName("DeckKt")

package com.brabevel.deck

/**
 * Private to this file, so no other file can read it.
 */
private const val DEFAULT_PERCENTAGE_PADDING = 8
