/*
 * Wraps common fragment transactions in helpers that check for null: a null manager or fragment is
 * logged and the call returns without doing anything. add and replace both use the open transition
 * and commit with commitAllowingStateLoss, so they do not throw once state is saved, but the
 * change can be lost on restore. pop undoes the latest back-stack entry, and popToTop clears the
 * whole stack.
 */
package com.zaldevex.module.core.components

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object FragmentUIController {
    fun add(
        manager: FragmentManager?,
        fragment: Fragment?,
        tag: String?,
        layout: Int,
        isAddToBackStack: Boolean
    ) {
        if (manager == null) {
            Log.e("Thach", "[FragmentUIController][add] fragment manager is null")
            return
        }
        if (fragment == null) {
            Log.e("Thach", "[FragmentUIController][add] fragment is null")
            return
        }
        val transaction =
            manager.beginTransaction().add(layout, fragment, tag)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (isAddToBackStack) {
            // The entry is pushed with a null name, so a later pop reverses only this one add.
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }

    fun replace(
        manager: FragmentManager?,
        fragment: Fragment?,
        tag: String?,
        layout: Int,
        isAddToBackStack: Boolean
    ) {
        if (manager == null) {
            Log.e("Thach", "[FragmentUIController][add] fragment manager is null")
            return
        }
        if (fragment == null) {
            Log.e("Thach", "[FragmentUIController][add] fragment is null")
            return
        }
        val transaction =
            manager.beginTransaction().replace(layout, fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commitAllowingStateLoss()
    }

    fun pop(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) {
            Log.e("Thach", "[FragmentUIController][pop] fragment manager is null")
            return
        }
        fragmentManager.popBackStack()
    }

    fun popToTop(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, leaving only
        // fragments that were committed without one.
        manager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
