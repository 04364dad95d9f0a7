package com.bravolor.mainmodel.thirdparty;

import org.apache.commons.codec.language.Soundex;

import java.text.Normalizer;

/**
 * American Soundex for dictionary titles. Accents are taken off first ("café" codes as "cafe") and
 * letters outside A-Z are dropped, where the plain Soundex would throw on them.
 */
public class CustomSoundex extends Soundex {

    @Override
    public String soundex(String str) {
        if (str == null) return null;
        String plain = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^A-Za-z]", "");
        return super.soundex(plain);
    }
}
