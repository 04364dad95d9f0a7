package com.bravolor.mainmodel.thirdparty;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bravolor.model.R;

import java.util.Locale;

/**
 * Flag images by ISO country code. The flags are drawables named by the lower-case code
 * (R.drawable.ru, R.drawable.us, ...), the same names the widgets look up.
 */
public class FlagKit {

    /**
     * A null or empty code (a language without a country) gives the neutral flag. A code with no
     * flag drawable gives null.
     */
    public static Drawable drawableWithFlag(Context context, String countryCode) {
        if (countryCode == null || countryCode.trim().isEmpty())
            return ContextCompat.getDrawable(context, R.drawable.flag_neutral);
        int id = context.getResources().getIdentifier(countryCode.trim().toLowerCase(Locale.ENGLISH), "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
