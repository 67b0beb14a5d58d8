package com.selsafen.ui2;

final class MainSnackbarListener implements android.support.design.widget.ai {

    final MainActivity activity;


    MainSnackbarListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void a(android.support.design.widget.am selected) {
        MainActivity.onItemSelected(selected.d);
    }
}
