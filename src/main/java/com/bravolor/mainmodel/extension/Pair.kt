package com.bravolor.mainmodel.extension

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Two values that can travel in a Bundle or Parcel (kotlin.Pair is not Parcelable).
 */
@Parcelize
data class Pair<A, B>(val first: @RawValue A, val second: @RawValue B) : Parcelable
