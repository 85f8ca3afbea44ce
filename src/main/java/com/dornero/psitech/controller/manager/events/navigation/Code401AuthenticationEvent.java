/*
 * Has no fields, so an instance conveys meaning only through its class type.
 */
package com.dornero.psitech.controller.manager.events.navigation;

public class Code401AuthenticationEvent {

    public Code401AuthenticationEvent() {
        super();
    }

}
