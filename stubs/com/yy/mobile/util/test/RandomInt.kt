package com.yy.mobile.util.test

import kotlin.random.Random

/** Stand-in for the host's test helper: a random number from 0 until [bound]. */
fun rInt(bound: Int): Int = Random.nextInt(bound)
