package com.bravolor.mainmodel.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.bravolor.mainmodel.BuildConfig;
import com.bravolor.model.R;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import timber.log.Timber;

/**
 * Shared helpers: search-text cleaning and query filling, similarity, HTML and link spans,
 * dialogs and messages, intents to other apps, and small formatting and resource lookups.
 */
public final class Helper {

    public interface ClickSpanListener {
        void onClickUrlSpan(String url);
    }

    private Helper() {
    }

    // ---------------------------------------------------------------- text and search

    /**
     * Entry bodies stored compressed (Configuration.isUsingCompressing) are gzip data of UTF-8
     * text.
     */
    public static String decompress(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static String clearSearchText(String text, Context context) {
        return clearSearchText(text, context, Configuration.getLocale(context));
    }

    /**
     * The form a search term and a title's search column share: the dictionary's character
     * replacements applied, lower case in the given locale, letters and their accents composed
     * into single characters (Unicode NFC) when the dictionary normalises text, every character
     * other than letters, accents, digits, apostrophes, hyphens and spaces dropped, and runs of
     * spaces made one. " Don't, STOP! T-shirt" gives "don't stop t-shirt".
     */
    public static String clearSearchText(String text, Context context, Locale locale) {
        if (text == null) return "";
        return normalizeText(clearTextWithReplaceMap(text, context), context, locale);
    }

    private static String normalizeText(String text, Context context, Locale locale) {
        String result = replaceWithJsonMap(text, Configuration.getReplacerJsonData(context));
        result = result.toLowerCase(locale);
        if (Configuration.isNormalizeText(context)) {
            result = Normalizer.normalize(result, Normalizer.Form.NFC);
        }
        result = result.replaceAll("[^\\p{L}\\p{M}\\p{N}\\s'-]", "");
        return result.replaceAll("\\s+", " ").trim();
    }

    /**
     * replacer_json holds a JSON object of replacements, e.g. {"ß":"ss"}. Empty or unreadable
     * data changes nothing.
     */
    private static String replaceWithJsonMap(String text, String json) {
        if (json == null || json.trim().isEmpty()) return text;
        try {
            JSONObject map = new JSONObject(json);
            Iterator<String> keys = map.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.isEmpty()) text = text.replace(key, map.getString(key));
            }
        } catch (JSONException e) {
            Timber.w(e, "replacer_json");
        }
        return text;
    }

    /**
     * Keeps letters and spaces only: "it's 2 o'clock" gives "its  oclock".
     */
    public static String clearNonAlpa(String text, Context context) {
        if (text == null) return "";
        return text.replaceAll("[^\\p{L}\\s]", "");
    }

    /**
     * Swaps single characters by the dictionary's replacer map (entries "a:b" turn 'a' into 'b').
     */
    public static String clearTextWithReplaceMap(String text, Context context) {
        if (text == null) return "";
        Map<Character, Character> map = Configuration.getReplacerMaps(context);
        if (map.isEmpty()) return text;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            Character replacement = map.get(text.charAt(i));
            builder.append(replacement != null ? replacement : text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * The search-column value of a title, as getItemExactly looks it up: with full-text search the
     * beginning marker, every character followed by a space, then the end marker ("Pa b S" for
     * "ab"); otherwise the beginning marker followed by the text.
     */
    public static String generateSearchTitle(Context context, String title) {
        String text = normalizeText(title == null ? "" : title, context, Configuration.getLocale(context));
        StringBuilder builder = new StringBuilder(Configuration.getSpecialCharacterBeginning(context));
        if (!Configuration.isFulltextSearchEnabled(context)) {
            return builder.append(text).toString();
        }
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i)).append(' ');
        }
        return builder.append(Configuration.getSpecialCharacter(context)).toString();
    }

    /**
     * Fills the %s of a "... LIKE %s" query with titles starting with the term.
     */
    public static String getQuery(Context context, String query, String term) {
        return query.replace("%s", likePattern(escapeLike(Configuration.getSpecialCharacterBeginning(context)) + escapeLike(term) + "%"));
    }

    /**
     * Fills the %s of a "... LIKE %s" query with titles containing the term or, once the search
     * settings chose a match criterion, starting or ending with it.
     */
    public static String getQuery_v2(Context context, String query, String term) {
        WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE criteria = searchMatchCriteria();
        return query.replace("%s", likePattern((criteria == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.START_WITH ? "" : "%")
                + escapeLike(term) + (criteria == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH ? "" : "%")));
    }

    /** The search settings' start-with / end-with choice; null while none is set. */
    private static WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE searchMatchCriteria() {
        int index = WordGenerator.SearchSourceGenerator.sourceItems.indexOf(new WordGenerator.FilterSourceItem());
        return index < 0 ? null : ((WordGenerator.FilterSourceItem) WordGenerator.SearchSourceGenerator.sourceItems.get(index)).matchCriteriaType;
    }

    /**
     * Fills the %s of a "... MATCH %s" query with the phrase of the term's characters, the first
     * one joined to the beginning marker as in the column: with a marker, titles starting with the
     * term; with none, titles holding it anywhere.
     */
    public static String getQueryFts3(Context context, String query, String term) {
        String phrase = "\"" + Configuration.getSpecialCharacterBeginning(context) + spacedCharacters(term) + "\"";
        return query.replace("%s", sqlString(phrase));
    }

    /**
     * Fills the %s of a "... MATCH %s" query with titles holding the term anywhere: at the start
     * (joined to the beginning marker) or further on; with the search settings' match criterion,
     * only at the start, or only at the end (before the end marker).
     */
    public static String getQueryFts3_v2(Context context, String query, String term) {
        String characters = spacedCharacters(term);
        String start = "\"" + Configuration.getSpecialCharacterBeginning(context) + characters + "\"";
        WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE criteria = searchMatchCriteria();
        String phrase = criteria == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.START_WITH ? start
                : criteria == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH ? "\"" + characters + " " + Configuration.getSpecialCharacter(context) + "\""
                : start + " OR \"" + characters + "\"";
        return query.replace("%s", sqlString(phrase));
    }

    /** \, % and _ of a text made to match themselves in a LIKE pattern. */
    private static String escapeLike(String text) {
        return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    private static String likePattern(String pattern) {
        return sqlString(pattern) + " ESCAPE '\\'";
    }

    /** The full-text column keeps one character per token: "red" becomes "r e d". */
    private static String spacedCharacters(String term) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < term.length(); ) {
            int codePoint = term.codePointAt(i);
            i += Character.charCount(codePoint);
            if (Character.isWhitespace(codePoint) || codePoint == '"') continue;
            if (builder.length() > 0) builder.append(' ');
            builder.appendCodePoint(codePoint);
        }
        return builder.toString();
    }

    private static String sqlString(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * 1 for equal words (case aside), falling towards 0 as more edits tell them apart:
     * 1 - distance / length of the longer word.
     */
    public static double findSimilarity(String first, String second) {
        if (first == null || second == null) return 0;
        String a = first.toLowerCase(Locale.ROOT);
        String b = second.toLowerCase(Locale.ROOT);
        int longer = Math.max(a.length(), b.length());
        if (longer == 0) return 1;
        return (longer - Levenshtein.distance(a, b, 0, 1, 0)) / (double) longer;
    }

    // ---------------------------------------------------------------- HTML and spans

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Replaces each link of the text by a clickable span drawn in linkColor that reports its
     * address to the listener.
     */
    public static SpannableString clickify(TextView textView, Spanned spanned, final int linkColor, final ClickSpanListener listener) {
        SpannableString result = new SpannableString(spanned);
        for (URLSpan urlSpan : result.getSpans(0, result.length(), URLSpan.class)) {
            int start = result.getSpanStart(urlSpan);
            int end = result.getSpanEnd(urlSpan);
            int flags = result.getSpanFlags(urlSpan);
            final String url = urlSpan.getURL();
            result.removeSpan(urlSpan);
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) listener.onClickUrlSpan(url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                }
            }, start, end, flags);
        }
        return result;
    }

    /**
     * Flag of the locale's country from regional indicator symbols ("US" gives the US flag
     * emoji); "" when the locale has no two-letter country.
     */
    public static String localeToEmoji(Locale locale) {
        String country = locale == null ? "" : locale.getCountry().toUpperCase(Locale.ENGLISH);
        if (country.length() != 2 || !Character.isLetter(country.charAt(0)) || !Character.isLetter(country.charAt(1)))
            return "";
        int first = 0x1F1E6 + country.charAt(0) - 'A';
        int second = 0x1F1E6 + country.charAt(1) - 'A';
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    // ---------------------------------------------------------------- formatting and resources

    /**
     * 512 gives "512 B", 1536 "1.5 KB", 1258291 "1.2 MB".
     */
    public static String bytes2String(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB", "PB", "EB"};
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %s", bytes / Math.pow(1024, unit), units[unit - 1]);
    }

    /**
     * time is in epoch milliseconds: "5 minutes ago", "yesterday", ...
     */
    public static String getFriendlyTimeDiffer(long time, Context context) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The string resource of that name, or "" when there is none.
     */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * Colour of a theme attribute; throws Resources.NotFoundException when the theme does not set
     * it.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true))
            throw new Resources.NotFoundException("Theme attribute not set: " + attr);
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return value.data;
        return ContextCompat.getColor(context, value.resourceId);
    }

    /**
     * The theme's primary text colour.
     */
    public static int getColorFromAttr2(Context context) {
        return getColorFromAttr(context, android.R.attr.textColorPrimary);
    }

    /**
     * Resource id a theme attribute points at (e.g. a drawable), 0 when it is not set.
     */
    public static int getAttrItem(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static boolean areSystemAnimationsDurationEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    // ---------------------------------------------------------------- dialogs and messages

    /**
     * Runs onYes after the user confirms message. With skipConfirmation (nothing to confirm, e.g.
     * adding a favourite) it runs at once; otherwise the user's "confirmation dialog" setting may
     * skip the question, except for alwaysAsk actions (clearing lists, removing many at once).
     * titleRes 0 shows no title.
     */
    public static void promptConfirmationDialog(int messageRes, int titleRes, Context context, boolean alwaysAsk,
                                                boolean skipConfirmation, DialogInterface.OnClickListener onYes) {
        if (context == null) return;
        if (skipConfirmation || (!alwaysAsk && !Configuration.isDisplayConfirmationDialogEnabled(context))) {
            onYes.onClick(null, DialogInterface.BUTTON_POSITIVE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.yes, onYes)
                .setNegativeButton(android.R.string.no, null);
        if (titleRes != 0) builder.setTitle(titleRes);
        builder.show();
    }

    public static void showSnackMessage(View view, int messageRes, View.OnClickListener onClose) {
        if (view == null) return;
        showSnackMessage(view, view.getContext().getString(messageRes), onClose);
    }

    /**
     * A long snackbar with a close action; onClose (may be null) runs when it is tapped.
     */
    public static void showSnackMessage(View view, String message, View.OnClickListener onClose) {
        if (view == null) return;
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.snackbar_close_text, onClose != null ? onClose : v -> {
                })
                .show();
    }

    public static void setForceShowIcon(PopupMenu popupMenu) {
        popupMenu.setForceShowIcon(true);
    }

    /**
     * Tells that the text-to-speech engine cannot speak the language; with no activity to show a
     * dialog on, a snackbar on view says it.
     */
    public static void showTextToSpeechErrorDialog(Activity activity, View view) {
        if (activity == null || activity.isFinishing()) {
            showSnackMessage(view, R.string.tts_language_is_not_supported, null);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tts_language_is_not_supported)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---------------------------------------------------------------- device and other apps

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        if (packageName == null) return false;
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * "Samsung SM-G991B": the model, led by the maker unless the model already names it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String name = model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT)) ? model : manufacturer + " " + model;
        name = name.trim();
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static void share(String text, Activity activity) {
        share(text, -1, -1, activity);
    }

    /**
     * Shares the selected part of text (the whole text when there is no selection, e.g. -1, -1),
     * followed by the app's name and store link when the dictionary wants them on shared text.
     */
    public static void share(String text, int selectionStart, int selectionEnd, Activity activity) {
        if (text == null || activity == null) return;
        if (selectionStart >= 0 && selectionEnd > selectionStart && selectionEnd <= text.length()) {
            text = text.substring(selectionStart, selectionEnd);
        }
        if (Configuration.includeAppLinkOnShareData(activity)) {
            String url = Configuration.getAppStoreUrl(activity);
            text += "\n\n" + activity.getString(R.string.app_name) + (url.isEmpty() ? "" : ": " + url);
        }
        shareCleanData(text, activity);
    }

    /**
     * Shares the text as it is.
     */
    public static void shareCleanData(String text, Activity activity) {
        if (text == null || activity == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(activity, Intent.createChooser(intent, null));
    }

    public static void openLink(Activity activity, String url) {
        if (activity == null || url == null) return;
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the app's page in the store app, or the store page the settings name when there is no
     * store app.
     */
    public static void rateApp(Activity activity) {
        if (activity == null) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openLink(activity, Configuration.getAppStoreUrl(activity));
        }
    }

    /**
     * E-mail to the developer; from (the screen it was sent from) goes into the subject.
     */
    public static void contact(Activity activity, String from) {
        if (activity == null) return;
        sendMailToDeveloper(activity, from);
    }

    public static void submitIdea(Context context) {
        if (context == null) return;
        sendMailToDeveloper(context, "Idea");
    }

    private static void sendMailToDeveloper(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Configuration.getDeveloperContactEmail(context)});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " (" + subject + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n---\n" + getDeviceName() + ", Android " + Build.VERSION.RELEASE
                + ", " + BuildConfig.VERSION_NAME);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    /**
     * The system's notification settings of the app, or of one of its channels.
     */
    public static void goToNotificationSettings(String channelId, Context context) {
        if (context == null) return;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(channelId == null ? Settings.ACTION_APP_NOTIFICATION_SETTINGS : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            if (channelId != null) intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No activity for %s", intent.getAction());
        }
    }

    /**
     * Analytics event of the training screens; analytics only logs here.
     */
    public static void trackEvent(String category, String action, String label, int value) {
        Timber.v("event: %s / %s / %s / %d", category, action, label, value);
    }
}
