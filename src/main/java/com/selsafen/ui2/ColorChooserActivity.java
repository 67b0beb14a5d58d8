/*
 * Lets the user set four screen colors (action bar, menu header, call button, dial pad), each
 * shown as a row in a list. onCreate loads the stored colors into the four int fields, using color
 * resources when nothing is stored, and buildColorList turns those fields into a header row plus
 * four ColorItem rows. onResume rebuilds the list from the same fields. Row clicks go to
 * ColorChoiceItemClickListener, saveColor writes a chosen color back to the default
 * SharedPreferences, and resetColors sends resource defaults through the four pickers.
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.bitcom.app.R;
import com.selsafen.colorchooser.ColorItem;
import com.selsafen.colorchooser.ColorPicker;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.utils.ContactUtils;

public class ColorChooserActivity extends Activity {

    /**
     * These starting values are placeholders: loadSavedColors overwrites all four before the list
     * is first built in onCreate.
     */
    int actionBarColor = 1;
    int callButtonColor = 2;
    int menuHeaderColor = 3;
    int dialPadColor = 4;
    com.selsafen.colorchooser.ColorAdapter colorAdapter;
    ListView colorListView;
    ColorPicker actionBarPicker = new ActionBarColorListener(this);
    ColorPicker callButtonPicker = new CallButtonColorListener(this);
    ColorPicker menuHeaderPicker = new MenuHeaderColorListener(this);
    ColorPicker dialPadPicker = new DialpadColorListener(this);
    /**
     * resetColors writes this just before each picker call, so every picker call runs with the
     * number assigned directly above it.
     */
    int resetTarget;

    /**
     * Each getInt falls back to a color resource when no value is stored under its key, so a fresh
     * install shows the resource colors.
     */
    private void loadSavedColors() {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        actionBarColor = sharedPrefs.getInt(
                AppConfig.actionbarColorKey,
                getResources().getColor(R.color.primary_app_color));
        menuHeaderColor = sharedPrefs.getInt(
                AppConfig.menuColorKey,
                getResources().getColor(
                        R.color.navigation_menu_header_color));
        callButtonColor = sharedPrefs.getInt(
                AppConfig.callButtonColorKey,
                getResources().getColor(R.color.call_button_color));
        dialPadColor = sharedPrefs.getInt(AppConfig.dialpadColorKey,
                getResources().getColor(R.color.dialPadBG));
    }

    /**
     * A new adapter is created on every call, so building the list from both onCreate and onResume
     * replaces the rows instead of appending duplicates.
     */
    private void buildColorList() {

        colorAdapter = new com.selsafen.colorchooser.ColorAdapter(this);

        // The header row passes -1 as both color and number and true for its flag, unlike the four
        // color rows.
        ColorItem header = new ColorItem(
                R.string.ns_menu_main_header_dash, -1,
                true, -1);
        colorAdapter.add(header);

        // Rows appear in add order (action bar, menu header, call button, dial pad) with numbers
        // 1, 3, 2, 4, so the middle two rows' numbers do not follow list position.
        ColorItem actionBackground = new ColorItem(
                R.string.actionbar_color_title, actionBarColor,
                1);
        colorAdapter.add(actionBackground);

        ColorItem menuHeaderBackground = new ColorItem(
                R.string.menu_header_color_title, menuHeaderColor,
                3);
        colorAdapter.add(menuHeaderBackground);

        ColorItem callButtonBackground = new ColorItem(
                R.string.callbutton_color_title, callButtonColor,
                2);
        colorAdapter.add(callButtonBackground);

        ColorItem dialpadBackground = new ColorItem(
                R.string.dialPad_color_title, dialPadColor,
                4);
        colorAdapter.add(dialpadBackground);

        colorListView.setDividerHeight(1);
        colorListView.setAdapter(colorAdapter);

    }

    public void resetColors(View v){
        resetTarget=1;
        // The action bar reset uses actionbar_color, while loadSavedColors falls back to
        // primary_app_color.
        actionBarPicker.onColorPicked(
                getResources().getColor(R.color.actionbar_color)
        );

        resetTarget=2;
        menuHeaderPicker.onColorPicked(
                getResources().getColor(R.color.navigation_menu_header_color)
        );

        resetTarget=3;
        callButtonPicker.onColorPicked(
                getResources().getColor(R.color.call_button_color)
        );

        resetTarget=4;
        dialPadPicker.onColorPicked(
                getResources().getColor(R.color.dialPadBG)
        );
    }

    public final void saveColor(String key, int color){
        // persist the chosen color
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt(key,color);
            editor.commit();
            editor.apply();
            // update the action bar color
            if(key.equals(AppConfig.actionbarColorKey)){
                // The repaint takes its color from ContactUtils.getActionBarColor(), not from the
                // color argument, and runs only after the write above.
                getActionBar().setBackgroundDrawable(new ColorDrawable(
                        ContactUtils.getActionBarColor()));
            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorchooser);

        // The view must be found before buildColorList runs, because that method sets its adapter
        // on this view.
        colorListView = (ListView) findViewById(R.id.color_list_view);
        // load saved colors
        loadSavedColors();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(
                ContactUtils.getActionBarColor()));

        colorListView.setOnItemClickListener(new ColorChoiceItemClickListener(this));
        buildColorList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reloads the stored colors after recreation, so the onResume rebuild that follows shows
        // them.
        loadSavedColors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        buildColorList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
