package com.velmenex.asproject.wutongphxxb.fragment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the area picker page: the chosen province/city and area texts shown in its header, and whether the
 * township level is shown.
 */
public class SelectAreaViewModel extends ViewModel {
    private final MutableLiveData<String> selectedArea = new MutableLiveData<>();
    private final MutableLiveData<String> selectedCity = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showTown = new MutableLiveData<>(false);

    public MutableLiveData<String> getSelectedArea() {
        return selectedArea;
    }

    public MutableLiveData<String> getSelectedCity() {
        return selectedCity;
    }

    public MutableLiveData<Boolean> getShowTown() {
        return showTown;
    }
}
