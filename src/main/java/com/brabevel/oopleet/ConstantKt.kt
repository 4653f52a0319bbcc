/*
 * Top-level ad unit identifier strings, exposed to Java through the ConstantKt class.
 */
@file:JvmName("ConstantKt")

package com.brabevel.oopleet

val admobUnit = "ca-app-pub-0000000000000000~0000000000"
val admobInterstitialAd = "ca-app-pub-0000000000000000/0000000000"
val admobInterstitialDedicatedAd = "ca-app-pub-3940256099942544/1033173712"
