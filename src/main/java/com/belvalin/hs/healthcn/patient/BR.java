package com.belvalin.hs.healthcn.patient;

/**
 * The ids of the app's bindable properties and binding variables, as the data binding compiler
 * numbers them: _all first, then the names in alphabetical order. Bindings pass these to
 * notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;
    public static final int doctor = 1;
    public static final int name = 2;
    public static final int user = 3;
    public static final int version = 4;
}
