// Stand-in for the com.sithagi country code picker (not served): a small working replacement written
// from this app's callers. Gets the chosen country's name, ISO code and dial code.
package com.sithagi.countrycodepicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode);
}
