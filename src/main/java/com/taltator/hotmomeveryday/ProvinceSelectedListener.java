/*
 * When a province is picked, this records its index and name on Personshezhi and refills the city
 * spinner through loadSpinnerItems with the provinceItems entry at that index. It then installs a
 * CityItemSelectListener so that a city choice continues the chain.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.taltator.hotmomeveryday.util.LogUtils;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final Personshezhi owner;

    private final Spinner spinner;

    ProvinceSelectedListener(Personshezhi personshezhi, Spinner spinner) {
        this.owner = personshezhi;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // selectedProvince indexes provinceItems, so the province spinner's entries must line up
        // with that array.
        owner.selectedProvince = spinner.getSelectedItemPosition();
        owner.provinceName = spinner.getSelectedItem().toString();
        owner.spinnerOne = (Spinner) owner.findViewById(R.id.city_spinner);
        LogUtils.logInfo("province: " + spinner.getSelectedItem().toString() + owner.selectedProvince.toString());
        owner.spinnerTwo = Personshezhi.countySpinner;
        owner.spinnerOne = Personshezhi.citySpinner;
        owner.spinnerOne.setPrompt(owner.getResources().getString(R.string.choicecity));
        owner.loadSpinnerItems(owner.spinnerOne, owner.countyAdapter,
                owner.provinceItems[owner.selectedProvince]);
        // A new CityItemSelectListener is set on every province change and replaces the previous
        // one.
        owner.spinnerOne.setOnItemSelectedListener(new CityItemSelectListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
