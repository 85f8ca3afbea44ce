/*
 * Fragment navigation helpers built on the activity's support FragmentManager. openDetailsBooking
 * removes any fragment already tagged DetailBookingFragment through pop, then adds a new one
 * holding the booking into layoutRootViewpager. Transactions commit with commitAllowingStateLoss,
 * so they still run after the activity has saved its state, but such a change can be lost when
 * that state is restored. onStart and onStop toggle the singleton's EventBus registration.
 */
package com.dornero.psitech.controller.manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.ui.detailBooking.DetailBookingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class NavigationManager {
    private static NavigationManager instance;

    /**
     * Created on first use; the static openDetailsBooking also goes through this instance for pop.
     */
    public static NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    public static void openDetailsBooking(AppCompatActivity activity, LastBooking booking) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("DetailBookingFragment");
        if (fragment != null) {
            NavigationManager.getInstance().pop(activity, fragment);
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DetailBookingFragment detailsBookingFragment = DetailBookingFragment.newInstance();
        detailsBookingFragment.setLastBooking(booking);
        // Uses add rather than replace, so whatever else is in the container stays beneath the
        // details fragment; the transaction is not put on the back stack.
        fragmentTransaction.add(R.id.layoutRootViewpager, detailsBookingFragment, "DetailBookingFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // No @Subscribe method here, so EventBus refuses it: nothing to receive, it stays
                // unregistered.
            }
        }
    }

    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void pop(AppCompatActivity activity, Fragment mainFragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(mainFragment);
        transaction.commitAllowingStateLoss();
        // popBackStack is asynchronous and pops the top back-stack entry, if there is one, in
        // addition to the remove above; with an empty back stack it does nothing.
        fragmentManager.popBackStack();
    }

    public void pop(AppCompatActivity activity, String tag) {
        Fragment mainFragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // If no fragment has the tag, nothing happens.
        if (mainFragment != null) {
            NavigationManager.getInstance().pop(activity, mainFragment);
        }
    }
}
