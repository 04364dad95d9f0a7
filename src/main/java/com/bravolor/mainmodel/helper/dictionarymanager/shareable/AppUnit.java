/*
 * Holds one app unit's descriptive and capability settings as public, nullable boxed fields, set
 * either directly or by an Initialization callback run inside the constructor. Callers read fields
 * directly or look them up by string key through the four get*Param methods, which map one or more
 * key spellings onto each field. The typed getters getActualSize, getSize, getDictionaryType,
 * getPackageId, getUid, getTitle, getInformation, getType and isFeatured replace a null field with
 * a default, so they never return null. The other param lookups pass a field's null through
 * unchanged.
 */
package com.bravolor.mainmodel.helper.dictionarymanager.shareable;

public class AppUnit {
    public static String APPUNIT_ID = "app_unit_id";

    /**
     * Callback that fills an AppUnit while it is still being constructed, so the caller receives
     * the object already populated.
     */
    public interface Initialization{
        void onInit(AppUnit appUnit);
    }
    public Integer id;
    public String uid;
    public String token_id;
    public String external_url;
    public Integer type;
    public LocaleObj title;
    public LocaleObj information;
    public String package_id;
    public LocaleObj language;
    public LocaleObj flag;
    public LocaleObj icon;
    public Integer version;
    public Integer configuration_version;
    /**
     * Nullable; getDictionaryType turns null into 0, and the is_category_mode_enabled lookup is
     * derived from it.
     */
    public Integer dictionary_type;
    public Integer size;
    /**
     * Nullable; read through getActualSize, which turns null into 0.
     */
    public Integer actual_size;
    public Integer word_count;
    public Integer[] dev_group;
    public LocaleObj first_language_title;
    public LocaleObj second_language_title;
    public String[] alphabet_list;
    public String[] alphabet_list_both_language;
    public String[] alphabet_list_second_language;
    public Integer orderId;
    public AppGroups groups;
    public Boolean promotional;
    public Boolean featured;
    public Integer featured_show_count;
    public Integer featured_order;
    public Boolean hide;
    public String[] replacer_json;

    public String[] replacer_map;
    public String[] search_replacer_map;
    public String sr_first_language_locale;
    public String sr_second_language_locale;
    public String tts_first_language_locale;
    public String tts_second_language_locale;
    public String fts_special_character;
    public String fts_special_beginning_character;
    public String language_1_short_name;
    public String language_2_short_name;

    public String ad_unit_id;
    public Boolean isInstalled;

    public Boolean include_title_on_share;
    public Boolean include_app_name_on_share;
    public Boolean supports_search_in_clipboard;
    public Boolean supports_two_language;
    public Boolean is_using_gzip_compressor;
    public Boolean supports_sr_first_language;
    public Boolean supports_sr_second_language;
    public Boolean support_tts_first_language;
    public Boolean support_tts_second_language;
    public Boolean supports_feature_note;
    public Boolean supports_feature_history;
    public Boolean supports_feature_favorite;
    public Boolean supports_feature_bookmark;
    public Boolean supports_feature_flashcard;
    public Boolean supports_feature_quiz;
    public Boolean support_tts;
    public Boolean backup_support;
    public Boolean support_random;
    public Boolean support_add_new_word;
    public Boolean normalize_search_text;
    public Boolean is_fulltext_search_enabled;
    public Boolean supports_full_text_search;
    public Boolean support_edit_word;
    public Boolean show_recent_searches;
    public Boolean supports_speech_recognize;
    public Boolean supports_virtual_keyboard;
    public String[] virtual_keyboard_characters;
    public Boolean export_support;
    public Boolean compressor_support;
    public Boolean search_filter_support;
    public Boolean show_alphabet;
    public String keyword;

    /**
     * Runs onInit on this before the constructor returns, while every field is still null; a null
     * initialization throws NullPointerException here.
     */
    public AppUnit(Initialization initialization) {
        initialization.onInit(this);
    }

