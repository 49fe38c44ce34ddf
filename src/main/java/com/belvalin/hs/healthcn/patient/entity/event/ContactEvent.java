package com.belvalin.hs.healthcn.patient.entity.event;

/**
 * Posted after a contact is saved, with its name and id.
 */
public class ContactEvent {

    public String contactName;
    public String contactID;

    public ContactEvent(String contactName, String contactID) {
        this.contactName = contactName;
        this.contactID = contactID;
    }

}
