// Stand-in for the country-code picker library's view: it shows the selected country and its
// calling code, taken from libphonenumber.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Extends TextView in this stub, whereas the library's picker is a RelativeLayout that holds its
 * own child views.
 */
public class CountryCodePicker extends TextView {

    private String region;
    private int countryCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountryForNameCode(Locale.getDefault().getCountry());
    }

    /** The stand-in has no country list to put preferred countries first in. */
    public void setCountryPreference(String nameCodes) {
    }

    /** Selects the region with this ISO name code; an unknown code keeps the current one. */
    public void setCountryForNameCode(String nameCode) {
        if (nameCode == null) {
            return;
        }
        String upper = nameCode.toUpperCase(Locale.ROOT);
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(upper);
        if (code != 0) {
            region = upper;
            countryCode = code;
            setText(region + " +" + countryCode);
        }
    }

    public String getSelectedCountryCode() {
        return String.valueOf(countryCode);
    }
}