    public AppUnit(){

    }
    /**
     * Sets only uid and leaves every other field null, so readers should go through the defaulting
     * getters or handle nulls.
     */
    public AppUnit(String uid){

        this.uid=uid;
    }

    /**
     * Returns 0 for an unset actual_size instead of failing when the Integer is unboxed.
     */
    public int getActualSize(){
        return this.actual_size!=null ? this.actual_size : 0;
    }

    /**
     * Looks up a Boolean setting by key. Switching on a null key throws NullPointerException, so
     * type must be non-null. A null result means either an unknown key or an unset field, and
     * callers cannot tell the two apart. Cases that list two labels accept either spelling for the
     * same field.
     */
    public Boolean getBooleanParam(String type){
        switch (type){
            case "support_tts":
                    return this.support_tts;
            case "support_random":case "random_support":
                return this.support_random;
            case "supports_virtual_keyboard":case "search_keyboard_support":
                return this.supports_virtual_keyboard;
            case "normalize_search_text":
                return this.normalize_search_text;
            case "include_title_on_share":
                return this.include_title_on_share;
            case "include_app_name_on_share":
                return this.include_app_name_on_share;
            case "supports_full_text_search":
                return this.supports_full_text_search;
            case "is_fulltext_search_enabled":
                return this.is_fulltext_search_enabled;
            case "supports_search_in_clipboard":
                return this.supports_search_in_clipboard;
            case "show_recent_searches":
                return this.show_recent_searches;
            case "supports_two_language": case "support_two_language":
                return this.supports_two_language;
            case "is_using_gzip_compressor":
                return this.is_using_gzip_compressor;
            case "supports_sr_first_language":case "sr_support_lang_1":
                return this.supports_sr_first_language;
            case "supports_sr_second_language":case "sr_support_lang_2":
                return this.supports_sr_second_language;
            case "support_tts_first_language":case "tts_support_first_lang":
                return this.support_tts_first_language;
            case "support_tts_second_language": case "tts_support_second_lang":
                return this.support_tts_second_language;
            case "supports_feature_note":
                return this.supports_feature_note;
            case "support_edit_word":
                return this.support_edit_word;
            case "supports_feature_history":
                return this.supports_feature_history;
            case "supports_feature_favorite":
                return this.supports_feature_favorite;
            case "supports_feature_bookmark":
                return this.supports_feature_bookmark;
            case "supports_feature_flashcard":
                return this.supports_feature_flashcard;
            case "supports_feature_quiz":
                return this.supports_feature_quiz;
            case "backup_support":
                return this.backup_support;
            case "promotional":
                return this.promotional;
            case "featured":
                return this.featured;
            // Fixed answer that ignores every field: this key always yields false.
            case "apps_page_availability":
                return false;
            case "support_add_new_word":
                return this.support_add_new_word;
            case "supports_speech_recognize":
                return this.supports_speech_recognize;
            // Derived rather than stored. It is true only when getDictionaryType, which reads a
            // null dictionary_type as 0, equals DictionaryType.Categorical.
            case "is_category_mode_enabled":
                return getDictionaryType()==DictionaryType.Categorical;
            case "export_support":
                return this.export_support;
            case "compressor_support":
                return this.compressor_support;
            case "search_filter_support":
                return this.search_filter_support;
            case "show_alphabet":
                return this.show_alphabet;
            // Unknown keys return null, so a misspelt key reads the same as an unset field.
            default:
                return null;
        }
    }

    /**
     * Returns 0 when dictionary_type is null; the category-mode lookup and the dictionary_type key
     * both go through this method.
     */
    public int getDictionaryType(){
        return this.dictionary_type!=null ? this.dictionary_type : 0;
    }

    /**
     * A null information field yields a fresh LocaleObj on each call, so changes made to that
     * object are not kept on this unit.
     */
    public LocaleObj getInformation(){
        return information!=null ? information : new LocaleObj();
    }

