/*
 * A MutableLiveData subtype that adds no state or behaviour.
 */
package com.torsavio.entity;

import androidx.lifecycle.MutableLiveData;

public class RetroFitLiveData<T> extends MutableLiveData<T> {

    public RetroFitLiveData(){
        super();
    }

}
