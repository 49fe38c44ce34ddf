package com.belvalin.hs.healthcn.patient.entity.event;

/**
 * Posted after an order is created (isCancel false: the booking screens close) or cancelled
 * (isCancel true: the history marks regId as cancelled).
 */
public class RegistrationEvent {

    public boolean isCancel;
    public String regId;

    public RegistrationEvent(boolean isCancel, String regId) {
        this.isCancel = isCancel;
        this.regId = regId;
    }

}
