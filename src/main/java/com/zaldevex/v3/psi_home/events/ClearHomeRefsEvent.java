/*
 * Empty EventBus message; AppController resets the BLE service's static state and stops the
 * service.
 */
package com.zaldevex.v3.psi_home.events;

public class ClearHomeRefsEvent {
    public ClearHomeRefsEvent() {
    }
}
