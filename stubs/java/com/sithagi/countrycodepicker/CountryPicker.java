// Stand-in for the com.sithagi country code picker (not served): a small working replacement written
// from this app's callers. A dialog listing the ISO countries by their name in the device language,
// with a search field; a tap gives name, ISO code and dial code ("+54") to the listener.
package com.sithagi.countrycodepicker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses DIAL_CODES with a regex into a map from ISO code to "+digits", makes one entry per
 * Locale.getISOCountries() code named in the default locale (with an empty dial code where the
 * table lacks that code), and sorts the entries with the default Collator. onCreateView builds the
 * layout in code, and typing filters the ArrayAdapter, which matches on each entry's toString, the
 * country name. A tap reads the listener at that moment. The listener is only a field and is not
 * kept in the arguments, so a picker recreated by the system reports no taps.
 */
public class CountryPicker extends DialogFragment {
    // ISO 3166 code followed by its ITU calling code.
    private static final String DIAL_CODES = "AD376AE971AF93AG1268AI1264AL355AM374AO244AQ672AR54AS1684AT43AU61AW297AX358AZ994"
            + "BA387BB1246BD880BE32BF226BG359BH973BI257BJ229BL590BM1441BN673BO591BQ599BR55BS1242BT975BV47BW267BY375BZ501"
            + "CA1CC61CD243CF236CG242CH41CI225CK682CL56CM237CN86CO57CR506CU53CV238CW599CX61CY357CZ420"
            + "DE49DJ253DK45DM1767DO1809DZ213EC593EE372EG20EH212ER291ES34ET251FI358FJ679FK500FM691FO298FR33"
            + "GA241GB44GD1473GE995GF594GG44GH233GI350GL299GM220GN224GP590GQ240GR30GS500GT502GU1671GW245GY592"
            + "HK852HM672HN504HR385HT509HU36ID62IE353IL972IM44IN91IO246IQ964IR98IS354IT39JE44JM1876JO962JP81"
            + "KE254KG996KH855KI686KM269KN1869KP850KR82KW965KY1345KZ7LA856LB961LC1758LI423LK94LR231LS266LT370LU352LV371LY218"
            + "MA212MC377MD373ME382MF590MG261MH692MK389ML223MM95MN976MO853MP1670MQ596MR222MS1664MT356MU230MV960MW265MX52MY60MZ258"
            + "NA264NC687NE227NF672NG234NI505NL31NO47NP977NR674NU683NZ64OM968PA507PE51PF689PG675PH63PK92PL48PM508PN64PR1787"
            + "PS970PT351PW680PY595QA974RE262RO40RS381RU7RW250SA966SB677SC248SD249SE46SG65SH290SI386SJ47SK421SL232SM378SN221"
            + "SO252SR597SS211ST239SV503SX1721SY963SZ268TC1649TD235TF262TG228TH66TJ992TK690TL670TM993TN216TO676TR90TT1868TV688"
            + "TW886TZ255UA380UG256UM1US1UY598UZ998VA39VC1784VE58VG1284VI1340VN84VU678WF681WS685YE967YT262ZA27ZM260ZW263";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    private static final class Country {
        final String name;
        final String code;
        final String dialCode;

        Country(String name, String code, String dialCode) {
            this.name = name;
            this.code = code;
            this.dialCode = dialCode;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static List<Country> countries() {
        Map<String, String> dial = new HashMap<>();
        Matcher m = Pattern.compile("([A-Z]{2})(\\d+)").matcher(DIAL_CODES);
        while (m.find()) dial.put(m.group(1), "+" + m.group(2));
        List<Country> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            list.add(new Country(name, code, dial.containsKey(code) ? dial.get(code) : ""));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(list, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.name, b.name);
            }
        });
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getArguments() != null) getDialog().setTitle(getArguments().getString("dialogTitle"));
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(inflater.getContext());
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        ListView list = new ListView(inflater.getContext());
        final ArrayAdapter<Country> adapter = new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_1, countries());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country c = adapter.getItem(position);
                if (listener != null && c != null) listener.onSelectCountry(c.name, c.code, c.dialCode);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        root.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
