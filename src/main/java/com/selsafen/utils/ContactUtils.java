/*
 * Static helpers with no state of their own: a contact-name lookup through the contacts provider,
 * a blocking HTTP read of the balance, a letter avatar bitmap, and the action bar colour read from
 * default preferences. fetchBalance and getActionBarColor rely on MainActivity.appContext having
 * been set.
 */
package com.selsafen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.bitcom.app.R;
import com.selsafen.ui2.MainActivity;
import com.selsafen.ui2.generic.AppConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Contact look-ups, the subscriber's balance and the colours the screens share.
 */
public final class ContactUtils {

    /**
     * The name the device's contacts give the number, or "Unknown".
     */
    public static String getContactName(Context context, String number) {
        // The number is URI-encoded before it is appended, so characters such as '+' or '#' stay
        // part of the lookup path instead of breaking the URI.
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = "Unknown";
        if (cursor != null) {
            // When several contacts match, the first row's name is used; with no row the name
            // stays Unknown.
            if (cursor.moveToFirst())
                name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }

    /**
     * Asks the balance URL that came with the operator's settings for the subscriber's balance;
     * "" when there is no answer.
     */
    public static String fetchBalance() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        try {
            // The stored balance URL is used as a prefix with the encoded user name appended as it
            // is, so the stored value must already end in whatever comes right before the name.
            URL url = new URL(prefs.getString(AppConfig.balanceUrlKey, "")
                    + URLEncoder.encode(prefs.getString(AppConfig.userNameKey, ""), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body gives "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String balance = scanner.hasNext() ? scanner.next().trim() : "";
            in.close();
            return balance;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A round avatar with the name's first letter.
     */
    public static Bitmap createNameBitmap(Context context, String name) {
        // 48 dp in pixels: at density 2.0 this is 96, which gives a circle of radius 48 and a text
        // size of 48 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.primary_app_color));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        String letter = name == null || name.trim().isEmpty() ? "?" : name.trim().substring(0, 1).toUpperCase();
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyph's middle sits on the centre line.
        canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    /**
     * The action bar colour the user chose, or the app's own.
     */
    public static int getActionBarColor() {
        Context context = MainActivity.appContext;
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConfig.actionbarColorKey,
                context.getResources().getColor(R.color.actionbar_color));
    }
}
