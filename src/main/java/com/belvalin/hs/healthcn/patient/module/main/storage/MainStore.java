package com.belvalin.hs.healthcn.patient.module.main.storage;

/**
 * Local store of the home tab's data. HomeApi creates one; nothing is read from or written to it
 * yet.
 */
public class MainStore {
}