    /**
     * Integer lookup by key, with the same null-key rule as getBooleanParam. Three keys go through
     * defaulting getters, so an unset actual_size, dictionary_type or size gives 0, while an unset
     * word_count, for example, gives null.
     */
    public Integer getIntegerParam(String type){
        switch (type){
            case "actual_size":
                return getActualSize();
            case "id":
                return id;
            case "type":
                return this.type;
            case "version":
                return version;
            case "configuration_version":
                return configuration_version;
            case "dictionary_type":
                return getDictionaryType();
            case "word_count":
                return word_count;
            case "size":
                return this.getSize();
            case "featured_order":
                return this.featured_order;
            case "featured_show_count":
                return this.featured_show_count;
            default:
                return null;
        }
    }

    /**
     * Empty string in place of null, so callers can compare or concatenate the result without a
     * null check.
     */
    public String getPackageId(){
        return package_id!=null ? package_id : "";
    }

    /**
     * Returns 0 for an unset size; the size key of getIntegerParam goes through this method.
     */
    public int getSize(){
        return size!=null ? size :0;
    }

    /**
     * Returns the stored array itself, or null for an unset field or an unknown key. Each of the
     * second spellings (the alpha_* names, the plural replacer names, search_keyboard_characters)
     * maps to the same field as the first.
     */
    public String[] getStringArrayParam(String type){
        switch (type){
            case "alpha_list":
                return alphabet_list;
            case "alpha_list_both_lang":
                return alphabet_list_both_language;
            case "alpha_list_second_lang":
                return alphabet_list_second_language;
            case "replacer_json":case "replacer_jsons":
                return replacer_json;
            case "replacer_map":case "replacer_maps":
                return replacer_map;
            case "search_replacer_map":case "search_replacer_maps":
                return search_replacer_map;
            case "search_keyboard_characters":case "virtual_keyboard_characters":
                return virtual_keyboard_characters;
            default:
                return null;

        }
    }

    /**
     * String lookup by key. Only package_id and uid are defaulted to an empty string; every other
     * key returns the raw field, which may be null.
     */
    public String getStringParam(String type){
        switch (type){
            case "sr_first_language_locale":case "sr_lang_1":
                return this.sr_first_language_locale;
            case "sr_second_language_locale":case "sr_lang_2":
                return this.sr_second_language_locale;
            case "tts_first_lang":case "tts_first_language_locale":
                return this.tts_first_language_locale;
            case "tts_second_lang":case "tts_second_language_locale":
                return this.tts_second_language_locale;
            case "special_character":case "fts_special_character":
                return this.fts_special_character;
            case "special_character_begining":case "fts_special_beginning_character":
                return this.fts_special_beginning_character;
            case "ad_unit_id":
                return this.ad_unit_id;
            case "token_id":
                return this.token_id;
            case "package_id":
                return this.getPackageId();
            case "uid":
                return this.getUid();
            case "language_1_short_name": case "toolbar_lang_type_1_short":
                return this.language_1_short_name;
            case "language_2_short_name": case "toolbar_lang_type_2_short":
                return this.language_2_short_name;
            case "external_url":
                return this.external_url;
            case "keyword":
                return this.keyword;
            default:
                return null;

        }
    }

    /**
     * Same fallback as getInformation: a new empty LocaleObj whenever title is null.
     */
    public LocaleObj getTitle(){
        return title!=null ? title : new LocaleObj();
    }

    /**
     * A missing type counts as AppUnitType.AndroidApplication. This differs from the type key of
     * getIntegerParam, which returns the raw, possibly null field.
     */
    public int getType(){
        return type==null ? AppUnitType.AndroidApplication : type;
    }

    /**
     * Empty string in place of a null uid, matching the uid key of getStringParam.
     */
    public String getUid(){
        return uid!=null ? uid : "";
    }

    /**
     * Unset counts as not featured, whereas the featured key of getBooleanParam returns null.
     */
    public boolean isFeatured(){
        return featured!=null ? featured : false;
    }

}
