package com.selsafen.ui2.contacts;

import android.graphics.Color;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitcom.app.R;
import com.selsafen.db.ChatHelper;
import com.selsafen.ui2.callbacks.DialpadCallbacks;
import com.selsafen.ui2.generic.AppConfig;

/**
 * Shows the dialpad page. onCreateView inflates the layout, publishes it as AppConfig.rootView and
 * wires the backspace, clear, dial and plus listeners, which edit numberField and the selection
 * fields through package access. Digit and symbol keys arrive through numberOnClick, which inserts
 * at the cursor via insertText. Once the activity exists, a BalanceTask fetches the balance, and a
 * number chosen elsewhere is copied into the field when this page becomes visible. Most view
 * lookups go through AppConfig.rootView, so they need onCreateView to have run first.
 */
public final class DialpadFragment extends Fragment implements DialpadCallbacks {

    /**
     * Number input; assigned in onCreateView and again on each numberOnClick.
     */
    EditText numberField;
    /**
     * Cursor positions that insertText and the listeners keep between reading the field and
     * rewriting it.
     */
    int selectionStart;
    int selectionEnd;
    /**
     * Supplies the default number that DialClickListener puts into an empty field.
     */
    ChatHelper numberProvider;
    String currentText;
    ToneGenerator toneGenerator = null;

    /**
     * Inserts text at the cursor and moves the cursor one place right. For example, "123" with the
     * cursor at 1 plus "9" gives "1923" with the cursor at 2. A selected range is not replaced.
     */
    void insertText(String text){
        String curNumber = numberField.getText().toString();
        selectionStart = numberField.getSelectionStart();

        String firstPart = curNumber.substring(0, selectionStart);
        String lastPart = curNumber.substring(selectionStart, curNumber.length());
        String fullNum = firstPart+text+lastPart;
        selectionStart++;
        numberField.setText(fullNum);
        numberField.setSelection(selectionStart);

    }



    @Override
    public void loadBalance() {

        if (AppConfig.debugEnabled)
            Log.e("get balance","********** get balance started ********");
        // A new task is made on each call because an AsyncTask runs only once; the "finished" log
        // fires right after execute, before the balance has arrived.
        BalanceTask balanceTask = new BalanceTask(this);
        balanceTask.execute();
        if (AppConfig.debugEnabled)
            Log.e("get balance","********** get balance finished **********");

    }

    @Override
    public void showStatus(String status){
        // Before any layout is inflated the status is dropped; onCreateView shows connectingText
        // once the view exists.
        if (AppConfig.rootView != null) {
            TextView tv = (TextView) AppConfig.rootView.findViewById(R.id.statusTxt);
            tv.setText(status);
        }
    }

    @Override
    public void numberOnClick(View v) {
        // The field is looked up again from AppConfig.rootView rather than taken from
        // onCreateView, so a DialpadFragment that was never attached, as in ContactPickerActivity,
        // can still edit the shown dialpad.
        numberField = (EditText) AppConfig.rootView.findViewById(R.id.dailedNumber);
        int count = numberField.getText().toString().length();
        // Once the field holds 40 or more characters, presses are ignored and no animation plays.
        if (count < 40) {

            // The key fades to transparent over 100 ms and reverses once, a blink of about 200 ms.
            Animation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(100);
            fade.setInterpolator(new LinearInterpolator());
            fade.setBackgroundColor(Color.WHITE);
            fade.setRepeatCount(1);
            fade.setRepeatMode(Animation.REVERSE);

            v.startAnimation(fade);

            // Views whose ids are not among the twelve keys below only blink.
            switch (v.getId()) {

                case R.id.num_zero:
                    insertText("0");
                    break;

                case R.id.num_one:
                    insertText("1");
                    break;
                case R.id.num_two:
                    insertText("2");
                    break;
                case R.id.num_three:
                    insertText("3");
                    break;
                case R.id.num_four:
                    insertText("4");
                    break;
                case R.id.num_five:
                    insertText("5");
                    break;
                case R.id.num_six:
                    insertText("6");
                    break;
                case R.id.num_seven:
                    insertText("7");
                    break;
                case R.id.num_eight:
                    insertText("8");
                    break;
                case R.id.num_nine:
                    insertText("9");
                    break;
                case R.id.num_star:
                    insertText("*");
                    break;
                case R.id.num_hash:
                    insertText("#");
                    break;

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so AppConfig.rootView is set by the time the balance task
        // posts its result; the window's soft keyboard is kept hidden.
        loadBalance();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_dialpad, container, false);
        // Published before the listeners are wired, since showStatus and the other handlers look
        // up views through it.
        AppConfig.rootView = v;
        // Registration may have been answered before this page existed.
        showStatus(AppConfig.connectingText);
        ImageButton backDelete= (ImageButton)v.findViewById(R.id.backDelete);
        LinearLayout zero =(LinearLayout) v.findViewById(R.id.num_zero);
        numberField = (EditText) v.findViewById(R.id.dailedNumber);
        // The helper is built from this fragment's activity and gives DialClickListener its
        // default number.
        numberProvider = new ChatHelper(this.getActivity());



        backDelete.setOnClickListener(new BackspaceClickListener(this));
        ImageButton dial = (ImageButton) v.findViewById(R.id.phone_dial);
        dial.setOnClickListener(new DialClickListener(this));

        backDelete.setOnLongClickListener(new ClearLongClickListener(this));
        // A long press on the zero key inserts "+" at the cursor.
        zero.setOnLongClickListener(new PlusLongClickListener(this));

        return v;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // When the fragment is shown with a pending number, dialedNumber is copied into the field
        // once and the flag is cleared, so later visits keep what the user typed.
        if (visible && AppConfig.pendingNumberFlag) {
            EditText numberText = (EditText) AppConfig.rootView.findViewById(R.id.dailedNumber);
            numberText.setText(AppConfig.dialedNumber);
            AppConfig.pendingNumberFlag = false;
        }
    }
}
